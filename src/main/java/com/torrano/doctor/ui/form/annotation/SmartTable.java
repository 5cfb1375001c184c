/*
 * Runtime class annotation read from the first row's class in setData; a missing annotation or
 * empty name means no title band is drawn.
 */
package com.torrano.doctor.ui.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在一行数据的类上：name 为表格标题。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SmartTable {
    String name();
}
