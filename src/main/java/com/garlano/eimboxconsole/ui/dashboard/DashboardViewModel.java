/*
 * Holds a fixed string in a static LiveData shared by every instance and by the static getter.
 * Each new instance replaces that holder with a fresh one.
 */
package com.garlano.eimboxconsole.ui.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DashboardViewModel extends ViewModel {
    private static MutableLiveData<String> mText;
    public DashboardViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("33333");

    }

    public static LiveData<String> getText() {
        return mText;
    }
}
