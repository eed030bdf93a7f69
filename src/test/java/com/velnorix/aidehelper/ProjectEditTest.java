/*
 * Tests MainActivity's editing tools on a project made by the wizard: adding permissions through
 * PermissionWriterActivity and adding activities through a dialog. setUp creates project Demo with
 * package com.example.demo and opens it. Each test therefore starts from the wizard's manifest.
 * manifest() and setManifest() read or replace that file's exact text, and choose() taps a
 * permission by its position in Permissions.list.
 */
package com.velnorix.aidehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectEditTest {

    private File app;
    private MainActivity main;

    /** Creates a project with the wizard, then opens it from AppBrowser. */
    @Before
    public void setUp() throws Exception {
        app = new File(TestApp.resetStorage(), "Demo/app");
        TestApp.grantStorage();
        ActivityController<AppBrowser> browser = TestApp.startBrowser();
        TestApp.createProject(TestApp.openWizard(browser.get()),
                "Demo", "com.example.demo", "MainActivity.java", "activity_main.xml");
        // Resuming makes AppBrowser list the new project so openProject can tap its row.
        browser.pause().resume();
        main = TestApp.openProject(browser.get());
    }

    private String manifest() throws Exception {
        return TestApp.read(new File(app, "src/main/AndroidManifest.xml"));
    }

    private void setManifest(String text) throws Exception {
        Files.write(new File(app, "src/main/AndroidManifest.xml").toPath(), text.getBytes());
    }

    private void choose(Button add, String permission) {
        add.performClick();
        // The add button shows an AlertDialog whose rows are picked by index.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, Arrays.asList(Permissions.list).indexOf(permission), 0);
    }

    @Test
    public void addsEachChosenPermissionOnce() throws Exception {
        main.findViewById(R.id.mainPermission).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PermissionWriterActivity writer =
                Robolectric.buildActivity(PermissionWriterActivity.class, intent).setup().get();
        // Views are found by type in layout order: the first Button is the add button and the
        // first ListView shows the added permissions.
        Button add = TestApp.views(writer.getWindow().getDecorView(), Button.class).get(0);
        ListView list = TestApp.views(writer.getWindow().getDecorView(), ListView.class).get(0);
        assertEquals(0, list.getCount());

        choose(add, "INTERNET");
        choose(add, "CAMERA");
        assertEquals(2, list.getCount());
        assertEquals("INTERNET", list.getItemAtPosition(0));
        assertEquals("CAMERA", list.getItemAtPosition(1));
        // Permissions are inserted ahead of the <application element.
        assertTrue(manifest().indexOf("android.permission.CAMERA") < manifest().indexOf("<application"));

        // A duplicate choice only toasts. The name still occurs once in the manifest and the list
        // keeps two rows.
        choose(add, "INTERNET");
        assertTrue(ShadowToast.showedToast("Permission exists!"));
        String manifest = manifest();
        assertEquals(manifest.indexOf("permission.INTERNET"), manifest.lastIndexOf("permission.INTERNET"));
        assertEquals(2, list.getCount());

        // A manifest without <application> is left byte for byte unchanged when a permission is
        // chosen.
        String noApplication = "<manifest package=\"com.example.demo\">\n</manifest>\n";
        setManifest(noApplication);
        choose(add, "WAKE_LOCK");
        assertEquals(noApplication, manifest());
    }

    @Test
    public void addsActivityWithLayoutAndManifestEntry() throws Exception {
        main.findViewById(R.id.AddActivity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<EditText> fields = TestApp.views(dialog.getWindow().getDecorView(), EditText.class);
        // This checkbox decides whether the new activity also gets a manifest entry.
        CheckBox toManifest = TestApp.views(dialog.getWindow().getDecorView(), CheckBox.class).get(0);
        Button create = TestApp.views(dialog.getWindow().getDecorView(), Button.class).stream()
                .filter(b -> b.getText().toString().equals("Create")).findFirst().get();

        fields.get(0).setText("Home.java");
        fields.get(1).setText("home.xml");
        create.performClick();
        String activity = TestApp.read(new File(app, "src/main/java/com/example/demo/Home.java"));
        assertTrue(activity.contains("public class Home extends Activity"));
        assertTrue(activity.contains("setContentView(R.layout.home);"));
        assertTrue(new File(app, "src/main/res/layout/home.xml").exists());
        String manifest = manifest();
        // The new entry is a self-closing tag placed on its own line right after the first
        // </activity>.
        assertEquals(manifest.indexOf("</activity>") + "</activity>".length(),
                manifest.indexOf("\n<activity android:name=\".Home\"/>"));
        // The package is still read correctly from the edited manifest.
        assertEquals("com.example.demo", ManifestParser.getPackageName("Demo"));

        toManifest.setChecked(false);
        create.performClick();
        // When unchecked, the toast reports that no entry was added and the manifest keeps its
        // previous text.
        assertEquals("Not added to manifest", ShadowToast.getTextOfLatestToast());
        assertEquals(manifest, manifest());
        // Checks that no file named only .java, the name an empty activity field would give, is
        // written.
        assertFalse(new File(app, "src/main/java/com/example/demo/.java").exists());

        toManifest.setChecked(true);
        // With only the layout refilled, nothing is written: no activity file, no other.xml and no
        // manifest change.
        fields.get(1).setText("other.xml");
        create.performClick();
        assertFalse(new File(app, "src/main/java/com/example/demo/.java").exists());
        assertFalse(new File(app, "src/main/res/layout/other.xml").exists());
        assertEquals(manifest, manifest());

        // This manifest's <application> holds no activity, so the next entry has no </activity> to
        // follow.
        setManifest("<manifest package=\"com.example.demo\">\n<application>\n</application>\n</manifest>\n");
        fields.get(0).setText("Two.java");
        fields.get(1).setText("two.xml");
        create.performClick();
        assertEquals("com.example.demo", ManifestParser.getPackageName("Demo"));
        // The entry is then placed right before </application>.
        assertTrue(manifest().contains("<activity android:name=\".Two\"/></application>"));
    }
}
