package com.ypx.imagepicker.presenter;

import android.content.Context;

import java.io.Serializable;

/**
 * Replacement for YImagePicker 3.x (not served): what the app supplies to the picker, here the
 * way it tells the user something.
 */
public interface IPickerPresenter extends Serializable {
    void tip(Context context, String msg);
}
