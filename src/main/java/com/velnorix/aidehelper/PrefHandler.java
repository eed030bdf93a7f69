/*
 * Wraps the private "Prefs" SharedPreferences file, storing the selected project's name, activity
 * name and layout name under fixed keys. Each setter commits synchronously, and each getter
 * returns an empty string when nothing is stored.
 */
package com.velnorix.aidehelper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHandler {
	Context context;
	SharedPreferences pm;
	SharedPreferences.Editor editor;

	public PrefHandler(Context context) {
		this.context = context;
		pm = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		editor=pm.edit();
	}

	public void saveAppPackageName(String pack) {
		// Keyed by the current app name, so saveAppName must run first, and each project keeps its
		// own package.
		editor.putString(getAppName(),pack);
		editor.commit();
	}

	public String getAppPackageName() {
		return pm.getString(getAppName(), "");
	}
	public void saveAppName(String appName) {
		editor.putString("AppName", appName);
		editor.commit();
	}
	public String getAppName() {
		return pm.getString("AppName", "");
	}
	
	public void saveActivityName(String actName) {
		editor.putString("ActivityName", actName);
		editor.commit();
	}
	public String getActivityName() {
		return pm.getString("ActivityName", "");
	}
	
	public void saveLayoutName(String layoutName) {
		editor.putString("LayoutName", layoutName);
		editor.commit();
	}
	public String getLayoutName() {
		return pm.getString("LayoutName", "");
	}
}
