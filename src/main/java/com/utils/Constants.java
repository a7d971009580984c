/*
 * Holds app-wide statics: mutable flags and fields that other code reads and sets at runtime, plus
 * final string keys and an ad unit identifier.
 */
package com.utils;

public class Constants {
	
	/**
	 * Non-final fields are shared process-wide state that starts as false, empty or zero and
	 * changes only by assignment.
	 */
	public static boolean WILL_AD_SHOW=false;
	public static boolean ISAPPALIVE=false;
	public static boolean ISADSHOWING=false;
	
	public static String WEBURL="";
	public static int New_Keyboard=0;
	
	public static boolean IMAGE_DELETED=false;
	
	public final static String NOTETEXT="notetext";
	public final static String IMAGEPATH="imagepath";
	
	public final static String KEY_FONT_PROGRESS = "font_progress";
	public final static String KEY_FONT_SIZE = "font_size";
	public final static String THUMB = "thumb";
	
	public final static String ID = "id";
	public final static String KEY_URL = "url";
	/**
	 * Null until some code assigns it; the same holds for ACTIVITY.
	 */
	public static String SELECTED_KEYBOARD;
	
	public static String ACTIVITY;
	
	public final static String SP_SELECTED_KEYBOARD = "sp_selected_keyboard";
	public final static String KEY_PLAYSTORE = "playstore";
	
	public static final String ADMOB_INTERSTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
}
