/*
 * Shows a booked taxi on its way: a map centred on the car, a countdown to its arrival and a
 * two-way message channel with the driver. onCreate reads the booking from the launching Intent,
 * sends one accept request and starts three timers: a one-second countdown, a three-second poll
 * for the car's state and a three-second poll for driver messages. Every request goes through
 * MapWebService, whose reply is routed by tag to GetTime, ShowMessages or CloseMessageWindow on
 * the UI thread. GetTime moves the map and sets flags such as ajunsComision and masina_ajunsa,
 * which the countdown and the arrival path then read. The screen closes by cancelling all three
 * timers and finishing, in most paths after opening a rating, cancellation or arrival screen.
 */
package com.melsarel.clienttaxiada;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.MapTileIndex;
import org.osmdroid.views.MapView;

public class CallTaxiNow extends Activity {

    /**
     * Request codes checked in onActivityResult: REQUEST_CODE_CALLTAXI updates or abandons the
     * countdown, and REQUEST_CODE_ARRIVING moves on to the Arrived screen.
     */
    public static final int REQUEST_CODE_CALLTAXI = 3;
    public static final int REQUEST_CODE_ARRIVING = 4;
    Button inchide;

    /**
     * Zero-padding prefixes for the countdown text, recomputed on every tick: "0" when the value
     * is 0 to 9, empty otherwise, so 4 minutes 5 seconds shows as 04:05.
     */
    String add_minutes = "", add_seconds = "";
    public TextView text;
    TextView timp_ramas;

    /**
     * Static, so it is shared by every instance of the activity; restored in onCreate, written out
     * in onPause and onSaveInstanceState, and set false in startInchide.
     */
    private static boolean isRunning = false;

    /**
     * Chosen from WEB_URL1 or WEB_URL2 by the stored currentlinknumber: "1", also the default when
     * unset, picks the first and any other value picks the second. MySendMessage, MyCheckTime and
     * CheckMessages repeat this choice in a local variable on each call, so a change of the stored
     * value reaches their next request.
     */
    public String WEB_SERVICE_URL;
    private MapView mapView = null;
    /**
     * Each Timer runs its tasks on its own background thread; every task posts its work through
     * runOnUiThread, so the view and state changes inside them run on the UI thread.
     */
    Timer countdown, messageTimer, position;
    TimerTask countdownTask, messageTask, positionTask;
    Dialog dialog, dialog_cant_send, dialog_info, dialog_mesaj;
    public String edit_address_street = "", edit_address_street_no = "",
            edit_address_building_no = "", edit_address_scara = "",
            edit_address_more_details_no = "";

    /**
     * Coordinates kept as the strings received: the _sel pair is the selected point, the _com pair
     * is the commission point used when existaFurnizor is set, and the _car pair is the latest car
     * position from GetTime, where "0" means no position yet.
     */
    public String longitude_sel, latitude_sel, longitude_car, latitude_car, longitude_com, latitude_com;
    String companie_taxi = "", numar_masina = "", driver_uuid = "";
    /**
     * minutes_all and seconds make up the displayed countdown; seconds_all is a running total that
     * keeps falling below zero after the display reaches 00:00, and GetTime uses it to decide when
     * the close button appears. seconds starts at 59, so with eta 4 the first tick shows 04:58.
     */
    Integer eta, timp_real, minutes_all = 0, seconds_all = 0, seconds = 59;
    /**
     * cancel_timer makes the next countdown tick cancel its own Timer; comanda_anulata is acted on
     * in GetTime; masina_ajunsa means the car came within dist_confirm of its final target.
     */
    Boolean a_ajuns = false, comanda_anulata = false, cancel_timer = false, masina_ajunsa = false;

    /**
     * Static and public, so its value outlives this instance; GetTime sets it true for any reply
     * row with a non-zero car_found_time, and nothing in this class sets it back to false.
     */
    public static Boolean masina_gasita = false;

    /**
     * Zoom applied at start and again whenever GetTime finds the map zoom outside 14 to 20.
     */
    public int cameraZoom = 17;

    protected void attachBaseContext(Context ctx) {
        super.attachBaseContext(LocaleHelper.onAttach(ctx, "ro"));
    }

    /**
     * Resolves the service URL into the field and sends the accept request; onCreate calls it
     * once, right after the content view is set.
     */
    public void StartAccepta() {
        SharedPreferences prefs = getSharedPreferences("USER", MODE_PRIVATE);
        String ref = prefs.getString("currentlinknumber", "1");
        if (ref.equalsIgnoreCase("1")) {
            WEB_SERVICE_URL = getString(R.string.WEB_URL1);
        } else {
            WEB_SERVICE_URL = getString(R.string.WEB_URL2);
        }
        MyAccept();
    }

    private void MyAccept() {
        SharedPreferences prefs = getSharedPreferences("USER", MODE_PRIVATE);
        String VirtualImei = prefs.getString("VirtualImei", "0");
        MapWebService req = new MapWebService();
        List<Pair<String, String>> data = new ArrayList<Pair<String, String>>();
        String version_app = prefs.getString("version", "0");
        data.add(new Pair("version", version_app));
        data.add(new Pair("device_id", VirtualImei));
        data.add(new Pair("app_id", "androidapp"));
        data.add(new Pair("action", "accept"));
        // The reply comes back under the "accept" tag, which MapWebService sends to its default
        // branch, CallTaxiRightAway, where it has no effect.
        req.execute(WEB_SERVICE_URL, "accept", data, CallTaxiNow.this);
    }

    public void MySendMessage() {
        // Reads the text typed into the compose dialog built in onCreate; this runs from that
        // dialog's send button.
        EditText searchVal = dialog.findViewById(R.id.etsearch);
        String mesaj = searchVal.getText().toString();
        // Cleared once the message is sent (CloseMessageWindow), so a failed one can be sent again.
        // An empty text is still sent.
        SharedPreferences prefs = getSharedPreferences("USER", MODE_PRIVATE);
        String ref = prefs.getString("currentlinknumber", "1");
        String WEB_SERVICE_URL;
        if (ref.equalsIgnoreCase("1")) {
            WEB_SERVICE_URL = getString(R.string.WEB_URL1);
        } else {
            WEB_SERVICE_URL = getString(R.string.WEB_URL2);
        }

        String VirtualImei = prefs.getString("VirtualImei", "0");

        MapWebService req = new MapWebService();
        List<Pair<String, String>> data = new ArrayList<Pair<String, String>>();
        String version_app = prefs.getString("version", "0");
        data.add(new Pair("version", version_app));
        data.add(new Pair("device_id", VirtualImei));
        data.add(new Pair("app_id", "androidapp"));
        data.add(new Pair("mesaj", mesaj));
        data.add(new Pair("action", "send_message"));
        req.execute(WEB_SERVICE_URL, "trimite_mesaj", data, CallTaxiNow.this);
    }

    /**
     * Routes each finished request by result[0], the tag passed as the second argument to execute,
     * with result[1] as the reply body; a result[1] equal to "error" in any letter case counts as
     * a failure.
     */
    private class MapWebService extends MyWebService {
        @Override
        protected void MyPostExecute(final String[] result) {
            // Posting to the UI thread keeps the dialog and view changes made by the handlers on
            // that thread, whatever thread calls MyPostExecute.
            CallTaxiNow.this.runOnUiThread(new Runnable() {
                public void run() {
                    // A failed message shows dialog_cant_send. Other failed requests are dropped
                    // without notice: polled requests are simply retried on the next tick.
                    if (result[1].equalsIgnoreCase("error")) {
                        if (result[0].equals("trimite_mesaj")) {
                            dialog_cant_send.show();
                        }
                    } else {
                        switch (result[0]) {
                            case "getTime":
                                GetTime(result[1]);
                                break;
                            case "check_messages":
                                ShowMessages(result[1]);
                                break;
                            case "trimite_mesaj":
                                CloseMessageWindow(result[1]);
                                break;
                            default:
                                // Takes the "accept" tag and any tag not listed above.
                                CallTaxiRightAway(result[1]);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Value handed to SubmitRattings in startInchide; onCreate leaves it false, and later only the
     * Yes or No button of the rating prompt in NotifyCarArrived changes it.
     */
    boolean preRating = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefIsRunning = getSharedPreferences("prefIsRuning", MODE_PRIVATE);
        int restoredIsRuning = prefIsRunning.getInt("isRunning", 0);
        // A saved instance state takes priority over the stored preference; when neither holds a
        // value, isRunning starts false.
        restoredIsRuning = (savedInstanceState != null ? savedInstanceState.getInt("isRunning") : restoredIsRuning);
        isRunning = restoredIsRuning != 0;

        SharedPreferences prefs = getSharedPreferences("USER", MODE_PRIVATE);
        String ref = prefs.getString("currentlinknumber", "1");
        if (ref.equalsIgnoreCase("1")) {
            WEB_SERVICE_URL = getString(R.string.WEB_URL1);
        } else {
            WEB_SERVICE_URL = getString(R.string.WEB_URL2);
        }

        overridePendingTransition(R.anim.popup_show_down, R.anim.popup_hide_down);

        Context ctx = getApplicationContext();
        // Loads the osmdroid settings from the default preferences before setContentView inflates
        // the MapView.
        Configuration.getInstance().load(ctx, PreferenceManager
                .getDefaultSharedPreferences(ctx));
        setContentView(R.layout.activity_call_taxi_now);

        // The accept request goes out before preRating is cleared and before the map and dialogs
        // are set up; its reply does nothing, so this order has no effect on them.
        StartAccepta();
        preRating = false;

        // Keeps the screen on and, from API 27, lets the activity show over the lock screen and
        // turn the screen on; any failure here is ignored and the setup goes on.
        try {
            Window window = CallTaxiNow.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                CallTaxiNow.this.setShowWhenLocked(true);
                CallTaxiNow.this.setTurnScreenOn(true);
            }
        } catch (Exception Ex) {
            //
        }

        mapView = findViewById(R.id.city_map_view);
        String url_server = "";
        // The tile host is map_server1 + "." + map_server2, except when map_server2 equals the
        // host compared here and currentlinknumber is not "1"; then "backup." takes the place of
        // the dot. For example, map_server1 "tiles" on the second link gives "tilesbackup."
        // followed by map_server2.
        if (prefs.getString("map_server2", "").equalsIgnoreCase("maps-host.example")) {
            if (prefs.getString("currentlinknumber", "1").equalsIgnoreCase("1")) {
                url_server = prefs.getString("map_server1", "") + "." + prefs.getString("map_server2", "");
            } else {
                url_server = prefs.getString("map_server1", "") + "backup." + prefs.getString("map_server2", "");
            }
        } else {
            url_server = prefs.getString("map_server1", "") + "." + prefs.getString("map_server2", "");
        }
        mapView.setTilesScaledToDpi(true);
        // Tile source named MapTaxiRAL, with zoom levels 8 to 20, 1024-pixel tiles and .png files;
        // its only base URL is the map_protocol string, the host and the map_link string joined
        // together.
        OnlineTileSourceBase myOSM = new OnlineTileSourceBase("MapTaxiRAL", 8, 20, 1024, ".png",
                new String[]{getString(R.string.map_protocol) + url_server + getString(R.string.map_link)}, "&copy; " + getString(R.string.map_copy)) {
            @Override
            public String getTileURLString(long pMapTileIndex) {
                // Builds base + zoom/x/y + ".png"; zoom 17, x 73000 and y 45000 give base +
                // "17/73000/45000.png".
                return getBaseUrl()
                        + MapTileIndex.getZoom(pMapTileIndex)
                        + "/" + MapTileIndex.getX(pMapTileIndex)
                        + "/" + MapTileIndex.getY(pMapTileIndex)
                        + mImageFilenameEnding;
            }

            @Override
            public String getCopyrightNotice() {
                return "&copy; " + CallTaxiNow.this.getString(R.string.map_copy);
            }
        };

        mapView.setTileSource(myOSM);
        mapView.setMultiTouchControls(true);

        // Compose dialog for messages to the driver. It is built once and reused for every send,
        // and the reply button in ShowMessages opens it again.
        dialog = new Dialog(CallTaxiNow.this, android.R.style.Theme_Translucent);
        /** 'Window.FEATURE_NO_TITLE' - Used to hide the mTitle */
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);

        inchide = findViewById(R.id.bClose);
        inchide.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                startInchide();
            }
        });

        Button cancel = dialog.findViewById(R.id.btncancel);
        Button send = dialog.findViewById(R.id.btntrimite);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Shown by MapWebService when a send_message request fails; the typed text stays in the
        // compose dialog, so the user can try again.
        dialog_cant_send = new Dialog(CallTaxiNow.this, android.R.style.Theme_Translucent);
        /** 'Window.FEATURE_NO_TITLE' - Used to hide the mTitle */
        dialog_cant_send.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_cant_send.setCancelable(true);
        dialog_cant_send.setContentView(R.layout.dialog_cant_send);

        Button cancela = dialog_cant_send.findViewById(R.id.btncancel);

        cancela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_cant_send.dismiss();
            }
        });

        // Created empty so that ShowMessages can call isShowing on them before any message has
        // arrived; ShowMessages and CloseMessageWindow later replace them with new dialogs.
        dialog_info = new Dialog(CallTaxiNow.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog_mesaj = new Dialog(CallTaxiNow.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        Button sendMess = findViewById(R.id.buttonTrimiteMesaj);
        sendMess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.show();
                } catch (Exception Ex) {
                    //
                }
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MySendMessage();
            }
        });

        // All booking data comes from the launching Intent. The existaFurnizor and driver_uuid
        // extras are dereferenced, so they must be present, and latitude_sel and longitude_sel
        // must parse as doubles; otherwise onCreate throws.
        edit_address_street = getIntent().getStringExtra("edit_address_street");
        eta = getIntent().getIntExtra("eta", 0);
        timp_real = getIntent().getIntExtra("timp_real", 0);
        edit_address_street_no = getIntent().getStringExtra("edit_address_street_no");
        edit_address_building_no = getIntent().getStringExtra("edit_address_building_no");
        edit_address_scara = getIntent().getStringExtra("edit_address_scara");
        edit_address_more_details_no = getIntent().getStringExtra("edit_address_more_details_no");

        longitude_sel = getIntent().getStringExtra("longitude_sel");
        latitude_sel = getIntent().getStringExtra("latitude_sel");
        longitude_com = getIntent().getStringExtra("longitude_com");
        latitude_com = getIntent().getStringExtra("latitude_com");

        companie_taxi = getIntent().getStringExtra("companie_taxi");
        numar_masina = getIntent().getStringExtra("numar_masina");
        existaFurnizor = getIntent().getStringExtra("existaFurnizor").equalsIgnoreCase("1");
        // Both commission flags start false on each new screen; after this only GetTime sets them.
        ajunsComision = false;
        produseComision = false;

        IMapController mapController = mapView.getController();
        mapController.setZoom(Double.valueOf(cameraZoom));
        // The map starts centred on the selected point; GetTime moves it to the car once a car
        // position arrives.
        GeoPoint selectedPoint = new GeoPoint(Double.parseDouble(latitude_sel), Double.parseDouble(longitude_sel));
        mapController.setCenter(selectedPoint);

        driver_uuid = getIntent().getStringExtra("driver_uuid").trim();

        text = findViewById(R.id.TitluPagina);
        String Car = getString(R.string.Car);
        String From = getString(R.string.From);
        String ArrivesIn = getString(R.string.ArrivesIn);

        timp_ramas = findViewById(R.id.etaTextView);

        text.setText(Car + " " + numar_masina + " " + From + " " +
                companie_taxi + " " + ArrivesIn + ":");

        // Countdown and arrival state is reset before the timers that read it are scheduled.
        cancel_timer = false;

        minutes_all = 0;
        seconds_all = 0;
        masina_ajunsa_timp = 0;
        notification_shown = false;

        try {
            // The server's seconds value, turned into whole minutes plus one, replaces eta when
            // larger: timp_real 200 gives 200 / 60 + 1 = 4, so an eta of 3 becomes 4.
            Integer timp_minute = timp_real / 60 + 1;
            if (timp_minute > eta) {
                eta = timp_minute;
            }
            // A negative eta gives a two-second countdown that ends on the arriving-now text;
            // otherwise seconds_all gets one spare minute, so eta 4 gives (4 + 1) * 60 = 300.
            if (eta < 0) {
                minutes_all = 0;
                seconds_all = 2;
                seconds = 2;
            } else {
                minutes_all = eta;
                seconds_all = (minutes_all + 1) * 60;
            }

            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    CallTaxiNow.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // Cancelling the Timer stops later ticks, but the tick that is already
                            // running still finishes.
                            if (cancel_timer) {
                                try {
                                    countdown.cancel();
                                } catch (Exception ex) {
                                }
                            }

                            // seconds stays at 0 once minutes_all is also 0, so the display rests
                            // at 00:00 while seconds_all keeps falling.
                            if (((seconds > 0 || minutes_all > 0))) {
                                seconds--;
                            }

                            // Carries over one minute: from 04:00 the next tick makes seconds -1,
                            // which becomes 59 with minutes_all 3, and the display shows 03:59.
                            if ((seconds < 0 && minutes_all > 0)) {
                                seconds = 59;
                                minutes_all--;
                            }

                            // Drops by one on every tick with no lower limit; GetTime compares it
                            // with -120.
                            seconds_all--;

                            if (seconds < 10 && seconds >= 0) {
                                add_seconds = "0";
                            } else {
                                add_seconds = "";
                            }

                            if (minutes_all < 10 && minutes_all >= 0) {
                                add_minutes = "0";
                            } else {
                                add_minutes = "";
                            }


                            // The countdown leaves the text alone once the car has arrived or a
                            // commission stage is reached, so the status text set by GetTime stays
                            // on screen.
                            if (!masina_ajunsa && !ajunsComision && !produseComision) {
                                if (minutes_all <= 0 && seconds <= 0) {
                                    String Car = getString(R.string.Car);
                                    String From = getString(R.string.From);
                                    String ArrivingNow = getString(R.string.ArrivingNow1);
                                    text.setText(Car + " " + numar_masina + " " + From + " " +
                                            companie_taxi + " " + ArrivingNow);
                                    timp_ramas.setText("");
                                } else {
                                    timp_ramas.setText(add_minutes + minutes_all.toString() + ":" + add_seconds + seconds.toString());
                                }
                            }
                        }
                    });
                }

            };

            countdown = new Timer();
            // The first tick runs at once, then one every 1000 ms.
            countdown.schedule(countdownTask, 0, 1000);
        } catch (Exception e) {
            //
        }

        messageTask = new TimerTask() {
            @Override
            public void run() {
                CallTaxiNow.this.runOnUiThread(new Runnable() {
                    public void run() {
                        CheckMessages();
                    }
                });
            }
        };

        messageTimer = new Timer();
        // Polls for driver messages at once and then every 3000 ms.
        messageTimer.schedule(messageTask, 0, 3000);

        positionTask = new TimerTask() {
            @Override
            public void run() {
                CallTaxiNow.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Takes the 3 seconds between polls off the follow window before asking
                        // the server for the car's state.
                        masina_ajunsa_timp = masina_ajunsa_timp - 3;
                        CheckTime();
                    }
                });
            }
        };

        position = new Timer();
        position.schedule(positionTask, 0, 3000);
    }

    /**
     * masina_ajunsa_timp is set to 60 when the car first arrives and drops by 3 on each position
     * poll, so GetTime keeps centring the map on the car for about 20 more polls.
     */
    int masina_ajunsa_timp = 0;
    boolean notification_shown = false, ajunsComision = false, existaFurnizor = false, produseComision = false;

    /**
     * Acts once per screen, guarded by notification_shown, and only after masina_ajunsa is set. It
     * posts the arrival notification with its beep, shows the Yes or No rating prompt whose answer
     * goes into preRating, and reveals the close button.
     */
    public void NotifyCarArrived() {
        if (!notification_shown && masina_ajunsa) {
            notification_shown = true;

            ShowNotification();
            a_ajuns = true;
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        MyDialog.Builder builder = new MyDialog.Builder(CallTaxiNow.this);
                        builder.setTitle(getString(R.string.Rating));
                        builder.setBackAction(false);
                        builder.setMessage(getString(R.string.Ratin4));
                        builder.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                preRating = true;
                                dialog.dismiss();
                            }
                        });

                        builder.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                preRating = false;
                                dialog.dismiss();
                            }
                        });

                        MyDialog alertDialog = builder.create();
                        alertDialog.show();
                    } catch (Exception Ex) {
                        //
                    }
                }
            });
            CarArrived();
        }
    }

    /**
     * Shows and enables the close button, whose click handler calls startInchide.
     */
    public void CarArrived() {
        inchide.setVisibility(View.VISIBLE);
        inchide.setClickable(true);
    }

    /**
     * Asks the server for the pickup state; the reply comes back under the getTime tag and goes to
     * GetTime.
     */
    public void MyCheckTime() {
        SharedPreferences prefs = getSharedPreferences("USER", MODE_PRIVATE);
        String VirtualImei = prefs.getString("VirtualImei", "0");

        String ref = prefs.getString("currentlinknumber", "1");
        String WEB_SERVICE_URL;
        if (ref.equalsIgnoreCase("1")) {
            WEB_SERVICE_URL = getString(R.string.WEB_URL1);
        } else {
            WEB_SERVICE_URL = getString(R.string.WEB_URL2);
        }

        MapWebService req = new MapWebService();
        List<Pair<String, String>> data = new ArrayList<Pair<String, String>>();
        String version_app = prefs.getString("version", "0");
        data.add(new Pair("version", version_app));
        data.add(new Pair("device_id", VirtualImei));
        data.add(new Pair("app_id", "androidapp"));
        data.add(new Pair("action", "check_pickup_request"));
        req.execute(WEB_SERVICE_URL, "getTime", data, CallTaxiNow.this);
    }

    public void CheckTime() {
        MyCheckTime();
    }

    /**
     * Parses a JSON object with a "result" array. Only rows whose car_found_time is not "0" are
     * used, and each such row updates the car's company, number and position and the arrival
     * flags. Any parse or number error ends the work silently, keeping whatever state was already
     * updated.
     */
    public void GetTime(String in) {
        try {
            JSONObject reader = new JSONObject(in);
            JSONArray result = reader.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject c = result.getJSONObject(i);

                if (!c.getString("car_found_time").equalsIgnoreCase("0")) {
                    masina_gasita = true;
                    companie_taxi = c.getString("car_company");

                    numar_masina = c.getString("car_number");
                    longitude_car = c.getString("longitude_car");
                    latitude_car = c.getString("latitude_car");

                    String longSel, latSel;
                    // With a supplier, the distance target is the commission point until
                    // ajunsComision or produseComision is true. After that it is the selected
                    // point.
                    if (existaFurnizor) {
                        // stare_produse equal to "1" sets produseComision, and the same reply then
                        // aims at the selected point.
                        produseComision = c.getString("stare_produse").equalsIgnoreCase("1");
                        if (ajunsComision || produseComision) {
                            longSel = longitude_sel;
                            latSel = latitude_sel;
                        } else {
                            longSel = longitude_com;
                            latSel = latitude_com;
                        }
                    } else {
                        longSel = longitude_sel;
                        latSel = latitude_sel;
                    }

                    // A car coordinate of "0" means no position yet: the map and distance steps
                    // are skipped, but the cancellation and display steps below still run.
                    if (!longitude_car.equalsIgnoreCase("0") && !latitude_car.equalsIgnoreCase("0")) {
                        if (!masina_ajunsa || masina_ajunsa_timp > 0) {
                            IMapController mapController = mapView.getController();
                            double zoomLevel = mapView.getZoomLevelDouble();
                            // Reset the zoom when it is outside the usable range
                            if (zoomLevel < 14 || zoomLevel > 20) {
                                mapController.setZoom(Double.valueOf(cameraZoom));
                            }
                            GeoPoint userLocation = new GeoPoint(Double.parseDouble(latitude_car),
                                    Double.parseDouble(longitude_car));
                            mapController.setCenter(userLocation);
                        }
                        double dist = CalcDistance(Double.parseDouble(latSel), Double.parseDouble(longSel),
                                Double.parseDouble(latitude_car), Double.parseDouble(longitude_car));
                        // dist_confirm is a string resource holding whole meters. With
                        // existaFurnizor, the first close pass only sets ajunsComision, and
                        // arrival needs a later close pass near the selected point.
                        if (dist < Integer.parseInt(getString(R.string.dist_confirm))) {
                            if (existaFurnizor) {
                                if (ajunsComision) {
                                    // The 60-second follow window starts only on the first
                                    // arrival, so later close passes don't restart it.
                                    if (!masina_ajunsa) {
                                        masina_ajunsa_timp = 60;
                                    }
                                    masina_ajunsa = true;
                                } else {
                                    ajunsComision = true;
                                }
                            } else {
                                if (!masina_ajunsa) {
                                    masina_ajunsa_timp = 60;
                                }
                                masina_ajunsa = true;
                            }
                        }
                    }

                    // A cancellation flagged by ShowMessages is carried out here, on the next
                    // reply that has a found car.
                    if (comanda_anulata) {
                        try {
                            countdown.cancel();
                        } catch (Exception e) {
                        }
                        AnuleazaComanda();
                    }

                    // The close button appears once seconds_all is at or below -120, two minutes
                    // after it reached zero, even if the car never came close; the two empty
                    // branches wait until then. With eta 4 that is 300 + 120 = 420 ticks after
                    // start.
                    if (masina_gasita || seconds_all <= 0) {
                        if (seconds_all >= 0 && minutes_all >= 0 && !(minutes_all == 0 && seconds < 2)) {

                        } else if (seconds_all > -120) {

                        } else {
                            try {
                                countdown.cancel();
                            } catch (Exception e) {
                            }
                            CarArrived();
                        }
                    }

                    // Arrival takes priority over the commission texts, and produseComision is
                    // checked before ajunsComision.
                    if (masina_ajunsa) {
                        NotifyCarArrived();
                    } else if (produseComision) {
                        text.setText(getString(R.string.ComisionPreluat));
                        timp_ramas.setText("");
                    } else if (ajunsComision) {
                        text.setText(getString(R.string.PreiaComision));
                        timp_ramas.setText("");
                    }
                }
            }
        } catch (Exception e) {
            //
        }
    }

    /**
     * For REQUEST_CODE_CALLTAXI, RESULT_OK restarts the countdown from the returned "minute" extra
     * (6 gives seconds_all (6 + 1) * 60 = 420) and restores the title, while RESULT_CANCELED stops
     * all timers and closes. Any result for REQUEST_CODE_ARRIVING opens Arrived with the car
     * details.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CALLTAXI) {
            if (resultCode == Activity.RESULT_OK) {
                // data and its extras must be non-null here, or getExtras and getInt throw.
                Bundle result = data.getExtras();
                minutes_all = result.getInt("minute");
                seconds_all = (minutes_all + 1) * 60;
                String Car = getString(R.string.Car);
                String From = getString(R.string.From);
                String ArrivesIn = getString(R.string.ArrivesIn);

                text.setText(Car + " " + numar_masina + " " + From + " " +
                        companie_taxi + " " + ArrivesIn + ":");

            }
            if (resultCode == Activity.RESULT_CANCELED) {
                try {
                    countdown.cancel();
                } catch (Exception e) {
                }
                try {
                    position.cancel();
                } catch (Exception e) {
                }
                try {
                    messageTimer.cancel();
                } catch (Exception e) {
                }

                finish();
            }
        } else if (requestCode == REQUEST_CODE_ARRIVING) {
            Intent myIntent = new Intent(CallTaxiNow.this, Arrived.class);
            myIntent.putExtra("numar_masina", numar_masina);
            myIntent.putExtra("companie_taxi", companie_taxi);

            myIntent.putExtra("driver_uuid", driver_uuid);

            startActivity(myIntent);

            try {
                countdown.cancel();
            } catch (Exception e) {
            }
            try {
                position.cancel();
            } catch (Exception e) {
            }
            try {
                messageTimer.cancel();
            } catch (Exception e) {
            }

            finish();
        }

    }

    /**
     * Posts a notification that opens notificationIntent when tapped, and plays alarm as a raw
     * sound resource when it is non-zero.
     */
    public void myNotification(Context context, String title, String text,
                               int alarm, Intent notificationIntent) {
        /** Creates a pending intent for the given activity intent */
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder mBuilder = null;

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 the app_name string is used as the channel id, and the channel is
        // registered under that id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, the app_name string is used as the channel id, and the channel is
            // registered under that id.
            mNotifyMgr.createNotificationChannel(new NotificationChannel(getString(R.string.app_name),
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            mBuilder = new Notification.Builder(this, getResources().getString(R.string.app_name));
        } else {
            mBuilder = new Notification.Builder(this);
        }
        mBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_launcher)
                .setTicker(getString(R.string.app_name)).setContentTitle(title)
                .setContentText(text).setContentInfo("INFO");
        if (notificationIntent != null) {
            mBuilder.setContentIntent(resultPendingIntent);
        }

        // The player releases itself when playback ends; a failed create or start is ignored and
        // the notification still goes out.
        if (alarm != 0) {
            try {
                MediaPlayer mMediaPlayer = MediaPlayer.create(this, alarm);
                mMediaPlayer.setVolume(1.0f, 1.0f);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mMediaPlayer.start();
            } catch (Exception e) {

            }
        }

        /**
         * Issue the notification here with notification manager
         * */
        /**
         * A random id, so that a new notification usually does not
         * replace the previous one
         * */
        Random rand = new Random();
        // nextInt(1000) gives 0 to 999, so the ids used run from 1 to 1000.
        int n = rand.nextInt(1000);

        mNotifyMgr.notify(n + 1, mBuilder.build());
    }

    /**
     * Title and text are the same car, company and Arrived string; tapping the notification opens
     * ArrivingNow. Any failure is ignored.
     */
    public void ShowNotification() {
        try {
            Intent myIntent = new Intent(CallTaxiNow.this, ArrivingNow.class);

            myNotification(this, getString(R.string.Car) + " " + numar_masina + " " + getString(R.string.From) +
                    " " + companie_taxi + " " + getString(R.string.Arrived),
                    getString(R.string.Car) + " " + numar_masina + " " + getString(R.string.From) +
                            " " + companie_taxi + " " + getString(R.string.Arrived),
                    R.raw.beep, myIntent);
        } catch (Exception e) {
            //
        }
    }

    /**
     * Closes the screen: it hides the close button, stops all three timers, clears isRunning and
     * opens SubmitRattings with preRating.
     */
    private void startInchide() {
        inchide.setVisibility(View.GONE);
        inchide.setClickable(false);
        try {
            countdown.cancel();
        } catch (Exception e) {
        }
        try {
            position.cancel();
        } catch (Exception e) {
        }
        try {
            messageTimer.cancel();
        } catch (Exception e) {
        }
        // stop the updates
        isRunning = false;

        Intent myIntent = new Intent(CallTaxiNow.this, SubmitRattings.class);
        myIntent.putExtra("preRating", preRating);
        startActivity(myIntent);
        finish();
    }

    public void onResume() {
        super.onResume();
        setVisible(true);
    }

    /**
     * Writes isRunning to the prefIsRuning preferences that onCreate reads back, and hides the
     * window until onResume shows it again.
     */
    public void onPause() {
        super.onPause();
        /*********************************************
         * Store whether the activity is still running
         */
        super.onPause();
        SharedPreferences prefs = getSharedPreferences("prefIsRuning", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // clear removes any other keys in that preferences file before the single value is put.
        editor.clear();
        if (isRunning) {
            editor.putInt("isRunning", 1);
        } else {
            editor.putInt("isRunning", 0);
        }
        editor.apply();
        setVisible(false);
    }

    /**
     * The Timer threads outlive the activity until cancelled, so all three stop here too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            countdown.cancel();
        } catch (Exception e) {
        }
        try {
            position.cancel();
        } catch (Exception e) {
        }
        try {
            messageTimer.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    /**
     * The accept reply and any tag MapWebService doesn't recognise end here, with no effect.
     */
    public void CallTaxiRightAway(String in) {

    }

    /**
     * Reply to a sent message. It clears and closes the compose dialog and shows a new confirmation
     * dialog.
     */
    public void CloseMessageWindow(String in) {
        ((EditText) dialog.findViewById(R.id.etsearch)).setText("");
        dialog.dismiss();

        try {
            dialog_info = new Dialog(CallTaxiNow.this, android.R.style.Theme_Translucent);
            /** 'Window.FEATURE_NO_TITLE' - Used to hide the mTitle */
            dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_info.setCancelable(true);
            dialog_info.setContentView(R.layout.dialog_mesaj_trimis);
            dialog_info.show();
        } catch (Exception Ex) {
            //
        }

        Button cancel = dialog_info.findViewById(R.id.btncancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_info.dismiss();
            }
        });
    }

    /**
     * Saves isRunning so a recreated activity restores it in onCreate ahead of the stored
     * preference.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        /*********************************************
         * Store the variable's current value
         */

        if (isRunning) {
            savedInstanceState.putInt("isRunning", 1);
        } else {
            savedInstanceState.putInt("isRunning", 0);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Sends the car number with the request; the reply comes back under the check_messages tag and
     * goes to ShowMessages, once every 3 seconds.
     */
    private void CheckMessages() {
        SharedPreferences prefs = getSharedPreferences("USER", MODE_PRIVATE);
        String ref = prefs.getString("currentlinknumber", "1");
        String WEB_SERVICE_URL;
        if (ref.equalsIgnoreCase("1")) {
            WEB_SERVICE_URL = getString(R.string.WEB_URL1);
        } else {
            WEB_SERVICE_URL = getString(R.string.WEB_URL2);
        }
        String VirtualImei = prefs.getString("VirtualImei", "0");

        MapWebService req = new MapWebService();
        List<Pair<String, String>> data = new ArrayList<Pair<String, String>>();
        String version_app = prefs.getString("version", "0");
        data.add(new Pair("version", version_app));
        data.add(new Pair("device_id", VirtualImei));
        data.add(new Pair("app_id", "androidapp"));
        data.add(new Pair("action", "check_messages"));
        data.add(new Pair("numar_masina", numar_masina));
        req.execute(WEB_SERVICE_URL, "check_messages", data, CallTaxiNow.this);

    }

    /**
     * Opens ComandaAnulata with the car details, then stops all three timers and finishes.
     */
    public void AnuleazaComanda() {
        Intent myIntent = new Intent(CallTaxiNow.this, ComandaAnulata.class);
        myIntent.putExtra("numar_masina", numar_masina);
        myIntent.putExtra("companie_taxi", companie_taxi);
        startActivity(myIntent);

        try {
            countdown.cancel();
        } catch (Exception e) {
        }
        try {
            position.cancel();
        } catch (Exception e) {
        }
        try {
            messageTimer.cancel();
        } catch (Exception e) {
        }

        finish();
    }

    /**
     * Treats the latitude and longitude differences in radians as flat coordinates, the longitude
     * one scaled by the cosine of the mean latitude, and scales them by the Earth radius. The
     * result is in meters.
     */
    public double CalcDistance(double lat_i, double long_i, double lat_c, double long_c) {
        double phi1 = Math.toRadians(lat_i), lam1 = Math.toRadians(long_i);
        double phi2 = Math.toRadians(lat_c), lam2 = Math.toRadians(long_c);
        double x = Math.pow(phi1 - phi2, 2);
        double y = Math.pow((lam1 - lam2) * Math.cos((phi1 + phi2) / 2), 2);
        // Two points 0.001 degrees of latitude apart on the same meridian give 0.001 * π / 180 ≈
        // 1.745e-5 radians, times 6371392.9 ≈ 111 meters.
        return Math.sqrt(x + y) * 6371392.9;
    }

    /**
     * A reply of zero or one character means no message. A reply containing comanda_anulata in any
     * letter case flags the cancellation for GetTime and the countdown. Any other reply closes
     * open info and message dialogs and shows a new one that can only be closed with its buttons;
     * its reply button opens the compose dialog again.
     */
    public void ShowMessages(String in) {
        if (in.length() > 1) {
            if (in.toLowerCase().contains("comanda_anulata")) {
                comanda_anulata = true;
                cancel_timer = true;
            } else {
                if (dialog_info.isShowing()) {
                    dialog_info.dismiss();
                }
                if (dialog_mesaj.isShowing()) {
                    dialog_mesaj.dismiss();
                }

                try {
                    dialog_mesaj = new Dialog(CallTaxiNow.this, android.R.style.Theme_Translucent);
                    /** 'Window.FEATURE_NO_TITLE' - Used to hide the mTitle */
                    dialog_mesaj.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_mesaj.setCancelable(false);
                    dialog_mesaj.setContentView(R.layout.dialog_mesaj_de_la_sofer);
                    dialog_mesaj.show();
                } catch (Exception Ex) {
                    //
                }

                TextView tv = dialog_mesaj.findViewById(R.id.tv);
                // The whole reply text is shown after the MessageFromDriver prefix.
                tv.setText(getString(R.string.MessageFromDriver) + in);

                Button cancel = dialog_mesaj.findViewById(R.id.btncancel);
                Button send = dialog_mesaj.findViewById(R.id.btntrimite);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_mesaj.dismiss();
                    }
                });
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            dialog_mesaj.dismiss();
                            dialog.show();
                        } catch (Exception Ex) {
                            //
                        }
                    }
                });
            }
        }
    }

}
