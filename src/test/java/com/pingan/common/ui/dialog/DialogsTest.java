/*
 * Builds ZDialog in each style through its builders on a Robolectric Activity, shows it, and
 * checks its views by id: texts, visibility of optional parts, enabled state, button callbacks and
 * dismissal. It also checks ImageReminderDialog's image height and close button, and the texts of
 * SuccessToast and ToastN. Callbacks made by record() append their name to calls, so a string such
 * as "[positive]" shows exactly which callback ran and how many times.
 */
package com.pingan.common.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.common.core.R;
import com.pingan.common.core.toast.ToastN;
import com.pingan.common.ui.widget.SuccessToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** ZDialog in each style through its builders, ImageReminderDialog and the toasts. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each returned callback adds the given name to calls when clicked.
     */
    private ZDialog.Callback record(final String name) {
        return new ZDialog.Callback() {
            @Override
            public void onClick() {
                calls.add(name);
            }
        };
    }

    private static TextView text(ZDialog d, int id) {
        return (TextView) d.findViewById(id);
    }

    @Test
    public void loadingStylesShowTheirText() {
        ZDialog loading = ZDialog.newLoadingBuilder(activity).build();
        loading.show();
        // Without loadingText the builder shows its default loading text.
        assertEquals("加载中…", text(loading, R.id.zn_sdk_tv_loading).getText().toString());
        // An empty loadingText hides the label (GONE) rather than showing it blank. This is
        // checked without show(), so the views already exist after build().
        ZDialog bare = ZDialog.newLoadingBuilder(activity).loadingText("").build();
        assertEquals(View.GONE, bare.findViewById(R.id.zn_sdk_tv_loading).getVisibility());
        // The short-video loading style shows a ProgressBar and stays showing even with
        // setCancelable(false).
        ZDialog video = new ZDialog.Builder(activity).style(ZDialog.Style.LOADING_SHORT_VIDEO).setCancelable(false).build();
        video.show();
        assertTrue(video.findViewById(R.id.zn_sdk_progress_bar_loading) instanceof ProgressBar);
        assertTrue(video.isShowing());
    }

    @Test
    public void standardButtonsCallBackAndDismiss() {
        ZDialog d = ZDialog.newStandardBuilder(activity).title("提示").content("确定退出？")
                .positiveText("确定").negativeText("取消")
                .onPositive(record("positive")).onNegative(record("negative")).build();
        d.show();
        assertEquals("确定退出？", text(d, R.id.zn_sdk_tv_content).getText().toString());
        // The spacer between the buttons is visible when both button texts are set.
        assertEquals(View.VISIBLE, d.findViewById(R.id.zn_sdk_space).getVisibility());
        // Clicking the positive button runs only onPositive and dismisses the dialog.
        text(d, R.id.zn_sdk_tv_positive).performClick();
        assertEquals("[positive]", calls.toString());
        assertFalse(d.isShowing());

        // one button: no spacer beside it
        ZDialog single = ZDialog.newStandardBuilder(activity).title("提示").negativeText("知道了").build();
        assertEquals(View.GONE, single.findViewById(R.id.zn_sdk_tv_positive).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.zn_sdk_space).getVisibility());
    }

    @Test
    public void orangeDialogFromResources() {
        // The title is given as a string resource id here; the content is a plain string.
        ZDialog d = ZDialog.newOrangeStandardBuilder(activity).title(R.string.zn_sdk_loading)
                .content("请先完成实名认证").negativeText("取消").positiveText("去认证")
                .onPositive(record("positive")).onNegative(record("negative")).build();
        d.show();
        assertEquals("请先完成实名认证", text(d, R.id.zn_sdk_content_tv).getText().toString());
        // In the orange style the left button is the negative one; clicking it runs onNegative and
        // dismisses the dialog.
        text(d, R.id.zn_sdk_left_btn).performClick();
        assertEquals("[negative]", calls.toString());
        assertFalse(d.isShowing());
        // Without a negative text, the whole left container is GONE.
        ZDialog noLeft = ZDialog.newOrangeStandardBuilder(activity).positiveText("好的").build();
        assertEquals(View.GONE, noLeft.findViewById(R.id.zn_sdk_left_container).getVisibility());
    }

    @Test
    public void orangeInputEnablesConfirmOnlyWithText() {
        final List<String> inputs = new ArrayList<>();
        // inputMaxLength(4) cuts typed text to four characters, so "abcdef" becomes "abcd".
        // Confirm is enabled only while the field holds text.
        ZDialog d = ZDialog.newOrangeInputBuilder(activity).title("备注").hintText("请输入").inputMaxLength(4)
                .negativeText("取消").positiveText("确定")
                .onPositiveInput(new ZDialog.InputCallback() {
                    @Override
                    public void onClick(String content) {
                        inputs.add(content);
                    }
                }).build();
        d.show();
        TextView confirm = text(d, R.id.zn_sdk_right_btn);
        EditText input = (EditText) d.findViewById(R.id.zn_sdk_content_et);
        assertEquals("请输入", input.getHint().toString());
        assertFalse(confirm.isEnabled());
        input.setText("abcdef");
        assertTrue(confirm.isEnabled());
        assertEquals("abcd", input.getText().toString());
        input.setText("");
        assertFalse(confirm.isEnabled());
        input.setText("好的");
        // onPositiveInput receives the field's text at click time, and the dialog closes.
        confirm.performClick();
        assertEquals("[好的]", inputs.toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void imageReminderKeepsRatioAndCloses() {
        ImageReminderDialog d = new ImageReminderDialog(activity, R.drawable.zn_sdk_dialog_bg, R.drawable.zn_sdk_success_icon);
        d.show();
        ImageView image = (ImageView) d.findViewById(R.id.zn_sdk_iv_reminder);
        // The image width is the screen width less 60 dp, and the height keeps a 320:362 ratio
        // with integer division. For example, a width of 260 gives 260 * 362 / 320 = 294.
        int width = activity.getResources().getDisplayMetrics().widthPixels - ImageReminderDialog.dip2px(activity, 60f);
        assertEquals(width * 362 / 320, image.getLayoutParams().height);
        assertNotNull(image.getDrawable());
        d.findViewById(R.id.zn_sdk_layout_close).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void toastsShowTheirText() {
        // SuccessToast uses its own view, so its text is read from zn_sdk_toast_success_tv on the
        // latest toast. ToastN passes through the throttle, so the throttle is reset first.
        SuccessToast.show(activity, "认证通过");
        TextView tv = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.zn_sdk_toast_success_tv);
        assertEquals("认证通过", tv.getText().toString());
        com.pingan.base.ZnTest.resetToastThrottle();
        ToastN.show(activity, "网络错误", 0);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }
}
