/*
 * Keeps an EditText holding a decimal amount while typing: at most two digits after the point, a
 * lone point becomes "0.", and a leading zero before a digit is dropped.
 */
package com.telbetia.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CustomTextWatcher implements TextWatcher {

    private EditText editText;

    public CustomTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Digits after the point are length minus one minus the point's index; for "1.234"
            // that is 3, so the text is cut to index plus 3 characters, "1.23".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 2+1);
                editText.setText(s);
                editText.setSelection(editText.getText().length());
            }
        }
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(1, s.length()));
                editText.setSelection(editText.getText().length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
