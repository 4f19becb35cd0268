/*
 * Holds the views of the history screen's layout. inflate builds the view tree, and the private
 * constructor looks up the back button, delete button, RecyclerView and empty-history label once,
 * so callers read fields instead of calling findViewById. getRoot returns the tree for
 * setContentView.
 */
package com.welletia.spanishenglishtranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welletia.spanishenglishtranslator.R;

/** The views of layout activity_history, as the view-binding generator would write it. */
public final class ActivityHistoryBinding {
    private final View rootView;
    public final ImageButton ivBack;
    public final ImageButton btnDelete;
    public final RecyclerView recyclerview;
    public final TextView noHistory;

    /**
     * Each lookup runs once here, so the fields always point at views inside this root.
     */
    private ActivityHistoryBinding(View rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.ivBack);
        btnDelete = rootView.findViewById(R.id.btnDelete);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        noHistory = rootView.findViewById(R.id.noHistory);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityHistoryBinding inflate(LayoutInflater inflater) {
        // With no parent given, the root's layout_* attributes from the XML are not applied until
        // the view is added to a parent.
        return new ActivityHistoryBinding(inflater.inflate(R.layout.activity_history, null, false));
    }
}
