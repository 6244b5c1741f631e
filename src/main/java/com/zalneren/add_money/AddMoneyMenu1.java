/*
 * Lists the add-money options: onCreate keeps each entry of HomeActivity.serviceStatus that is
 * enabled, has type "4" and whose serviceId appears in HomeActivity.activeServices, then hands
 * that list to a RecordListAdapter; the empty-state layout is shown when no entry passes.
 */
package com.zalneren.add_money;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalneren.HomeActivity;
import com.zalneren.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BaseActivity;
import unnamed.MenuEntry;
import unnamed.RecordListAdapter;

public class AddMoneyMenu1 extends BaseActivity
{
    public ListView listView;

    @Override
    public final boolean navigateUp() {
        onBackPressed();
        return super.navigateUp();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        { setContentView(R.layout.activity_add_money_menu_1); }
        actionBar().setTitle(R.string.title_abl);
        actionBar().show();
        actionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.listView);
        RelativeLayout emptyView = findViewById(R.id.linearNoList);
        listView.setEmptyView(emptyView);

        ArrayList<MenuEntry> arrayList  =  new ArrayList<>();
        Iterator<MenuEntry> it = HomeActivity.serviceStatus.iterator();
        while (it.hasNext()) {
            MenuEntry next = it.next();

            // All three tests must pass, so an entry that is enabled and of type "4" but missing
            // from the active services is still dropped.
            if(next.enabled && next.type.equals("4")){
                if(HomeActivity.activeServices.contains(next.serviceId)){
                    arrayList.add(next);
                }
            }

        }
        RecordListAdapter recordListAdapter =  new RecordListAdapter(this, this, arrayList);
        listView.setAdapter(recordListAdapter);
    }
}
