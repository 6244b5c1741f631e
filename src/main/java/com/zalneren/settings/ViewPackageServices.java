/*
 * Lists the services under one package. It takes every entry from HomeActivity's static
 * serviceStatus list, in order, except the one titled exactly "Refer & Earn", and binds them to a
 * ListView through ServiceListAdapter. The bar title comes from the Package extra when it is
 * present. The list does not depend on that extra; with no extra it is still built and shown, just
 * without a title.
 */
package com.zalneren.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zalneren.HomeActivity;
import com.zalneren.R;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.MenuEntry;
import unnamed.PackageItem;
import unnamed.ServiceListAdapter;

public class ViewPackageServices extends BaseActivity {
    public PackageItem packageItem;
    public ListView listView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view_layout);

        getBar().show();
        getBar().setBackEnabled(true);

        listView = findViewById(R.id.recycler_container);

        Intent intent = getIntent();
        if(intent.hasExtra("Package"))
        {
            packageItem = (PackageItem) intent.getSerializableExtra("Package");
            getBar().setTitle(packageItem.name);
        }
        ArrayList<MenuEntry> services = new ArrayList<>();
        for(MenuEntry en : HomeActivity.serviceStatus)
        {
            // The match is exact and case-sensitive, so any other spelling of the title stays in
            // the list.
            if(!en.title.equals("Refer & Earn"))
            {
                services.add(en);
            }
        }
        ServiceListAdapter adapter = new ServiceListAdapter(this,this,services);
        listView.setAdapter(adapter);
    }

    @Override
    public final boolean onBackNavigate() {
        // Calls onBackPressed, then returns the superclass's result for the toolbar back action.
        onBackPressed();
        return super.onBackNavigate();
    }
}
