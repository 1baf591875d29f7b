/*
 * Logs in with a face image and the account stored in LoginBusiness. On a confirmed login it saves
 * the login info, returns RESULT_FACE_SUCESS to the caller and finishes; giving up returns
 * RESULT_FACE_SWITCH instead. Failed or unsuccessful replies go to the view.
 */
package com.pingan.course.module.ai.face.support;

import com.pingan.base.module.http.api.user.FaceLoginApi;
import com.pingan.common.core.model.DataResult;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.component.data.account.LoginBusiness;
import com.pingan.component.data.account.LoginEntity;

public class LoginSupport implements FaceVerifyContract.Support{

    /**
     * Result codes the calling screen receives through setResult; 112 means the user gave up on
     * face login.
     */
    protected static final int RESULT_FACE_SWITCH = 112;
    private static final int RESULT_FACE_SUCESS =110;
    private FaceVerifyContract.View mView;

    public LoginSupport(FaceVerifyContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void onGiveUp() {
        mView.getActivity().setResult(RESULT_FACE_SWITCH);
        mView.getActivity().finish();
    }

    @Override
    public void upload(String base64) {
        ZNApiSubscriber<DataResult<LoginEntity>> subscriber =new ZNApiSubscriber<DataResult<LoginEntity>>(){

            @Override
            public void onError(Throwable e) {
                mView.onVerifyError(e);
            }

            @Override
            public void onNext(DataResult<LoginEntity> bean) {
                if (bean.isSuccess()){
                    if (bean.getData() != null && bean.getData().isLoginSuccess()){
                        // Login info is saved before the result is set, so the caller finds it
                        // stored when it receives 110.
                        LoginBusiness.saveLoginInfo(bean.getData(), "", 2);
                        mView.getActivity().setResult(RESULT_FACE_SUCESS);
                        mView.getActivity().finish();
                        // onVerifySuccess is called after finish has been requested, so the view
                        // reacts while the Activity is closing.
                        mView.onVerifySuccess();
                    }else{
                        mView.onVerifyFail();
                    }
                }else{
                    mView.onVerifyFail();
                }
            }
        };
        // The account is the phone or email kept by LoginBusiness, sent together with the image.
        FaceLoginApi faceLoginApi =new FaceLoginApi(LoginBusiness.getInstance().getTelOrEmail(), base64);
        ZNApiExecutor.execute(faceLoginApi.build(), subscriber, mView.getActivity());
    }

}
