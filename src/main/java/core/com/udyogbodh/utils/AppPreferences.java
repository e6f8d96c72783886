/*
 * Stores and reads small app settings in the default SharedPreferences: the logged-in user as a
 * Gson-serialised UserBean, a GCM registration id, and referral and GCM-registered flags. The
 * static helpers take a Context on each call, while the instance helpers use the Context given to
 * the constructor. Both reach the same default store, so a key written by one side is visible to
 * the other. Every write goes through an Editor and commit().
 */
package core.com.udyogbodh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import core.com.udyogbodh.beans.UserBean;

public class AppPreferences {

    /**
     * Key whose value is the JSON text of the logged-in UserBean.
     */
    public static final String PREF_KEY_LOGIN_OBJ = "PREF_KEY_LOGIN_OBJ";

    /**
     * Context used only by the instance helpers, through getSharedPreferences.
     */
    private Context context;

    public AppPreferences(Context context) {
        super();
        this.context = context;
    }

    /**
     * Reads the stored JSON and turns it back into a UserBean with a new Gson; a stored string
     * that is not valid JSON makes Gson throw.
     */
    private static UserBean getLoginObj(Context context, String key, String defaultValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return new Gson().fromJson(pref.getString(key, defaultValue), UserBean.class);
    }

    private static void setLoginObj(Context context, String key, UserBean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // The bean is kept as a JSON string because SharedPreferences has no object type; commit
        // writes synchronously and its boolean result is ignored.
        editor.putString(key, new Gson().toJson(value));
        editor.commit();
    }

    public static void setLogin(Context context, UserBean obj) {

        setLoginObj(context, PREF_KEY_LOGIN_OBJ, obj);

    }

    public static UserBean getLogin(Context context) {

        // With no saved login the stored string is the null default, and Gson returns null for
        // null input, so callers get null.
        return getLoginObj(context, PREF_KEY_LOGIN_OBJ, null);


    }

     /* Login Preferences Start*/

    public static final String PREF_KEY_LOGIN_PASS = "PREF_KEY_LOGIN_PASS";
    public static final String PREF_KEY_LOGIN_USER = "PREF_KEY_LOGIN_USER";
    public static final String PREF_KEY_GCM_ID = "PREF_KEY_GCM_ID";

    /* Login Preferences End*/

     /* User Preferences Start*/

    public static final String PREF_KEY_ACADEMIC_YEAR = "PREF_KEY_ACADEMIC_YEAR";
    public static final String PREF_KEY_USER_ID = "PREF_KEY_USER_ID";
    public static final String PREF_KEY_BRANCH_ID = "PREF_KEY_BRANCH_ID";
    public static final String PREF_KEY_USR_NAME = "PREF_KEY_USR_NAME";
    public static final String PREF_KEY_USER_EMAIL = "PREF_KEY_USER_EMAIL";
    public static final String PREF_KEY_USER_PHONE = "PREF_KEY_USER_PHONE";
    public static final String PREF_KEY_USER_PHOTO_PATH = "PREF_KEY_USER_PHOTO_PATH";
    public static final String PREF_KEY_IS_REFER = "PREF_KEY_IS_REFER";
    public static final String PREF_KEY_EMP_ID = "PREF_KEY_EMP_ID";
    public static final String PREF_KEY_ADMIN = "PREF_KEY_ADMIN";


      /* User Preferences End*/

    /* Temp Preferences Start*/

    public static final String PREF_AUTHORITY = "PREF_AUTHORITY";
    public static final String PREF_KEY_USER_DOC_NO = "PREF_KEY_USER_DOC_NO";
    public static final String PREF_KEY_GCM_REG = "PREF_KEY_GCM_REG";

     /* Temp Preferences End*/

    public static void setGCMId(Context context, String value) {
        setString(context, PREF_KEY_GCM_ID, value);
    }

    public static String getGCMId(Context context) {
        // Returns null when no id has been saved.
        return getString(context, PREF_KEY_GCM_ID, null);
    }

    private static String getString(Context context, String key, String defValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String retVal = pref.getString(key, defValue);
        return retVal;
    }

    /**
     * defValue is a decimal string parsed before the lookup, so it must parse as a long even when
     * the key exists; "0" works, but null or "" throws NumberFormatException.
     */
    private static long getLong(Context context, String key, String defValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Long retVal = pref.getLong(key, Long.parseLong(defValue));
        return retVal;
    }

    private static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private static boolean getBoolean(Context context, String key) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing flags read as false.
        return pref.getBoolean(key, false);
    }

    private static long getLong(Context context, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing values read as 0.
        return pref.getLong(key, 0);
    }

    private static void setString(Context context, String key, String value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private static void setLong(Context context, String key, long value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Overloaded by arity: this two-argument form stores the referral flag, and the one-argument
     * form reads it, defaulting to false.
     */
    public static void isHaveReferal(Context context, boolean value) {
        setBoolean(context, PREF_KEY_IS_REFER, value);
    }

    public static boolean isHaveReferal(Context context) {
        return getBoolean(context, PREF_KEY_IS_REFER);
    }

        /* Temp Preferences Start*/

    public static void isGCMRegistered(Context context, boolean value) {
        // Same setter and getter pairing as isHaveReferal, applied to the GCM-registered flag.
        setBoolean(context, PREF_KEY_GCM_REG, value);
    }

    public static boolean isGCMRegistered(Context context) {
        return getBoolean(context, PREF_KEY_GCM_REG);
    }

         /* Temp Preferences End*/

    private static SharedPreferences getSharedPreferenceInstance(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Instance counterpart of getSharedPreferenceInstance, using the constructor's context, so it
     * reaches the same store as the static helpers.
     */
    protected SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this.context);
    }


    private boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = this.getSharedPreferences();
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    private double getDouble(String key, double defaultValue) {
        SharedPreferences sharedPreferences = this.getSharedPreferences();
        // Doubles are stored as their String.valueOf text, so 2.5 is kept as "2.5" and parsed
        // back; a non-numeric string under the key makes parseDouble throw NumberFormatException.
        return Double.parseDouble(sharedPreferences.getString(key, String.valueOf(defaultValue)));
    }

    private void setString(String key, String value) {
        SharedPreferences sharedPreferences = this.getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.commit();
    }

    private void setBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = this.getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    private void setDouble(String key, double value) {
        SharedPreferences sharedPreferences = this.getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Written as text so that getDouble can read it back with parseDouble.
        edit.putString(key, String.valueOf(value));
        edit.commit();
    }

    private void setLong(String key, long value) {
        SharedPreferences sharedPreferences = this.getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public static String getCurrentSem(Context current) {
        // Always returns the fixed text Sem 2; the context argument is not used.
        return "Sem 2";

    }

}
