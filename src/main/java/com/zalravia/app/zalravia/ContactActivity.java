/*
 * Shows a static contact screen from the activity_contact layout, with the kontakt string as its
 * title and the layout's toolbar as the action bar. Tapping the up arrow finishes the activity;
 * other menu items get the default handling.
 */
package com.zalravia.app.zalravia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

public class ContactActivity extends AppCompatActivity {


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // With no window background drawable, only the layout's own background is drawn.
        this.getWindow().setBackgroundDrawable(null);

        // set text
        TextView titleView = (TextView)findViewById(R.id.title);
        titleView.setText(R.string.kontakt);

        // setup toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the action bar reports this id.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }}
