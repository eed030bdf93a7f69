/*
 * Tests AppBrowser, the launcher screen that lists project folders under AppProjects. The project
 * helper fakes a project by writing a minimal manifest at <name>/app/src/main/AndroidManifest.xml.
 * Tests then start AppBrowser under Robolectric, grant or withhold storage access, and inspect the
 * list, the menu and the activities it starts.
 */
package com.velnorix.aidehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AppBrowserTest {

    private File projects;

    @Before
    public void setUp() throws IOException {
        projects = TestApp.resetStorage();
    }

    private void project(String name, String pkg) throws IOException {
        File dir = new File(projects, name + "/app/src/main");
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "AndroidManifest.xml"))) {
            // Only the package attribute matters here; it is what the row shows under the name.
            writer.write("<manifest package=\"" + pkg + "\"><application/></manifest>");
        }
    }

    /** The app's start: the manifest's launcher comes up with its action bar and add item. */
    @Test
    public void launcherIsAppBrowserWithActionBarAndAddItem() {
        Application app = TestApp.app();
        // Asks the package manager which activity the manifest marks as launcher, so the test
        // follows the manifest rather than assuming a class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppBrowser.class.getName(), launch.getComponent().getClassName());

        AppBrowser browser = Robolectric.buildActivity(AppBrowser.class, launch).setup().get();
        assertNotNull(browser.getSupportActionBar());
        assertTrue(browser.getSupportActionBar().isShowing());
        RoboMenu menu = new RoboMenu(browser);
        assertTrue(browser.onCreateOptionsMenu(menu));
        assertEquals("Add", menu.findItem(R.id.menu_add).getTitle().toString());
        // Tapping Add starts Ac, the project wizard.
        shadowOf(browser).clickMenuItem(R.id.menu_add);
        assertEquals(Ac.class.getName(),
                shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsProjectsSortedWithPackagesOnceStorageIsGranted() throws IOException {
        project("Zeta", "com.example.zeta");
        project("Alpha", "com.example.alpha");
        // Bare has no manifest and old.copy has a dot in its name. Neither is listed, which leaves
        // two rows.
        new File(projects, "Bare").mkdirs();
        project("old.copy", "com.example.copy");

        ActivityController<AppBrowser> controller = TestApp.startBrowser();
        AppBrowser browser = controller.get();
        ListView list = TestApp.projectList(browser);
        // Without the grant, AppBrowser requests write access to storage and lists nothing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(browser).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, list.getCount());

        TestApp.grantStorage();
        // After granting, the result is delivered directly with request code 1, which makes
        // AppBrowser load the list.
        browser.onRequestPermissionsResult(1,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Rows come out sorted by name: Alpha before Zeta, although Zeta was created first.
        assertEquals(2, list.getCount());
        // getView is called to check the adapter's binding of name and package, not only the
        // items.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alpha", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("com.example.alpha",
                ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        assertEquals("Zeta", ((AppProject) list.getItemAtPosition(1)).getAppName());
    }

    @Test
    public void tapOpensProjectTitledWithItsNameAndSavesItsPackage() throws IOException {
        project("Alpha", "com.example.alpha");
        TestApp.grantStorage();

        // Tapping the first row opens MainActivity titled with the project name. The project's
        // name and package are stored in PrefHandler.
        MainActivity main = TestApp.openProject(TestApp.startBrowser().get());
        assertEquals("Alpha", main.getTitle().toString());
        PrefHandler pref = new PrefHandler(TestApp.app());
        assertEquals("Alpha", pref.getAppName());
        assertEquals("com.example.alpha", pref.getAppPackageName());
    }
}
