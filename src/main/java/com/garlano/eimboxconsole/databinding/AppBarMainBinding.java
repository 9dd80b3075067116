/*
 * Wraps an already inflated app bar layout. bind finds its one required child, the toolbar, and
 * keeps it with the root, so callers reach both through fields instead of looking them up again.
 * There is no inflate method here, so the caller must inflate the layout and pass its root in.
 */
package com.garlano.eimboxconsole.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlano.eimboxconsole.R;

/**
 * Binds app_bar_main, the layout that activity_main includes; MainActivity uses its toolbar as the
 * action bar.
 */
public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    int id;
    // If the toolbar is absent, the code breaks out of this block to the throw below, whose
    // message names the missing resource. The root is cast to CoordinatorLayout, so any other root
    // type fails with ClassCastException.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarMainBinding((CoordinatorLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
