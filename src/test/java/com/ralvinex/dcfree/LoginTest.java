/*
 * Fills in Login's id and password and clicks the login button, then checks the result through the
 * static DiamondCalc fields, toasts, dialogs and the next started activity. setUp starts a
 * StandInServer with Host's credentials before building the activity, so the login request reaches
 * it, and tearDown stops the server.
 */
package com.ralvinex.dcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer rapnet;
    private Login login;

    @Before
    public void setUp() throws Exception {
        rapnet = Host.rapnet();
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    @After
    public void tearDown() {
        rapnet.stop();
    }

    private void logIn(String id, String password) {
        ((EditText) login.findViewById(R.id.txt_id)).setText(id);
        ((EditText) login.findViewById(R.id.txt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void aRightPairKeepsTheTicketAndOpensCalc() {
        // DiamondCalc.login is static and lasts beyond a single test, so it is reset first; a
        // wrong password must leave it false and show the toast.
        DiamondCalc.login = false;
        logIn(Host.ID, "wrong");
        assertEquals("There is some problem with Id and Password", ShadowToast.getTextOfLatestToast());
        assertFalse(DiamondCalc.login);

        // A matching pair sets login, copies the id and password into DiamondCalc, keeps a
        // non-empty ticket, and replaces Login with Calc.
        logIn(Host.ID, Host.PASSWORD);
        assertTrue(DiamondCalc.login);
        assertEquals(Host.ID, DiamondCalc.userid);
        assertEquals(Host.PASSWORD, DiamondCalc.password);
        assertFalse(DiamondCalc.ticket.isEmpty());
        assertEquals(Calc.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void offlineShowsTheDialog() {
        // Setting the active network to null makes Login show its dialog rather than a toast.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        logIn(Host.ID, Host.PASSWORD);
        TextView label = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lbl);
        assertEquals("Please check for Internet connection", label.getText().toString());
    }
}
