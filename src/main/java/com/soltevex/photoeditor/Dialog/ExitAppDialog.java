/*
 * The caller builds the dialog, sets texts, listeners and the animation flag, then shows it.
 * onCreate runs on the first show and reads those fields only then, so text or animation changes
 * made after that do not reach the screen. The listeners are read at tap time instead, so swapping
 * one later takes effect.
 */
package com.soltevex.photoeditor.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.soltevex.photoeditor.R;

/**
 * The editors' leave-or-stay dialog: a title, a text and two labelled buttons, each running the
 * listener the caller set.
 */
public class ExitAppDialog extends Dialog {
    private int dialogType;
    /**
     * Read once, in onCreate.
     */
    private boolean animationEnable;
    private String titleText, contentText, positiveText, negativeText;
    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;

    /**
     * Both listeners receive the dialog because nothing here dismisses it; a listener that wants
     * it closed must call dismiss itself.
     */
    public interface OnPositiveListener {
        void onClick(ExitAppDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(ExitAppDialog dialog);
    }

    public ExitAppDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_dialog);
        if (animationEnable) {
            // Platform dialog enter and exit animation, set on this dialog's window only.
            getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        }
        ((TextView) findViewById(R.id.txtDialogTitle)).setText(titleText);
        ((TextView) findViewById(R.id.txtDialogContent)).setText(contentText);
        Button btnPositive = (Button) findViewById(R.id.btnDialogPositive);
        Button btnNegative = (Button) findViewById(R.id.btnDialogNegative);
        // A text never set leaves its button blank, since TextView shows null as empty text.
        btnPositive.setText(positiveText);
        btnNegative.setText(negativeText);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the button does nothing and the dialog stays open.
                if (positiveListener != null) {
                    positiveListener.onClick(ExitAppDialog.this);
                }
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (negativeListener != null) {
                    negativeListener.onClick(ExitAppDialog.this);
                }
            }
        });
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public void setAnimationEnable(boolean animationEnable) {
        this.animationEnable = animationEnable;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * The text takes effect at the next onCreate, the listener at the next tap.
     */
    public void setPositiveListener(String text, OnPositiveListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeListener(String text, OnNegativeListener listener) {
        negativeText = text;
        negativeListener = listener;
    }
}
