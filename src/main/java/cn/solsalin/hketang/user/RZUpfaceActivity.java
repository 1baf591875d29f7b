/*
 * Takes a face photo with the system camera and uploads it as a check-in for the current user.
 * takeCameraPhoto creates a file under the public Pictures folder and hands its URI to the camera.
 * onActivityResult then previews the photo through takePictureFromCamera and enables the confirm
 * button. The confirm handler compresses the photo and posts it as multipart form data together
 * with values from the launching intent; on a nonzero server code it returns result 777 and
 * closes. The toolbar back button and the hardware back key both only show a reminder, so the
 * screen offers no back navigation of its own.
 */
package cn.solsalin.hketang.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.solsalin.hketang.Layout.normal_top;
import cn.solsalin.hketang.R;
import cn.solsalin.hketang.ZpImageUtils;
import cn.solsalin.hketang.db.muser;
import cn.solsalin.hketang.utils.SpUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RZUpfaceActivity extends AppCompatActivity {
    //图片压缩的宽度
    public static final int COMPRESS_MIN_WIDTH = 475 ;
    //图片压缩的高度
    public static final int COMPRESS_MIN_HEIGHT = 600 ;
    //默认压缩的质量
    public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 200 ;

    // 选取文件请求码
    public static final int REQUEST_SELECT_FILE_CODE = 100;
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    /**
     * Request code matched in onActivityResult to recognise the camera's return.
     */
    private static final int REQUEST_FILE_CAMERA_CODE = 102;

    /**
     * Values copied from the launching intent in onCreate; pg, rtype, vno and vg are sent with the
     * upload, and pg is also echoed back in the result intent.
     */
    private String pg = "";
    private int uid = 0;
    private int rtype = 0;
    private String vg = "";
    private String vno = "";
    /**
     * Logged-in user read from SpUtils; its uid and password are sent with the upload.
     */
    private muser mcurUser;

    /**
     * File the camera writes into; assigned in takeCameraPhoto and read by both the preview and
     * the upload.
     */
    private File mFileFromCamera;

    ImageView imgFace;
    Button btnFaceDK,btnDKOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_r_z_upface);

        mcurUser = SpUtils.getCurUser(getApplicationContext());

        Intent intent =this.getIntent();
        pg = intent.getStringExtra("pg");
        // Missing int extras fall back to 0, while missing string extras give null.
        uid = intent.getIntExtra("uid",0);
        rtype = intent.getIntExtra("rtype", 0);
        vg = intent.getStringExtra("vg");
        vno = intent.getStringExtra("vno");

        normal_top topTbar= (normal_top) findViewById(R.id.userTopTitle);
        topTbar.setBtnOnClickListener(new normal_top.OnClickListener() {
            @Override
            public void onClick(int whichBtn, String BtnTAG) {
                // The toolbar back button does not finish the activity; it only reminds the user
                // to take the photo and confirm.
                if(BtnTAG.equals("btnback")){
                    SpUtils.ToastShow(getApplicationContext(),"请拍照后点击确认打卡");
                }
            }
        });
        setupUI();
    }

    //签到UI
    private void setupUI(){
        imgFace = (ImageView)findViewById(R.id.imgFaceDK);
        btnFaceDK = (Button)findViewById(R.id.btnFaceDK);
        btnDKOK = (Button)findViewById(R.id.btnDKOK);
        // Stays disabled until takePictureFromCamera has a captured file to show, so confirm
        // cannot start before a photo is taken.
        btnDKOK.setEnabled(false);

        btnDKOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mFileFromCamera || !mFileFromCamera.exists()) {
                    SpUtils.ToastShow(getApplicationContext(),"请进行人脸拍照！");
                    return;
                }
                String picPath = mFileFromCamera.getAbsolutePath();
                File filenew = null;
                try {
                    // The photo is compressed through ZpImageUtils with the width, height and size
                    // constants above, in that order; any exception aborts the upload with a toast
                    // instead of sending the raw file.
                    filenew = ZpImageUtils.compressImage(getApplicationContext(), picPath, COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);
                }catch (Exception ex){
                    SpUtils.ToastShow(getApplicationContext(),"请正确拍照打卡！");
                    return;
                }

                // The endpoint is the SpUtils action prefix followed by upface.
                String url = SpUtils.appAction + "upface";
                RequestParams params = new RequestParams(url);

                // 加上这句话才是以表单格式提交
                params.setMultipart(true);
                // This local uid shadows the field and comes from the stored user, not from the
                // uid extra; parseInt throws if the stored uid is not a decimal integer. It is
                // also the input to the token.
                int uid= Integer.parseInt(mcurUser.getUid());
                params.addBodyParameter("app", SpUtils.getToken("upface",uid));
                params.addBodyParameter("pg",pg);
                params.addBodyParameter("rtype",rtype);
                params.addBodyParameter("vno",vno);
                params.addBodyParameter("uid",uid);
                params.addBodyParameter("vg",vg);
                params.addBodyParameter("pwd",mcurUser.getPwd());
                // The compressed file, not the original photo, is attached as file1.
                params.addBodyParameter("file1", filenew, "multipart/form-data");
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Responses without a code field are ignored silently.
                        if (result.has("code")) {
                            int state=-1;
                            try {
                                String msg=result.getString("msg");
                                state = result.getInt("code");
                                // A code of 0 is treated as failure and only shows the server
                                // message; any other code counts as success.
                                if(state==0){
                                    SpUtils.ToastShow(getApplicationContext(), msg);
                                }
                                else
                                {
                                    // On success the caller receives result code 777 with dking
                                    // set to ok, plus pg and the uid string, and then this screen
                                    // closes.
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("dking","ok");
                                    returnIntent.putExtra("pg",pg);
                                    returnIntent.putExtra("uid",mcurUser.getUid());
                                    setResult(777,returnIntent);
                                    finish();
                                }

                            } catch (JSONException e) {
                                // A missing msg or a non-integer code lands here and is only
                                // logged.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ex.printStackTrace();
                        // Network errors only show a toast and keep the screen open, so the user
                        // can retry.
                        SpUtils.ToastShow(getApplicationContext(),"上传失败:"+ex.getMessage());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        SpUtils.ToastShow(getApplicationContext(),"上传失败:"+cex.getMessage());
                    }

                    @Override
                    public void onFinished() {
                    }
                });

            }
        });
        btnFaceDK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeCameraPhoto();
            }
        });


    }

    // 拍照
    public void takeCameraPhoto() {
        PackageManager pm = getPackageManager();
        // This feature string covers any camera, front or back, so a device with only a front
        // camera still passes.
        if (!pm.hasSystemFeature("android.hardware.camera.any")) {
            Toast.makeText(this, "设备无摄像头", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new file is created for each attempt, so retaking replaces the previous reference.
        mFileFromCamera = getFileFromCamera();
        if (mFileFromCamera == null) {
            Toast.makeText(this, "无法创建照片文件", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // Apps targeting above API 23 use a FileProvider content URI, because from API 24 passing
        // a file URI to another app throws FileUriExposedException. The authority string must
        // match a provider declared for the app.
        if (getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(this, "cn.solsalin.hketang.ZpFileProvider", mFileFromCamera);
        } else {
            uri = Uri.fromFile(mFileFromCamera);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The result arrives in onActivityResult under REQUEST_FILE_CAMERA_CODE.
        startActivityForResult(intent, REQUEST_FILE_CAMERA_CODE);
    }

    // 拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is answered with a reminder. Super is skipped for this key, so the
        // activity's default back handling does not begin here.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            SpUtils.ToastShow(getApplicationContext(),"请拍照后点击确认打卡");
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 获取从相机获取的文件
     */
    private File getFileFromCamera() {
        // The timestamp becomes the temp file prefix. Pattern yyyyMMdd_HHmmss gives 15 characters,
        // above the 3 that createTempFile requires, and createTempFile adds random digits before
        // .jpg, so names stay distinct within the same second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File photoFile = null;
        try {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            File dir = new File(path);
            // The result of mkdirs is ignored; if the directory is still missing, createTempFile
            // throws IOException and null is returned.
            dir.mkdirs();
            photoFile = File.createTempFile(timeStamp, ".jpg", dir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return photoFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled camera or any other request code is ignored, leaving the buttons as they
        // were.
        if (requestCode == REQUEST_FILE_CAMERA_CODE && resultCode == RESULT_OK) {
            //拍照后,但是没有压缩
            takePictureFromCamera();
        }
    }

    /**
     * 拍照之后,获取
     */
    private void takePictureFromCamera() {
        if (null == mFileFromCamera || !mFileFromCamera.exists()) {
            return;
        }
        // The confirm button is enabled, and the capture button relabelled for retakes, only once
        // the file exists.
        btnDKOK.setEnabled(true);
        btnFaceDK.setText("重新拍照");
        // The preview is decoded through ZpImageUtils with 900 and 600 as size arguments; the
        // upload still reads the file itself.
        Bitmap bm = ZpImageUtils.decodeSampledBitmapFromFile(mFileFromCamera.getAbsolutePath(),900,600);
        imgFace.setImageBitmap(bm);
    }
}
