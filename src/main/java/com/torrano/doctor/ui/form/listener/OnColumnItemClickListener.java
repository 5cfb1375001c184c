/*
 * Called from the table's tap handling, before performClick, with the tapped cell's column and
 * row.
 */
package com.torrano.doctor.ui.form.listener;

import com.torrano.doctor.ui.form.data.column.Column;

/**
 * 点击内容格子：column 所在列，value 格子文字，data 这一行的数据，position 行下标。
 */
public interface OnColumnItemClickListener<T> {
    void onClick(Column column, String value, T data, int position);
}
