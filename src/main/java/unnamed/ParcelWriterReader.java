/*
 * Writes and reads keyed records in an Android Parcel. writeKey starts a record with a size
 * placeholder and the key, payload writes follow, and endWrite, also run at the start of the next
 * writeKey, patches the size. On reading, seekTo hops from record to record using those sizes
 * until it finds the requested key, leaving the parcel just after the header it last read.
 * createChild makes a nested instance that shares the base class caches.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public class ParcelWriterReader extends ParcelWriterBase {
    public ParcelWriterReader(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new es<String, Method>(), new es<String, Method>(), new es<String, Class>());
    }

    @Override
    public void writeByteArray(byte[] value) {
        // A length of −1 marks null, which readByteArray maps back to null.
        if (value != null) {
            this.parcel.writeInt(value.length);
            this.parcel.writeByteArray(value);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, this.parcel, 0);
    }

    public final int endOffset;
    public final String indent;
    public final Parcel parcel;
    public final int startOffset;
    public int currentKey;
    public int nextKey;
    public final SparseIntArray offsets;
    public int position;

    @Override
    public void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable value) {
        this.parcel.writeParcelable(value, 0);
    }

    @Override
    public void writeString(String value) {
        this.parcel.writeString(value);
    }

    public ParcelWriterReader(Parcel parcel, int key, int index, String now, es<String, Method> outstandingWaiters, es<String, Method> partial, es<String, Class> waiters) {
        super(outstandingWaiters, partial, waiters);
        offsets = new SparseIntArray();
        currentKey = -1;
        nextKey = -1;
        this.parcel = parcel;
        startOffset = key;
        endOffset = index;
        position = key;
        indent = now;
    }

    @Override
    public ParcelWriterBase createChild() {
        // The child starts at the current write position; its end is the parent's end until the
        // parent has advanced, and after that the parent's position.
        return new ParcelWriterReader(parcel, parcel.dataPosition(), position == startOffset ? endOffset : position, indent + "  ", readCache, writeCache, classCache);
    }

    @Override
    public void endWrite() {
        // Does nothing before the first writeKey, while currentKey is still −1.
        if (currentKey >= 0) {
            int i = offsets.get(currentKey);
            int dataPosition = this.parcel.dataPosition();
            // Seeks back to the placeholder, writes the byte count from it to the current end,
            // then restores the position; a record starting at 100 and ending at 140 gets size 40.
            this.parcel.setDataPosition(i);
            this.parcel.writeInt(dataPosition - i);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int length = this.parcel.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bArr = new byte[length];
        this.parcel.readByteArray(bArr);
        return bArr;
    }

    @Override
    public CharSequence readCharSequence() {
        return (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public boolean seekTo(int i) {
        while (this.position < this.endOffset) {
            if (this.nextKey == i) {
                return true;
            }
            // Stops early once the current key's decimal text sorts after the target's, comparing
            // strings, not numbers.
            if (String.valueOf(this.nextKey).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            // Each record header is a size then a key; the size counts from the header start, so
            // adding it moves position to the next record.
            this.parcel.setDataPosition(this.position);
            int readInt = this.parcel.readInt();
            this.nextKey = this.parcel.readInt();
            this.position += readInt;
        }
        if (this.nextKey == i) {
            return true;
        }
        return false;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return this.parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void writeKey(int key) {
        endWrite();
        currentKey = key;
        // Remembers where this record starts so endWrite can patch its size.
        this.offsets.put(key, this.parcel.dataPosition());
        writeInt(0);
        writeInt(key);
    }

    @Override
    public void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
