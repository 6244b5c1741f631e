package com.zalneren.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PlanTabSelectedListener;
import unnamed.PlansPagerAdapter;
import unnamed.ApiUrls;
import unnamed.ApiRequestTask;
import unnamed.AppUtils;
import unnamed.ApiResponseListener;
import unnamed.PlanCategory;
import unnamed.BaseActivity;
import unnamed.PlanValidityItem;

/**
 * This activity shows recharge plans for the
 * operator and circle selected in recharge form.
 */
public class MobilePlansActivity extends BaseActivity implements ApiResponseListener
{
    // Views
    public TabLayout tabLayout;
    public ViewPager plansPager;

    // Others
    public String operatorId;
    public String circleId;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Activity starts here.
     */
    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Use this activity's layout
        setContentView( R.layout.activity_mobile_plans );

        // Set up action bar
        actionBar().setTitleRes( R.string.mobile_plans_title );
        actionBar().setDefaultTitle();
        actionBar().setHomeButtonEnabled( true );

        // Initialize views
        tabLayout = findViewById( R.id.tab_layout_plans );
        plansPager = findViewById( R.id.viewpager_plans );

        // Check the extras in the intent and store them in fields
        Intent callingIntent = getIntent();
        // All three extras are required. If any is missing, no request is made and the tabs and
        // pager stay empty.
        if ( callingIntent.hasExtra( "OperatorID" )
                && callingIntent.hasExtra( "CircleID" )
                && callingIntent.hasExtra( "MobileNumber" ) )
        {
            // Get operator, circle and number
            operatorId = callingIntent.getStringExtra( "OperatorID" );
            circleId = callingIntent.getStringExtra( "CircleID" );
            String mobileNumber = callingIntent.getStringExtra( "MobileNumber" );

            // Prepare request parameters
            HashMap<String, String> requestParams = new HashMap<String, String>();
            requestParams.put( "operator", AppUtils.encryptAes( operatorId ) );
            requestParams.put( "circle", AppUtils.encryptAes( circleId ) );
            requestParams.put( "number", AppUtils.encryptAes( mobileNumber ) );

            // Make the request for mobile plans
            new ApiRequestTask( this, this, ApiUrls.mobilePlansUrl, requestParams, this, true ).execute();
        }
    }

    @Override
    public final void onResponse( String response, boolean canceled )
    {
        // If task was canceled, no need to perform any action on UI
        if ( canceled ) {
            return;
        }

        // Create list of plan categories
        ArrayList<PlanCategory> categories = new ArrayList<>();

        try {
            // Get JSONObject from response string
            JSONObject responseObject = new JSONObject( response );
            // Only status "1" is parsed as plans. Any other status shows the server's message as a
            // toast.
            String status = responseObject.getString( "status" );

            // Proceed if status is fine, else show warning
            if ( status.equals( "1" ) ) {
                // Get data item from JSONObject
                JSONObject categoryObject = responseObject.getJSONObject( "data" );

                // Iterate through all the categories
                Iterator<String> categoryCursor = categoryObject.keys();
                // Each key under "data" becomes one tab titled with that key, in the order keys()
                // yields them.
                while ( categoryCursor.hasNext() ) {
                    // Category plans
                    String categoryName = categoryCursor.next();
                    JSONArray plansArray = categoryObject.getJSONArray( categoryName );
                    ArrayList<PlanValidityItem> categoryPlans = new ArrayList<>();
                    // Every plan must carry "rs", "desc" and "validity". A missing one throws and
                    // stops parsing, and only the categories completed before that point are
                    // shown.
                    for ( int i = 0; i < plansArray.length(); i++ )
                    {
                        // Get JSONObject from JSONArray
                        JSONObject planObject = plansArray.getJSONObject( i );

                        // Get plan value items
                        String amount = planObject.getString( "rs" );
                        String planDescription = planObject.getString( "desc" );
                        String validity = planObject.getString( "validity" );

                        // Put those items in a plan validity item
                        PlanValidityItem planValidityItem = new PlanValidityItem();
                        planValidityItem.description = planDescription;
                        planValidityItem.amount = amount;
                        planValidityItem.validity = validity;
                        categoryPlans.add( planValidityItem );
                    }

                    new ArrayList<>();

                    // Store the plans list in category,
                    // and add it into categories list
                    PlanCategory category = new PlanCategory();
                    category.tabTitle = categoryName;
                    category.categoryItems = categoryPlans;
                    categories.add( category );
                }
            } else {
                AppUtils.showToast( this, responseObject.getString( "message" ) );
            }

        } catch ( JSONException e ) {
            e.printStackTrace();
            AppUtils.showToast( this, "Unable to load plans. Please try again." );
        }




        // Add tab items to the tab layout
        PlanCategory category;
        // Tabs are built even after a failed response, so an empty categories list leaves the
        // layout with no new tabs.
        for ( int i = 0; i < categories.size(); i++ ) {
            category = categories.get( i );
            TabLayout.Tab tab = tabLayout.newTab();
            String name = category.tabTitle;
            // TextUtils.isEmpty(null) is always true, so the content description is set whenever
            // the name is non-empty.
            if ( TextUtils.isEmpty( null ) && !TextUtils.isEmpty( name ) ) {
                tab.setContentDescription( name );
            }
            tab.setText( name );
            tabLayout.addTab( tab, tabLayout.getTabCount() == 0 );
        }

        // Set up adapter for ViewPager
        PlansPagerAdapter adapter = new PlansPagerAdapter( supportFragmentManager(), tabLayout.getTabCount(), categories );
        plansPager.setAdapter( adapter );

        // Keep the tabs in sync with pager swipes
        plansPager.addOnPageChangeListener( new TabLayout.TabLayoutOnPageChangeListener( tabLayout ) );

        // Add OnTabSelectedListener Implementations
        PlanTabSelectedListener tabSelectedListener = new PlanTabSelectedListener( this, 0 );
        tabLayout.addOnTabSelectedListener( tabSelectedListener );
    }
}
