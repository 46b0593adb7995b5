/*
 * Drives CallTaxiNow end to end under Robolectric. Each test starts the local web service through
 * Host, scripts the driver side with Host.driver commands, and launches the screen with an order
 * made of Host's defaults plus its own extras. It then polls the main looper in real time with
 * Host.runUntil until the expected view, dialog or request shows up. Posts are checked through the
 * service's "sent" log, and screens started next are built for real with show, so the follow-on
 * screens are checked too.
 */
package com.melsarel.clienttaxiada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * CallTaxiNow as the app runs it: launched from its order intent, talking to the stand-in web
 * service over HTTP while its timers tick in real time, and handing over to the next screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTaxiNowTest {
    // Within 50 m of the pickup point 44.4268, 26.1025.
    private static final String NEAR_LAT = "44.42685", NEAR_LON = "26.10255";
    private final List<CallTaxiNow> launched = new ArrayList<>();
    private ActivityController<CallTaxiNow> controller;
    private CallTaxiNow activity;

    @Before
    public void newOrder() throws Exception {
        // startServer returns at once when the service already answers, so only the first test, or
        // the one after stopServer, waits for a start, up to 30 s (300 tries of 100 ms).
        Host.startServer();
        Host.driver("new");
    }

    @After
    public void stopTimers() {
        // Without this the countdown, position and message timers of finished tests would keep
        // firing into later tests.
        launched.forEach(Host::stopTimers);
    }

    /**
     * Extras come as key/value pairs, e.g. open("eta", "2") gives {eta=2}; an odd count throws at
     * extras[i + 1]. Keys in Host.PREFERENCES go to the USER preferences instead of the intent.
     */
    private CallTaxiNow open(String... extras) {
        Map<String, String> order = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) {
            order.put(extras[i], extras[i + 1]);
        }
        controller = Host.launch(order);
        activity = controller.get();
        launched.add(activity);
        return activity;
    }

    /** Assigns the order's default car at that position. */
    private static void carAt(String lat, String lon) throws Exception {
        // Company and number match Host's order defaults, so the expected titles read "B-01-ADA"
        // and "Ada Taxi".
        Host.driver("assign?company=Ada+Taxi&number=B-01-ADA");
        Host.driver("move?lat=" + lat + "&lon=" + lon);
    }

    /**
     * Returns "" when the service does not answer, e.g. after stopServer, so lambdas passed to
     * runUntil can call it without a throws clause and a contains check just fails.
     */
    private static String sent() {
        try {
            return Host.driver("sent");
        } catch (Exception e) {
            return "";
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean closeShown() {
        return activity.findViewById(R.id.bClose).getVisibility() == View.VISIBLE;
    }

    /**
     * The tolerance of 3e-5 degrees is about 3.3 m of latitude (3e-5 × 111,200 m).
     */
    private boolean centredOn(double lat, double lon) {
        IGeoPoint centre = ((MapView) activity.findViewById(R.id.city_map_view)).getMapCenter();
        return Math.abs(centre.getLatitude() - lat) < 3e-5 && Math.abs(centre.getLongitude() - lon) < 3e-5;
    }

    /**
     * Each call consumes the intent it returns, so the next call gives the activity started after
     * it, or null.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * setup takes the screen through create, start and resume, so its click listeners are wired
     * before the test uses them.
     */
    private static <T extends Activity> T show(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Builds the URL of tile z=17, x=74000, y=46000, which the tests expect as
     * ".../tiles/17/74000/46000.png".
     */
    private static String tileUrl(CallTaxiNow activity) {
        return ((OnlineTileSourceBase) ((MapView) activity.findViewById(R.id.city_map_view)).getTileProvider()
                .getTileSource()).getTileURLString(MapTileIndex.getTileIndex(17, 74000, 46000));
    }

    @Test
    public void opensInRomanianOnThePickupAndAcceptsThroughLink1() throws Exception {
        open();
        assertEquals("ro", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Mașina B-01-ADA de la Ada Taxi sosește în:", text(R.id.TitluPagina));
        assertEquals(17, ((MapView) activity.findViewById(R.id.city_map_view)).getZoomLevelDouble(), 0);
        assertTrue(Host.runUntil(() -> centredOn(44.4268, 26.1025), 2));
        // With the defaults map_server1 "tiles" and map_server2 "maps-host.example", the tile host
        // becomes tiles.maps-host.example.
        assertEquals("https://tiles.maps-host.example/tiles/17/74000/46000.png", tileUrl(activity));
        // client-1 is the VirtualImei default, so this is the accept post of this device on link
        // 1.
        assertTrue(Host.runUntil(() -> sent().contains("link1 accept client-1"), 5));
    }

    @Test
    public void link2UsesWebUrl2AndTheBackupTileHostOfMapsHostOnly() throws Exception {
        open("currentlinknumber", "2");
        // With link 2 and host maps-host.example the expected tile host gains the backup prefix,
        // tilesbackup.maps-host.example.
        assertEquals("https://tilesbackup.maps-host.example/tiles/17/74000/46000.png", tileUrl(activity));
        assertTrue(Host.runUntil(() -> sent().contains("link2 accept client-1"), 5));
        assertFalse(sent().contains("link1"));
        // A second screen in the same test; with host other.example the expected host drops the
        // backup prefix and stays tiles.other.example.
        open("currentlinknumber", "2", "map_server2", "other.example");
        assertEquals("https://tiles.other.example/tiles/17/74000/46000.png", tileUrl(activity));
    }

    @Test
    public void countsDownFromTheLargerTimeBorrowingAndPaddingToArrivingNow() throws Exception {
        // 250 s of timp_real give 250 / 60 + 1 = 5 minutes, more than the eta of 2.
        open("eta", "2", "timp_real", "250");
        // The pattern leaves room for the ticks that pass while polling.
        assertTrue(Host.runUntil(() -> text(R.id.etaTextView).matches("05:5[0-8]"), 3));
        // Setting the fields directly puts the countdown at one minute zero seconds; the next tick
        // is expected to borrow the minute and show 00:59.
        activity.minutes_all = 1;
        activity.seconds = 0;
        assertTrue(Host.runUntil(() -> text(R.id.etaTextView).matches("00:5[0-9]"), 2));
        activity.seconds = 1;
        // With one second left the test expects the timer text to clear and the title to switch to
        // the arriving-now wording.
        assertTrue(Host.runUntil(() -> text(R.id.etaTextView).isEmpty(), 2));
        assertEquals("Mașina B-01-ADA de la Ada Taxi sosește acum", text(R.id.TitluPagina));
    }

    @Test
    public void aNegativeEtaCountsDownTwoSeconds() throws Exception {
        // Both times negative; the test expects the shortest countdown, 00:01, then the
        // arriving-now title within 3 s.
        open("eta", "-1", "timp_real", "-600");
        assertTrue(Host.runUntil(() -> text(R.id.etaTextView).equals("00:01"), 2));
        assertTrue(Host.runUntil(() -> text(R.id.TitluPagina).endsWith("sosește acum"), 3));
    }

    @Test
    public void followsTheCarResettingAZoomOutsideItsRange() throws Exception {
        carAt("44.4300", "26.1100");
        open();
        MapView map = activity.findViewById(R.id.city_map_view);
        // Zoom 5 lies outside the range the screen keeps, so the next position update is expected
        // to put it back to 17 while centring on the car.
        map.getController().setZoom(5.0);
        assertTrue(Host.runUntil(() -> centredOn(44.4300, 26.1100) && map.getZoomLevelDouble() == 17, 5));
        Host.driver("move?lat=44.4290&lon=26.1080");
        assertTrue(Host.runUntil(() -> centredOn(44.4290, 26.1080), 5));
    }

    @Test
    public void arrivalNotifiesOnceAsksForRatingAndFollowsTheCar60sMore() throws Exception {
        // 0.001 degrees of longitude at 45 N are 79 m; of latitude, 111 m.
        assertEquals(78.6, new CallTaxiNow().CalcDistance(45, 26, 45, 26.001), 0.5);
        assertEquals(111.2, new CallTaxiNow().CalcDistance(45, 26, 45.001, 26), 0.5);
        // NEAR_LAT and NEAR_LON are 0.00005 degrees off the pickup in each axis: about 5.6 m north
        // and 4.0 m east at 44.4 N, some 6.8 m in all.
        carAt(NEAR_LAT, NEAR_LON);
        open();
        assertTrue(Host.runUntil(this::closeShown, 5));
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Doriți să evaluați șoferul?", shadowOf(question).getMessage());
        // Answering no is expected to leave preRating false.
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.runUntil(() -> !question.isShowing(), 2));
        assertFalse(activity.preRating);

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("Client Taxi Ada"));
        Host.driver("move?lat=44.4269&lon=26.1026");
        assertTrue(Host.runUntil(() -> centredOn(44.4269, 26.1026), 5));
        // With the after-arrival follow time set to zero the screen is expected to stop following
        // the car, so the next move is not centred within 4 s.
        activity.masina_ajunsa_timp = 0;
        Host.driver("move?lat=44.4275&lon=26.1035");
        assertFalse(Host.runUntil(() -> centredOn(44.4275, 26.1035), 4));
        // Several position ticks near the pickup still give one notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void anErrandOrderGoesToTheErrandPointFirstThenToThePickup() throws Exception {
        // The car starts at the order's errand point (latitude_com 44.4350, longitude_com
        // 26.0950), so the title is expected to show PreiaComision.
        carAt("44.4350", "26.0950");
        open("existaFurnizor", "1");
        assertTrue(Host.runUntil(() -> text(R.id.TitluPagina).equals(activity.getString(R.string.PreiaComision)), 5));
        // The close button stays hidden while the errand is not done.
        assertFalse(closeShown());
        Host.driver("products");
        assertTrue(Host.runUntil(() -> text(R.id.TitluPagina).equals(activity.getString(R.string.ComisionPreluat)), 5));
        // Only after products and a move near the pickup is the close button expected.
        Host.driver("move?lat=" + NEAR_LAT + "&lon=" + NEAR_LON);
        assertTrue(Host.runUntil(this::closeShown, 8));
    }

    @Test
    public void withoutArrivalTheCloseButtonComesTwoMinutesAfterTheCountdownAndRatesNothing() throws Exception {
        carAt("44.5000", "26.2000");
        open();
        // The test expects the close button two minutes past zero: -100 stays short of -120 during
        // the 4 s wait, while -125 is already past it.
        activity.seconds_all = -100;
        assertFalse(Host.runUntil(this::closeShown, 4));
        activity.seconds_all = -125;
        assertTrue(Host.runUntil(this::closeShown, 4));
        activity.findViewById(R.id.bClose).performClick();
        Intent rating = nextStarted();
        // The default true makes a missing extra fail the assertion.
        assertFalse(rating.getBooleanExtra("preRating", true));
        assertTrue(show(SubmitRattings.class, rating).isFinishing());
    }

    @Test
    public void aDriverMessageOpensItsDialogAndReplyOpensTheComposeDialog() throws Exception {
        carAt("44.5000", "26.2000");
        // The message is queued before the screen opens, so its first message poll finds it.
        Host.driver("message?text=Sunt+jos");
        open();
        assertTrue(Host.runUntil(() -> activity.dialog_mesaj.isShowing(), 5));
        assertEquals("Mesaj de la șofer: Sunt jos", ((TextView) activity.dialog_mesaj.findViewById(R.id.tv)).getText().toString());
        // Reply is expected to swap the driver-message dialog for the compose dialog.
        activity.dialog_mesaj.findViewById(R.id.btntrimite).performClick();
        assertFalse(activity.dialog_mesaj.isShowing());
        assertTrue(activity.dialog.isShowing());
    }

    @Test
    public void aCancelledOrderEndsAtTheCancellationScreen() throws Exception {
        carAt("44.5000", "26.2000");
        Host.driver("cancel");
        open();
        assertTrue(Host.runUntil(activity::isFinishing, 8));
        ComandaAnulata cancelled = show(ComandaAnulata.class, nextStarted());
        assertEquals("Mașina B-01-ADA de la Ada Taxi\nComanda a fost anulată.",
                ((TextView) cancelled.findViewById(R.id.tv)).getText().toString());
        cancelled.findViewById(R.id.buttonInchide).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void aSentMessageReachesTheServiceAndIsConfirmed() throws Exception {
        open();
        activity.findViewById(R.id.buttonTrimiteMesaj).performClick();
        assertTrue(activity.dialog.isShowing());
        ((TextView) activity.dialog.findViewById(R.id.etsearch)).setText("Salut");
        activity.dialog.findViewById(R.id.btntrimite).performClick();
        // A sent message is expected to clear the text, dismiss the compose dialog and show the
        // info dialog.
        assertTrue(Host.runUntil(() -> activity.dialog_info.isShowing(), 5));
        assertFalse(activity.dialog.isShowing());
        assertEquals("", ((TextView) activity.dialog.findViewById(R.id.etsearch)).getText().toString());
        assertTrue(sent().contains("link1 send_message Salut"));
    }

    @Test
    public void aMessageThatCannotBeSentSaysSo() throws Exception {
        open();
        // With the service stopped, sent() gives "" and the next @Before starts it again, since
        // the process is no longer alive.
        Host.stopServer();
        activity.findViewById(R.id.buttonTrimiteMesaj).performClick();
        ((TextView) activity.dialog.findViewById(R.id.etsearch)).setText("Salut");
        activity.dialog.findViewById(R.id.btntrimite).performClick();
        assertTrue(Host.runUntil(() -> activity.dialog_cant_send.isShowing(), 5));
        assertTrue(activity.dialog.isShowing());
        assertEquals("Salut", ((TextView) activity.dialog.findViewById(R.id.etsearch)).getText().toString());

        // An intent without extras; the title then holds "null" for car and company, which this
        // test does not check.
        Arrived arrived = show(Arrived.class, new Intent());
        arrived.findViewById(R.id.buttonTrimiteMesaj).performClick();
        ((TextView) arrived.dialog.findViewById(R.id.etsearch)).setText("Vin acum");
        arrived.dialog.findViewById(R.id.btntrimite).performClick();
        assertTrue(Host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5));
        assertTrue(arrived.dialog.isShowing());
        assertEquals("Vin acum", ((TextView) arrived.dialog.findViewById(R.id.etsearch)).getText().toString());
    }

    @Test
    public void closingAfterAYesOpensTheRatingScreenWhichSendsTheStars() throws Exception {
        carAt(NEAR_LAT, NEAR_LON);
        open();
        assertTrue(Host.runUntil(this::closeShown, 5));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> activity.preRating, 2));
        activity.findViewById(R.id.bClose).performClick();
        assertTrue(activity.isFinishing());
        SubmitRattings rating = show(SubmitRattings.class, nextStarted());
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(4);
        rating.findViewById(R.id.buttonTrimite).performClick();
        assertTrue(rating.isFinishing());
        // setRating(4) rounds to 4, so the log is expected to hold "submit_rating 4".
        assertTrue(Host.runUntil(() -> sent().contains("link1 submit_rating 4"), 5));
    }

    @Test
    public void screenResultsRestartTheCountdownEndTheScreenOrOpenTheArrivalScreen() throws Exception {
        open();
        // A CALLTAXI result with minute 7 is expected to restart the countdown at 07:.
        activity.onActivityResult(CallTaxiNow.REQUEST_CODE_CALLTAXI, Activity.RESULT_OK, new Intent().putExtra("minute", 7));
        assertTrue(Host.runUntil(() -> text(R.id.etaTextView).startsWith("07:"), 2));
        activity.onActivityResult(CallTaxiNow.REQUEST_CODE_ARRIVING, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        // Arrived is expected to get the car and company extras, as its title shows.
        Arrived arrived = show(Arrived.class, nextStarted());
        assertEquals("Mașina B-01-ADA de la Ada Taxi a sosit",
                ((TextView) arrived.findViewById(R.id.etaTextView)).getText().toString());
        arrived.findViewById(R.id.buttonTrimiteMesaj).performClick();
        ((TextView) arrived.dialog.findViewById(R.id.etsearch)).setText("Vin acum");
        arrived.dialog.findViewById(R.id.btntrimite).performClick();
        assertTrue(Host.runUntil(() -> !arrived.dialog.isShowing(), 5));
        assertTrue(sent().contains("link1 send_message Vin acum"));
        arrived.findViewById(R.id.buttonInchide).performClick();
        assertTrue(arrived.isFinishing());

        // Another screen in the same test; the intent of the first was already consumed by
        // nextStarted.
        open();
        activity.onActivityResult(CallTaxiNow.REQUEST_CODE_CALLTAXI, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheArrivalNotificationOpensTheArrivingNowScreen() throws Exception {
        carAt(NEAR_LAT, NEAR_LON);
        open();
        assertTrue(Host.runUntil(this::closeShown, 5));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Sending the content intent is recorded as a started activity, read back by nextStarted.
        notification.contentIntent.send();
        ArrivingNow arrivingNow = show(ArrivingNow.class, nextStarted());
        assertEquals("Mașina dumneavoastră sosește acum",
                ((TextView) arrivingNow.findViewById(R.id.etaTextView)).getText().toString());
    }

    @Test
    public void theRunningFlagSurvivesPauseAndRecreation() {
        SharedPreferences flag = RuntimeEnvironment.getApplication().getSharedPreferences("prefIsRuning", 0);
        flag.edit().putInt("isRunning", 1).commit();
        open();
        controller.pause();
        assertEquals(1, flag.getInt("isRunning", 0));
        controller.resume().recreate();
        // recreate builds a new instance, which is added so its timers are stopped too; activity
        // still refers to the destroyed first one.
        launched.add(controller.get());
        controller.pause();
        assertEquals(1, flag.getInt("isRunning", 0));
        // The destroyed screen's timers stop: a cancelled Timer takes no new task.
        for (Timer timer : new Timer[] {activity.countdown, activity.position, activity.messageTimer}) {
            try {
                // Scheduling on a cancelled Timer throws IllegalStateException, so reaching fail
                // means that timer was never cancelled.
                timer.schedule(new TimerTask() {
                    public void run() {
                    }
                }, 60000);
                fail("a timer of the destroyed screen still runs");
            } catch (IllegalStateException expected) {
            }
        }
    }

    @Test
    public void backDoesNotLeave() {
        open();
        // Back is expected to leave the screen open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
