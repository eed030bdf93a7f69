/*
 * Generates files inside the current project's folder on external storage from Reader's asset
 * templates, using names stored in PrefHandler. Each add method reads one template, substitutes
 * placeholder tokens with plain string replace, and writes the result with FileWriter, overwriting
 * any existing file. It returns 1 on success, or 0 after toasting an IOException. The package name
 * comes from getAppPackageName, which is keyed by the app name, so both must already be saved in
 * PrefHandler for the paths and content to come out right.
 */
package com.velnorix.aidehelper;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Writer {

	Context context;
	PrefHandler pref;
	String sdcard;
	Reader reader;

	public Writer(Context context) {
		this.context = context;
		sdcard = Environment.getExternalStorageDirectory().toString();
		pref = new PrefHandler(context);
		reader = new Reader(context);
	}
	/**
	 * activity may come with or without .java: the class name put into the template has the suffix
	 * removed and the file name always has it, so Home and Home.java both give class Home in
	 * Home.java.
	 */
	public int addActivity(String activity, String layoutName, int isAppComp) {
		int r = 1;
		try {
			StringBuilder sb = reader.activityData();
			String str = sb.toString().replace("$PACKAGE$",
					pref.getAppPackageName());
			if (!activity.contains(".java")) {
				str = str.replace("$ACTIVITY$", activity);
				activity = activity + ".java";
			} else {
				// Cuts at the first .java, so MyActivity.java gives MyActivity.
				str = str.replace(
						"$ACTIVITY$",
						activity.substring(0, activity.indexOf(".java")));
			}
			if (!layoutName.contains(".xml"))
				str = str.replace("$LAYOUT$", layoutName);
			else {
				// Example: main.xml becomes main before substitution.
				layoutName = layoutName
						.substring(0, layoutName.indexOf(".xml"));
				str = str.replace("$LAYOUT$", layoutName);
			}
			if (isAppComp == 1) {
				// The qualified import is replaced first because it has no space before Activity;
				// the second replace then renames every " Activity", e.g. extends Activity becomes
				// extends AppCompatActivity.
				str = str.replace("android.app.Activity",
						"android.support.v7.app.AppCompatActivity")
						.replace(" Activity", " AppCompatActivity");
			}
			// Dots in the package become folders: com.example.demo maps to
			// .../app/src/main/java/com/example/demo.
			File mFolder = new File(sdcard + "/AppProjects/"
					+ pref.getAppName() + "/app/src/main/java" + "/"
					+ pref.getAppPackageName().replace(".", "/"));
			if (!mFolder.exists()) {
				// The mkdirs result is not checked; if the folder is still missing, FileWriter
				// below throws and 0 is returned.
				mFolder.mkdirs();
			}
			FileWriter writer = new FileWriter(mFolder + "/" + activity);
			writer.write(str);
			writer.flush();
			writer.close();
		} catch (IOException e) {
			toast(e.toString());
			r = 0;
		}

		return r;
	}

	/**
	 * fname gains .xml when it lacks it; the layout folder is not created here, so it must already
	 * exist or FileWriter throws and 0 is returned.
	 */
	public int addLayout(String act, String fname) {
		int r = 1;
		try {
			if (!fname.contains(".xml"))
				fname += ".xml";
			FileWriter writer = new FileWriter(sdcard + "/AppProjects/"
					+ pref.getAppName() + "/app/src/main/res/layout/"
					+ fname);
			String str = reader.layoutData().toString()
					.replace("$ACTIVITY$", act);
			writer.write(str);
			writer.flush();
			writer.close();
		} catch (IOException e) {
			toast(e.toString());
			r = 0;
		}

		return r;
	}

	/**
	 * Overwrites res/values/styles.xml with the chosen template variant, forwarding style to
	 * Reader.styleData.
	 */
	public int addStyle(int style) {
		int r = 1;
		try {
			FileWriter writer = new FileWriter(sdcard + "/AppProjects/"
					+ pref.getAppName() + "/app/src/main/res/values/styles.xml");
			StringBuilder sb = reader.styleData(style);
			writer.write(sb.toString());
			writer.flush();
			writer.close();
		} catch (IOException e) {
			toast(e.toString());
			r = 0;
		}

		return r;
	}

	public int addStrings() {
		int r = 1;
		try {
			FileWriter writer = new FileWriter(sdcard + "/AppProjects/"
					+ pref.getAppName() + "/app/src/main/res/values/strings.xml");
			// #APPNAME becomes the project name exactly as saved in preferences.
			String str = reader.stringsData().toString()
					.replace("#APPNAME", pref.getAppName());
			writer.write(str);
			writer.flush();
			writer.close();
		} catch (IOException e) {
			toast(e.toString());
			r = 0;
		}

		return r;
	}

	public int addManifest(int isMyTheme) {
		int r = 1;
		try {
			FileWriter writer = new FileWriter(sdcard + "/AppProjects/"
					+ pref.getAppName() + "/app/src/main/AndroidManifest.xml");
			StringBuilder sb = reader.manifestData();
			// #AN gets the saved activity name with every .java removed, so Home.java gives Home;
			// #PKG gets the saved package name.
			String str = sb
					.toString()
					.replace("#AN",
							pref.getActivityName().replace(".java", ""))
					.replace("#PKG", pref.getAppPackageName());
			if (isMyTheme == 1) {
				// Replaces every AppTheme in the template, switching theme references to MyTheme.
				str = str.replace("AppTheme", "MyTheme");
			}
			writer.write(str);
			writer.flush();
			writer.close();
		} catch (IOException e) {
			toast(e.toString());
			r = 0;
		}

		return r;
	}

	public int addBuildGradle(int isAppComp) {
	    int r = 1;
	    try {
            FileWriter writer = new FileWriter(sdcard + "/AppProjects/"
                    + pref.getAppName() + "/app/build.gradle");
            StringBuilder sb = reader.buildGradleData();
            String str = sb.toString().replace("#PKG", pref.getAppPackageName());
            if (isAppComp == 0) {
                // Removes only this exact dependency text, so the template must contain it
                // verbatim for isAppComp 0 to drop appcompat.
                str = str.replace("compile 'com.android.support:appcompat-v7:23.2.1'","");
            }
            writer.write(str);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            toast(e.toString());
            r = 0;
        }
	    return r;
    }

	public void toast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void addActivityToMainfest() {
		reader.readMainfest().toString();
	}
}
