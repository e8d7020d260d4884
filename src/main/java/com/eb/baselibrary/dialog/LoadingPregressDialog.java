/*
 * Builds a spinner dialog in code, without a layout file. Builder.create stacks a ProgressBar and
 * an optional message in a centered vertical LinearLayout. The constructor is private, so Builder
 * is the only way to get one. create returns the dialog without showing it.
 */
package com.eb.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with an optional message.
 */
public class LoadingPregressDialog extends Dialog {

    private LoadingPregressDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final String message;

        public Builder(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        public LoadingPregressDialog create() {
            LoadingPregressDialog dialog = new LoadingPregressDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // Raw pixels, so the padding's on-screen size changes with screen density.
            layout.setPadding(40, 40, 40, 40);
            layout.addView(new ProgressBar(context));
            // A null message leaves only the spinner; an empty string still adds an empty
            // TextView.
            if (message != null) {
                TextView text = new TextView(context);
                text.setText(message);
                layout.addView(text);
            }
            dialog.setContentView(layout);
            // Back cannot close it, so the caller must dismiss it when loading ends.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
