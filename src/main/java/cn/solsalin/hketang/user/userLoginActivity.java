/*
 * Login screen with two modes, phone plus SMS code (loginType 1) or phone plus password (loginType
 * 2), both gated by a picture captcha drawn locally by CodeUtils. The get-code button posts
 * "sendPCode" through httpPosts and starts a 120-second countdown that a once-per-second TimerTask
 * shows on the button; a failed send sets jgTime to 1 so the next tick re-enables it. The login
 * button validates the inputs and runs myAsyncTast, which posts the form with HttpURLConnection
 * and, on success, saves a muser through SpUtils, stores selected Set-Cookie values as "mycookie"
 * and opens UserCenter. Registration runs userRegisterActivity for a result, and an "ok" reply
 * closes this screen too.
 */
package cn.solsalin.hketang.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.solsalin.hketang.Layout.normal_top;
import cn.solsalin.hketang.R;
import cn.solsalin.hketang.db.muser;
import cn.solsalin.hketang.utils.CodeUtils;
import cn.solsalin.hketang.utils.SpUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class userLoginActivity extends Activity{
	EditText etname;
    EditText etPhoneCode;
    EditText etLoginPwd,etPicCode;
    protected static final int LOGIN_STATE = 100;
    /**
     * Read from preferences in onCreate with "0" as the default and sent as the appid form field.
     */
    private String appuserid = "";
    private String toname = "";
    private String phoneCode = "";
    private String tocode = "";
    private String picCode = "";
    private String loginPwd = "";
    /**
     * 1 means SMS code and 2 means password; changed by the radio group and sent as the type
     * field.
     */
    private int loginType=1;
    /**
     * True while no countdown is running; the get-code click sets it false and the timer task sets
     * it back when the count reaches zero.
     */
    private boolean isstop=true;
    /**
     * Seconds left on the get-code button; 120 is both the start value and the reset value.
     */
    private int jgTime=120;
    /**
     * Runs task on its own thread; scheduled in onCreate and cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    int recLen = 3;
    ProgressDialog dialog;
    /**
     * Fires every second off the UI thread, so the button update is posted with runOnUiThread.
     * From 120, the first tick shows 119, and the 120th tick brings jgTime to 0, which re-enables
     * the button and restores 120.
     */
    TimerTask task = new TimerTask() {

		@Override
		public void run() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// 倒计时结束前更新获取验证码按钮的显示内容
					if (isstop == false) {
						jgTime = jgTime - 1;
						btngetcode.setText("重新获取("+jgTime+")");
						if (jgTime < 1) {
							isstop = true;
							btngetcode.setText("重新获取");
							btngetcode.setEnabled(true);
							jgTime = 120;
						}
					}

				}
			});
		}
	};
    RadioGroup radioLoginType;
    
	LinearLayout linePhoneCode,linePhonePwd,linePicCode;
	CodeUtils codeUtils;
	ImageView imgPicCode;
	Button btngetcode=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        
        initUI();
        
        appuserid=SpUtils.getString(getApplicationContext(), "appuserid", "0");
        
        // First run after one second, then every second for the life of the activity; ticks do
        // nothing while isstop is true.
        timer.schedule(task, 1000, 1000); // timeTask
    }

	/**
	 * Signs each request with "app", the MD5 of the action name, SpUtils.getCurDateTime(2) and
	 * SpUtils.appToKey, and posts to SpUtils.appAction plus the action name. The response toasts
	 * are worded for the SMS-code request, its only caller here.
	 */
	private void httpPosts(String toAction,RequestParams params){
    	try {
    		String sApp=toAction+SpUtils.getCurDateTime(2)+SpUtils.appToKey;
    		sApp=MD5.md5(sApp);
    		params.setUri(SpUtils.appAction+toAction);
    		params.addBodyParameter("app",sApp);
    		x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jsonRoot = new JSONObject(result);
						// The server replies with JSON holding "code" (1 means sent) and "msg",
						// which is shown when the send fails.
						int rcode = jsonRoot.getInt("code");
						String rmsg = jsonRoot.getString("msg");
						if(rcode==1){
							SpUtils.ToastShow(getApplicationContext(), "验证码短信已发送");
						}else{
							SpUtils.ToastShow(getApplicationContext(), "发送失败！"+rmsg);
							jgTime=1;//未发送，下一秒恢复获取按钮
						}
					} catch (Exception e) {
						SpUtils.ToastShow(getApplicationContext(), "json错误");
					}
				}

		            @Override  
		            public void onError(Throwable ex, boolean isOnCallback) {
						SpUtils.ToastShow(getApplicationContext(), "网络链接失败"+ex.getMessage());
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
			// An exception while building the request is only printed; the button stays disabled
			// and the countdown runs its full length.
			e.printStackTrace();
		}
	}
	
	private void initUI() {
		normal_top topUI=(normal_top)findViewById(R.id.wxTopTitle);
        topUI.setBtnOnClickListener(new normal_top.OnClickListener(){
            @Override
            public void onClick(int resId,String btnName){
                if(btnName.equals("btnback")){
                	finish();
                }
            }
        });
          
        linePhoneCode=(LinearLayout)findViewById(R.id.linePhoneCode);
        linePhonePwd=(LinearLayout)findViewById(R.id.linePhonePwd);
        linePicCode=(LinearLayout)findViewById(R.id.linePicCode);
		
		codeUtils = CodeUtils.getInstance();
		imgPicCode = (ImageView) findViewById(R.id.ImgPicCode);
		imgPicCode.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View view) {  
                Bitmap bitmap = codeUtils.createBitmap();  
                imgPicCode.setImageBitmap(bitmap);  
            }  
        });
		// Draws the first captcha; tapping the image draws a new one, and getCode is compared
		// against the typed text at login.
		imgPicCode.setImageBitmap(codeUtils.createBitmap());
		
		// Initial rows match the default loginType 1: password row hidden, captcha row shown.
		linePhonePwd.setVisibility(View.GONE);
		linePicCode.setVisibility(View.VISIBLE);
		radioLoginType=(RadioGroup)findViewById(R.id.loginType);
		
		radioLoginType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.getCheckedRadioButtonId();
                switch (group.getCheckedRadioButtonId()) {
					case R.id.rbLoginType1:
						loginType=1;
						linePhoneCode.setVisibility(View.VISIBLE);
						linePhonePwd.setVisibility(View.GONE);
						linePicCode.setVisibility(View.VISIBLE);
						break;
					case R.id.rbLoginType2:
						loginType=2;
						linePhoneCode.setVisibility(View.GONE);
						linePhonePwd.setVisibility(View.VISIBLE);
						linePicCode.setVisibility(View.VISIBLE);
						// Switching to password mode also draws a fresh captcha.
						Bitmap bitmap = codeUtils.createBitmap();  
		                imgPicCode.setImageBitmap(bitmap);
						break;
				}
            }
        });
		
		etPicCode=(EditText)findViewById(R.id.txtPicCode);
		etLoginPwd=(EditText)findViewById(R.id.txtPassword);
		
        etname=(EditText)findViewById(R.id.txtphone);
        etPhoneCode=(EditText)findViewById(R.id.txtpcode);
        btngetcode=(Button)findViewById(R.id.btnGetPCode);
        btngetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	RequestParams params=new RequestParams();
            	tocode="";
                toname=etname.getText().toString();
                // Fewer than 11 characters is rejected before the fuller check by
                // SpUtils.isChinaPhoneLegal.
                if(toname.length()<11){
                	SpUtils.ToastShow(getApplicationContext(), "请输入正确的手机号！");
                	return;
                }
                if(!SpUtils.isChinaPhoneLegal(toname)){
                    SpUtils.ToastShow(getApplicationContext(), "请输入正确的手机号！");
                    return;
                }
                // Cleared before the post so the next tick starts the countdown; the button stays
                // disabled until the count ends or a failure sets jgTime to 1.
                isstop=false;
                params.addBodyParameter("phone",toname);
                httpPosts("sendPCode",params);
                btngetcode.setEnabled(false);
            }
        });

        Button btnLogin = (Button) findViewById(R.id.btnlogin);
        Button btnReg = (Button) findViewById(R.id.btnreg);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toname=etname.getText().toString();
                phoneCode=etPhoneCode.getText().toString();
                picCode=etPicCode.getText().toString();
                loginPwd=etLoginPwd.getText().toString();
        		// 获取验证码并且转换为String类型  
                String code = codeUtils.getCode();
                // The captcha check comes first and applies to both modes; equals makes it an
                // exact, case-sensitive match.
                if(!code.equals(picCode)){
                	SpUtils.ToastShow(getApplicationContext(), "图像验证码错误！");
                    return;
                }
                if(toname.length()<11){
                	SpUtils.ToastShow(getApplicationContext(), "请输入正确的手机号！");
                	return;
                }
                if(!SpUtils.isChinaPhoneLegal(toname)){
                    SpUtils.ToastShow(getApplicationContext(), "请输入正确的手机号！");
                    return;
                }
                // Only the field for the chosen mode is checked: at least 4 characters of SMS code
                // for type 1, at least 8 characters of password for type 2. Both fields are still
                // sent in the request.
                if(loginType==1){
                    if(phoneCode.length()<4){
                        SpUtils.ToastShow(getApplicationContext(), "请输入手机验证码,不能少于4个字符串。");
                        return;
                    }
                }else{
                    if(loginPwd.length()<8){
                        SpUtils.ToastShow(getApplicationContext(), "请输入正确的登录密码。");
                        return;
                    }
                }
                
                Logining();
            }
        });

        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent intentBack=new Intent(getApplicationContext(),userRegisterActivity.class);
            	// Request code 1; the reply is handled in onActivityResult.
            	startActivityForResult(intentBack, 1);
            }
        });
	}
	
    private void Logining(){
        /**
         * 登陆异步任务
         * 参数1 启动任务执行方法后，传入的参数类型
         * 参数2 调用publishProgress时传入的参数类型
         * 参数3 doInBackground方法的返回值
         * 联网查询登陆信息，返回成功还是失败
         */
        new myAsyncTast().execute();
    }
	
    @Override
    protected void onResume() {
        super.onResume();
      //透明状态栏  
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){  
             getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
        }  
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so the task no longer touches the button after the activity is
        // gone.
        timer.cancel();
        super.onDestroy();
    }
    
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
  
        // Only result code 1 is handled, and then data must carry an "islogin" extra; "ok" passes
        // a true islogin back to this screen's caller with result 1 and closes it.
        if (resultCode == 1) {  
            
            String intentStr = data.getStringExtra("islogin");  
            Log.i("back",intentStr);
            if("ok".equals(intentStr)){  
            	Intent intentBack=new Intent();
            	intentBack.putExtra("islogin", true);
            	setResult(1,intentBack);
            	finish();
           }  
        }  
  
    }


	//异步任务
	private boolean islogin=false;
    private String errmsg="";
    /**
     * Runs the login request off the main thread; the result travels through islogin and errmsg
     * rather than through the return value.
     */
    class myAsyncTast extends AsyncTask<Void,Integer,Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog the user cannot cancel, shown until onPostExecute dismisses it.
            dialog=dialog.show(userLoginActivity .this, "登录提示", "正在登录，请稍等...", false);
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // 开启网络连接
            long curtime = System.currentTimeMillis();
            try {
                URL url = new URL(SpUtils.apploginUrl);
                HttpURLConnection client = (HttpURLConnection) url.openConnection();
                // Two-second connect and read timeouts; a timeout surfaces as an IOException and
                // the generic network error message.
                client.setConnectTimeout(2000);
                client.setReadTimeout(2000);
                client.setDoOutput(true);
                client.setDoInput(true);
                client.setRequestMethod("POST");
                client.setUseCaches(false);
                client.connect();
                //以流的形式，连接
                OutputStream os = client.getOutputStream();
                DataOutputStream dos = new DataOutputStream(os);

                // Same signature scheme as httpPosts, with "loginUser" as the action name.
                String sApp = SpUtils.getCurDateTime(2);
                sApp = "loginUser" + sApp + SpUtils.appToKey;
                sApp = MD5.md5(sApp);
                // Phone, SMS code and password are URL-encoded as UTF-8; type and appid are
                // appended as they are.
                String postData = "phone=" + java.net.URLEncoder.encode(toname, "UTF-8") + "&pcode=" + java.net.URLEncoder.encode(phoneCode, "UTF-8")
                        + "&pwd=" + java.net.URLEncoder.encode(loginPwd, "UTF-8") + "&type=" + loginType + "&app=" + sApp + "&appid=" + appuserid;
                // writeBytes writes one byte per char, which keeps the URL-encoded fields
                // unchanged because they are ASCII.
                dos.writeBytes(postData);
                dos.close();

                int res = client.getResponseCode();
                if (res == HttpURLConnection.HTTP_OK) {
                    InputStream is = client.getInputStream();
                    String answerText = SpUtils.streamToString(is);
                    JSONObject curjsonObj = new JSONObject(answerText);
                    int code = curjsonObj.getInt("code");
                    String error = curjsonObj.getString("msg");
                    // On code 1 the "data" object is copied into a muser marked logged in with
                    // loginType 0; a missing key throws JSONException and reports a parse error.
                    if (code == 1) {
                        muser curuser = new muser();
                        JSONObject oneObj = curjsonObj.getJSONObject("data");
                        curuser.setLoginType(0);
                        curuser.setWxOpenID(oneObj.getString("weixinOpenID"));
                        curuser.setUseridc(oneObj.getString("userIDC"));
                        curuser.setRealname(oneObj.getString("realName"));
                        curuser.setName(oneObj.getString("userName"));
                        curuser.setUid(oneObj.getString("id"));
                        curuser.setPwd(oneObj.getString("password"));
                        curuser.setOverDate(oneObj.getString("overDate"));
                        curuser.setIsReal(oneObj.getInt("isReal"));
                        curuser.setIsVip(oneObj.getInt("userGroup"));
                        curuser.setFnum(oneObj.getInt("companyID"));
                        curuser.setIsLogin(1);
                        errmsg = error;
                        islogin = true;
                        /**
                         * 保存数据到本地
                         */
                        boolean isOk = SpUtils.saveUser(getApplicationContext(), curuser);
                        if (isOk == false) {
                            SpUtils.ToastShow(getApplicationContext(), "用户信息存储失败");
                        }
                        String cookie = "";
                        // Scans response headers for the "Set-Cookie" key; the null check skips
                        // the null key HttpURLConnection uses for the status line.
                        Map<String, List<String>> headerFields = client.getHeaderFields();
                        Set<String> headerFieldsSet = headerFields.keySet();
                        Iterator<String> hearFildsIter = headerFieldsSet.iterator();
                        while (hearFildsIter.hasNext()) {
                            String headerFieldKey = hearFildsIter.next();
                            if (null != headerFieldKey && headerFieldKey.equals("Set-Cookie")) {
                                List<String> headerFieldValue = headerFields.get(headerFieldKey);
                                StringBuilder sb = new StringBuilder();
                                for (String hv : headerFieldValue) {
                                    // Keeps only values containing "cklogin", each followed by
                                    // "$#$". For values "cklogin=a; path=/" and "other=b" the
                                    // result is "cklogin=a; path=/$#$".
                                    if (hv.indexOf("cklogin") > -1) {
                                        sb.append(hv + "$#$");
                                        cookie = sb.toString();
                                    }
                                }
                                cookie = sb.toString();
                            }
                        }
                        // A fixed app-key cookie is appended, and the string is saved as
                        // "mycookie", which userHelpShowActivity reads and passes to
                        // SpUtils.syncCookie.
                        cookie = cookie + "hktAppKey=andapx; expires=Thu, 05 Nov 2050 15:09:41 GMT; path=/;";
                        SpUtils.pubString(getApplicationContext(), "mycookie", cookie);
                    } else {
                        errmsg = error;
                        islogin = false;
                    }
                } else {
                    // A non-200 status is reported with its number in the message.
                    errmsg = "服务器错误：" + res;
                }
                client.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                errmsg = e.getMessage();
                islogin = false;
            } catch (IOException e) {
                e.printStackTrace();
                errmsg = "IO错误网络是否链接";
                islogin = false;
            } catch (JSONException e) {
                e.printStackTrace();
                errmsg = "json解析错误";
                islogin = false;
            }
            //根据登录结果通知主线程
            if (islogin == true) {
                publishProgress(1);
            } else {
                publishProgress(0);
            }
            return null;
        }

        // 在主线程里面根据 publishProgress传过来的值显示提示
        protected void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);
            if (progresses[0] == 1) {
                SpUtils.ToastShow(getApplicationContext(), "登录成功");
            } else {
                SpUtils.ToastShow(getApplicationContext(), errmsg);
            }
        }

        protected void onPostExecute(Void v) {
            dialog.dismiss();
            // Only a successful login opens UserCenter and closes this screen; otherwise the user
            // stays here with the error toast.
            if (islogin == true) {
                Intent intent = new Intent(getApplicationContext(), UserCenter.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
