package com.mimenia.educative.musicspeed;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start. Robolectric is the host here: it starts the manifest's application, and this class
 * does the rest of a host's part, starting the launcher activity and printing the level grid.
 * Run it with the README's start command; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws ClassNotFoundException {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        GridView grid = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), launch)
                .setup().get().findViewById(R.id.gridLevels);
        ListAdapter adapter = grid.getAdapter();
        System.out.println(RuntimeEnvironment.getApplication().getString(R.string.app_name) + ": levels");
        for (int i = 0; i < adapter.getCount(); i++) {
            View cell = adapter.getView(i, null, grid);
            if (cell.getTag() != null) {
                TextView time = cell.findViewById(R.id.txtTime);
                TextView label = cell.findViewById(R.id.txtLevel);
                System.out.println(label.getText() + "  " + time.getText());
            }
        }
    }
}
