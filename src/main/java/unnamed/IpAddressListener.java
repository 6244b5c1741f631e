package unnamed;

/**
 * Called by ClickContext's IP lookup (requestIpAddress/start/submit/launch/fetchIpAddress) with
 * the device's public IP address once it is known.
 */
public interface IpAddressListener {
    void onIpAddress(String ip);
}
