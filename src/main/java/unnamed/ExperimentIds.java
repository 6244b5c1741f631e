/*
 * Value holder for two byte arrays, a clear blob and an encrypted blob. Its equality, hash and
 * text all go by array contents rather than by identity.
 */
package unnamed;

import java.util.Arrays;

public final class ExperimentIds extends ExperimentIdsBase {
  public final byte[] clearBlob;
  public final byte[] encryptedBlob;

  public ExperimentIds(byte[] clearBlob, byte[] encryptedBlob) {
    this.clearBlob = clearBlob;
    this.encryptedBlob = encryptedBlob;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExperimentIdsBase) {
      ExperimentIdsBase that = (ExperimentIdsBase) o;
      // Arrays.equals treats two null arrays as equal and otherwise compares them element by
      // element.
      return Arrays.equals(this.clearBlob, ((ExperimentIds) that).clearBlob)
          && Arrays.equals(this.encryptedBlob, ((ExperimentIds) that).encryptedBlob);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    // Arrays.hashCode keeps the hash consistent with the content-based equals.
    h *= 1000003;
    h ^= Arrays.hashCode(this.clearBlob);
    h *= 1000003;
    h ^= Arrays.hashCode(this.encryptedBlob);
    return h;
  }

  @Override
  public final String toString() {
    return "ExperimentIds{"
        + "clearBlob="
        + Arrays.toString(this.clearBlob)
        + ", "
        + "encryptedBlob="
        + Arrays.toString(this.encryptedBlob)
        + "}";
  }
}
