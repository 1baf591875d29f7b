/*
 * Shows a fixed content layout under a toolbar whose back button closes the screen, and makes the
 * status bar translucent on each resume from API 19 on.
 */
package cn.solsalin.hketang.user;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.solsalin.hketang.Layout.normal_top;
import cn.solsalin.hketang.R;

public class toContentShowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_content_show);

        // In this layout the toolbar id is alipayTopTitle; only the btnback tag is handled, and
        // any other button tag does nothing.
        normal_top topTitle= (normal_top) findViewById(R.id.alipayTopTitle);
        topTitle.setBtnOnClickListener(new normal_top.OnClickListener() {
            @Override
            public void onClick(int whichBtn, String BtnTAG) {
                if (BtnTAG.equals("btnback")) {
                    finish();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();

        //  透明  状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }
}
