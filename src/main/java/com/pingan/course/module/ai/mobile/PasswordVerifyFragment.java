/*
 * Checks the login password as an alternative verification step. Both buttons cast getActivity()
 * to MobileVerifyContract.IActivity, so the hosting activity must implement it. A click on
 * Complete runs verify, which calls the server. A valid password reaches the activity, which
 * receives a null first argument. Any other reply shows a toast and keeps the user on this screen.
 */
package com.pingan.course.module.ai.mobile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pingan.base.activity.BaseTitleFragment;
import com.pingan.base.module.http.api.user.ValidatePasswordApi;
import com.pingan.common.core.R;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.toast.ToastUtils;

/**
 * Login password check: the password is validated on the server (ValidatePasswordApi); a valid
 * one goes to the activity as onVerifySuccess(null, password); "verify by SMS" switches method.
 */
public class PasswordVerifyFragment extends BaseTitleFragment {
    private EditText mPasswordEt;

    public static BaseTitleFragment newInstance() {
        return new PasswordVerifyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Inflated without a parent; BaseTitleFragment places the returned view.
        View root = inflater.inflate(R.layout.zn_sdk_ai_fragment_password_verify_layout, null);
        mPasswordEt = (EditText) root.findViewById(R.id.zn_sdk_password_et);
        root.findViewById(R.id.zn_sdk_complete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify(mPasswordEt.getText().toString());
            }
        });
        root.findViewById(R.id.zn_sdk_change_verify_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MobileVerifyContract.IActivity) getActivity()).changeVerifyMethod();
            }
        });
        setBaseTile(getString(R.string.zn_sdk_face_verify_password_title));
        return root;
    }

    private void verify(final String password) {
        // Empty input is ignored with no request and no message.
        if (password.isEmpty()) return;
        ZNApiExecutor.execute(new ValidatePasswordApi(password).build(), new ZNApiSubscriber<ValidatePasswordApi.ValidatePasswordResponse>() {
            @Override
            public void onNext(ValidatePasswordApi.ValidatePasswordResponse response) {
                // Both the call's success flag and the validity flag must be true; a successful
                // call with an invalid password shows the wrong-password toast.
                if (response.isSuccess() && response.isValid()) {
                    ((MobileVerifyContract.IActivity) getActivity()).onVerifySuccess(null, password);
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.zn_sdk_password_wrong), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request shows the exception's own message rather than the
                // wrong-password text.
                ToastUtils.show(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
            }
        }, getActivity());
    }
}
