/*
 * Binds the activity_qrcode layout, a ConstraintLayout root holding a MaterialButton, a
 * LinearLayout, a MaterialCardView, a TextView and a CompoundBarcodeView from the ZXing Android
 * Embedded library. inflate creates the tree, and bind checks the five ids in a fixed order. It
 * returns an instance only when all five are found and otherwise throws a NullPointerException
 * naming the first missing one.
 */
package com.garlano.eimboxconsole.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlano.eimboxconsole.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public final class ActivityQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final MaterialCardView scannerCard;

  @NonNull
  public final TextView statusText;

  /**
   * Typed as CompoundBarcodeView, so the view under id zxing_barcode_scanner must be that class or
   * a subclass for bind to succeed.
   */
  @NonNull
  public final CompoundBarcodeView zxingBarcodeScanner;

  private ActivityQrcodeBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btn,
      @NonNull LinearLayout headerLayout, @NonNull MaterialCardView scannerCard,
      @NonNull TextView statusText, @NonNull CompoundBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.btn = btn;
    this.headerLayout = headerLayout;
    this.scannerCard = scannerCard;
    this.statusText = statusText;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not parent, reaches bind; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // If, say, btn and header_layout are found but scanner_card is not, id is left at
    // R.id.scanner_card. The remaining two lookups are skipped and that name goes into the
    // exception message.
    missingId: {
      id = R.id.btn;
      MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.scanner_card;
      MaterialCardView scannerCard = ViewBindings.findChildViewById(rootView, id);
      if (scannerCard == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      CompoundBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException for any other root type.
      return new ActivityQrcodeBinding((ConstraintLayout) rootView, btn, headerLayout, scannerCard,
          statusText, zxingBarcodeScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
