package com.daltetra.mcmsdk.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.controllers.TrackingEventFactory;

/**
 * An activity whose page name, once set, goes out as a page impression each time it comes to the
 * front.
 */
public class TrackingAppCompatActivity extends AppCompatActivity {

    private String namePage;

    public void setNamePage(String namePage) {
        this.namePage = namePage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (namePage != null) {
            Tracker.getInstance(this).sendEvent(TrackingEventFactory.initWithPage(namePage, this));
        }
    }
}
