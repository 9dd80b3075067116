package com.garlano.eimboxconsole;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garlano.eimboxconsole.databinding.ActivityNotRegisteredBinding;

/**
 * Shown by TestFragment when the console reports no institution (sccode missing or "0"); its button
 * leads back to the login screen.
 */
public class NotRegisteredActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNotRegisteredBinding binding = ActivityNotRegisteredBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnBackToLogin.setOnClickListener(view -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }
}
