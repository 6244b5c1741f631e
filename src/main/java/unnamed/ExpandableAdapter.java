/*
 * Fills an AdapterView from a list by inflating one layout per row and binding it according to
 * mode. getCount, getItem and getView all read through rows(), so they agree on the same list. The
 * constructor stores the single layout id and the single list under every field name. rows() reads
 * groups in mode 2 and items otherwise, so a screen that swaps the list must set the field its
 * mode reads. Rows are recycled when the AdapterView supplies a convertView, so each mode rebinds
 * every view it touches.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The list adapter of several simple lists, one row layout each, chosen by mode:
 * 0 NewsList (NotificationItem: the ticker's HTML), 1 NotificationsActivity (NotificationItem:
 * title, text, date, image), 2 FAQ (ExpandableGroup: a question whose answers open on a tap),
 * 3 ReferralList (HashMap first_name, last_name, mobile), 4 TodaysSale legend (HashMap
 * operator_name, icon, amount). The screens set the row layout as layoutId, layoutResId or
 * layoutResource and the rows as items or groups; all name the same values.
 */
public class ExpandableAdapter<T> extends BaseAdapter {
    public Context context;
    public ArrayList items;
    public ArrayList groups;
    public int layoutId;
    public int layoutResId;
    public int layoutResource;
    public final int mode;

    public ExpandableAdapter(int layout, int mode, Context context, ArrayList items) {
        this.layoutId = layout;
        this.layoutResId = layout;
        this.layoutResource = layout;
        this.mode = mode;
        this.context = context;
        this.items = items;
        this.groups = items;
    }

    /**
     * A null list reads as empty, so getCount gives 0 rather than throwing; that empty list is new
     * on each call and is not kept.
     */
    public final ArrayList rows() {
        ArrayList rows = mode == 2 ? groups : items;
        return rows == null ? new ArrayList() : rows;
    }

    /**
     * The first non-zero id wins, in the order layoutId, layoutResId, layoutResource.
     */
    public final int layout() {
        return layoutId != 0 ? layoutId : layoutResId != 0 ? layoutResId : layoutResource;
    }

    @Override
    public int getCount() {
        return rows().size();
    }

    @Override
    public Object getItem(int position) {
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids move when the rows are filtered or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and the views below are looked up by id inside it, so
        // it must come from the same layout.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout(), parent, false);
        Object item = getItem(position);
        switch (mode) {
            case 0: {
                NotificationItem news = (NotificationItem) item;
                ((TextView) row.findViewById(R.id.news_text)).setText(AppUtils.fromHtmlCompat(news.htmlCode));
                break;
            }
            case 1: {
                NotificationItem notification = (NotificationItem) item;
                ((TextView) row.findViewById(R.id.notification_title)).setText(notification.title);
                ((TextView) row.findViewById(R.id.notification_content)).setText(notification.content);
                ((TextView) row.findViewById(R.id.notification_date)).setText(notification.date);
                ImageView image = row.findViewById(R.id.notification_image);
                // A missing or blank URL hides the image. The other branch sets it visible again,
                // so a recycled row that hid its image shows one for the next notification that
                // has a URL.
                if (notification.imageUrl == null || notification.imageUrl.trim().isEmpty()) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                    AppUtils.loadImage(context, image, notification.imageUrl);
                }
                break;
            }
            case 2: {
                ExpandableGroup group = (ExpandableGroup) item;
                TextView question = row.findViewById(R.id.name);
                final LinearLayout answers = row.findViewById(R.id.faq_answers);
                question.setText(group.title);
                // Clearing first stops a recycled row from stacking the previous topic's answers
                // under the new ones.
                answers.removeAllViews();
                for (Object line : group.items) {
                    TextView answer = new TextView(context);
                    answer.setText(AppUtils.fromHtmlCompat(String.valueOf(line)));
                    answers.addView(answer);
                }
                // Each bind starts collapsed, so a topic opened before scrolling shows closed when
                // its row is reused.
                answers.setVisibility(View.GONE);
                question.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap toggles only this row's answer list, which the listener captured
                        // when the row was bound.
                        answers.setVisibility(answers.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                });
                break;
            }
            case 3: {
                HashMap referral = (HashMap) item;
                ((TextView) row.findViewById(R.id.referral_name)).setText(referral.get("first_name") + " " + referral.get("last_name"));
                ((TextView) row.findViewById(R.id.referral_mobile)).setText(String.valueOf(referral.get("mobile")));
                break;
            }
            default: {
                HashMap sale = (HashMap) item;
                ((TextView) row.findViewById(R.id.legend_name)).setText(String.valueOf(sale.get("operator_name")));
                ((TextView) row.findViewById(R.id.legend_amount)).setText(String.valueOf(sale.get("amount")));
                // The icon value is appended to ApiUrls.operatorImageUrl to form the image
                // address.
                AppUtils.loadImage(context, (ImageView) row.findViewById(R.id.legend_icon), ApiUrls.operatorImageUrl + sale.get("icon"));
            }
        }
        return row;
    }
}
