/*
 * Implements the three TextWatcher callbacks as no-ops, so a subclass overrides only the ones it
 * needs before being passed to addTextChangedListener.
 */
package client.xiudian_overseas.base.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 的空实现，子类按需覆写。
 * 用 Java：子类覆写时参数写可空或非空的都有，Java 的平台类型都能接受。
 */
public class TextWatcherUtils implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
