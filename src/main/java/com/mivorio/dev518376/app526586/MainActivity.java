/*
 * Home screen built in code as a plain list of two screen titles. A tapped row starts the screen
 * at the same index in SCREENS.
 */
package com.mivorio.dev518376.app526586;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The app's home: lists its screens by title and opens the tapped one.
 */
public class MainActivity extends MivorioActivity {

    /**
     * Order must match the title array below, because a tapped row's position indexes this array.
     */
    private static final Class<?>[] SCREENS = {Gallery72233.class, Website646092.class};

    @Override
    protected void setContentView() {
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[] {
                getString(R.string.Gallery72233_activity_title), getString(R.string.Website646092_activity_title)}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Navigator.open(MainActivity.this, new Intent(MainActivity.this, SCREENS[position]));
            }
        });
        setContentView(list);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Analytics type for the screen-view event that MivorioActivity logs in onCreate.
        return "Home";
    }
}
