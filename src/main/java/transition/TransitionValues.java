/*
 * Holds the property values captured for one view, keyed by name, together with the transitions
 * that captured them. Two instances are equal only for the same view instance and equal value
 * maps, and hashCode combines the same two parts, so instances can serve as map keys.
 */
package transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import util.LikePatterns;

public final class TransitionValues {
    public final ArrayList targetedTransitions;
    public final HashMap values;
    public final View view;

    public TransitionValues(View view) {
        this.values = new HashMap();
        this.targetedTransitions = new ArrayList();
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TransitionValues)) {
            return false;
        }
        TransitionValues transitionValues = (TransitionValues) obj;
        return this.view == transitionValues.view && this.values.equals(transitionValues.values);
    }

    @Override
    public final int hashCode() {
        // view must not be null here, because its hashCode is called.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String header = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        String result = LikePatterns.concat(header + "    view = " + this.view + "\n", "    values:");
        // Each key gets its own line, in the HashMap's iteration order, which is unspecified.
        for (String str : (Set<String>) this.values.keySet()) {
            result = result + "    " + str + ": " + this.values.get(str) + "\n";
        }
        return result;
    }
}
