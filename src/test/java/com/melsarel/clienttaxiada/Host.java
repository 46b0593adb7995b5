package com.melsarel.clienttaxiada;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Android host's part, under Robolectric: it starts the stand-in web service of stubs/ on the
 * port WEB_URL1 names, launches CallTaxiNow with an order intent and runs the main looper in real
 * time, so the app's timers and requests run as they do on a device.
 */
class Host {
    /** The order's intent extras and the USER preferences, with plain defaults. */
    static final Map<String, String> ORDER = new LinkedHashMap<>();
    static final List<String> PREFERENCES = Arrays.asList("currentlinknumber", "VirtualImei", "version",
            "map_server1", "map_server2");
    private static Process server;

    static {
        String[] defaults = {"eta", "5", "timp_real", "0", "latitude_sel", "44.4268", "longitude_sel", "26.1025",
                "latitude_com", "44.4350", "longitude_com", "26.0950", "companie_taxi", "Ada Taxi",
                "numar_masina", "B-01-ADA", "existaFurnizor", "0", "driver_uuid", "driver-1",
                "currentlinknumber", "1", "VirtualImei", "client-1", "version", "1.0",
                "map_server1", "tiles", "map_server2", "maps-host.example"};
        for (int i = 0; i < defaults.length; i += 2) {
            ORDER.put(defaults[i], defaults[i + 1]);
        }
    }

    /** Starts the stand-in web service unless it answers already. */
    static void startServer() throws Exception {
        if (server != null && server.isAlive() || answers()) {
            return;
        }
        int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.WEB_URL1)).getPort();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "-Dport=" + port, "stubs/TaxiServer.java").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 300 && !answers(); i++) {
            Thread.sleep(100);
        }
    }

    static void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    private static boolean answers() {
        try {
            driver("sent");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A driver-side request to the stand-in, e.g. "move?lat=44.4&lon=26.1"; returns its reply. */
    static String driver(String command) throws Exception {
        URL url = new URL(new URL(RuntimeEnvironment.getApplication().getString(R.string.WEB_URL1)), "/driver/" + command);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Launches CallTaxiNow with the order, each value not given taken from ORDER. */
    static ActivityController<CallTaxiNow> launch(Map<String, String> given) {
        Map<String, String> order = new LinkedHashMap<>(ORDER);
        order.putAll(given);
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor user = app.getSharedPreferences("USER", 0).edit();
        Intent intent = new Intent(app, CallTaxiNow.class);
        for (Map.Entry<String, String> entry : order.entrySet()) {
            if (PREFERENCES.contains(entry.getKey())) {
                user.putString(entry.getKey(), entry.getValue());
            } else if (entry.getKey().equals("eta") || entry.getKey().equals("timp_real")) {
                intent.putExtra(entry.getKey(), Integer.parseInt(entry.getValue()));
            } else {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        user.commit();
        return Robolectric.buildActivity(CallTaxiNow.class, intent).setup();
    }

    /** Runs the main looper in real time until done holds or the seconds run out; returns done. */
    static boolean runUntil(BooleanSupplier done, double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** The dialog on top of the screen, or null. */
    static Dialog topDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The view with that id name (the app's, else the framework's) in the top dialog, else on the screen. */
    static View find(CallTaxiNow activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(name, "id", "android");
        }
        Dialog dialog = topDialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    /** Stops the screen's timers, which nothing else stops when a test ends. */
    static void stopTimers(CallTaxiNow activity) {
        activity.countdown.cancel();
        activity.position.cancel();
        activity.messageTimer.cancel();
    }
}
