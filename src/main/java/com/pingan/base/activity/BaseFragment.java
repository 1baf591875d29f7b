/*
 * Base for the SDK's fragments: it shows and closes a waiting dialog, themes an optional title
 * bar, releases title views when the view is destroyed, and runs a one-time data load once the
 * view exists and the page is visible. The flags isViewCreated, isViewVisible and
 * isDataLoadStarted are shared by onViewCreated, setUserVisibleHint and onActivityCreated, which
 * all lead to prepareFetchData. addWaiting stores a close callback that cancelWaiting later uses,
 * including from onDestroy.
 */
package com.pingan.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pingan.base.util.ViewHelper;
import com.pingan.common.core.R;
import com.pingan.common.core.base.ShareMarker;
import com.pingan.common.core.bean.BaseResponse;
import com.pingan.common.core.toast.ToastUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.utils.error.ErrorInfo;

import ui.widget.loading.dialog.WaitingDialog;

/**
 * 所有Fragment建议都继承该类， mStrLoading 表示菊花提示文字 showToastMsg(String msg)表示弹出提示信息
 *
 */
public class BaseFragment extends PublicBaseFragment implements
        ShareMarker, ActivityMarker {

    /**
     * Converts dp to pixels with the application's display density, adding 0.5 before the int cast
     * to round to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dip2px(float dpValue) {
        final float scale = PinganBaseApplication.getAppInstance()
                .getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public LinearLayout linearLayout_titlebar;

    /**
     * 菊花文字描述{@link #addWaiting()} or
     * {@link #addWaiting(String msg)}显示菊花提示文字
     */
    private String mStrLoading;
    /**
     * Replaced on every addWaiting(String) call and read by cancelWaiting; null until the first
     * dialog unless a caller registers one.
     */
    private CloseWaitingCallback myCloseChrysanthemum;


    private boolean isViewCreated = false; //UI视图是否已经被创建
    private boolean isViewVisible = false;  //当前Fragment对应的Activity视图是否可见
    /**
     * Never reset to false, so initDataVisibleFirstTime runs at most once per fragment instance,
     * even if the fragment is hidden and shown again.
     */
    private boolean isDataLoadStarted = false; //当前Fragment的数据是否已经开始获取



    public interface CloseWaitingCallback {
        public void close();
    }

    /**
     * Loads only when all three conditions hold, whichever callback comes last. A ViewPager page
     * may get setUserVisibleHint(true) before its view exists; onActivityCreated then completes
     * the check. A fragment that never receives setUserVisibleHint(true) keeps isViewVisible false
     * and never loads here.
     */
    private void prepareFetchData() {
        if (isViewCreated && isViewVisible && !isDataLoadStarted) {
            this.initDataVisibleFirstTime();
            isDataLoadStarted = true;

        }
    }

    public void initDataVisibleFirstTime() {
        // Subclass implements it.
    };
    public void startFlip() {
    }

    public void stopFlip() {
    }

    /**
     * 为view中指定id的子视图设置点击监听（当前对象需实现OnClickListener）
     */
    public void addClickListener2thisObj(View view, int... clickViewIds) {

        // A null varargs array or an id not found under view is skipped; if this fragment is not a
        // View.OnClickListener, no listener is set.
        if (clickViewIds != null) {
            for (int id : clickViewIds) {
                View temp_clickview = view.findViewById(id);
                if (temp_clickview != null) {
                    if (this instanceof View.OnClickListener) {
                        temp_clickview.setOnClickListener((View.OnClickListener) this);
                    }
                }
            }
        }
    }

    /**
     * {@link WaitingDialog}显示
     */
    @SuppressWarnings("deprecation")
    public void addWaiting() {
        // Without a live host activity no dialog is built; otherwise the default text loaded in
        // onCreate is shown.
        if (checkActivityIsDestroy()) {
            return;
        }
        addWaiting(mStrLoading);
    }

    /**
     * 隐藏{@link WaitingDialog}
     */
    public void cancelWaiting() {
        // Closes only through the registered callback and only while the current dialog is
        // showing, so a second call after it has closed does nothing.
        if (myCloseChrysanthemum != null && showChrysanthemum.isShowing()) {
            myCloseChrysanthemum.close();
        }
    }

    public boolean checkActivityIsDestroy() {
        return null == getActivity() || getActivity().isFinishing();
    }

    @Override
    public void hideTitleBar() {
        if (linearLayout_titlebar != null) {
            linearLayout_titlebar.setVisibility(View.GONE);
        }
    }

    protected boolean isActivityAlive() {
        return null != getActivity() && !getActivity().isFinishing();
    }

    public boolean isWaiting() {
        return showChrysanthemum != null && showChrysanthemum.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the title-bar lookup, so the early return for a layout without
        // zn_sdk_titlebar cannot skip the deferred load.
        prepareFetchData();
        if (getView() != null) {
            // The title bar is optional; when the layout lacks this id, the field stays null and
            // hideTitleBar does nothing.
            linearLayout_titlebar = (LinearLayout) getView()
                    .findViewById(R.id.zn_sdk_titlebar);
            if(linearLayout_titlebar == null){
                return;
            }

            ThemeColor.applyBackground(linearLayout_titlebar);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 需要刷新数据时调用{@link #refreshData()}，不然不会刷新数据
     */
    public void refreshData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved once the fragment is created, so addWaiting() has default text.
        mStrLoading = getString(R.string.zn_sdk_tv_loading);
    	ZNLog.i("---name.fragment=", "" + this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelWaiting();
    }

    @Override
    public void onDestroyView() {
        // Backgrounds are cleared while the views are still reachable, then the inherited title
        // fields are nulled so this fragment no longer holds the destroyed view hierarchy.
        ViewHelper.clearBackground(mLeftNav);
        ViewHelper.clearBackground(mRightNav);
        ViewHelper.clearBackground(mRightNav2);
        mTitleView = null;
        mLeftNav = null;
        mRightNav = null;
        mRightNav2 = null;
        mSearchEdit = null;
        wmButton = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    public void onEvent() {
    }

    public void onEventAsync() {
    }


    public void onEventBackground() {

    }

    public void onEventMainThread() {
    }
    /**
     * UI回调函数,此函数需要子类进行重载,在其中做一些UI更新操作.
     *
     * @param info 错误信息
     */
    public void onFail(int requestCode, ErrorInfo info) {
    }

    /**
     * 重新设置皮肤
     */
    public void updateSkin() {
    }

    public void onSuccess(BaseResponse response) {
    }

    /**
     * 注册要关闭菊花的接口
     *
     * @param myCloseChrysanthemum
     */
    public void registerCloseShowingWaite(
            CloseWaitingCallback myCloseChrysanthemum) {
        this.myCloseChrysanthemum = myCloseChrysanthemum;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores the latest visibility and retries the deferred load; turning false does not undo
        // a load already started.
        isViewVisible = isVisibleToUser;
        prepareFetchData();
    }

    /**
     * 简单提示信息
     *
     * @param resourceId
     */
    public void showToastMsg(int resourceId) {
        ToastUtils.show(getActivity(), resourceId, Toast.LENGTH_SHORT);
    }

    /**
     * 简单提示信息
     *
     * @param msg
     */
    public void showToastMsg(String msg) {
        ToastUtils.show(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * 在宿主BaseActivity中打开详情Fragment
     *
     * @param fragment
     */
    public void startFragment(BaseFragment fragment) {
        // Does nothing when the host is missing or is not a BaseActivity.
        if (getBaseActivity() == null) {
            return;
        }
        getBaseActivity().PushFragmentToDetails(fragment);
    }

    /**
     * 显示/取消显示{@link WaitingDialog}
     *
     * @param msg 显示菊花提示文字
     */
    public void addWaiting(String msg) {
        // Only one dialog is tracked: a visible earlier one is dismissed before the field is
        // replaced.
        if (showChrysanthemum != null && showChrysanthemum.isShowing()) {
            showChrysanthemum.dismiss();
        }
        showChrysanthemum = new WaitingDialog(getActivity());

        final CloseCallback myCloseChrysanthemumn = new CloseCallback(this);
        // The text is set after show(); a null or empty msg hides the message area. Registering
        // the new callback replaces any earlier one, so cancelWaiting acts on this dialog.
        showChrysanthemum.show();
        if (showChrysanthemum.getMessageView() != null) {
            showChrysanthemum.getMessageView().setText(msg);
        }
        if (TextUtils.isEmpty(msg)) {
            showChrysanthemum.hideMessage();
        }
        registerCloseShowingWaite(myCloseChrysanthemumn);
    }

    public BaseActivity getBaseActivity() {
        return getActivity() instanceof BaseActivity ? (BaseActivity)getActivity() : null;
    }
}
