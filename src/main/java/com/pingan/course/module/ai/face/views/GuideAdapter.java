/*
 * Pager adapter for a three-page guide, each page an inflated layout with one image and one
 * caption. instantiateItem builds a page from the two resource arrays at the same index, adds it
 * to the container and returns it as the page key. isViewFromObject and destroyItem then match and
 * remove that key.
 */
package com.pingan.course.module.ai.face.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.core.R;

public class GuideAdapter extends PagerAdapter {

    private LayoutInflater mLayoutInflater;

    /**
     * Image and caption arrays are read at the same position, so they must keep the same length
     * and order; getCount uses only this one.
     */
    private int[] mResArray = new int[]{R.drawable.zn_sdk_face_capture_guide_step_1,
            R.drawable.zn_sdk_face_capture_guide_step_2,
            R.drawable.zn_sdk_face_capture_guide_step_3};

    private int[] mStrArray = new int[]{R.string.zn_sdk_face_capture_guide_step_1,
            R.string.zn_sdk_face_capture_guide_step_2,
            R.string.zn_sdk_face_capture_guide_step_3};

    public GuideAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Casting the key to LinearLayout means the item layout's root must be a LinearLayout, or
        // this and destroyItem throw ClassCastException.
        return view == (LinearLayout) object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.zn_sdk_face_capture_guide_item, container, false);
        ((ImageView)view.findViewById(R.id.zn_sdk_image)).setImageResource(mResArray[position]);
        ((TextView)view.findViewById(R.id.zn_sdk_text)).setText(mStrArray[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return mResArray.length;
    }
}
