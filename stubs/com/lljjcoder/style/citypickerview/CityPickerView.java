// Stand-in for CityPickerView (com.lljjcoder.style.citypickerview): holds the context it is initialised with; the app only calls init.
package com.lljjcoder.style.citypickerview;

import android.content.Context;

public class CityPickerView {
    private Context context;

    public CityPickerView() {
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
