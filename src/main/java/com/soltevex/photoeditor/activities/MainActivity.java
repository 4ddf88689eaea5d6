package com.soltevex.photoeditor.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.soltevex.photoeditor.CommonPlace.CommonAdsWithMediumRectangle;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.fragments.MainFragment;
import com.soltevex.photoeditor.fragments.PrivacyPolicyFragment;

/**
 * The home screen: shows MainFragment, and the privacy policy from its header. It makes the
 * native ad the editors' dialogs use, as every way into an editor passes here.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The Photo Art downloads get the system DownloadManager through it.
     */
    public static AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        CommonAdsWithMediumRectangle.NativeAddForDialog(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.Container, new MainFragment()).commit();
        findViewById(R.id.btnPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportFragmentManager().beginTransaction().replace(R.id.Container, new PrivacyPolicyFragment())
                        .addToBackStack(null).commit();
            }
        });
    }
}
