/*
 * Array adapter that renders one of two row types from a shared list. In transaction mode
 * (viewType 0), each item is a TransactionItem showing operator image, mobile number, amount,
 * transaction id, date, commission and service type. In any other mode, each item is a WalletEntry
 * showing a date, a signed amount coloured by credit or debit, the balance, an optional remark,
 * and a label and icon picked from its type code. The wallet icon and swatch are tinted with a
 * random colour. Each getView call inflates a new row from the layout chosen at construction.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;

public final class TransactionListAdapter extends ArrayAdapter {
    public final BaseActivity context;
    public final int layoutResourceId;
    public final ArrayList items;
    public final int viewType;
    public TransactionListAdapter(BaseActivity context, ArrayList items, int viewType) {
        // viewType 1 selects grid_row and any other value selects list_row. The same choice is
        // stored in layoutResourceId below.
        super(context, (viewType==1?R.layout.grid_row:R.layout.list_row), items);
        this.viewType=viewType;
        this.context = context;
        // Recomputes the layout the super constructor received, so getView inflates the matching
        // row.
        this.layoutResourceId = (viewType==1?R.layout.grid_row:R.layout.list_row);
        this.items = items;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The inflater comes from the activity context, so rows pick up that activity's theme.
        LayoutInflater inflater=LayoutInflater.from(context);
        // With a null root, the inflated row is returned detached, and no layout parameters are
        // generated for its root.
        View row = inflater.inflate(layoutResourceId, null);
        // Only viewType 0 binds TransactionItem. Any other value, including 1, takes the wallet
        // branch, so the list items must match the type the adapter was built with.
        if(this.viewType==0)
        {
            ImageView imgIcon = row.findViewById(R.id.imgIcon);
            TextView txtName=row.findViewById(R.id.txtAgent);
            TextView txtSubTitle=row.findViewById(R.id.txtSubtitle);
            TextView txtAmount=row.findViewById(R.id.txtAmount);
            TextView txtRate=row.findViewById(R.id.txtRate);
            TextView txtTxId=row.findViewById(R.id.txtTxId);
            TextView txtTxDate=row.findViewById(R.id.txtTxDate);
            TextView txtTake=row.findViewById(R.id.txtTake);
            TextView txtTxStatus=row.findViewById(R.id.txtT1);


            // The label text is the take string with ": " appended.
            txtTake.setText(context.getResources().getString(R.string.take)+": ");



            // The cast throws ClassCastException if the list holds anything other than
            // TransactionItem in this mode.
            TransactionItem item = (TransactionItem)items.get(position);
            // operatorImage must be non-null: it is concatenated here and compared with equals below.
            AppUtils.loadImage(context, imgIcon, ApiUrls.baseUrl + item.operatorImage);
            // The mobile number goes into the view with id txtAgent.
            txtName.setText(item.mobileNumber);
            txtSubTitle.setText(item.operatorName);

            // Amounts are shown as a rupee sign followed by the item's value in string form.
            txtAmount.setText("₹ " + item.rechargeAmount);
            // View ids do not match their contents: txtRate shows the transaction id, txtTxId the
            // date, and txtTxDate the commission.
            txtRate.setText("Tx. ID. "+item.transactionId);
            txtTxId.setText(item.transactionDate);
            txtTxDate.setText("₹ " + item.commission);
            // The operator name is shown only when the image path is the empty string. Otherwise
            // the image stands in for the name.
            if(item.operatorImage.equals(""))
            {
                txtSubTitle.setVisibility(View.VISIBLE);
            }
            else
            {
                txtSubTitle.setVisibility(View.GONE);
            }

            // The view with id txtT1 holds the service type.
            txtTxStatus.setText(item.serviceType);
        }
        else
        {
            View colorView =  row.findViewById(R.id.viewColor);
            // viewColor only carries the random colour as its background.
            ImageView imgIcon = row.findViewById(R.id.imgType);

            TextView txtOut = row.findViewById(R.id.txtType);
            TextView txtAmount = row.findViewById(R.id.txtAmount);
            TextView txtReference = row.findViewById(R.id.txtName);
            TextView txtBalance = row.findViewById(R.id.txtBalance);
            TextView txtComment = row.findViewById(R.id.txtComment);
            TextView txtDate = row.findViewById(R.id.txtDate);

            // Comment and date start hidden. The comment is shown again below only when a remark
            // exists, while the date view stays hidden.
            txtComment.setVisibility(View.GONE);
            txtDate.setVisibility(View.GONE);

            // The cast throws ClassCastException if a non-WalletEntry item reaches this branch.
            WalletEntry item = (WalletEntry)items.get(position);
            // The entry's date is what fills the view with id txtName.
            String title = item.date;

            BigDecimal credit = item.creditAmount;
            BigDecimal debit = item.debitAmount;

            String txNote = item.remark;

            txtReference.setText(title);

            // compareTo returning 1 means greater than zero. Credit wins when both amounts are
            // positive. For example, credit 50 with debit 20 shows "+ ₹ 50" in green.
            if (credit.compareTo(BigDecimal.ZERO) == 1) {
                txtAmount.setTextColor(context.getResources().getColor(R.color.green));
                // toPlainString avoids scientific notation, so 1E+3 is shown as 1000.
                txtAmount.setText("+ ₹ " + credit.toPlainString());
            } else if (debit.compareTo(BigDecimal.ZERO) == 1) {
                // Debit shows in the platform's holo_red_dark with a minus sign. For example,
                // debit 20 with credit 0 gives "- ₹ 20".
                txtAmount.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                txtAmount.setText("- ₹ " + debit.toPlainString());
            } else {
                // When neither amount is positive, the row is shown as a green credit. For
                // example, credit 0 gives "+ ₹ 0".
                txtAmount.setTextColor(context.getResources().getColor(R.color.green));
                txtAmount.setText("+ ₹ " + credit.toPlainString());
            }

            // walletBalance, creditAmount and debitAmount are all dereferenced directly, so each
            // must be non-null.
            txtBalance.setText("₹ "+item.walletBalance.toPlainString());

            // A null remark keeps the comment hidden, but an empty remark still makes it visible.
            if (txNote != null) {
                txtComment.setText(txNote);
                txtComment.setVisibility(View.VISIBLE);
            }


            // Label and icon by transaction type code, tinted with a random color
            String type = item.type;
            Random rnd=new Random();
            // Each channel is drawn from 0 to 255 with alpha fixed at 255, so the tint is opaque.
            // A fresh colour is picked on every getView call, including when the same position is
            // bound again.
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            colorView.setBackgroundColor(color);
            // The same colour tints both the side swatch and the icon, so the pair stays matched
            // within a row.
            imgIcon.setColorFilter(color);
            // Code 1 is tested by plain string equality with "1", while later codes go through
            // Awallet.matchesCode. The first matching branch wins.
            if (type.equals(Integer.valueOf(1).toString())) {
                txtOut.setText(R.string.transfer);
                imgIcon.setImageResource(R.drawable.send);

            } else if (Awallet.matchesCode(2, type)) {
                // Code 2 shares its label and icon with code 21 below.
                txtOut.setText(R.string.take);
                imgIcon.setImageResource(R.drawable.take);
            } else if (Awallet.matchesCode(3, type)) {
                txtOut.setText(R.string.buy_tokens);
                imgIcon.setImageResource(R.drawable.buy);
            } else if (Awallet.matchesCode(4, type)) {
                txtOut.setText(R.string.postpaid_payment);
                imgIcon.setImageResource(R.drawable.postpaid);
            } else if (Awallet.matchesCode(5, type)) {
                txtOut.setText(R.string.postpaid_referal);
                imgIcon.setImageResource(R.drawable.referal);
            } else if (Awallet.matchesCode(6, type)) {
                // Codes 6 and 22 share the transfer_to_wallet label and the transfer icon.
                txtOut.setText(R.string.transfer_to_wallet);
                imgIcon.setImageResource(R.drawable.transfer);
            } else if (Awallet.matchesCode(7, type)) {
                txtOut.setText(R.string.paid_to_owner);
                imgIcon.setImageResource(R.drawable.owner_paid);
            } else if (Awallet.matchesCode(8, type)) {
                txtOut.setText(R.string.take_to_wallet);
                imgIcon.setImageResource(R.drawable.take_wallet);
            } else if (Awallet.matchesCode(9, type)) {
                txtOut.setText(R.string.buy_tokens_in_wallet);
                imgIcon.setImageResource(R.drawable.buy_wallet);
            } else if (Awallet.matchesCode(10, type)) {
                txtOut.setText(R.string.buy_tokens_in_balance);
                imgIcon.setImageResource(R.drawable.buy_bal);
            } else if (Awallet.matchesCode(11, type)) {
                txtOut.setText(R.string.tokens_paid);
                imgIcon.setImageResource(R.drawable.postpaid);
            } else if (Awallet.matchesCode(12, type)) {
                txtOut.setText(R.string.paytoken_order_referal);
                imgIcon.setImageResource(R.drawable.take);
            } else if (Awallet.matchesCode(13, type)) {
                txtOut.setText(R.string.payment_referal);
                imgIcon.setImageResource(R.drawable.referal);
            } else if (Awallet.matchesCode(14, type)) {
                txtOut.setText(R.string.account_cycle_incetive);
                imgIcon.setImageResource(R.drawable.owner_paid);
            } else if (Awallet.matchesCode(15, type)) {
                txtOut.setText(R.string.buy_ptoken);
                imgIcon.setImageResource(R.drawable.buy_wallet);
            } else if (Awallet.matchesCode(16, type)) {
                txtOut.setText(R.string.statecated_rate_ptoken);
                imgIcon.setImageResource(R.drawable.rating);
            } else if (Awallet.matchesCode(20, type) || Awallet.matchesCode(23, type) || Awallet.matchesCode(24, type)) {
                // Codes 20, 23 and 24 all map to the balance_add label with the cash icon.
                txtOut.setText(R.string.balance_add);
                imgIcon.setImageResource(R.drawable.cash);
            } else if (Awallet.matchesCode(21, type)) {
                txtOut.setText(R.string.take);
                imgIcon.setImageResource(R.drawable.take);
            } else if (Awallet.matchesCode(22, type)) {
                txtOut.setText(R.string.transfer_to_wallet);
                imgIcon.setImageResource(R.drawable.transfer);
            } else if (Awallet.matchesCode(25, type)) {
                txtOut.setText(R.string.points_to_balance);
                imgIcon.setImageResource(R.drawable.transfer_n);
            } else if (Awallet.matchesCode(28, type)) {
                txtOut.setText(R.string.bank_deposit);
                imgIcon.setImageResource(R.drawable.bank_deposit);
            } else if (Awallet.matchesCode(18, type)) {
                // The checks are not in numeric order: 18 comes after 28, and 17, 19, 26, 27 and
                // 40 appear out of sequence. Look through the whole chain when adding a code.
                txtOut.setText(R.string.praises_refer);
                imgIcon.setImageResource(R.drawable.praise);
            } else if (Awallet.matchesCode(29, type)) {
                txtOut.setText(R.string.points_to_coupon);
                imgIcon.setImageResource(R.drawable.points);
            } else if (Awallet.matchesCode(30, type)) {
                txtOut.setText(R.string.wallet_balance);
                imgIcon.setImageResource(R.drawable.exchange);
            }  else if (Awallet.matchesCode(31, type)) {
                txtOut.setText(R.string.wallet_points);
                imgIcon.setImageResource(R.drawable.rupee);
            }  else if (Awallet.matchesCode(32, type)) {
                txtOut.setText(R.string.wallet_bank_app);
                imgIcon.setImageResource(R.drawable.transfer);
            }  else if (Awallet.matchesCode(17, type)) {
                txtOut.setText(R.string.offline_point_credit);
                imgIcon.setImageResource(R.drawable.order);
            }   else if (Awallet.matchesCode(19, type)) {
                txtOut.setText(R.string.praises_referaler);
                imgIcon.setImageResource(R.drawable.chart);
            } else if (Awallet.matchesCode(27, type)) {
                txtOut.setText(R.string.bank_discount_recieve);
                imgIcon.setImageResource(R.drawable.send);
            } else if (Awallet.matchesCode(26, type)) {
                txtOut.setText(R.string.bank_discount_give);
                imgIcon.setImageResource(R.drawable.send_n);
            }  else if (Awallet.matchesCode(34, type)) {
                txtOut.setText(R.string.paid_points_to_coupon);
                imgIcon.setImageResource(R.drawable.rupee);
            } else if (Awallet.matchesCode(35, type)) {
                txtOut.setText(R.string.for_referal_earn);
                imgIcon.setImageResource(R.drawable.referal_earn);
            } else if (Awallet.matchesCode(36, type)) {
                txtOut.setText(R.string.for_referal_earn1);
                imgIcon.setImageResource(R.drawable.take);
            }   else if (Awallet.matchesCode(37, type)) {
                txtOut.setText(R.string.bag_incentive_earn);
                imgIcon.setImageResource(R.drawable.transfer);
            }   else if (Awallet.matchesCode(38, type)) {
                txtOut.setText(R.string.paid_points_transfer_balance);
                imgIcon.setImageResource(R.drawable.rupee);
            }   else if (Awallet.matchesCode(39, type)) {
                txtOut.setText(R.string.transfer_balance_to_order);
                imgIcon.setImageResource(R.drawable.ic_direction);
            }   else if (Awallet.matchesCode(41, type)) {
                txtOut.setText(R.string.paytoken_recharge_amount);
                imgIcon.setImageResource(R.drawable.buy_bal);
            }   else if (Awallet.matchesCode(40, type)) {
                txtOut.setText(R.string.wallet_transfer_in_paid_wallet);
                imgIcon.setImageResource(R.drawable.owner_paid);
            }   else if (Awallet.matchesCode(42, type)) {
                txtOut.setText(R.string.wallet_transfer_to_bank);
                imgIcon.setImageResource(R.drawable.owner_paid);
            }   else if (Awallet.matchesCode(43, type)) {
                txtOut.setText(R.string.wallet_generate_ptokens);
                imgIcon.setImageResource(R.drawable.buy_wallet);
            }   else if (Awallet.matchesCode(44, type)) {
                txtOut.setText(R.string.wallet_transfer_to_ptoken);
                imgIcon.setImageResource(R.drawable.buy_bal);
            }   else if (Awallet.matchesCode(45, type)) {
                txtOut.setText(R.string.wallet_incentive_for_code_party);
                imgIcon.setImageResource(R.drawable.ptoken);
            }
        }
        // A type that matches no branch leaves txtOut and imgIcon as the layout set them, with the
        // icon still tinted.
        return row;
    }
}
