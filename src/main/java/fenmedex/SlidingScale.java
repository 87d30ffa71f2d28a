/*
 * Formats a byte count using the largest of B, KB, MB or GB that it holds more than nine of,
 * dividing through Util.divideNearest.
 */
package fenmedex;

import com.talsarel.longs.Util;

class SlidingScale implements ValueFilter {
	private static final NamedValue BYTES = new NamedValue("B", 1);
	private static final NamedValue KB = new NamedValue("KB", 1024);
	private static final NamedValue MB = new NamedValue("MB", 1024*1024);
	private static final NamedValue GB = new NamedValue("GB", 1024*1024*1024);
	private static final NamedValue[] UNITS = {BYTES, KB, MB, GB};
	/**
	 * Scans from GB down and stops at the first unit the count exceeds nine times over; if none
	 * qualifies, the loop ends on BYTES. For 10,000 bytes, 9 GB and 9 MB are too big but 9,216 is
	 * not, so KB is chosen.
	 */
	private NamedValue getUnits(long bytes) {
		NamedValue result = null;
		int i = UNITS.length;
		while (i-- > 0) {
			result = UNITS[i];
			if ( bytes > 9*result.value )
				break;
		}
		return result;
	}
	public long getValue(long value) {
		NamedValue units = getUnits(value);
		return Util.divideNearest(value, units.value);
	}
	@Override
	public String toString(long value) {
		NamedValue units = getUnits(value);
		return getValue(value) + " " + units.name;
	}
}
