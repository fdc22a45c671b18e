/*
 * Optional third-party payment plugin, reached only through reflection. The constructor, run once
 * by getInstance, reads the class name from PluginFactory and creates the plugin with its
 * no-argument constructor. When the name is empty or creation fails, thirdPay stays null. Each
 * lifecycle and pay method forwards to the plugin's method of the same name through call, so the
 * host must pass each activity callback on, starting with init, for the plugin to see it.
 */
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
	
	/**
	 * Null when no plugin is configured or it failed to load; every forwarding call then does
	 * nothing.
	 */
	private Object thirdPay;
	
	public ThirdPayManager(){
		try{
			String thirdPayClassName = PluginFactory.getInstance()
					.getThirdPayClassName();
			Logger.log(1, "第三方支付类名：" + thirdPayClassName);
			if(StringUtils.isEmpty(thirdPayClassName)){
				Logger.log(4, "第三方支付插件配置错误，thirdPayClassName 为 null");
			}else{
				thirdPay = ReflectUtils.reflect(thirdPayClassName).newInstance().get();
			}
		}catch(Exception e){
			Logger.log(4, "第三方支付插件配置错误，" + e.toString());
		}
	}
	
	public void init(Activity activity){
		call("init", activity);
	}
	
	public void onCreate(Bundle savedInstanceState){
		call("onCreate", savedInstanceState);
	}
	
	public void onStart(){
		call("onStart");
	}
	
	public void onResume(){
		call("onResume");
	}
	
	public void onRestart(){
		call("onRestart");
	}
	
	public void onNewIntent(Intent intent){
		call("onNewIntent", intent);
	}
	
	public void onPause(){
		call("onPause");
	}
	
	public void onStop(){
		call("onStop");
	}
	
	public void onDestroy(){
		call("onDestroy");
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		call("onActivityResult", requestCode, resultCode, data);
	}
	
	public void pay(String channelProductId, String channelProductName, String orderNo){
		call("pay", channelProductId, channelProductName, orderNo);
	}
	
	/** 按方法名反射调用插件；没有插件时什么也不做 */
	private void call(String method, Object... args){
		try{
			if(thirdPay != null){
				// The method is looked up by name and by these arguments. Any exception from the
				// lookup or the call is logged and swallowed, so callers never see a plugin
				// failure.
				ReflectUtils.reflect(thirdPay).method(method, args);
			}
		}catch(Exception e){
			Logger.log(4, e.toString());
		}
	}
}
