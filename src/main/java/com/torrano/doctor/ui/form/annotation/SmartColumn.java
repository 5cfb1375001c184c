/*
 * Runtime field annotation that the table view reads by reflection, turning each annotated field
 * into one column; an empty parent leaves the column without an upper header.
 */
package com.torrano.doctor.ui.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在字段上，表示表格的一列。
 * id：列的编号，列按 id 从小到大排列，点击回调里 column.getId() 即此值；
 * name：列名；parent：上一级表头（相邻的同名 parent 合并成一格），空为没有；
 * width：最小列宽（dp）；minHeight：行的最小高度（dp）。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SmartColumn {
    int id() default 0;

    String name() default "";

    String parent() default "";

    int width() default 0;

    int minHeight() default 0;
}
