package com.soltevex.photoeditor.Utils;

import android.content.Context;

import com.soltevex.photoeditor.R;

/**
 * Stores the text the content server puts into theme and sticker files, which the readers strip
 * before decoding. The two literal arguments Splash passes are not used.
 */
public class BASEKey {
    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String key, String mode, Context context) {
        new AppPrefs(context).setText(context.getString(R.string.content_text));
    }
}
