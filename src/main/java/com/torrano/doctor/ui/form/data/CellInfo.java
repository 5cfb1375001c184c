/*
 * Mutable value object that the table builds for each content cell on every draw and passes to the
 * background format.
 */
package com.torrano.doctor.ui.form.data;

import com.torrano.doctor.ui.form.data.column.Column;

/**
 * 一个内容格子的信息：col 列下标（从 0 起），row 行下标，value 文字，data 这一行的数据，column 所在列。
 */
public class CellInfo {
    public int col;
    public int row;
    public String value;
    public Object data;
    public Column column;

    public CellInfo(Column column, int col, int row, String value, Object data) {
        this.column = column;
        this.col = col;
        this.row = row;
        this.value = value;
        this.data = data;
    }
}
