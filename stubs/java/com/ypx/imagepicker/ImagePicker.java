package com.ypx.imagepicker;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * Replacement for YImagePicker 3.x (not served): entry point of a pick.
 */
public class ImagePicker {

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }
}
