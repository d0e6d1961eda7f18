/*
 * Adapts TextWatcher to a two-method callback set through setOnTextChanaged. onTextChanged goes to
 * onExecute, afterTextChanged goes to onAfterTextChanged, and beforeTextChanged is ignored. Until
 * a callback is set, or after it is set to null, changes are dropped.
 */
package cn.midelor.enterprise.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands text changes to an OnTextChanged.
 */
public class EditTextWatcher implements TextWatcher {
    private OnTextChanged onTextChanged;
    
    /**
     * Replaces any earlier callback; passing null stops forwarding.
     */
    public void setOnTextChanaged(OnTextChanged onTextChanged) {
        this.onTextChanged = onTextChanged;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (onTextChanged != null) {
            onTextChanged.onExecute(s, start, before, count);
        }
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        if (onTextChanged != null) {
            // s is the live Editable, and changing it inside this callback makes the watcher fire
            // again.
            onTextChanged.onAfterTextChanged(s);
        }
    }
    
    public interface OnTextChanged {
        void onExecute(CharSequence s, int start, int before, int count);
        
        void onAfterTextChanged(Editable s);
    }
}
