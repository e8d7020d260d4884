package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Replacement for NumberPickerView 1.2 (not served), on the platform's NumberPicker wheel: shows
 * displayed values between min and max and reports value changes.
 */
public class NumberPickerView extends NumberPicker {
    private OnValueChangeListener listener;

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        super.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null) {
                listener.onValueChange(this, oldVal, newVal);
            }
        });
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the values with ones of another length; the range becomes 0..length-1.
     */
    public void refreshByNewDisplayedValues(String[] values) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    /**
     * Sets the value at once with no scroll animation in this stub, unlike the library's
     * NumberPickerView, which scrolls the wheel smoothly to it.
     */
    public void smoothScrollToValue(int value, boolean needRespond) {
        int old = getValue();
        setValue(value);
        if (needRespond && old != getValue() && listener != null) {
            listener.onValueChange(this, old, getValue());
        }
    }

    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        return values == null ? String.valueOf(getValue()) : values[getValue() - getMinValue()];
    }
}
