/*
 * Fixed int tables held in static fields, five of them set in the static block. No method here
 * reads them, so callers depend on each value's index. The fields are final but the arrays are
 * not, so any code could still overwrite their elements.
 */
package app.di;

public abstract class StyleableIds {
    public static final int[] iconAttrs;
    public static final int[] sizeAttrs;
    public static final int[] floatingMenuAttrs = new int[]{2130903975, 2130903976, 2130903977, 2130903978, 2130903979, 2130903980, 2130903981, 2130903982};
    public static final int[] menuAttrs;
    public static final int[] colorAttrs;
    public static final int[] shapeAttrs;

    static {
        int[] iconIds = new int[]{2130903118, 2130904013};
        iconAttrs = iconIds;
        menuAttrs = new int[]{2130903096, 2130904015, 2130904016, 2130904017};
        colorAttrs = new int[]{2130903160, 2130903162, 2130904279, 2130904280};
        sizeAttrs = new int[]{2130903990};
        shapeAttrs = new int[]{2130903743, 2130903744, 2130903991, 2130904007, 2130904008};
    }
}
