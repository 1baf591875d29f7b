/*
 * The start screen before real-name verification or face collection: it shows the user's name and
 * ID card number from RegulatoryManager and a button whose label depends on the verify type.
 * Tapping it starts RegulatoryFaceCaptureVerifyActivity for a result with request code 6 for
 * STEP_FACE_CHECK or 4 otherwise, and passes on the host activity's KEY_VERIFY_FROM. The type and
 * class id come from the arguments read in onActivityCreated before the views are bound, because
 * bindUserInfo reads verifyType. The listener is held only in a field set by newInstance, so a
 * fragment rebuilt through its default constructor has a null listener.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.common.core.viewclicklock.ViewClickLock;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.course.module.ai.regulatoryplatform.RegulatoryManager;

/**
 * 实名认证或人脸采集前的首页。
 */
public class RegulatoryFragment extends RegulatoryBaseTitleFragment implements View.OnClickListener {
    private TextView welcomeTipsText, nameText, idText, tipsText;
    private TextView confirmText;//开始认证
    /**
     * Used as is when the fragment has no arguments.
     */
    private int verifyType = RegulatoryActivity.STEP_REGULATORY;
    private String classId;
    private FlowListener listener;

    public static RegulatoryBaseTitleFragment newInstance(int verifyType, String classId, FlowListener listener) {
        Bundle args = new Bundle();
        args.putInt("type", verifyType);
        args.putString("classId", classId);
        RegulatoryFragment fragment = new RegulatoryFragment();
        // Set directly rather than put in the arguments bundle, since a listener cannot go into a
        // Bundle.
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }


    private void bindUserInfo() {
        String actionText;
        // STEP_FACE_CHECK labels the button as face collection; every other type labels it as
        // real-name verification.
        if (verifyType == RegulatoryActivity.STEP_FACE_CHECK) {
            actionText = StringUtils.getString(R.string.zn_sdk_certification_start_face_collect);
        } else {
            actionText = StringUtils.getString(R.string.zn_sdk_certification_start_real_name);
        }
        confirmText.setText(actionText);
        welcomeTipsText.setText(StringUtils.getString(R.string.zn_sdk_cerification_real_name_to_study, RegulatoryManager.getInstance().getUserName()));
        nameText.setText(RegulatoryManager.getInstance().getUserName());
        idText.setText(RegulatoryManager.getInstance().getCardId());
        // The tips label is wrapped in an HTML font tag so it shows in dark grey before the plain
        // tips text.
        tipsText.setText(Html.fromHtml("<font color=\"#333333\">" + StringUtils.getString(R.string.zn_sdk_cerification_ver_to_study_tips_label) + "</font> " +
                StringUtils.getString(R.string.zn_sdk_cerification_real_name_to_study_tips)));
    }

    private void initViews() {
        welcomeTipsText = (TextView) getView().findViewById(R.id.zn_sdk_welcom_tips_tv);
        tipsText = (TextView) getView().findViewById(R.id.zn_sdk_tips_tv);
        nameText = (TextView) getView().findViewById(R.id.zn_sdk_name_tv);
        idText = (TextView) getView().findViewById(R.id.zn_sdk_id_tv);
        confirmText = (TextView) getView().findViewById(R.id.zn_sdk_confirm_tv);
        bindUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Inflated without a parent; the base title fragment places the view.
        return inflater.inflate(R.layout.zn_sdk_fragment_certification, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            verifyType = args.getInt("type");
            // classId falls back to an empty string when the argument is missing.
            classId = args.getString("classId", "");
        }
        initViews();
        bindClickListener();
    }

    private void bindClickListener() {
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ViewClickLock.target(getView().findViewById(id));
        if (R.id.zn_sdk_confirm_tv == id) {

            // For example, STEP_FACE_CHECK gives request code 6 and STEP_REGULATORY gives 4. The
            // result goes to the host activity, because start is called with getActivity().
            int requestCode = 0;
            if (verifyType == RegulatoryActivity.STEP_FACE_CHECK)
                //人脸识别
                requestCode = 6;
            else
                //实名认证
                requestCode = 4;

            // The host intent's KEY_VERIFY_FROM is passed on, or 0 when absent; with 0 the capture
            // activity returns a token on a pass.
            RegulatoryFaceCaptureVerifyActivity.start(getActivity(), classId, requestCode,
                    getActivity().getIntent().getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 0), verifyType);
        }
    }

    @Override
    public void onTitleClick(View v) {
        int id = v.getId();
        ViewClickLock.target(getView().findViewById(id));
        if (id == R.id.zn_sdk_header_back) {
            if (null != listener) {
                // Going back notifies the listener before finishing, so the flow can treat it as a
                // cancel.
                listener.onCancel();
            }
            finish();
        }
    }

}
