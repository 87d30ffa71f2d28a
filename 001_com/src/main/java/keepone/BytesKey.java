package keepone;

import com.talsarel.bytes.Key;

/**
Because byte arrays do not implement hashCode.
 */
public class BytesKey extends Key
{
    private final byte[] bytes;


    /**
     * The array is kept as given, so changing it afterwards changes this key.
     */
    public BytesKey(byte[] bytes) {
        this.bytes = bytes;
    }


    /**
     * Shifts a signed byte into 0..255, e.g. -128 gives 0 and 127 gives 255.
     */
    public int byteAt(long index) {
        return 128 + bytes[(int) index];
    }


    public long length() {
        return bytes.length;
    }
}
