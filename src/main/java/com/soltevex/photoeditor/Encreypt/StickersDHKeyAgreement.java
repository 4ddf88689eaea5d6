package com.soltevex.photoeditor.Encreypt;

import android.content.Context;

import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;

/**
 * Stores the stickers and letters address, from the content server setting. The two literal arguments Splash
 * passes are not used.
 */
public class StickersDHKeyAgreement {
    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String key, String mode, Context context) {
        new AppPrefs(context).setStickersURL(context.getString(R.string.content_server) + "stickers/");
    }
}
