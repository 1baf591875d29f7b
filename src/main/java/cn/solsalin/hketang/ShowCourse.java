/*
 * Shows a course page in a WebView: with action "show" it builds the course URL from the guid
 * extra, otherwise it loads the tourl extra. Links with scheme hketang and host upface are not
 * loaded; they open RZUpfaceActivity for a face check-in with the link's query values and the
 * current user's id. When that screen returns result code 777, a toast is shown and the page
 * reloads. Saved cookies are copied into the WebView before the first load.
 */
package cn.solsalin.hketang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.solsalin.hketang.Layout.normal_top;
import cn.solsalin.hketang.user.RZUpfaceActivity;
import cn.solsalin.hketang.utils.SpUtils;

/**
 * 课程页：action=show 按 guid 打开课程，其它打开 tourl；页面中的人脸打卡链接打开拍照打卡
 */
public class ShowCourse extends Activity {
    /**
     * This request code ties the check-in result in onActivityResult to the launch in
     * shouldOverrideUrlLoading.
     */
    private static final int REQUEST_UPFACE = 7;
    private WebView webShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_help_show);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // The guid is URL-encoded so characters such as & or = in it cannot break the query
        // string.
        String url = "show".equals(intent.getStringExtra("action"))
                ? SpUtils.appHostUrl + "/course/show?guid=" + Uri.encode(intent.getStringExtra("guid"))
                : intent.getStringExtra("tourl");
        normal_top top = (normal_top) findViewById(R.id.wxTopTitle);
        // With no title extra, the app name is shown.
        top.SetTitle(title == null ? getString(R.string.app_name) : title);
        top.setBtnOnClickListener(new normal_top.OnClickListener() {
            @Override
            public void onClick(int id, String btntag) {
                if (btntag.equals("btnback")) finish();
            }
        });
        webShow = (WebView) findViewById(R.id.web_show);
        webShow.getSettings().setJavaScriptEnabled(true);
        webShow.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                Uri uri = Uri.parse(link);
                if ("hketang".equals(uri.getScheme()) && "upface".equals(uri.getHost())) {
                    Intent in = new Intent(ShowCourse.this, RZUpfaceActivity.class);
                    in.putExtra("pg", uri.getQueryParameter("pg"));
                    // The uid is stored as a string, and ToFloat turns it into a number: "12"
                    // becomes 12, and a non-numeric value becomes 0.
                    in.putExtra("uid", (int) SpUtils.ToFloat(SpUtils.getCurUser(getApplicationContext()).getUid()));
                    in.putExtra("rtype", (int) SpUtils.ToFloat(uri.getQueryParameter("rtype")));
                    in.putExtra("vg", uri.getQueryParameter("vg"));
                    in.putExtra("vno", uri.getQueryParameter("vno"));
                    startActivityForResult(in, REQUEST_UPFACE);
                    // Returning true keeps the WebView from trying to load the custom-scheme link
                    // itself.
                    return true;
                }
                return false;
            }
        });
        // Cookies are set before loadUrl so the first request already carries the saved login
        // cookies.
        SpUtils.syncCookie(getApplicationContext(), url, SpUtils.getString(getApplicationContext(), "mycookie", ""));
        webShow.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UPFACE && resultCode == 777) {
            SpUtils.ToastShow(getApplicationContext(), "打卡成功");
            webShow.reload();
        }
    }
}
