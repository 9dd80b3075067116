/*
 * Binds the nav_header_main layout. inflate builds the view tree and hands its root to bind, which
 * resolves six child views by id and returns them in one object rooted at a LinearLayout. The six
 * are the email text view, the logo and logo3 images, and the scname, userid and userlevel text
 * views. The fields are final and set once by the private constructor, so a binding comes only
 * from inflate or bind and refers to the tree it was bound to.
 */
package com.garlano.eimboxconsole.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlano.eimboxconsole.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ShapeableImageView logo3;

  @NonNull
  public final TextView scname;

  @NonNull
  public final TextView userid;

  @NonNull
  public final TextView userlevel;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull TextView email,
      @NonNull ImageView logo, @NonNull ShapeableImageView logo3, @NonNull TextView scname,
      @NonNull TextView userid, @NonNull TextView userlevel) {
    this.rootView = rootView;
    this.email = email;
    this.logo = logo;
    this.logo3 = logo3;
    this.scname = scname;
    this.userid = userid;
    this.userlevel = userlevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached header; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; when attachToParent is true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order: email, logo, logo3, scname, userid, userlevel. id holds the id
    // being tried, so breaking out leaves it on the first one not found.
    missingId: {
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo3;
      // logo3 must be a Material ShapeableImageView, because the generic lookup result is cast on
      // assignment; a plain ImageView with this id throws ClassCastException.
      ShapeableImageView logo3 = ViewBindings.findChildViewById(rootView, id);
      if (logo3 == null) {
        break missingId;
      }

      id = R.id.scname;
      TextView scname = ViewBindings.findChildViewById(rootView, id);
      if (scname == null) {
        break missingId;
      }

      id = R.id.userid;
      TextView userid = ViewBindings.findChildViewById(rootView, id);
      if (userid == null) {
        break missingId;
      }

      id = R.id.userlevel;
      TextView userlevel = ViewBindings.findChildViewById(rootView, id);
      if (userlevel == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws.
      return new NavHeaderMainBinding((LinearLayout) rootView, email, logo, logo3, scname, userid,
          userlevel);
    }
    // For example, if logo3 and userid are both absent, the break happens at logo3 and the message
    // names only id/logo3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
