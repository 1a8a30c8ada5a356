/*
 * Login screen. When a network is available, it sends the entered id and password to WebAdapter
 * for an authentication ticket. A non-empty ticket is stored with the credentials and a login flag
 * in DiamondCalc's static fields, then Calc is started and this screen is finished. An empty
 * ticket or any exception shows a credentials toast, and no network shows a dismissible dialog.
 */
package com.ralvinex.dcfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Login extends Activity 
{
	public Button btn_login;
	public EditText txt_id,txt_password;
	public WebAdapter webadapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.login);
		// Called after setContentView so findViewById can find the layout's views.
		setView();	
	}
	
	public void setView()
	{
		txt_id=(EditText)findViewById(R.id.txt_id);
		txt_password=(EditText)findViewById(R.id.txt_password);
		btn_login=(Button)findViewById(R.id.btn_login);
		webadapter=new WebAdapter();
		
		btn_login.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				btnLoginClicked();				
			}
		});
	}
	
	public void btnLoginClicked()
	{
		try
		{
			Boolean internet=isOnline();
			// When offline, no request is made and only the dialog is shown.
			if(internet)
			{
				DiamondCalc.ticket=webadapter.getAuthenticationTicket(txt_id.getText().toString(), txt_password.getText().toString());
				Log.e("Login","authentication ticket has been received");
				// An empty ticket is treated as rejected credentials.
				if(DiamondCalc.ticket.equals("") || DiamondCalc.ticket.equals(null))
				{
					Toast.makeText(Login.this, "There is some problem with Id and Password",Toast.LENGTH_SHORT).show();
				}
				else
				{
					// These are stored in static fields so other screens can read the login state.
					DiamondCalc.userid=txt_id.getText().toString();
					DiamondCalc.password=txt_password.getText().toString();
					DiamondCalc.login=true;
					Intent i=new Intent(Login.this,Calc.class);
					// Login is finished so that Back from Calc does not return to it.
					Login.this.finish();
					startActivity(i);
				}
			}
			else
			{
				final Dialog dialog=new Dialog(Login.this);
				dialog.setContentView(R.layout.dialogsingle);
				dialog.setTitle("Diamond Calc");
				dialog.setCancelable(true);
				((TextView)dialog.findViewById(R.id.dialog_lbl)).setText("Please check for Internet connection");
				Button button=(Button)dialog.findViewById(R.id.dialog_Yes);
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
					}
				});
				dialog.show();
			}
		}	
		catch (Exception  e)
		{
			e.printStackTrace();
			// Any failure, including a network error during the request, shows the same message as
			// bad credentials.
			Toast.makeText(Login.this, "There is some problem with Id and Password",Toast.LENGTH_SHORT).show();	
		}
	}
	
	/**
	 * Returns false when there is no active network. A connection that is still connecting counts
	 * as online.
	 */
	public boolean isOnline() 
	{
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        	}
        return false;
        
	}

}
