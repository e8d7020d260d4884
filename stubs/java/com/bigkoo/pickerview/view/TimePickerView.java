package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Replacement for Android-PickerView 4.x (not served): a bottom dialog with a year and a month
 * wheel inside the builder's range; 确定 reports the first day of the chosen month.
 */
public class TimePickerView {
    private final TimePickerBuilder builder;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        Calendar start = builder.startDate != null ? builder.startDate : Calendar.getInstance();
        Calendar end = builder.endDate != null ? builder.endDate : Calendar.getInstance();
        Dialog dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(builder.context);
        TextView cancel = button("取消", builder.cancelColor);
        TextView submit = button("确定", builder.submitColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(builder.context);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker year = new NumberPicker(builder.context);
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        year.setValue(builder.date.get(Calendar.YEAR));
        year.setWrapSelectorWheel(builder.cyclic);
        // In this stub the month wheel always offers 1 to 12, even in the first or last year of
        // the range, where Android-PickerView narrows the months; a pick outside the range is
        // clamped to the range's end on 确定.
        NumberPicker month = new NumberPicker(builder.context);
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(builder.date.get(Calendar.MONTH) + 1);
        month.setWrapSelectorWheel(builder.cyclic);
        wheels.addView(year);
        wheels.addView(label(builder.yearLabel));
        wheels.addView(month);
        wheels.addView(label(builder.monthLabel));
        root.addView(wheels);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(year.getValue(), month.getValue() - 1, 1);
            if (chosen.before(start)) chosen = (Calendar) start.clone();
            if (chosen.after(end)) chosen = (Calendar) end.clone();
            dialog.dismiss();
            builder.listener.onTimeSelect(chosen.getTime(), v);
        });
        dialog.show();
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(builder.subCalSize);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    private TextView label(String text) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextSize(builder.contentTextSize);
        return view;
    }
}
