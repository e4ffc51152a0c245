/*
 * Activity whose only behavior is inflating the activity_dummy_screen layout when it is created.
 */
package com.example.beowulfwebrtc.TestingClass;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.beowulfwebrtc.R;

public class DummyScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy_screen);
    }
}
