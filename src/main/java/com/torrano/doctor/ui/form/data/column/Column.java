/*
 * Wraps one annotated field: SmartTable creates one Column per field, sorts them by id, and calls
 * getValue both when measuring widths and when drawing cells.
 */
package com.torrano.doctor.ui.form.data.column;

import java.lang.reflect.Field;

/**
 * 表格的一列：由带 @SmartColumn 的字段生成，取值时读该字段。
 */
public class Column {

    private final int id;
    private final String name;
    private final String parent;
    private final int width;
    private final int minHeight;
    private final Field field;

    public Column(int id, String name, String parent, int width, int minHeight, Field field) {
        this.id = id;
        this.name = name;
        this.parent = parent;
        this.width = width;
        this.minHeight = minHeight;
        this.field = field;
        // Made accessible once here so getValue can read private fields.
        this.field.setAccessible(true);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParent() {
        return parent;
    }

    /**
     * 最小列宽（dp）
     */
    public int getWidth() {
        return width;
    }

    /**
     * 行的最小高度（dp）
     */
    public int getMinHeight() {
        return minHeight;
    }

    /**
     * 该列在一行数据里的文字，null 为空串
     */
    public String getValue(Object data) {
        try {
            // Both a null field value and an access failure become an empty string, so callers
            // never receive null.
            Object value = field.get(data);
            return value == null ? "" : String.valueOf(value);
        } catch (IllegalAccessException e) {
            return "";
        }
    }
}
