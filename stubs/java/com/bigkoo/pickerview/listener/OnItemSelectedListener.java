/** Stand-in for PickerView's OnItemSelectedListener. */
package com.bigkoo.pickerview.listener;

/** Hears the item a WheelView settled on after the user moved it. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
