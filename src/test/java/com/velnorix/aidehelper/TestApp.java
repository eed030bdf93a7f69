package com.velnorix.aidehelper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Helpers shared by the tests: storage, starting the app and reaching its views. */
final class TestApp {

    /**
     * ManifestParser and MainActivity keep the storage folder in static fields, set once per test
     * run, so every test uses the same folder, emptied first. Returns its AppProjects folder.
     */
    static File resetStorage() throws IOException {
        File storage = new File("target/external-storage").getAbsoluteFile();
        if (storage.exists()) {
            try (var paths = Files.walk(storage.toPath())) {
                // Sorting paths in reverse puts the deepest first, so files are deleted before the
                // folders that hold them.
                paths.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
            }
        }
        File projects = new File(storage, "AppProjects");
        projects.mkdirs();
        // Environment.getExternalStorageDirectory() returns this folder from now on.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        return projects;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grantStorage() {
        // The grant is made on the application, so a check from any activity sees it.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static ActivityController<AppBrowser> startBrowser() {
        // setup() runs create, start, resume and visible.
        return Robolectric.buildActivity(AppBrowser.class).setup();
    }

    /** The project list: AppBrowser's content is the banner followed by the list. */
    static ListView projectList(AppBrowser browser) {
        ViewGroup content = (ViewGroup) browser.findViewById(android.R.id.content);
        // Depends on AppBrowser's layout order, with the list at index 1. Changing that layout
        // breaks every test that uses this helper.
        return (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    /**
     * Opens the wizard from AppBrowser's add item. AppCompat wraps the activity's resources with
     * the system class loader, which on a device holds the framework but on this host is the JVM's;
     * it is pointed at the sandbox's so that the wizard's ProgressDialog can inflate.
     */
    static Ac openWizard(AppBrowser browser) throws ReflectiveOperationException {
        shadowOf(browser).clickMenuItem(R.id.menu_add);
        Intent intent = shadowOf(browser).getNextStartedActivity();
        Ac wizard = Robolectric.buildActivity(Ac.class, intent).setup().get();
        // These are private framework field names, and the reflective writes fail if the Android
        // jar under Robolectric renames them.
        Field loader = Resources.class.getDeclaredField("mClassLoader");
        loader.setAccessible(true);
        loader.set(wizard.getResources(), Resources.class.getClassLoader());
        Field inflater = Resources.class.getDeclaredField("mDrawableInflater");
        inflater.setAccessible(true);
        // An inflater built earlier keeps the old loader. Clearing it lets Resources build a new
        // one with the loader set above.
        inflater.set(wizard.getResources(), null);
        return wizard;
    }

    static void type(Ac wizard, int id, String text) {
        ((EditText) wizard.findViewById(id)).setText(text);
    }

    /** Fills both steps of the wizard and presses Create. */
    static void createProject(Ac wizard, String name, String pkg, String activity, String layout) {
        type(wizard, R.id.acEtAn, name);
        type(wizard, R.id.acEtPn, pkg);
        // The first press moves to step two, the second creates the project.
        wizard.findViewById(R.id.acTvNxt).performClick();
        type(wizard, R.id.acEtLan, activity);
        type(wizard, R.id.acEtLal, layout);
        wizard.findViewById(R.id.acTvNxt).performClick();
    }

    /** Opens MainActivity by tapping the first listed project. */
    static MainActivity openProject(AppBrowser browser) {
        // Taps row 0, so the wanted project must come first in sort order.
        shadowOf(projectList(browser)).performItemClick(0);
        Intent intent = shadowOf(browser).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The views of the given type under root, in layout order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself is included first, then its children depth first.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(views(group.getChildAt(i), type));
            }
        }
        return found;
    }

    static String read(File file) throws IOException {
        // Decoded as UTF-8 whatever the platform default is.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private TestApp() {
    }
}
