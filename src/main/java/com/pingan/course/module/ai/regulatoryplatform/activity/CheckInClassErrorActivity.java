/*
 * Shows a check-in error tip built from the card id and training id given to start, and closes
 * through the title's left image or back. Back also reports code -1, the same tip text and an
 * empty token to the listener registered in RegulatoryManager, when one is set.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.regulatoryplatform.RegulatoryManager;

public class CheckInClassErrorActivity extends BaseActivity {

    String cardId;
    String trainingId;
    private TextView tipsText;
    private ImageView titleLeftImage;

    /**
     * Both values go in as intent extras under the keys that onCreate reads back.
     */
    public static void start(Context context, String cardId, String trainingId) {
        Intent intent = new Intent(context, CheckInClassErrorActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("trainingId", trainingId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_sdk_activity_check_in_class_error);
        if (savedInstanceState == null) {
            cardId = getIntent().getStringExtra("cardId");
            trainingId = getIntent().getStringExtra("trainingId");
        } else {
            cardId = savedInstanceState.getString("cardId");
            trainingId = getIntent().getStringExtra("trainingId");
        }
        initViews();
    }

    private void initViews() {
        tipsText = findViewById(R.id.zn_sdk_tips_tv);
        titleLeftImage = findViewById(R.id.zn_sdk_title_left_iv);
        titleLeftImage.setImageResource(R.drawable.zn_sdk_ic_title_finish);
        // The tip is formatted from the two ids, so it has to be built after onCreate has assigned
        // them.
        tipsText.setText(StringUtils.getString(R.string.zn_sdk_cerification_check_in_class_error_tips, cardId, trainingId));
        titleLeftImage.setOnClickListener(new CheckInErrorClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cardId", cardId);
    }

    @Override
    public void onBackPressed() {
        if (RegulatoryManager.getInstance().getRegulatoryListener() != null) {
            RegulatoryManager.getInstance().getRegulatoryListener().callBack(-1, StringUtils.getString(R.string.zn_sdk_cerification_check_in_class_error_tips, cardId, trainingId), "");
        }
        super.onBackPressed();
    }
}
