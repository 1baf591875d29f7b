// Stand-in for GridPasswordView (com.jungly:gridpasswordview, not served); only the members this code calls.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A six-digit code field: reports each change, and the whole code once all six are typed. */
public class GridPasswordView extends LinearLayout {
    private static final int LENGTH = 6;
    private final EditText mInput;
    private OnPasswordChangedListener mListener;

    public interface OnPasswordChangedListener {
        void onTextChanged(String text);

        void onInputFinish(String text);
    }

    /**
     * Ignores attrs: the length is fixed at six and the digits show unmasked in one EditText,
     * where the library reads its length and mask from attributes and draws a grid of cells.
     */
    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (mListener == null) return;
                mListener.onTextChanged(s.toString());
                if (s.length() == LENGTH) mListener.onInputFinish(s.toString());
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    public String getPassWord() {
        return mInput.getText().toString();
    }

    /** Empties the field. */
    public void clearPassword() {
        mInput.setText("");
    }

    /** Focuses the field and shows the keyboard (called by reflection). */
    private void forceInputViewGetFocus() {
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
