/*
 * Estimates a diamond price from user choices on one screen. Color, clarity and shape are picked
 * with button groups whose current choice is kept in the static fields DiamondCalc.color,
 * DiamondCalc.clarity and DiamondCalc.shape; onClick sends each tap to colorclick, clarityclick or
 * shapeclick, which update both the highlight and that field. Calculate reads the typed carat
 * weight, optional add-on percent and optional multiplier, looks up a per-carat price through
 * DatabaseAdapter.getPrice, and writes list price, adjusted per-carat price, total and multiplied
 * total into text fields. onCreate must finish, including its setView call, before onResume runs,
 * because onResume uses txt_carat and radio_flag, which setView assigns. The activity also loads
 * an interstitial and a banner ad, and on back press may ask the user to rate the app.
 */
package com.ralvinex.dcfree;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Calc extends Activity implements OnClickListener {

	/**
	 * The only id onCreateDialog builds a dialog for; every other id gets null.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private InterstitialAd mInterstitial;
	Context context2 = this;
	public EditText txt_carat, txt_addonper, txt_listprice, txt_total,
			txt_multiplier, txt_ppc, txt_mtotal;
	public Button btn_calculate, btn_clear, btn_add;
	Button colord, colore, colorf, colorg, colorh, colori, colorj, colork,
			colorl, colorm;
	Button colorclick;
	Button iif, vvs1, vvs2, vs1, vs2, si1, si2, i1, i2, i3;
	Button clarityclick;
	Button round, oval, shapeclick;
	public DatabaseAdapter dbAdapter;
	/**
	 * weight holds the parsed carat value, possibly replaced by 5.1 for the lookup; price and
	 * pricepercarat both hold the value returned by getPrice.
	 */
	public double weight, price, addonpertotal, pricepercarat, mtotal;
	/**
	 * Loaded from the "rating" preferences in onBackPressed; the shown code only ever stores 0
	 * (not rated or postponed) or 1 (user chose to rate).
	 */
	int rate = 0, count = 0;
	public String TAG = "Calc";
	public RadioGroup radio_flag;
	String shape = "";
	Boolean addon = true, multiplier = true;
	public TextView lbl_color1, lbl_color2, lbl_color3, lbl_clarity1,
			lbl_clarity2, lbl_clarity3, lbl_shape1, lbl_shape2, lbl_shape3;
	private ProgressDialog mProgressDialog;
	public int progresscount = 0;
	/**
	 * flag is true while the positive radio button is checked, so the add-on percent raises the
	 * per-carat price; false lowers it. The default false matches the negative button that setView
	 * draws as on.
	 */
	public Boolean flag = false, internetAvaibility;
	public Context context = this;
	ProgressDialog progDailog;
	boolean isOpen = true;
	ImageView btnShare;
	public TextView txt_share, txt_settngs;
	/**
	 * True while menu_layout is hidden; the btnShare listener flips it on each tap.
	 */
	boolean is_show = true;
	LinearLayout menu_layout;
	AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.dbAdapter = new DatabaseAdapter(this);

		setContentView(R.layout.calc);
		
		// The listener shows the interstitial as soon as it finishes loading; onResume also shows
		// it if it had already loaded by then.
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id_fullscreen));

		mInterstitial.setAdListener(new ToastAdListener(context) {
			public void onAdLoaded() {
				super.onAdLoaded();
				mInterstitial.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});

		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();

		// Load ads into Interstitial Ads
		mInterstitial.loadAd(adRequest);
		
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));

		AdRequest adRequest1 = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest1);
		
		txt_share = (TextView) findViewById(R.id.txt_share);
		txt_settngs = (TextView) findViewById(R.id.txt_settings);
		
		colord = (Button) findViewById(R.id.colord);
		// Only colord gets the selected drawable at start, so the highlight matches
		// DiamondCalc.color, which is seeded from colord.
		colord.setBackgroundResource(R.drawable.hexasls);

		colore = (Button) findViewById(R.id.colore);

		colorf = (Button) findViewById(R.id.colorf);

		colorg = (Button) findViewById(R.id.colorg);

		colorh = (Button) findViewById(R.id.colorh);

		colori = (Button) findViewById(R.id.colori);

		colorj = (Button) findViewById(R.id.colorj);

		colork = (Button) findViewById(R.id.colork);

		colorl = (Button) findViewById(R.id.colorl);

		colorm = (Button) findViewById(R.id.colorm);

		// All color, clarity and shape buttons share this activity's onClick, which tells the
		// groups apart by comparing button references.
		colord.setOnClickListener(this);
		colore.setOnClickListener(this);
		colorf.setOnClickListener(this);
		colorg.setOnClickListener(this);
		colorh.setOnClickListener(this);
		colori.setOnClickListener(this);
		colorj.setOnClickListener(this);
		colork.setOnClickListener(this);
		colorl.setOnClickListener(this);
		colorm.setOnClickListener(this);

		iif = (Button) findViewById(R.id.iif);
		iif.setBackgroundResource(R.drawable.hexasl);
		vvs1 = (Button) findViewById(R.id.vvs1);
		vvs2 = (Button) findViewById(R.id.vvs2);
		vs1 = (Button) findViewById(R.id.vs1);
		vs2 = (Button) findViewById(R.id.vs2);
		si1 = (Button) findViewById(R.id.si1);
		si2 = (Button) findViewById(R.id.si2);
		i1 = (Button) findViewById(R.id.i1);
		i2 = (Button) findViewById(R.id.i2);
		i3 = (Button) findViewById(R.id.i3);

		iif.setOnClickListener(this);
		vvs1.setOnClickListener(this);
		vvs2.setOnClickListener(this);
		vs1.setOnClickListener(this);
		vs2.setOnClickListener(this);
		si1.setOnClickListener(this);
		si2.setOnClickListener(this);
		i1.setOnClickListener(this);
		i2.setOnClickListener(this);
		i3.setOnClickListener(this);

		round = (Button) findViewById(R.id.round);
		round.setBackgroundResource(R.drawable.roundsl);
		oval = (Button) findViewById(R.id.oval);

		round.setOnClickListener(this);
		oval.setOnClickListener(this);

		menu_layout = (LinearLayout) findViewById(R.id.menu_layout);
		btnShare = (ImageView) findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap shows the menu if it is hidden and hides it if it is shown.
				Log.e("TAG", "btn share is click : " + is_show);
				if(is_show){
					is_show = false;
					menu_layout.setVisibility(View.VISIBLE);
				}else{
					is_show = true;
					menu_layout.setVisibility(View.GONE);
				}
			}
		});
		
		txt_share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				shareThisApp();
			}
		});
		
		txt_settngs.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent activityIntent = new Intent(Calc.this, Settings.class);
			    startActivity(activityIntent);
			}
		});

		// Seeds the selection fields from the buttons that start highlighted, so Calculate works
		// before any tap. Shape comes from the button tag, while color and clarity come from the
		// button text, and these strings are the keys passed to getPrice.
		DiamondCalc.shape = round.getTag().toString();
		DiamondCalc.color = colord.getText().toString();
		DiamondCalc.clarity = iif.getText().toString();
		// Must come after setContentView, because setView looks up its views in the layout set
		// there.
		setView();
	}

	/**
	 * Same as the three-argument version with a 1000 ms duration.
	 */
	public static Animation expandCollapse(final View v, final boolean expand) {
		return expandCollapse(v, expand, 1000);
	}

	public static Animation expandCollapse(final View v, final boolean expand,
			final int duration) {
		// Reads the current layout height, then measures the view at most as wide as its parent
		// with unbounded height to get its natural content height.
		final int initialHeight = v.getLayoutParams().height;

		v.measure(MeasureSpec.makeMeasureSpec(((View) v.getParent())
				.getMeasuredWidth(), MeasureSpec.AT_MOST), MeasureSpec
				.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		final int initialMeasuredHeight = v.getMeasuredHeight();

		// Returns null without animating when the view is already fully expanded or already
		// collapsed to zero, so callers must allow a null result.
		if (expand && initialHeight == initialMeasuredHeight
				|| !expand && initialHeight == 0) {
			return null;
		}

		// The starting height is zero when expanding and the full measured height when collapsing.
		// The view is made visible so the growth can be seen.
		if (expand) {
			v.getLayoutParams().height = 0;
		} else {
			v.getLayoutParams().height = initialMeasuredHeight;
		}

		v.setVisibility(View.VISIBLE);

		Animation a = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// Height scales linearly with progress. For example, with a measured height of 200
				// and interpolatedTime 0.25, expanding gives 50 and collapsing gives 150.
				int newHeight = 0;

				if (expand) {
					newHeight = (int) (initialMeasuredHeight * interpolatedTime);
				} else {
					newHeight = (int) (initialMeasuredHeight * (1 - interpolatedTime));
				}

				v.getLayoutParams().height = newHeight;
				v.requestLayout();

				// After the collapse ends the view is set to GONE, so it no longer takes up layout
				// space.
				if (interpolatedTime == 1 && !expand) {
					v.setVisibility(View.GONE);
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(duration);
		v.startAnimation(a);
		return a;
	}
	
	/**
	 * Builds a plain-text send intent whose body is the prefix, the recommendation line and the
	 * store address joined together, and opens it through a chooser so the user picks the target
	 * app.
	 */
	private void shareThisApp() {
		String title = "Diamond Calc";
		String text_prefix = "Nice tool for diamond price calculation.";
		String rate_tag = "\nThis is a recommended app for you to calculate price of diamonds \n";
		String url = " https://play.google.com/store/apps/details?id=com.ralvinex.dcfree";
		String text_content = rate_tag + url;
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, text_prefix
				+ text_content);
		startActivity(Intent.createChooser(intent, "Share Via"));
	}
	
	/**
	 * Returns true as soon as any network reported by the system is CONNECTED, and false when the
	 * service or the list is missing or none is connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) 
				getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * super.onBackPressed is not called, so the activity closes only through the finish calls
	 * below. With rate 0 and a network it shows the rating dialog instead. If that dialog is
	 * cancelled, the screen stays open. With rate 1 or no network it finishes directly.
	 */
	@Override
	public void onBackPressed() {
		final SharedPreferences rating = getSharedPreferences("rating", MODE_PRIVATE);
		rate = rating.getInt("rate", 0);
		Log.e("rate", "" + rate);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.rateapp);
		dialog.setCancelable(true);
		TextView dialog_lbl = (TextView) dialog.findViewById(R.id.dialog_lbl);
		dialog_lbl.setText("Like this app? Then rate it :)");
		Button now = (Button) dialog.findViewById(R.id.dialog_now);
		Button later = (Button) dialog.findViewById(R.id.dialog_later);

		later.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor editor = rating.edit();
				// Storing 0 means the dialog appears again on the next back press.
				editor.putInt("rate", 0);
				editor.commit();
				dialog.dismiss();
				finish();
			}
		});

		now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor editor = rating.edit();
				// Storing 1 means later back presses finish right away without the dialog.
				editor.putInt("rate", 1);
				editor.commit();

				dialog.dismiss();

				final String appPackageName = getPackageName();

				// Tries the market: scheme first; if no installed app handles it,
				// ActivityNotFoundException falls back to the web address of the same listing.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ appPackageName)));
				}

				finish();
			}
		});
		
		Log.e("network", "" + isNetworkAvailable());
		if ((rate == 0) && isNetworkAvailable()) {
			dialog.show();
		} else if (rate == 1 || !isNetworkAvailable()
				) {
			finish();
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Load interstitial Ads
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
		Log.e(TAG, "On resume method called");
		// txt_carat and radio_flag are already assigned here because setView ran at the end of
		// onCreate.
		txt_carat.requestFocus();
		// The radio buttons use custom drawables, so each change swaps the on and off images by
		// hand and sets flag to match the checked button: negative gives false, positive gives
		// true.
		radio_flag.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio_nagetive) {

					flag = false;
					addon = true;
					((RadioButton) findViewById(R.id.radio_nagetive))
							.setButtonDrawable(R.drawable.negative_on);
					((RadioButton) findViewById(R.id.radio_postitive))
							.setButtonDrawable(R.drawable.positive_off);
					Log.e(TAG, "radio changes to negetive");
				} else if (checkedId == R.id.radio_postitive) {

					flag = true;
					addon = true;
					((RadioButton) findViewById(R.id.radio_nagetive))
							.setButtonDrawable(R.drawable.negative_off);
					((RadioButton) findViewById(R.id.radio_postitive))
							.setButtonDrawable(R.drawable.positive_on);
					Log.e(TAG, "radio changes to positive");
				}
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds and shows the horizontal progress dialog itself, and resets progresscount to 0
		// each time it is created.
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Configuring application...");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			progresscount = 0;
			return mProgressDialog;
		default:
			return null;
		}
	}

	public void setView() {
		// Calculation Buttons
		btn_calculate = (Button) findViewById(R.id.btn_calculate);
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_clear = (Button) findViewById(R.id.btn_clear);

		// EditTexts
		txt_carat = (EditText) findViewById(R.id.txt_carat);
		txt_listprice = (EditText) findViewById(R.id.txt_listprice);
		txt_ppc = (EditText) findViewById(R.id.txt_ppc);
		txt_total = (EditText) findViewById(R.id.txt_total);
		txt_multiplier = (EditText) findViewById(R.id.txt_multiplier);
		txt_mtotal = (EditText) findViewById(R.id.txt_mtotal);
		txt_addonper = (EditText) findViewById(R.id.txt_addonper);

		// Carat, multiplier and add-on fields get a numeric keyboard that allows a decimal point.
		txt_carat.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		txt_multiplier.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		txt_addonper.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

		// The multiplier field is prefilled from DiamondCalc.multiplier each time setView runs.
		txt_multiplier.setText(DiamondCalc.multiplier);

		radio_flag = (RadioGroup) findViewById(R.id.radio_flag);
		((RadioButton) findViewById(R.id.radio_nagetive))
				.setButtonDrawable(R.drawable.negative_on);
		((RadioButton) findViewById(R.id.radio_postitive))
				.setButtonDrawable(R.drawable.positive_off);

		// Enter on the carat field moves focus to the add-on field. Only an Enter key-down is
		// consumed; every other key event returns false so normal typing still works.
		txt_carat.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean handledHere = false;

				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					txt_addonper.requestFocus();
					handledHere = true;
				}
				return handledHere;
			}
		});
		// Same Enter handling for the multiplier field, also moving focus to the add-on field.
		txt_multiplier.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean handledHere = false;

				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					txt_addonper.requestFocus();
					handledHere = true;
				}
				return handledHere;
			}
		});

		btn_calculate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				btnCalculateClicked();
			}
		});

		btn_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				btnAddClicked();
			}
		});

		btn_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				btnClearClicked();
			}
		});
	}

	/**
	 * Validates the input, looks up the per-carat price, applies the add-on percent, multiplies by
	 * carat and then by the optional multiplier. Each result is written to its field as a whole
	 * number followed by ".00".
	 */
	public void btnCalculateClicked() {

		Log.i("shape", DiamondCalc.shape);
		Log.i("color", DiamondCalc.color);
		Log.i("clarity", DiamondCalc.clarity);

		// An empty carat field shows a toast and skips the whole calculation.
		if (txt_carat.getText().toString().equals("")
				|| txt_carat.getText().toString().equals(null)) {
			Toast toast = Toast.makeText(this, "Enter the value of the carat",
					Toast.LENGTH_SHORT);
			toast.show();
		} else {

			// Text that is not a number, such as a lone ".", only shows a toast too. An empty
			// add-on or multiplier is allowed.
			try {
				// The add-on and multiplier values parsed here are thrown away; the parses only
				// check the text. The same text is parsed again below, and this check is what
				// keeps those later parses from throwing.
				weight = Double.valueOf(txt_carat.getText().toString());
				if (!txt_addonper.getText().toString().equals(""))
					Float.valueOf(txt_addonper.getText().toString());
				if (!txt_multiplier.getText().toString().equals(""))
					Double.valueOf(txt_multiplier.getText().toString());
			} catch (NumberFormatException e) {
				Toast toast = Toast.makeText(this, "Enter a valid number",
						Toast.LENGTH_SHORT);
				toast.show();
				return;
			}

			// Weights strictly between 5 and 10 are looked up as 5.1. For example, 7.3 carats uses
			// the 5.1 row, but the total further down still multiplies by the typed 7.3. Exactly
			// 5, or 10 and above, pass through unchanged.
			if (weight > 5 && weight < 10)
				weight = 5.1;

			// A shape tag equal to "Round" maps to the lookup key "BR"; any other tag maps to
			// "PS".
			if (DiamondCalc.shape.equals("Round"))
				shape = "BR";
			else
				shape = "PS";

			price = dbAdapter.getPrice(shape, DiamondCalc.clarity,
					DiamondCalc.color, weight);
			Log.e(TAG, "price :- " + String.valueOf(price));
			pricepercarat = price;
			// %.0f rounds to a whole number before ".00" is appended. For example, 4567.6 becomes
			// "4568.00", so the cents shown are always zero.
			String TEMP = String.format("%.0f", pricepercarat);

			TEMP = TEMP.concat(".00");
			txt_listprice.setText(TEMP);

			Log.e(TAG, "price per carat:- " + String.valueOf(pricepercarat));
			if (txt_addonper.getText().toString().equals("")
					|| txt_addonper.getText().toString().equals(null)) {
				String temp = String.format("%.0f", pricepercarat);
				txt_ppc.setText(temp.concat(".00"));
			} else {

				// With flag true the percent is added, otherwise it is subtracted. For example,
				// 4000 with an add-on of 10 gives 4400 when positive and 3600 when negative.
				if (flag == true)
					addonpertotal = ((pricepercarat + pricepercarat
							* Float.valueOf(txt_addonper.getText().toString())
							/ 100));
				else
					addonpertotal = (pricepercarat - pricepercarat
							* Float.valueOf(txt_addonper.getText().toString())
							/ 100);

				Log.e(TAG, "value of the addonpertotal is:-" + addonpertotal);
				String temp1 = String.format("%.0f", addonpertotal);

				txt_ppc.setText(temp1.concat(".00"));
			}

			// Uses the rounded per-carat text and the typed carat, not the clamped weight. For
			// example, "3600.00" times 1.5 gives 5400, shown as "5400.00".
			Double totalvalue = Double.valueOf(txt_ppc.getText().toString())
					* Double.valueOf(txt_carat.getText().toString());
			String temp_current_value = String.format("%.0f", totalvalue);
			txt_total.setText(temp_current_value.concat(".00"));

			Double finaltotal = 0.0;

			// With no multiplier the final total equals the total. Otherwise it is the total times
			// the multiplier; for example, 5400 times 1.2 gives "6480.00".
			if (txt_multiplier.getText().toString().equals("")
					|| txt_multiplier.getText().toString().equals(null)) {
				finaltotal = Double.valueOf(txt_total.getText().toString());
			} else {

				finaltotal = (Double.valueOf(txt_total.getText().toString()) * Double
						.valueOf(txt_multiplier.getText().toString()));

			}

			String temp2 = String.format("%.0f", finaltotal);

			txt_mtotal.setText(temp2.concat(".00"));
		}

	}

	/**
	 * Clears the inputs and all results but leaves the multiplier field and the color, clarity and
	 * shape selections as they were.
	 */
	public void btnClearClicked() {

		txt_addonper.setText("");
		txt_carat.setText("");
		txt_listprice.setText("");
		txt_mtotal.setText("");
		txt_ppc.setText("");
		txt_total.setText("");
		addon = true;
		multiplier = true;

	}

	/**
	 * Only shows an informational dialog; its single button dismisses it and nothing is added.
	 */
	public void btnAddClicked() {

		final Dialog dialog = new Dialog(this);

		dialog.setContentView(R.layout.dialogsingle);
		dialog.setTitle("Diamond Calc");
		dialog.setCancelable(true);
		TextView dialog_lbl = (TextView) dialog.findViewById(R.id.dialog_lbl);
		dialog_lbl
				.setText("This functionality only available in Pro version");

		Button dialog_Yes = (Button) dialog.findViewById(R.id.dialog_Yes);
		dialog_Yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});

		dialog.show();

	}

	/**
	 * Returns true without inflating anything, so no menu items appear.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Finds the button by the clicked view's id and compares it by reference against each
		// group. A view that matches no group does nothing.
		Button tempb = (Button) findViewById(v.getId());
		if (tempb == colord || tempb == colore || tempb == colorf
				|| tempb == colorg || tempb == colorh || tempb == colori
				|| tempb == colorj || tempb == colork || tempb == colorl
				|| tempb == colorm) {
			colorclick(tempb);
		}
		if (tempb == iif || tempb == vvs1 || tempb == vvs2 || tempb == vs1
				|| tempb == vs2 || tempb == si1 || tempb == si2 || tempb == i1
				|| tempb == i2 || tempb == i3) {
			clarityclick(tempb);
		}
		if (tempb == round || tempb == oval) {
			shapeclick(tempb);
		}

	}

	/**
	 * Resets all ten color buttons to the unselected drawable and then highlights the tapped one,
	 * so exactly one stays highlighted. Its text becomes the color key used by getPrice.
	 */
	public void colorclick(Button temp) {
		this.colorclick = temp;
		colord.setBackgroundResource(R.drawable.hexaunsls);
		colore.setBackgroundResource(R.drawable.hexaunsls);
		colorf.setBackgroundResource(R.drawable.hexaunsls);
		colorg.setBackgroundResource(R.drawable.hexaunsls);
		colorh.setBackgroundResource(R.drawable.hexaunsls);
		colori.setBackgroundResource(R.drawable.hexaunsls);
		colorj.setBackgroundResource(R.drawable.hexaunsls);
		colork.setBackgroundResource(R.drawable.hexaunsls);
		colorl.setBackgroundResource(R.drawable.hexaunsls);
		colorm.setBackgroundResource(R.drawable.hexaunsls);
		this.colorclick.setBackgroundResource(R.drawable.hexasls);
		DiamondCalc.color = colorclick.getText().toString();
	}

	/**
	 * Same single-selection pattern for the ten clarity buttons, using the hexaunsl and hexasl
	 * drawables and storing the button text as the clarity key.
	 */
	public void clarityclick(Button temp) {
		this.clarityclick = temp;
		iif.setBackgroundResource(R.drawable.hexaunsl);
		vvs1.setBackgroundResource(R.drawable.hexaunsl);
		vvs2.setBackgroundResource(R.drawable.hexaunsl);
		vs1.setBackgroundResource(R.drawable.hexaunsl);
		vs2.setBackgroundResource(R.drawable.hexaunsl);
		si1.setBackgroundResource(R.drawable.hexaunsl);
		si2.setBackgroundResource(R.drawable.hexaunsl);
		i1.setBackgroundResource(R.drawable.hexaunsl);
		i2.setBackgroundResource(R.drawable.hexaunsl);
		i3.setBackgroundResource(R.drawable.hexaunsl);
		this.clarityclick.setBackgroundResource(R.drawable.hexasl);
		DiamondCalc.clarity = clarityclick.getText().toString();
	}

	/**
	 * Resets both shape buttons to their plain drawables and then gives the tapped one its
	 * selected drawable. It stores the button tag rather than its text, because
	 * btnCalculateClicked compares the tag with "Round".
	 */
	public void shapeclick(Button temp) {
		this.shapeclick = temp;
		round.setBackgroundResource(R.drawable.round);
		oval.setBackgroundResource(R.drawable.oval);
		if (shapeclick == round) {
			this.shapeclick.setBackgroundResource(R.drawable.roundsl);
		} else if (shapeclick == oval) {
			this.shapeclick.setBackgroundResource(R.drawable.ovalsl);

		}
		DiamondCalc.shape = shapeclick.getTag().toString();
	}
}
