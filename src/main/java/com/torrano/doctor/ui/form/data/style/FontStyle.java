/*
 * Process-wide static setting read by every table's computeTable; a change applies the next time
 * each table measures or draws.
 */
package com.torrano.doctor.ui.form.data.style;

/**
 * 表格文字样式。默认字号对所有表格生效，0 表示未设置（表格用 13sp）。
 */
public class FontStyle {

    private static int defaultTextSize = 0;

    /**
     * 默认字号（像素）
     */
    public static void setDefaultTextSize(int textSize) {
        defaultTextSize = textSize;
    }

    public static int getDefaultTextSize() {
        return defaultTextSize;
    }
}
