/*
 * Exercises the base activity and fragment classes in Robolectric through small subclasses
 * declared here. A fragment pushed from Host is carried to a separate activity by intent; tests
 * build that activity from the started intent and check that it adopted the fragment. Other tests
 * cover the title bar of BaseTitleActivity, setTitle on PublicBaseFragment after its view is
 * recreated, and the waiting dialog of BaseActivity.
 */
package com.pingan.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.BaseFragment;
import com.pingan.base.activity.BaseTitleActivity;
import com.pingan.base.activity.DetailActivity;
import com.pingan.base.activity.PublicBaseFragment;
import com.pingan.base.util.ViewHelper;
import com.pingan.common.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base screens as a user goes through them: fragment hand-off, title bar, waiting dialog. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Adds nothing, so the tests see BaseActivity's own behaviour.
     */
    public static class Host extends BaseActivity {
    }

    public static class TitleHost extends BaseTitleActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new TextView(this));
            // Sets the title text the test later reads from the title bar.
            setBaseTile("我的课程");
        }
    }

    public static class Page extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView tv = new TextView(getActivity());
            tv.setText("page");
            return tv;
        }
    }

    public static class TitledPage extends PublicBaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView title = new TextView(getActivity());
            // setTitle is expected to write into the view carrying this id.
            title.setId(R.id.zn_sdk_titletext);
            return title;
        }
    }

    @Test
    public void fragmentHandOffOpensDetailAndBackCloses() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page page = new Page();
        // The fragment is not shown here; PushFragmentToDetails starts DetailActivity, which takes
        // it up.
        host.PushFragmentToDetails(page);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next).setup().get();
        assertTrue(page.isAdded());
        assertSame(detail, page.getActivity());
        // Once DetailActivity has the fragment, ViewHelper no longer holds it.
        assertNull(ViewHelper.getInstance().fragment);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void everyHostVariantTakesTheHandedOffFragment() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Five push methods, each starting its own host; steps 3 and 4 differ only in the last
        // argument of PushFragmentToHW.
        for (int i = 0; i < 5; i++) {
            Page page = new Page();
            if (i == 0) {
                host.PushFragmentTo(page, true, true);
            } else if (i == 1) {
                host.PushFragmentToAutoOrient(page);
            } else if (i == 2) {
                host.PushFragmentToTransparent(page);
            } else if (i == 3) {
                host.PushFragmentToHW(page, null, 0, false);
            } else {
                host.PushFragmentToHW(page, null, 0, true);
            }
            Intent next = shadowOf(host).getNextStartedActivity();
            // The target class is read from the intent, since each variant may start a different
            // activity.
            Class<? extends Activity> target = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity shown = Robolectric.buildActivity(target, next).setup().get();
            // The started class name is the failure message, so a failure names the variant.
            assertSame(next.getComponent().getClassName(), shown, page.getActivity());
        }
    }

    @Test
    public void titleBarShowsTitleAndBackFinishes() {
        TitleHost a = Robolectric.buildActivity(TitleHost.class).setup().get();
        assertTrue(a.getTitleBar().isShown());
        TextView title = (TextView) a.findViewById(R.id.zn_sdk_header_title).findViewById(R.id.zn_sdk_header_item_text);
        assertEquals("我的课程", title.getText().toString());
        // a second layout takes the place of the first, under the same title bar
        ViewGroup parent = (ViewGroup) a.getTitleBar().getParent();
        TextView second = new TextView(a);
        a.setContentView(second);
        // The title bar stays at child 0 and the new layout replaces the old one at child 1.
        assertEquals(2, parent.getChildCount());
        assertSame(second, parent.getChildAt(1));
        a.findViewById(R.id.zn_sdk_header_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void titleReachesTheRecreatedFragmentView() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TitledPage page = new TitledPage();
        // commitNow applies each step at once, so detach drops the view and attach builds a new
        // one before the next setTitle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setTitle("我的课程");
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // The second title must reach the recreated view, not the one dropped on detach.
        page.setTitle("直播");
        assertEquals("直播", ((TextView) page.getView()).getText().toString());
    }

    @Test
    public void waitingDialogShowsAndHides() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.addWaiting();
        // addWaiting shows a dialog, taken here as the latest one shown.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        host.cancelWaiting();
        assertFalse(d.isShowing());
    }
}
