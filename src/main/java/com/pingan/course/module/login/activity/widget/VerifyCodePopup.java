/*
 * Shows a popup where the user types a four-character image captcha before a code is sent to a
 * phone number or an email. The constructor stores the account data, inflates the layout, dims the
 * host window, wires the input boxes and loads the first captcha image. refreshCaptcha clears the
 * boxes and reloads the image. verify joins the four boxes, uppercases them and sends one of two
 * requests, chosen by whether the account looks like an email, and the subscriber reports back
 * through handleRefreshResult. dismiss cancels pending requests through the shared
 * CompositeDisposable and undims the window.
 */
package com.pingan.course.module.login.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import base.ui.util.keyboard.KeyboardHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.pingan.base.module.http.api.user.SendCaptchaApi;
import com.pingan.base.module.http.api.user.SendEmailCodeApi;
import com.pingan.common.core.R;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.toast.ToastUtils;
import com.pingan.jar.utils.AccountUtils;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.config.ConfigHelper;
import com.pingan.jar.utils.extra.ExtraHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

/**
 * The Context given must be an Activity, since init and dismiss cast it to one for the keyboard
 * helper and the window dimming.
 */
public class VerifyCodePopup extends PopupWindow {

	/** 上下文 */
	Context context;

	/** 视图 */
	private View rootView = null;

	/** 关闭按钮 */
	private ImageView closeButton;

	/** 提示文本 */
	TextView tipsText;

	/** 验证码图片 */
	ImageView captchaImage;

	/** 刷新按钮 */
	ImageView refreshButton;

	/** 刷新动画 */
	RotateAnimation refreshAnimation;

	/** 验证码输入框 */
	DetectDeleteEditText codeInput1, codeInput2, codeInput3, codeInput4;

	/** 底部下划线 */
	private View divider1, divider2, divider3, divider4;

	/** 错误信息显示 */
	TextView errorText;

	/** 刷新按钮 */
	FrameLayout refreshLayout;

	/** 手机号码或邮箱 */
	String phoneNumber;

	/** 标记手机号前缀 */
	String countryCode;

	/** 标记原始CountryCode */
	String rawCountryCode;

	/** 是否加载中 */
	boolean pending = false;

	/** 输入的验证码 */
	String inputCode = "";

	/** 传入的token */
	String token = "";

	/** 临时回收管理 */
	private CompositeDisposable disposables;

	/** 标记输入的键盘 */
	KeyboardHelper activityHelper = null;
	ExtraHelper extraHelper = null;
 
	/**
	 * Builds the popup for a phone number or an email. An empty rawCountryCode means the mainland
	 * default, code "86" with raw prefix "0086".
	 */
	public VerifyCodePopup(Context context, String rawCountryCode, String phoneNumber, String token) {
		// Example: null or "" gives countryCode "86" and rawCountryCode "0086", which getFullPhone
		// treats as the case that sends the bare number.
		if (TextUtils.isEmpty(rawCountryCode)) {
			init(context, "86", "0086", phoneNumber, token);
			return;
		}

		// 去掉前缀00, 如 0086, 00852
		if (rawCountryCode.startsWith("00") && rawCountryCode.length() >= 3) {
			// Strips the "00" international prefix, so "00852" becomes "852" for the masked
			// display while rawCountryCode keeps "00852" for requests.
			countryCode = rawCountryCode.substring(2);
		}

		init(context, countryCode, rawCountryCode, phoneNumber, token);
	}

	/** 检查验证码是否输入完整 */
	final boolean isCodeComplete() {

		// Complete means each of the four boxes holds exactly one character; an empty or longer
		// box makes the result false.
		int len1 = codeInput1.getText().length();
		int len2 = codeInput2.getText().length();
		int len3 = codeInput3.getText().length();
		int len4 = codeInput4.getText().length();

		if (len1 == 1 && len2 == 1 && len3 == 1 && len4 == 1) {

			return true;

		}

		return false;

	}

	/** 执行验证 */
	final void verify() {

		// 记录输入的验证码
		inputCode = getInputCode();

		// 隐藏键盘
		activityHelper.hideKeyboard();

		// Hides the previous error before the new request, so a stale message does not stay on
		// screen while it runs.
		errorText.setVisibility(View.GONE);

		// 判断是否是邮箱
		if (AccountUtils.isEmail(phoneNumber)) {

			// 请求接口
			SendEmailCodeApi apiTask = new SendEmailCodeApi(phoneNumber, token, inputCode);
			// The request's disposable joins the shared set so that dismiss can cancel it; email
			// results go to VerifyCodeSubscriber.
			disposables.add(ZNApiExecutor.globalExecute(apiTask.build(), new VerifyCodeSubscriber(this)));

		} else {

			// 请求接口
			SendCaptchaApi apiTask = new SendCaptchaApi(getFullPhone(), token, token, inputCode);
			// Phone requests send the number from getFullPhone, with its prefix unless the raw
			// code is "0086", and report to SendCodeSubscriber.
			disposables.add(ZNApiExecutor.globalExecute(apiTask.build(), new SendCodeSubscriber(this)));

		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing disposes of every request still running, so no subscriber reaches the popup
		// after it is gone.
		disposables.clear();

		// 恢复背景变暗
		if (context != null) {

			// Hides the keyboard, then restores full window alpha and clears the dim flag that
			// init set.
			if (context instanceof Activity) {
				CommonUtil.shrinkKeyboard((Activity) context);
			}

			// 恢复背景
			setWindowAlpha((Activity) context, 1.0f);

		}

	}

	@Override
	public void showAtLocation(final View parent, int gravity, int x, int y) {
		// The keyboard task is posted to the main looper 200 ms later, after the popup window has
		// been attached.
		super.showAtLocation(parent, gravity, x, y);

		// 延迟弹出键盘
		new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardTask(this), 200);

	}

	private void bindListeners() {

		// 关闭按钮
		closeButton.setOnClickListener(new DismissClickListener(this));

		// 刷新按钮
		refreshLayout.setOnClickListener(new RetryClickListenerTwo(this));

		// 第一个输入框
		codeInput1.addTextChangedListener(new FirstDigitWatcher(this));

		// 第二个输入框
		codeInput2.addTextChangedListener(new SecondDigitWatcher(this));
		// Boxes 2 to 4 each get a delete-key listener named after the box before it; box 1 gets
		// none.
		codeInput2.setDelKeyEventListener(new FirstBoxDelKeyListener(this));

		// 第三个输入框
		codeInput3.addTextChangedListener(new ThirdDigitWatcher(this));
		codeInput3.setDelKeyEventListener(new SecondBoxDelKeyListener(this));

		// 第四个输入框
		codeInput4.addTextChangedListener(new FourthDigitWatcher(this));
		codeInput4.setDelKeyEventListener(new ThirdBoxDelKeyListener(this));

		// 图片验证码
		captchaImage.setOnClickListener(new RetryClickListener(this));
	}

	/**
	 * 获取脱敏后的手机号, 如果是邮箱, 则原样返回
	 */
	private String getMaskedPhone() {
		if (TextUtils.isEmpty(phoneNumber)) {
			return "";
		} else if (AccountUtils.isEmail(phoneNumber)) {
			return phoneNumber;
		}

		StringBuilder result = new StringBuilder();
		result.append("+");
		result.append(countryCode).append(" ");

		// Numbers longer than 8 characters keep the first 3 and everything from index 8, with five
		// asterisks between: "13812345678" with code "86" gives "+86 138*****678". Shorter numbers
		// yield only the "+86 " prefix.
		if (phoneNumber.length() > 8) {
			String before = phoneNumber.substring(0, 3);
			String after = phoneNumber.substring(8, phoneNumber.length());
			result.append(before).append("").append("*****").append(after);
			return result.toString();
		}

		return result.toString();
	}

	/** 获取验证码输入框的输入 */
	private String getInputCode() {

		// Joins the boxes in order, so "a1b2" is returned as "A1B2".
		String result = codeInput1.getText().toString() + codeInput2.getText().toString() + codeInput3.getText().toString() + codeInput4.getText().toString();

		// 验证码必须大写
		return result.toUpperCase();

	}

	/**
	 * 获取当前请求的HOST
	 */
	private String getServerHost() {

		// Base URL of the login server, read from config; refreshCaptcha puts it in front of the
		// captcha image path.
		return ConfigHelper.getValue("SERVER_HOST_LOGIN");

	}

	private void initRefreshAnimation() {

		// 刷新按钮的动画
		refreshAnimation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// One full turn about the icon's centre every 1000 ms, repeating until cleared; the linear
		// interpolator keeps the speed constant.
		refreshAnimation.setInterpolator(new LinearInterpolator());
		refreshAnimation.setFillAfter(false); // 动画结束后不保持最终状态
		refreshAnimation.setRepeatCount(RotateAnimation.INFINITE);
		refreshAnimation.setDuration(1000);

	}

	/** 查找视图 */
	private void findViews() {
		// Runs from init after setOutsideTouchable(true), so the final value is false. Being
		// focusable lets the edit texts take input.
		setOutsideTouchable(false);
		setFocusable(true);

		closeButton = (ImageView) rootView.findViewById(R.id.zn_sdk_ivclose);
		tipsText = (TextView) rootView.findViewById(R.id.zn_sdk_vertips);
		// Fills the tip with the masked number or the email, so phoneNumber and countryCode must
		// already be set, which init does first.
		tipsText.setText(String.format(context.getString(R.string.zn_sdk_ver_pop_tips), getMaskedPhone()));

		captchaImage = (ImageView) rootView.findViewById(R.id.zn_sdk_ivvercode);
		refreshButton = (ImageView) rootView.findViewById(R.id.zn_sdk_ivrefresh);

		codeInput1 = (DetectDeleteEditText) rootView.findViewById(R.id.zn_sdk_code1);
		codeInput2 = (DetectDeleteEditText) rootView.findViewById(R.id.zn_sdk_code2);
		codeInput3 = (DetectDeleteEditText) rootView.findViewById(R.id.zn_sdk_code3);
		codeInput4 = (DetectDeleteEditText) rootView.findViewById(R.id.zn_sdk_code4);

		divider1 = rootView.findViewById(R.id.zn_sdk_view1);
		divider2 = rootView.findViewById(R.id.zn_sdk_view2);
		divider3 = rootView.findViewById(R.id.zn_sdk_view3);
		divider4 = rootView.findViewById(R.id.zn_sdk_view4);

		errorText = (TextView) rootView.findViewById(R.id.zn_sdk_tverror);
		refreshLayout = (FrameLayout) rootView.findViewById(R.id.flrefresh);

		// 默认选中第一个框
		codeInput1.requestFocus();

	}

	/** 是否加载中 */
	public boolean isPending() {
		return pending;
	}

	/** 刷新验证码图片 */
	public void refreshCaptcha() {
		// Clears the old error and all four boxes and puts focus back on the first, since a new
		// image makes any typed code invalid.
		errorText.setVisibility(View.GONE);
		codeInput1.setText("");
		codeInput2.setText("");
		codeInput3.setText("");
		codeInput4.setText("");
		codeInput1.requestFocus();

		// 刷新验证码
		Map<String, String> params = new HashMap<>();
		// The userName parameter goes to getHeaderMap, and its result is sent as a single
		// "headerMap" header; the same name also appears in the query string.
		params.put("userName", getFullPhone());

		// Memory and disk caching are both off, so each call fetches a new image instead of
		// reusing the last one; CaptchaImageListener receives the load result.
		Glide.with(context)
				.load(new GlideUrl(getServerHost() + "/learn-login/getSafeImgCaptcha.do?userName=" + getFullPhone(),
						new LazyHeaders.Builder().addHeader("headerMap", HttpDataSource.getInstance().getHeaderMap(params)).build()))
				.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)// 不应用缓存
				.listener(new CaptchaImageListener(this)).into(captchaImage);
	}

	/**
	 * Order matters: fields are set before findViews because the tip text reads them, views exist
	 * before bindListeners and refreshCaptcha use them, and disposables exists before any request.
	 */
	private void init(Context context, String countryCode, String rawCountryCode, String phoneNumber, String token) {

		// 记录数据
		this.phoneNumber = phoneNumber;
		this.countryCode = countryCode;
		this.rawCountryCode = rawCountryCode;
		this.context = context;
		this.token = token;

		// Casts context to Activity, so a context of another kind fails here.
		activityHelper = new KeyboardHelper((Activity) context);

		// 临时回收管理
		disposables = new CompositeDisposable();

		// 获取布局信息
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the WRAP_CONTENT width and height set below decide the
		// popup's size.
		rootView = inflater.inflate(R.layout.zn_sdk_layout_verify_pop, null);
		setContentView(rootView);
		// ADJUST_PAN shifts the window instead of resizing it when the keyboard opens.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 背景变暗
		if (context != null) {
			setWindowAlpha((Activity) context, 0.5f);
		}

		// 点击外部可以关闭弹框
		setOutsideTouchable(true);

		// 查找视图
		findViews();

		// 初始化刷新的动画
		initRefreshAnimation();

		// 绑定事件
		bindListeners();

		// 刷新验证码
		refreshCaptcha();
	}

	public static void setWindowAlpha(Activity activity, float alpha) {

		// Changes the alpha of the host Activity's window, not the popup's.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;

		// Alpha 1 clears FLAG_DIM_BEHIND. Any other value adds the flag, except when Build.BRAND
		// in lower case matches the brand string checked below; then only the alpha is applied.
		if (alpha == 1f) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			String deviceBrand = Build.BRAND;
			if (deviceBrand != null && deviceBrand.toLowerCase().equals("oneplus")) {
			} else {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
		}

		// The changed attributes take effect only once written back with setAttributes.
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * Shows a toast for the email request's outcome, then posts ShowKeyboardTaskTwo to the main
	 * looper 200 ms later.
	 */
	void handleRefreshResult(SendEmailCodeApi.SendEmailCodeResponse response) {

		// 判断邮箱 or 手机号
		final boolean isEmail = AccountUtils.isEmail(phoneNumber);

		// Each response flag picks its own toast, with email or phone wording chosen by isEmail;
		// any other outcome shows the server's message.
		if (response.isCodeExpired()) {
			ToastUtils.show(context, context.getString(isEmail ? R.string.zn_sdk_email_has_registered : R.string.zn_sdk_number_has_registered), Toast.LENGTH_SHORT);
		} else if (response.isCodeMismatch()) {
			ToastUtils.show(context, context.getString(AccountUtils.isToB() ? R.string.zn_sdk_not_register_tob : isEmail ? R.string.zn_sdk_email_not_register : R.string.zn_sdk_phoneNum_not_register),
					Toast.LENGTH_SHORT);
		} else if (response.isTooFrequent()) {
			ToastUtils.show(context, context.getString(R.string.zn_sdk_too_frequent), Toast.LENGTH_SHORT);
		} else {
			ToastUtils.show(context, response.getMessage(), Toast.LENGTH_SHORT);
		}

		// 延迟弹出键盘
		new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardTaskTwo(this), 200);

	}

	/**
	 * The phone request's result shows no toast here; only ShowKeyboardTaskThree is posted, 200 ms
	 * later.
	 */
	void handleRefreshResult(SendCaptchaApi.SendCaptchaResponse response) {

		// 延迟弹出键盘
		new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardTaskThree(this), 200);

	}

	public String getFullPhone() {
		// "0086" sends the bare number; any other raw code is put in front as it is, so "00852"
		// and "91234567" give "0085291234567".
		if ("0086".equals(rawCountryCode))
			return phoneNumber;
		else
			return rawCountryCode + phoneNumber;
	}
}
