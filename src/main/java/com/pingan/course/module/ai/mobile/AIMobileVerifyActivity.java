/*
 * Shows either a password or an SMS code verification fragment in a single container, chosen by an
 * intent extra. The fragments report back through MobileVerifyContract.IActivity. On success it
 * starts the activity named by a class-name extra and forwards the code, password, bound phone
 * number, origin value and a data bundle to it. When that activity returns, its result code
 * becomes this activity's result and this activity finishes. Back presses go to the hosted
 * BaseTitleFragment instances first.
 */
package com.pingan.course.module.ai.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.BaseTitleFragment;
import com.pingan.base.util.CollectionUtils;
import com.pingan.common.core.R;
import com.pingan.common.core.log.ZNLog;
import com.pingan.component.data.account.LoginBusiness;

import java.util.List;

public class AIMobileVerifyActivity extends BaseActivity implements MobileVerifyContract.IActivity {

    private static final String TAG = AIMobileVerifyActivity.class.getSimpleName();
    //VERIFY TYPE
    public static int VERIFY_TYPE_CODE = 2;
    /**
     * setVerifyType checks only for this value, so any other mVerifyType, VERIFY_TYPE_CODE
     * included, shows the SMS code fragment.
     */
    public static int VERIFY_TYPE_PASSWORD = 0x01;
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_VERIFY_CODE = "verifyCode";
    public static final String KEY_PHONE_NUMBER = "phoneNumber";
    //需要进行验证登录密码
    public static String KEY_NEED_VERIFY_PASSWORD = "need_verify_password";
    //需要验证的从哪里跳转过来
    public static String KEY_VERIFY_FROM = "verify_from";
    //验证完密码成功后跳转到目标Activity
    public static String KEY_NAVI_CLASS = "class";
    public static String KEY_TYPE_DATA = "type_data";
    public static String KEY_TIPS = "tips";
    public static String KEY_VERIFY_CODE_TYPE = "verify_code_type";
    //是否需要在返回时弹出提示框
    public static String KEY_NEED_SHOW_EXIT_DIALOG = "need_show_exit_dialog";
    //如果需要在返回时弹出提示框时，提示框的内容
    public static String KEY_EXIT_DIALOG_CONTENT = "exit_dialog_content";

    //验证类型
    private int mVerifyType;
    private String mTypeTips;
    private String mVerifyCodeType;

    private void initData() {
        // A missing extra reads as false, so without it the SMS code fragment is chosen.
        mVerifyType = getIntent().getBooleanExtra(KEY_NEED_VERIFY_PASSWORD, false) ? VERIFY_TYPE_PASSWORD : VERIFY_TYPE_CODE;
        mTypeTips = getIntent().getStringExtra(KEY_TIPS);
        mVerifyCodeType = getIntent().getStringExtra(KEY_VERIFY_CODE_TYPE);
        // Runs after the tips and code type are read, because the code fragment is built from both
        // of them.
        setVerifyType();
    }

    private void initialize() {
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_sdk_activity_face_verify);
        initialize();
    }

    /**
     * 根据验证类型显示密码验证或短信验证页面，默认是短信验证
     */
    private void setVerifyType() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mVerifyType == VERIFY_TYPE_PASSWORD) {
            transaction.replace(R.id.zn_sdk_verify_container, PasswordVerifyFragment.newInstance());
        } else {
            transaction.replace(R.id.zn_sdk_verify_container, CodeVerifyFragment.newInstance(mTypeTips, mVerifyCodeType));
        }
        // commitAllowingStateLoss lets the replace go ahead even after state has been saved,
        // accepting that the change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void changeVerifyMethod() {
        ZNLog.e(TAG, "changeVerifyMethod");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Unlike setVerifyType, this adds the replace to the back stack, so back returns to the
        // fragment shown before it.
        transaction.replace(R.id.zn_sdk_verify_container, CodeVerifyFragment.newInstance(mTypeTips, mVerifyCodeType)).addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onVerifySuccess(String verifyCode, String password) {
        try {
            // The target is named by the KEY_NAVI_CLASS extra; if that class cannot be loaded, the
            // exception is only printed and no screen opens.
            Intent intent = new Intent(this, Class.forName(getIntent().getStringExtra(KEY_NAVI_CLASS)));
            intent.putExtra(KEY_VERIFY_CODE, verifyCode);
            intent.putExtra(KEY_PASSWORD, password);
            intent.putExtra(KEY_PHONE_NUMBER, LoginBusiness.getInstance().getBoundMobile());
            intent.putExtra(KEY_VERIFY_FROM, getIntent().getIntExtra(KEY_VERIFY_FROM, 0));
            intent.putExtra(KEY_TYPE_DATA, getIntent().getBundleExtra(KEY_TYPE_DATA));
            // The origin value from KEY_VERIFY_FROM, 0 by default, doubles as the request code.
            startActivityForResult(intent, getIntent().getIntExtra(KEY_VERIFY_FROM, 0));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelWaiting();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is passed back, not the data intent, and this activity closes
        // whichever request returned.
        setResult(resultCode);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Every BaseTitleFragment gets the back press, even after another one has consumed it;
        // default handling runs only if none of them returned true.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        boolean handleBackPressed = false;
        if (!CollectionUtils.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if ((fragment instanceof BaseTitleFragment)) {
                    BaseTitleFragment currentFragment = (BaseTitleFragment) fragment;
                    if (currentFragment.onBackPressed()) {
                        handleBackPressed = true;
                    }

                }
            }
        }
        if (handleBackPressed) {
            return;
        }
        super.onBackPressed();
    }
}
