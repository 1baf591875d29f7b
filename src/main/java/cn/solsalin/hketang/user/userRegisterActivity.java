/*
 * Registers a new account from a phone-number form. A verification code is requested through an
 * xUtils POST, the fields are checked locally, and a background task posts the registration and
 * stores the returned user. A one-second Timer drives the get-code button's countdown through the
 * isstop and jgTime fields, and the code-request callbacks can cut that countdown short. Radio
 * groups write sex and rgType, and the click handlers copy the text fields into string fields that
 * the background task later reads. On a successful registration the user is saved through SpUtils,
 * UserCenter is opened and the activity finishes with result 1; a second task type performs a
 * login post in the same pattern.
 */
package cn.solsalin.hketang.user;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.solsalin.hketang.Layout.normal_top;
import cn.solsalin.hketang.R;
import cn.solsalin.hketang.db.muser;
import cn.solsalin.hketang.utils.SpUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class userRegisterActivity extends Activity {
    EditText mPhone;
    EditText mPcode;
    EditText mPwd;
    EditText mPwd2;
    EditText mComname;
    EditText mRealName;
    EditText mUserIDC;
    ProgressDialog dialog;
    /**
     * Sex sent to the server: 1 when rb_Landscape is checked, which is also the value before any
     * choice is made, and 2 for rb_Portrait.
     */
    int sex=1;
    /**
     * Registration type sent as rtype: 1 for rbGeren, which is also the value before any choice is
     * made, and 2 for rbCom.
     */
    int rgType=1;
    /**
     * Channel value sent as toid; it stays "0" if SpUtils.getChannel returns null or throws.
     */
    protected String toid="0";
    private String appuserid="";
    String toname="",topwd="",topwd2="",phone="",phonecode="",comname="",realname="",tocode="",useridc="";
    /**
     * While true the timer ticks leave the countdown alone; the get-code click sets it false to
     * start counting.
     */
    private boolean isstop=true;
    /**
     * Seconds left before the get-code button is enabled again; it is reset to 120 each time the
     * countdown ends.
     */
    private int jgTime=120;
    ProgressDialog tips;
    private Timer timer  = new Timer();
    int recLen = 3;
    Button btngetcode=null,btnReg;
    private String errmsg = "";
    /**
     * Result flags written in the background tasks and read in onProgressUpdate and onPostExecute:
     * islogin for registration, isOk for login.
     */
    private boolean islogin=false,isOk=false;
    private String tipmsg="";
    /**
     * Runs on the Timer thread every second and hops to the UI thread, because the button may only
     * be changed there. Example: after a click, the first tick takes jgTime from 120 to 119 and
     * shows the countdown. On the tick that takes it to 0, the button text resets, the button is
     * re-enabled, isstop turns true and jgTime returns to 120.
     */
    TimerTask task = new TimerTask(){
        @Override
        public void run() {
            runOnUiThread(new Runnable() {     // UI thread
                @Override
                public void run() {
                    if(!isstop) {
                        jgTime--;
                        btngetcode.setText("重新获取("+jgTime+")");
                        if(jgTime<1){
                            isstop=true;
                            btngetcode.setText("重新获取");
                            btngetcode.setEnabled(true);
                            jgTime=120;
                        }
                     }
                }
            });
        }
    };
    RadioGroup radioGroup_orientation,radioRegType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        // App user id from shared preferences, "0" if none is stored; it is sent as appid in the
        // registration post.
        appuserid = SpUtils.getString(getApplicationContext(),"appuserid","0");
        mPhone=(EditText)findViewById(R.id.txtphone);
        mPcode=(EditText)findViewById(R.id.txtpcode);
        mPwd=(EditText)findViewById(R.id.txtpwd1);
        mPwd2=(EditText)findViewById(R.id.txtpwd2);

        mComname=(EditText)findViewById(R.id.txtComname);
        mRealName=(EditText)findViewById(R.id.txtRealName);
        mUserIDC=(EditText)findViewById(R.id.txtUserIDC);
        radioRegType=(RadioGroup) findViewById(R.id.rdComType);
        radioRegType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkedId = group.getCheckedRadioButtonId();
                // The checkedId parameter is overwritten with the group's current selection; an id
                // matching neither case leaves rgType unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rbGeren:
                        rgType=1;
                        SpUtils.ToastShow(getApplicationContext(),"个人");
                        break;
                    case R.id.rbCom:
                        rgType=2;
                        SpUtils.ToastShow(getApplicationContext(),"公司");
                        break;
                }
            }
        });
        radioGroup_orientation = (RadioGroup) findViewById(R.id.rg_Orientation);
        radioGroup_orientation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkedId = group.getCheckedRadioButtonId();
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_Landscape:
                        sex=1;
                        SpUtils.ToastShow(getApplicationContext(),"男");
                        break;
                    case R.id.rb_Portrait:
                        sex=2;
                        SpUtils.ToastShow(getApplicationContext(),"女");
                        break;
                }
            }
        });
        btnReg=(Button)findViewById(R.id.btnreg);
        initUI();
    }
    /**
     * Posts to SpUtils.appAction plus the action name, adding an app parameter that is the MD5 of
     * the action, the string from SpUtils.getCurDateTime(2) and SpUtils.appToKey. The server must
     * answer JSON with an integer code and a msg; code 1 means the SMS was sent.
     */
    private void httpPosts(String action, RequestParams params) {
        try {
            String sApp = MD5.md5(action + SpUtils.getCurDateTime(2) + SpUtils.appToKey);
            params.setUri(SpUtils.appAction + action);
            params.addBodyParameter("app", sApp);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.getInt("code");
                        String cmsg = jsonRoot.getString("msg");
                        if (code == 1) {
                            SpUtils.ToastShow(getApplicationContext(),"验证码短信已发送");
                        } else {
                            SpUtils.ToastShow(getApplicationContext(),"发送失败！"+cmsg);
                            jgTime=1;//未发送，下一秒恢复获取按钮
                        }
                    }catch (Exception e){
                        // A malformed reply only shows a toast. jgTime is left alone, so the
                        // button stays disabled until the full countdown runs out.
                        SpUtils.ToastShow(getApplicationContext(),"json错误");
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    SpUtils.ToastShow(getApplicationContext(),"网络链接失败"+ ex.getMessage());
                    jgTime=1;//未发送，下一秒恢复获取按钮
                }
                @Override
                public void onCancelled(CancelledException cex) {
                }
                @Override
                public void onFinished() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private  void initUI(){
        normal_top wxTop=(normal_top) findViewById(R.id.wxTopTitle);
        wxTop.setBtnOnClickListener(new normal_top.OnClickListener(){
            @Override
            public void onClick(int backType,String strBtnName) {
                //  判断哪个按钮被点击
                if(strBtnName.equals("btnback")){
                    closeActivity();
                }
            }
        });
        // The first tick comes after one second, then one every second for the life of the
        // activity; onDestroy cancels it.
        timer.schedule(task, 1000, 1000); // timeTask
        TelephonyManager telephonyManager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        btngetcode=(Button) findViewById(R.id.btnGetPCode);
        btngetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                //获取验证码
                tocode="";
                // The phone number entered is kept in toname, which the login task also posts as
                // the user name.
                toname = mPhone.getText().toString();
                // Two checks: at least 11 characters, then SpUtils.isChinaPhoneLegal. Either
                // failure shows the same toast and sends nothing.
                if (toname.length() < 11) {
                    SpUtils.ToastShow(getApplicationContext(), "请输入正确的手机号！");
                    return;
                }
                if(!SpUtils.isChinaPhoneLegal(toname)){
                    SpUtils.ToastShow(getApplicationContext(), "请输入正确的手机号！");
                    return;
                }
                // Starting the countdown before the request lets the failure callbacks set jgTime
                // to 1, so the next tick ends it at once.
                isstop=false;
                params.addBodyParameter("phone", toname);
                httpPosts("sendPCode", params);
                // The button stays disabled until the countdown ends, which blocks repeated code
                // requests.
                btngetcode.setEnabled(false);
            }
        });
        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snapshots every field into the shared string fields; myAsyncTast reads these on
                // its worker thread instead of reading the views.
                phonecode = mPcode.getText().toString();
                topwd = mPwd.getText().toString();
                topwd2 = mPwd2.getText().toString();
                phone = mPhone.getText().toString();
                comname = mComname.getText().toString();
                realname = mRealName.getText().toString();
                useridc = mUserIDC.getText().toString();

                // Checks run in form order and stop at the first failure. The minimum lengths are
                // phone 11, code 4, password 8 with a matching repeat, real name 2, company name 4
                // and id number 18. Only length is tested here, so a 20-character id number, for
                // example, passes.
                if (phone.length() < 11) {
                    SpUtils.ToastShow(getApplicationContext(), "请输入正确的手机号码");
                    mPhone.requestFocus();
                    return;
                }
                if (phonecode.length() < 4) {
                    SpUtils.ToastShow(getApplicationContext(), "请输入4个字符串");
                    mPcode.requestFocus();
                    return;
                }
                if (topwd.length() < 8) {
                    SpUtils.ToastShow(getApplicationContext(), "请输入正确的登录密码，最低8个字符");
                    return;
                }
                if (!topwd.equals(topwd2)) {
                    SpUtils.ToastShow(getApplicationContext(), "两次输入的密码不同。");
                    return;
                }
                if (realname.length() < 2) {
                    SpUtils.ToastShow(getApplicationContext(), "请输入真实姓名");
                    mRealName.requestFocus();
                    return;
                }
                if (comname.length() < 4) {
                    SpUtils.ToastShow(getApplicationContext(), "请输入公司名称");
                    mComname.requestFocus();
                    return;
                }
                if (useridc.length() < 18) {
                    SpUtils.ToastShow(getApplicationContext(), "请输入身份证号码");
                    mUserIDC.requestFocus();
                    return;
                }
                // A new task instance is created on each click, because an AsyncTask can be
                // executed only once.
                new myAsyncTast().execute();
            }
        });
        try {
            // toid starts as "0", so a thrown exception also leaves "0" in place after the error
            // toast.
            toid = SpUtils.getChannel(getApplicationContext());
            if(toid==null) toid="0";
        }catch (Exception e){
            e.printStackTrace();
            SpUtils.ToastShow(getApplicationContext(),"错误："+e.getMessage());
        }
    }
    private void closeActivity(){
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Requests a translucent status bar on KitKat (API 19) and above; older versions keep
            // the default bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the countdown ticks so the task no longer touches the button after the activity is
        // gone.
        timer.cancel();
        super.onDestroy();
    }
    /**
     * Logs in with toname and topwd through HttpURLConnection. It follows the same flow as
     * registration, but posts action=login and expects code as the string "ok", with the user
     * fields at the top level of the reply.
     */
    class LoginAsyncTast extends AsyncTask<Void,Integer,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown from the UI thread before the work starts; onPostExecute dismisses it.
            tips= ProgressDialog.show(userRegisterActivity.this,"登录提示","正在登录，请稍等...",false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            long start =System.currentTimeMillis();
            try {
                //1.  创建URL
                URL url = new URL(SpUtils.apploginUrl);
                //2   创建http连接
                HttpURLConnection con=(HttpURLConnection)url.openConnection();
                //3.设置连接参数
                con.setConnectTimeout(2000);
                // Connecting and reading each time out after 2000 ms; a timeout surfaces as an
                // IOException and the network message.
                con.setReadTimeout(2000);
                con.setDoOutput(true);//可输出
                con.setDoInput(true);	//可输入
                con.setRequestMethod("POST");//post请求
                con.setUseCaches(false);//去除缓存
                //4.连接
                con.connect();
                //5. 写出数据
                OutputStream os = con.getOutputStream();
                DataOutputStream dos = new DataOutputStream(os);
                StringBuffer sbr=new StringBuffer();
                // The body is form-encoded by hand: name and pwd are URL-encoded as UTF-8, so
                // characters such as & or = cannot split the fields.
                sbr.append("action=login");
                sbr.append("&name=" + URLEncoder.encode(toname, "UTF-8"));
                sbr.append("&pwd=" + URLEncoder.encode(topwd, "UTF-8"));
                // writeBytes keeps only the low byte of each char, which is enough for the ASCII
                // output of URLEncoder.
                dos.writeBytes(sbr.toString());
                dos.close();
                // Only HTTP 200 is parsed; any other status leaves tipmsg and isOk as they were
                // before this run.
                if (con.getResponseCode()==HttpURLConnection.HTTP_OK){
                    InputStream is = con.getInputStream();
                    //转换成字符串
                    String jsonstr = SpUtils.streamToString(is);
                    JSONObject jObject = new JSONObject(jsonstr);
                    String code = jObject.getString("code");
                    String msg = jObject.getString("msg");
                    // On success the reply fields are copied into a muser marked as logged in and
                    // saved through SpUtils; the save result only affects a toast.
                    if(code.equals("ok")) {
                        muser curuser = new muser();
                        curuser.setLoginType(0);
                        curuser.setWxOpenID(jObject.getString("wxopenid"));
                        curuser.setUseridc(jObject.getString("userIDC"));
                        curuser.setRealname(jObject.getString("realName"));
                        curuser.setName(jObject.getString("userName"));
                        curuser.setUid(jObject.getString("userid"));
                        curuser.setPwd(jObject.getString("pwd"));
                        curuser.setOverDate(jObject.getString("datestr"));
                        curuser.setIsVip(jObject.getInt("vipgroup"));
                        curuser.setFnum(jObject.getInt("fnum"));
                        curuser.setIsLogin(1);
                        tipmsg=msg;
                        isOk=true;
                        boolean isSaved=SpUtils.saveUser(getApplicationContext(),curuser);
                        if(!isSaved){
                            SpUtils.ToastShow(getApplicationContext(), "用户信息存储失败");
                        }
                    }else{
                        tipmsg=msg;
                        isOk=false;
                    }
                }
                //7.断开连接
                con.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                tipmsg=e.getMessage();
                isOk=false;
            }  catch (IOException e) {
                e.printStackTrace();
                tipmsg="IO错误网络是否链接";
                isOk=false;
            }catch (JSONException e) {
                e.printStackTrace();
                tipmsg="json解析错误";
                isOk=false;
            }
            // publishProgress hands the outcome to onProgressUpdate on the UI thread, where toasts
            // can be shown.
            if(isOk) {
                publishProgress(1);
            }else {
                publishProgress(0);
            }
            return null;
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (values[0]== 1) {
                SpUtils.ToastShow(getApplicationContext(), "登录成功");
            }else{
                SpUtils.ToastShow(getApplicationContext(),tipmsg);
            }
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            tips.dismiss();
            // Success returns result code 1 with islogin=ok to the caller and closes this screen;
            // on failure the screen stays open for another try.
            if(isOk==true) {
                Intent intent=new Intent();
                intent.putExtra("islogin","ok");
                setResult(1,intent);
                finish();

            }
        }
    }
    /**
     * Posts the registration form to SpUtils.appRegUrl on a worker thread and shows a progress
     * dialog meanwhile.
     */
    class myAsyncTast extends AsyncTask<Void,Integer,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog= ProgressDialog.show(userRegisterActivity.this,"注册提示","正在注册，请稍等...",false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            long start =System.currentTimeMillis();
            try {
                //1.  创建URL
                URL url = new URL(SpUtils.appRegUrl);
                //2   创建http连接
                HttpURLConnection con=(HttpURLConnection)url.openConnection();
                //3.设置连接参数
                con.setConnectTimeout(2000);
                con.setReadTimeout(2000);
                con.setDoOutput(true);//可输出
                con.setDoInput(true);	//可输入
                con.setRequestMethod("POST");//post请求
                con.setUseCaches(false);//去除缓存
                //4.连接
                con.connect();
                //5. 写出数据
                OutputStream os = con.getOutputStream();
                DataOutputStream dos = new DataOutputStream(os);
                // Each %s gets its value's string form, so the int fields print as decimals. For
                // example, sex=2&rtype=1 is sent for the second gender option and the first type.
                // The app value is built as in httpPosts, but with the action regUser.
                String postData=String.format("name=%s&pwd=%s&pwd2=%s&phone=%s&toid=%s&pcode=%s&app=%s&appid=%s&comname=%s&sex=%s&rtype=%s&idc=%s",
                        URLEncoder.encode(realname, "UTF-8"),
                        URLEncoder.encode(topwd, "UTF-8"),
                        URLEncoder.encode(topwd2, "UTF-8"),
                        URLEncoder.encode(phone, "UTF-8"),
                        toid, phonecode,
                        MD5.md5("regUser" + SpUtils.getCurDateTime(2) + SpUtils.appToKey),
                        appuserid,
                        URLEncoder.encode(comname, "UTF-8"),
                        sex,
                        rgType,
                        useridc);
                dos.writeBytes(postData);
                dos.close();
                if (con.getResponseCode()==HttpURLConnection.HTTP_OK){
                    InputStream is = con.getInputStream();
                    //转换成字符串
                    String jsonstr = SpUtils.streamToString(is);
                    JSONObject jObject = new JSONObject(jsonstr);
                    // The reply needs an integer code and a msg. msg becomes errmsg, which is what
                    // the failure toast shows.
                    int code = jObject.getInt("code");
                    String msg = jObject.getString("msg");
                    errmsg=msg;
                    if(code==1) {
                        muser curuser = new muser();
                        // On code 1 the user record is nested under data, with key names that
                        // differ from the login reply. A missing key throws JSONException before
                        // islogin turns true.
                        JSONObject dataObj = jObject.getJSONObject("data");
                        curuser.setLoginType(0);
                        curuser.setWxOpenID(dataObj.getString("WeixinOpenID"));
                        curuser.setUseridc(dataObj.getString("userIDC"));
                        curuser.setRealname(dataObj.getString("realName"));
                        curuser.setName(dataObj.getString("userName"));
                        curuser.setUid(dataObj.getString("Id"));
                        curuser.setPwd(dataObj.getString("Password"));
                        curuser.setOverDate(dataObj.getString("OverDate"));
                        curuser.setIsVip(dataObj.getInt("UserGroup"));
                        curuser.setFnum(dataObj.getInt("CompanyID"));
                        curuser.setIsLogin(1);
                        errmsg=msg;
                        islogin=true;
                        boolean isSaved=SpUtils.saveUser(getApplicationContext(),curuser);
                        if(!isSaved){
                            SpUtils.ToastShow(getApplicationContext(), "用户信息存储失败");
                        }
                        // The Set-Cookie header, if present, is stored under mycookie followed by
                        // the $#$ separator and a fixed extra cookie; with no header, only the
                        // fixed cookie is stored.
                        String cookie=con.getHeaderField("Set-Cookie");
                        SpUtils.pubString(getApplicationContext(),"mycookie",(cookie==null?"":cookie+"$#$")+"hktAppKey=andapx; expires=Thu, 05 Nov 2050 15:09:41 GMT; path=/;");
                    }else{
                        islogin=false;
                    }
                }else{
                    // A non-200 status keeps islogin unchanged and reports the numeric status, for
                    // example 服务器错误：500.
                    errmsg="服务器错误："+con.getResponseCode();
                }
                //7.断开连接
                con.disconnect();

            } catch (MalformedURLException e) {
                // Each exception path stores the exception message so that the toast can show it.
                errmsg=e.getMessage();
                e.printStackTrace();
                islogin=false;
            }  catch (IOException e) {
                errmsg=e.getMessage();
                e.printStackTrace();
                islogin=false;
            }catch (JSONException e) {
                errmsg=e.getMessage();
                e.printStackTrace();
                islogin=false;
            }
            if(islogin) {
                publishProgress(1);
            }else {
                publishProgress(0);
            }
            return null;
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (values[0]== 1) {
                SpUtils.ToastShow(getApplicationContext(), "注册成功");
            }else {
                SpUtils.ToastShow(getApplicationContext(), errmsg);
            }
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            dialog.dismiss();
            // Success opens UserCenter, sets result 1 with islogin=ok for whoever started this
            // screen, then finishes; failure leaves the form open for correction.
            if(islogin) {
                Intent intent = new Intent(userRegisterActivity.this, UserCenter.class);
                startActivity(intent);
                setResult(1,new Intent().putExtra("islogin","ok"));
                finish();
            }
        }
    }
}
