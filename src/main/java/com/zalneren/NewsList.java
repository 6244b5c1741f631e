/*
 * Shows the news items passed in the serializable NewsList extra, with an app bar that offers up
 * navigation. An empty-state view is inflated, added with the list's layout params and registered
 * as the list's empty view. It therefore appears when no extra was given and no adapter is set, or
 * when the list is empty.
 */
package com.zalneren;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.ExpandableAdapter;
import unnamed.BaseActivity;

public class NewsList extends BaseActivity {

    public ListView newsListView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        getAppBar().setTitle(R.string.my_account);
        getAppBar().show();
        getAppBar().setHomeAsUpEnabled(true);


        newsListView = (ListView) findViewById(R.id.listview_news);

        Intent intent = getIntent();
        if (intent.hasExtra("NewsList")) {
            ArrayList newsArrayList = (ArrayList) intent.getSerializableExtra("NewsList");
            ExpandableAdapter newsListAdapter = new ExpandableAdapter(R.layout.item_news,
                    0,
                    this,
                    newsArrayList);
            // The context, layout and items passed to the constructor are assigned to the
            // adapter's fields again.
            newsListAdapter.context = this;
            newsListAdapter.layoutId = R.layout.item_news;
            newsListAdapter.items = newsArrayList;
            newsListView.setAdapter(newsListAdapter);
        }

        LayoutInflater layoutInflater = getLayoutInflater();
        View empty_component = layoutInflater.inflate(R.layout.empty_component, null);
        this.addContentView(empty_component, newsListView.getLayoutParams());
        newsListView.setEmptyView(empty_component);

    }

    @Override
    public final boolean handleUpNavigation() {
        onBackPressed();
        return super.handleUpNavigation();
    }

}
