/*
 * Click handler that hides the soft keyboard via CommonUtil for the fragment's activity, then
 * calls finish on the held PublicBaseFragment.
 */
package com.pingan.base.activity;

import android.view.View;

import com.pingan.jar.utils.common.CommonUtil;

class CloseClickListener implements View.OnClickListener{
        final PublicBaseFragment f;
        CloseClickListener(PublicBaseFragment fragment){
            f = fragment;
        }
        @Override
        public void onClick(View v) {
            CommonUtil.shrinkKeyboard(f.getActivity());
            f.finish();
        }
    }
