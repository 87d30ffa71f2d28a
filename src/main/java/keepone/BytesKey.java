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
     * Reads a signed byte as unsigned, 0..255, e.g. -1 gives 255, so toHex shows the digest as it
     * is.
     */
    public int byteAt(long index) {
        return bytes[(int) index] & 0xff;
    }


    public long length() {
        return bytes.length;
    }
}
