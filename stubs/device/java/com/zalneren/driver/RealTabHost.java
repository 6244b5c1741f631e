/*
 * The device's TabHost is Android's own: Robolectric's built-in ShadowTabHost (and its ShadowTabSpec) keeps tabs in a list
 * of its own and never puts their indicators into the TabWidget, so screens that read the tab row
 * (Registration hides its third tab, ReportsFragment switches tabs) would fail. This shadow,
 * registered in robolectric.properties, replaces it and implements nothing: every TabHost method
 * runs as on a phone.
 */
package com.zalneren.driver;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The tab specs are Android's own too (the built-in shadow keeps their indicators to itself). */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
