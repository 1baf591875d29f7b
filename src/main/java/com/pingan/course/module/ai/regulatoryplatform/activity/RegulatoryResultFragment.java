/*
 * Shows the outcome of a verification attempt from the arguments maxtimes, times, code and type. A
 * code of -1 means success: it shows the success image and starts a three-step countdown through
 * CountdownCallback. Any other code means failure: with no attempts left it shows the exhausted
 * view with the user's name and ID and hides the button; otherwise it shows a retry prompt. The
 * confirm button acts on its current text, so the label set in showResult decides between
 * listener.onRetry and onComplete. The countdown is disposed in onDestroyView.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.common.core.util.RxTimerUtils;
import com.pingan.common.core.viewclicklock.ViewClickLock;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.regulatoryplatform.RegulatoryManager;

import io.reactivex.disposables.Disposable;

/**
 * 结果页
 */
public class RegulatoryResultFragment extends RegulatoryBaseTitleFragment implements View.OnClickListener {
    private ImageView statusImage;
    private TextView errorTipsText;
    TextView errorDetailText;
    private View personInfoLayout;
    private TextView personNameText, personIdText;
    private TextView confirmText;
    /**
     * times is the remaining attempt count and code the outcome (-1 for success); they are filled
     * by readArguments before showResult reads them.
     */
    private int maxTimes, times, code, type;
    /**
     * Only set on the success branch; disposed when the view is destroyed.
     */
    private Disposable countdownDisposable;
    FlowListener listener;

    @Override
    public boolean haveDefaultTitle() {
        return true;
    }

    private void showResult() {
        // The back button gets the finish icon at size 44 and the header divider is hidden.
        setBaseImg(R.id.zn_sdk_header_back, R.drawable.zn_sdk_ic_title_finish, 44);
        getTitleBar().findViewById(R.id.zn_sdk_header_line).setVisibility(View.GONE);

        statusImage = (ImageView) getView().findViewById(R.id.zn_sdk_result_status_iv);
        errorTipsText = (TextView) getView().findViewById(R.id.zn_sdk_error_tips_tv);
        errorDetailText = (TextView) getView().findViewById(R.id.zn_sdk_error_detail_tv);
        personInfoLayout = getView().findViewById(R.id.zn_sdk_person_info_ll);
        personNameText = (TextView) getView().findViewById(R.id.zn_sdk_person_name_tv);
        personIdText = (TextView) getView().findViewById(R.id.zn_sdk_person_id_tv);
        confirmText = (TextView) getView().findViewById(R.id.zn_sdk_confirm_tv);
        String tip = "";
        // Worked cases: code -1 gives success. Code 500 with times 0 and maxTimes 3 gives the
        // exhausted view with 3 in its tip. Code 500 with times 2 shows the retry label and a tip
        // with 2, unless type is STEP_IDENTITY.
        if (-1 != code) {
            if (0 == times) {
                statusImage.setImageResource(R.drawable.zn_sdk_ic_certification_error_three);
                errorTipsText.setText(StringUtils.getString(R.string.zn_sdk_certification_error_status_error_three_tips, maxTimes));
                errorDetailText.setText(StringUtils.getString(R.string.zn_sdk_certification_error_three_tips));
                personInfoLayout.setVisibility(View.VISIBLE);
                confirmText.setVisibility(View.GONE);
                personNameText.setText(RegulatoryManager.getInstance().getUserName());
                personIdText.setText(RegulatoryManager.getInstance().getCardId());
            } else {
                statusImage.setImageResource(R.drawable.zn_sdk_ic_certification_error);
                errorTipsText.setText(StringUtils.getString(R.string.zn_sdk_certification_error_status_error_tips));
                tip = StringUtils.getString(R.string.zn_sdk_certification_error_tips, times);
                // For STEP_IDENTITY the remaining-count tip is swapped for a tip without a count.
                if (RegulatoryActivity.STEP_IDENTITY == type) {
                    tip = StringUtils.getString(R.string.zn_sdk_certification_error_no_times_tips);
                }
                errorDetailText.setText(tip);
                personInfoLayout.setVisibility(View.GONE);
                confirmText.setText(StringUtils.getString(R.string.zn_sdk_certification_result_error_text));
            }
        } else {
            statusImage.setImageResource(R.drawable.zn_sdk_ic_certification_success);
            errorTipsText.setText(StringUtils.getString(R.string.zn_sdk_certification_error_status_ok_tips));
            // The "3s" is inserted as an orange HTML span, and the countdown below is started with
            // 1000 and 3.
            tip = StringUtils.getString(R.string.zn_sdk_certification_ok_tips, "<font color=\"#ff8839\">3s</font> ");
            errorDetailText.setText(Html.fromHtml(tip));
            personInfoLayout.setVisibility(View.GONE);
            confirmText.setText(StringUtils.getString(R.string.zn_sdk_certification_result_ok_text));
            countdownDisposable = RxTimerUtils.take(1000, new CountdownCallback(this), 3);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops the countdown callback from running against a view that no longer
        // exists.
        if (null != countdownDisposable && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.zn_sdk_fragment_certification_result, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must be read first, because every branch in showResult depends on the
        // fields they set.
        readArguments();
        showResult();
        bindClickListener();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ViewClickLock.target(getView().findViewById(id));
        if (R.id.zn_sdk_confirm_tv == id) {
            // The retry label is set only on the failure branch with attempts left, so only that
            // case retries; the success label completes and finishes.
            if (confirmText.getText().equals(StringUtils.getString(R.string.zn_sdk_certification_result_error_text))) {
                if (null != listener) {
                    listener.onRetry();//验证失败，重新验证
                }
            } else {
                if (null != listener) {
                    listener.onComplete();
                }
                finish();
            }
        }
    }

    @Override
    public void onTitleClick(View v) {
        int id = v.getId();
        ViewClickLock.target(getView().findViewById(id));
        // Back always counts as completion, even after a failure, and never retries.
        if (id == R.id.zn_sdk_header_back) {
            if (null != listener) {
                listener.onComplete();
            }
            finish();
        }
    }

    public static RegulatoryBaseTitleFragment newInstance(int maxtime, int times, int code, int type, FlowListener listener) {
        Bundle args = new Bundle();
        args.putInt("maxtimes", maxtime);
        args.putInt("times", times);
        args.putInt("code", code);
        args.putInt("type", type);
        RegulatoryResultFragment regulatoryResultFragment = new RegulatoryResultFragment();
        // The listener is kept in a field, not in the bundle, like RegulatoryFragment's.
        regulatoryResultFragment.listener = listener;
        regulatoryResultFragment.setArguments(args);
        return regulatoryResultFragment;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (null != args) {
            maxTimes = args.getInt("maxtimes", 0);
            times = args.getInt("times", 0);
            // A missing code defaults to 1, which takes the failure branch; with no arguments at
            // all every field stays 0, which is also a failure, and times 0 selects the exhausted
            // view.
            code = args.getInt("code", 1);
            type = args.getInt("type", RegulatoryActivity.STEP_REGULATORY);
        }
    }


    private void bindClickListener() {
        confirmText.setOnClickListener(this);
    }
}
