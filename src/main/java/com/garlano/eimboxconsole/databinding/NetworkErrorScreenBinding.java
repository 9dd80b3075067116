/*
 * Binds the network_error_screen layout. Its root RelativeLayout is also exposed as
 * errorScreenContainer, and retryButton is the only child looked up by id. inflate creates the
 * tree; bind checks for the button and throws a NullPointerException naming its id if the button
 * is absent.
 */
package com.garlano.eimboxconsole.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlano.eimboxconsole.R;

public final class NetworkErrorScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout errorScreenContainer;

  @NonNull
  public final Button retryButton;

  private NetworkErrorScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout errorScreenContainer, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.errorScreenContainer = errorScreenContainer;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_error_screen, parent, false);
    // attachToParent true requires a non-null parent; the view is added only after inflation,
    // which itself never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorScreenBinding bind(@NonNull View rootView) {
    // The container is the root view itself, not a child found by id, so errorScreenContainer and
    // getRoot return the same object; a root of another type throws ClassCastException here.
    RelativeLayout errorScreenContainer = (RelativeLayout) rootView;

    // With a single required child, no labelled block is needed, and the one null test reports
    // retry_button directly.
    Button retryButton = ViewBindings.findChildViewById(rootView, R.id.retry_button);
    if (retryButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.retry_button);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new NetworkErrorScreenBinding((RelativeLayout) rootView, errorScreenContainer,
        retryButton);
  }
}
