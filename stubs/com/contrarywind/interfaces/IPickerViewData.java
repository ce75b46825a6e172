// Stand-in for Android-PickerView's wheelview (not served here).
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
