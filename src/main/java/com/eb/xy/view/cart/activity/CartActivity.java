/*
 * Full-screen host for the cart screen. launch starts it from any Context, onCreate sets the
 * layout, and initData puts a CartFragment into fl_content with an argument asking it to show its
 * back arrow.
 */
package com.eb.xy.view.cart.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.view.cart.CartFragment;

/**
 * Hosts CartFragment with its back arrow.
 */
public class CartActivity extends BaseActivity {

    public static void launch(Context context) {
        // No flags are added, so a non-Activity context would need the new-task flag that this
        // call does not set.
        context.startActivity(new Intent(context, CartActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        CartFragment fragment = new CartFragment();
        Bundle bundle = new Bundle();
        // Tells the fragment to show its back arrow in this host.
        bundle.putBoolean("isShowBack", true);
        fragment.setArguments(bundle);
        // replace discards any fragment already in fl_content, so re-running initData leaves one
        // cart fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }
}
