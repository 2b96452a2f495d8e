/*
 * Declares a single accessor, getSource, returning a p_2 value.
 */
package app.model;

import r5.p_2;

public interface AppSetIdProvider {

  p_2 getSource();
}
