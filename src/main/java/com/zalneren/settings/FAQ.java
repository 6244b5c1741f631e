/*
 * Shows a fixed list of six questions, each expandable to its answers, built entirely from string
 * resources. No network request or changing state is involved; everything is assembled once in
 * onCreate.
 */
package com.zalneren.settings;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ExpandableAdapter;
import unnamed.ExpandableGroup;

public class FAQ extends BaseActivity {

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button and closes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq);

        //Set Title
        getSupportActionBar().setTitle(R.string.title_faq);

        //Back button
        actionBar().enableHomeButton();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView listview = findViewById(R.id.expandable_listview);

        // Each group pairs a question string with its answer strings. The first question has three
        // answers and the rest have one each, and list order sets display order.
        ArrayList<ExpandableGroup> groups = new ArrayList<>();
        ArrayList<String> child1 = new ArrayList<>();
        child1.add(getResources().getString(R.string.text_q1_ans1));
        child1.add(getResources().getString(R.string.text_q1_ans2));
        child1.add(getResources().getString(R.string.text_q1_ans3));
        groups.add(new ExpandableGroup(getResources().getString(R.string.text_q1), child1));

        ArrayList<String> child2 = new ArrayList<>();
        child2.add(getResources().getString(R.string.text_q2_ans1));
        groups.add(new ExpandableGroup(getResources().getString(R.string.text_q2), child2));

        ArrayList<String> child3 = new ArrayList<>();
        child3.add(getResources().getString(R.string.text_q3_ans1));
        groups.add(new ExpandableGroup(getResources().getString(R.string.text_q3), child3));

        ArrayList<String> child4 = new ArrayList<>();
        child4.add(getResources().getString(R.string.text_q4_ans1));
        groups.add(new ExpandableGroup(getResources().getString(R.string.text_q4), child4));

        ArrayList<String> child5 = new ArrayList<>();
        // The fifth answer is a format string that takes the app name as its argument, so its text
        // follows the app_name resource.
        child5.add(getResources().getString(R.string.text_q5_ans1, getResources().getString(R.string.app_name)));
        groups.add(new ExpandableGroup(getResources().getString(R.string.text_q5), child5));

        ArrayList<String> child6 = new ArrayList<>();
        child6.add(getResources().getString(R.string.text_q6_ans1));
        groups.add(new ExpandableGroup(getResources().getString(R.string.text_q6), child6));

        ExpandableAdapter adapter = new ExpandableAdapter(
                R.layout.list_item,
                2,
                this,
                groups);
        // The adapter's context, groups and layout fields are set after construction to the same
        // objects passed to the constructor.
        adapter.context = this;
        adapter.groups = groups;
        adapter.layoutId = R.layout.list_item;

        // setting listAdapter
        listview.setAdapter(adapter);
    }
}
