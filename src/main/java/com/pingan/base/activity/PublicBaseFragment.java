/*
 * Base dialog fragment that gives subclasses lazy access to a shared title bar: title text, search
 * box, left and right buttons, and a second right button. These views are found by fixed ids in
 * getView(), cached in fields on first use and dropped in onDestroyView, so most setters need a
 * created view. The stored app language is reapplied to the resources on create, resume and
 * destroy. The fragment also holds plain label, eventId, where and from strings, records whether
 * it is resumed, and formats string resources through the application context.
 */
package com.pingan.base.activity;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;
import com.pingan.base.ZNApplication;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.R;
import com.pingan.common.core.locale.AppLocale;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.PrefUtils;

import java.util.Locale;

import ui.widget.loading.dialog.LoadingDialog;

public class PublicBaseFragment extends RxDialogFragment {
	/**
	 * True between onResume and onPause; read through isActive().
	 */
	private boolean isActive;

	/**
	 * Cached second right button; it is looked up under the same id as wmButton, so both fields
	 * can refer to one view.
	 */
	protected Button mRightNav2;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creation time in epoch milliseconds, kept in createTime for subclasses.
		createTime = System.currentTimeMillis();
		// STYLE_NO_FRAME with theme 0 keeps the default theme and draws no dialog frame when this
		// fragment is shown as a dialog.
		setStyle(DialogFragment.STYLE_NO_FRAME, 0);
		// Runs in onCreate, before any view is created, so layouts inflate with the stored
		// language.
		changeLanguage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reapplies the stored language; any failure, such as a missing activity, is caught and
		// logged inside changeLanguage.
		changeLanguage();
	}

	/**
	 * The cached views belong to the view being destroyed; a recreated view is looked up afresh.
	 */
	@Override
	public void onDestroyView() {
		mTitleView = null;
		mSearchEdit = null;
		mLeftNav = null;
		mRightNav = null;
		mRightNav2 = null;
		wmButton = null;
		super.onDestroyView();
	}

	public boolean isShowSearchEdit() {
		// False when there is no view or the layout has no search box.
		return getSearchEdit() != null && getSearchEdit().getVisibility() == View.VISIBLE;
	}

	public void setSearchEditFoucusListener() {
		// Does nothing without a view or search box; otherwise installs a SearchFocusListener
		// bound to this fragment.
		if (getSearchEdit() != null) {
			getSearchEdit().setOnFocusChangeListener(new SearchFocusListener(this));
		}
	}

	protected String label;

	protected String eventId;

	protected String where;

	/**
	 * Set in onCreate from System.currentTimeMillis.
	 */
	protected long createTime;

	public void setLabel(String label) {
		this.label = label;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventId() {
		return eventId;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Takes the runtime subclass's simple name, so logs name the concrete fragment.
	 */
	protected final String TAG = getClass().getSimpleName();
	/**
	 * Title bar views are cached on first lookup by id and reset to null in onDestroyView.
	 */
	public TextView mTitleView = null;
	protected EditText mSearchEdit = null;
	protected Button mLeftNav = null;
	protected Button mRightNav = null;
	/**
	 * getFrom turns a null or empty value into "".
	 */
	protected String from = null;

	public String $(int stringRes) {
		// Resolves through the application context, so it does not need this fragment to be
		// attached.
		return ZNApplication.getZNContext().getString(stringRes);
	}

	public String $(int stringRes, String... params) {
		// Starts from the plain string, so with no params, or when formatting fails, the
		// unformatted text is returned.
		String s = $(stringRes);

		if (params != null && params.length != 0) {
			try {
				// Example: a "%s items" resource with param "3" gives "3 items". getResources
				// throws when the fragment is not attached, and the catch then keeps the plain
				// string.
				s = String.format(getResources().getString(stringRes), params);
			} catch (Throwable t) {
				ZNLog.printStacktrace(t);
			}
		}
		return s;
	}

	/**
	 * 修改多语言
	 * 判断是否有设置多语言,有就需要做多语言change
	 */
	protected void changeLanguage() {
		try {
			Resources resources = getResources();
			Configuration configuration = resources.getConfiguration();
			// The app language saved under KEY_APP_LANGUAGE; when it is absent the configuration
			// is left alone.
			String language = PrefUtils.getString("KEY_APP_LANGUAGE", null);
			if (configuration == null || configuration.locale == null || language == null) {
				return;
			}
			// Nothing to change when the current locale already matches, for example a stored
			// "en_US" while the locale is en_US.
			if (configuration.locale.toString() == null || configuration.locale.toString().equals(language)) {
				return;
			}
			// The stored value must equal one of these locales' toString forms exactly, such as
			// "zh_TW" for TAIWAN or "ja" for JAPANESE; any other value is logged and ignored.
			if (language.equals(Locale.US.toString())) {
				configuration.locale = Locale.US;
			} else if (language.equals(Locale.TAIWAN.toString())) {
				configuration.locale = Locale.TAIWAN;
			} else if (language.equals(Locale.CHINA.toString())) {
				configuration.locale = Locale.CHINA;
			} else if (language.equals(Locale.JAPANESE.toString())) {
				configuration.locale = Locale.JAPANESE;
			} else if (language.equals(Locale.KOREAN.toString())) {
				configuration.locale = Locale.KOREAN;
			} else if (language.equals(AppLocale.indonesian.toString())) {
				configuration.locale = AppLocale.indonesian;
			} else {
				ZNLog.e(TAG, "unknown language");
				return;
			}
			// Updates both this fragment's resources and the application context's, so lookups
			// through either use the chosen locale; a null getActivity() raises an exception that
			// is caught and logged below.
			DisplayMetrics metrics = resources.getDisplayMetrics();
			resources.updateConfiguration(configuration, metrics);
			getActivity().getApplicationContext().getResources().updateConfiguration(configuration, metrics);
		} catch (Exception e) {
			ZNLog.printStacktrace(e);
		}
	}

	/**
	 * Search and clear icons, loaded once by showClearBtn and reused on later calls.
	 */
	protected Drawable search = null;

	protected Drawable clear = null;

	/**
	 * Cached button for id zn_sdk_wmbutton, the same view mRightNav2 caches.
	 */
	protected Button wmButton = null;

	public String getSearchKeyWord() {
		// Returns "" only when there is no view; once a view exists, the layout must contain the
		// search box.
		if (getView() == null) {
			return "";
		}
		if (mSearchEdit == null) {
			mSearchEdit = (EditText) f(R.id.zn_sdk_searchkeyEditText);
		}
		return mSearchEdit.getText().toString();
	}

	/**
	 * Finishes the host activity, not just this fragment; does nothing when detached.
	 */
	public void finish() {
		if (getActivity() != null) {
			ZNLog.i(TAG, "finish activity in base");
			getActivity().finish();
		}
	}

	public EditText getSearchEdit() {
		// Null when there is no view or the layout has no search box; a found box is cached.
		if (getView() == null) {
			return null;
		}
		if (mSearchEdit == null) {
			mSearchEdit = (EditText) f(R.id.zn_sdk_searchkeyEditText);
		}
		return mSearchEdit;
	}

	public Button getRightNav() {
		return mRightNav;
	}

	/**
	 * Precondition: getView() is dereferenced directly, so the view must exist. Returns null for
	 * ids the layout does not contain.
	 */
	public View f(int viewId) {
		return getView().findViewById(viewId);
	}

	/**
	 * Makes the title layout and the title text visible; returns quietly if the layout has no
	 * title text view.
	 */
	public void setTitle(CharSequence string) {
		if (mTitleView == null) {
			View title = f(R.id.zn_sdk_titletext);
			if (title == null) {
				return;
			}
			mTitleView = (TextView) title;
		}
		View titleLayout = f(R.id.zn_sdk_titleTextLayout);
		if (titleLayout != null) {
			titleLayout.setVisibility(View.VISIBLE);
		}
		mTitleView.setText(string);
		mTitleView.setVisibility(View.VISIBLE);
	}

	public void hiddeTitleTextView() {
		View titleLayout = f(R.id.zn_sdk_titleTextLayout);
		if (titleLayout != null) {
			titleLayout.setVisibility(View.GONE);
		}
	}

	public void showTitleTextView() {
		View titleLayout = f(R.id.zn_sdk_titleTextLayout);
		if (titleLayout != null) {
			titleLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The caller's id is used only while no title view is cached, so an already cached title is
	 * updated whatever id is passed. Unlike setTitle, visibility is not changed.
	 */
	public void setTitleForPlugin(int id, CharSequence titleStr) {
		if (mTitleView == null) {
			View title = f(id);
			if (title == null) {
				return;
			}
			mTitleView = (TextView) title;
		}
		mTitleView.setText(titleStr);
	}

	public void hiddeLeftBlankView() {
		View leftBlankView = f(R.id.zn_sdk_leftBlankView);
		if (leftBlankView != null) {
			leftBlankView.setVisibility(View.GONE);
		}
	}

	/**
	 * Puts the drawable resource to the right of the title text, 6 dp away; dp2pix converts that
	 * to pixels for the current screen.
	 */
	public void setTitleDrawable(int rightDrawable) {
		if (mTitleView == null) {
			View title = f(R.id.zn_sdk_titletext);
			if (title == null) {
				return;
			}
			mTitleView = (TextView) title;
		}
		mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0);
		// 设置按钮icon与文字间的间隔
		mTitleView.setCompoundDrawablePadding(SizeUtils.dp2pix(getActivity(), 6));
	}

	public void setTitle(int resourceID) {
		// Needs an attached activity to resolve the resource id.
		setTitle(getActivity().getString(resourceID));
	}

	public void setTitleOnclickListener(View.OnClickListener listener) {
		if (mTitleView == null) {
			View title = f(R.id.zn_sdk_titletext);
			if (title == null) {
				return;
			}
			mTitleView = (TextView) title;
		}
		mTitleView.setOnClickListener(listener);
	}

	public void hideTitleBar() {
		View titlebar = f(R.id.zn_sdk_titlebar);
		if (titlebar != null) {
			titlebar.setVisibility(View.GONE);
		}
	}

	public void showTitleBar() {
		View titlebar = f(R.id.zn_sdk_titlebar);
		if (titlebar != null) {
			titlebar.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleTextColor(int color) {
		if (mTitleView == null) {
			View title = f(R.id.zn_sdk_titletext);
			if (title == null) {
				return;
			}
			mTitleView = (TextView) title;
		}
		View titleLayout = f(R.id.zn_sdk_titleTextLayout);
		if (titleLayout != null) {
			titleLayout.setVisibility(View.VISIBLE);
		}
		mTitleView.setTextColor(color);
		mTitleView.setVisibility(View.VISIBLE);
	}

	public void hideSearchEdit() {
		// Unlike getSearchEdit this does not check for a view, so both the view and its search box
		// must exist.
		if (mSearchEdit == null) {
			mSearchEdit = (EditText) f(R.id.zn_sdk_searchkeyEditText);
		}
		mSearchEdit.setVisibility(View.GONE);
	}

	/**
	 * Loads each icon once and sets its bounds to its minimum size, which setCompoundDrawables
	 * needs in order to draw it. When hasContent is true, the search icon goes left and the clear
	 * icon right; when it is false, only the search icon shows. Each call sets a new
	 * ClearTextListener, given the clear icon's width, replacing the previous touch listener.
	 */
	public void showClearBtn(boolean hasContent) {
		if (search == null) {
			search = getActivity().getResources().getDrawable(R.drawable.zn_sdk_ic_search);
			search.setBounds(0, 0, search.getMinimumWidth(), search.getMinimumHeight());
		}
		if (clear == null) {
			clear = getActivity().getResources().getDrawable(R.drawable.zn_sdk_search_clear);
			ZNLog.e(TAG, "jdoe width " + clear.getMinimumWidth());
			clear.setBounds(0, 0, clear.getMinimumWidth(), clear.getMinimumHeight());
		}
		int clearWidth = clear.getMinimumWidth();
		ClearTextListener ctl = new ClearTextListener(this, clearWidth);
		EditText et = getSearchEdit();
		if (et != null) {
			if (hasContent) {
				et.setCompoundDrawables(search, null, clear, null);
			} else {
				et.setCompoundDrawables(search, null, null, null);
			}
			et.setOnTouchListener(ctl);
		}
	}

	public void showSearchEdit() {
		if (getSearchEdit() != null) {
			getSearchEdit().setVisibility(View.VISIBLE);
		}
	}


	public void setMaxKeyLen(int len) {
		// Uses the cached search box as is, so a lookup such as getSearchEdit must have run first.
		// It replaces all input filters with one length cap: with len 20, input stops at 20
		// characters.
		mSearchEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
	}

	public void setSearchHint(int id) {
		// Also relies on the cached search box being set already.
		mSearchEdit.setHint(id);
	}

	public void setLeftOnClick(View.OnClickListener listener) {
		if (mLeftNav == null) {
			View leftNav = f(R.id.zn_sdk_leftbutton);
			if (leftNav == null) {
				return;
			}
			mLeftNav = (Button) leftNav;
		}
		mLeftNav.setOnClickListener(listener);
	}

	/**
	 * Hook for hosting activities: true means the back press was handled and the activity stops
	 * there; the default false lets the activity go back as usual.
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * 设置右按钮点击事件
	 */
	public void setRightOnClick(View.OnClickListener listener) {
		if (getView() == null) {
			return;
		}
		if (mRightNav == null) {
			View rightNav = f(R.id.zn_sdk_rightbutton);
			if (rightNav == null) {
				return;
			}
			mRightNav = (Button) rightNav;
		}
		mRightNav.setOnClickListener(listener);
	}

	/**
	 * 右边按钮的点击对象
	 */
	public void setRightNavOnClickListener(View.OnClickListener listener) {
		// Never looks the button up, so it only works after another right-button method has cached
		// it.
		if (mRightNav == null) {
			return;
		}
		mRightNav.setOnClickListener(listener);
	}

	public void setRightNaviClickable(boolean clickable) {
		if (getView() == null) {
			return;
		}
		// Looks the button up each call without the cache; the layout must contain it.
		View button = f(R.id.zn_sdk_rightbutton);
		button.setClickable(clickable);
	}

	public void setLeftNaviImg(int id) {
		if (mLeftNav == null) {
			View leftNav = f(R.id.zn_sdk_leftbutton);
			if (leftNav == null) {
				return;
			}
			mLeftNav = (Button) leftNav;
		}
		// The id is applied as the background, and the button is made visible and enabled.
		mLeftNav.setBackgroundResource(id);
		mLeftNav.setVisibility(View.VISIBLE);
		mLeftNav.setEnabled(true);
	}


	public void setLeftNaviImgForPlugin(int id, int imgId) {
		if (mLeftNav == null) {
			// As with setTitleForPlugin, the caller's id is ignored once a left button is cached.
			View leftNav = f(id);
			if (leftNav == null) {
				return;
			}
			mLeftNav = (Button) leftNav;
		}
		mLeftNav.setBackgroundResource(imgId);
		mLeftNav.setVisibility(View.VISIBLE);
		mLeftNav.setEnabled(true);
	}

	public void setRight2NaviImg(int id) {
		if (mRightNav2 == null) {
			View rightNav = f(R.id.zn_sdk_wmbutton);
			if (rightNav == null) {
				return;
			}
			mRightNav2 = (Button) rightNav;
		}
		// The zn_sdk_llt_wmbutton container is shown as well and must be present in the layout.
		f(R.id.zn_sdk_llt_wmbutton).setVisibility(View.VISIBLE);
		mRightNav2.setBackgroundResource(id);
		mRightNav2.setVisibility(View.VISIBLE);
		mRightNav2.setEnabled(true);
	}

	public void setRight2NaviNone() {
		if (getView() == null) {
			return;
		}
		if (mRightNav2 == null) {
			View rightNav2 = f(R.id.zn_sdk_wmbutton);
			if (rightNav2 == null) {
				return;
			}
			mRightNav2 = (Button) rightNav2;
		}
		// Hides and disables only the button; a container shown by setRight2NaviImg stays visible.
		mRightNav2.setVisibility(View.GONE);
		mRightNav2.setEnabled(false);
	}

	/**
	 * 右2按钮点击事件
	 *
	 * @param listener 点击事件
	 */
	public void setRight2OnClick(View.OnClickListener listener) {
		if (mRightNav2 == null) {
			View rightNav2 = f(R.id.zn_sdk_wmbutton);
			if (rightNav2 == null) {
				return;
			}
			mRightNav2 = (Button) rightNav2;
		}
		mRightNav2.setOnClickListener(listener);
	}

	public void setRightNaviImg(int id) {
		if (getView() == null) {
			return;
		}
		if (mRightNav == null) {
			View rightNav = f(R.id.zn_sdk_rightbutton);
			if (rightNav == null) {
				return;
			}
			mRightNav = (Button) rightNav;
		}
		mRightNav.setBackgroundResource(id);
		mRightNav.setVisibility(View.VISIBLE);
		mRightNav.setEnabled(true);
	}

	public void setRightNaviNone() {
		if (getView() == null) {
			return;
		}
		if (mRightNav == null) {
			View rightNav = f(R.id.zn_sdk_rightbutton);
			if (rightNav == null) {
				return;
			}
			mRightNav = (Button) rightNav;
		}
		// INVISIBLE keeps the button's space in the title bar, unlike GONE.
		mRightNav.setVisibility(View.INVISIBLE);
		mRightNav.setEnabled(false);
	}

	/**
	 * Same effect as setRightNaviNone.
	 */
	public void hidRightNaviButton() {
		if (getView() == null) {
			return;
		}
		if (mRightNav == null) {
			View rightNav = f(R.id.zn_sdk_rightbutton);
			if (rightNav == null) {
				return;
			}
			mRightNav = (Button) rightNav;
		}
		mRightNav.setVisibility(View.INVISIBLE);
		mRightNav.setEnabled(false);
	}

	public void setRightNaviTextColor(int color) {
		if (getView() == null) {
			return;
		}
		// Looks the button up directly instead of using the cache.
		Button rightButton = (Button) f(R.id.zn_sdk_rightbutton);
		rightButton.setTextColor(color);
	}

	public void setRightNaviTextColor(ColorStateList colorStateList) {
		if (getView() == null) {
			return;
		}
		Button rightButton = (Button) f(R.id.zn_sdk_rightbutton);
		rightButton.setTextColor(colorStateList);
	}

	public void setRightNaviTouch(View.OnTouchListener listener) {
		if (mRightNav == null) {
			View rightNav = f(R.id.zn_sdk_rightbutton);
			if (rightNav == null) {
				return;
			}
			mRightNav = (Button) rightNav;
		}
		mRightNav.setOnTouchListener(listener);
	}

	public void setRightNaviTxt(CharSequence str) {
		if (getView() == null) {
			return;
		}
		if (mRightNav == null) {
			View rightNav = f(R.id.zn_sdk_rightbutton);
			if (rightNav == null) {
				return;
			}
			mRightNav = (Button) rightNav;
		}
		mRightNav.setText(str);
		mRightNav.setVisibility(View.VISIBLE);
		mRightNav.setEnabled(true);
	}

	public void setRightTextColor(int id) {
		if (getView() == null) {
			return;
		}
		if (mRightNav == null) {
			View rightNav = f(R.id.zn_sdk_rightbutton);
			if (rightNav == null) {
				return;
			}
			mRightNav = (Button) rightNav;
		}
		// The argument goes straight to setTextColor, so it must be a colour value, not a colour
		// resource id.
		mRightNav.setTextColor(id);
	}

	public void setRightBtTextColor(int color) {
		// Same as setRightTextColor without the view check, so the view must exist when nothing is
		// cached.
		if (mRightNav == null) {
			View rightNav = f(R.id.zn_sdk_rightbutton);
			if (rightNav == null) {
				return;
			}
			mRightNav = (Button) rightNav;
		}
		mRightNav.setTextColor(color);
	}

	public void setLeftBack() {
		// Shows the black back arrow with a CloseClickListener; setLeftBack_black pairs the same
		// arrow with a BackClickListener, and setLeftBackForPlugin uses a FinishClickListener.
		setLeftNaviImg(R.drawable.zn_sdk_left_back_black);
		setLeftOnClick(new CloseClickListener(this));
	}

	public void setLeftBackForPlugin(int id, int imgId) {
		setLeftNaviImgForPlugin(id, imgId);
		setLeftOnClick(new FinishClickListener(this));
	}

	public void setLeftBack_black() {
		setLeftNaviImg(R.drawable.zn_sdk_left_back_black);
		setLeftOnClick(new BackClickListener(this));
	}

	public String getFrom() {
		String share = from;
		if (TextUtils.isEmpty(share)) {
			share = "";
		}
		return share;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public String getWhere() {
		return where;
	}

	public void setWmbuttonImg(int imgId) {
		if (wmButton == null) {
			// Shows the container only if it exists, then shows and enables the button.
			View wmbutton = f(R.id.zn_sdk_wmbutton);
			if (wmbutton == null) {
				return;
			}
			wmButton = (Button) wmbutton;
		}
		wmButton.setBackgroundResource(imgId);
		View llt_wmbutton = f(R.id.zn_sdk_llt_wmbutton);
		if (llt_wmbutton != null) {
			llt_wmbutton.setVisibility(View.VISIBLE);
		}
		wmButton.setVisibility(View.VISIBLE);
		wmButton.setEnabled(true);
	}

	public void setWmbuttonOnClick(View.OnClickListener listener) {
		if (wmButton == null) {
			View wmbutton = f(R.id.zn_sdk_wmbutton);
			if (wmbutton == null) {
				return;
			}
			wmButton = (Button) wmbutton;
		}
		wmButton.setOnClickListener(listener);
	}

	public void hideWmbutton() {
		if (getView() == null) {
			return;
		}
		if (wmButton == null) {
			// When not cached, the button must exist in the layout.
			wmButton = (Button) f(R.id.zn_sdk_wmbutton);
		}
		wmButton.setVisibility(View.GONE);
	}

	/**
	 * Loading dialog that is never created here; getShowChrysanthemum returns null until a
	 * subclass assigns it.
	 */
	protected LoadingDialog showChrysanthemum;

	public View getRightButton() {
		// Uncached lookup, so it returns null when the layout has no right button.
		return f(R.id.zn_sdk_rightbutton);
	}

	public LoadingDialog getShowChrysanthemum() {
		return showChrysanthemum;
	}

	/**
	 * Same values as Activity's result codes.
	 */
	public static final int RESULT_OK = Activity.RESULT_OK;
	public static final int RESULT_CANCELED = Activity.RESULT_CANCELED;
	public static final int RESULT_FIRST_USER = Activity.RESULT_FIRST_USER;

	@Override
	public void onResume() {
		// Set before super.onResume, so code run during the resume already sees true; the language
		// is read again on each resume, picking up a value stored while paused.
		isActive = true;
		super.onResume();
		changeLanguage();
	}

	@Override
	public void onPause() {
		// Cleared before super.onPause, so code run during the pause already sees false.
		isActive = false;
		super.onPause();
	}

	public boolean isActive() {
		return isActive;
	}
}
