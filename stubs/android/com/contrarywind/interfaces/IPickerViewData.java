// Stand-in for Android-PickerView, written for this project: an item that gives the text shown for it in the picker.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
