/*
 * Shows QR collection records as a paged list, plus a column chart of amounts keyed by date.
 * onCreate starts two requests: the list request, whose reply goes to a holder object targeting
 * this activity, and the chart request, whose reply comes to onResponse. showItems builds the
 * RecyclerView setup on the first page and appends rows on later pages, keeping offset equal to
 * the number of items loaded, and loadPage sends that offset to get the next page. onResponse
 * turns the date-keyed amounts into chart points and builds AnyChart JavaScript statements for a
 * column chart, then gives the chart to chartView.
 */
package com.zalneren.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.anychart.AnyChartView;
import com.zalneren.R;
import com.zalneren.views.EmptyRecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DataObserver;
import unnamed.FormUtils;
import unnamed.ItemDelegate;
import unnamed.ItemList;
import unnamed.ItemViewBinder;
import unnamed.LoadMoreHelper;
import unnamed.ReportAdapter;
import unnamed.ApiResponseListener;
import unnamed.ScrollCallback;
import unnamed.TaggedHolder;
import unnamed.TaskHolder;
import unnamed.b14;
import unnamed.k;
import unnamed.r84;
import unnamed.wy;
import unnamed.zm;

public class QRCollectionReport extends BaseActivity implements ApiResponseListener {

    public EmptyRecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyLayout;
    public AnyChartView chartView;
    public LoadMoreHelper loadMoreHelper;
    public ReportAdapter adapter;
    public ItemList items;
    /**
     * offset is the count of items already in items and is what loadPage sends; totalCount is
     * compared with it after each page.
     */
    public int offset = 0;
    public int totalCount = 0;

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    public QRCollectionReport() {
        // Gives items a value before any page arrives; showItems replaces it when the first page
        // is shown.
        this.items = new ItemList(1);
    }

    /**
     * Asks for the records after those already shown, with the offset passed through
     * AppUtils.encryptAes before sending. The holder, whose target is this activity, is the
     * listener here, so this reply does not come through onResponse.
     */
    public final void loadPage(){
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", AppUtils.encryptAes(String.valueOf(this.offset)));
        TaskHolder holder = new TaskHolder(18, false);
        holder.target = this;
        new ApiRequestTask(this, QRCollectionReport.this, ApiUrls.QR_COLLECTION_PAGE, params, holder, false).execute();
    }

    @SuppressWarnings("unchecked")
    public final void showItems(final ArrayList list) {
        // offset is zero only until a page has been shown, so this branch does the one-time setup
        // of adapter, layout manager, item binder, load-more scroll listener, data observer and
        // drag helper; later pages take the else branch.
        if(this.offset == 0) {
            // setup the adapter for the first time
            adapter = new ReportAdapter();
            recyclerView.setAdapter(adapter);

            // add a layout manager
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(linearLayoutManager);

            // A fresh list replaces the one made in the constructor, and the first page's records
            // fill it.
            items = new ItemList(1);
            items.replaceAll(list);

            ItemViewBinder itemViewBinder = new ItemViewBinder();
            itemViewBinder.host = this;
            itemViewBinder.layoutResId = R.layout.qr_collection_list_item;

            ItemDelegate[] binders = {itemViewBinder};
            Collections.addAll(adapter.binders, binders);

            adapter.setItemList(items);
            loadMoreHelper = new LoadMoreHelper(this, recyclerView, 1);
            adapter.addScrollListener(loadMoreHelper);
            adapter.observable.registerObserver(new DataObserver(this, 2));
            recyclerView.attachDragHelper(adapter.dragHelper, -1);
            ScrollCallback scrollCallback = new ScrollCallback(adapter, this);
            // The callbacks list is created on first use so the scroll callback can be added.
            if (itemViewBinder.callbacks == null) {
                itemViewBinder.callbacks = new ArrayList<>();
            }
            itemViewBinder.callbacks.add(scrollCallback);
        } else {
            // Later pages are appended, the load-more helper's loading flag is cleared and it is
            // started again unless stopped, then the adapter is told the data changed.
            items.addAll(list);
            loadMoreHelper.loading = false;
            if (!loadMoreHelper.stopped) {
                loadMoreHelper.start();
            }
            adapter.observable.notifyChanged();
        }
        // offset follows the total size rather than adding the page size, so after a first page of
        // 20 and a second of 20 it is 40, and the next loadPage asks from position 40.
        offset = items.items.size();

        recyclerView.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.GONE);
        // When the loaded count equals totalCount, start is called on the load-more helper.
        if(offset == totalCount){
            loadMoreHelper.start();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_collection_report_activity);

        toolbar().setTitle(R.string.qr_collection);
        toolbar().showTitle();
        toolbar().setHomeButtonEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        emptyLayout = findViewById(R.id.empty_layout);
        chartView = findViewById(R.id.chartView);

        // The empty view is attached before any data exists, while the shimmer covers the hidden
        // list.
        recyclerView.setEmptyView(emptyLayout);
        shimmerLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        {
            // The list request sends an empty parameter map, and its holder targets this activity
            // the same way loadPage does.
            TaggedHolder holder = new TaggedHolder(17, false);
            holder.target = this;
            HashMap<String, String> params = new HashMap<>();
            new ApiRequestTask(this, this, ApiUrls.QR_COLLECTION_LIST, params, holder, false).execute();
        }

        // Only this chart request uses the activity itself as listener, so onResponse below
        // handles chart data.
        new ApiRequestTask(this, this, ApiUrls.QR_COLLECTION_CHART, new HashMap<String, String>(), this, false).execute();
    }

    @Override
    public final void onResponse(final String response, final boolean error) {
        // On error the chart is left unset.
        if(!error) {
            final ArrayList<r84> value = new ArrayList<>();
            try {
                JSONObject responseObj = new JSONObject(response);
                {
                    // Each key is expected to be a yyyy-MM-dd date and each value an amount. The
                    // key becomes a two-digit day plus short month name for the x axis. Keys that
                    // fail to parse leave date null and are skipped, and amounts that fail to
                    // parse become zero.
                    Iterator<String> it = responseObj.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String headerText = responseObj.getString(key);
                        String date = null;
                        try {
                            Date inputDate = new SimpleDateFormat("yyyy-MM-dd").parse(key);
                            date = new SimpleDateFormat("dd MMM").format(inputDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        BigDecimal decimalHeaderText;
                        try {
                            decimalHeaderText = new BigDecimal(headerText);
                        } catch (Exception e2) {
                            decimalHeaderText = BigDecimal.ZERO;
                        }

                        if (date != null) {
                            Double amount = decimalHeaderText.doubleValue();
                            r84 entry = new r84();
                            HashMap entryValues = new HashMap<>();
                            entry.a = entryValues;
                            entryValues.put("x", date);
                            entryValues.put("value", amount.toString());
                            value.add(entry);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure stops the parsing, but the points collected before it are still
                // charted.
                e.printStackTrace();
            }

            //Bar Chart
            Double zero = 0.0;
            wy bar = new wy(4, false);
            // Each JavaScript object gets a variable name with a freshly incremented number
            // suffix, so later statements such as the color or tooltip calls refer to the object
            // made just before. Each variable is assigned before the statements that use it.
            bar.b = "cartesian" + ++zm.c;
            k.m().a((String) bar.b + " = anychart.column();");
            Locale locale = Locale.US;
            String columnCall = FormUtils.appendAll((String) bar.b, ".column(%s)", new StringBuilder());
            // The points are written into a JavaScript array literal that becomes the argument of
            // the column call.
            StringBuilder data = FormUtils.newBuilder("[");
            for (int i = 0; i < value.size(); i++) {
                data.append(value.get(i).a());
                data.append(", ");
            }
            if (!value.isEmpty()) {
                data.setLength(data.length() - 1);
            }
            String columnJs = String.format(locale, columnCall, data.append("]").toString());
            String column = "column" + ++zm.c;
            k.m().a(column + " = " + columnJs + ";");
            String color = getResources().getString(2132018136);
            k.m().a(String.format(locale, column.concat(".color(%s);"), zm.s(color)));

            // Tooltip of the column series
            zm columnTooltip = new b14(column.concat(".tooltip()"));
            // The tooltip title shows the point's x label, and the tooltip sits centre-bottom, 0
            // horizontally and 5 vertically from its anchor.
            k.m().a(String.format(locale, FormUtils.appendAll((String) columnTooltip.b, ".titleFormat(%s);", new StringBuilder()), zm.s("{%X}")));
            k.m().a(String.format(locale, FormUtils.appendAll((String) columnTooltip.b, ".position(%s);", new StringBuilder()), "\"center-bottom\""));
            k.m().a(String.format(locale, FormUtils.appendAll((String) columnTooltip.b, ".anchor(%s);", new StringBuilder()), "\"center-bottom\""));
            k.m().a(String.format(locale, FormUtils.appendAll((String) columnTooltip.b, ".offsetX(%s);", new StringBuilder()), zero));
            Double offsetY = 5.0;
            k.m().a(String.format(locale, FormUtils.appendAll((String) columnTooltip.b, ".offsetY(%s);", new StringBuilder()), offsetY));
            // Values are shown with the currency sign and a space as the thousands separator; the
            // y-axis labels below use the same format.
            k.m().a(String.format(locale, FormUtils.appendAll((String) columnTooltip.b, ".format(%s);", new StringBuilder()),
                    zm.s("\u20b9{%Value}{groupsSeparator: }")));

            // false is passed both to animation and to credits().enabled.
            Boolean disabled = Boolean.FALSE;
            k.m().a(String.format(locale, FormUtils.appendAll((String) bar.b, ".animation(%s);", new StringBuilder()), disabled));
            String creditsCall = FormUtils.appendAll((String) bar.b, ".credits()", new StringBuilder());
            String credits = "chartCredits" + ++zm.c;
            k.m().a(credits + " = " + creditsCall + ";");
            k.m().a(String.format(locale, credits.concat(".enabled(%s);"), disabled));

            //Y axis Scale
            String yScaleCall = FormUtils.appendAll((String) bar.b, ".yScale()", new StringBuilder());
            String yScale = "linear" + ++zm.c;
            k.m().a(yScale + " = " + yScaleCall + ";");
            // The y scale starts at zero, so bar heights stay proportional to the amounts.
            k.m().a(String.format(locale, yScale.concat(".minimum(%s);"), zero));
            Integer axisIndex = 0;
            String yAxisCall = String.format(locale, FormUtils.appendAll((String) bar.b, ".yAxis(%s)", new StringBuilder()), axisIndex);
            String yAxis = "linear" + ++zm.c;
            k.m().a(yAxis + " = " + yAxisCall + ";");
            String labelsCall = yAxis.concat(".labels()");
            String yFactory = "labelsFactory" + ++zm.c;
            k.m().a(yFactory + " = " + labelsCall + ";");
            k.m().a(String.format(locale, yFactory.concat(".format(%s);"), zm.s("\u20b9{%Value}{groupsSeparator: }")));

            //Tooltip
            zm tooltip = new b14(FormUtils.appendAll((String) bar.b, ".tooltip()", new StringBuilder()));
            // Tooltips are positioned at the hovered point rather than following the pointer.
            k.m().a(String.format(locale, FormUtils.appendAll((String) tooltip.b, ".positionMode(%s);", new StringBuilder()), "\"point\""));

            //Hover mode on X axis
            String interactivityCall = FormUtils.appendAll((String) bar.b, ".interactivity()", new StringBuilder());
            String interactivity = "interactivity" + ++zm.c;
            k.m().a(interactivity + " = " + interactivityCall + ";");
            // The by-x hover mode highlights everything that shares the hovered x value.
            k.m().a(String.format(locale, interactivity.concat(".hoverMode(%s);"), "\"by-x\""));

            // The chart is handed over only after all the statements above have been built.
            chartView.setChart(bar);
        }
    }
}
