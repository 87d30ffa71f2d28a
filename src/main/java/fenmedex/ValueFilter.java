/*
 * Turns a long value into display text; SlidingScale is the implementation used for sizes in the
 * tree.
 */
package fenmedex;

interface ValueFilter {
	public String toString(long value);
}
