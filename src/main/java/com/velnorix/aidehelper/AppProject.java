package com.velnorix.aidehelper;

/**
 * A project folder under AppProjects: its name and the package its manifest declares.
 */
public class AppProject {

    private final String appName;
    private final String packageName;

    /**
     * Both values are stored as given, with no check.
     */
    public AppProject(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
