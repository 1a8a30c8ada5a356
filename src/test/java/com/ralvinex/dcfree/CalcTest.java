/*
 * Drives the Calc screen under Robolectric: it finds views by id, types into EditTexts and
 * performs clicks, then reads text fields, toasts, dialogs, started intents and background
 * resource ids. setUp builds SQLiteAdapterContent before Calc, so the shipped price list is in the
 * table and the price assertions have data to use. Each test starts from a fresh activity. The
 * rating test builds more Calc instances to see how the saved preference changes what back does.
 */
package com.ralvinex.dcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalcTest {
    private Calc calc;

    @Before
    public void setUp() throws Exception {
        // Built and closed straight away only for its side effect of loading the price list into a
        // new database.
        new SQLiteAdapterContent(RuntimeEnvironment.getApplication()).close();
        calc = Robolectric.buildActivity(Calc.class).setup().get();
    }

    private void click(int id) {
        calc.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) calc.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) calc.findViewById(id)).getText().toString();
    }

    /**
     * Reads which drawable resource the background was inflated from, which is how the selected
     * and unselected buttons are told apart.
     */
    private int background(int id) {
        return shadowOf(calc.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void pricesTheChosenDiamondFromThePriceList() {
        // With Calc's default choices, 0.5 ct has a list price of 5000.00, and the total is 0.5 ×
        // 5000 = 2500.00; 155000.00 is 62 × 2500, so the default multiplier comes out as 62.
        type(R.id.txt_carat, "0.5");
        click(R.id.btn_calculate);
        assertEquals("5000.00", text(R.id.txt_listprice));
        assertEquals("2500.00", text(R.id.txt_total));
        assertEquals("155000.00", text(R.id.txt_mtotal));

        // Choosing oval, colorm and i3 gives those buttons their selected drawables, while the
        // other buttons checked here show unselected ones.
        click(R.id.oval);
        click(R.id.colorm);
        click(R.id.i3);
        assertEquals(R.drawable.ovalsl, background(R.id.oval));
        assertEquals(R.drawable.round, background(R.id.round));
        assertEquals(R.drawable.hexasls, background(R.id.colorm));
        assertEquals(R.drawable.hexaunsls, background(R.id.colord));
        assertEquals(R.drawable.hexasl, background(R.id.i3));
        assertEquals(R.drawable.hexaunsl, background(R.id.iif));

        type(R.id.txt_carat, "1.5");
        type(R.id.txt_addonper, "10");
        click(R.id.radio_postitive);
        click(R.id.btn_calculate);
        // Worked case: 3338 plus 10% is 3338 × 1.1 = 3671.8, shown as 3672.00, so ppc is rounded
        // to a whole number. The total is 1.5 × 3672 = 5508, and 62 × 5508 = 341496.
        assertEquals("3338.00", text(R.id.txt_listprice));
        assertEquals("3672.00", text(R.id.txt_ppc));
        assertEquals("5508.00", text(R.id.txt_total));
        assertEquals("341496.00", text(R.id.txt_mtotal));

        click(R.id.radio_nagetive);
        type(R.id.txt_multiplier, "2");
        click(R.id.btn_calculate);
        // With the negative radio, 3338 less 10% is 3004.2, shown as 3004.00. Then 1.5 × 3004 =
        // 4506, and the new multiplier of 2 gives 9012.
        assertEquals("3004.00", text(R.id.txt_ppc));
        assertEquals("4506.00", text(R.id.txt_total));
        assertEquals("9012.00", text(R.id.txt_mtotal));

        // Clear empties the inputs and results but keeps the multiplier, so calculating right
        // after it fails on the empty carat with a toast.
        click(R.id.btn_clear);
        for (int id : new int[] {R.id.txt_carat, R.id.txt_addonper, R.id.txt_listprice, R.id.txt_ppc, R.id.txt_total, R.id.txt_mtotal}) {
            assertEquals("", text(id));
        }
        assertEquals("2", text(R.id.txt_multiplier));
        click(R.id.btn_calculate);
        assertEquals("Enter the value of the carat", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoneDecimalPointIsAskedForAgain() {
        // Each field in turn gets a lone "." after a valid carat, so only that field is at fault.
        // No result may be filled, and the field is emptied before the next pass.
        for (int id : new int[] {R.id.txt_carat, R.id.txt_addonper, R.id.txt_multiplier}) {
            type(R.id.txt_carat, "0.5");
            type(id, ".");
            click(R.id.btn_calculate);
            assertEquals("Enter a valid number", ShadowToast.getTextOfLatestToast());
            assertEquals("", text(R.id.txt_listprice));
            assertEquals("", text(R.id.txt_mtotal));
            type(id, "");
        }
    }

    @Test
    public void addSaysItIsOnlyInPro() {
        click(R.id.btn_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The add button opens a dialog instead of adding anything, and its Yes button only
        // dismisses it.
        assertEquals("This functionality only available in Pro version",
                ((TextView) dialog.findViewById(R.id.dialog_lbl)).getText().toString());
        dialog.findViewById(R.id.dialog_Yes).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuTogglesAndLeadsToShareAndSettings() {
        View menu = calc.findViewById(R.id.menu_layout);
        // The menu starts hidden and btnShare toggles it; the share entry starts a chooser that
        // wraps a text/plain intent whose text holds the package id.
        assertEquals(View.GONE, menu.getVisibility());
        click(R.id.btnShare);
        assertEquals(View.VISIBLE, menu.getVisibility());
        click(R.id.txt_share);
        Intent chooser = shadowOf(calc).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.ralvinex.dcfree"));
        click(R.id.txt_settings);
        // Clicking the entries leaves the menu open, since a single further btnShare click is what
        // hides it.
        assertEquals(Settings.class.getName(), shadowOf(calc).getNextStartedActivity().getComponent().getClassName());
        click(R.id.btnShare);
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void backAsksForARatingUntilRated() {
        // With no saved rating, back shows a dialog; choosing "later" stores rate 0 in the rating
        // preferences and still finishes.
        calc.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_later).performClick();
        assertTrue(calc.isFinishing());
        assertEquals(0, calc.getSharedPreferences("rating", 0).getInt("rate", -1));

        // A new activity asks again because rate 0 doesn't count as rated; choosing "now" stores 1
        // and opens the store listing for the package before finishing.
        calc = Robolectric.buildActivity(Calc.class).setup().get();
        calc.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_now).performClick();
        assertEquals(1, calc.getSharedPreferences("rating", 0).getInt("rate", -1));
        assertEquals("market://details?id=com.ralvinex.dcfree", shadowOf(calc).getNextStartedActivity().getDataString());
        assertTrue(calc.isFinishing());

        // With rate 1 stored, back finishes at once: the latest dialog is the same object as
        // before the press, so no new dialog was shown.
        calc = Robolectric.buildActivity(Calc.class).setup().get();
        Dialog last = ShadowDialog.getLatestDialog();
        calc.onBackPressed();
        assertTrue(calc.isFinishing());
        assertTrue(last == ShadowDialog.getLatestDialog());
    }

    @Test
    public void expandCollapseAnimatesTheHeight() {
        FrameLayout parent = new FrameLayout(calc);
        TextView view = new TextView(calc);
        view.setText("Price");
        // A zero layout height counts as collapsed, so asking to collapse changes nothing and
        // returns null rather than an animation.
        parent.addView(view, new FrameLayout.LayoutParams(100, 0));
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        assertNull(Calc.expandCollapse(view, false));

        // Expanding measures the full height and starts from 0. Driving it from 0 to 1000 ms must
        // end at that height, so the default duration is at most 1000 ms, and expanding again
        // returns null.
        Animation expand = Calc.expandCollapse(view, true);
        int full = view.getMeasuredHeight();
        assertTrue(full > 0);
        assertEquals(0, view.getLayoutParams().height);
        expand.getTransformation(0, new Transformation());
        expand.getTransformation(1000, new Transformation());
        assertEquals(full, view.getLayoutParams().height);
        assertNull(Calc.expandCollapse(view, true));

        // The third argument is the duration: at its start the view is still VISIBLE, and at 200
        // ms the height is 0 and the view is GONE.
        Animation collapse = Calc.expandCollapse(view, false, 200);
        collapse.getTransformation(0, new Transformation());
        assertEquals(View.VISIBLE, view.getVisibility());
        collapse.getTransformation(200, new Transformation());
        assertEquals(0, view.getLayoutParams().height);
        assertEquals(View.GONE, view.getVisibility());
    }
}
