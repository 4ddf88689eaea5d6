package com.soltevex.photoeditor.Encreypt;

import android.content.Context;

import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;

/**
 * Stores the Photo Art address and the catalogue's file name, from the content server setting.
 * The two literal arguments Splash passes are not used.
 */
public class DHKeyAgreement {
    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String key, String mode, Context context) {
        AppPrefs appPrefs = new AppPrefs(context);
        appPrefs.setDownloadURL(context.getString(R.string.content_server) + "PhotoArt/");
        appPrefs.setFileName("catalogue.json");
    }
}
