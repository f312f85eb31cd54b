package com.telbetia.JGTool;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that drops what Utils.noContainsEmoji refuses (emoji and other characters outside
 * the basic plane) from what is typed or set.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (Utils.noContainsEmoji(String.valueOf(source.charAt(i)))) {
                kept.append(source.charAt(i));
            }
        }
        // null keeps the text as typed.
        return kept.length() == end - start ? null : kept.toString();
    }
}
