/*
 * Shows a searchable list of DTH box packages that the caller passes in as a serialized list under
 * the "PackageList" extra; nothing is fetched here. onCreate sets up the title bar and views, then
 * showPackages wraps the list in a RecordListAdapter. It also attaches the empty-state layout,
 * which appears whenever the adapter has no rows.
 */
package com.zalneren.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.RecordListAdapter;
import unnamed.SearchFilterListener;

public class SelectDTHBoxPackage extends BaseActivity {
    public SearchView searchView;
    public ListView listView;
    public RelativeLayout emptyLayout;
    /**
     * Starts empty, so the field stays non-null if the extra is missing.
     */
    public ArrayList packages = new ArrayList<>();

    @Override
    public final boolean onNavigateUpPressed() {
        onBackPressed();
        return super.onNavigateUpPressed();
    }

    public final void showPackages(ArrayList packages) {
        RecordListAdapter recordListAdapter = new RecordListAdapter(this, this, packages);
        listView.setAdapter(recordListAdapter);
        listView.setEmptyView(emptyLayout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dth_box_package);
        getTitleBar().setTitle(R.string.title_select_dth_package);
        getTitleBar().show();
        getTitleBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.searchView);
        listView = findViewById(R.id.select_dth_box_package_list_view);
        emptyLayout = findViewById(R.id.selection_empty_layout);
        searchView.setOnClickListener(new ClickListener(this, 22));

        Intent intent = getIntent();
        // When the extra is absent, no adapter or empty view is attached, but the search box still
        // gets its click and query listeners.
        if (intent.hasExtra("PackageList")) {
            packages = (ArrayList) intent.getSerializableExtra("PackageList");
            showPackages(packages);
        }
        searchView.setOnQueryTextListener(new SearchFilterListener(this, 8));
    }
}
