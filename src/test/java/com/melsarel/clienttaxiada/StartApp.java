/*
 * Launches the CallTaxiNow screen through Host with the order extras taken from system properties,
 * then runs each scripted step (wait, tap or type) and lets the looper run afterwards. While the
 * looper runs, show polls the title, the countdown, the map centre and zoom, the close button, the
 * top dialog's texts and any screen started, and print writes out only the values that changed.
 * Output goes to standard output, one line per change.
 */
package com.melsarel.clienttaxiada;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.osmdroid.views.MapView;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, with Robolectric as the host (not a test: surefire's patterns
 * skip it). mvn -q test -Dtest=StartApp [-D<extra or preference>=...] [-Dseconds=60]
 * [-Dsteps="tap buttonTrimiteMesaj; type etsearch Salut; tap btntrimite; wait 5"]
 * It prints the title, the countdown, the map's centre, the close button, the dialog on top and each
 * screen started, when they change.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Last text printed for each label, so a value that stays the same is not printed again.
     */
    private final Map<String, String> shown = new HashMap<>();
    private CallTaxiNow activity;

    @Test
    public void start() throws Exception {
        Map<String, String> order = new HashMap<>();
        // Only keys that Host.ORDER knows are copied, so unrelated system properties never reach
        // the launch.
        for (String key : Host.ORDER.keySet()) {
            if (System.getProperty(key) != null) {
                order.put(key, System.getProperty(key));
            }
        }
        activity = Host.launch(order).get();
        // The deadline is fixed before the steps run, so the final wait only uses what is left:
        // with seconds=60 and steps taking 10 s, the last show gets about 50.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 60);
        // Without -Dsteps the single step "wait 0" runs, so the screen is printed once before the
        // final wait.
        for (String step : System.getProperty("steps", "wait 0").split(";")) {
            // The limit of 3 keeps spaces in typed text: "type etsearch Salut lume" gives words[2]
            // = "Salut lume".
            String[] words = step.trim().split(" ", 3);
            // A wait step's number is also looked up as a view name, but wait is tested first, so
            // that result is ignored.
            View view = words.length > 1 ? Host.find(activity, words[1]) : null;
            if (words[0].equals("wait")) {
                show(Double.parseDouble(words[1]));
            } else if (view == null) {
                System.out.println("no view for: " + step.trim());
            } else if (words[0].equals("tap")) {
                view.performClick();
            } else if (words[0].equals("type")) {
                ((TextView) view).setText(words.length > 2 ? words[2] : "");
            }
            // The short run after each step lets its effects show up before the next step.
            show(0.2);
        }
        show((end - System.currentTimeMillis()) / 1000.0);
    }

    /** Runs the looper for that long, printing what changes on the screen. */
    private void show(double seconds) throws InterruptedException {
        Host.runUntil(() -> {
            print("title", ((TextView) activity.findViewById(R.id.TitluPagina)).getText());
            print("countdown", ((TextView) activity.findViewById(R.id.etaTextView)).getText());
            MapView map = activity.findViewById(R.id.city_map_view);
            print("map", String.format(Locale.ROOT, "%.5f, %.5f zoom %.0f", map.getMapCenter().getLatitude(),
                    map.getMapCenter().getLongitude(), map.getZoomLevelDouble()));
            print("close button", activity.findViewById(R.id.bClose).getVisibility() == View.VISIBLE ? "shown" : "");
            Dialog dialog = Host.topDialog();
            print("dialog", dialog == null ? "" : texts(dialog.getWindow().getDecorView()));
            // Robolectric removes each intent it hands back here, so every started screen is
            // printed once.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                System.out.println("screen started: " + started.getComponent().getShortClassName() + " "
                        + started.getExtras());
            }
            return false;
        }, seconds);
    }

    private void print(String what, CharSequence now) {
        // An empty value is not printed before anything else has been shown for that label,
        // because the default is "".
        if (!now.toString().equals(shown.getOrDefault(what, ""))) {
            System.out.println(what + ": " + now);
        }
        shown.put(what, now.toString());
    }

    private static String texts(View view) {
        if (view instanceof ViewGroup) {
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                // The separator goes only between non-empty texts, so children "", "A", "", "B"
                // give "A | B".
                all.append(all.length() > 0 && !text.isEmpty() ? " | " : "").append(text);
            }
            return all.toString();
        }
        // A TextView that is not shown adds "", so hidden text stays out of the dialog line.
        return view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString() : "";
    }
}
