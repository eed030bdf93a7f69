/*
 * Loads text used to generate projects. It reads the current project's AndroidManifest.xml from
 * external storage, and template files from the app's assets for a layout, an activity, two style
 * variants, strings, a manifest and a build.gradle. Each loader reads line by line into a new
 * StringBuilder, appends \n after every line, and on an IOException shows a toast and returns the
 * text gathered so far. The manifest path comes from the app name in PrefHandler and is stored in
 * file by isManifestExists, which readMainfest calls before opening it.
 */
package com.velnorix.aidehelper;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Reader {
	Context context;
	/**
	 * Assigned only by isManifestExists.
	 */
	File file;
	PrefHandler ph;

	public Reader(Context context) {
		this.context = context;
		ph = new PrefHandler(context);
	}

	public StringBuilder readMainfest() {
		StringBuilder content = new StringBuilder();
		// Also sets file, which the FileReader below opens.
		if (isManifestExists()) {
			try {
				BufferedReader reader = new BufferedReader(
						new FileReader(file));
				String line = "";
				while ((line = reader.readLine()) != null) {
					content.append(line);
					content.append("\n");
				}
				reader.close();
			} catch (FileNotFoundException e) {
				toast(e.toString());
			} catch (IOException e) {
				toast(e.toString());
			}
		} else {
			toast("File Not Exists");
		}
		return content;
	}

	/**
	 * Read from assets on each call with nothing cached; Writer.addLayout replaces $ACTIVITY$ in
	 * the result.
	 */
	public StringBuilder layoutData() {
		StringBuilder content = new StringBuilder();
		try {
			InputStreamReader is = new InputStreamReader(context
					.getAssets().open("layout.txt"));
			BufferedReader reader = new BufferedReader(is);
			String line = "";
			while ((line = reader.readLine()) != null) {
				content.append(line);
				content.append("\n");
			}
			reader.close();
		} catch (IOException e) {
			toast(e.toString());
		}
		return content;
	}

	/**
	 * Writer.addActivity fills the $PACKAGE$, $ACTIVITY$ and $LAYOUT$ tokens in this template.
	 */
	public StringBuilder activityData() {
		StringBuilder content = new StringBuilder();
		try {
			InputStreamReader is = new InputStreamReader(context
					.getAssets().open("Activity.txt"));
			BufferedReader reader = new BufferedReader(is);
			String line = "";
			while ((line = reader.readLine()) != null) {
				content.append(line);
				content.append("\n");
			}
			reader.close();
		} catch (IOException e) {
			toast(e.toString());
		}
		return content;
	}

	/**
	 * num 0 selects styles1.txt and 1 selects styles2.txt; Writer.addStyle passes its style
	 * argument straight through.
	 */
	public StringBuilder styleData(int num) {
		StringBuilder content = new StringBuilder();
		try {
			InputStreamReader is = null;
			if (num == 0)
				is = new InputStreamReader(context.getAssets().open(
						"styles1.txt"));

			else if (num == 1)
				is = new InputStreamReader(context.getAssets().open(
						"styles2.txt"));

			BufferedReader reader = new BufferedReader(is);

			String line = "";
			while ((line = reader.readLine()) != null) {
				content.append(line);
				content.append("\n");
			}
			reader.close();
		} catch (IOException e) {
			toast(e.toString());
		}
		return content;
	}

	/**
	 * Writer.addStrings replaces #APPNAME in the result.
	 */
	public StringBuilder stringsData() {
		StringBuilder content = new StringBuilder();
		try {
			InputStreamReader is = new InputStreamReader(context
					.getAssets().open("strings.txt"));
			BufferedReader reader = new BufferedReader(is);

			String line = "";
			while ((line = reader.readLine()) != null) {
				content.append(line);
				content.append("\n");
			}
			reader.close();
		} catch (IOException e) {
			toast(e.toString());
		}
		return content;
	}

	/**
	 * Asset template, not the project's manifest; Writer.addManifest replaces #AN and #PKG in it.
	 */
	public StringBuilder manifestData() {
		StringBuilder content = new StringBuilder();
		try {
			InputStreamReader is = new InputStreamReader(context
					.getAssets().open("manifest.txt"));
			BufferedReader reader = new BufferedReader(is);

			String line = "";
			while ((line = reader.readLine()) != null) {
				content.append(line);
				content.append("\n");
			}
			reader.close();
		} catch (IOException e) {
			toast(e.toString());
		}
		return content;
	}

	/**
	 * Writer.addBuildGradle replaces #PKG in the result and may remove the appcompat dependency
	 * line.
	 */
	public StringBuilder buildGradleData() {
	    StringBuilder content = new StringBuilder();
	    try {
            InputStreamReader is = new InputStreamReader(
                    context.getAssets().open("bgradle.txt"));
            BufferedReader reader = new BufferedReader(is);
            String line = "";
            while ((line = reader.readLine()) != null) {
                content.append(line);
                content.append("\n");
            }
            reader.close();
        } catch (IOException e) {
            toast(e.toString());
        }
        return content;
    }

	/**
	 * Example: saved app name Demo resolves to <external
	 * storage>/AppProjects/Demo/app/src/main/AndroidManifest.xml, and the File is kept in the
	 * field whether or not it exists.
	 */
	public boolean isManifestExists() {
		String mFileStr = ph.getAppName() + "/app/src/main/"
				+ "AndroidManifest.xml";
		file = new File(Environment.getExternalStorageDirectory()
				+ "/AppProjects/" + mFileStr);
		if (file.exists())
			return true;
		else
			return false;
	}

	/**
	 * Short toast on the constructor's context, shown on each failure path above.
	 */
	public void toast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
