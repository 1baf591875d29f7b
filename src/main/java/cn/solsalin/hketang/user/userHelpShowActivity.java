/*
 * Shows a web page inside the app, picked by the "action" intent extra: fixed about,
 * screenshot-help and default help pages, a URL supplied by the caller, or a feedback page keyed
 * by the stored user's id. onCreate reads the extras, the stored user and the stored "mycookie"
 * string, then initUI sets the title bar and WebView settings, hands the cookie to
 * SpUtils.syncCookie, and loads the chosen page. Links tapped in the page are loaded in the same
 * WebView.
 */
package cn.solsalin.hketang.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.solsalin.hketang.Layout.normal_top;
import cn.solsalin.hketang.R;
import cn.solsalin.hketang.db.muser;
import cn.solsalin.hketang.utils.SpUtils;

public class userHelpShowActivity extends Activity {

	/**
	 * Picks the page in initUI: "gywm", "jtbz", "tourl" or "wtfk"; any other value, including the
	 * empty default, loads SpUtils.appHelpUrl.
	 */
	String action="";
	String tourl="";
	String title="";
	private muser mcuruser;
	String myCookie="";
	private CookieManager mCookieManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_help_show);
		Intent intent=getIntent();
		action=intent.getStringExtra("action");
		tourl=intent.getStringExtra("tourl");
		title=intent.getStringExtra("title");
		// Null extras become defaults so the equals calls in initUI cannot throw; title falls back
		// to a generic browsing caption.
		if(action==null) action="";
		if(tourl==null) tourl="";
		if(title==null) title="信息浏览";
		// Read here only for the feedback page, where its uid is put into the URL.
		mcuruser=SpUtils.getCurUser(getApplicationContext());
		myCookie = SpUtils.getString(getApplicationContext(), "mycookie", "");
		initUI();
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

        topUI.SetTitle(title);
        WebView webShow=(WebView)findViewById(R.id.web_show);
        // This client is replaced a few lines below by one that overrides URL loading.
        webShow.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webShow.getSettings();
        
		webSettings.setAllowFileAccess(true);
		// 启用js脚本
		webSettings.setJavaScriptEnabled(true);
		// 开启 DOM storage API 功能
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// 开启 database storage API 功能
		webSettings.setDatabaseEnabled(true);
        
		webSettings.setLoadsImagesAutomatically(true); // 加载图片
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不加载缓存内容
		

		// 同步cookie
		mCookieManager = CookieManager.getInstance();
		mCookieManager.setAcceptCookie(true);
		mCookieManager.setAcceptThirdPartyCookies(webShow, true);
		if (myCookie != null) {
		// 将cookie同步到WebView
			SpUtils.syncCookie(getApplicationContext(), tourl, myCookie); 
		}
        
        webShow.setWebViewClient(new WebViewClient() {  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                webShow.loadUrl(url);//跳转界面，依旧在自己的Webview显示  
                return true;  
            }  
        }); 
        // Each branch also sets the title bar, overriding the one set from the extra, except
        // "tourl", which reuses it, and the default help branch.
        if(action.equals("gywm")){
        	topUI.SetTitle("关于我们");
        	webShow.loadUrl(SpUtils.appGYWMUrl);
        }else if(action.equals("jtbz")){
        	topUI.SetTitle("截图帮助");
        	webShow.loadUrl(SpUtils.appHostUrl+"/about/?id=13");
        }else if(action.equals("tourl")){
        	topUI.SetTitle(title);
        	webShow.loadUrl(tourl);
        }else if(action.equals("wtfk")){
        	topUI.SetTitle("问题反馈");
        	// The feedback page needs the logged-in user: it calls getUid on the user loaded in
        	// onCreate.
        	webShow.loadUrl(SpUtils.appHostUrl+"/appusercom.aspx?id="+mcuruser.getUid());
        }else{
        	webShow.loadUrl(SpUtils.appHelpUrl);
        }
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		//透明状态栏  
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){  
             getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
        }  
    }

	
}
