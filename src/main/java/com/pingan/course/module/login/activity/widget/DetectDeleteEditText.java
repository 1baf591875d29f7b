/*
 * EditText that reports delete-key presses to a listener, including deletes that a soft keyboard
 * sends as text edits rather than key events. The wrapped input connection turns a one-character
 * backward deleteSurroundingText into DEL key events. sendKeyEvent then removes the last character
 * itself, moves the cursor to the end and passes the old and new lengths to the
 * DelKeyEventListener.
 */
package com.pingan.course.module.login.activity.widget;

import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 功能：实现可以监听点击删除建的自定义EditText， 主要在于 oCreateInputConnection 这个方法的重写
 */
public class DetectDeleteEditText extends EditText {

    private DelKeyEventListener delKeyListener;

    public DetectDeleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DetectDeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetectDeleteEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new DeleteKeyConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public void setDelKeyEventListener(DelKeyEventListener listener) {
        this.delKeyListener = listener;
    }

    public interface DelKeyEventListener {
        void onDelKey(EditText box, int oldLength, int newLength);
    }

    private class DeleteKeyConnection extends InputConnectionWrapper {

        public DeleteKeyConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            boolean res = false;
            // Only a single character before the cursor counts as a delete press, so calls such as
            // (2, 0) or (0, 1) go straight to the default deletion. sendKeyEvent returns false for
            // the down event, so the && stops there and the up event is never sent.
            if (beforeLength == 1 && afterLength == 0) {//这里只监听点击删除按钮
                res = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                res = super.deleteSurroundingText(beforeLength, afterLength);
            }
            return res;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {

                String currentText = getText().toString();
                int oldLength = currentText.length();
                // 文本不为空时删除最后一个字符，并把光标移到末尾
                if (currentText.length() > 0) {
                    // The last character is removed wherever the cursor sits. For example, "1234"
                    // becomes "123", giving lengths 4 and 3.
                    String newText = currentText.substring(0, currentText.length() - 1);
                    setText(newText);
                    Selection.setSelection(getText(), newText.length());
                }

                // Both are 0 only when the box was already empty.
                int newLength = getText().length();

                if (null != delKeyListener) {
                    delKeyListener.onDelKey(DetectDeleteEditText.this, oldLength, newLength);
                }
                // Returning false without calling super keeps the DEL press from reaching the
                // wrapped connection, so the text is not shortened a second time.
                return false;
            }
            return super.sendKeyEvent(event);
        }
    }
}
