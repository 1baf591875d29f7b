/*
 * Activity base that puts the content it is given into a vertical LinearLayout whose first child
 * is a white TitleBar, and handles back, search and secondary-entry clicks on it. Every
 * setContentView overload ends in the final two-argument one, which builds the container and title
 * bar on the first call and swaps the content on later calls. When enableShare is true, EventBus
 * registration happens in onResume and unregistration in onDestroy, with
 * onEventMainThread(ShareEvent) as the subscriber hook.
 */
package com.pingan.base.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pingan.base.activity.widget.TitleBar;
import com.pingan.base.activity.widget.TitleItem;
import com.pingan.base.bridge.BridgeRegistry;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.R;
import com.pingan.common.core.bean.ShareEvent;
import com.pingan.common.core.share.listener.ShareListener;
import com.pingan.jar.utils.common.CommonUtil;

import de.greenrobot.event.EventBus;

public class BaseTitleActivity extends BaseActivity implements ShareListener  {

    private TitleBar mTitleBar;

    private ViewGroup mParentView;

    private View mContentView;

    /**
     * An override may return another container; setContentView then inserts content at index 0
     * instead of appending it.
     */
    public ViewGroup createParentView(LayoutInflater inflater) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    public void gotoSearch(){
        BridgeRegistry.getInstance().getHostBridge().openSearch(this);
    }

    /**
     * Hook run once, right after the title bar is added; overriding it replaces the default white
     * style.
     */
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setWhiteDefault(new TitleClickListener(this));
        titleBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
            // onResume runs on each return to the foreground, and EventBus rejects a second
            // registration of the same object, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    public void onTitleClick(View view) {
        // Back hides the soft keyboard before finishing; ids other than the four handled here are
        // ignored.
        if (view.getId() == R.id.zn_sdk_header_back) {
            CommonUtil.shrinkKeyboard(this);
            finish();
        } else if (view.getId() == R.id.zn_sdk_header_right_1
                || view.getId() == R.id.zn_sdk_title_search_content) { // 搜索按钮
            gotoSearch();
        } else if (view.getId() == R.id.zn_sdk_header_right_2) {
            BridgeRegistry.getInstance().getHostBridge().openSecondaryEntry(this,false);
        }
    }

    public TitleItem setBaseImg(int id,int resouId,int baseline){
        // baseline is in dp and is converted to pixels. Like the other setBase methods, this needs
        // mTitleBar, which exists only after setContentView.
        return mTitleBar.setItemImage(id,resouId,SizeUtils.dp2pix(this,baseline));
    }

    public TitleItem setBaseText(int id,String txt){
        return mTitleBar.setItemText(id,txt);
    }

    public TitleItem setBaseTile(String txt){
        return setBaseText(R.id.zn_sdk_header_title,txt);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mParentView == null) {
            mParentView = createParentView(LayoutInflater.from(this));
        }

        if (mTitleBar == null) {
            mTitleBar = new TitleBar(this);
            mTitleBar.setId(R.id.zn_sdk_header_layout);
            mParentView.addView(mTitleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2pixFromDimens(this, R.dimen.zn_sdk_base_title_height)));
            initTitleBar(mTitleBar);
        }


        // A view that already has a parent is not added again, because adding a view that has a
        // parent throws. A new view takes the place of the previous content.
        if (view.getParent() == null) {
            if (mContentView != null) {
                mParentView.removeView(mContentView);
            }
            mContentView = view;
            // Index 0 puts content first in a custom container, under the title bar in drawing
            // order; -1 appends it after the title bar in the LinearLayout.
            int contentIndex = 0;
            if (mParentView instanceof LinearLayout) {
                contentIndex = -1;
            }
            // Content always gets MATCH_PARENT; the params argument applies to the container
            // instead.
            mParentView.addView(view, contentIndex, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The container is attached to the window only on the first call; later calls change only
        // its children.
        if (mParentView.getParent() == null) {
            super.setContentView(mParentView, params);
        }
    }

    public TitleItem setBaseText(int id,String txt,int color,int psdSize){
        return mTitleBar.setItemTextStyled(id,txt,color,psdSize);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null root drops the layout root's own layout params, which become
        // MATCH_PARENT.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null), null);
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
