/*
 * Robolectric tests for the base library. One checks that UserUtil's token and terms flag survive
 * a rebuilt PreferenceManager and that clear resets them. The other starts a BaseActivity subclass
 * and checks its header title, the loading overlay states, and that the back arrow finishes it.
 */
package com.eb.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {

    /**
     * A minimal BaseActivity: it keeps the title bar, sets the title to 标题, has nothing to load
     * and uses fragment_base as its content.
     */
    public static class TitledActivity extends BaseActivity {
        @Override
        public boolean titleBarIsGone() {
            return false;
        }

        @Override
        protected String setTitleText() {
            return "标题";
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_base);
        }
    }

    @Test
    public void userUtilKeepsLoginAcrossRestartAndClearWipesIt() {
        UserUtil.getInstanse().setToken("t-1");
        UserUtil.getInstanse().setIsAgreeYS(true);
        // a restart builds the store anew from the same file
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        // Reading after init shows the values came back from the store rather than from the
        // earlier setters.
        assertEquals("t-1", UserUtil.getInstanse().getToken());
        assertTrue(UserUtil.getInstanse().getIsAgreeYS());

        UserUtil.getInstanse().clear(RuntimeEnvironment.getApplication());
        // After clear the token reads as "", not null, and the flag reads as false.
        assertEquals("", UserUtil.getInstanse().getToken());
        assertFalse(UserUtil.getInstanse().getIsAgreeYS());
    }

    @Test
    public void baseActivityShowsHeaderTitleAndOverlayAndBackFinishes() {
        ActivityController<TitledActivity> controller = Robolectric.buildActivity(TitledActivity.class).setup();
        TitledActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.ll_header.getVisibility());
        assertEquals("标题", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The activity's own content must be a direct child of rlRoot.
        assertTrue(activity.childView.getParent() == activity.findViewById(R.id.rlRoot));

        activity.showLoadingLayout();
        assertEquals(View.VISIBLE, activity.loadingProgressBar.getVisibility());
        // setLoadingError hides the spinner that showLoadingLayout showed and puts its message in
        // tvLoadingText.
        activity.setLoadingError("网络错误");
        assertEquals(View.GONE, activity.loadingProgressBar.getVisibility());
        assertEquals("网络错误", activity.tvLoadingText.getText().toString());

        activity.findViewById(R.id.arrowView).performClick();
        // The click's finish may be posted to the main looper, so the looper is run until idle
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
