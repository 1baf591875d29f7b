/*
 * Fragment base that puts each subclass view below a white TitleBar and keeps EnterParams across
 * state saves. The final onCreateView restores saved params, builds the container from
 * createParentView, reuses or creates the TitleBar, and appends the view from the abstract
 * onCreateView(LayoutInflater). When haveDefaultTitle is false, that view is returned unwrapped
 * and no title bar exists. onSaveInstanceState writes the params' ext entries as prefixed strings
 * plus a key list, which onRestoreEnterParams reads back.
 */
package com.pingan.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pingan.base.activity.widget.TitleBar;
import com.pingan.base.activity.widget.TitleItem;
import com.pingan.base.bridge.BridgeRegistry;
import com.pingan.base.util.CollectionUtils;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.R;
import com.pingan.common.core.base.ShareParam;
import com.pingan.common.core.bean.EnterParams;
import com.pingan.common.core.bean.ShareEvent;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.share.listener.ShareListener;
import com.pingan.component.share.ShareUtils;
import com.pingan.jar.utils.common.CommonUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 所有Fragment建议都继承该类， mStrLoading 表示菊花提示文字 showToastMsg(String msg)表示弹出提示信息
 *
 */
public abstract class BaseTitleFragment extends BaseFragment
    implements ShareListener {

    private TitleBar  mTitleBar;
    protected String  mTitle;

    /**
     * Key of the list of saved param names; each value sits under BUNDLE_SAVE_PRE followed by its
     * name.
     */
    private static final String BUNDLE_SAVE_KEYS = "com.pingan.base.activity.BUNDLE_SAVE_KEYS";
    private static final String BUNDLE_SAVE_PRE = "com.pingan.base.activity.BUNDLE_SAVE_PRE";
    private EnterParams         mParams;


    public ViewGroup createParentView(LayoutInflater inflater) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }


    /**
     * Created lazily, so never null; setParams and onRestoreEnterParams both fill this same
     * object.
     */
    public EnterParams getParams() {
        if (mParams == null) {
            mParams = EnterParams.create();
        }

        return mParams;
    }

    public TitleBar getTitleBar() {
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

    public void initTitleBar(TitleBar titleBar) {
        titleBar.setWhiteDefault(new FastTitleClickListener(this));
        titleBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Saved params are merged before the subclass builds its view, so
        // onCreateView(LayoutInflater) can read them.
        onRestoreEnterParams(savedInstanceState);
        if (haveDefaultTitle()) {
            ViewGroup contentMain = createParentView(inflater);
            if (null == contentMain) {
                ZNLog.e(TAG, "onCreateView() called : contentMain==null 父视图不能为空");
                return null;
            }

            // A container from an overridden createParentView may already hold a TitleBar with
            // this id; otherwise a new one is added at title height.
            mTitleBar = (TitleBar) contentMain.findViewById(R.id.zn_sdk_header_layout);
            if(mTitleBar == null){
                mTitleBar = new TitleBar(getActivity());
                mTitleBar.setId(R.id.zn_sdk_header_layout);
                contentMain.addView(mTitleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils
                        .dp2pixFromDimens(getActivity(), R.dimen.zn_sdk_base_title_height)));
            }
            initTitleBar(mTitleBar);
            View contentView = onCreateView(inflater);
            // A null subclass view leaves only the title bar in the container.
            if (contentView == null) {
                return contentMain;
            }
            if (contentMain instanceof LinearLayout) {
                contentMain.addView(contentView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // Other containers get the content at index 0, beneath the title bar in drawing
                // order.
                contentMain.addView(contentView, 0);
            }

            return contentMain;
        } else {
            // Here mTitleBar stays null, so the setBase methods and setLineVisibility need
            // haveDefaultTitle to be true; showBaseTitleBar and hideBaseTitleBar check for null.
            return onCreateView(inflater);
        }
    }

    public abstract View onCreateView(LayoutInflater inflater);

    public boolean haveDefaultTitle() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered with the view; a later onResume registers again.
        if (enableShare()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean enableShare() {
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (enableShare()) {
            // onResume runs each time the fragment resumes, and EventBus rejects a second
            // registration, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    public void onTitleClick(View view) {
        // Back hides the keyboard and then calls finish(); ids other than the four handled here
        // are ignored.
        if (view.getId() == R.id.zn_sdk_header_back) {
            CommonUtil.shrinkKeyboard(getActivity());
            finish();
        } else if (view.getId() == R.id.zn_sdk_header_right_1
                || view.getId() == R.id.zn_sdk_title_search_content) { // 搜索按钮
            gotoSearch();
        } else if (view.getId() == R.id.zn_sdk_header_right_2) {
            BridgeRegistry.getInstance().getHostBridge().openSecondaryEntry(getActivity(),false);
        }

    }

    public TitleItem setBaseImg(int id,int resouId,int baseline){
        return mTitleBar.setItemImage(id,resouId,SizeUtils.dp2pix(getActivity(),baseline));
    }

    public TitleItem setBaseTextVisibility(int id,int visibility){
        return mTitleBar.setItemTextVisibility(id,visibility);

    }

    public TitleItem setBaseImgVisibility(int id,int visibility){
        return mTitleBar.setItemImageVisibility(id,visibility);

    }
    public TitleItem setBaseVisibility(int id,int visibility){
        return mTitleBar.setItemVisibility(id,visibility);
    }

    public TitleItem setBaseText(int id,String txt){
        return mTitleBar.setItemText(id,txt);
    }

    public void setLineVisibility(int visibility) {
        View lineView = mTitleBar.findViewById(R.id.zn_sdk_header_line);
        if (lineView != null) {
            lineView.setVisibility(visibility);
        }
    }

    public TitleItem setBaseTile(String txt){
        return setBaseText(R.id.zn_sdk_header_title,txt);
    }

    private void onRestoreEnterParams(Bundle savedInstanceState) {
        if (savedInstanceState == null ||
                !savedInstanceState.containsKey(BUNDLE_SAVE_KEYS)) {
            return;
        }

        // Only listed keys are restored, and a key already in the params is kept, so params set
        // before the view is created win. Example: list ["id"] with "id" absent adds the string
        // stored under BUNDLE_SAVE_PRE + "id".
        ArrayList<CharSequence> keys = savedInstanceState.getCharSequenceArrayList(BUNDLE_SAVE_KEYS);
        if (CollectionUtils.isEmpty(keys)) {
            return;
        }

        for (CharSequence key : keys) {
            String prePutKey = BUNDLE_SAVE_PRE + key;

            if (savedInstanceState.containsKey(prePutKey) &&
                    !getParams().containsKey(key.toString())) {
                getParams().add(key.toString(), savedInstanceState.getString(prePutKey));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Missing or empty params write nothing, so restore finds no key list and returns early.
        if (mParams != null && mParams.getExt() != null && mParams.getExt().size() != 0) {
            Iterator<String> iterator = mParams.getExt().keySet().iterator();

            ArrayList<CharSequence> keys = new ArrayList<>();

            while (iterator.hasNext()) {
                String key = iterator.next();
                keys.add(key);
                // Values go through getExtStr and come back through getString as Strings: ext
                // {"id": "7"} becomes BUNDLE_SAVE_PRE + "id" = "7" plus key list ["id"].
                outState.putString(BUNDLE_SAVE_PRE + key, mParams.getExtStr(key));
            }

            outState.putCharSequenceArrayList(BUNDLE_SAVE_KEYS, keys);
        }
    }

    public void setParams(EnterParams params) {
        if (params == null) {
            return;
        }

        // An existing object takes the new ext entries through addAll; otherwise the passed object
        // itself becomes the params. A null argument changes nothing.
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

    public void showShareDialog(ShareParam param){
        // This fragment is the ShareListener, so shareBegin and shareEnd below receive the
        // callbacks.
        ShareUtils.showCommon(getContext(),param,from, this);
    }

    public TitleItem setBaseText(int id,String txt,int color,int psdSize){
        return mTitleBar.setItemTextStyled(id,txt,color,psdSize);
    }

    public void onEventMainThread(ShareEvent event){

    }

    @Override
    public void shareBegin() {

    }

    @Override
    public void shareEnd() {

    }
}
