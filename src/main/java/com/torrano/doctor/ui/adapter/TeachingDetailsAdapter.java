/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.torrano.doctor.ui.adapter;

public class TeachingDetailsAdapter {
}
