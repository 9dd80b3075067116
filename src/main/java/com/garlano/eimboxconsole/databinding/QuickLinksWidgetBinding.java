/*
 * Binds the quick_links_widget layout, a LinearLayout root holding fifteen required child views.
 * These are two LinearLayouts, a FrameLayout, a RelativeLayout, three ImageViews, a ProgressBar
 * and seven TextViews. inflate builds the tree and passes its root to bind, which resolves each
 * child by id in a fixed order. bind then either returns a binding with all fields set or throws
 * on the first missing child. The binding holds only these final references and the root, all
 * assigned once in the private constructor.
 */
package com.garlano.eimboxconsole.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlano.eimboxconsole.R;

public final class QuickLinksWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * adminAttndLayout is a LinearLayout, adminTodoLayout a FrameLayout and blockAdmin a
   * RelativeLayout; each declared type must match the layout's element, since every lookup result
   * is cast to its field type.
   */
  @NonNull
  public final LinearLayout adminAttndLayout;

  @NonNull
  public final ImageView adminBtnAttnd;

  @NonNull
  public final ImageView adminBtnTodo;

  @NonNull
  public final ProgressBar adminProgress;

  @NonNull
  public final TextView adminTimeIn;

  @NonNull
  public final TextView adminTimeOut;

  @NonNull
  public final FrameLayout adminTodoLayout;

  @NonNull
  public final TextView adminTxt0;

  @NonNull
  public final TextView adminTxt1;

  @NonNull
  public final TextView adminTxt2;

  @NonNull
  public final TextView adminTxt3;

  @NonNull
  public final RelativeLayout blockAdmin;

  @NonNull
  public final TextView toDoBadge;

  @NonNull
  public final ImageView widgetLogoBtn;

  @NonNull
  public final LinearLayout widgetLogoSide;

  /**
   * Takes the root plus every child in field order; bind passes all of them only after each lookup
   * returned non-null.
   */
  private QuickLinksWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adminAttndLayout, @NonNull ImageView adminBtnAttnd,
      @NonNull ImageView adminBtnTodo, @NonNull ProgressBar adminProgress,
      @NonNull TextView adminTimeIn, @NonNull TextView adminTimeOut,
      @NonNull FrameLayout adminTodoLayout, @NonNull TextView adminTxt0,
      @NonNull TextView adminTxt1, @NonNull TextView adminTxt2, @NonNull TextView adminTxt3,
      @NonNull RelativeLayout blockAdmin, @NonNull TextView toDoBadge,
      @NonNull ImageView widgetLogoBtn, @NonNull LinearLayout widgetLogoSide) {
    this.rootView = rootView;
    this.adminAttndLayout = adminAttndLayout;
    this.adminBtnAttnd = adminBtnAttnd;
    this.adminBtnTodo = adminBtnTodo;
    this.adminProgress = adminProgress;
    this.adminTimeIn = adminTimeIn;
    this.adminTimeOut = adminTimeOut;
    this.adminTodoLayout = adminTodoLayout;
    this.adminTxt0 = adminTxt0;
    this.adminTxt1 = adminTxt1;
    this.adminTxt2 = adminTxt2;
    this.adminTxt3 = adminTxt3;
    this.blockAdmin = blockAdmin;
    this.toDoBadge = toDoBadge;
    this.widgetLogoBtn = widgetLogoBtn;
    this.widgetLogoSide = widgetLogoSide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickLinksWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickLinksWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added
    // afterwards, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.quick_links_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickLinksWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Fifteen lookups run in the order below, each setting id first. The first null breaks out
    // with id on that view: if admin_txt_2 and to_do_badge are both missing, only admin_txt_2 is
    // reported and to_do_badge is never searched.
    missingId: {
      id = R.id.admin_attnd_layout;
      LinearLayout adminAttndLayout = ViewBindings.findChildViewById(rootView, id);
      if (adminAttndLayout == null) {
        break missingId;
      }

      id = R.id.admin_btn_attnd;
      ImageView adminBtnAttnd = ViewBindings.findChildViewById(rootView, id);
      if (adminBtnAttnd == null) {
        break missingId;
      }

      id = R.id.admin_btn_todo;
      ImageView adminBtnTodo = ViewBindings.findChildViewById(rootView, id);
      if (adminBtnTodo == null) {
        break missingId;
      }

      id = R.id.admin_progress;
      ProgressBar adminProgress = ViewBindings.findChildViewById(rootView, id);
      if (adminProgress == null) {
        break missingId;
      }

      id = R.id.admin_time_in;
      TextView adminTimeIn = ViewBindings.findChildViewById(rootView, id);
      if (adminTimeIn == null) {
        break missingId;
      }

      id = R.id.admin_time_out;
      TextView adminTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (adminTimeOut == null) {
        break missingId;
      }

      id = R.id.admin_todo_layout;
      FrameLayout adminTodoLayout = ViewBindings.findChildViewById(rootView, id);
      if (adminTodoLayout == null) {
        break missingId;
      }

      // Each of the four admin_txt views needs its own id in the layout; removing any one makes
      // bind throw even when the other three are present.
      id = R.id.admin_txt_0;
      TextView adminTxt0 = ViewBindings.findChildViewById(rootView, id);
      if (adminTxt0 == null) {
        break missingId;
      }

      id = R.id.admin_txt_1;
      TextView adminTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (adminTxt1 == null) {
        break missingId;
      }

      id = R.id.admin_txt_2;
      TextView adminTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (adminTxt2 == null) {
        break missingId;
      }

      id = R.id.admin_txt_3;
      TextView adminTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (adminTxt3 == null) {
        break missingId;
      }

      // blockAdmin is found by id like any other child, so it must be a descendant of the root and
      // not the root itself.
      id = R.id.block_admin;
      RelativeLayout blockAdmin = ViewBindings.findChildViewById(rootView, id);
      if (blockAdmin == null) {
        break missingId;
      }

      id = R.id.to_do_badge;
      TextView toDoBadge = ViewBindings.findChildViewById(rootView, id);
      if (toDoBadge == null) {
        break missingId;
      }

      // The logo views are checked last, so a layout missing them fails only after every admin
      // view and the badge were found.
      id = R.id.widget_logo_btn;
      ImageView widgetLogoBtn = ViewBindings.findChildViewById(rootView, id);
      if (widgetLogoBtn == null) {
        break missingId;
      }

      id = R.id.widget_logo_side;
      LinearLayout widgetLogoSide = ViewBindings.findChildViewById(rootView, id);
      if (widgetLogoSide == null) {
        break missingId;
      }

      // Arguments follow the constructor order, which matches the field order; swapping two of the
      // same type, such as adminTimeIn and adminTimeOut, still compiles but points each field at
      // the other view.
      return new QuickLinksWidgetBinding((LinearLayout) rootView, adminAttndLayout, adminBtnAttnd,
          adminBtnTodo, adminProgress, adminTimeIn, adminTimeOut, adminTodoLayout, adminTxt0,
          adminTxt1, adminTxt2, adminTxt3, blockAdmin, toDoBadge, widgetLogoBtn, widgetLogoSide);
    }
    // getResourceName gives the full entry name for the message, such as package:id/block_admin
    // when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
