/*
 * Shows a dialog that adds an activity to the current project. Create writes the activity and its
 * layout through Writer when both names are filled in. If the checkbox is on, it also inserts an
 * activity entry into the manifest text from Reader and writes the whole manifest back under
 * AppProjects/<saved app name>. The fields are cleared after each press, so several activities can
 * be added while the dialog stays open.
 */
package com.velnorix.aidehelper;

import android.content.Context;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

/**
 * This is for adding activities to the project.
 * It provides dialogue box that asks for Activity Name, Layout Name,
 * and whether to add this <activity> to Manifest file.
 *
 */
public class ActivityAdder{

    private Context mContext;
    private Writer writer;
	private Reader reader;
	/**
	 * Set to 1 after a manifest write succeeds, and never reset.
	 */
	private int result = 0;
	private PrefHandler pref;

	public ActivityAdder(Context c) {
        this.mContext = c;
		this.writer = new Writer(c);
        this.reader = new Reader(c);
        this.pref = new PrefHandler(c);
	}

	/**
	 * Display dialog box
	 */
	public int showDialog() {
        // Creating alert Dialog with one Button
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        // Linear layout
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Class Name
        final EditText etClassName = new EditText(mContext);
        etClassName.setHint("Activity");
        // Layout Name
        final EditText etLayout = new EditText(mContext);
        etLayout.setHint("Layout");
        // Add to manifest checkBox
        final CheckBox checkbox = new CheckBox(mContext);
        checkbox.setText("Add to Mainfest");
			checkbox.setChecked(true);
        // create button
        Button createBtn = new Button(mContext);
        createBtn.setText("Create");
        createBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Both names are needed: the activity's setContentView names the layout.
					boolean named = !etClassName.getText().toString().equals("") &&
					   !etLayout.getText().toString().equals("");
					if(named) {
                        writer.addActivity(
                                etClassName.getText().toString(),
                                etLayout.getText().toString().toLowerCase(Locale.US),0);
                        writer.addLayout(
                                etClassName.getText().toString().replace(".java",""),
                                etLayout.getText().toString().toLowerCase(Locale.US));
					}
					if(named && checkbox.isChecked()) {
                        StringBuilder mainfestData = reader.readMainfest();
                        String className = etClassName.getText().toString();
                        // Everything from ".java" on is dropped, so "Second.java" yields the entry
                        // <activity android:name=".Second"/>.
                        if(className.contains(".java")) {
                            className = className.substring(0 , className.indexOf(".java"));
                        }
						String activityData =
						"\n<activity android:name=\"."
									   + className + "\"/>";
						// The new entry goes right after the first "</activity>"; if none exists,
						// right before "</application>".
						int at = mainfestData.indexOf("</activity>");
						// For example, if "</activity>" starts at index 400, then at = 411, since
						// the tag is 11 characters long, and the entry goes right after it. If
						// there is no activity tag, the entry goes before "</application>".
						at = at < 0 ? mainfestData.indexOf("</application>") : at + "</activity>".length();
						// If neither tag exists, the handler returns before the fields are
						// cleared, so the user can retry.
						if(at < 0) {
							toast("Application tag not found");
							return;
						}
						mainfestData.insert(at,activityData);
                        String file = pref.getAppName() + "/app/src/main/AndroidManifest.xml";
						File f = new File(Environment.getExternalStorageDirectory() + "/AppProjects/" + file);
						// The whole manifest file is overwritten with the edited text.
						try {
							FileWriter fw = new FileWriter(f);
							fw.write(mainfestData.toString());
							fw.flush();
							fw.close();
							toast("Activity Added");
                            result = 1;
						}
						catch(IOException e) {
							toast(e.toString());
						}
					}
					else {
						// Also shown when either name is empty, since named is false then.
						toast("Not added to manifest");
					}
                    etClassName.setText("");
                    etLayout.setText("");
				}
			});
        layout.addView(etClassName);
        layout.addView(etLayout);
        layout.addView(checkbox);
        layout.addView(createBtn);
        // Setting Dialog Title
        alertDialog.setTitle("Add Activity");
        alertDialog.setView(layout);
        // Showing Alert Message
        alertDialog.show();
		return result;
	}

	public void toast(String data) {
        Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
	}
}
