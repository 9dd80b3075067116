/*
 * Shows the institution details and a raw dump of every entry in one private SharedPreferences
 * file, with a hidden block for inspecting and wiping it. onCreate binds the views, fills the
 * header through loadInstitutionInfo and the dump through showPreferences, then wires the footer
 * click to toggle the debug block and the clear button to empty the store and rerun both fill
 * methods. Both methods read sharedPreferences, so it must be assigned before either runs.
 */
package com.garlano.eimboxconsole;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.Map;

public class DebugSettingsActivity extends AppCompatActivity {
    private SharedPreferences sharedPreferences;
    private ImageView instLogo;
    private TextView instName, instAddress, instPhone, instEmail, instEiin;
    private LinearLayout debugBlock;
    private TextView display;
    private LinearLayout footerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_settings);

        sharedPreferences = getSharedPreferences(getString(R.string.pref_ch), Context.MODE_PRIVATE);
        instLogo = findViewById(R.id.inst_logo);
        instName = findViewById(R.id.inst_name);
        instAddress = findViewById(R.id.inst_address);
        instPhone = findViewById(R.id.inst_phone);
        instEmail = findViewById(R.id.inst_email);
        instEiin = findViewById(R.id.inst_eiin);
        debugBlock = findViewById(R.id.debug_block);
        display = findViewById(R.id.pref_display);
        Button clearBtn = findViewById(R.id.clear_prefs_button);
        footerToggle = findViewById(R.id.footer_toggle);

        loadInstitutionInfo();
        showPreferences();

        // The footer may be absent from the layout, so the toggle is wired only when the view
        // exists; the toast shows only on the switch to VISIBLE.
        if (footerToggle != null) {
            footerToggle.setOnClickListener(v -> {
                if (debugBlock.getVisibility() == View.GONE) {
                    debugBlock.setVisibility(View.VISIBLE);
                    Toast.makeText(this, "Debug Mode Activated", Toast.LENGTH_SHORT).show();
                } else {
                    debugBlock.setVisibility(View.GONE);
                }
            });
        }

        clearBtn.setOnClickListener(v -> {
            // apply() writes to disk later but empties the in-memory map at once, so the two
            // reloads below already see an empty store.
            sharedPreferences.edit().clear().apply();
            showPreferences();
            // After a clear sccode is empty, so the logo request is skipped and the image view
            // keeps whatever it last showed.
            loadInstitutionInfo();
            Toast.makeText(this, "All preferences cleared", Toast.LENGTH_SHORT).show();
        });
    }

    private void loadInstitutionInfo() {
        String eiinname = sharedPreferences.getString("eiinname", "Institution Name");
        String sccode = sharedPreferences.getString("sccode", "");
        String email = sharedPreferences.getString("email", "N/A");
        String phone = sharedPreferences.getString("phone", "N/A");
        String address = sharedPreferences.getString("address", "Address Not Found");
        // The EIIN falls back to the stored sccode, and to an empty string if that is missing too,
        // so a store holding only sccode "123" shows "EIIN: 123".
        String eiin = sharedPreferences.getString("eiin", sccode);

        instName.setText(eiinname);
        instAddress.setText(address);
        instPhone.setText("Phone: " + phone);
        instEmail.setText("Email: " + email);
        instEiin.setText("EIIN: " + eiin);

        // Glide shows the bundled logo while loading and again if the request fails.
        if (!sccode.isEmpty()) {
            Glide.with(this)
                    .load("https://school-portal.example/logo/" + sccode + ".png")
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(instLogo);
        }
    }

    private void showPreferences() {
        Map<String, ?> allEntries = sharedPreferences.getAll();
        StringBuilder sb = new StringBuilder();
        // Values print through their toString, and entries come in whatever order the returned map
        // iterates.
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            sb.append("Key: ").append(entry.getKey()).append("\nValue: ").append(entry.getValue()).append("\n\n------------------\n\n");
        }
        // An empty store gets a fixed message instead of a blank text view.
        if (allEntries.isEmpty()) {
            display.setText("No SharedPreferences found.");
        } else {
            display.setText(sb.toString());
        }
    }
}
