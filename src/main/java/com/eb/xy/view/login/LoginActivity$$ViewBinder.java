/*
 * Binds the login screen's views to the fields of a `LoginActivity` and routes their taps back to
 * it. `bind` looks up each view by id, casts it to the field's type and stores it. Four of the
 * views also get a debouncing click listener: three share `onViewClicked(View)`, and the get-code
 * view uses the no-argument `onViewClicked()`. `unbind` clears the eight fields, so the activity
 * can be released after its views are gone.
 */
package com.eb.xy.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.xy.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // `findRequiredView` throws if the layout lacks this id, naming the field and method from
        // the description string, so a renamed or removed layout id fails at bind time rather than
        // later as a null field.
        View view = finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = finder.castView(view, R.id.tvLogin, "field 'tvLogin'");
        // `DebouncingOnClickListener` drops a second tap that arrives before the first one's
        // handling completes, so a double tap does not fire the login request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view1 = finder.findRequiredView(source, R.id.tvAgree, "field 'tvAgree' and method 'onViewClicked'");
        target.tvAgree = finder.castView(view1, R.id.tvAgree, "field 'tvAgree'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = finder.findRequiredView(source, R.id.tvPrivate,
                "field 'tvPrivate' and method 'onViewClicked'");
        target.tvPrivate = finder.castView(view2, R.id.tvPrivate, "field 'tvPrivate'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
        target.etPhone = finder.<EditText>castView(view3, R.id.etPhone, "field 'etPhone'");
        View view4 = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
        target.etCode = finder.<EditText>castView(view4, R.id.etCode, "field 'etCode'");
        View view5 = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.<ProgressBar>castView(view5, R.id.progressBar, "field 'progressBar'");
        // The id here uses underscores while the field is `tvGetCode`; the layout id and the
        // description string must both match exactly.
        View view6 = finder.findRequiredView(source, R.id.tv_get_code,
                "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = finder.<TextView>castView(view6, R.id.tv_get_code, "field 'tvGetCode'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This calls the no-argument overload, which guards code requests with `isLoop`;
                // it does not call the `View` switch used by the three views above.
                target.onViewClicked();
            }
        });
        View view7 = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view7, R.id.tv_version, "field 'tvVersion'");
    }

    /**
     * Only the field references are cleared here; the click listeners stay attached to the views
     * and still point at the target.
     */
    @Override
    public void unbind(T target) {
        target.tvLogin = null;
        target.tvAgree = null;
        target.tvPrivate = null;
        target.etPhone = null;
        target.etCode = null;
        target.progressBar = null;
        target.tvGetCode = null;
        target.tvVersion = null;
    }
}
