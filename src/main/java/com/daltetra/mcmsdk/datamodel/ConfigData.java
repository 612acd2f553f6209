/*
 * Holds configuration values as plain fields with getters and setters. advTracking and configApp
 * stay raw Gson JsonElement trees rather than typed objects. sendAaid is the only method with
 * logic: it reads one boolean flag out of configApp.
 */
package com.daltetra.mcmsdk.datamodel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

public class ConfigData implements Serializable {

	/**
	 * Key that sendAaid looks up inside configApp.
	 */
	private static final String SEND_AAID = "send_aaid";
	private String appId;
	private String language;
	private SplashScreenData splashScreen;
	private ProxyData proxy;
	private JsonElement advTracking;
	private JsonElement configApp;
	private String date;
	private AlertVersionData alert;
	/**
	 * A primitive long, so it reads 0 until set.
	 */
	private long notificationsDeadLine;
	private String transcoder;

	public JsonElement getAdvTracking() {
		return advTracking;
	}

	public AlertVersionData getAlert() {
		return alert;
	}

	public String getAppId() {
		return appId;
	}

	public JsonElement getConfigApp() {
		return configApp;
	}

	public String getDate() {
		return date;
	}

	public String getLanguage() {
		return language;
	}

	public long getNotificationsDeadLine() {
		return notificationsDeadLine;
	}

	public ProxyData getProxy() {
		return proxy;
	}

	/**
	 * Returns false when configApp is null, is not a JSON object, lacks the send_aaid key, or
	 * holds a value that cannot be read as a boolean. Any exception thrown along the way is caught
	 * and also yields false. For {"send_aaid": true} it returns true. A string value is parsed, so
	 * "true" counts as true, while "yes" or 1 count as false.
	 */
	public boolean sendAaid() {

		boolean result = false;

		try
		{
			if ( configApp != null )
			{
				JsonObject jsonObject = configApp.getAsJsonObject();

				if ( jsonObject.has( ConfigData.SEND_AAID ) )
				{
					result = jsonObject.get( ConfigData.SEND_AAID ).getAsBoolean();
				}
			}
		}
		catch ( Exception ex )
		{
		}

		return result;
	}

	public SplashScreenData getSplashScreen() {
		return splashScreen;
	}

	public String getTranscoder() {
		return transcoder;
	}

	public void setAdvTracking(JsonElement advTracking) {
		this.advTracking = advTracking;
	}

	public void setAlert(AlertVersionData alert) {
		this.alert = alert;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setConfigApp(JsonElement configApp) {
		this.configApp = configApp;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setNotificationsDeadLine(long notificationsDeadLine) {
		this.notificationsDeadLine = notificationsDeadLine;
	}

	public void setProxy(ProxyData proxy) {
		this.proxy = proxy;
	}

	public void setSplashScreen(SplashScreenData splashScreen) {
		this.splashScreen = splashScreen;
	}

	public void setTranscoder(String transcoder) {
		this.transcoder = transcoder;
	}

}
