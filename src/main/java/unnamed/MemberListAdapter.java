/*
 * Draws one member per row from a list of HashMaps and puts a call listener on each mobile number.
 * MemberReport builds the adapter with its rows and passes itself as both report and context.
 * filter and phone are written from outside: by the search listener, and by the call listener just
 * before it dials.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalneren.R;
import com.zalneren.reports.MemberReport;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * MemberReport's list of members (HashMap rows of MemberReport.onResponse). It is also the host of
 * the search (SearchFilterListener case 1 keeps its FilterDelegate in filter) and of the call
 * action (RowClickListener case 8 puts the tapped mobile number into phone and dials it through
 * report, asking CALL_PHONE first).
 */
public final class MemberListAdapter extends ArrayAdapter {
    public final MemberReport report;
    public final MemberReport context;
    public final ArrayList items;
    /**
     * Set from outside by the search listener; it is null until then.
     */
    public FilterDelegate filter;
    /**
     * Written by the call listener when a number is tapped, then used for the call.
     */
    public String phone;

    public MemberListAdapter(MemberReport report, MemberReport context, ArrayList items) {
        super(context, R.layout.member_report_row, items);
        this.report = report;
        this.context = context;
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflated anew for each position; convertView is ignored.
        View rowView = LayoutInflater.from(context).inflate(R.layout.member_report_row, null);

        TextView nameLabel = (TextView) rowView.findViewById(R.id.member_name_label);
        TextView idLabel = (TextView) rowView.findViewById(R.id.member_id_label);
        TextView businessLabel = (TextView) rowView.findViewById(R.id.member_business_label);
        TextView mobileLabel = (TextView) rowView.findViewById(R.id.member_mobile_label);
        TextView balanceLabel = (TextView) rowView.findViewById(R.id.member_balance_label);
        TextView packageLabel = (TextView) rowView.findViewById(R.id.member_package_label);
        TextView remarkLabel = (TextView) rowView.findViewById(R.id.member_remark_label);

        // Rows are read from items, not getItem, so they must be HashMaps with String values under
        // these keys.
        HashMap map = (HashMap) items.get(position);
        nameLabel.setText((String) map.get("member_name"));
        idLabel.setText((String) map.get("customer_display_id"));
        businessLabel.setText((String) map.get("business_name"));
        mobileLabel.setText((String) map.get("mobile_number"));
        // The balance is concatenated rather than cast, so a non-String value still prints after
        // the rupee sign.
        balanceLabel.setText("\u20b9 " + map.get("balance"));
        packageLabel.setText((String) map.get("package_name"));
        remarkLabel.setText((String) map.get("account_lock_remark"));

        // Empty optional values leave their lines out.
        businessLabel.setVisibility("".equals(map.get("business_name")) ? View.GONE : View.VISIBLE);
        packageLabel.setVisibility("".equals(map.get("package_name")) ? View.GONE : View.VISIBLE);
        remarkLabel.setVisibility("".equals(map.get("account_lock_remark")) ? View.GONE : View.VISIBLE);

        // Each row gets its own listener holding its mobileLabel, so the number dialled is the one
        // shown on that row.
        mobileLabel.setOnClickListener(new RowClickListener(8, this, mobileLabel));
        return rowView;
    }
}
