/*
 * Renders one text view whose content comes from DashboardViewModel. The layout is inflated
 * through view binding, the model's LiveData is observed, and each string it emits is copied into
 * the text view. The binding is held only while the view exists.
 */
package com.garlano.eimboxconsole.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.eimboxconsole.databinding.FragmentDashboardBinding;

public class DashboardFragment extends Fragment {

    private FragmentDashboardBinding binding;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        DashboardViewModel dashboardViewModel =
                new ViewModelProvider(this).get(DashboardViewModel.class);

        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        final TextView textView = binding.textHomes;
        // Observing with the view lifecycle owner rather than the fragment detaches the observer
        // when the view is destroyed, so the captured textView is never written after
        // onDestroyView.
        dashboardViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });

        return root;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding releases the old view hierarchy while the fragment instance itself
        // may live on, for example on the back stack.
        binding = null;
    }
}
