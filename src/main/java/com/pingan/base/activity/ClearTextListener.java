/*
 * Touch handler that empties the fragment's search field when a finger lifts inside a strip along
 * the view's right edge.
 */
package com.pingan.base.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class ClearTextListener implements View.OnTouchListener{

        final PublicBaseFragment f ;

        final int clearPadding;

        ClearTextListener(PublicBaseFragment fragment,int clearPadding){
            f =fragment;
            this.clearPadding = clearPadding;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();

                // The strip is 20 px plus twice clearPadding wide. For example, width 300 and
                // clearPadding 10 accept x above 260. True (consumed) is returned only when text
                // was actually cleared; an empty field or any other touch falls through.
                if (x > v.getWidth() - 20 - clearPadding * 2) {
                    if (TextUtils.isEmpty(f.getSearchEdit().getText())) {
                        return false;
                    }
                    f.getSearchEdit().setText("");

                    return true;
                }
            }

            return false;
        }
    }
