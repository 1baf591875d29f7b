package cn.solsalin.hketang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The app's start under Robolectric (its host here): the stand-in server comes up on 127.0.0.1, the
 * manifest's Application and the launcher HomeActivity are created, the main looper runs until the home
 * screen has drawn what the server sent, then the visible texts are printed and a screenshot is written
 * to target/home.png. Run: mvn -q test -Dtest=AppStart (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StandInServer.start());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        System.out.println("application: " + home.getApplication().getClass().getName());
        View layoutad = home.findViewById(R.id.ad_view_pager_layout);
        ViewGroup grid = (ViewGroup) home.findViewById(R.id.homeBtnALL);
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && (layoutad.getVisibility() != View.VISIBLE || grid.getChildCount() == 0)) {
            Shadows.shadowOf(home.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Shadows.shadowOf(home.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("home screen texts:" + texts);
        android.content.Intent next = Shadows.shadowOf(home).peekNextStartedActivity();
        if (next != null) System.out.println("started: " + (next.getComponent() != null ? next.getComponent().getClassName() : next.getAction()));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StringBuilder dialogTexts = new StringBuilder();
        if (dialog != null && dialog.isShowing()) collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
        if (dialogTexts.length() > 0) System.out.println("dialog:" + dialogTexts);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        FileOutputStream out = new FileOutputStream("target/home.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: target/home.png");
    }

    static void collectTexts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append("\n  ").append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
