/*
 * Keeps the app and activity names passed to its constructor for building paths under the app's
 * main source folder.
 */
package com.velnorix.aidehelper;

import java.io.File;

public class FileHandler {
	String appName, activityName, layoutName;

	public FileHandler(String appName, String actName) {
		this.appName = appName;
		this.activityName = actName;

	}

	public void createNewActivity(String path) {
		new File(appName + "/app/src/main/");

	}
}
