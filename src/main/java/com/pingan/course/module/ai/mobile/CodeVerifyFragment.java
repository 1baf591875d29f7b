/*
 * Lets the user enter a six-digit SMS code for the bound phone number and checks it with the
 * server. Once the activity exists, it reads its arguments, builds the views and posts the captcha
 * popup that requests the SMS. When that popup closes while pending, a 60-second resend countdown
 * starts and the keyboard is brought up. Pressing complete sends the code through CheckOptApi. On
 * success the fragment notifies the hosting activity and, for verify types 2 or 3,
 * LifeFaceInterceptor. The waiting indicator is shown before the request and cancelled in both
 * callbacks.
 */
package com.pingan.course.module.ai.mobile;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jungly.gridpasswordview.GridPasswordView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.pingan.base.activity.BaseTitleFragment;
import com.pingan.base.module.http.api.user.CheckOptApi;
import com.pingan.common.core.R;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.toast.ToastUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.component.data.account.LoginBusiness;
import com.pingan.course.module.ai.face.interceptor.LifeFaceInterceptor;
import com.pingan.course.module.login.activity.widget.VerifyCodePopup;
import com.pingan.jar.utils.common.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public class CodeVerifyFragment extends BaseTitleFragment {
    private Button mCompleteButton;
    private TextView mResendSMSButton;
    private GridPasswordView mGridPasswordView;
    private VerifyCodePopup mGetVerCodePopWnd;
    private View mRootView;
    private String mTypeTips;
    /**
     * Holds VERIFY_TYPE_NORMAL unless the three-argument newInstance gave another value; only 2
     * and 3 lead to LifeFaceInterceptor after a successful check.
     */
    private int mVerifyType;
    private static final String VERIFY_TYPE = "verify_type";
    public static final int VERIFY_TYPE_NORMAL = -1;
    /**
     * Stays null when the host activity does not implement IActivity, in which case a successful
     * check notifies no activity.
     */
    private MobileVerifyContract.IActivity mIActivity;
    /**
     * Set only in onInputFinish, so it holds the last fully entered code, and that is the value
     * onVerifySuccess receives.
     */
    private String mVerifyCode;
    private String mVerifyCodeType;

    public static BaseTitleFragment newInstance(String typeTips, String verifyCodeType) {
        // Passes VERIFY_TYPE_NORMAL, so a successful check made through this fragment never
        // reaches LifeFaceInterceptor.
        return newInstance(typeTips, verifyCodeType, VERIFY_TYPE_NORMAL);
    }

    public static BaseTitleFragment newInstance(String typeTips, String verifyCodeType, int verifyType) {
        Bundle bundle = new Bundle();
        bundle.putString(AIMobileVerifyActivity.KEY_TIPS, typeTips);
        bundle.putString(AIMobileVerifyActivity.KEY_VERIFY_CODE_TYPE, verifyCodeType);
        bundle.putInt(VERIFY_TYPE, verifyType);
        BaseTitleFragment fragment = new CodeVerifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments the fields keep their Java defaults: null strings, and mVerifyType 0
        // rather than VERIFY_TYPE_NORMAL.
        if (bundle != null) {
            mTypeTips = bundle.getString(AIMobileVerifyActivity.KEY_TIPS);
            mVerifyCodeType = bundle.getString(AIMobileVerifyActivity.KEY_VERIFY_CODE_TYPE);
            mVerifyType = bundle.getInt(VERIFY_TYPE, VERIFY_TYPE_NORMAL);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must come first, because initView builds the popup from mVerifyCodeType and the
        // tips text from mTypeTips.
        initData();
        initView();
        if (getActivity() instanceof MobileVerifyContract.IActivity) {
            mIActivity = (MobileVerifyContract.IActivity) getActivity();
        }
        setBaseTile($(R.string.zn_sdk_face_verify_mobile_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.zn_sdk_ai_fragment_code_verify_layout, null);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissGetCodePopWindow();
        cancelWaiting();
        LifeFaceInterceptor.clean();
    }

    @Override
    public void onTitleClick(View view) {
        if (view.getId() == R.id.zn_sdk_header_back) {
            getActivity().onBackPressed();
        }
    }

    private void initView() {
        TextView tips = (TextView) mRootView.findViewById(R.id.zn_sdk_mobile_tips);
        TextView mobile = (TextView) mRootView.findViewById(R.id.zn_sdk_mobile_text);
        mGridPasswordView = (GridPasswordView) mRootView.findViewById(R.id.zn_sdk_password_view);
        mGridPasswordView.clearPassword();
        mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String text) {
                // Complete is enabled only at exactly six characters; for example, five digits
                // keep it disabled.
                mCompleteButton.setEnabled(!TextUtils.isEmpty(text) && text.length() == 6);
            }

            @Override
            public void onInputFinish(String psw) {
                mVerifyCode = psw;
            }
        });
        mResendSMSButton = (TextView) mRootView.findViewById(R.id.zn_sdk_resend_sms);
        mResendSMSButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the popup appears, so the two do not overlap.
                CommonUtil.shrinkKeyboard(getActivity());
                showGetCodePopWindow();
            }
        });
        mCompleteButton = (Button) mRootView.findViewById(R.id.zn_sdk_complete_button);
        mCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyMobile(mGridPasswordView.getPassWord());
            }
        });
        // The popup receives the international code, the number without area code and the code
        // type, and it uses them to request the SMS.
        mGetVerCodePopWnd = new VerifyCodePopup(getActivity(), LoginBusiness.getInstance().getLoginItem().getMobilePhoneInternationalCode(), LoginBusiness.getInstance().getTelWithoutAreaCode(), mVerifyCodeType);
        mGetVerCodePopWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.6 dimming applied in showGetCodePopWindow.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                // The resend countdown starts only when the popup reports pending on dismissal.
                if (mGetVerCodePopWnd.isPending()) {
                    startTimer();
                }
                cancelWaiting();
                showPasswordKeyboard();
            }
        });
        if (!TextUtils.isEmpty(LoginBusiness.getInstance().getLoginItem().getBoundMobile())) {
            mobile.setText(getTel());
        }
        tips.setText(getString(R.string.zn_sdk_ai_verify_mobile_tips, mTypeTips));
        // Posting defers the popup until the root view has been attached, which showAtLocation on
        // the decor view needs.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                showGetCodePopWindow();
            }
        });
    }


    private void startTimer() {
        mResendSMSButton.setTextColor(Color.GRAY);
        // The resend link stays disabled and grey until the countdown completes.
        mResendSMSButton.setEnabled(false);
        // intervalRange emits 1 through 60, the first at once and then one per second;
        // bindUntilEvent stops the stream when the fragment is destroyed, so no callback touches
        // the view after that.
        Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread())
                .compose(CodeVerifyFragment.this.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new DisposableObserver<Long>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs after the 60th value and restores the link's colour, label and
                        // enabled state.
                        mResendSMSButton.setTextColor(Color.parseColor("#F96945"));
                        mResendSMSButton.setText(getString(R.string.zn_sdk_resms));
                        mResendSMSButton.setEnabled(true);
                    }

                    @Override
                    public void onNext(Long count) {
                        // Shows the remaining seconds; for example, count 1 shows 59 and the last
                        // value, 60, shows 0.
                        mResendSMSButton.setText(getString(R.string.zn_sdk_resmsf, String.valueOf(60 - count)));
                    }
                });

    }

    /**
     * 关闭提示输入验证码的弹窗
     */
    private void dismissGetCodePopWindow() {
        if (mGetVerCodePopWnd != null) {
            mGetVerCodePopWnd.dismiss();
        }
    }

    /**
     * 展示提示输入验证码的弹窗
     */
    private void showGetCodePopWindow() {
        // Without a popup nothing is shown, but the window below is still dimmed.
        if (mGetVerCodePopWnd != null) {
            mGetVerCodePopWnd.refreshCaptcha();
            mGetVerCodePopWnd.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // onDismiss resets this alpha back to 1.
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
    }


    private String getTel() {
        String phoneNo = LoginBusiness.getInstance().getTelWithoutAreaCode();
        if (TextUtils.isEmpty(phoneNo)) {
            return "";
        }
        String zoneCode = LoginBusiness.getInstance().getLoginItem().getMobilePhoneInternationalCode();
        if (TextUtils.isEmpty(zoneCode)) {
            // With no international code, +86 is assumed and an eleven-digit run is masked in the
            // middle; for example, 13812345678 becomes +86 138****5678, and shorter numbers stay
            // unmasked.
            zoneCode = "+86 " + phoneNo.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } else {
            // 00开头的区号统一改成+
            if (zoneCode.startsWith("00")) {
                // For example, 0044 becomes +44.
                zoneCode = "+" + zoneCode.substring(2);
            }

            int length = phoneNo.length();
            // Keeps the first three and last three characters and masks the rest; a ten-digit
            // 0123456789 with +44 gives +44 012****789, and six characters or fewer are shown in
            // full.
            int displayLength = length > 6 ? length - 6 : 0;
            if (displayLength <= 0) {
                zoneCode += " " + phoneNo;
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(phoneNo.substring(0, 3));
                for (int i = 0; i < displayLength; i++) {
                    builder.append("*");
                }

                builder.append(phoneNo.substring(phoneNo.length() - 3));

                zoneCode += " " + builder.toString();
            }
        }

        return zoneCode;
    }

    /**
     * 通过反射让输入框获取焦点以弹出键盘
     */
    private void showPasswordKeyboard() {
        // Focus is forced 200 ms later, after the dismiss callback has returned; any reflection
        // failure is only logged.
        mGridPasswordView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    forceInputViewGetFocus(mGridPasswordView);
                } catch (Exception exception) {
                    ZNLog.e(TAG, exception.toString());
                }

            }
        }, 200);
    }

    private void forceInputViewGetFocus(Object object) throws SecurityException,
            NoSuchMethodException, IllegalArgumentException,
            InvocationTargetException, IllegalAccessException {
        Class<?> forClass = object.getClass();
        // getDeclaredMethod looks only on the runtime class itself, not on its superclasses, so a
        // missing method raises NoSuchMethodException, which the caller logs.
        Method declaredMethod = forClass.getDeclaredMethod("forceInputViewGetFocus");
        declaredMethod.setAccessible(true);
        declaredMethod.invoke(object);
    }

    private void verifyMobile(String checkCode) {
        // The waiting indicator shown here is cancelled in both onError and onNext.
        addWaiting();
        // The code is read from the view at click time and sent with the bound mobile number.
        ZNApiExecutor.execute(new CheckOptApi(LoginBusiness.getInstance()
                .getBoundMobile(), checkCode).build(), new ZNApiSubscriber<CheckOptApi.CheckOptResponse>() {

            @Override
            public void onError(Throwable e) {
                cancelWaiting();
                ToastUtils.show(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(CheckOptApi.CheckOptResponse checkOptResponse) {
                cancelWaiting();
                if (checkOptResponse.isSuccess()) {
                    if (mIActivity != null) {
                        // The password is null because this path verifies by SMS code only.
                        mIActivity.onVerifySuccess(mVerifyCode, null);

                    }
                    // The literal types 2 and 3 come only from the three-argument newInstance; the
                    // default, -1, skips this call.
                    if (mVerifyType == 2 || mVerifyType == 3) {
                        LifeFaceInterceptor.verifySuccess(getActivity(), mVerifyType);
                    }
                } else {
                    ToastUtils.show(getActivity(), checkOptResponse.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        }, this);
    }
}
