/*
 * Immutable value object for one analytics event: a timestamp, a type string, app and device info,
 * plus optional log data and rollouts. toPayload copies every field into a new EventBuilder, and
 * equals, hashCode and toString all work over the same six fields. equals and hashCode call
 * methods on type, app and device directly, so those must be non-null there. log and rollouts may
 * be null.
 */
package unnamed;

public final class AnalyticsEvent extends EventBase {

  public final long timestamp;
  public final String type;
  public final AppInfo app;
  public final DeviceInfo device;
  public final LogData log;
  public final RolloutList rollouts;

  public AnalyticsEvent(
      long timestamp,
      String type,
      AppInfo app,
      DeviceInfo device,
      LogData log,
      RolloutList rollouts) {
    this.timestamp = timestamp;
    this.type = type;
    this.app = app;
    this.device = device;
    this.log = log;
    this.rollouts = rollouts;
  }

  /**
   * Each call returns a fresh builder with all six fields copied and setMask set to 1. Changing
   * the builder's fields later leaves this event unchanged.
   */
  public final EventBuilder toPayload() {
    EventBuilder builder = new EventBuilder();
    builder.timestamp = this.timestamp;
    builder.type = this.type;
    builder.app = this.app;
    builder.device = this.device;
    builder.log = this.log;
    builder.rollouts = this.rollouts;
    builder.setMask = 1;
    return builder;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AnalyticsEvent) {
      AnalyticsEvent that = (AnalyticsEvent) o;
      return (this.timestamp == that.timestamp)
          && (this.type.equals(that.type))
          && (this.app.equals(that.app))
          && (this.device.equals(that.device))
          && ((this.log == null) ? (that.log == null) : this.log.equals(that.log))
          && ((this.rollouts == null)
              ? (that.rollouts == null)
              : this.rollouts.equals(that.rollouts));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the long into an int by XOR of its high and low halves. For example, 0x100000002 gives
    // 1 ^ 2 = 3.
    h ^= (int) ((this.timestamp >>> 32) ^ this.timestamp);
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.app.hashCode();
    h *= 1000003;
    h ^= this.device.hashCode();
    h *= 1000003;
    h ^= (this.log == null) ? 0 : this.log.hashCode();
    h *= 1000003;
    h ^= (this.rollouts == null) ? 0 : this.rollouts.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "Event{"
        + "timestamp="
        + this.timestamp
        + ", "
        + "type="
        + this.type
        + ", "
        + "app="
        + this.app
        + ", "
        + "device="
        + this.device
        + ", "
        + "log="
        + this.log
        + ", "
        + "rollouts="
        + this.rollouts
        + "}";
  }
}
