/*
 * Robolectric tests drive MainActivity through its buttons, the scan broadcast and its dialogs,
 * against a WebServiceStub on the port of the configured service address. AsyncTask work goes to a
 * paused executor, so every web call waits until idle runs it, and each step ends in idle to
 * settle background and main thread together. Snackbars are run out before each scan and save, so
 * one step's messages don't hide the next step's.
 */
package corp.logistics.matrixmobilescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.net.URL;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import util.ScanUtils;
import webservice.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * Holds submitted tasks until runAll, so no web call runs on its own between test steps.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private MainActivity activity;
    private WebServiceStub service;

    @Before
    public void setUp() throws Exception
    {
        // Installed before the activity is built, so even tasks started during its setup land
        // here.
        ShadowPausedAsyncTask.overrideExecutor(background);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings address must name a port: getPort gives -1 otherwise, and the stub's socket
        // address refuses that.
        int port = new URL(MobileScanApplication.getInstance().getWebServiceUrl()).getPort();
        // D100 is the only dealer the stub knows, so D999 is refused in scannedDealerIsLookedUp.
        service = new WebServiceStub(port, List.of("D100"));
    }

    @After
    public void tearDown()
    {
        snackbarTimesOut();
        // Frees the port for the next test's stub.
        service.stop();
    }

    @Test
    public void startsOnLoadAndSwitchesType()
    {
        assertEquals(View.VISIBLE, view(R.id.txtDealer).getVisibility());
        assertEquals(View.GONE, view(R.id.lblContainer).getVisibility());
        assertFalse(field(R.id.txtRoute).getShowSoftInputOnFocus());

        // Switching to Bulk Add reverses which of the two views shows and titles the screen from
        // the enum name with its underscore replaced.
        show(R.id.btnBulkAdd);
        assertEquals("Bulk Add", activity.getTitle().toString());
        assertEquals(View.GONE, view(R.id.txtDealer).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.lblContainer).getVisibility());
    }

    @Test
    public void scansAreListedAndCounted()
    {
        show(R.id.btnUnload);
        scan("TC100");
        scan("CA200");
        scan("AT300");

        // All three accepted scans are listed, and the count label sorts them into two totes and
        // one cage.
        assertEquals(3, list().getCount());
        assertEquals("Totes: 2\nCages: 1", text(R.id.lblCount));
    }

    @Test
    public void refusesInvalidAndRepeatedScans()
    {
        show(R.id.btnUnload);
        // XX100 is refused as invalid, with a snackbar and the 500 ms vibration of
        // ViewHelper.signalError.
        scan("XX100");
        assertTrue(shows("Invalid Barcode"));
        assertEquals(500, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());

        scan("TC100");
        // The second identical scan is refused, so the list and counts still show one tote.
        scan("TC100");
        assertTrue(shows("Container Exists"));
        assertEquals(1, list().getCount());
        assertEquals("Totes: 1\nCages: 0", text(R.id.lblCount));
    }

    @Test
    public void loadNeedsDealerAndRouteBeforeContainers()
    {
        // The dealer is typed rather than scanned. A container scan still needs a route, and once
        // R1 is entered the same barcode is accepted.
        field(R.id.txtDealer).setText("D100");
        scan("TC100");
        assertEquals("You must enter a route", field(R.id.txtRoute).getError().toString());
        assertEquals(0, list().getCount());

        field(R.id.txtRoute).setText("R1");
        scan("TC100");
        assertEquals(1, list().getCount());
    }

    @Test
    public void tappedContainerIsRemoved()
    {
        show(R.id.btnUnload);
        scan("TC100");
        scan("CA200");
        // Clicks the row at position 1 and confirms the Delete dialog; the counts show that the
        // remaining container is a tote.
        list().performItemClick(null, 1, 0);
        confirm("Delete");

        assertEquals(1, list().getCount());
        assertEquals("Totes: 1\nCages: 0", text(R.id.lblCount));
    }

    @Test
    public void resetClearsTheForm()
    {
        show(R.id.btnUnload);
        scan("TC100");
        // The reset button asks for a Restart confirmation before emptying the list and counts.
        view(R.id.fab_reset).performClick();
        confirm("Restart");

        assertEquals(0, list().getCount());
        assertEquals("Totes: 0\nCages: 0", text(R.id.lblCount));
    }

    @Test
    public void processCheckDigitDropsOnlyAnIgnoredCheckDigit()
    {
        assertEquals("TC100", ScanUtils.INSTANCE.processCheckDigit("TC1005", true, true));
        assertEquals("TC1005", ScanUtils.INSTANCE.processCheckDigit("TC1005", true, false));
        assertEquals("TC1005", ScanUtils.INSTANCE.processCheckDigit("TC1005", false, true));
    }

    @Test
    public void scannedDealerIsLookedUp()
    {
        // A known dealer scanned on Load turns its text green and moves focus on to the route
        // field.
        scan("D100");
        assertEquals(activity.getColor(android.R.color.holo_green_dark), field(R.id.txtDealer).getCurrentTextColor());
        assertTrue(view(R.id.txtRoute).hasFocus());

        show(R.id.btnLoad);
        scan("D999");
        assertEquals("Dealer not found!", field(R.id.txtDealer).getError().toString());
    }

    @Test
    public void changingTheDealerOfAStartedLoadAsksToRestart()
    {
        scan("D100");
        field(R.id.txtRoute).setText("R1");
        scan("TC100");
        // Once a container is scanned, changing the dealer asks for a restart: the negative answer
        // keeps D100, and the positive one empties the list and keeps D200.
        changeDealer("D200");
        assertTrue(dialogShows("Load in Progress", null));
        answer("Load in Progress", Dialog.BUTTON_NEGATIVE);
        assertEquals("D100", text(R.id.txtDealer));

        changeDealer("D200");
        confirm("Load in Progress");
        assertEquals(0, list().getCount());
        assertEquals("D200", text(R.id.txtDealer));
    }

    @Test
    public void dealerIsNotLookedUpWhenEmptyOrOffline()
    {
        // Moving focus from the empty dealer field to the route field sets the dealer error.
        field(R.id.txtDealer).requestFocus();
        field(R.id.txtRoute).requestFocus();
        assertEquals("You must enter a dealer!", field(R.id.txtDealer).getError().toString());

        // With no active network, hasConnection is false, and the scanned dealer is not confirmed
        // in green.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        scan("D100");
        assertNotEquals(activity.getColor(android.R.color.holo_green_dark), field(R.id.txtDealer).getCurrentTextColor());
    }

    @Test
    public void bulkAddRegistersAndNamesRepeats()
    {
        // Bulk Add registers TC100 at WH01 and clears the list.
        bulkAdd("TC100");
        assertTrue(shows("Bulk Add Complete!"));
        assertEquals("WH01", service.getLocation("TC100"));
        assertEquals(0, list().getCount());

        scan("CA200");
        // TC100 is already registered, so the stub rejects it and the Verify Error dialog names
        // it. The list is kept, and CA200 doesn't move either, because the stub moves nothing when
        // any container is rejected.
        scan("TC100");
        save();
        assertTrue(dialogShows("Verify Error", "Container(s) not valid:\nTC100"));
        assertEquals(2, list().getCount());
        assertNull(service.getLocation("CA200"));
    }

    @Test
    public void loadShipsToTheDealerAndUnloadBringsBack()
    {
        // TC100 must be registered before it can be loaded; Load then sends it to the dealer with
        // route R1 as a reference and clears the form.
        bulkAdd("TC100");
        show(R.id.btnLoad);
        scan("D100");
        field(R.id.txtRoute).setText("R1");
        scan("TC100");
        save();

        assertTrue(shows("Load Shipment Complete!"));
        assertEquals(0, list().getCount());
        assertEquals("", text(R.id.txtDealer));
        assertEquals("D100", service.getLocation("TC100"));
        JsonObject reference = service.getShipments().get(0).getAsJsonArray("references").get(0).getAsJsonObject();
        assertEquals(100031, reference.get("REFERENCE_TYPE_ID").getAsInt());
        assertEquals("R1", reference.get("REFERENCE_NUMBER").getAsString());

        // Unload brings the shipped container back to WH01.
        show(R.id.btnUnload);
        scan("TC100");
        save();
        assertTrue(shows("Unload Shipment Complete!"));
        assertEquals("WH01", service.getLocation("TC100"));
    }

    @Test
    public void serviceDownShowsError()
    {
        // With the stub stopped, the upload fails into an Error dialog and keeps the scan, and the
        // dealer lookup also shows an Error dialog.
        service.stop();
        show(R.id.btnBulkAdd);
        scan("TC100");
        save();
        assertTrue(dialogShows("Error", null));
        assertEquals(1, list().getCount());
        // Dismissed so the later dialogShows check, which needs the latest dialog to be showing,
        // can only pass on a new dialog.
        ShadowDialog.getLatestDialog().dismiss();

        show(R.id.btnLoad);
        scan("D100");
        assertTrue(dialogShows("Error", null));
    }

    @Test
    public void saveChecksDealerRouteAndContainers()
    {
        // Save checks the dealer, then the route, then the containers, and stops at the first gap.
        save();
        assertEquals("Dealer Required!", field(R.id.txtDealer).getError().toString());
        field(R.id.txtDealer).setText("D100");
        save();
        assertEquals("Route Required!", field(R.id.txtRoute).getError().toString());
        field(R.id.txtRoute).setText("R1");
        save();
        assertTrue(dialogShows("No Containers", "You have not scanned any containers!"));
    }

    /**
     * Registers one container with the stub through the Bulk Add screen.
     */
    private void bulkAdd(String serialNumber)
    {
        show(R.id.btnBulkAdd);
        scan(serialNumber);
        save();
    }

    private void show(int button)
    {
        // Then idles, so the new fragment is attached before the next step.
        activity.findViewById(button).performClick();
        idle();
    }

    private void scan(String barcode)
    {
        // Lets any earlier snackbar time out first, so later checks for snackbar text see only
        // this scan's.
        snackbarTimesOut();
        activity.sendBroadcast(new Intent(MainActivity.ACTION_SCAN).putExtra(MainActivity.EXTRA_BARCODE, barcode));
        idle();
    }

    private void changeDealer(String dealer)
    {
        // Focus in, type, then focus out, so the change is taken up when the dealer field loses
        // focus.
        field(R.id.txtDealer).requestFocus();
        field(R.id.txtDealer).setText(dealer);
        field(R.id.txtRoute).requestFocus();
        idle();
    }

    private void save()
    {
        snackbarTimesOut();
        view(R.id.fab_save).performClick();
        idle();
    }

    private void confirm(String title)
    {
        answer(title, Dialog.BUTTON_POSITIVE);
    }

    private void answer(String title, int button)
    {
        // Checks that the latest dialog is the one with this title before clicking its button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(contains(dialog.getWindow().getDecorView(), title));
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    /** Runs the web calls waiting in the background, and what they start, to the end. */
    private void idle()
    {
        // Repeats because a finished web call posts to the main thread, which may queue another
        // call; it ends only when a pass leaves the executor empty.
        do
        {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (background.hasQueuedTasks());
    }

    private boolean dialogShows(String title, String message)
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // A null message checks the title only; both must match a whole text view, not a
        // substring.
        return dialog.isShowing() && contains(root, title) && (message == null || contains(root, message));
    }

    /**
     * Lets a shown snackbar time out. Material holds the snackbar queued behind it only weakly, so
     * a GC can drop it, and the last one of a test would hold up the next test's.
     */
    private void snackbarTimesOut()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** Gives the snackbar a second to come in, then looks for the text. */
    private boolean shows(String text)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return contains(activity.getWindow().getDecorView(), text);
    }

    private static boolean contains(View view, String text)
    {
        // Exact whole-text match on any TextView, searched depth first through the view tree.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
        {
            return true;
        }
        if (view instanceof ViewGroup)
        {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++)
            {
                if (contains(((ViewGroup) view).getChildAt(index), text))
                {
                    return true;
                }
            }
        }
        return false;
    }

    private View view(int id)
    {
        return activity.findViewById(id);
    }

    private EditText field(int id)
    {
        return (EditText) view(id);
    }

    private String text(int id)
    {
        return ((TextView) view(id)).getText().toString();
    }

    private ListView list()
    {
        return (ListView) view(R.id.lstContainers);
    }
}
