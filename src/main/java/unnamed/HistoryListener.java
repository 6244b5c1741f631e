package unnamed;

/**
 * Called by ClickContext kind 13 (also spelt BalanceRequest) with the wallet balance and the
 * second wallet's balance from the balance reply.
 */
public interface HistoryListener {
    void onBalanceUpdated(String balance, String otherBalance);
}
