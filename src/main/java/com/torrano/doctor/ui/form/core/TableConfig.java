/*
 * Holds the table's display options as plain mutable fields that SmartTable reads on every measure
 * and draw pass. The setters only store values and return this, so changes appear the next time
 * the view is measured or redrawn. By default all three optional bands are shown, the minimum
 * width is 0 so nothing is widened, and no content format is set.
 */
package com.torrano.doctor.ui.form.core;

import com.torrano.doctor.ui.form.data.CellInfo;
import com.torrano.doctor.ui.form.data.format.bg.BaseCellBackgroundFormat;

/**
 * 表格设置，设置方法都返回自身，可以连写。
 */
public class TableConfig {

    /**
     * Compared after subtracting the row-number strip width, so it bounds the whole table
     * including that strip.
     */
    private int minTableWidth;
    /**
     * Null means content cells get the default text colour with no fill or image.
     */
    private BaseCellBackgroundFormat<CellInfo> contentCellBackgroundFormat;
    private boolean showXSequence = true;
    private boolean showYSequence = true;
    private boolean showTableTitle = true;

    /**
     * 表格最小宽度（像素），列宽不够时按比例放宽
     */
    public TableConfig setMinTableWidth(int minTableWidth) {
        this.minTableWidth = minTableWidth;
        return this;
    }

    public int getMinTableWidth() {
        return minTableWidth;
    }

    public TableConfig setContentCellBackgroundFormat(BaseCellBackgroundFormat<CellInfo> format) {
        this.contentCellBackgroundFormat = format;
        return this;
    }

    public BaseCellBackgroundFormat<CellInfo> getContentCellBackgroundFormat() {
        return contentCellBackgroundFormat;
    }

    /**
     * 是否显示表头上方的列序号（A、B、C…）
     */
    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        return this;
    }

    public boolean isShowXSequence() {
        return showXSequence;
    }

    /**
     * 是否显示左侧的行序号（1、2、3…）
     */
    public TableConfig setShowYSequence(boolean showYSequence) {
        this.showYSequence = showYSequence;
        return this;
    }

    public boolean isShowYSequence() {
        return showYSequence;
    }

    /**
     * 是否显示表格标题（@SmartTable 的 name）
     */
    public TableConfig setShowTableTitle(boolean showTableTitle) {
        this.showTableTitle = showTableTitle;
        return this;
    }

    public boolean isShowTableTitle() {
        return showTableTitle;
    }
}
