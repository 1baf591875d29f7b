/*
 * Walks the user through uploading an ID card photo before face verification. A picked and cropped
 * image is compressed to Base64 off the main thread and uploaded, and the returned number, name
 * and image reference fill the form. The next button stays disabled until the agreement is ticked,
 * an image reference exists and both fields are non-empty. Pressing next checks the number against
 * the 18-digit ID pattern and, if it passes, starts FaceCaptureVerifyActivity for a result that
 * this activity passes back to its own caller before finishing. Back presses go through a confirm
 * dialog, and the cropped file and pending work are released in onDestroy.
 */
package com.pingan.course.module.ai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.Group;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.pingan.base.activity.BaseTitleActivity;
import com.pingan.base.activity.widget.TitleBar;
import com.pingan.common.core.R;
import com.pingan.common.core.bean.web.BackType;
import com.pingan.common.core.bean.web.PageType;
import com.pingan.common.core.bean.web.WebPage;
import com.pingan.common.core.config.EnvConfig;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.toast.ToastUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.model.DataResult;
import com.pingan.common.core.viewclicklock.ViewClickClockListener;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.component.Components;
import com.pingan.component.ZNComponent;
import com.pingan.course.module.ai.face.activity.FaceCaptureVerifyActivity;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.course.module.ai.mobile.api.UploadIdentifyImageApi;
import com.pingan.course.module.ai.utils.IDCardSelectHelper;
import com.pingan.course.module.ai.utils.TextWatherAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 上传身份证
 *
 */
public class IDCardActivity extends BaseTitleActivity {

    private static final String TAG = "IDCardActivity";
    private ImageView mSelectPicIv;
    private TextView mSelectPicTip;
    private ImageView mCardIv;
    private Group mInputGroup;
    private EditText mNumEt;
    private EditText mNameEt;
    private ImageView mCheckIv;
    private TextView mNoticeTv;
    private TextView mNextBtn;

    /**
     * Error banner shown while the page title is hidden, when the number fails validation.
     */
    private ViewGroup mErrorCard;

    /**
     * Created lazily by showExitDialog and reused for every later back press.
     */
    protected ZDialog mExitDialog;

    /**
     * Created lazily on the first pick and reused, so its crop listener keeps writing to this
     * activity's fields.
     */
    private IDCardSelectHelper mSelectHelper;
    /**
     * Local path of the latest cropped image. It is deleted before each new pick and in onDestroy,
     * and it is also the source Glide shows in mCardIv.
     */
    private String mSelPath;
    /**
     * Image reference returned by the upload, not a local path. Only a non-empty value here lets
     * checkCanNext enable the next button.
     */
    private String mIDCardPath;

    /**
     * Null until an upload succeeds, and the next button does nothing while it is null.
     */
    private UploadIdentifyImageApi.Entity mIdCardInfo;

    /**
     * Holds only the most recent compression pipeline, disposed in onDestroy.
     */
    private Disposable mSubscribe;
    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        setBaseTile(getResources().getString(
                R.string.zn_sdk_ai_upload_id_card));
    }

    @Override
    public void onTitleClick(View v) {
        if (v.getId() == R.id.zn_sdk_header_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; leaving requires confirming in the exit dialog.
        showExitDialog();
    }

    protected void showExitDialog() {
        if (mExitDialog == null) {
            mExitDialog = ZDialog.newOrangeStandardBuilder(this)
                    .content(R.string.zn_sdk_ai_exit_tip)
                    .negativeText(R.string.zn_sdk_cancel)
                    .positiveText(R.string.zn_sdk_confirm)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mExitDialog.dismiss();
                        }
                    })
                    .onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mExitDialog.dismiss();
                            finish();
                        }
                    }).build();
        }

        // Guards against showing the same dialog twice when back is pressed while it is open.
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    private void dismissExitDialog(){
        if(mExitDialog != null){
            mExitDialog.dismiss();
        }
    }

    /**
     * Request code for the face capture screen, matched in onActivityResult.
     */
    private static final int REQ_VERIFY_FACE = 0x01;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZNLog.i(TAG,"requestCode:"+requestCode+"  resultCode:"+resultCode);
        // The face result is forwarded as this activity's own result, and both OK and CANCELED
        // finish it. Any other result code leaves the user on this page.
        if(REQ_VERIFY_FACE == requestCode){
            if(resultCode == Activity.RESULT_OK){
                setResult(Activity.RESULT_OK);
                finish();
            }else if(resultCode == Activity.RESULT_CANCELED){
                setResult(Activity.RESULT_CANCELED);
                // 人脸识别失败, 返回到上个界面
                finish();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_sdk_activity_idcard);
        initView();
        initListener();

    }

    private void initListener() {
        mSelectPicIv.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View view) {
                goSelPic();
            }
        });

        mCardIv.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View view) {
                goSelPic();
            }
        });
        // setOnClickListener makes a view clickable, so clickability is turned off afterwards. It
        // is turned back on only after a successful upload shows the card image.
        mCardIv.setClickable(false);
        //限制输入框，只允许输入数字以及最后一位X
        mNumEt.addTextChangedListener(new TextWatherAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                ZNLog.e(TAG,s.toString());
                StringBuilder filtered = new StringBuilder();
                if(s.length()>0){
                    // Keeps at most 18 characters: digits anywhere, and x or X only at index 17 or
                    // as the current last character. For example, 12a3x becomes 123x, and typing 4
                    // after it gives 1234 because the x is no longer last.
                    for(int i = 0; i < Math.min(s.length(), 18); i++){
                        if(Character.isDigit(s.charAt(i))){
                            filtered.append(s.charAt(i));
                        }else if((i == 17||i == s.length()-1) &&  String.valueOf(s.charAt(i)).equalsIgnoreCase("x")){
                            filtered.append(s.charAt(i));
                        }
                    }
                }
                //内容与过滤结果不一致时，整体重新设置一次
                if(!s.toString().equals(filtered.toString())){
                    // The watcher is detached while the filtered text is written back, otherwise
                    // setText would re-enter afterTextChanged. The cursor is then moved to the
                    // end.
                    mNumEt.removeTextChangedListener(this);
                    mNumEt.setText(filtered);
                    mNumEt.setSelection(filtered.length());
                    mNumEt.addTextChangedListener(this);
                }

                // Runs on every edit, whether or not the text was rewritten.
                checkCanNext();
            }
        });
        mNameEt.addTextChangedListener(new TextWatherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                ZNLog.e(TAG,s.toString());
                checkCanNext();
            }

        });

        mNextBtn.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View view) {
                KeyboardUtils.hideSoftInput(IDCardActivity.this);

                // Without upload data there is no identify image to hand to face verification, so
                // the tap is ignored.
                if(null==mIdCardInfo){
                    return;
                }
                // The enabled state only guarantees non-empty fields; this adds the 18-digit ID
                // pattern check and a trimmed non-empty name.
                if(simpleCheckIDCardInfo()){
                    // 正确的身份证号, 去验证人脸
                    mErrorCard.setVisibility(View.GONE);
                    findViewById(R.id.zn_sdk_title_tv).setVisibility(View.VISIBLE);
                    // Passes the entered number and name rather than the uploaded ones. It also
                    // passes the caller's verify-from value (0 if absent), the uploaded image
                    // reference and the caller's type bundle.
                    FaceCaptureVerifyActivity.start(IDCardActivity.this, mNumEt.getText().toString(), mNameEt.getText().toString(),
                            REQ_VERIFY_FACE, getIntent().getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM,0),
                            mIdCardInfo.getIdentifyImage(),getIntent().getBundleExtra(AIMobileVerifyActivity.KEY_TYPE_DATA));
                }else{
                    // 错误的身份证号, 提示错误
                    mErrorCard.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the title's space in the layout while the
                    // error card shows.
                    findViewById(R.id.zn_sdk_title_tv).setVisibility(View.INVISIBLE);
                    mNumEt.requestFocus();
                }

            }
        });

        mCheckIv.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View view) {
                ZNLog.e(TAG,mCheckIv.isSelected()+"");
                // The selected state is the agreement flag. It is toggled before checkCanNext
                // reads it, and the icon is then set to match.
                mCheckIv.setSelected(!mCheckIv.isSelected());
                checkCanNext();
                mCheckIv.setImageResource(mCheckIv.isSelected()?R.drawable.zn_sdk_ai_icon_agree_check:R.drawable.zn_sdk_ai_icon_agree);
            }
        });

        mNoticeTv.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View view) {
                showProtocol();
            }
        });
    }

    private void initView() {
        mSelectPicIv = findViewById(R.id.zn_sdk_select_pic);
        mSelectPicTip = findViewById(R.id.zn_sdk_select_pic_tip);
        mCardIv = findViewById(R.id.zn_sdk_card_iv);
        mInputGroup = findViewById(R.id.zn_sdk_input_group);
        mNumEt = findViewById(R.id.zn_sdk_num_et);
        mNameEt = findViewById(R.id.zn_sdk_name_et);
        mCheckIv = findViewById(R.id.zn_sdk_check_iv);
        mNoticeTv = findViewById(R.id.zn_sdk_notice_tv);
        mNextBtn = findViewById(R.id.zn_sdk_next_btn);
        mErrorCard = findViewById(R.id.zn_sdk_id_card_error_layout);

        Components.find(ZNComponent.class).fillAppName(this,R.id.zn_sdk_notice_tv,R.string.zn_sdk_ai_id_card_notice_link);
    }

    private void showProtocol() {
        String participationInstructions = "app/static/concealAgreement.html";
        WebPage webPage = new WebPage();
        webPage.setType(PageType.NORMAL);
        webPage.setTitle(getString(R.string.zn_sdk_ai_software_service_protocol,Components.find(ZNComponent.class).getAppName()));
        // The host value is used as a plain prefix, with no separator added before the relative
        // page path.
        webPage.setUrl(EnvConfig.getConfig("H5_HOST") +
                participationInstructions);

        webPage.setBackType(BackType.BACKSPACE);
        Components.find(ZNComponent.class).gotoWebview(this, webPage);
    }

    private void checkCanNext() {
        // All four conditions must hold. The number and name are trimmed, so whitespace-only input
        // keeps the button disabled.
        if(mCheckIv.isSelected()&&!TextUtils.isEmpty(mIDCardPath)
                &&!TextUtils.isEmpty(mNameEt.getText().toString().trim())
                &&!TextUtils.isEmpty(mNumEt.getText().toString().trim())
                ){
            mNextBtn.setEnabled(true);
        }else {
            mNextBtn.setEnabled(false);
        }
    }

    /**
     * 简单的身份证检验
     */
    private boolean simpleCheckIDCardInfo() {

        return (!TextUtils.isEmpty(mNumEt.getText().toString())
                && RegexUtils.isIDCard18(mNumEt.getText().toString().trim())
                && !TextUtils.isEmpty(mNameEt.getText().toString().trim()));

    }

    private void goSelPic(){
        // The previous crop is deleted before picking again, so at most one cropped file from this
        // screen stays on disk.
        if (!TextUtils.isEmpty(mSelPath)) {
            //删除旧图片
            FileUtils.delete(mSelPath);
        }
        KeyboardUtils.hideSoftInput(this);
        if (mSelectHelper == null) {
            mSelectHelper = new IDCardSelectHelper(this, new IDCardSelectHelper.ImageCropListener() {
                @Override
                public void onCropFinish(String cropPhotoPath) {
                    mSelPath = cropPhotoPath;
                    // Each finished crop starts compression and upload right away.
                    checkIdCard(cropPhotoPath);
                }
            }

            ,null);

        }
        mSelectHelper.selectImg();
    }

    private void checkIdCard(String imagePath) {
        // The waiting indicator stays up through both compression and upload. It is cleared in the
        // upload callbacks or in the error consumer below.
        addWaiting();
        mSubscribe = Observable.just(imagePath)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String srcPath) throws Exception {
                        Bitmap bitmap;
                        // The length limit handed to the compressor: 200 * 1024 = 204800.
                        long maxFaceImageLength = 200 * 1024L;//200K
                        bitmap = ImageUtils.getBitmap(srcPath);
                        String base64UTF = FaceBitmapUtil.compressBitmap2Base64UTF(bitmap, maxFaceImageLength);
                        // The bitmap is recycled once the Base64 string exists, freeing its pixel
                        // memory before the upload.
                        bitmap.recycle();
                        return Observable.just(base64UTF);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64) throws Exception {
                        // Back on the main thread because of observeOn. The waiting indicator is
                        // still showing here, and uploadImage clears it.
                        uploadImage(base64);
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception thrown while loading or compressing the image inside
                        // flatMap is routed here by RxJava.
                        cancelWaiting();
                        ToastUtils.show(IDCardActivity.this,R.string.zn_sdk_my_course_upload_error,Toast.LENGTH_LONG);
                    }
                });
    }

    private void uploadImage(String imageData){
        ZNApiExecutor.execute(new UploadIdentifyImageApi(imageData).build(),
                new ZNApiSubscriber<DataResult<UploadIdentifyImageApi.Entity>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        cancelWaiting();
                        // The input fields are revealed even when the upload fails.
                        mInputGroup.setVisibility(View.VISIBLE);
                        ToastUtils.show(IDCardActivity.this,R.string.zn_sdk_network_error,Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onNext(DataResult<UploadIdentifyImageApi.Entity> dataResult) {
                        cancelWaiting();
                        // A response counts only when it is present, reports success and carries
                        // data; anything else gets the network error toast.
                        if(null!=dataResult&&dataResult.isSuccess()&&dataResult.getData()!=null){
                            mIdCardInfo = dataResult.getData();
                            // A failed parse only shows a toast. The fields below are still filled
                            // from the response and remain editable.
                            if(!mIdCardInfo.isVerifySuccess()){
                                ToastUtils.show(IDCardActivity.this,R.string.zn_sdk_ai_id_card_parse_fail,Toast.LENGTH_LONG);
                            }
                            mInputGroup.setVisibility(View.VISIBLE);
                            // mIDCardPath is set before the texts so that the watchers'
                            // checkCanNext sees it. setText also runs the number filter on the
                            // returned value.
                            mIDCardPath = mIdCardInfo.getIdentifyImage();
                            mNumEt.setText(mIdCardInfo.getNationalId());
                            mNameEt.setText(mIdCardInfo.getName());

                            mSelectPicIv.setVisibility(View.GONE);
                            mSelectPicTip.setVisibility(View.GONE);
                            // The preview is the local cropped file, not an image fetched from the
                            // server.
                            Glide.with(IDCardActivity.this).load(mSelPath).into(mCardIv);
                            mCardIv.setBackgroundResource(R.drawable.zn_sdk_ai_default_id_card_frame_bg);
                            // From now on, tapping the card picks a new image.
                            mCardIv.setClickable(true);
                        }else{
                            ToastUtils.show(IDCardActivity.this,R.string.zn_sdk_network_error,Toast.LENGTH_LONG);
                        }
                    }
                }, IDCardActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog keeps its window from outliving the activity.
        dismissExitDialog();
        // The last cropped file is removed when the screen goes away.
        if (!TextUtils.isEmpty(mSelPath)) {
            FileUtils.delete(mSelPath);
        }

        // Stops a still-running compression so its consumers do not run after destruction.
        if(null!=mSubscribe){
            mSubscribe.dispose();
        }
    }
}
