/*
 * Inflates or wraps the dashboard fragment layout and checks for its single required child, giving
 * the fragment the root and the text view as typed fields. inflate always creates the view
 * detached, adds it to the parent only if asked, then hands it to bind. bind does the lookup and
 * the cast of the root.
 */
package com.garlano.eimboxconsole.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlano.eimboxconsole.R;

/**
 * Binds fragment_dashboard, whose one text view shows the text of DashboardViewModel.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textHomes;

  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textHomes) {
    this.rootView = rootView;
    this.textHomes = textHomes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than the parent.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // When the text view is absent, the code breaks to the throw below, whose message carries the
    // full resource name instead of a bare number.
    missingId: {
      id = R.id.text_homes;
      TextView textHomes = ViewBindings.findChildViewById(rootView, id);
      if (textHomes == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((ConstraintLayout) rootView, textHomes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
