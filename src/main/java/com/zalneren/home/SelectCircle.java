/*
 * Shows a searchable list of circles that the calling screen passes in as a serialized list under
 * the "CircleList" extra, with no network request. onCreate sets up the title bar and views, then
 * hands that list to showCircles. showCircles wraps it in a RecordListAdapter and attaches the
 * empty-state layout.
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

public class SelectCircle extends BaseActivity {
    public SearchView searchView;
    public ListView listView;
    public RelativeLayout emptyLayout;
    /**
     * Starts as an empty list, so the field is never null when the intent carries no list.
     */
    public ArrayList circles = new ArrayList<>();

    @Override
    public final boolean onNavigateUpPressed() {
        onBackPressed();
        return super.onNavigateUpPressed();
    }

    public final void showCircles(ArrayList circles) {
        RecordListAdapter recordListAdapter = new RecordListAdapter(this, this, circles, 20, (byte) 0);
        listView.setAdapter(recordListAdapter);
        listView.setEmptyView(emptyLayout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_circle);
        getTitleBar().setTitle(R.string.title_select_circle);
        getTitleBar().show();
        getTitleBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.searchView);
        listView = findViewById(R.id.select_circle_list_view);
        emptyLayout = findViewById(R.id.selection_empty_layout);
        searchView.setOnClickListener(new ClickListener(this, 21));

        Intent intent = getIntent();
        // Without this extra neither an adapter nor the empty view is set, so the list stays blank
        // while the search listeners are still wired.
        if (intent.hasExtra("CircleList")) {
            circles = (ArrayList) intent.getSerializableExtra("CircleList");
            showCircles(circles);
        }
        searchView.setOnQueryTextListener(new SearchFilterListener(this, 7));
    }
}
