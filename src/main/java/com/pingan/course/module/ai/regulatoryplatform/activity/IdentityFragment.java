/*
 * Identity confirmation step of the verification flow: it shows the user name and card id held by
 * RegulatoryManager, fetches the user's real-name photo for the training as base64 and draws it as
 * a round avatar, and on confirm starts the face identity activity. The host activity, not this
 * fragment, receives that activity's result under request code 5, which RegulatoryActivity maps to
 * the identity step. The listener given to newInstance is told when the user backs out through the
 * title bar.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.viewclicklock.ViewClickLock;
import com.pingan.common.ui.imgload.impl.glide.transformation.GlideCircleTransform;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.regulatoryplatform.RegulatoryManager;
import com.pingan.course.module.ai.regulatoryplatform.api.GetRealnameImgBase64Api;
import com.pingan.jar.utils.Base64;

public class IdentityFragment extends RegulatoryBaseTitleFragment implements View.OnClickListener {

    private FlowListener listener;
    private String trainingId;
    private ImageView userImage;
    private TextView nameText;
    private TextView idText;
    private TextView confirmText;
    private TextView tipsText;


    private void requestRealnameImage() {
        if (getArguments() != null) {
            // trainingId is assigned only here, so onClick depends on onActivityCreated having run
            // this first; with no arguments it stays null, and a missing key yields an empty
            // string.
            trainingId = getArguments().getString("trainingId","");
        }
        RealnameImgSubscriber subscriber = new RealnameImgSubscriber(this);
        ZNApiExecutor.execute(new GetRealnameImgBase64Api(trainingId).build(), subscriber, this);
    }

    private void bindViews() {
        userImage = getView().findViewById(R.id.zn_sdk_user_iv);
        nameText = getView().findViewById(R.id.zn_sdk_name_tv);
        idText = getView().findViewById(R.id.zn_sdk_id_tv);
        confirmText = getView().findViewById(R.id.zn_sdk_confirm_tv);
        tipsText = getView().findViewById(R.id.zn_sdk_identity_tips_tv);
        nameText.setText(RegulatoryManager.getInstance().getUserName());
        idText.setText(RegulatoryManager.getInstance().getCardId());

        // Html.fromHtml renders the label in the font colour and leaves the following tip text in
        // the view's own colour.
        String tipsLabel = "<font color=\"#333333\">" + StringUtils.getString(R.string.zn_sdk_cerification_ver_to_study_tips_label) + "</font>";
        tipsText.setText(
                Html.fromHtml(tipsLabel + " " + StringUtils.getString(R.string.zn_sdk_cerification_ver_to_study_tips))
        );

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        requestRealnameImage();
        bindClickListeners();
    }

    @Override
    public void onClick(View v) {
        //防快速点击
        ViewClickLock.target(getView().findViewById(v.getId()));
        int id = v.getId();
        if (R.id.zn_sdk_confirm_tv == id) {
            Intent intent = new Intent();
            intent.putExtra("verify_type", 7);
            Bundle bundle = new Bundle();
            bundle.putString("trainId", trainingId);
            intent.putExtras(bundle);
            intent.setClass(getActivity(), RegulatoryFaceIdentityActivity.class);
            // Starting from the activity sends the result to its onActivityResult, where request
            // code 5 becomes STEP_IDENTITY on the result screen.
            getActivity().startActivityForResult(intent, 5);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Inflated without a parent; the base class adds this view below its title bar with
        // match-parent layout params.
        return inflater.inflate(R.layout.zn_sdk_fragment_identity, null);
    }

    @Override
    public void onTitleClick(View v) {
        //防快速点击
        ViewClickLock.target(getView().findViewById(v.getId()));
        int id = v.getId();
        if (id == R.id.zn_sdk_header_back) {
            // listener is a plain field set only in newInstance, so it is null after the system
            // recreates the fragment, hence the check.
            if (listener != null) {
                listener.onCancel();
            }
            finish();
        }
    }

    /**
     * 新建一个Fragment
     */
    public static RegulatoryBaseTitleFragment newInstance(String trainingId, FlowListener listener) {
        IdentityFragment fragment = new IdentityFragment();
        Bundle args = new Bundle();
        args.putString("trainingId", trainingId);
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * user image
     *
     * @param base64 use base64 decode to image load
     */
    final void showAvatar(String base64) {
        // Empty or null input leaves userImage unchanged.
        if (StringUtils.isEmpty(base64)) {
            return;
        }
        // Malformed base64 makes decode throw, which the catch logs; both Glide caches are
        // skipped, so each call decodes these bytes anew rather than reusing an earlier avatar.
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            if (bytes == null) {
                return;
            }
            Glide.with(getContext())
                    .load(bytes)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(userImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindClickListeners() {
        confirmText.setOnClickListener(this);
    }
}
