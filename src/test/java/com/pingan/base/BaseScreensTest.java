package com.pingan.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.BaseFragment;
import com.pingan.base.activity.BaseTitleActivity;
import com.pingan.base.activity.DetailActivity;
import com.pingan.base.util.ImageUploader;
import com.pingan.base.util.ViewHelper;
import com.pingan.common.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base screens as a user goes through them: fragment hand-off, title bar, waiting dialog, image picking. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    public static class Host extends BaseActivity {
    }

    public static class TitleHost extends BaseTitleActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new TextView(this));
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

    static class Uploader extends ImageUploader {
        Uri cropped;
        Intent uploaded;

        Uploader(Activity a) {
            super(a, (ImageUploader.ResultCallback) null);
        }

        @Override
        public void initHandler() {
        }

        @Override
        public void cropPhoto(Uri imgUri) {
            cropped = imgUri;
            Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(imgUri, "image/*");
            mContext.startActivityForResult(crop, IMAGE_CROP);
        }

        @Override
        public void imageUpload1(Intent data) {
            uploaded = data;
        }

        @Override
        protected boolean hasDefaultHeadItem() {
            return false;
        }

        @Override
        public void setDefaultHeadImg(Button defaultImg) {
        }
    }

    @Test
    public void fragmentHandOffOpensDetailAndBackCloses() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page page = new Page();
        host.PushFragmentToDetails(page);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next).setup().get();
        assertTrue(page.isAdded());
        assertSame(detail, page.getActivity());
        assertNull(ViewHelper.getInstance().fragment);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void everyHostVariantTakesTheHandedOffFragment() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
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
            Class<? extends Activity> target = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity shown = Robolectric.buildActivity(target, next).setup().get();
            assertSame(next.getComponent().getClassName(), shown, page.getActivity());
        }
    }

    @Test
    public void titleBarShowsTitleAndBackFinishes() {
        TitleHost a = Robolectric.buildActivity(TitleHost.class).setup().get();
        assertTrue(a.getTitleBar().isShown());
        TextView title = (TextView) a.findViewById(R.id.zn_sdk_header_title).findViewById(R.id.zn_sdk_header_item_text);
        assertEquals("我的课程", title.getText().toString());
        a.findViewById(R.id.zn_sdk_header_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void waitingDialogShowsAndHides() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.addWaiting();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        host.cancelWaiting();
        assertFalse(d.isShowing());
    }

    @Test
    public void albumAndCameraPicksGoThroughCropToUpload() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
        Host host = c.get();
        ShadowActivity sa = shadowOf(host);
        Uploader up = new Uploader(host);

        up.selectImg();
        ShadowDialog.getLatestDialog().findViewById(R.id.zn_sdk_open_album).performClick();
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, up.cropped);
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", "cropped"));
        assertEquals("cropped", up.uploaded.getStringExtra("data"));

        up.selectImg();
        ShadowDialog.getLatestDialog().findViewById(R.id.zn_sdk_open_camera).performClick();
        ShadowActivity.IntentForResult shot = sa.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cn.solsalin.hketang.znfileprovider", out.getAuthority());
        sa.receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(out, up.cropped);
    }
}
