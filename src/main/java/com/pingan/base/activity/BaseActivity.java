/*
 * Base activity that opens fragments in separate host activities and carries shared lifecycle
 * behaviour. Each launch method stores the fragment in ViewHelper's single fragment slot and puts
 * its hashCode under "hash" in an Intent for DetailActivity or a land, HW, auto-orient or
 * transparent variant. Result launches keep one FragmentResultListener in mFragListener, which
 * onActivityResult calls after reapplying the saved language. Lifecycle callbacks maintain the
 * global activity list, ContextRegistry, analytics page events and the foreground and active
 * flags, and onStop posts a BackgroundEvent. Title and nav buttons are looked up lazily by id, and
 * font scale is pinned to 1.0.
 */
package com.pingan.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.pingan.base.misc.BackgroundEvent;
import com.pingan.base.util.ContextRegistry;
import com.pingan.base.util.FeatureFlags;
import com.pingan.base.util.ViewHelper;
import com.pingan.common.core.R;
import com.pingan.common.core.base.ShareMarker;
import com.pingan.common.core.locale.AppLocale;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.padata.PaDataTracker;
import com.pingan.common.core.util.StatusBarUtil;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.utils.PrefUtils;

import de.greenrobot.event.EventBus;

import ui.widget.loading.dialog.WaitingDialog;

import java.util.Locale;

/**
 * 
 * @ClassName: BaseActivity
 * @Description: 基类activity，统一ActionBar以及fragment切换
 */
public class BaseActivity extends RxFragmentActivity implements
		FragmentManager.OnBackStackChangedListener,ShareMarker {

	private static final String TAG = "BaseActivity";
	/**
	 * Filled on first use by setTitle. If the layout has no zn_sdk_titletext it stays null and is
	 * looked up again on the next call.
	 */
	private TextView mTitleView = null;
	private Button mLeftNav = null;
	protected Button mRightNav = null;
	private WaitingDialog mWaitingDialog = null;

	/**
	 * Starts true. onStop clears it unless FeatureFlags is enabled, and onRestart sets it back.
	 */
	private boolean isActive = true;
	/**
	 * Null until setFrom is called. getFrom reports both null and "" as "".
	 */
	private String from = null;
	/**
	 * True only between onResume and onPause.
	 */
	private boolean isForeground = false;
	
	public BaseActivity() {
		super();
	}

	/**
	 * 弹栈所有的fragment
	 */
	public void PopFragments() {
		FragmentManager fm = this.getSupportFragmentManager();
		// The count is read once, before the loop. Each popBackStack() call only queues a pop, so
		// the live count would not drop during the loop. With 3 entries, three pops are queued and
		// the stack ends empty.
		int count = fm.getBackStackEntryCount();
		for (int i = 0; i < count; i++) {
			fm.popBackStack();
		}
	}
	/**
	 * 弹栈一次fragment
	 */
	public void PopOneFragment() {
		FragmentManager fm = this.getSupportFragmentManager();
		int count = fm.getBackStackEntryCount();
		// Pops only when at least one entry exists, so an empty stack is left alone.
		if (count > 0) {
			fm.popBackStack();
		}
	}

	public void PushFragmentToDetailsWithPopAll(PublicBaseFragment frag) {
		// The pops are queued on this activity's stack. The fragment itself goes to a new
		// DetailActivity, not onto that stack.
		PopFragments();
		PushFragmentToDetails(frag);
	}

	public void PushFragmentToDetailsForResult(PublicBaseFragment frag,
			int requestCode, FragmentResultListener listener) {
		// Only one listener is kept. A later result launch replaces it, and onActivityResult
		// reports every request code to whichever listener is current.
		mFragListener = listener;
		Intent intent = new Intent();
		intent.setClass(this, DetailActivity.class);
		intent.putExtra("hash", frag.hashCode());
		// The ViewHelper singleton holds one fragment at a time, so each push replaces whatever
		// fragment an earlier push stored there.
		ViewHelper.getInstance().fragment = frag;
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 封装的startDialogFragmentForResult
	 * @param fragment
	 * @param requestCode
	 * @param listener
	 * @param isLand
	 */
	public void startDialogFragmentForResult(PublicBaseFragment fragment, int requestCode, FragmentResultListener listener, boolean isLand) {
			mFragListener = listener;
			Intent intent = new Intent();
			// isLand picks DetailLandActivity. Otherwise DetailActivity is used, as in
			// PushFragmentToDetailsForResult.
			if (isLand) {
				intent.setClass(this, DetailLandActivity.class);
			}else {
				ZNLog.i(TAG, "startDialogFragmentForResult ...");
				intent.setClass(this, DetailActivity.class);
			}
			intent.putExtra("hash", fragment.hashCode());
			ViewHelper.getInstance().fragment = fragment;
			startActivityForResult(intent, requestCode);
	}

	/***
	 * 非横屏方式: DetailActivity
	 * 横屏方式  : DetailLandActivity
	 * @param fragment
	 * @param requestCode
	 * @param listener
	 * @param isLand
	 * @param anim 当前未使用，进入动画固定为 zn_sdk_push_up_in
	 */
	public void startForResultWithAni(PublicBaseFragment fragment, int requestCode, FragmentResultListener listener, boolean isLand, int anim) {
		mFragListener = listener;
		Intent intent = new Intent();
		if (isLand) {
			intent.setClass(this, DetailLandActivity.class);
		}else {
			ZNLog.i(TAG, "startDialogFragmentForResult ...");
			intent.setClass(this, DetailActivity.class);
		}
		intent.putExtra("hash", fragment.hashCode());
		ViewHelper.getInstance().fragment = fragment;
		startActivityForResult(intent, requestCode);

		// overridePendingTransition is called straight after the launch so it applies to that
		// transition. A failure is only logged, because the activity has already been started.
		try {
			overridePendingTransition(R.anim.zn_sdk_push_up_in, R.anim.zn_sdk_hold_ani);
		} catch (Exception e) {
			ZNLog.printStacktrace(e);
		}
	}

	public void startFragmentForResult(Intent intent, int requestCode, FragmentResultListener listener) {
		// The caller builds the Intent. Only the listener is recorded, and no fragment is stored
		// in ViewHelper.
		mFragListener = listener;
		startActivityForResult(intent, requestCode);
	}

	/**
	 * HW 方式打开：isLand 为 true 时使用 DetailHWLandActivity，否则 DetailHWActivity
	 * @param fragment
	 * @param requestCode
	 * @param listener
	 * @param isLand
	 */
	public void startHWDialogFragmentForResult(PublicBaseFragment fragment, int requestCode, FragmentResultListener listener, boolean isLand) {
		mFragListener = listener;
		Intent intent = new Intent();
		if (isLand) {
			intent.setClass(this, DetailHWLandActivity.class);
		}else {
			ZNLog.e(TAG, "startDialogFragmentForResult ...");
			intent.setClass(this, DetailHWActivity.class);
		}
		intent.putExtra("hash", fragment.hashCode());
		ViewHelper.getInstance().fragment = fragment;
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Starts DetailActivity without a request code and leaves mFragListener unchanged, so no
	 * result reaches a listener.
	 */
	public void ShowDialogFragment(PublicBaseFragment frag) {
		Intent intent = new Intent();
		intent.setClass(this, DetailActivity.class);
		intent.putExtra("hash", frag.hashCode());
		ZNLog.i("qqqqq", "");
		ViewHelper.getInstance().fragment = frag;
		startActivity(intent);
	}

	public void PushFragmentToDetails(PublicBaseFragment frag) {
		PushFragmentToDetails(frag, null);
	}
	public void PushFragmentToDetails(PublicBaseFragment frag,
			String tag) {
		// Goes through the three-argument PushFragmentTo with index 0. That overload always opens
		// DetailActivity.
		PushFragmentTo(frag, tag, 0);
	}

	/***
	 * 将fragment全屏显示
	 * @param frag
	 */
	public synchronized void PushFullScreenFragmentTo(PublicBaseFragment frag) {
		Intent intent = new Intent();
		intent.setClass(this, DetailActivity.class);
		intent.putExtra("hash", frag.hashCode());
		// The "full_screen" flag is the only difference from a plain PushFragmentTo.
		intent.putExtra("full_screen", true);
		ViewHelper.getInstance().fragment = frag;
		startActivity(intent);
	}

	/***
	 * 以沉浸式状态栏方式打开fragment
	 * @param frag
	 */
	public synchronized void PushImmersiveFragmentTo(PublicBaseFragment frag) {
		Intent intent = new Intent();
		intent.setClass(this, DetailActivity.class);
		intent.putExtra("hash", frag.hashCode());
		// The "immersive_bar" flag is the only difference from a plain PushFragmentTo.
		intent.putExtra("immersive_bar", true);
		ViewHelper.getInstance().fragment = frag;
		startActivity(intent);
	}

	public void PushFragmentToTransparent(PublicBaseFragment frag){
		Intent intent = new Intent();
		// Same hand-off as the other push methods, but the host is TransparentActivity.
		intent.setClass(this, TransparentActivity.class);
		intent.putExtra("hash", frag.hashCode());
		ViewHelper.getInstance().fragment = frag;
		startActivity(intent);
	}

	public synchronized void PushFragmentTo(PublicBaseFragment frag,
											String name,
											int index) {
		Intent intent = new Intent();
		intent.setClass(this, DetailActivity.class);
		intent.putExtra("hash", frag.hashCode());
		ViewHelper.getInstance().fragment = frag;
		startActivity(intent);
	}

	public synchronized void PushFragmentTo(PublicBaseFragment frag,
											String name,
											int index,
											boolean isLand) {
		Intent intent = new Intent();
		// isLand chooses between DetailLandActivity and DetailActivity.
		if (isLand) {
			intent.setClass(this, DetailLandActivity.class);
		}else {
			intent.setClass(this, DetailActivity.class);
		}
		intent.putExtra("hash", frag.hashCode());
		ViewHelper.getInstance().fragment = frag;
		startActivity(intent);
	}

	/**
	 * 使用 DetailAutoOrientActivity 打开fragment
	 */
	public synchronized void PushFragmentToAutoOrient(PublicBaseFragment frag) {
		Intent intent = new Intent();
		intent.setClass(this, DetailAutoOrientActivity.class);
		intent.putExtra("hash", frag.hashCode());
		ViewHelper.getInstance().fragment = frag;
		startActivity(intent);
	}

	public void PushFragmentTo(PublicBaseFragment frag, boolean isStatusBar , boolean isLand){
		Intent intent = new Intent();
		if (isLand) {
			intent.setClass(this, DetailLandActivity.class);
		}else {
			intent.setClass(this, DetailActivity.class);
		}
		intent.putExtra("hash", frag.hashCode());
		// The isStatusBar argument is passed under the "coverNotchScreen" key.
		intent.putExtra("coverNotchScreen", isStatusBar);
		ViewHelper.getInstance().fragment = frag;
		startActivity(intent);
	}

	/**
	 * HW 方式打开：isLand 为 true 时使用 DetailHWLandActivity，否则 DetailHWActivity
	 * @param frag 页面
	 * @param name
	 * @param index
	 */
	public synchronized void PushFragmentToHW(PublicBaseFragment frag,
											String name,
											int index,
											boolean isLand) {
		Intent intent = new Intent();
		if (isLand) {
			intent.setClass(this, DetailHWLandActivity.class);
		}else {
			intent.setClass(this, DetailHWActivity.class);
		}
		intent.putExtra("hash", frag.hashCode());
		ViewHelper.getInstance().fragment = frag;
		startActivity(intent);
	}
	
	public void onEventAsync() {};
	public void onEventBackground() {};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so it comes first. Any
		// Throwable is logged, so creation still continues.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);// 全局取消标题
		} catch (Throwable e) {
			ZNLog.printStacktrace(e);
		}
		super.onCreate(savedInstanceState);

		// Subclasses return false from needWhiteStatusBar to keep the default status bar.
		if (needWhiteStatusBar()) {
			StatusBarUtil.setWhiteBgBlackFlag(this);
		}

		// This adds the activity to the global list, and onDestroy removes it again.
		PinganBaseApplication.activities.add(this);
		// The dialog is created here, so addWaiting and cancelWaiting need onCreate to have run
		// first.
		mWaitingDialog = new WaitingDialog(this);
		mWaitingDialog.prepare();
		ZNLog.i("---name.activity=", "" + getClass().getSimpleName());
	}
	
	protected void changeLanguage(){
		try {
			// res comes from the overridden getResources, so font scale is already pinned to 1.0.
			Resources res = getResources();
			Configuration cfg = res.getConfiguration();
			String langSetting = PrefUtils.getString("KEY_APP_LANGUAGE", null);
			// Nothing changes when no language is saved or the configuration has no locale.
			if(cfg == null || cfg.locale == null || langSetting == null) return;
			// Only acts when the saved value differs from the current locale string. For example,
			// a saved "en_US" that equals Locale.US.toString() while the locale is zh_CN switches
			// to Locale.US.
			if ((null != cfg.locale.toString()) && 
					(!(cfg.locale.toString().equals(langSetting)))) {
				if (langSetting.equals(Locale.US.toString())) {
					cfg.locale = Locale.US;
				} else if (langSetting.equals(Locale.TAIWAN.toString())) {
					cfg.locale = Locale.TAIWAN;
				} else if (langSetting.equals(Locale.CHINA.toString())) {
					cfg.locale = Locale.CHINA;
				} else if (langSetting.equals(Locale.JAPANESE.toString())) {
					cfg.locale = Locale.JAPANESE;
				} else if (langSetting.equals(Locale.KOREAN.toString())) {
					cfg.locale = Locale.KOREAN;
				} else if (langSetting.equals(AppLocale.indonesian.toString())){
					cfg.locale = AppLocale.indonesian;
				}else{
					// An unrecognised saved value leaves both configurations untouched.
					ZNLog.e(TAG, "unknown language");
					return;
				}  
				DisplayMetrics dm = res.getDisplayMetrics();
				res.updateConfiguration(cfg, dm);
				
				// The application context's Resources are updated as well, so strings looked up
				// through it use the same locale.
				this.getApplicationContext().getResources().updateConfiguration(cfg, dm);
			}  
		} catch (Exception e) {
			ZNLog.printStacktrace(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with PaDataTracker.onPageEnd in onPause.
		PaDataTracker.onPageStart(this);
        ContextRegistry.register(this);
		isForeground = true;
        ZNLog.checkFlushLog();
	}

	/**
	 * Hook read once in onCreate, with a default of true.
	 */
	protected boolean needWhiteStatusBar() {
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
		// Wrapped in try, so a tracker failure cannot skip the ContextRegistry.unregister call
		// below.
		try {
			PaDataTracker.onPageEnd(this);
        } catch (Exception e) {
			ZNLog.printStacktrace(e);
		}

		ContextRegistry.unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The saved language is reapplied before the listener runs, so the listener's UI work sees
		// that locale.
		changeLanguage();
		if (mFragListener != null) {
			// The listener is not cleared after this call. It keeps receiving results until a new
			// result launch replaces it.
			mFragListener.onFragmentResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Every result launch passes through this override, including the fragment helpers above
		// and startFragmentForResult.
		super.startActivityForResult(intent, requestCode);
		com.github.johnpersano.supertoasts.library.c_2.a();
		com.github.johnpersano.supertoasts.library.c_2.a();
	};

	@Override
	public void onBackStackChanged() {
		FragmentManager fm = this.getSupportFragmentManager();
		// Results are reported only once no fragment tagged "dialog" remains.
		Fragment dialog = fm.findFragmentByTag("dialog");
		if (dialog == null) {
			if (mFragListener != null) {
				// Passes the package-private mRequestCode, mFragResult and mData, which start as
				// 0, 0 and null.
				mFragListener.onFragmentResult(mRequestCode, mFragResult, mData);
			}
			// The listener removes itself, so it reports at most once per registration.
			fm.removeOnBackStackChangedListener(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		// A waiting dialog still showing would outlive its window.
		cancelWaiting();
		ViewHelper.clearBackground(mLeftNav);
		ViewHelper.clearBackground(mRightNav);
		// Matches the add in onCreate.
		PinganBaseApplication.activities.remove(this);
		ZNLog.i(TAG, "activity onDestroy " + this);
		super.onDestroy();
		com.github.johnpersano.supertoasts.library.c_2.a();
	}

	@Override
	protected void onRestart() {
		ZNLog.i(TAG, "activity onRestart 启动了");
		// Restores the flag that onStop cleared.
		if(!isActive){
			isActive = true;
		}
		super.onRestart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// When the flag is enabled, the background handling is skipped: isActive stays true,
		// "tips_times" is kept and no BackgroundEvent is posted.
		if (FeatureFlags.isEnabled()) {
			return;
		}
		ZNLog.i(TAG, "activity onStop 进入后台 了");
		isActive = false;
		// Resets "tips_times" to false each time the activity goes to the background.
		PrefUtils.putBoolean("tips_times", false);

		EventBus.getDefault().post(new BackgroundEvent());
	}

    public void addWaiting() {
		mWaitingDialog.show();
	}
	public void cancelWaiting() {
		mWaitingDialog.dismiss();
	}

	/**
	 * 设置actionBar的标题
	 * @param title
	 */
	@Override
	public void setTitle(CharSequence title) {
		// Lazy lookup. Unlike the nav-button setters, a missing view is tolerated here. Only the
		// custom title view changes; super.setTitle is not called.
		if (mTitleView == null) {
			mTitleView = (TextView) findViewById(R.id.zn_sdk_titletext);
		}
		if(mTitleView != null){
			mTitleView.setText(title);
		}
	}

	public int getResColor(int resId) {
		return getResources().getColor(resId);
	}

	public void setRightOnClick(Button.OnClickListener onClick) {
		// The layout must contain zn_sdk_rightbutton, because the result is used without a null
		// check.
		if(mRightNav==null){
			mRightNav = (Button) findViewById(R.id.zn_sdk_rightbutton);
		}
		mRightNav.setOnClickListener(onClick);
	}
	public void setFrom(String from){
		this.from = from;
	}
	
	public String getFrom(){
		// Both null and an empty string come back as "".
		if (TextUtils.isEmpty(from)) {
			return "";
		}else {
			return from;
		}
	}
	
	public void setLeftNaviImg(int res) {
		// The layout must contain zn_sdk_leftbutton, because the button is used without a null
		// check.
		if(mLeftNav==null){
			mLeftNav = (Button) findViewById(R.id.zn_sdk_leftbutton);
		}
		mLeftNav.setBackgroundResource(res);
		mLeftNav.setVisibility(View.VISIBLE);
	}
	
	public void setLeftNavNone(){
		if(mLeftNav==null){
			mLeftNav = (Button) findViewById(R.id.zn_sdk_leftbutton);
		}
		mLeftNav.setVisibility(View.INVISIBLE);
	}
	
	public void setRightNaviNone(){
		if(mRightNav==null){
			mRightNav = (Button) findViewById(R.id.zn_sdk_rightbutton);
		}
		mRightNav.setVisibility(View.INVISIBLE);
	}
	
	public void setLeftOnClick(Button.OnClickListener onClick){
		if(mLeftNav==null){
			mLeftNav = (Button) findViewById(R.id.zn_sdk_leftbutton);
		}
		mLeftNav.setOnClickListener(onClick);
	}
	
	public void setRightNaviImg(int res) {
		if(mRightNav==null){
			mRightNav = (Button) findViewById(R.id.zn_sdk_rightbutton);
		}
		// 清空右侧按钮文字，只显示图片
		mRightNav.setText(null);
		mRightNav.setBackgroundDrawable(getResources().getDrawable(res));
		mRightNav.setVisibility(View.VISIBLE);
	}
	
	public void setLeftBack(){
		// Combines the back icon with a LeftBackClickListener bound to this activity.
		setLeftNaviImg(R.drawable.zn_sdk_left_back_black);
        setLeftOnClick(new LeftBackClickListener(this));
	}

	/**
	 * 固定字体缩放为 1.0，不跟随系统字体大小
	 */
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics metrics = resources.getDisplayMetrics();

		// Only a system font scale other than 1.0 triggers the rewrite.
		if (resources != null && configuration.fontScale != 1.0f) {
			configuration.fontScale = 1f;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// On API 17 and above, a new Resources with fontScale 1 is returned. scaledDensity
				// is reset to density, so with density 3.0 and system scale 1.3, 14sp renders as
				// 42px instead of 54.6px.
				resources = createConfigurationContext(configuration).getResources();
				metrics.scaledDensity = metrics.density * configuration.fontScale;
			} else {
				// Older APIs update the existing Resources in place.
				resources.updateConfiguration(configuration, metrics);
			}
		}
		return resources;
	}

	/**
	 * Single shared slot, written by every result-launch method.
	 */
	FragmentResultListener mFragListener = null;
	public interface FragmentResultListener{
		void onFragmentResult(int requestCode, int resultCode, Intent data);
	}
	
	int mFragResult = 0;
	int mRequestCode = 0;
	Intent mData = null;
	public void setFragmentResult(int resultCode, Intent data){
		// Sets only the result returned to the caller's onActivityResult. mFragResult and mData
		// are not changed.
		setResult(resultCode, data);
	}

	/**
	 * 获取Activity是否存活
	 * @return
	 */
	public boolean isActive() {
		return isActive;
	}

	public boolean isForeground() {
		return isForeground;
	}

	public void onEvent() {
	}

	public void onEventMainThread() {

	}
}
