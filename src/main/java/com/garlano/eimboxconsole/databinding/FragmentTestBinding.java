/*
 * Connects the fragment_test layout to typed view references. Both inflate methods build the view
 * tree from that layout and pass its root to bind. bind looks up the progress bar, swipe-refresh
 * layout, text view and web view by id, then stores them with the root in final fields set once by
 * the private constructor. A caller keeps the returned object and reaches the views through those
 * fields, with getRoot giving the top RelativeLayout.
 */
package com.garlano.eimboxconsole.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlano.eimboxconsole.R;

public final class FragmentTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView valg;

  @NonNull
  public final WebView wb;

  private FragmentTestBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pb,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView valg, @NonNull WebView wb) {
    this.rootView = rootView;
    this.pb = pb;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.valg = valg;
    this.wb = wb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build the root's layout params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params are resolved against it, but attaching is done by
    // addView below; attachToParent true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup sets id before its null test, so a break leaves id on the first missing view in
    // the order pb, swipe_refresh_layout, valg, wb, and later views are never searched.
    missingId: {
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.valg;
      TextView valg = ViewBindings.findChildViewById(rootView, id);
      if (valg == null) {
        break missingId;
      }

      id = R.id.wb;
      WebView wb = ViewBindings.findChildViewById(rootView, id);
      if (wb == null) {
        break missingId;
      }

      // If the given root is not a RelativeLayout, the cast throws ClassCastException.
      return new FragmentTestBinding((RelativeLayout) rootView, pb, swipeRefreshLayout, valg, wb);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so a layout
    // missing both valg and wb reports only id/valg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
