/*
 * Base fragment that places a subclass's content under a title bar. The final three-argument
 * onCreateView restores saved entry parameters, builds a vertical parent, reuses or creates the
 * title bar, styles it white with a click listener, then appends the view from the one-argument
 * onCreateView that subclasses implement. Entry parameters in EnterParams are written to the saved
 * state as prefixed strings plus a key list and read back on recreation. While enableShare is
 * true, the fragment is registered on EventBus from onResume until onDestroyView. The title
 * setters forward to the bar, which exists only when haveDefaultTitle is true.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pingan.base.activity.BaseFragment;
import com.pingan.base.activity.widget.TitleItem;
import com.pingan.base.bridge.BridgeRegistry;
import com.pingan.base.util.CollectionUtils;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.base.ShareParam;
import com.pingan.common.core.bean.EnterParams;
import com.pingan.common.core.bean.ShareEvent;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.share.listener.ShareListener;
import com.pingan.component.share.ShareUtils;
import com.pingan.course.module.ai.R;
import com.pingan.jar.utils.common.CommonUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 带有默认titleBar的Fragment基类
 *
 */
public abstract class RegulatoryBaseTitleFragment extends BaseFragment implements ShareListener {
    /**
     * Prefixes keep these entries apart from other keys in the fragment's saved bundle: KEYS holds
     * the list of parameter names and PRE prefixes each stored value.
     */
    private static final String BUNDLE_SAVE_KEYS = "com.pingan.base.activity.BUNDLE_SAVE_KEYS";
    private static final String BUNDLE_SAVE_PRE = "com.pingan.base.activity.BUNDLE_SAVE_PRE";

    protected String mTitle;
    private RegulatoryTitleBar mTitleBar;

    private EnterParams mParams;

    /**
     * 从保存的状态中恢复进入参数
     *
     * @param savedInstanceState bundle
     */
    private void onRestoreEnterParams(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        if (savedInstanceState.containsKey(BUNDLE_SAVE_KEYS)) {
            ArrayList<CharSequence> keys = savedInstanceState.getCharSequenceArrayList(BUNDLE_SAVE_KEYS);
            if (CollectionUtils.isEmpty(keys)) return;
            for (CharSequence key : keys) {
                String existKey = BUNDLE_SAVE_PRE + key;
                // Keys already present in the parameters, such as ones passed to setParams, win
                // over saved values; every restored value comes back as a String.
                if (savedInstanceState.containsKey(existKey) && !getParams().containsKey(key.toString())) {
                    getParams().add(key.toString(), savedInstanceState.getString(existKey));
                }
            }
        }
    }

    public ViewGroup createParentView(LayoutInflater inflater) {
        // A fresh layout holds no children, so the title bar lookup in onCreateView only finds one
        // when a subclass overrides this with a parent that already contains it.
        LinearLayout contentMain = new LinearLayout(getActivity());
        contentMain.setOrientation(LinearLayout.VERTICAL);
        return contentMain;
    }

    public EnterParams getParams() {
        if (mParams == null) {
            mParams = EnterParams.create();
        }
        return mParams;
    }

    public RegulatoryTitleBar getTitleBar() {
        return mTitleBar;
    }

    public void gotoSearch() {
        BridgeRegistry.getInstance().getHostBridge().openSearch(getActivity());
    }

    public void hideBaseTitleBar() {
        if (getTitleBar() != null) {
            getTitleBar().setVisibility(View.GONE);
        }
    }

    public void initTitleBar(RegulatoryTitleBar bar) {
        bar.setWhiteDefault(new TitleClickListener(this));
        bar.setBackgroundColor(Color.WHITE);
    }

    /**
     * 这个Fragment是否有默认TitleBar
     * <p>
     * true 是有
     * false 没有默认的titlebar
     */
    public boolean haveDefaultTitle() {
        return true;
    }

    /**
     * 创建View
     * 子类实现该接口
     *
     * @param inflater LayoutInflater
     * @return View
     */
    public abstract View onCreateView(LayoutInflater inflater);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onRestoreEnterParams(savedInstanceState);

        if (haveDefaultTitle()) {
            //如果默认为有基类TitleBar
            ViewGroup contentMain = createParentView(inflater);
            // Only an override can return null here; the fragment then has no view at all.
            if (contentMain == null) {
                ZNLog.e(TAG, "onCreateView() called : contentMain==null 父视图不能为空");
                return null;
            }
            mTitleBar = contentMain.findViewById(R.id.zn_sdk_header_layout);
            if (mTitleBar == null) {
                mTitleBar = new RegulatoryTitleBar(getActivity());
                mTitleBar.setId(R.id.zn_sdk_header_layout);
                // Title height comes from the zn_sdk_base_title_height dimension, converted to
                // pixels.
                contentMain.addView(mTitleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2pixFromDimens(getActivity(), R.dimen.zn_sdk_base_title_height)));
            }
            initTitleBar(mTitleBar);
            View childContent = onCreateView(inflater);
            // A subclass returning null gets a screen holding only the title bar.
            if (childContent == null) {
                return contentMain;
            }

            // In a vertical LinearLayout the content goes below the bar and fills the rest; any
            // other parent gets it at index 0, before the bar.
            if (contentMain instanceof LinearLayout) {
                contentMain.addView(childContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                contentMain.addView(childContent, 0);
            }
            return contentMain;
        } else {
            return onCreateView(inflater);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onResume; enableShare must give the
        // same answer in both, or the fragment stays registered.
        if (enableShare()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus delivers ShareEvent here on the main thread by method name; the empty body is for
     * subclasses, and having an onEvent method at all lets register succeed.
     */
    public void onEventMainThread(ShareEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (enableShare()) {
            // onResume runs on every return to the fragment while the view lives, and registering
            // twice makes EventBus throw, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                // 订阅者接收其他页面分享的发表事件
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written when there are no parameters, and the key list is then absent, which
        // is what onRestoreEnterParams checks first.
        if (mParams == null || mParams.getExt() == null || mParams.getExt().size() == 0) return;

        Iterator<String> iterator = mParams.getExt().keySet().iterator();
        ArrayList<CharSequence> keys = new ArrayList<CharSequence>();
        while (iterator.hasNext()) {
            String next = iterator.next();
            keys.add(next);
            // Values are stored through getExtStr, so each one is saved in its string form.
            outState.putString(BUNDLE_SAVE_PRE + next, mParams.getExtStr(next));
        }
        outState.putCharSequenceArrayList(BUNDLE_SAVE_KEYS, keys);
    }

    @Override
    public void shareBegin() {
    }

    @Override
    public void shareEnd() {
    }

    public void onTitleClick(View view) {
        // IdentityFragment overrides this to notify its listener; here back hides the keyboard
        // before finishing.
        if (view.getId() == R.id.zn_sdk_header_back) {
            CommonUtil.shrinkKeyboard(getActivity());

            finish();
        } else if (view.getId() == R.id.zn_sdk_header_right_1 || view.getId() == R.id.zn_sdk_title_search_content) {
            //搜索按钮
            gotoSearch();
        } else if (view.getId() == R.id.zn_sdk_header_right_2) {
            BridgeRegistry.getInstance().getHostBridge().openSecondaryEntry(getActivity(), false);//这里不强制从后台获取config
        }
    }

    public TitleItem setBaseImg(int direction, int imgId, int fixedSize) {
        // fixedSize is in dp and converted to pixels; like the other setters it needs the title
        // bar, so it must not run before onCreateView or when haveDefaultTitle is false.
        return mTitleBar.setImg(direction, imgId, SizeUtils.dp2pix(getActivity(), fixedSize));
    }

    public TitleItem setBaseImgVisibility(int direction, int visibility) {
        return mTitleBar.setImageVisibility(direction, visibility);
    }

    public TitleItem setBaseText(int direction, String content) {
        return mTitleBar.setText(direction, content);
    }

    public TitleItem setBaseTextVisibility(int direction, int visibility) {
        return mTitleBar.setTextVisibility(direction, visibility);
    }

    public TitleItem setBaseTile(String title) {
        return setBaseText(R.id.zn_sdk_header_title, title);
    }

    public TitleItem setBaseVisibility(int direction, int visibility) {
        return mTitleBar.setVisibility(direction, visibility);
    }

    public TitleItem setBaseText(int direction, String content, int leftId, int rightId) {
        return mTitleBar.setText(direction, content, leftId, rightId);
    }

    public void setLineVisibility(int visiable) {
        View mLine = mTitleBar.findViewById(R.id.zn_sdk_header_line);
        if (mLine != null) {
            mLine.setVisibility(visiable);
        }
    }

    public void setParams(EnterParams params) {
        // A null argument is ignored; otherwise its entries are merged into existing parameters,
        // or the given object itself is adopted when there are none.
        if (params == null) {
            return;
        }
        if (mParams != null) {
            mParams.addAll(params.getExt());
        } else {
            mParams = params;
        }
    }

    public void showBaseTitleBar() {
        if (getTitleBar() != null) {
            getTitleBar().setVisibility(View.VISIBLE);
        }
    }

    public boolean enableShare() {
        return true;
    }

    public void showShareDialog(ShareParam shareParam) {
        ShareUtils.showCommon(getContext(), shareParam, from, this);
    }
}
