/*
 * Displays a single message from GalleryViewModel. The view is inflated with view binding, and the
 * model's text LiveData is observed against the view lifecycle. Each value it delivers is written
 * into the gallery text view.
 */
package com.garlano.eimboxconsole.ui.gallery;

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

import com.garlano.eimboxconsole.databinding.FragmentGalleryBinding;

public class GalleryFragment extends Fragment {

    private FragmentGalleryBinding binding;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        GalleryViewModel galleryViewModel =
                new ViewModelProvider(this).get(GalleryViewModel.class);

        binding = FragmentGalleryBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        final TextView textView = binding.textGallery;
        // Bound to getViewLifecycleOwner so the observer stops with the view; LiveData delivers
        // the current value on subscribing, so the text appears at once.
        galleryViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });
        return root;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the binding after super.onDestroyView drops the references to views that are
        // gone, since the fragment can outlive its view.
        binding = null;
    }
}
