/*
 * Drives the project wizard Ac under Robolectric. Before each test the shared storage folder is
 * emptied and storage access is granted. Each test then opens the wizard from AppBrowser's add
 * item. The creation tests fill both steps and read the generated files under
 * AppProjects/Demo/app, once with the support library and once without. The other tests check step
 * navigation and live package validation.
 */
package com.velnorix.aidehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AcTest {

    /**
     * AppProjects folder returned by resetStorage; generated project paths are resolved against
     * it.
     */
    private File projects;

    @Before
    public void setUp() throws IOException {
        projects = TestApp.resetStorage();
        // Granted before AppBrowser starts, so it can list projects without a permission round
        // trip.
        TestApp.grantStorage();
    }

    /** Runs the wizard from AppBrowser and checks the project is listed on return. */
    private File createFromBrowser(boolean support) throws ReflectiveOperationException {
        ActivityController<AppBrowser> browser = TestApp.startBrowser();
        Ac wizard = TestApp.openWizard(browser.get());
        ((CheckBox) wizard.findViewById(R.id.acCheckBoxAddSupportV7)).setChecked(support);
        // The layout is typed as Home.xml, yet the checks below expect home.xml and R.layout.home.
        // The name is therefore expected to come out lowercased.
        TestApp.createProject(wizard, "Demo", "com.example.demo", "Home.java", "Home.xml");
        assertEquals("App created", ShadowToast.getTextOfLatestToast());
        // A successful create toasts and finishes the wizard, returning to AppBrowser.
        assertTrue(wizard.isFinishing());

        // The test relies on AppBrowser reloading its list on resume; otherwise the new project
        // would not appear.
        browser.pause().resume();
        ListView list = TestApp.projectList(browser.get());
        assertEquals(1, list.getCount());
        AppProject listed = (AppProject) list.getItemAtPosition(0);
        assertEquals("Demo", listed.getAppName());
        assertEquals("com.example.demo", listed.getPackageName());
        // The wizard writes under <name>/app, so Demo becomes AppProjects/Demo/app.
        return new File(projects, "Demo/app");
    }

    @Test
    public void createsProjectWithSupportLibrary() throws Exception {
        File app = createFromBrowser(true);
        String activity = TestApp.read(new File(app, "src/main/java/com/example/demo/Home.java"));
        assertTrue(activity.contains("package com.example.demo;"));
        assertTrue(activity.contains("import android.support.v7.app.AppCompatActivity;"));
        assertTrue(activity.contains("public class Home extends AppCompatActivity"));
        assertTrue(activity.contains("setContentView(R.layout.home);"));
        assertTrue(TestApp.read(new File(app, "src/main/res/layout/home.xml")).contains("Hello developer !"));
        // The support variant uses MyTheme in styles and manifest; the plain variant below expects
        // AppTheme instead.
        assertTrue(TestApp.read(new File(app, "src/main/res/values/styles.xml")).contains("name=\"MyTheme\""));
        String manifest = TestApp.read(new File(app, "src/main/AndroidManifest.xml"));
        assertTrue(manifest.contains("package=\"com.example.demo\""));
        assertTrue(manifest.contains("android:theme=\"@style/MyTheme\""));
        // The activity is declared relative to the manifest package, as .Home.
        assertTrue(manifest.contains("<activity android:name=\".Home\">"));
        String gradle = TestApp.read(new File(app, "build.gradle"));
        assertTrue(gradle.contains("applicationId \"com.example.demo\""));
        // The appcompat-v7 dependency version is fixed in the generated file.
        assertTrue(gradle.contains("compile 'com.android.support:appcompat-v7:23.2.1'"));
        assertTrue(TestApp.read(new File(app, "src/main/res/values/strings.xml"))
                .contains("<string name=\"app_name\">Demo</string>"));
    }

    @Test
    public void createsProjectWithoutSupportLibrary() throws Exception {
        File app = createFromBrowser(false);
        String activity = TestApp.read(new File(app, "src/main/java/com/example/demo/Home.java"));
        assertTrue(activity.contains("import android.app.Activity;"));
        assertTrue(activity.contains("public class Home extends Activity"));
        assertTrue(TestApp.read(new File(app, "src/main/res/values/styles.xml")).contains("name=\"AppTheme\""));
        assertTrue(TestApp.read(new File(app, "src/main/AndroidManifest.xml"))
                .contains("android:theme=\"@style/AppTheme\""));
        // Without the checkbox, build.gradle contains no appcompat reference at all.
        assertFalse(TestApp.read(new File(app, "build.gradle")).contains("appcompat"));
    }

    @Test
    public void backReturnsToStepOneWithItsValues() throws Exception {
        Ac wizard = TestApp.openWizard(TestApp.startBrowser().get());
        TextView next = (TextView) wizard.findViewById(R.id.acTvNxt);
        TestApp.type(wizard, R.id.acEtAn, "Demo");
        TestApp.type(wizard, R.id.acEtPn, "com.example.demo");
        // Next on step one reveals step two and relabels itself Create.
        next.performClick();
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.acLinearLayout2).getVisibility());
        assertEquals("Create", next.getText().toString());

        // Back must restore step one with both typed values intact.
        wizard.findViewById(R.id.acTvBack).performClick();
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.acLinearLayout1).getVisibility());
        assertEquals(View.GONE, wizard.findViewById(R.id.acLinearLayout2).getVisibility());
        assertEquals("Next", next.getText().toString());
        assertEquals("Demo", ((EditText) wizard.findViewById(R.id.acEtAn)).getText().toString());
        assertEquals("com.example.demo", ((EditText) wizard.findViewById(R.id.acEtPn)).getText().toString());

        next.performClick();
        // System back on step two acts like the Back label: it returns to step one and does not
        // close the wizard.
        wizard.onBackPressed();
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.acLinearLayout1).getVisibility());
        assertFalse(wizard.isFinishing());
    }

    @Test
    public void invalidPackageShowsErrorAndDisablesNext() throws Exception {
        Ac wizard = TestApp.openWizard(TestApp.startBrowser().get());
        TextView next = (TextView) wizard.findViewById(R.id.acTvNxt);
        EditText pkg = (EditText) wizard.findViewById(R.id.acEtPn);
        TestApp.type(wizard, R.id.acEtAn, "Demo");
        TestApp.type(wizard, R.id.acEtPn, "com.example.demo");
        // With a valid name and package, Next is clickable and the package field shows no error.
        assertTrue(next.isClickable());
        assertNull(pkg.getError());

        // Validation runs as the text changes. Retyping an empty segment at once disables Next and
        // sets the field's error.
        TestApp.type(wizard, R.id.acEtPn, "com..demo");
        assertFalse(next.isClickable());
        assertEquals("Invalid package name !", pkg.getError().toString());
    }
}
