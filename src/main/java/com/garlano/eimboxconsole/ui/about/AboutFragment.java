/*
 * Shows a fixed layout for the about screen. onCreateView inflates it without attaching it to the
 * container, because the fragment manager adds the view itself. Once the host activity exists, the
 * fragment fetches an AboutViewModel scoped to itself, so the same instance survives configuration
 * changes.
 */
package com.garlano.eimboxconsole.ui.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.eimboxconsole.R;

public class AboutFragment extends Fragment {

    private AboutViewModel mViewModel;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(AboutViewModel.class);
    }

}
