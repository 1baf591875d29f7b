/*
 * Focus handler that moves the search icon of the fragment's search field between its left and
 * right side, depending on focus and on whether a keyword is typed.
 */
package com.pingan.base.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.pingan.base.util.StringUtils;
import com.pingan.common.core.R;

 class SearchFocusListener implements View.OnFocusChangeListener{
        final PublicBaseFragment f;

        SearchFocusListener(PublicBaseFragment fragment){
            f = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Drawable drawable = f.getActivity().getResources().getDrawable(R.drawable.zn_sdk_ic_search);

            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The icon goes to the right only when focus is lost and the trimmed keyword is blank.
            // A focused or non-empty field shows it on the left, and the other sides are cleared
            // each time.
            if (!hasFocus && StringUtils.isBlank(f.getSearchKeyWord().trim())) {
                f.getSearchEdit().setCompoundDrawables(null, null, drawable, null);
            } else
                f.getSearchEdit().setCompoundDrawables(drawable, null, null, null);
        }

    }
