/*
 * Sets an EditText's hint with a size span over the whole hint text, so the hint can have a
 * different size from typed text.
 */
package cn.midelor.enterprise.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

/**
 * 输入框提示文字的字号。
 */
public class EditTextUtil {

    public static void setHintTextSize(EditText editText, String hint, int sizeSp) {
        SpannableString ss = new SpannableString(hint);
        // The true flag makes AbsoluteSizeSpan read the size as dp.
        ss.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }
}
