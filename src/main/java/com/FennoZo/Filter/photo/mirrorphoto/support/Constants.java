/*
 * Holds the preference key and default value for storing the chosen mirror id.
 */
package com.FennoZo.Filter.photo.mirrorphoto.support;

public class Constants {

  public static final String PREF_MIRROR_ID = "PREF_MIRROR_ID";
  public static final int DEFAULT_MIRROR_ID = 1;
}
