/*
 * Binds AppProject items to the platform's two-line list row, with the project name above its
 * package.
 */
package com.velnorix.aidehelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each project's name with its package below it.
 */
public class AppsListAdapter extends ArrayAdapter<AppProject> {

    public AppsListAdapter(Context context, ArrayList<AppProject> apps) {
        // Passing text1 as the field id makes ArrayAdapter look up that TextView inside the
        // two-line row instead of casting the whole row to a TextView.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and writes toString() into text1. Both texts
        // are overwritten just below.
        View view = super.getView(position, convertView, parent);
        AppProject app = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(app.getAppName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(app.getPackageName());
        return view;
    }
}
