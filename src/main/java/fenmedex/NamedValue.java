/*
 * An immutable pairing of a name with a long value; SlidingScale uses it for unit names and their
 * sizes in bytes.
 */
package fenmedex;

class NamedValue {
	public final String name;
	public final long value;
	public NamedValue(String name, long value) {
		this.name = name;
		this.value = value;
	}
}
