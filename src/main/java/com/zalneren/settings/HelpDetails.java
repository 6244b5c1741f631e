/*
 * Renders one help topic passed as a serializable ExpandableGroup under the "Help" extra. Its
 * title goes to the action bar, its first item to the heading and the item from
 * FormUtils.fromEnd(1, ...) to the body. Each item strictly between the first and last index
 * becomes an inflated step row with a coloured strip. Without the extra, only the empty layout
 * shows.
 */
package com.zalneren.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ColorUtils;
import unnamed.ExpandableGroup;
import unnamed.FormUtils;
import unnamed.HtmlFormatter;

public class HelpDetails extends BaseActivity
{
    public TextView titleText, bodyText;
    public LinearLayout stepsContainer;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_details);
        actionBar().setBackEnabled(true);
        actionBar().showHome();
        titleText = findViewById(R.id.title);
        bodyText = findViewById(R.id.body);
        stepsContainer = findViewById(R.id.stepsContainer);
        Intent intent = getIntent();
        if (intent.hasExtra("Help")) {
            Serializable sec = intent.getSerializableExtra("Help");
            ExpandableGroup sm = (ExpandableGroup) sec;
            actionBar().setTitleText(sm.title);
            ArrayList helpItems = sm.items;
            // Items are cast to String, so every entry must be a String, and the list needs at
            // least one entry for get(0).
            String opening = (String) helpItems.get(0);
            String closing = (String) FormUtils.fromEnd(1, helpItems);

            // HtmlFormatter is used from Android N on and Html.fromHtml below it; the step rows
            // use the same split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                titleText.setText(HtmlFormatter.format(opening));
                bodyText.setText(HtmlFormatter.format(closing));
            } else {
                titleText.setText(Html.fromHtml(opening));
                bodyText.setText(Html.fromHtml(closing));
            }

            // Steps
            for (int i = 1; i < helpItems.size() - 1; i++) {
                View v = LayoutInflater.from(this).inflate(R.layout.help_details_item, null);
                TextView textSteps = v.findViewById(R.id.text);
                View strip = v.findViewById(R.id.strip);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textSteps.setText(HtmlFormatter.format((String) helpItems.get(i)));
                } else {
                    textSteps.setText(Html.fromHtml((String) helpItems.get(i)));
                }
                // Strips alternate by index: even indices get green and odd ones greenLight, so
                // the first row, index 1, is light.
                if (i % 2 == 0) {
                    strip.setBackgroundColor(ColorUtils.getColor(this, R.color.green));
                } else {
                    strip.setBackgroundColor(ColorUtils.getColor(this, R.color.greenLight) );
                }
                stepsContainer.addView(v);
            }
        }
    }
}
