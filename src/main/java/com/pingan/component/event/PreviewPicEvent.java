/*
 * Carries a request to preview images: a Context, a list of absolute paths, a flag left for the
 * receiver to interpret, and an index. All four are set once in the constructor; the list is held
 * by reference, and the index is not checked against its size.
 */
package com.pingan.component.event;

import android.content.Context;

import java.util.List;

/**
 * 描述：发广播用来预览图片
 */
public class PreviewPicEvent extends ComponentEvent {

    private Context mContext;
    private List<String> mAbsolutePath;
    private int mFlag;
    private int mIndex;


    public PreviewPicEvent(Context context,List<String> absolutePath,int flag,int index){
        mContext = context;
        mAbsolutePath = absolutePath;
        mFlag = flag;
        mIndex  =index;
    }

    public List<String> getAbsolutePath() {
        return mAbsolutePath;
    }

    public Context getContext() {
        return mContext;
    }

    public int getFlag() {
        return mFlag;
    }

    public int getIndex() {
        return mIndex;
    }
}
