/*
 * EditText that reports delete presses to a listener through a wrapped input connection, covering
 * keyboards that send either a DEL key event or a one-character deleteSurroundingText. A DEL
 * key-down goes to the listener and is not forwarded to the wrapped connection; other events pass
 * through. The listener receives this EditText, so one listener can serve several fields.
 */
package com.dorsatia.vntaxi.ui.custom.otp;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class MDEditText extends EditText {
    private static final String TAG = "MDEditText";
    private DelKeySpaceListener delkeyListener;
    public MDEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Each connection the keyboard opens is wrapped; mutable true allows the wrapper's target
        // to be replaced later.
        return new MDInputConnection(connection, true);
    }

    public class MDInputConnection extends InputConnectionWrapper{

        public MDInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            Log.d(TAG, "sendKeyEvent");
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL){
                // With no listener set, the key-down is still dropped.
                if (delkeyListener != null){
                    delkeyListener.onDelKey(MDEditText.this);
                }
                return false;
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Some keyboards delete via this call instead of a key event; route it through sendKeyEvent
            if (beforeLength == 1 && afterLength == 0){
                // The key-down returns false, so the && stops there: the key-up is never sent and
                // the call returns false.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public void setOnDelKey(DelKeySpaceListener listener){
        this.delkeyListener = listener;
    }

    public interface DelKeySpaceListener{
        void onDelKey(View view);
    }
}
