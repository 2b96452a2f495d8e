/*
 * Holds five constant int arrays, created once by the static initializer when the class is
 * initialized; the class has only static members.
 */
package attrs;

public abstract class StyleableAttrs {
    public static final int[] mixedAttrs;
    public static final int[] appAttrs;
    public static final int[] dualAttrs;
    public static final int[] frameworkAttrs;
    public static final int[] shortFrameworkAttrs;

    static {
        // Within each array the values are in ascending numeric order.
        mixedAttrs = new int[]{16843173, 16843551, 16844359, 2130903089, 2130903742};
        appAttrs = new int[]{2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608};
        dualAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903600, 2130903609, 2130903610, 2130903611, 2130904368};
        frameworkAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        shortFrameworkAttrs = new int[]{16843173, 16844052};
    }
}
