/*
 * Static information screen that shows the real_stand_body_text string under a toolbar whose up
 * arrow finishes the activity.
 */
package com.zalravia.app.zalravia;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Extends AppCompatActivity directly, so it inherits none of BaseAppCompatActivity's behavior.
 */
public class RealStandActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_stand);
        getWindow().setBackgroundDrawable(null);
        TextView body_text = (TextView) findViewById(R.id.body_text);
        body_text.setText(R.string.real_stand_body_text);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, and it finishes the screen; every other item goes to
        // AppCompat's default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
