/*
 * Shows the user centre: the signed-in user's name and uid, a set of personal and company entries,
 * and a logout row. onCreate first saves a logged-out user when the saved cookie is shorter than
 * five characters. InitUI then sends anyone not logged in to the login screen and otherwise wires
 * every entry to the shared Onclick listener. That listener checks login again on each tap and
 * mostly opens ShowCourse with action tourl, a page path under SpUtils.appHostUrl and a title. For
 * users with a positive fnum, three company entries are made visible.
 */
package cn.solsalin.hketang.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solsalin.hketang.Layout.normal_top;
import cn.solsalin.hketang.R;
import cn.solsalin.hketang.ShowCourse;
import cn.solsalin.hketang.db.muser;
import cn.solsalin.hketang.utils.SpUtils;

import org.xutils.common.util.MD5;

public class UserCenter extends AppCompatActivity {
    // 头像
    private ImageView mUserIV;
    // 个人信息
    private TextView mUserName;
    private TextView mUserID;
    // 个人功能入口
    private LinearLayout mItemFace;   // 人脸绑定
    private LinearLayout mItemCourse; // 个人课程
    private LinearLayout mItemLog;    // 学习记录
    private LinearLayout mItemLive;   // 直播
    private LinearLayout mItemExam;   // 题库
    private LinearLayout mItemComKC;  // 公司选学课程
    private LinearLayout mItemMyCom;  // 公司课程
    private LinearLayout mItemComUser;// 公司员工
    private LinearLayout mItemInputUser;// 导入员工

    private LinearLayout mItemUser;   // 个人账号
    private LinearLayout mItemShiming;   // 实名认证
    private LinearLayout mUserBack;


    private muser curUser;

    /**
     * MD5 value computed in InitUI from the stored appuserid, the uid, the password and the
     * date-time value in format 7.
     */
    private String appOpenID="";
    /**
     * Saved cookie string; its length decides in onCreate whether the stored user is reset.
     */
    private String myCookie = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // title
        normal_top normalTB = (normal_top) findViewById(R.id.userTopTitle);
        normalTB.setBtnOnClickListener(new normal_top.OnClickListener() {
            @Override
            public void onClick(int whichBtn, String BtnTAG) {
                if (BtnTAG.equals("btnback")) {
                    finish();
                }
            }
        });

        myCookie = SpUtils.getString(getApplicationContext(), "mycookie", "");
        // A cookie under five characters, including the empty default, counts as no session, so a
        // user with uid 0 and isLogin 0 is saved before InitUI checks login.
        if (myCookie.length() < 5) {
            muser temp = new muser();
            temp.setUid("0");
            temp.setIsLogin(0);
            SpUtils.saveUser(getApplicationContext(), temp);
        }

        InitUI();

    }

    /**
     * A single listener serves all entries and dispatches on the clicked view id.
     */
    private View.OnClickListener Onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Login is rechecked on each tap; a logged-out user is sent to the login screen and
            // this screen finishes without opening the entry.
            if(!SpUtils.IsLogin(getApplicationContext())) {
                Intent intent = new Intent(getApplicationContext(), userLoginActivity.class);
                startActivity(intent);
                UserCenter.this.finish();
                return;
            }

            Intent intent = null;
            switch (v.getId()) {
                // Each page entry passes ShowCourse the action tourl, a URL made of appHostUrl
                // plus a path, and the toolbar title.
                case R.id.itemface:
                    intent = new Intent(UserCenter.this,ShowCourse.class);
                    intent.putExtra("action","tourl");
                    intent.putExtra("tourl",SpUtils.appHostUrl +"/login/loginFace/reg");
                    intent.putExtra("title","人脸识别绑定");
                    startActivity(intent);

                    break;
                case R.id.itemCourse:
                    intent = new Intent(UserCenter.this,ShowCourse.class);
                    intent.putExtra("action","tourl");
                    intent.putExtra("tourl",SpUtils.appHostUrl +"/usercenter/course");
                    intent.putExtra("title","我的课程");
                    startActivity(intent);
                    break;
                case R.id.itemKCLog:
                    intent = new Intent(UserCenter.this,ShowCourse.class);
                    intent.putExtra("action","tourl");
                    intent.putExtra("tourl",SpUtils.appHostUrl +"/usercenter/course/log");
                    intent.putExtra("title","我的学习记录");
                    startActivity(intent);
                    break;

                case R.id.itemLive:
                    intent = new Intent(UserCenter.this,ShowCourse.class);
                    intent.putExtra("action","tourl");
                    intent.putExtra("tourl",SpUtils.appHostUrl +"/usercenter/live");
                    intent.putExtra("title","我的直播");
                    startActivity(intent);
                    break;

                case R.id.itemExam:
                    intent = new Intent(UserCenter.this,ShowCourse.class);
                    intent.putExtra("action","tourl");
                    intent.putExtra("tourl",SpUtils.appHostUrl +"/usercenter/tiku/exam");
                    intent.putExtra("title","我的题库");
                    startActivity(intent);
                    break;

                case R.id.itemComUser:
                    intent = new Intent(UserCenter.this,ShowCourse.class);
                    intent.putExtra("action","tourl");
                    intent.putExtra("tourl",SpUtils.appHostUrl +"/usercenter/comuser");
                    intent.putExtra("title","公司员工");
                    startActivity(intent);
                    break;
                case R.id.itemComKC:
                    intent = new Intent(UserCenter.this,ShowCourse.class);
                    intent.putExtra("action","tourl");
                    intent.putExtra("tourl",SpUtils.appHostUrl +"/usercenter/myComCourse");
                    intent.putExtra("title","我公司选学课程");
                    startActivity(intent);
                    break;
                case R.id.itemUser:
                    intent = new Intent(UserCenter.this,ShowCourse.class);
                    intent.putExtra("action","tourl");
                    intent.putExtra("tourl",SpUtils.appHostUrl +"/usercenter/user");
                    intent.putExtra("title","我的账号");
                    startActivity(intent);
                    break;

                // Logout saves the same blank user as onCreate and empties mycookie, so the next
                // onCreate resets the stored user again.
                case R.id.user_back:
                    muser tempUsr=new muser();
                    tempUsr.setUid("0");
                    tempUsr.setIsLogin(0);
                    SpUtils.saveUser(getApplicationContext(),tempUsr);
                    SpUtils.pubString(getApplicationContext(),"mycookie","");
                    finish();
                    break;

                case R.id.user_iv:
                    // The avatar only shows a toast.
                    SpUtils.ToastShow(getApplicationContext(),"头像");
                    break;

                case R.id.itemMyCom:
                    intent = new Intent(UserCenter.this,ShowCourse.class);
                    intent.putExtra("action","tourl");
                    intent.putExtra("tourl",SpUtils.appHostUrl +"/usercenter/ComCourse");
                    intent.putExtra("title","公司课程");
                    startActivity(intent);
                    break;

                case R.id.itemInputUser:
                    intent = new Intent(UserCenter.this,ShowCourse.class);
                    intent.putExtra("action","tourl");
                    intent.putExtra("tourl",SpUtils.appHostUrl +"/usercenter/comuser/AddUser");
                    intent.putExtra("title","导入员工");
                    startActivity(intent);

                    break;

                // Real-name verification opens RenZhengActivity rather than a web page; that
                // activity sets its toolbar title itself.
                case R.id.itemRenzheng:
                    intent = new Intent(UserCenter.this,RenZhengActivity.class);
                    intent.putExtra("title","实名认证");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
    private void InitUI(){

        // When not logged in, the login screen opens and this one finishes; returning here skips
        // reading curUser, whose fields are used below.
        if (!SpUtils.IsLogin(getApplicationContext())) {
            Intent intent = new Intent(getApplicationContext(), userLoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        curUser = SpUtils.getCurUser(getApplicationContext());

        // user
        mUserIV = (ImageView) findViewById(R.id.user_iv);
        mUserIV.setOnClickListener(Onclick);
        mUserName = (TextView) findViewById(R.id.user_name);
        mUserName.setText(curUser.getName());
        mUserID = (TextView) findViewById(R.id.user_uid);
        // getUid returns a String, so setText shows it as text rather than treating it as a
        // resource id.
        mUserID.setText(curUser.getUid());

        // 个人功能
        mItemFace = (LinearLayout) findViewById(R.id.itemface);
        mItemFace.setOnClickListener(Onclick);
        mItemCourse = (LinearLayout) findViewById(R.id.itemCourse);
        mItemCourse.setOnClickListener(Onclick);
        mItemLog = (LinearLayout) findViewById(R.id.itemKCLog);
        mItemLog.setOnClickListener(Onclick);
        mItemLive = (LinearLayout) findViewById(R.id.itemLive);
        mItemLive.setOnClickListener(Onclick);
        mItemExam = (LinearLayout) findViewById(R.id.itemExam);
        mItemExam.setOnClickListener(Onclick);
        mItemUser = (LinearLayout) findViewById(R.id.itemUser);
        mItemUser.setOnClickListener(Onclick);
        mItemShiming = (LinearLayout) findViewById(R.id.itemRenzheng);
        mItemShiming.setOnClickListener(Onclick);

        // 企业功能
        mItemComKC = (LinearLayout) findViewById(R.id.itemComKC);
        mItemComKC.setOnClickListener(Onclick);
        mItemComUser = (LinearLayout) findViewById(R.id.itemComUser);
        mItemComUser.setOnClickListener(Onclick);
        mItemInputUser = (LinearLayout) findViewById(R.id.itemInputUser);
        mItemInputUser.setOnClickListener(Onclick);

        //退出返回
        mUserBack = (LinearLayout) findViewById(R.id.user_back);
        mUserBack.setOnClickListener(Onclick);


        mItemMyCom = (LinearLayout) findViewById(R.id.itemMyCom);
        mItemMyCom.setOnClickListener(Onclick);


        // Recomputed on every InitUI call, so the value follows any change in the stored user or
        // in the date-time string.
        appOpenID=MD5.md5(SpUtils.getString(getApplicationContext(), "appuserid", "0")+curUser.getUid()+curUser.getPwd()+SpUtils.getCurDateTime(7));

        // Company accounts (positive fnum) relabel the verification row and reveal three company
        // entries. Otherwise, a user with isReal below 1 sees the not-verified label, and a
        // verified user keeps the layout's label.
        if(curUser.getFnum()>0)
        {
            // 企业用户
            TextView txtShiming = (TextView) findViewById(R.id.txtShiming);
            txtShiming.setText("企业认证");

            mItemMyCom.setVisibility(View.VISIBLE);
            mItemComUser.setVisibility(View.VISIBLE);
            mItemInputUser.setVisibility(View.VISIBLE);
        }
        else if(curUser.getIsReal()<1)
        {
            TextView txtShiming = (TextView) findViewById(R.id.txtShiming);
            txtShiming.setText("尚未实名认证");
        }

    }

}
