package unnamed;

/** Called by ClickContext kind 15 once AppUtils.userProfile has been refreshed. */
public interface RefreshListener {
    void onRefresh();
}
