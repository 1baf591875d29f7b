/*
 * Checks an uploaded face image for general face verification. On a confirmed match it tells the
 * view and then LifeFaceInterceptor, passing on the stored verify type. Giving up switches to a
 * code verification fragment and closes the current Activity.
 */
package com.pingan.course.module.ai.face.support;

import com.pingan.common.core.R;
import com.pingan.common.core.model.DataResult;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.ai.face.api.FaceVerifyApi;
import com.pingan.course.module.ai.face.interceptor.LifeFaceInterceptor;
import com.pingan.course.module.ai.mobile.CodeVerifyFragment;

public class LiveHomeVerifySupport implements FaceVerifyContract.Support{
    private FaceVerifyContract.View mView;
    /**
     * Passed unchanged to CodeVerifyFragment and to LifeFaceInterceptor.verifySuccess.
     */
    private int mVerifyType;

    public LiveHomeVerifySupport(FaceVerifyContract.View view, int verifyType){
        mView =view;
        mVerifyType =verifyType;
    }

    @Override
    public void onGiveUp() {
        // The fragment is pushed from this Activity before it is finished, so code verification
        // takes over from face capture.
        mView.getActivity().PushFragmentToDetails(CodeVerifyFragment.newInstance(mView.getActivity().getString(R.string.zn_sdk_face_verify),"9",mVerifyType));
        mView.getActivity().finish();
    }

    @Override
    public void upload(String base64) {
        ZNApiSubscriber<DataResult<FaceVerifyApi.Entity>> subscriber =new ZNApiSubscriber<DataResult<FaceVerifyApi.Entity>>(){

            @Override
            public void onError(Throwable e) {
                mView.onVerifyError(e);
            }

            @Override
            public void onNext(DataResult<FaceVerifyApi.Entity> bean) {
                if (bean.isSuccess()){
                    // Both the request and the match flag must be true; null data counts as a
                    // failed match.
                    if (bean.getData() != null && bean.getData().isFaceVerifySuccess()){
                        mView.onVerifySuccess();
                        // The view is told first, then the interceptor gets the Activity and
                        // verify type.
                        LifeFaceInterceptor.verifySuccess(mView.getActivity(),mVerifyType);
                    }else{
                        mView.onVerifyFail();
                    }
                }else{
                    mView.onVerifyFail();
                }

            }
        };
        FaceVerifyApi faceVerifyApi =new FaceVerifyApi(base64);
        ZNApiExecutor.execute(faceVerifyApi.build(), subscriber, mView.getActivity());
    }
}
