package com.garlano.eimboxconsole;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.garlano.eimboxconsole.databinding.ActivityPendingBinding;

/**
 * Opened from a push notification: shows the title, body and image extras that
 * MyFirebaseMessagingService put on its content intent.
 */
public class PendingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPendingBinding binding = ActivityPendingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        show(getIntent());
    }

    /** A newer notification tapped while this screen is open (single top) replaces what it shows. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        show(intent);
    }

    private void show(Intent intent) {
        setTitle(intent.getStringExtra("title"));

        TextView body = findViewById(R.id.textView2);
        body.setText(intent.getStringExtra("body"));
        ImageView image = findViewById(R.id.imageView2);
        Glide.with(this).load(intent.getStringExtra("image")).into(image);
    }
}
