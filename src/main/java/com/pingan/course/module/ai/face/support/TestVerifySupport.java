/*
 * Verifies an uploaded face image and reports the outcome to the Activity that started this one.
 * On a confirmed match it releases the view and, one second later on the main thread, returns
 * RESULT_OK and finishes. Giving up returns RESULT_CANCELED at once; other failures go to the
 * view.
 */
package com.pingan.course.module.ai.face.support;

import android.app.Activity;

import com.pingan.common.core.model.DataResult;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.ai.face.api.FaceVerifyApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 人脸验证成功后，回调到调用页面
 */
public class TestVerifySupport implements FaceVerifyContract.Support{

    private FaceVerifyContract.View mView;

    public TestVerifySupport(FaceVerifyContract.View view){
        mView = view;
    }

    @Override
    public void onGiveUp() {
        // The caller sees RESULT_CANCELED and no data.
        mView.getActivity().setResult(Activity.RESULT_CANCELED);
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
                    if (bean.getData()!=null && bean.getData().isFaceVerifySuccess()){
                        // Released before the one-second wait, so the capture stops while the
                        // result is held back.
                        mView.release();

                        // 停顿1s钟，再回调人脸识别结果到调用页面
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                // If the Activity is gone or already finishing when the delay
                                // ends, no result is set.
                                if (mView.getActivity() != null && !mView.getActivity().isFinishing()) {
                                    mView.getActivity().setResult(Activity.RESULT_OK);
                                    mView.getActivity().finish();
                                }
                            }
                        }, 1000, TimeUnit.MILLISECONDS);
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
