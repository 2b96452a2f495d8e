package app.model;

import y4.d_2;

public abstract class AppSetIdConstants {

  /**
   * Any new key must also be added to APP_SET_ID_KEYS.
   */
  public static final d_2 APP_SET_ID = new d_2("app_set_id");

  /** The list containing all keys used in this class */
  public static final d_2[] APP_SET_ID_KEYS = new d_2[] {APP_SET_ID};
}
