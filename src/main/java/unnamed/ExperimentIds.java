/*
 * Holds a clear and an encrypted byte array, made through the nested Builder's setters and build,
 * and compares, hashes and prints them by array content rather than by reference.
 */
package unnamed;

import java.util.Arrays;

public final class ExperimentIds extends ExperimentIdsBase {
  public final byte[] clearBlob;
  public final byte[] encryptedBlob;

  @Override
  public byte[] getClearBlob() {
    return this.clearBlob;
  }

  @Override
  public byte[] getEncryptedBlob() {
    return this.encryptedBlob;
  }

  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    // Any ExperimentIdsBase counts as a candidate, so this can equal an instance of another
    // subclass that reports the same bytes. Anything else, null included, gives false.
    if (object instanceof ExperimentIdsBase) {
      ExperimentIdsBase other = (ExperimentIdsBase) object;
      byte[] ownClear = this.clearBlob;
      // Reads the field directly for this class and goes through the getter otherwise.
      // Arrays.equals treats two null arrays as equal.
      byte[] otherClear = other instanceof ExperimentIds ? ((ExperimentIds) other).clearBlob : other.getClearBlob();
      if (Arrays.equals(ownClear, otherClear)) {
        byte[] ownEncrypted = this.encryptedBlob;
        byte[] otherEncrypted = other instanceof ExperimentIds ? ((ExperimentIds) other).encryptedBlob : other.getEncryptedBlob();
        if (Arrays.equals(ownEncrypted, otherEncrypted)) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  public int hashCode() {
    // Null arrays hash to 0, so with both blobs unset the result is (0 ^ 0xF4243) * 1000003 ^ 0,
    // and int overflow wraps.
    return (Arrays.hashCode(this.clearBlob) ^ 0xF4243) * 1000003 ^ Arrays.hashCode(this.encryptedBlob);
  }

  public String toString() {
    return "ExperimentIds{clearBlob=" + Arrays.toString(this.clearBlob) + ", encryptedBlob=" + Arrays.toString(this.encryptedBlob) + "}";
  }

  private ExperimentIds(byte[] clearBlob, byte[] encryptedBlob) {
    this.clearBlob = clearBlob;
    this.encryptedBlob = encryptedBlob;
  }

  public static final class Builder extends ExperimentIdsBase.Builder {
    public byte[] clearBlob;
    public byte[] encryptedBlob;

    @Override
    public ExperimentIdsBase.Builder setClearBlob(byte[] clearBlob) {
      this.clearBlob = clearBlob;
      return this;
    }

    @Override
    public ExperimentIdsBase.Builder setEncryptedBlob(byte[] encryptedBlob) {
      this.encryptedBlob = encryptedBlob;
      return this;
    }

    @Override
    public ExperimentIdsBase build() {
      // Setters that were never called leave their field null, and that null is passed through.
      return new ExperimentIds(this.clearBlob, this.encryptedBlob);
    }
  }
}
