/*
 * Screen that lists the permissions declared in the current project's manifest and lets the user
 * add one from Permissions.list. The layout is built in code: a hidden banner, an Add Permission
 * button and a ListView backed by the list field. Choosing a permission in the dialog rewrites
 * AndroidManifest.xml as text, inserting a uses-permission line before the first <application. The
 * file is then parsed again with ManifestParser and the list refreshed in place. isFileExists both
 * checks for the manifest and sets the file field, so it runs before every read or write of file.
 */
package com.velnorix.aidehelper;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class PermissionWriterActivity extends AppCompatActivity {

	private Button btn;
	private LinearLayout layout;
	private ListView lv;
	private ArrayList<String> list;
	private ArrayAdapter<String> adapter;
	private PrefHandler pref;
	/**
	 * Set as a side effect of isFileExists; readMainfest and addPermission use it only after
	 * calling that method.
	 */
	private File file;
	private String  manifestData;
	private AdView adView;
    private AdRequest adrequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lv = new ListView(this);
		layout = new LinearLayout(this);
		btn = new Button(this);
		btn.setText("Add Permission");
		btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		 adView = new AdView(this);
		 adView.setVisibility(View.GONE);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adrequest = new AdRequest.Builder().build();
		adView.loadAd(adrequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
			 @Override
             public void onAdFailedToLoad(int i) {
                 adView.loadAd(adrequest);
             }
		});
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(adView);
		layout.addView(btn);
		layout.addView(lv);
		setContentView(layout);
		
		pref = new PrefHandler(this);
		// Read once here for the list and dialog, while isFileExists reads the name from
		// preferences again on each call.
		final String appName = pref.getAppName();
		
		// The adapter is bound to this exact list object, so later updates must change its
		// contents rather than replace the field, which is what updateList does.
		list = ManifestParser.getPermissionList(appName);
		adapter = new ArrayAdapter<String>(this,
				R.layout.permission_list,
				R.id.permissionlistTextView1, list);
		lv.setAdapter(adapter);
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showList(appName);
			}
		});
	}

	public void showList(final String appName) {
		// Entries go to addPermission, which prepends android.permission., so they are expected as
		// short names without that prefix.
		final CharSequence[] plist = Permissions.list;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Permission");
		builder.setItems(plist, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// item is the index of the tapped row in plist.
				String perm = (String) plist[item];
				addPermission(perm);
				// Reloads from disk rather than adding perm locally, so the list also reflects a
				// skipped insert or a failed write.
				updateList(ManifestParser.getPermissionList(appName));
			}
		});
		builder.show();
	}

	// APPLYING PERMISSION HERE
	public void addPermission(String permission) {
		// readMainfest calls isFileExists again, so the file is resolved twice before the write.
		if (isFileExists()) {
			StringBuilder sb = readMainfest();
			// Insertion point is the first "<application"; without one nothing is written.
			int idx = sb.indexOf("<application");
			if (idx < 0) {
				toast("Application tag not found");
				return;
			}
			// The duplicate test is a substring match on this exact text; INTERNET gives
			// <uses-permission android:name="android.permission.INTERNET" />.
			String str = "<uses-permission android:name=\"android.permission."
					+ permission + "\" />";
			if (!sb.toString().contains(str)) {
				// Both inserts use idx: the newline goes in first and the tag is then placed
				// before it, so the result reads tag, newline, <application.
				sb.insert(idx, "\n");
				sb.insert(idx, str);
			} else {
				toast("Permission exists!");
				return;
			}
			try {
				// FileWriter truncates the manifest and writes the whole edited buffer, with every
				// line ending in \n as readMainfest appended it.
				FileWriter writer = new FileWriter(file);
				writer.write(sb.toString());
				writer.flush();
				writer.close();
				toast("Permission Added");
			} catch (FileNotFoundException e) {
				toast(e.toString());
			} catch (IOException e) {
				toast(e.toString());
			}
		} else {
			toast("File Not Found");
		}
	}

	/**
	 * Example: app name Demo gives <external
	 * storage>/AppProjects/Demo/app/src/main/AndroidManifest.xml; file is assigned whether or not
	 * it exists.
	 */
	public boolean isFileExists() {
		String mFileStr = pref.getAppName() + "/app/src/main/"
				+ "AndroidManifest.xml";
		file = new File(Environment.getExternalStorageDirectory()
				+ "/AppProjects/" + mFileStr);
		if (file.exists())
			return true;
		else
			return false;
	}

	/**
	 * A \n follows every line, including the last, so a file without a final newline gains one
	 * when rewritten; on a missing file or read error it toasts and returns what was read so far.
	 */
	public StringBuilder readMainfest() {
		StringBuilder content = new StringBuilder();
		if (isFileExists()) {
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
			toast("Manifest File Not Exists");
		}
		return content;
	}

	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Clears and refills the adapter's own list; lists must be a different object, since clearing
	 * list first would also empty it.
	 */
	public void updateList(ArrayList<String> lists) {
		list.clear();
		list.addAll(lists);
		adapter.notifyDataSetChanged();
	}
	@Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (adView != null)
            adView.resume();
        super.onResume();
    }
    
}
