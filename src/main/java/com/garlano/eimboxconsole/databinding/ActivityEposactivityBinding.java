/*
 * Binds the activity_eposactivity layout, a LinearLayout root with one required button whose id is
 * button_bluetooth_browse. Both inflate methods end in bind, which returns an instance only when
 * that button is found and otherwise throws a NullPointerException naming the id.
 */
package com.garlano.eimboxconsole.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlano.eimboxconsole.R;

public final class ActivityEposactivityBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final Button buttonBluetoothBrowse;

	private ActivityEposactivityBinding(@NonNull LinearLayout rootView,
		@NonNull Button buttonBluetoothBrowse) {
		this.rootView = rootView;
		this.buttonBluetoothBrowse = buttonBluetoothBrowse;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityEposactivityBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityEposactivityBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated unattached so that the returned view is the layout root bind expects. addView
		// then attaches it only on request, which needs a non-null parent.
		View root = inflater.inflate(R.layout.activity_eposactivity, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityEposactivityBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.button_bluetooth_browse;
			Button buttonBluetoothBrowse = ViewBindings.findChildViewById(rootView, id);
			if (buttonBluetoothBrowse == null) {
				break missingId;
			}

			// Throws ClassCastException if the root is not a LinearLayout.
			return new ActivityEposactivityBinding((LinearLayout) rootView,
				buttonBluetoothBrowse);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
