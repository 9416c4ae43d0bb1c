/*
 * Reads and writes string settings in the app-wide SharedPreferences returned by
 * ApplicationController.getSharedPrefs(). Each named getter pairs a fixed key with its default.
 * getString and putString reach any key, with a default of "0".
 */
package e.a.util;

import torrilor.xiaoshuo3.ApplicationController;

@SuppressWarnings("ALL")
public class SettingsStore {

    /**
     * Every status default is "0", and the three URL defaults share one value.
     */
    private static final String FIRSTSTATUS = "firststatus";
    private static final String FIRSTSTATUS_DEFAULT = "0";
    private static final String STATUS = "status";
    private static final String NICE_URL = "niceurl";
    private static final String NICE_URL_DEFAULT = "m.qingting.fm/";
    private static final String EIGHT_URL = "eighturl";
    private static final String EIGHT_URL_DEFAULT = "m.qingting.fm/";
    private static final String CSJ_STATUS = "csjorgdtstatus";
    private static final String CSJ_STATUS_DEFAULT = "0";
    private static final String TEN_URL = "tenurl";
    private static final String TEN_URL_DEFAULT = "m.qingting.fm/";
    private static final String THREE_STATUS = "threestatus";
    private static final String THREE_STATUS_DEFAULT = "0";

    public static String getFirstStatus(){
        return ApplicationController.getSharedPrefs().getString(FIRSTSTATUS,FIRSTSTATUS_DEFAULT);
    }

    public static void setFirstStatus(String value){
        // commit() saves to disk synchronously on the calling thread and its boolean result is
        // dropped; every setter here does the same.
        ApplicationController.getSharedPrefs().edit().putString(FIRSTSTATUS,value).commit();
    }

    /**
     * Reads the status key but falls back to the firststatus default, "0".
     */
    public static String getStatus(){
        return ApplicationController.getSharedPrefs().getString(STATUS,FIRSTSTATUS_DEFAULT);
    }

    public static String getNiceUrl() {
        return ApplicationController.getSharedPrefs().getString(NICE_URL, NICE_URL_DEFAULT);
    }

    public static void setNiceUrl(String value) {
        ApplicationController.getSharedPrefs().edit().putString(NICE_URL, value).commit();
    }

    public static String getEighthUrl() {
        return ApplicationController.getSharedPrefs().getString(EIGHT_URL, EIGHT_URL_DEFAULT);
    }

    public static void setEighthUrl(String value) {
        ApplicationController.getSharedPrefs().edit().putString(EIGHT_URL, value).commit();
    }

    public static String getCsjStatus(){
        return ApplicationController.getSharedPrefs().getString(CSJ_STATUS,CSJ_STATUS_DEFAULT);
    }

    public static void setCsjStatus(String value){
        ApplicationController.getSharedPrefs().edit().putString(CSJ_STATUS,value).commit();
    }

    public static String getTenUrl() {
        return ApplicationController.getSharedPrefs().getString(TEN_URL, TEN_URL_DEFAULT);
    }

    public static void setTenUrl(String value) {
        ApplicationController.getSharedPrefs().edit().putString(TEN_URL, value).commit();
    }

    public static String getThreeStatus(){
        return ApplicationController.getSharedPrefs().getString(THREE_STATUS,THREE_STATUS_DEFAULT);
    }

    public static void setThreeStatus(String value){
        ApplicationController.getSharedPrefs().edit().putString(THREE_STATUS,value).commit();
    }

    /**
     * EssayFetcher reads cur_search through this, so an unset search term is sent as "0".
     */
    public static String getString(String key){
        return ApplicationController.getSharedPrefs().getString(key,"0");
    }

    /**
     * Writing a key that a named getter also reads, such as niceurl, changes what that getter
     * returns.
     */
    public static void putString(String key,String  value){
        ApplicationController.getSharedPrefs().edit().putString(key,value).commit();
    }
}
