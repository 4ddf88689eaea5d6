/*
 * Each getter reads one string from the private preferences file PhotoEditorPrefs through get, and
 * each setter writes one through set. Missing keys give an empty string, except SaveDirURL, which
 * falls back to CommonUtilities.SDCardPath, and isTutorialDialog, which falls back to the text
 * false.
 */
package com.soltevex.photoeditor.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the content server addresses the key generators write, the theme
 * the user chose, the save folder and the tutorial flag.
 */
public class AppPrefs {
    private static final String PREFS_NAME = "PhotoEditorPrefs";
    private SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String get(String key, String def) {
        return prefs.getString(key, def);
    }

    /**
     * apply updates the in-memory values at once and writes the file in the background, so a get
     * right after a set already sees the new value.
     */
    private void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getDownloadURL() {
        return get("DownloadURL", "");
    }

    public void setDownloadURL(String value) {
        set("DownloadURL", value);
    }

    public String getFileName() {
        return get("FileName", "");
    }

    public void setFileName(String value) {
        set("FileName", value);
    }

    public String getLightLikesURL() {
        return get("LightLikesURL", "");
    }

    public void setLightLikesURL(String value) {
        set("LightLikesURL", value);
    }

    public String getPhotoLabURL() {
        return get("PhotoLabURL", "");
    }

    public void setPhotoLabURL(String value) {
        set("PhotoLabURL", value);
    }

    public String getStickersURL() {
        return get("StickersURL", "");
    }

    public void setStickersURL(String value) {
        set("StickersURL", value);
    }

    public String getText() {
        return get("Text", "");
    }

    public void setText(String value) {
        set("Text", value);
    }

    public String getFrameName() {
        return get("FrameName", "");
    }

    public void setFrameName(String value) {
        set("FrameName", value);
    }

    public String getPipId() {
        return get("PipId", "");
    }

    public void setPipId(String value) {
        set("PipId", value);
    }

    public String getPipName() {
        return get("PipName", "");
    }

    public void setPipName(String value) {
        set("PipName", value);
    }

    /**
     * The fallback is read from the static at each call, so it follows whatever SDCardPath holds
     * at that time.
     */
    public String getSaveDirURL() {
        return get("SaveDirURL", CommonUtilities.SDCardPath);
    }

    /**
     * The flag is stored and returned as text, not as a boolean, so it has to be compared as a
     * string such as false.
     */
    public String getisTutorialDialog() {
        return get("isTutorialDialog", "false");
    }

    public void setisTutorialDialog(String value) {
        set("isTutorialDialog", value);
    }

    public void setIsFirstTimeLoading(String value) {
        set("IsFirstTimeLoading", value);
    }
}
