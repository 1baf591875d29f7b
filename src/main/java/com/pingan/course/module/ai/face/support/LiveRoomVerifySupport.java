/*
 * Sends a face image for one live room. Only a successful reply whose data equals 1 is a pass; the
 * view is then told, LiveRoomFaceInterceptor enters the room, and this Activity finishes. Giving
 * up only clears the interceptor's pending room.
 */
package com.pingan.course.module.ai.face.support;

import com.pingan.common.core.model.DataResult;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.ai.face.api.LiveRoomFaceVerifyApi;
import com.pingan.course.module.ai.face.interceptor.LiveRoomFaceInterceptor;

/**
 * 进入直播间的人脸识别支持
 *
 */
public class LiveRoomVerifySupport implements FaceVerifyContract.Support{

    private FaceVerifyContract.View mView;
    private String mRoomId;

    public LiveRoomVerifySupport(FaceVerifyContract.View view, String roomId){
        mView = view;
        mRoomId = roomId;
    }

    @Override
    public void onGiveUp() {
        // The Activity is not finished here; only the stored room entry is dropped.
        LiveRoomFaceInterceptor.verifyFail();
    }

    @Override
    public void upload(String base64) {
        ZNApiSubscriber<DataResult<Integer>> subscriber =new ZNApiSubscriber<DataResult<Integer>>(){

            @Override
            public void onError(Throwable e) {
                mView.onVerifyError(e);
            }

            @Override
            public void onNext(DataResult<Integer> bean) {
                if (bean.isSuccess()) {
                    // For example, data 0 or null leads to onVerifyFail, as does any unsuccessful
                    // reply.
                    if (bean.getData() != null && 1 == bean.getData()) {
                        mView.onVerifySuccess();
                        // Room entry uses the context stored by checkFace, not this Activity, and
                        // this Activity is closed afterwards.
                        LiveRoomFaceInterceptor.verifySuccess();
                        mView.getActivity().finish();
                    }else{
                        mView.onVerifyFail();
                    }
                }else{
                    mView.onVerifyFail();
                }
            }
        };
        LiveRoomFaceVerifyApi faceVerifyApi =new LiveRoomFaceVerifyApi(mRoomId, base64);
        ZNApiExecutor.execute(faceVerifyApi.build(), subscriber, mView.getActivity());
    }
}
