/** Stand-in for PickerView's ArrayWheelAdapter: the items of a WheelView, from a list. */
package com.bigkoo.pickerview.adapter;

import java.util.List;

/**
 * Items shown by a WheelView; each is shown by its toString().
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return "";
    }
}
