package com.eb.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Alert dialog type; BaseFragment keeps a field of it.
 */
public class SweetAlertDialog extends Dialog {

    public SweetAlertDialog(Context context) {
        super(context);
    }
}
