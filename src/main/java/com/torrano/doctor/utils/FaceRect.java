/*
 * Plain holder of two rectangles, two point arrays that start null, and a score; toString prints
 * only bound.
 */
package com.torrano.doctor.utils;

import android.graphics.Point;
import android.graphics.Rect;

public class FaceRect {

    public Rect bound=new Rect();
    public Rect raw_bound=new Rect();
    public Point[] point;
    public Point[] raw_point;
    public float score;
    @Override
    public String toString() {
        return bound.toString();
    }
}
