/*
 * Holds typed references to the views of the activity_debug_settings layout, whose root is a
 * RelativeLayout. Both inflate methods create the tree and end in bind, and a caller can also pass
 * an already inflated tree straight to bind. bind looks up each of the ten child views by id and
 * builds an instance only when every lookup succeeds, so every public field is non-null once an
 * object exists. A missing view aborts with a NullPointerException that names its id.
 */
package com.garlano.eimboxconsole.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlano.eimboxconsole.R;

public final class ActivityDebugSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to RelativeLayout so
   * callers get layout-specific methods without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button clearPrefsButton;

  @NonNull
  public final LinearLayout debugBlock;

  @NonNull
  public final LinearLayout footerToggle;

  @NonNull
  public final TextView instAddress;

  @NonNull
  public final TextView instEiin;

  @NonNull
  public final TextView instEmail;

  @NonNull
  public final ImageView instLogo;

  @NonNull
  public final TextView instName;

  @NonNull
  public final TextView instPhone;

  @NonNull
  public final TextView prefDisplay;

  /**
   * Private, so bind is the only way to obtain an instance, and bind passes only views it has
   * found.
   */
  private ActivityDebugSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button clearPrefsButton, @NonNull LinearLayout debugBlock,
      @NonNull LinearLayout footerToggle, @NonNull TextView instAddress,
      @NonNull TextView instEiin, @NonNull TextView instEmail, @NonNull ImageView instLogo,
      @NonNull TextView instName, @NonNull TextView instPhone, @NonNull TextView prefDisplay) {
    this.rootView = rootView;
    this.clearPrefsButton = clearPrefsButton;
    this.debugBlock = debugBlock;
    this.footerToggle = footerToggle;
    this.instAddress = instAddress;
    this.instEiin = instEiin;
    this.instEmail = instEmail;
    this.instLogo = instLogo;
    this.instName = instName;
    this.instPhone = instPhone;
    this.prefDisplay = prefDisplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters and the layout is always inflated unattached.
    // Attaching inside LayoutInflater.inflate would return the parent instead of the new root, and
    // bind needs the root. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_debug_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so on any break id still holds the one that
    // failed. If clear_prefs_button and debug_block are found but footer_toggle is not, id is left
    // at R.id.footer_toggle and the seven later ids are never searched.
    missingId: {
      id = R.id.clear_prefs_button;
      Button clearPrefsButton = ViewBindings.findChildViewById(rootView, id);
      if (clearPrefsButton == null) {
        break missingId;
      }

      id = R.id.debug_block;
      LinearLayout debugBlock = ViewBindings.findChildViewById(rootView, id);
      if (debugBlock == null) {
        break missingId;
      }

      id = R.id.footer_toggle;
      LinearLayout footerToggle = ViewBindings.findChildViewById(rootView, id);
      if (footerToggle == null) {
        break missingId;
      }

      id = R.id.inst_address;
      TextView instAddress = ViewBindings.findChildViewById(rootView, id);
      if (instAddress == null) {
        break missingId;
      }

      id = R.id.inst_eiin;
      TextView instEiin = ViewBindings.findChildViewById(rootView, id);
      if (instEiin == null) {
        break missingId;
      }

      id = R.id.inst_email;
      TextView instEmail = ViewBindings.findChildViewById(rootView, id);
      if (instEmail == null) {
        break missingId;
      }

      id = R.id.inst_logo;
      ImageView instLogo = ViewBindings.findChildViewById(rootView, id);
      if (instLogo == null) {
        break missingId;
      }

      id = R.id.inst_name;
      TextView instName = ViewBindings.findChildViewById(rootView, id);
      if (instName == null) {
        break missingId;
      }

      id = R.id.inst_phone;
      TextView instPhone = ViewBindings.findChildViewById(rootView, id);
      if (instPhone == null) {
        break missingId;
      }

      id = R.id.pref_display;
      TextView prefDisplay = ViewBindings.findChildViewById(rootView, id);
      if (prefDisplay == null) {
        break missingId;
      }

      // Assumes the root is a RelativeLayout; any other root type fails here with
      // ClassCastException even though every id was found.
      return new ActivityDebugSettingsBinding((RelativeLayout) rootView, clearPrefsButton,
          debugBlock, footerToggle, instAddress, instEiin, instEmail, instLogo, instName,
          instPhone, prefDisplay);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in something
    // like :id/footer_toggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
