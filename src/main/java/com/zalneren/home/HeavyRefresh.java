package com.zalneren.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.RechargeHistoryClickListener;
import unnamed.ApiRequestTask;
import unnamed.AppUtils;
import unnamed.BitmapEntry;
import unnamed.DialogParams;
import unnamed.DialogBuilder;
import unnamed.FormUtils;
import unnamed.ApiResponseListener;
import unnamed.ContextUtils;
import unnamed.OperatorAdapter;
import unnamed.ViewUtils;
import unnamed.BaseActivity;

/**
 * Two-step recharge screen: it loads the operators for a service into a grid, then on proceed
 * requests details for the chosen operator and number and shows them in a dialog. Both replies
 * arrive at the same listener, so currentStage decides how each one is read.
 */
public class HeavyRefresh extends BaseActivity implements ApiResponseListener
{
    // Stages
    public Integer currentStage = 0;
    /**
     * Stage values are boxed Integers and are compared with compareTo rather than ==, so equality
     * is by value.
     */
    public final Integer operatorStage = 1;
    public final Integer detailStage = 2;

    // Views
    public GridView operatorGrid;
    public EditText mobileNumberInput;
    public Button proceedButton;

    // Others
    public String serviceId = "";

    @Override
    public final boolean onSupportNavigateUp()
    {
        // Up navigation takes the same path as the back button before the default handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    
    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Use this activity's layout
        setContentView( R.layout.activity_heavy_refresh );

        // Set up action bar
        actionBar().setTitleRes( R.string.mobile_recharge_title );
        actionBar().setDefaultTitle();
        actionBar().setHomeButtonEnabled( true );

        // Initialize views
        operatorGrid = findViewById( R.id.grid_recharge_operator );
        mobileNumberInput = findViewById( R.id.input_recharge_mobile );
        proceedButton = findViewById( R.id.button_proceed );

        // Get passed extras from intent
        Intent callingIntent = getIntent();
        // Without this extra, serviceId stays empty and the operator request is still sent with
        // it.
        if ( callingIntent.hasExtra( "service_id" ) ) {
            serviceId = callingIntent.getStringExtra( "service_id" );
        }

        // Initiate
        currentStage = operatorStage;
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put( "service_id", AppUtils.encryptAes( serviceId ) );
        // currentStage was set to operatorStage above so that onResponse reads this reply as the
        // operator list.
        new ApiRequestTask( this, this, ApiUrls.operatorsUrl, requestParams, this, true ).execute();

        // Style buton
        ViewUtils.styleButton( proceedButton );
    }

    /**
     * Handle onclick of proceed button in recharge data entry.
     */
    public void onProceedClick( View button )
    {
        // The checks are chained with else-if, so one click reports only the first failing field.
        Boolean passed = true;

        //
        // Perform validations on the form values

        // Ensure operator is selected
        OperatorAdapter operatorAdapter = (OperatorAdapter) operatorGrid.getAdapter();
        // The adapter is null until the operator list has arrived, and -1 then counts as no
        // selection.
        Integer selectedOperator = ( operatorAdapter != null ) ? operatorAdapter.selectedPosition : -1;
        if ( selectedOperator < 0 ) {
            passed = false;
            AppUtils.showToast( this, getResources().getString( R.string.lbl_select_operator ) );
        }

        // Sanity check the given mobile number
        else if ( FormUtils.isFieldEmpty( mobileNumberInput, "" ) ) {
            passed = false;
            mobileNumberInput.setError( getResources().getString( R.string.error_enter_mobile ) );
            mobileNumberInput.requestFocus();
        }

        //
        // Check if all the validations passed before proceeding
        if ( passed ) {
            //
            // Since all validations passed,
            // collect the given form info and send the request

            // Get selected operator ID
            operatorAdapter = (OperatorAdapter) operatorGrid.getAdapter();
            // Indexing with selectedPosition relies on the check above that it is not negative.
            BitmapEntry values = (BitmapEntry) operatorAdapter.getItem( operatorAdapter.selectedPosition );
            String chosenOperatorId = values.id;

            // Initialize `requestParams` with operator ID and mobile number
            HashMap<String, String> requestParams = new HashMap<String, String>();
            requestParams.put( "operator_id", AppUtils.encryptAes( chosenOperatorId ) );
            FormUtils.addFieldToMap( mobileNumberInput, requestParams, "number" );

            // The stage is switched before sending so the reply is handled as operator details;
            // each later proceed click repeats this.
            currentStage = detailStage;
            String requestUrl = ApiUrls.operatorDetailsUrl;
            new ApiRequestTask( this, this, requestUrl, requestParams, this, true ).execute();
        }
    }

    /**
     * Dispatches on currentStage. A canceled task leaves the UI untouched.
     */
    @Override
    public final void onResponse( String response, boolean canceled )
    {
        // If task was canceled, no need to perform any action on UI
        if ( canceled ) {
            return;
        }

        if ( currentStage.compareTo( operatorStage ) == 0 ) {
            // Stage is Operator Selection

            // Parse data from response JSON
            ArrayList<BitmapEntry> operatorItems = new ArrayList<BitmapEntry>();
            // If status is not "1" or parsing stops part-way, the grid still gets whatever entries
            // were parsed, possibly none.
            try {
                JSONObject jsonObject = new JSONObject( response );
                String responseStatus = jsonObject.getString( "status" );
                if ( responseStatus.equals( "1" ) ) {
                    JSONArray operatorArray = jsonObject.getJSONArray( "data" );
                    for (int index = 0; index < operatorArray.length(); index++ ) {
                        JSONObject operatorObj = operatorArray.getJSONObject( index );
                        String operatorId = operatorObj.getString( "operator_id" );
                        String operatorName = operatorObj.getString( "operator_name" );
                        String operatorIconPath = operatorObj.getString( "icon" );
                        operatorItems.add( new BitmapEntry( operatorId, operatorName, operatorIconPath, null ) );
                    }
                } else {
                    AppUtils.showToast( this, jsonObject.getString( "message" ) );
                }
            } catch ( JSONException e ) {
                e.printStackTrace();
            }

            // Set adapter for our operators grid
            OperatorAdapter operatorsAdapter = new OperatorAdapter( this, R.layout.grid_item_operator, operatorItems );
            // A fresh adapter starts with no selection, so any earlier pick is cleared and must be
            // made again.
            operatorsAdapter.selectedPosition = -1;
            operatorsAdapter.context = this;
            operatorsAdapter.layoutResourceId = R.layout.grid_item_operator;
            operatorsAdapter.items = operatorItems;
            operatorGrid.setAdapter( operatorsAdapter );
        }

        else if ( currentStage.compareTo( detailStage ) == 0 ) {
            // Stage is Operator Details

            try {
                // Get corresponding response data for selected operator
                JSONObject jsonObject = new JSONObject( response );
                // Any exception in this stage, from JSON or from the views, is caught below,
                // logged and reported with a toast, so no dialog appears.
                String responseStatus = jsonObject.getString( "status" );

                // Get corresponding view references from layout
                DialogBuilder builder = new DialogBuilder( this );
                View view = LayoutInflater.from( this ).inflate( R.layout.dialog_heavy_refresh, null );
                ImageView operatorIcon = view.findViewById( R.id.image_operator );
                TextView operatorName = view.findViewById( R.id.text_operator_name );
                TextView mobileNumber = view.findViewById( R.id.text_mobile_number );
                ImageView statusIcon = view.findViewById( R.id.image_status );
                Button closeButton = view.findViewById( R.id.button_close );
                // On success this layout gets one row per data entry; otherwise it gets a single
                // message row.
                LinearLayout resultLayout = view.findViewById( R.id.layout_result );

                // Show the result rows, or the error message
                if ( responseStatus.equals( "1" ) ) {
                    // Stylize the UI to show positive result
                    statusIcon.setImageResource( R.drawable.ic_circle_check );
                    statusIcon.setColorFilter( ContextUtils.getColor( this, R.color.green_dark ) );

                    // Fetch API response values into multiple views
                    resultLayout.removeAllViews();
                    JSONObject resultObject = jsonObject.getJSONObject( "data" );
                    // Rows appear in the order JSONObject.keys() yields them.
                    Iterator<String> keys = resultObject.keys();
                    while ( keys.hasNext() ) {
                        // Get key string and value Json
                        String key = keys.next();
                        String value = resultObject.getString( key );

                        // Normalize the key string: split it on underscores,
                        // capitalize each word and join the words with spaces
                        String[] splits = ( key.contains( "_" ) ) ? key.split( "_" ) : new String[]{ key };
                        StringBuilder normalizedKeyBuilder = new StringBuilder();
                        for ( String split: splits ) {
                            if ( normalizedKeyBuilder.length() > 0 ) {
                                normalizedKeyBuilder.append( " " );
                            }
                            normalizedKeyBuilder.append( split.substring( 0,1 ).toUpperCase() );
                            normalizedKeyBuilder.append( split.substring( 1 ) );
                        }
                        String normalizedKey = normalizedKeyBuilder.toString();

                        // Inflate one of the rows based on value length
                        LayoutInflater inflater = LayoutInflater.from( this );
                        // Values longer than 50 characters use the vertical row layout. A
                        // 51-character value goes vertical, and a 50-character one stays
                        // horizontal.
                        View resultRow = ( value.length() > 50 )
                                ? inflater.inflate( R.layout.row_plans_inner_vertical, null )
                                : inflater.inflate( R.layout.row_plans_inner_horizontal, null );

                        // Access views and set arrangement and contents
                        TextView keyView = resultRow.findViewById( R.id.text_desc_inner );
                        TextView valueView = resultRow.findViewById( R.id.text_rs_inner );
                        keyView.setText( normalizedKey );
                        valueView.setText( value );
                        resultLayout.addView( resultRow );
                    }
                } else {
                    // Stylize the UI to show negative result
                    statusIcon.setImageResource( R.drawable.ic_warning_circle );
                    statusIcon.setColorFilter( ContextUtils.getColor( this, android.R.color.holo_red_dark ) );

                    // Normalize the single message response into standard structure
                    String message = jsonObject.getString( "message" );

                    // Inflate one of the rows based on value length
                    LayoutInflater inflater = LayoutInflater.from( this );
                    // Uses the same 50-character threshold as the success rows.
                    View resultRow = ( message.length() > 50 )
                            ? inflater.inflate( R.layout.row_plans_inner_vertical, null )
                            : inflater.inflate( R.layout.row_plans_inner_horizontal, null );

                    // Access views and set arrangement and contents
                    TextView keyView = resultRow.findViewById( R.id.text_desc_inner );
                    TextView valueView = resultRow.findViewById( R.id.text_rs_inner );
                    keyView.setText( "Message" );
                    valueView.setText( message );
                    resultLayout.addView( resultRow );
                }

                // Fetch content to put in views
                String mobileNumberStr = mobileNumberInput.getText().toString().trim();
                // The operator shown is read from the grid's selection at the time the reply
                // arrives.
                OperatorAdapter operatorAdapter = (OperatorAdapter) operatorGrid.getAdapter();
                BitmapEntry values = (BitmapEntry) operatorAdapter.getItem( operatorAdapter.selectedPosition );
                // The icon path from the operator list is appended to imageBaseUrl.
                String imagePath = ApiUrls.imageBaseUrl + values.icon;
                String operatorNameStr = values.name;

                // Set the content (texts and image) to the views
                mobileNumber.setText( mobileNumberStr );
                operatorName.setText( operatorNameStr );
                AppUtils.loadImage( this, operatorIcon, imagePath );

                // Set up and display the Dialog
                DialogParams params = (DialogParams) builder.params;
                params.view = view;
                // Back presses and outside touches do not dismiss the dialog. The close button's
                // listener is given the dialog and the response status.
                params.cancelable = false;
                final Dialog dialog = builder.create();
                dialog.show();

                // Attach events
                closeButton.setOnClickListener( new RechargeHistoryClickListener( this, dialog, responseStatus, 3 ) );

                // Style closse button
                ViewUtils.styleButton( closeButton );
            } catch ( Exception e ) {
                e.printStackTrace();
                AppUtils.showToast( this, "Unable to show the operator details. Please try again." );
            }
        }
    }
}
