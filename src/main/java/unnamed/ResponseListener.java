package unnamed;

import java.util.ArrayList;

/**
 * Receives the recent recharges of a service that RequestConfig's history loader parsed: one
 * HashMap of strings per row (recharge_id, operator_id, operator_image, number, amount, date,
 * status).
 */
public interface ResponseListener {
    void showRechargeHistory(ArrayList list);
}
