package com.galnotix.cricscores;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.galnotix.cricscores.zertAdds.CustomAdds;
import com.galnotix.cricscores.zertAdds.TaskMore_apps;

/**
 * The grid of other apps loaded by TaskMore_apps; a tap opens the app's link.
 */
public class ActivityMoreApps extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("More apps");
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(new CustomAdds(this, R.layout.grid_more_apps, TaskMore_apps.mainModelAdds));
        setContentView(gridView);
    }
}
