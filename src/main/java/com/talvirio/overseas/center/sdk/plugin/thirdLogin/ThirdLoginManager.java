/*
 * Wraps an optional third-party login plugin, loaded by class name, and forwards lifecycle, login
 * and share calls to it through reflection. The constructor asks PluginFactory for the class name
 * and instantiates it once, and getInstance keeps one shared manager using double-checked locking
 * on a volatile field. Every forwarding method does nothing when no plugin was created and logs,
 * rather than throws, any reflection error, so callers need no checks of their own. Methods are
 * matched on the plugin by name string, so a call only takes effect if the plugin declares that
 * name with matching parameters.
 */
package com.talvirio.overseas.center.sdk.plugin.thirdLogin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.talvirio.common.Logger;
import com.talvirio.common.ReflectUtils;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.plugin.thirdPay.ThirdPayManager;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;

import java.io.File;
import java.util.Map;

public class ThirdLoginManager {
	private static volatile ThirdLoginManager mThirdLoginManager;
	
	public static ThirdLoginManager getInstance(){
		if (mThirdLoginManager == null) {
			synchronized (ThirdPayManager.class) {
				if (mThirdLoginManager == null) {
					mThirdLoginManager = new ThirdLoginManager();
				}
			}
		}
		return mThirdLoginManager;
	}
	
	/**
	 * Plugin instance, or null when the class name is empty or creation failed; null turns every
	 * forwarding call into a no-op.
	 */
	private Object thirdLogin = null;
	
	public ThirdLoginManager(){
		try{
			String thirdloginClassName = PluginFactory.getInstance()
					.getThirdLoginClassName();
			Logger.log(1, "第三方登录类名：" + thirdloginClassName);
			if(StringUtils.isEmpty(thirdloginClassName)){
				Logger.log(4, "第三方登录插件配置错误，thirdloginClassName 为 null");
			}else{
				thirdLogin = ReflectUtils.reflect(thirdloginClassName).newInstance().get();
			}
		}catch(Exception e){
			// Any failure during lookup or creation leaves the manager usable but inert.
			thirdLogin = null;
			Logger.log(4, "第三方登录插件配置错误，" + e.toString());
		}
	}
	
	/**
	 * Of the two init overloads, this one passes the Application with the twitter settings map and
	 * the other passes only the Activity.
	 */
	public void init(Application application,Map<String,String> twitterMap){
		try{
			if(thirdLogin != null){
				ReflectUtils.reflect(thirdLogin).method("init" , application,twitterMap);
			}
		}catch(Exception e){
			Logger.log(4, e.toString());
		}
	}
	
	public void init(Activity activity){
		try{
			if(thirdLogin != null){
				ReflectUtils.reflect(thirdLogin).method("init" , activity);
			}
		}catch(Exception e){
			Logger.log(4, e.toString());
		}
	}
	
	public void onCreate(Activity activity){
		try{
			if(thirdLogin != null){
				ReflectUtils.reflect(thirdLogin).method("onCreate" , activity);
			}
		}catch(Exception e){
			Logger.log(4, e.toString());
		}
	}
	
	public void onLogin(boolean isBind){
		try{
			if(thirdLogin != null){
				ReflectUtils.reflect(thirdLogin).method("onLogin" , isBind);
			}
		}catch(Exception e){
			Logger.log(4, e.toString());
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		try{
			if(thirdLogin != null){
				ReflectUtils.reflect(thirdLogin).method("onActivityResult" , requestCode , resultCode, data);
			}
		}catch(Exception e){
			Logger.log(4, e.toString());
		}
	}
	
	public void shareTextTwitter(String text, String link){
		try{
			if(thirdLogin != null){
				// The plugin method called here is named onshareTextTwitter, not shareTextTwitter.
				ReflectUtils.reflect(thirdLogin).method("onshareTextTwitter" , text, link);
			}
		}catch(Exception e){
			Logger.log(4, e.toString());
		}
	}
	
	public void shareImageTwitter(String hashTag, File file){
		try{
			if(thirdLogin != null){
				ReflectUtils.reflect(thirdLogin).method("shareImage" , hashTag, file);
			}
		}catch(Exception e){
			Logger.log(4, e.toString());
		}
	}
	
	public void shareText(String eventType, String content){
		try{
			if(thirdLogin != null){
				ReflectUtils.reflect(thirdLogin).method("shareText" , eventType, content);
			}
		}catch(Exception e){
			Logger.log(4, e.toString());
		}
	}
}
