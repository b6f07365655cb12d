/*
 * One static final array of three ints; its elements stay writable.
 */
package app.feedback;

// Attribute resource ids.
public abstract class ThemeAttrs {
   public static final int[] ATTRS = new int[]{2130903506, 2130903507, 2130903508};
}
