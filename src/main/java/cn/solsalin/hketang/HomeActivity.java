/*
 * Runs the app's home screen: the bottom navigation and button bar, a course grid, and an ad pager
 * that rotates on its own. It also keeps the stored user in step with the server. At start it
 * posts the stored credentials to the init endpoint. The reply fills the shared mback, may replace
 * the saved user and may open the update dialog. A worker thread then downloads ad and cover
 * images and hands the parsed course list to mHandler as DOWNAD_OVER, so the grid, pager and dots
 * are changed only on the main thread. A timer re-checks the login every 20 seconds, and a
 * downloaded update must match this app's package name and signatures before install.
 */
package cn.solsalin.hketang;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solsalin.hketang.Layout.normal_gridview;
import cn.solsalin.hketang.Layout.normal_top;
import cn.solsalin.hketang.Layout.normal_viewpager;
import cn.solsalin.hketang.Layout.normal_viewpagerDot;
import cn.solsalin.hketang.db.mBackMsg;
import cn.solsalin.hketang.db.mCourse;
import cn.solsalin.hketang.db.muser;
import cn.solsalin.hketang.user.UserCenter;
import cn.solsalin.hketang.user.toContentShowActivity;
import cn.solsalin.hketang.user.userHelpShowActivity;
import cn.solsalin.hketang.user.userLoginActivity;
import cn.solsalin.hketang.utils.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeActivity extends AppCompatActivity {

    private ImageView mBtnHome;
    private ImageView mBtnLive;
    private ImageView mBtnCourse;
    private ImageView mBtnExam;
    private ImageView mBtnUser;
    /**
     * Absolute path asked for in downloadApk. With auto-rename on, the file actually saved may
     * differ, so the File handed to onSuccess is the one checked and installed.
     */
    String apppath;
    private int curSelType=1;//当前导航选择的数据类型
    normal_viewpager viewPager1;
    normal_viewpagerDot addot;
    private Button mBtnHelp;//底部按钮
    private Button mBtnShare;
    private Button mBtnVIP;
    private normal_gridview mBtnALL;//视频列表控件
    private Button mBtnUserList;//观看记录
    private TextView txt_tjSoft;//推荐观看
    LinearLayout lineadList;//广告列表
    private muser mcurUser=null;//当前用户
    private int mSetNum =0;//系统设置个数
    /**
     * Read before initUI stores the incremented count, so it is 0 only on the very first launch,
     * which is what makes initUI open the login prompt.
     */
    private int mStartNum=0;//第几次启动
    private int mUpNum=0;//上报状态
    private int[] mAlipayImages;
    private String[] mAlipayTitle;
    private int[] mQQImages;
    private String[] mQQTitle;
    private int[] mWXImages;
    private String[] mWXTitle;
    private TextView mmenualipay;
    private TextView mmenuqq;
    private TextView mmenuwx;
    AlertDialog dialog;
    AlertDialog dialogup;
    private ProgressDialog progressDialog;
    ProgressBar progressView;
    /**
     * Ad page views added in DOWNAD_OVER. Its size is the pager's page count and the wrap point of
     * the ADPICTO rotation.
     */
    private List viewlist = new ArrayList<View>();
    /**
     * Static, so it is shared across instances of this activity. It stays true for the 2 seconds
     * after a first back press, until EXITAPP resets it.
     */
    private static boolean isExit = false;
    int recLen = 3;//3秒倒计时
    /**
     * Timer tasks run on the Timer's own thread, so the check is posted to the UI thread. The task
     * does nothing unless SpUtils reports a login; initUI schedules it and onDestroy cancels the
     * timer.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   if (SpUtils.IsLogin(getApplicationContext()))
                    xcheckUser();
                }
            });
        }
    };;
    /**
     * A single timer for the login check. Once cancelled in onDestroy it cannot be scheduled
     * again.
     */
    private Timer timer = new Timer();
    private float paymoney = 88.0F;
    float money1 = 38.0F;
    float money2 = 58.0F;
    float money3 = 88.0F;
    private int proid = 3;
    /**
     * Serves pages straight from viewlist, using each View as its own page key, which is why
     * isViewFromObject compares by identity.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewlist.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same View object comes back when the page is shown again, and a view can have
            // only one parent, so it has to be detached here before instantiateItem can add it
            // again.
            container.removeView((View) viewlist.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView((View) viewlist.get(position));
            return viewlist.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };
    /**
     * The last init reply. The xcheckVersion callback writes it, the LoadUrlLogo thread and
     * downloadApk read it, and BACK_ERROR reloads it from storage.
     */
    private mBackMsg mback = new mBackMsg();
    /**
     * Message codes dispatched by mHandler. Only DOWNAD_OVER carries data, a List<mCourse> in obj.
     */
    private final int DOWNAD_OVER = 108;
    /**
     * Set by installApk to the application context.
     */
    private static Context mContext;
    private final int EXITAPP = 100;
    private final int URL_ERROR = 101;
    private final int IO_ERROR = 102;
    private final int JSON_ERROR = 103;
    private final int UPDATE_VERSION = 104;
    private final int ENTER_HOME = 105;
    private final int BACK_ERROR = 106;
    private final int LINK_ERROR = 107;
    private final int ADPICTO = 201;
    private final int DOWNSOFT_OVER = 203;
    /**
     * The pager's positions start at 0 while this count starts at 1, so ADPICTO passes ADCurNum-1
     * to setCurrentItem.
     */
    private int ADCurNum=1;//当前在第几张广告
    /**
     * Stays false until the first DOWNAD_OVER. Until then getView passes an empty image name
     * instead of the course's cover name.
     */
    private boolean imgloadOver=false;//加载图片是否完成
    /**
     * Created with the default constructor while the activity is built on the main thread, so
     * every case below runs on the main thread and may touch views and listKC.
     */
    Handler mHandler = new Handler() {//处理消息
        public void handleMessage(Message msg) {//接收到消息处理UI
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNAD_OVER:
                   // Replaces the list wholesale. Clearing first keeps a repeated load from
                   // duplicating courses in the grid.
                   listKC.clear();
                   listKC.addAll((List<mCourse>) msg.obj);//课程列表只在主线程修改
                   int adnum=0;
                   // Scans stored slots ad1 to ad5. Each slot holds "picture$title" as written by
                   // LoadUrlLogo; empty slots and entries without a "$" part are skipped.
                   for (int i=1;i<6;i++) {
                        String strAd = SpUtils.getString(getApplicationContext(), "ad" + i, "");
                        if (!strAd.isEmpty()) {
                            String[] adds = strAd.split("\\$");
                            if (adds.length > 1) {
                                View view = View.inflate(getApplicationContext(), R.layout.layout_viewpager_img, null);
                                // Builds the local file name the same way LoadUrlLogo named the
                                // download. For example, "/UploadFiles/ab/c" becomes "//ab/c",
                                // then "abc", then "abc.jpg".
                                setBindView(view, adds[0].replace("UploadFiles", "").replace("/", "") + ".jpg");
                                viewlist.add(view);
                                adnum++;
                            }
                        }
                    }
                    imgloadOver=true;//图片加载完成
                    // Redraws the grid now that covers have been fetched and imgloadOver lets
                    // getView ask for them.
                    courseAdapter.notifyDataSetChanged();//加载完成后通知加载数据到列表
                    //====开始轮播广告图片
                    if(adnum>0) {
                        viewPager1 = (normal_viewpager) findViewById(R.id.ad_view_pager);
                        viewPager1.setViewHeight(layoutad);
                        viewPager1.setAdapter(pagerAdapter);
                        layoutad.setVisibility(View.VISIBLE);
                        addot.SetImageNum(adnum);
                        addot.SetCurNum(1);
                        viewPager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                                                   }

                            @Override
                            public void onPageSelected(int position) {
                                // Keeps the counter in step with manual swipes, so the next timed
                                // step continues from the page the user chose.
                                ADCurNum=position+1;
                                addot.SetCurNum(ADCurNum);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        // The first rotation comes 5 seconds later. Each ADPICTO posts the next
                        // one, so the loop runs until onDestroy removes the pending message.
                        mHandler.sendEmptyMessageDelayed(ADPICTO, 5*1000);
                    }
                    txt_tjSoft.setVisibility(View.GONE);//隐藏推荐标题

                    break;
                case EXITAPP:
                    // Closes the 2-second window, so the next back press shows the toast again
                    // instead of exiting.
                    isExit=false;//重置退出
                    break;
                case URL_ERROR:
                    SpUtils.ToastShow(getApplicationContext(),"URL错误");
                    break;
                case IO_ERROR:
                    SpUtils.ToastShow(getApplicationContext(),"网络连接失败");
                    break;
                case JSON_ERROR:
                    SpUtils.ToastShow(getApplicationContext(),"json解析错误");
                    break;
                // UPDATE_VERSION and ENTER_HOME both just start the image and course load.
                case UPDATE_VERSION://需要更新版本
                    SetHostUpdate();
                    break;
                case ENTER_HOME:
                    SetHostUpdate();//下载广告图片
                    break;
                case BACK_ERROR:
                    // Reloads the last saved init reply and shows its msg text.
                    mback=SpUtils.getBackmsg(getApplicationContext());
                    SpUtils.ToastShow(getApplicationContext(),mback.getMsg());
                    break;
                case LINK_ERROR:
                    SpUtils.ToastShow(getApplicationContext(),"网络链接失败");
                    break;
                case ADPICTO://轮播广告图片
                    // Steps the counter forward and wraps it after the last page. With 3 ads the
                    // pages go 1, 2, 3, 1, and so on.
                    if(ADCurNum<viewlist.size()){
                        ADCurNum++;//每5秒循环一次
                    }
                    else
                        ADCurNum=1;
                    viewPager1.setCurrentItem(ADCurNum-1);
                    addot.SetCurNum(ADCurNum);
                    mHandler.sendEmptyMessageDelayed(ADPICTO, 5*1000);
                   break;
            }
        }
    };
    private String appuserid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises xUtils with the application before initUI issues the first x.http() request.
        x.Ext.init(getApplication());
        x.Ext.setDebug(org.xutils.BuildConfig.DEBUG);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main2);
        // A per-install id. "0" is the default when none is stored; in that case a random UUID
        // with its four dashes removed (32 hex characters) is generated and saved for later
        // launches.
        appuserid=SpUtils.getString(getApplicationContext(),"appuserid","0");
        if(appuserid=="0")
        {
            appuserid=UUID.randomUUID().toString().replace("-","");
            SpUtils.pubString(getApplicationContext(),"appuserid",appuserid);
        }
     // The permission request is asynchronous and its result isn't handled here, so initUI runs at
     // once, whatever the user answers.
     checkPermission();
        initUI();
    }
    /**
     * From Android M on, asks for storage, camera and audio together, but only when read-storage
     * access isn't already granted.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO}, 1);
            }
        }
    }
    /**
     * Wires the views, counts the launch and loads the stored user before the network calls start.
     * xcheckVersion reads mcurUser's name and password, so the user must be loaded first.
     */
    private void initUI()    {
        mBtnHome=(ImageView)findViewById(R.id.btnHome);
        mBtnHome.setOnClickListener(Onclick);
        mBtnLive=(ImageView)findViewById(R.id.btnOrder);
        mBtnLive.setOnClickListener(Onclick);
        mBtnCourse=(ImageView)findViewById(R.id.btnCourse);//课程
        mBtnCourse.setOnClickListener(Onclick);

        mBtnUser=(ImageView)findViewById(R.id.btnUser);
        mBtnUser.setOnClickListener(Onclick);

       mSetNum=SpUtils.getCurSetNum(getApplicationContext());//用户配置
        mStartNum=SpUtils.getInt(getApplicationContext(),"startnum",0);//启动的次数
        mUpNum=SpUtils.getCurUpNum(getApplicationContext());
        // Stores the incremented count; mStartNum keeps the value from before this launch.
        SpUtils.pubInt(getApplicationContext(),"startnum",mStartNum+1);//保存启动次数
        mcurUser=SpUtils.getCurUser(getApplicationContext());//当前用户信息
        //标题右侧按钮点击
        ((normal_top)findViewById(R.id.homeTopTitle)).setBtnOnClickListener(new normal_top.OnClickListener() {
            @Override
            public void onClick(int id, String btntag) {
                // Only the "btnuser" tag leads anywhere. Any other tag leaves intent null and the
                // handler returns.
                Intent intent=null;
                switch (btntag)
                {
                    case "btnuser":
                        // Without a login the chooser dialog (type 1) opens instead of the user
                        // center.
                        if(!SpUtils.IsLogin(getApplicationContext()))
                        {
                            ShowLoginDialog(1);
                            return ;
                        }
                        intent=new Intent(HomeActivity.this,UserCenter.class);//登录后进入个人中心
                        break;
                }
                if(intent==null)
                    return;
                startActivity(intent);
            }
        });
        //========底部四个按钮
        mBtnShare=(Button)findViewById(R.id.homeBtnShare);//分享按钮
        mBtnShare.setOnClickListener(Onclick);
        mBtnVIP=(Button)findViewById(R.id.homeBtnOpenvip);//开通VIP
        mBtnVIP.setOnClickListener(Onclick);
        mBtnHelp=(Button)findViewById(R.id.homeBtnHelp);//帮助
        mBtnHelp.setOnClickListener(Onclick);
        mBtnUserList=(Button)findViewById(R.id.homeBtnUserK);//我的学习
        mBtnUserList.setOnClickListener(Onclick);
       //=======列表区
        mBtnALL=(normal_gridview)findViewById(R.id.homeBtnALL);//全部课程
        curSelType=1;//默认选择
        // The adapter reads listKC, which stays empty until DOWNAD_OVER, so the grid starts empty.
        courseAdapter=new myAdapter();
        mBtnALL.setAdapter(courseAdapter);
        //==========
        txt_tjSoft=(TextView)findViewById(R.id.txt_tuijianTitle);
        txt_tjSoft.setVisibility(View.GONE);
        lineadList=(LinearLayout)findViewById(R.id.lineadlist);//广告列表
        // layoutad and addot must be looked up here, because DOWNAD_OVER uses them and can only
        // arrive after the request that initUI starts below.
        layoutad=(RelativeLayout)findViewById(R.id.ad_view_pager_layout);
        addot=(normal_viewpagerDot)findViewById(R.id.ad_dot_view);
        //==========
        if(mStartNum<1)//首次启动，提示登录
        {
            ShowLoginDialog(3);//首次启动
        }
        //====
        xcheckVersion();//检查更新版本号
        // First check after 20 seconds, then every 20 seconds.
        timer.schedule(task, 20000, 20000);
    }
    //xutils3.0检测用户
    private  void xcheckUser()
    {
        // Sends the stored id and fnum with two MD5 tokens to checkUser. Reply code 0 shows the
        // server's message. Code 2 swaps in and saves a logged-out user, and other codes change
        // nothing. Request failures are ignored, so the next timer tick simply tries again.
        try {
            String uid=mcurUser.getUid();
            // A uid below 1 means no logged-in user in memory, so the user is reloaded from
            // storage in case a login happened since onCreate. If it is still below 1, no request
            // is sent. A non-numeric uid throws and lands in the outer catch.
            if(Integer.parseInt(uid)<1)
            {
                this.mcurUser=SpUtils.getCurUser(getApplicationContext());//用户信息
                uid=mcurUser.getUid();
                if(Integer.parseInt(uid)<1)
                    return;
            }
            int fnum=mcurUser.getFnum();
            // 检测服务器端和本地登录信息
            String curuserstr=uid+fnum+SpUtils.getCurDateTime(2)+SpUtils.appToKey;
            String appstr=MD5.md5(curuserstr);//用户信息
            String urlstr=SpUtils.appAction+"checkUser";
            // A second token built from this install's appuserid, the uid and another SpUtils date
            // string.
            String ckeystr=MD5.md5(appuserid+uid+SpUtils.getCurDateTime(7));
            RequestParams rp=new RequestParams(urlstr);
            rp.addBodyParameter("id",uid);
            rp.addBodyParameter("comid",fnum);
            rp.addBodyParameter("app",appstr);
            rp.addBodyParameter("ckey",ckeystr);
            x.http().post(rp, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override//请求成功
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code=jsonRoot.getInt("code");
                        String msg=jsonRoot.getString("msg");
                        if(code==0){//不成功
                            SpUtils.ToastShow(getApplicationContext(),"检测用户出错："+msg);
                        }
                        if(code ==2)//不一致，被其他设备登录过
                        {//设置登出信息
                            // Fills the same fields that a successful login sets in xcheckVersion,
                            // but with uid "0". Later checks then see a uid below 1 and send
                            // nothing.
                            muser mu=new muser();
                            mu.setPwd("");//密码
                            mu.setUid("0");
                            mu.setFace("");
                            mu.setName("未登录");
                            mu.setIsLogin(0);
                            mu.setIsVip(0);
                            mu.setLoginType(0);
                            mu.setOverDate("");
                            mu.setWxOpenID("");
                            mu.setFnum(0);
                            mcurUser=mu;
                            if(SpUtils.saveUser(getApplicationContext(),mu))
                            {}
                            else
                                SpUtils.ToastShow(getApplicationContext(),"用户信息存储失败");
                            SpUtils.ToastShow(getApplicationContext(),"当前登录用户，在其他设备登录，已被登出！");
                        }
                    } catch (JSONException je) {
                        SpUtils.ToastShow(getApplicationContext(),"json错误");
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }
                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                }
                @Override
                public void onFinished() {
                }
            });
        } catch (Exception ee)
        {
            ee.printStackTrace();
        }
    }
    //xutils3.0检测更新版本号
    private void xcheckVersion(){
            String curuserstr=mcurUser.getName()+mcurUser.getPwd()+appuserid+SpUtils.getCurDateTime(2)+SpUtils.appToKey;
            String appstr=MD5.md5(curuserstr);//用户信息
        RequestParams rp=new RequestParams(SpUtils.appSTARTUrl + "/init");
        rp.addBodyParameter("name",mcurUser.getName());//用户名和密码放在POST正文中
        rp.addBodyParameter("pwd",mcurUser.getPwd());
        rp.addBodyParameter("app",appstr);
        rp.addBodyParameter("appid",appuserid);

        x.http().post(rp, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override//请求成功
            public void onSuccess(String result) {
                try {
                    // getString and getInt throw for any missing key, so a reply lacking even one
                    // field ends the handling at the catch, and the image load never starts.
                    JSONObject jsonRoot = new JSONObject(result);
                    String srvbb= jsonRoot.getString("bb");
                    mback.setBanben(srvbb);
                    mback.setAppfile(jsonRoot.getString("appfile"));//更新包地址
                    String codestr=jsonRoot.getString("code");
                    mback.setCode(codestr);
                    mback.setName(jsonRoot.getString("name"));
                    mback.setPwd(jsonRoot.getString("pwd"));
                    mback.setVipGroup(jsonRoot.getInt("vipgroup"));//VIP答题组
                    mback.setDatestr(jsonRoot.getString("datestr"));
                    mback.setAppmsg(jsonRoot.getString("appmsg"));
                    mback.setWxopenid(jsonRoot.getString("wxopenid"));
                    mback.setLogintype(jsonRoot.getInt("logintype"));
                    mback.setFnum(jsonRoot.getInt("fnum"));
                    String msgstr=jsonRoot.getString("msg");
                    String ad = jsonRoot.getString("adlist");
                    String softlist = jsonRoot.getString("softlist");//推荐课程列表
                    mback.setSoftlist(softlist);//推荐课程列表
                    mback.setWxopenid(jsonRoot.getString("wxopenid"));//微信ID
                    mback.setAdlist(ad);
                    mback.setMsg(msgstr);
                    String viplist = jsonRoot.getString("viplist");//VIP试卷列表
                    // Saved only when non-empty, so an empty viplist keeps the previously stored
                    // list.
                    if(!viplist.isEmpty())
                    {
                        SpUtils.pubString(getApplicationContext(),"viplist",viplist);//保存VIP答题组中的试卷列表
                    }
                    if(codestr.equals("err"))//不成功
                    {
                        SpUtils.ToastShow(getApplicationContext(),msgstr);
                    }
                    else{//处理用户信息
                        int userid=jsonRoot.getInt("userid");
                        // A positive userid means the server accepted the credentials. The user is
                        // rebuilt from the reply, with isLogin set to the id and isVip set to the
                        // VIP group.
                        if(userid>0)//登录用户成功，保存用户信息
                        {
                            muser mu=new muser();
                            mu.setPwd(mback.getPwd());//密码
                            mu.setUid(""+userid);
                            mu.setFace("");
                            mu.setName(mback.getName());
                            mu.setIsLogin(userid);
                            mu.setIsVip(mback.getVipGroup());
                            mu.setLoginType(0);
                            mu.setOverDate(mback.getDatestr());
                            mu.setWxOpenID(mback.getWxopenid());
                            mu.setFnum(mback.getFnum());
                            //设置返回的用户信息
                            mcurUser=mu;
                            if(SpUtils.saveUser(getApplicationContext(),mu))
                            {}
                            else
                                SpUtils.ToastShow(getApplicationContext(),"用户信息存储失败");
                        }
                        //处理用户完成
                        SpUtils.saveBackmsg(getApplicationContext(),mback);//保存后台返回来的信息
                        // Both version strings go through SpUtils.ToFloat. The update dialog
                        // appears only when the server's number is strictly larger.
                        float float_bb=SpUtils.ToFloat(SpUtils.getVersion(getApplicationContext()));//获取当前版本号
                        float float_srvbb=SpUtils.ToFloat(srvbb);//服务器端版本
                       if(float_bb<float_srvbb)
                        {
                            // The dialog doesn't block, so the image load starts whether or not an
                            // update is offered.
                            ShowLoginDialog(2);//提示更新
                            SetHostUpdate();//下载广告图片
                        }
                        else
                        {
                            SetHostUpdate();//下载广告图片
                        }
                    }
                } catch (JSONException je) {
                    SpUtils.ToastShow(getApplicationContext(),"json错误");
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // getMessage() may be null, in which case the toast text ends in "null".
                SpUtils.ToastShow(getApplicationContext(),"网络链接失败"+ex.getMessage());
            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }


    //点击导航按钮事件
     private  View.OnClickListener Onclick = new View.OnClickListener() {
        // One listener shared by the navigation icons and the bottom buttons. It dispatches on
        // view id, and several ids fall through to share a branch.
        @Override
        public void onClick(View v) {
            Intent intent=null;
          switch (v.getId())
          {
              // Course, live and "my study" all open the course list with action "home".
              case R.id.btnCourse://学习通道
              case R.id.btnOrder://直播
              case R.id.homeBtnUserK:
                  intent=new Intent(getApplicationContext(),listCourse.class);
                  intent.putExtra("action","home");//首页进来的课程列表
                  startActivity(intent);
                  break;
              case R.id.btnHome:
                  SpUtils.ToastShow(getApplicationContext(),"当前为首页");
                  break;
              case R.id.btnUser://个人中心
              // The user center and the VIP button both require a login; without one the chooser
              // dialog opens instead.
              case R.id.homeBtnOpenvip:
                  if(!SpUtils.IsLogin(getApplicationContext()))
                      {
                          ShowLoginDialog(1);
                          return ;
                      }
                  intent=new Intent(getApplicationContext(),UserCenter.class);//登录后进入个人中心
                  intent.putExtra("action","home");//首页进来
                  startActivity(intent);
                  break;
              case R.id.homeBtnShare:
                  intent=new Intent(HomeActivity.this,userHelpShowActivity.class);
                  intent.putExtra("action","tourl");
                  intent.putExtra("tourl",SpUtils.appLaoshi);
                  startActivity(intent);
                  break;
              case R.id.homeBtnHelp://帮助信息
                  intent=new Intent(HomeActivity.this,ShowCourse.class);
                  // The help page is a fixed path under appHostUrl, opened in ShowCourse.
                  intent.putExtra("tourl",SpUtils.appHostUrl+"/about/v/question");//应用于首页的帮助
                  startActivity(intent);
                  break;
          }
        }
    };
    RelativeLayout layoutad;//广告布局
    private myAdapter courseAdapter;
    /**
     * One cell per course in listKC. getItem returns a fixed string, so course data must be read
     * from listKC by position. getView inflates a fresh view on every call and ignores
     * convertView.
     */
    class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listKC.size();//菜单个数
        }
        @Override
        public Object getItem(int position) {
            return "未知信息";//item的对象
        }
        @Override
        public long getItemId(int position) {//item的id
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {//item的样式
            View view=null;
            view=View.inflate(getApplicationContext(),R.layout.layout_normal_gr,null);
            try {
                ImageView vv_mp = (ImageView) view.findViewById(R.id.iv_video_cover); //封面图片
                TextView vv_time=(TextView)view.findViewById(R.id.tv_video_time);//课时
                TextView vv_name=(TextView)view.findViewById(R.id.tv_video_title);//标题
                Button startVideo=(Button)view.findViewById(R.id.btnStartVideo);//播放按钮
                mCourse cc=listKC.get(position);
                    // Integer division by 45: 100 gives 2 课时, 44 gives 0. Zero or negative values
                    // are shown unchanged.
                    int ctime = cc.getCourseLong();//课程时长
                    if (ctime > 0) {
                        ctime = ctime / 45;//分钟上课
                    }
                    vv_time.setText(ctime + "课时");
                vv_name.setText(cc.getTitle());
                if(imgloadOver) {
                    SpUtils.getImgFace(getApplicationContext(), vv_mp, cc.getThumimg());
                }
                    else
                {
                    SpUtils.getImgFace(getApplicationContext(), vv_mp, "");
                }
                // Copied into locals so that the two click listeners capture this cell's values.
                String courseGuid=cc.getShowGuid();
                String title=cc.getTitle();
                    vv_mp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           ShowCoure(courseGuid,title);
                        }
                    });
                //播放按钮事件，播放视频
                startVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowCoure(courseGuid,title);
                    }
                });
            } catch (Exception te)
            {
                te.printStackTrace();
                SpUtils.ToastShow(getApplicationContext(),"出错了："+te.getMessage());
            }
            return view;
        }
    }
    /**
     * Changed only in the DOWNAD_OVER case on the main thread; the worker builds a separate list
     * and hands it over.
     */
    private List<mCourse> listKC = new ArrayList<mCourse>();
    /**
     * ltype 1 and 3 show the login chooser, and 2 shows the update prompt; any other value shows
     * nothing. The created dialogs are kept in fields so their own buttons can dismiss them.
     */
    private void ShowLoginDialog(int ltype)
    {
            AlertDialog.Builder builder=new AlertDialog.Builder(HomeActivity.this);

        if(ltype==1||ltype==3)//显示选择框内容
        {
            dialog=builder.create();
            View viewb=View.inflate(getApplicationContext(), R.layout.layout_user_mode_login,null);
            LinearLayout user_login=(LinearLayout)viewb.findViewById(R.id.login_user);
            user_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent in=new Intent(getApplicationContext(),userLoginActivity.class);
                    // Started for a result with request code 1.
                    startActivityForResult(in,1);
                }
            });
            LinearLayout login_close=(LinearLayout)viewb.findViewById(R.id.login_close);
            LinearLayout login_wechat=(LinearLayout)viewb.findViewById(R.id.login_wechat);
            login_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    SpUtils.ToastShow(getApplicationContext(),"正在跳转到微信……");
                }
            });
            TextView xymsg=(TextView)viewb.findViewById(R.id.login_user_xymsg);
            xymsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in=new Intent(HomeActivity.this, toContentShowActivity.class);
                                       startActivity(in);
                    dialog.dismiss();
                }
            });
            login_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Zero spacing lets the inflated layout fill the dialog.
            dialog.setView(viewb,0,0,0,0);
            dialog.show();
        }
            if(ltype==2)//更新版本
            {
                dialogup=builder.create();
                // Not cancelable, so back and outside taps don't close it; only the two buttons
                // do, and the key listener also swallows the search key.
                dialogup.setCancelable(false);
                dialogup.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_SEARCH) {//屏蔽搜索按键
                            return true;
                        }
                        return false;
                    }
                });
                // The text comes from the reply that xcheckVersion saved just before opening this
                // dialog.
                String appmsg=SpUtils.getBackmsg(getApplicationContext()).getAppmsg();
                View viewq=View.inflate(getApplicationContext(), R.layout.layout_update_app,null);
                TextView upshowmsg=(TextView)viewq.findViewById(R.id.updata_content_text);
                progressView=(ProgressBar)viewq.findViewById(R.id.updata_progress);
                TextView upback=(TextView)viewq.findViewById(R.id.updata_back);
                upshowmsg.setText(appmsg);
                        TextView updown = (TextView) viewq.findViewById(R.id.updata_down);
                updown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogup.dismiss();
                        downloadApk();//点击下载更新
                    }
                });
                upback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogup.dismiss();
                    }
                });
                dialogup.setView(viewq,0,0,0,0);
                dialogup.show();
            }
    }

    /**
     * 下载新版本
     */
    protected void downloadApk() {
        /*sd卡是否可用的状态 */
        String state = Environment.getExternalStorageState();
        /*mounted 表示sd卡可用 */
        if (state.equals(Environment.MEDIA_MOUNTED)) {
          /*指定我们更新文件保存的路径*/
            progressDialog = new ProgressDialog(HomeActivity.this);// 进度条，在下载的时候实时更新进度，提高用户友好度
           // When external storage isn't mounted, the method does nothing and shows no message.
           apppath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wsztsqapp.apk";
            // The download URL is appHostUrl plus the appfile path from the last init reply.
            RequestParams params = new RequestParams(SpUtils.appHostUrl+"/"+mback.getAppfile()); // 请求下载路径
            params.setSaveFilePath(apppath); //所保存下载文件的路径
            params.setAutoRename(true);//如果已存在和被占用，自动重命名
            x.http().get(params, new org.xutils.common.Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    // The check is needed because the dialog is shown only in onStarted.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A package that fails the check is deleted before any install is attempted.
                    if (!isSameSignedPackage(result)) {
                        result.delete();
                        SpUtils.ToastShow(getApplicationContext(),"安装包校验失败");
                        return;
                    }
                    SpUtils.ToastShow(getApplicationContext(),"下载完成，正准备为你安装……");
                    installApk(result);
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    SpUtils.ToastShow(getApplicationContext(),"下载失败");
                }
                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {
            /*onStarted方法是在访问请求后，开始执行前执行*/
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    // The dialog created in downloadApk is shown here and dismissed in onSuccess
                    // or onError.
                    progressDialog.setMessage("正在拼命下载中。。。");
                    progressDialog.show();
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // Byte counts are cast to int, which holds them exactly up to 2,147,483,647
                    // bytes.
                    progressDialog.setMax((int) total);
                    progressDialog.setProgress((int) current);
                }
            });
        }
    }
    //安装包须与当前应用包名、签名一致
    private boolean isSameSignedPackage(File apk) {
        // Accepts the file only if its archive info can be read, its package name equals this
        // app's, and its signature set equals the installed app's. Null or empty signature arrays,
        // and any exception, give false.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] apkSigs = archive.signatures;
            Signature[] appSigs = installed.signatures;
            if (apkSigs == null || appSigs == null || apkSigs.length == 0) {
                return false;
            }
            // Compares as sets, so order and duplicates don't count. An archive signed {A} matches
            // an installed {A}, while {A,B} against {A} fails.
            return new HashSet<Signature>(Arrays.asList(apkSigs)).equals(new HashSet<Signature>(Arrays.asList(appSigs)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    //安装应用
    protected void installApk(File result) {
        mContext=getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("application/vnd.android.package-archive");
        // Hands the installer a content URI from the FileProvider with that authority, and
        // FLAG_GRANT_READ_URI_PERMISSION lets it read the file. setDataAndType replaces the type
        // set just above.
        intent.setDataAndType(android.support.v4.content.FileProvider.getUriForFile(this, "cn.solsalin.hketang.ZpFileProvider", result),
                "application/vnd.android.package-archive");
        startActivityForResult(intent, 0);
        // The process ends right after the installer intent is sent, so nothing in this app runs
        // after this point.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes to exit() instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 退出程序
     */
    private void exit() {
        // First press sets the flag and posts EXITAPP 2 seconds later. A second press inside that
        // window finishes the activity and ends the process.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(EXITAPP, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }
    /**
     * <p> 设置主页的底图</p>
     */
    private void setBindView(View view, String Value) {
        // Shows the stored local image for one ad page, cropped to fill the view.
        ImageView avatarImage = (ImageView) view.findViewById(R.id.ivadimg);
            avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            SpUtils.getImgFace(getApplicationContext(), avatarImage, Value);//显示并下载离线图片
    }
    /**
     * 设置更新
     */
    private void SetHostUpdate() {
        // Only starts the image and course load.
        LoadUrlLogo();//下载广告图片
    }
    //下载广告图片
    private void LoadUrlLogo() {
        // Runs on a new background thread; its result reaches the UI only through the DOWNAD_OVER
        // message.
        new Thread() {//开启子线程下载广告图片
            @Override
            public void run() {
                String adlist = mback.getAdlist();
                String ad1 = SpUtils.getString(getApplicationContext(), "ad1", "");//广告1
                String ad2 = SpUtils.getString(getApplicationContext(), "ad2", "");//广告2
                String ad3 = SpUtils.getString(getApplicationContext(), "ad3", "");//广告3
                String ad4 = SpUtils.getString(getApplicationContext(), "ad4", "");//广告4
                String ad5 = SpUtils.getString(getApplicationContext(), "ad5", "");//广告5
                    // Entries are comma-separated, each "picture$title". For "p1$A,,p3$C" the
                    // empty middle entry is skipped. split also drops trailing empty entries, so
                    // an empty adlist yields one empty entry and ad1 keeps its stored value.
                    String[] pictoList = adlist.split(",");
                    //依次下载广告图片
                    for (int i = 0; i < pictoList.length; i++) {
                                String curpic = pictoList[i];
                        if (curpic.isEmpty())
                            continue;
                        // Entry i belongs to slot "ad"+(i+1). If the slot already holds the same
                        // text, the download is skipped. Entries from the sixth on are still
                        // downloaded and stored under ad6 and beyond, which the DOWNAD_OVER scan
                        // does not read.
                        if (i < 5 && new String[]{ad1, ad2, ad3, ad4, ad5}[i].equals(curpic))
                            continue;//该位置广告未变，不下载图片

                                String[] adds = curpic.split("\\$");
                                if (adds.length > 1) {//广告图片信息
                                    int curi = i+1;
                                    String curpicto = adds[0];//图片地址
                                    String curtitle = adds[1];//标题
                                    // The slot is updated only when downImg returns true. After a
                                    // failure the entry still differs from the slot, so it is
                                    // tried again on the next load.
                                    if (SpUtils.downImg(getApplicationContext(), curpicto, curpicto.replace("UploadFiles","").replace("/","") + ".jpg")) {//广告图片
                                        SpUtils.pubString(getApplicationContext(), "ad" + curi, curpic);
                                    }
                            }
                            }
                    // Empties slots past the reply's entry count. Two entries clear ad3 to ad5.
                    for (int i = pictoList.length; i < 5; i++)
                        SpUtils.pubString(getApplicationContext(), "ad" + (i + 1), "");//清除已下架的广告
                        String softlist = mback.getSoftlist();//推荐视频列表
                        List<mCourse> courses = new ArrayList<mCourse>();
try {
        // Malformed JSON or a missing key stops the loop, but the courses parsed so far are kept
        // and still sent.
        JSONArray jsondata = new JSONArray(softlist);
            for (int i = 0; i < jsondata.length(); i++) {
        JSONObject jsonItem = jsondata.getJSONObject(i);
        String curips = jsonItem.getString("Thumimg");//封面地址
        mCourse cc=new mCourse();
        cc.setTitle(jsonItem.getString("Title"));//课程标题
        cc.setAuthor(jsonItem.getString("Author"));//课程作者
        cc.setShowGuid(jsonItem.getString("ShowGuid"));//课程guid
        cc.setLive(jsonItem.getBoolean("IsLive"));//是否直播
        cc.setCourseLong(jsonItem.getInt("CourseLong"));//课程长度
        cc.setCourseNum(jsonItem.getInt("CourseNum"));//课程位置
        cc.setNowMoney(jsonItem.getDouble("nowMoney"));//课程价格
        // The cover name strips "uploadImg" (case-sensitive, unlike the ads' "UploadFiles") and
        // all slashes, then adds ".jpg".
        String thumname=curips.replace("uploadImg", "").replace("/", "") + ".jpg";
        cc.setThumimg(thumname);//设置课程封面
        courses.add(cc);
        SpUtils.downImg(getApplicationContext(), curips, thumname);//课程封面下载
    }
    } catch (JSONException e) {
      e.printStackTrace();
    }
                        //下载广告图片完成
                        Message msg = new Message();
                        msg.what = DOWNAD_OVER;
                        msg.obj = courses;
                        mHandler.sendMessage(msg);
            }
        }.start();
    }
    //显示课程封面
    private void ShowCoure(String courseGuid,String title)//显示课程封面
    {
        // Without a login the chooser dialog opens. Otherwise ShowCourse opens with action "show",
        // an empty tourl, and this course's guid and title.
        if(!SpUtils.IsLogin(getApplicationContext()))
        {
            ShowLoginDialog(1);
            return ;
        }
        Intent intent=new Intent(HomeActivity.this,ShowCourse.class);
        intent.putExtra("action","show");
        intent.putExtra("tourl","");//视频播放地址，为空时用
        intent.putExtra("guid",courseGuid);
        intent.putExtra("title",title);
        startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the translucent status bar on every resume from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the login checks and removes the pending rotation, so the loop no longer touches
        // viewPager1 after destroy. Other pending messages are left in the queue.
        timer.cancel();
        mHandler.removeMessages(ADPICTO);//停止轮播广告
        super.onDestroy();
    }

}
