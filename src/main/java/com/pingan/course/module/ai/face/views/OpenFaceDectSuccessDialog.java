/*
 * Non-cancelable success dialog with a content message and one confirm button whose label comes
 * from the tips argument. Clicking the button only invokes the callback, when one is given. The
 * dialog does not dismiss itself, so the callback has to close it.
 */
package com.pingan.course.module.ai.face.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pingan.common.core.R;

public class OpenFaceDectSuccessDialog extends Dialog {

    private TextView mTvComfirm;
    private TextView mTvContent;
    private CallBack mCallBack;

    public interface CallBack {
        void comfirm();
    }

    public OpenFaceDectSuccessDialog(Context context, CallBack callBack, String content, String tips) {
        super(context, R.style.zn_sdk_DialogCommonStyle);
        setContentView(R.layout.zn_sdk_ai_dialog_orange_success);
        mCallBack = callBack;
        // Back presses and outside touches cannot close the dialog, so only a dismiss call in
        // code, such as from the callback, can.
        setCancelable(false);
        mTvComfirm = (TextView) findViewById(R.id.zn_sdk_right_btn);
        mTvComfirm.setText(tips);
        mTvContent = (TextView) findViewById(R.id.zn_sdk_content_tv);
        mTvContent.setText(content);
        mTvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.comfirm();
                }
            }
        });

    }
}
