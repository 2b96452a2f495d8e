package viewsupport;

import java.util.WeakHashMap;

/** Stand-in for the view-compat internal map that callers read and do not use. */
public final class ViewTagHolder {
    public static WeakHashMap viewTags;
}
