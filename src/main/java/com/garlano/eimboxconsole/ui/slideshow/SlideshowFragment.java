/*
 * Displays one message supplied by SlideshowViewModel. The layout is inflated through view
 * binding, and the model's LiveData is observed with the view lifecycle owner. Every value it
 * emits becomes the text of the slideshow text view.
 */
package com.garlano.eimboxconsole.ui.slideshow;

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

import com.garlano.eimboxconsole.databinding.FragmentSlideshowBinding;

public class SlideshowFragment extends Fragment {

    private FragmentSlideshowBinding binding;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        SlideshowViewModel slideshowViewModel =
                new ViewModelProvider(this).get(SlideshowViewModel.class);

        binding = FragmentSlideshowBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        final TextView textView = binding.textSlideshow;
        // The observer is tied to the view's lifecycle rather than the fragment's, so it is
        // removed together with the view and cannot touch a destroyed TextView.
        slideshowViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });
        return root;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped after the view is destroyed so no stale view tree stays
        // referenced while the fragment waits to be shown again.
        binding = null;
    }
}
