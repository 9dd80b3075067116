/*
 * Gives typed access to the nineteen required views of the activity_login layout, rooted in a
 * RelativeLayout. These are two EditTexts with ids usermail and userpass, a MaterialButton, four
 * ImageViews, five TextViews and seven LinearLayout containers. The inflate overloads create the
 * tree and pass its root to bind. bind searches for each id in the fixed order it lists and, if
 * all nineteen exist with compatible types, hands them to the private constructor. Since nothing
 * else constructs the class, holding an instance means every public field refers to a view found
 * in that one tree.
 */
package com.garlano.eimboxconsole.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlano.eimboxconsole.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The root is not one of the nineteen lookups; bind takes it as given, only casts it, and
   * getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as MaterialButton, so the view with id button must be a MaterialButton or a subclass; a
   * plain Button there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView garlanoLoginLogo;

  @NonNull
  public final TextView garlanoLoginName;

  @NonNull
  public final LinearLayout garlanoLoginView;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final ImageView footerLogo;

  @NonNull
  public final ImageView googlebtn;

  @NonNull
  public final TextView guestLoginBtn;

  @NonNull
  public final ImageView institutionLoginLogo;

  @NonNull
  public final TextView institutionLoginName;

  @NonNull
  public final LinearLayout institutionLoginView;

  @NonNull
  public final LinearLayout legalLinksContainer;

  @NonNull
  public final LinearLayout loginHeader;

  @NonNull
  public final LinearLayout loginInputContainer;

  @NonNull
  public final LinearLayout socialLoginContainer;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTermsService;

  @NonNull
  public final EditText usermail;

  @NonNull
  public final EditText userpass;

  /**
   * Parameters are positional and many share a type. Swapping two LinearLayout or TextView
   * arguments here or in bind would still compile, but would silently bind the wrong views.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton button,
      @NonNull ImageView garlanoLoginLogo, @NonNull TextView garlanoLoginName,
      @NonNull LinearLayout garlanoLoginView, @NonNull LinearLayout footerContainer,
      @NonNull ImageView footerLogo, @NonNull ImageView googlebtn, @NonNull TextView guestLoginBtn,
      @NonNull ImageView institutionLoginLogo, @NonNull TextView institutionLoginName,
      @NonNull LinearLayout institutionLoginView, @NonNull LinearLayout legalLinksContainer,
      @NonNull LinearLayout loginHeader, @NonNull LinearLayout loginInputContainer,
      @NonNull LinearLayout socialLoginContainer, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvTermsService, @NonNull EditText usermail, @NonNull EditText userpass) {
    this.rootView = rootView;
    this.button = button;
    this.garlanoLoginLogo = garlanoLoginLogo;
    this.garlanoLoginName = garlanoLoginName;
    this.garlanoLoginView = garlanoLoginView;
    this.footerContainer = footerContainer;
    this.footerLogo = footerLogo;
    this.googlebtn = googlebtn;
    this.guestLoginBtn = guestLoginBtn;
    this.institutionLoginLogo = institutionLoginLogo;
    this.institutionLoginName = institutionLoginName;
    this.institutionLoginView = institutionLoginView;
    this.legalLinksContainer = legalLinksContainer;
    this.loginHeader = loginHeader;
    this.loginInputContainer = loginInputContainer;
    this.socialLoginContainer = socialLoginContainer;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermsService = tvTermsService;
    this.usermail = usermail;
    this.userpass = userpass;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout type and returns the same view
   * bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching inside LayoutInflater.inflate would make
    // it return parent instead of the layout root, so attachment is done afterwards by addView. A
    // null parent with attachToParent set fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still set to the id being searched. Lookups run in this order, so when several views are
    // absent only the first in the sequence is reported. For example, if button exists but
    // garlano_login_logo and userpass are both missing, the message names garlano_login_logo.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.garlano_login_logo;
      ImageView garlanoLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (garlanoLoginLogo == null) {
        break missingId;
      }

      id = R.id.garlano_login_name;
      TextView garlanoLoginName = ViewBindings.findChildViewById(rootView, id);
      if (garlanoLoginName == null) {
        break missingId;
      }

      id = R.id.garlano_login_view;
      LinearLayout garlanoLoginView = ViewBindings.findChildViewById(rootView, id);
      if (garlanoLoginView == null) {
        break missingId;
      }

      id = R.id.footer_container;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.footer_logo;
      ImageView footerLogo = ViewBindings.findChildViewById(rootView, id);
      if (footerLogo == null) {
        break missingId;
      }

      id = R.id.googlebtn;
      ImageView googlebtn = ViewBindings.findChildViewById(rootView, id);
      if (googlebtn == null) {
        break missingId;
      }

      id = R.id.guest_login_btn;
      TextView guestLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (guestLoginBtn == null) {
        break missingId;
      }

      id = R.id.institution_login_logo;
      ImageView institutionLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (institutionLoginLogo == null) {
        break missingId;
      }

      id = R.id.institution_login_name;
      TextView institutionLoginName = ViewBindings.findChildViewById(rootView, id);
      if (institutionLoginName == null) {
        break missingId;
      }

      id = R.id.institution_login_view;
      LinearLayout institutionLoginView = ViewBindings.findChildViewById(rootView, id);
      if (institutionLoginView == null) {
        break missingId;
      }

      id = R.id.legal_links_container;
      LinearLayout legalLinksContainer = ViewBindings.findChildViewById(rootView, id);
      if (legalLinksContainer == null) {
        break missingId;
      }

      id = R.id.login_header;
      LinearLayout loginHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginHeader == null) {
        break missingId;
      }

      id = R.id.login_input_container;
      LinearLayout loginInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginInputContainer == null) {
        break missingId;
      }

      id = R.id.social_login_container;
      LinearLayout socialLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialLoginContainer == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_terms_service;
      TextView tvTermsService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsService == null) {
        break missingId;
      }

      // usermail and userpass are looked up last, so a layout missing any earlier view throws
      // before these two are checked.
      id = R.id.usermail;
      EditText usermail = ViewBindings.findChildViewById(rootView, id);
      if (usermail == null) {
        break missingId;
      }

      id = R.id.userpass;
      EditText userpass = ViewBindings.findChildViewById(rootView, id);
      if (userpass == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The RelativeLayout cast is the one
      // remaining failure point and throws ClassCastException for any other root type.
      return new ActivityLoginBinding((RelativeLayout) rootView, button, garlanoLoginLogo,
          garlanoLoginName, garlanoLoginView, footerContainer, footerLogo, googlebtn, guestLoginBtn,
          institutionLoginLogo, institutionLoginName, institutionLoginView, legalLinksContainer,
          loginHeader, loginInputContainer, socialLoginContainer, tvPrivacyPolicy, tvTermsService,
          usermail, userpass);
    }
    // Turns the numeric id back into its full resource name so the exception text identifies the
    // absent view, for example ending in :id/usermail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
