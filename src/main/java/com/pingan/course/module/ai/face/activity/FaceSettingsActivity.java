/*
 * Settings screen for the face feature. The check image starts out selected according to
 * FaceConstant.isFaceEnabled. Each tap flips that selection and stores the new value back through
 * FaceConstant.setFaceEnabled. Both tip texts are format strings filled with the app name taken
 * from ZNComponent. The title's left button closes the screen, and the right one opens a help page
 * in a web view.
 */
package com.pingan.course.module.ai.face.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.bridge.BridgeRegistry;
import com.pingan.common.core.R;
import com.pingan.common.core.viewclicklock.ViewClickClockListener;
import com.pingan.component.Components;
import com.pingan.component.ZNComponent;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.jar.utils.url.UrlConfig;

/**
 * 人脸检测设置界面
 */
public class FaceSettingsActivity extends BaseActivity {
    private static final String TAG = FaceSettingsActivity.class.getSimpleName();

    private ImageView mCheckIv;
    private TextView mUseFaceTipsTv;
    private TextView mUseFaceSafeTipsTv;

    private void gotoHelp() {
        // Opens help through the host bridge, titled with the help string, at the URL UrlConfig
        // returns for the FACE_HELP key; the remaining arguments are fixed values.
        BridgeRegistry.getInstance().getHostBridge().openWebView(this, getString(R.string.zn_sdk_help),
                UrlConfig.getUrl("FACE_HELP"), "", "", "", "", "", false, 0, false, true, 0, null);
    }

    private void initTitle() {
        View titleLeft = findViewById(R.id.zn_sdk_title_left);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View titleRight = findViewById(R.id.zn_sdk_title_right);
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHelp();
            }
        });
    }

    private void initViews() {
        mCheckIv = (ImageView) findViewById(R.id.zn_sdk_check_iv);
        mUseFaceTipsTv = (TextView) findViewById(R.id.zn_sdk_use_face_tips_tv);
        // The app name from ZNComponent is substituted into the tips format string; the bottom tip
        // below does the same.
        mUseFaceTipsTv.setText(StringUtils.getString(R.string.zn_sdk_setting_face_settings_tips,
                Components.find(ZNComponent.class).getAppName()));

        mUseFaceSafeTipsTv = (TextView) findViewById(R.id.zn_sdk_use_face_safe_tips_tv);
        mUseFaceSafeTipsTv.setText(StringUtils.getString(R.string.zn_sdk_setting_face_settings_bottom_tips,
                Components.find(ZNComponent.class).getAppName()));
        // Initial state comes from the stored face-enabled flag.
        mCheckIv.setSelected(FaceConstant.isFaceEnabled(this));
        mCheckIv.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View v) {
                // The view's selected state is the source of truth: it is flipped first, then the
                // new value is saved, e.g. enabled true becomes false after one tap.
                mCheckIv.setSelected(!mCheckIv.isSelected());
                FaceConstant.setFaceEnabled(FaceSettingsActivity.this, mCheckIv.isSelected());
            }
        });
    }

    private void initialize() {
        // 初始化控件
        initViews();
        // 初始化头部标题栏
        initTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat), so it is cleared only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Layout is set before initialize, since initViews and initTitle look up views from it.
        setContentView(R.layout.zn_sdk_activity_face_settings);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
