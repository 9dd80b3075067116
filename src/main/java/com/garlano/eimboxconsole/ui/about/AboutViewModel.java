/*
 * Lifecycle-aware holder with no state of its own, obtained per fragment by the about screen.
 */
package com.garlano.eimboxconsole.ui.about;

import androidx.lifecycle.ViewModel;

public class AboutViewModel extends ViewModel {

    public AboutViewModel() {

    }

}
