/*
 * Builds a single layout in a private constructor that wires the fields and the cancel button.
 * Each public constructor first chains to it and then switches the layout to message mode or input
 * mode.
 */
package com.yl.vlibrary.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yl.vlibrary.R;

/**
 * Confirm dialog: either a message with cancel / confirm, or a titled text input whose confirm
 * hands the text on and leaves dismissing to the caller.
 */
public class CustomCancelDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvMsg;
    private final EditText etInput;

    public CustomCancelDialog(Context context, String msg, Listener listener, boolean cancelable) {
        this(context);
        // cancelable decides whether the back key closes the dialog.
        setCancelable(cancelable);
        tvMsg.setText(msg);
        // Confirm runs the callback before dismissing, so the callback runs while the dialog is
        // still showing.
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            listener.callBack();
            dismiss();
        });
    }

    public CustomCancelDialog(Context context, String msg, Listener listener) {
        this(context, msg, listener, true);
    }

    public CustomCancelDialog(Context context, String type, String title, String hint, Listener_Input listener) {
        this(context);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.GONE);
        etInput.setHint(hint);
        etInput.setVisibility(View.VISIBLE);
        // The text is trimmed, so input made only of spaces arrives as an empty string.
        findViewById(R.id.tv_ok).setOnClickListener(v -> listener.callBack(etInput.getText().toString().trim()));
    }

    private CustomCancelDialog(Context context) {
        super(context);
        setContentView(R.layout.custom_cancel_dialog);
        tvTitle = findViewById(R.id.tv_title);
        tvMsg = findViewById(R.id.tv_msg);
        etInput = findViewById(R.id.et_input);
        // Cancel dismisses the dialog in both modes and calls no listener.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public interface Listener {
        void callBack();
    }

    public interface Listener_Input {
        void callBack(String input);
    }
}
