/*
 * Drives the Settings screen. Its price update button reports each outcome by a toast, and the
 * update helper waits for that toast while the main looper runs. setUp starts StandInServer and
 * loads the shipped list before Settings is built, and tearDown stops the server. The second test
 * follows the store, share and back buttons through the intents they start.
 */
package com.ralvinex.dcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StandInServer rapnet;
    private Settings settings;

    @Before
    public void setUp() throws Exception {
        rapnet = Host.rapnet();
        new SQLiteAdapterContent(RuntimeEnvironment.getApplication()).close();
        settings = Robolectric.buildActivity(Settings.class).setup().get();
    }

    @After
    public void tearDown() {
        rapnet.stop();
    }

    /**
     * Waits until the latest toast equals the expected text, because the result may only arrive
     * after the click returns; a different toast shows up as a 20 s timeout.
     */
    private void update(String id, String password, String toast) throws InterruptedException {
        ((EditText) settings.findViewById(R.id.txt_id)).setText(id);
        ((EditText) settings.findViewById(R.id.txt_password)).setText(password);
        settings.findViewById(R.id.btn_priceupdate).performClick();
        Host.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void offline() {
        ConnectivityManager cm = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void updateAsksRapnetThenTheTrialServiceWhichRefuses() throws Exception {
        update("", Host.PASSWORD, "Please enter the value of Rapnet ID and password");
        update(Host.ID, "wrong", "Please check Rapnet ID and password");
        update(Host.ID, Host.PASSWORD, "Free trial is over");
        // A refused trial leaves the table as the shipped list loaded it: still 400 rows, BR IF D
        // at 0.5 ct priced at 5000, and no update time recorded.
        assertEquals(400, Host.rows(settings));
        assertEquals(5000.0, new DatabaseAdapter(settings).getPrice("BR", "IF", "D", 0.5), 0);
        assertEquals("", DiamondCalc.lastUpdateTime);
        offline();
        // With no network, valid credentials still get their own separate toast.
        update(Host.ID, Host.PASSWORD, "Please check for the internet connection");
    }

    @Test
    public void storeLinksShareAndBack() {
        // The pro and more buttons start ACTION_VIEW store searches, and only the end of their
        // data string is checked.
        settings.findViewById(R.id.btn_getPro).performClick();
        Intent pro = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pro.getAction());
        assertTrue(pro.getDataString().endsWith("search?q=Examplesoft%20Labs%20business"));
        settings.findViewById(R.id.btn_getMore).performClick();
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().endsWith("Labs%20game"));
        // Share sends a chooser around a text/plain intent, the same as Calc does.
        settings.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals("text/plain", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        settings.findViewById(R.id.btnBack).performClick();
        assertTrue(settings.isFinishing());

        settings = Robolectric.buildActivity(Settings.class).setup().get();
        offline();
        // While offline, back still finishes and no dialog appears at any point in the test.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
