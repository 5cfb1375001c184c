/*
 * Appends one InputFilter after any filters already present, so emoji are stripped from every
 * insertion, whether typed or pasted. The filter walks the inserted text by code point and tests
 * each one against fixed Unicode ranges. It returns null to accept the text unchanged, or a copy
 * without the matching code points.
 */
package com.torrano.doctor.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.Toast;

/**
 * 不能输入表情的输入框：输入（或粘贴）的表情字符会被去掉，并提示一次。
 * 布局里设置的其他过滤（如 maxLength）保留。
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        initFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFilter();
    }

    private void initFilter() {
        // Runs after the super constructor, so filters from layout attributes already exist and
        // are kept in front of this one.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    private class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // kept stays null until the first emoji is found; it is then seeded with everything
            // before that emoji, and later non-emoji code points are appended. Text with no emoji
            // therefore allocates nothing.
            StringBuilder kept = null;
            int i = start;
            while (i < end) {
                // Stepping by code point keeps surrogate pairs together, so a character outside
                // the basic plane is either kept or dropped whole.
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                if (isEmoji(cp)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, i + len);
                }
                i += len;
            }
            if (kept == null) {
                // 没有表情，原样接受
                return null;
            }
            // One toast per filtered insertion that contained at least one emoji, however many
            // were removed.
            Toast.makeText(getContext(), "不支持输入表情", Toast.LENGTH_SHORT).show();
            return kept;
        }
    }

    /**
     * 是否表情字符：补充平面的符号与图形、杂项符号、装饰符号、变体选择符、零宽连接符等。
     */
    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0x231A && cp <= 0x231B)
                || (cp >= 0x23E9 && cp <= 0x23FA)
                || (cp >= 0xFE00 && cp <= 0xFE0F)
                || (cp >= 0xE0020 && cp <= 0xE007F)
                || cp == 0x200D
                || cp == 0x20E3
                || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
    }
}
