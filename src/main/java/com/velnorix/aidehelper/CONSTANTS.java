package com.velnorix.aidehelper;

/**
 * Export constants used in the app.
 * 
 */

public class CONSTANTS {
	/**
	 * Relative path that goes after the project folder.
	 */
	public static final String MANIFEST_PATH = "/app/src/main/AndroidManifest.xml";
	public static final String LAYOUT_PATH = "/app/src/main/res/layout/";
}
