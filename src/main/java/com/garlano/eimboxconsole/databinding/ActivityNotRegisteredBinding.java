/*
 * Binds the activity_not_registered layout, a ConstraintLayout root with four required children: a
 * MaterialButton, a MaterialCardView and two TextViews. Either inflate overload produces the tree
 * and passes its root to bind. bind looks up btnBackToLogin, cardLogo, tvBengali and tvEnglish in
 * that order and builds the instance only if all four are present.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityNotRegisteredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBackToLogin;

  @NonNull
  public final MaterialCardView cardLogo;

  @NonNull
  public final TextView tvBengali;

  @NonNull
  public final TextView tvEnglish;

  /**
   * Private; bind is its only caller, so each argument has already been found.
   */
  private ActivityNotRegisteredBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBackToLogin, @NonNull MaterialCardView cardLogo,
      @NonNull TextView tvBengali, @NonNull TextView tvEnglish) {
    this.rootView = rootView;
    this.btnBackToLogin = btnBackToLogin;
    this.cardLogo = cardLogo;
    this.tvBengali = tvBengali;
    this.tvEnglish = tvEnglish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotRegisteredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root; the later addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_not_registered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotRegisteredBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the error path after the block reports exactly the
    // lookup that failed. With tvBengali absent, for example, the message names tvBengali and
    // tvEnglish is never searched.
    missingId: {
      id = R.id.btnBackToLogin;
      MaterialButton btnBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToLogin == null) {
        break missingId;
      }

      id = R.id.cardLogo;
      MaterialCardView cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.tvBengali;
      TextView tvBengali = ViewBindings.findChildViewById(rootView, id);
      if (tvBengali == null) {
        break missingId;
      }

      id = R.id.tvEnglish;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityNotRegisteredBinding((ConstraintLayout) rootView, btnBackToLogin, cardLogo,
          tvBengali, tvEnglish);
    }
    // The full resource name of the failing id becomes the text of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
