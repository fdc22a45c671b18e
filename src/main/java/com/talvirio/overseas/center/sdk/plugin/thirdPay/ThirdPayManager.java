package com.talvirio.overseas.center.sdk.plugin.thirdPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvirio.common.Logger;
import com.talvirio.common.ReflectUtils;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;

/**
 * 第三方支付插件管理：按配置的类名反射创建插件，并转发生命周期和支付调用
 * [loads the third-party store plugin named in the config and forwards lifecycle and pay calls].
 */
public class ThirdPayManager {
	private static ThirdPayManager mThirdPayManager;
	
	public static ThirdPayManager getInstance(){
		if (mThirdPayManager == null) {
			synchronized (ThirdPayManager.class) {
				if (mThirdPayManager == null) {
					mThirdPayManager = new ThirdPayManager();
				}
			}
		}
		return mThirdPayManager;
	}
	
	private Object thirdPay = null;
	
	public ThirdPayManager(){
		try{
			String thirdPayClassName = PluginFactory.getInstance()
					.getThirdPayClassName();
			Logger.setTesting(1, "第三方支付类名：" + thirdPayClassName);
			if(StringUtils.isEmpty(thirdPayClassName)){
				Logger.setTesting(4, "第三方支付插件配置错误，thirdPayClassName 为 null");
			}else{
				thirdPay = ReflectUtils.reflect(thirdPayClassName).newInstance().get();
			}
		}catch(Exception e){
			thirdPay = null;
			Logger.setTesting(4, "第三方支付插件配置错误，" + e.toString());
		}
	}
	
	public void init(Activity activity){
		try{
			if(thirdPay != null){
				ReflectUtils.reflect(thirdPay).method("init" , activity);
			}
		}catch(Exception e){
			Logger.setTesting(4, e.toString());
		}
	}
	
	public void onCreate(Bundle savedInstanceState){
		try{
			if(thirdPay != null){
				ReflectUtils.reflect(thirdPay).method("onCreate" , savedInstanceState);
			}
		}catch(Exception e){
			Logger.setTesting(4, e.toString());
		}
	}
	
	public void onStart(){
		try{
			if(thirdPay != null){
				ReflectUtils.reflect(thirdPay).method("onStart");
			}
		}catch(Exception e){
			Logger.setTesting(4, e.toString());
		}
	}
	
	public void onResume(){
		try{
			if(thirdPay != null){
				ReflectUtils.reflect(thirdPay).method("onResume");
			}
		}catch(Exception e){
			Logger.setTesting(4, e.toString());
		}
	}
	
	public void onRestart(){
		try{
			if(thirdPay != null){
				ReflectUtils.reflect(thirdPay).method("onRestart");
			}
		}catch(Exception e){
			Logger.setTesting(4, e.toString());
		}
	}
	
	public void onNewIntent(Intent intent){
		try{
			if(thirdPay != null){
				ReflectUtils.reflect(thirdPay).method("onNewIntent" , intent);
			}
		}catch(Exception e){
			Logger.setTesting(4, e.toString());
		}
	}
	
	public void onPause(){
		try{
			if(thirdPay != null){
				ReflectUtils.reflect(thirdPay).method("onPause");
			}
		}catch(Exception e){
			Logger.setTesting(4, e.toString());
		}
	}
	
	public void onStop(){
		try{
			if(thirdPay != null){
				ReflectUtils.reflect(thirdPay).method("onStop");
			}
		}catch(Exception e){
			Logger.setTesting(4, e.toString());
		}
	}
	
	public void onDestroy(){
		try{
			if(thirdPay != null){
				ReflectUtils.reflect(thirdPay).method("onDestroy");
			}
		}catch(Exception e){
			Logger.setTesting(4, e.toString());
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		try{
			if(thirdPay != null){
				ReflectUtils.reflect(thirdPay).method("onActivityResult" , requestCode , resultCode, data);
			}
		}catch(Exception e){
			Logger.setTesting(4, e.toString());
		}
	}
	
	public void pay(String channelProductId, String channelProductName, String orderNo){
		try{
			if(thirdPay != null){
				ReflectUtils.reflect(thirdPay).method("pay" , channelProductId, channelProductName, orderNo);
			}
		}catch(Exception e){
			Logger.setTesting(4, e.toString());
		}
	}
}
