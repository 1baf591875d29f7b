/*
 * Collects a real name and ID number and submits them as the user's real-name verification. InitUI
 * fills both fields from the stored user and wires the submit button, which refuses when no user
 * is stored or the user is already verified. The name, ID, uid and an MD5 app token go in the URL
 * query, while the password goes in the POST body. A reply code of 1 marks the stored user as
 * verified and saves it.
 */
package cn.solsalin.hketang.user;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.solsalin.hketang.Layout.normal_top;
import cn.solsalin.hketang.R;
import cn.solsalin.hketang.db.muser;
import cn.solsalin.hketang.utils.SpUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RenZhengActivity extends AppCompatActivity {

    EditText txtUserIDC,txtUserName;
    Button btnRenZheng;

    muser mcuruser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_zheng);
        InitUI();
    }


    /**
     * The translucent status flag is applied on every resume from API 19 (KitKat), the level where
     * the flag first exists.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //  透明  状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    protected void InitUI(){
        mcuruser=SpUtils.getCurUser(getApplicationContext());

        txtUserIDC =(EditText) findViewById(R.id.txtUserIDC);
        txtUserName =(EditText) findViewById(R.id.txtUserName);
        btnRenZheng = (Button) findViewById(R.id.btnRenZheng);

        // The fields stay empty when no user is stored; the click handler then asks the user to
        // log in.
        if(mcuruser!=null){
            txtUserName.setText(mcuruser.getRealname());
            txtUserIDC.setText(mcuruser.getUseridc());
        }

        normal_top normalTB = (normal_top) findViewById(R.id.wxTopTitle);
        normalTB.setBtnOnClickListener(new normal_top.OnClickListener() {
            @Override
            public void onClick(int whichBtn, String BtnTAG) {
                if (BtnTAG.equals("btnback")) {
                    finish();
                }
            }
        });
        normalTB.SetTitle("实名认证");


        btnRenZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mcuruser==null)//未登录
                {
                    SpUtils.ToastShow(getApplicationContext(),"请先登录！");
                    return;
                }
                // Any positive isReal blocks a second submission.
                if(mcuruser.getIsReal()>0)
                {
                    SpUtils.ToastShow(getApplicationContext(),"已实名过，无需再次实名认证。如需修改请联系客服！");
                    return;
                }
                String idc = txtUserIDC.getText().toString();
                String sname = txtUserName.getText().toString();
                String url =null;

                // Both inputs are URL-encoded as UTF-8 before entering the query string. The app
                // token is the MD5 of the action name, the SpUtils date-time value in format 2 and
                // the app key, concatenated in that order.
                try {
                    url = SpUtils.appAction + "upSMRZ?name=" + URLEncoder.encode(sname, "UTF-8") + "&idc=" + URLEncoder.encode(idc, "UTF-8") + "&uid="+ mcuruser.getUid()+"&app=" + MD5.md5("upSMRZ"+ SpUtils.getCurDateTime(2)+ SpUtils.appToKey);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestParams rp = new RequestParams(url);
                rp.addBodyParameter("pwd",mcuruser.getPwd());//密码放在POST正文中
                org.xutils.x.http().post(rp, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonRoot = new JSONObject(result);
                            SpUtils.ToastShow(getApplicationContext(),jsonRoot.getString("msg"));
                            // The server message is shown whatever the code. Only code 1 updates
                            // isReal, name and ID locally and saves the user, so the next attempt
                            // is refused before any request is sent.
                            if(jsonRoot.getInt("code")==1)
                            {
                                mcuruser.setIsReal(1);
                                mcuruser.setRealname(sname);
                                mcuruser.setUseridc(idc);
                                SpUtils.saveUser(getApplicationContext(),mcuruser);
                            }
                        } catch (JSONException ex) {
                           SpUtils.ToastShow(getApplicationContext(),"json错误");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                       // A network failure shows the error message and leaves the screen open for
                       // another try.
                       SpUtils.ToastShow(getApplicationContext(),"网络链接失败"+ex.getMessage());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        });
    }
}
