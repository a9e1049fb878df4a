/*
 * Base activity that calls pause() on every object registered in the public callbacks list each
 * time it pauses, and ends the analytics session when it is destroyed.
 */
package com.zalravia.app.zalravia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import unnamed.Pausable;
import unnamed.AnalyticsTracker;

public class BaseAppCompatActivity extends AppCompatActivity {

    public final ArrayList<Pausable> callbacks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after the framework's own pause work, in the order the objects were added.
        for (Pausable pausable : callbacks) {
            pausable.pause();
        }
    }

    @Override
    protected void onDestroy() {
        AnalyticsTracker.endSession(this);
        super.onDestroy();
    }

}
