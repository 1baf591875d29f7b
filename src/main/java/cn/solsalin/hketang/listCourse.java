/*
 * Loads the server's course list for the action extra into a WebView. Taps on links whose path is
 * /course/show are caught and open ShowCourse with action show and the link's guid and title
 * instead of navigating in place. Every other link loads normally in the same WebView.
 */
package cn.solsalin.hketang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.solsalin.hketang.Layout.normal_top;
import cn.solsalin.hketang.utils.SpUtils;

/**
 * 课程列表：点开的课程在课程页显示
 */
public class listCourse extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_help_show);
        normal_top top = (normal_top) findViewById(R.id.wxTopTitle);
        top.SetTitle("课程列表");
        top.setBtnOnClickListener(new normal_top.OnClickListener() {
            @Override
            public void onClick(int id, String btntag) {
                if (btntag.equals("btnback")) finish();
            }
        });
        WebView webShow = (WebView) findViewById(R.id.web_show);
        webShow.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                Uri uri = Uri.parse(link);
                // Only the path is compared, so a /course/show link on any host or scheme is
                // caught.
                if (!"/course/show".equals(uri.getPath())) return false;
                Intent in = new Intent(listCourse.this, ShowCourse.class);
                in.putExtra("action", "show");
                // tourl is left empty because ShowCourse does not read it when action is show.
                in.putExtra("tourl", "");
                in.putExtra("guid", uri.getQueryParameter("guid"));
                in.putExtra("title", uri.getQueryParameter("title"));
                startActivity(in);
                return true;
            }
        });
        String url = SpUtils.appHostUrl + "/course/list?action=" + Uri.encode(getIntent().getStringExtra("action"));
        // Cookies saved at login are copied into the WebView cookie store for this URL before the
        // page loads.
        SpUtils.syncCookie(getApplicationContext(), url, SpUtils.getString(getApplicationContext(), "mycookie", ""));
        webShow.loadUrl(url);
    }
}
