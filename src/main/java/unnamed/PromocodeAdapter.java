/*
 * Each row is inflated afresh and filled with the code and its description, then tested by
 * isApplicable against the host's rechargeAmount and operatorId. Dimmed rows get no listener. A
 * tapped applicable row sets the OK result on SelectPromocode and finishes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalneren.R;
import com.zalneren.home.SelectPromocode;

import org.json.JSONArray;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * SelectPromocode's rows (HashMaps of the promocode reply). A code applies when the recharge
 * amount reaches its min_amount and its operators list is empty or holds the recharge's operator;
 * other codes are shown dimmed and can't be picked. A tap on an applicable code returns
 * promocode_id, promocode and description (request 1234).
 */
public class PromocodeAdapter extends ArrayAdapter {
    public final SelectPromocode host;
    public final SelectPromocode context;
    public final ArrayList items;

    public PromocodeAdapter(SelectPromocode host, SelectPromocode context, ArrayList items) {
        super(context, R.layout.promocode_item, items);
        this.host = host;
        this.context = context;
        this.items = items;
    }

    public final boolean isApplicable(HashMap<String, String> promo) {
        try {
            // A null or unparsable rechargeAmount or min_amount makes the code inapplicable.
            // Example: amount "99" against min_amount "100" compares below and fails; "100"
            // against "100.00" compares equal, so it passes.
            BigDecimal amount = new BigDecimal(host.rechargeAmount);
            if (amount.compareTo(new BigDecimal(promo.get("min_amount"))) < 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        try {
            // Unlike the amount check, a missing or malformed operators value lands in the catch
            // below and makes the code apply to every operator.
            JSONArray operators = new JSONArray(promo.get("operators"));
            if (operators.length() == 0) {
                return true;
            }
            for (int i = 0; i < operators.length(); i++) {
                Object operator = operators.get(i);
                // Entries may be objects carrying operator_id or plain values; both become
                // strings, so 5 and "5" each match operatorId "5".
                String id = operator instanceof org.json.JSONObject ? ((org.json.JSONObject) operator).optString("operator_id") : String.valueOf(operator);
                if (id.equals(host.operatorId)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so the dimmed alpha and click listener of one code can't
        // carry over to another code's row.
        View rowView = LayoutInflater.from(context).inflate(R.layout.promocode_item, null);
        TextView codeView = (TextView) rowView.findViewById(R.id.promocode_label);
        TextView descriptionView = (TextView) rowView.findViewById(R.id.promocode_description);

        final HashMap<String, String> promo = (HashMap<String, String>) items.get(position);
        codeView.setText(promo.get("promocode"));
        descriptionView.setText(promo.get("description"));

        if (!isApplicable(promo)) {
            rowView.setAlpha(0.5f);
            // The early return leaves dimmed rows with no click listener and no click effect.
            return rowView;
        }
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("promocode_id", promo.get("promocode_id"));
                intent.putExtra("promocode", promo.get("promocode"));
                intent.putExtra("description", promo.get("description"));
                host.setResult(Activity.RESULT_OK, intent);
                host.finish();
            }
        });
        ViewUtils.applyClickEffect(rowView);
        return rowView;
    }
}
