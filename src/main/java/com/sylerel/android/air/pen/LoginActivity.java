package com.sylerel.android.air.pen;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylerel.android.air.tools.RouterConfigClient;

/**
 * idInput, passwordInput and routerClient are package-private, so other classes in this package can
 * reach them.
 */
public class LoginActivity extends ActionBarActivity {
	 private Button loginButton;
	 EditText idInput;
	 EditText passwordInput;
	 RouterConfigClient routerClient = new RouterConfigClient();
	 /**
	  * The listener is built during field initialization, before onCreate has looked up any of the
	  * views.
	  */
	 private View.OnClickListener loginClickListener = new LoginClickListener(this);
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.login_screen);
		 getSupportActionBar().setTitle("");
         
         loginButton = (Button)findViewById(R.id.btnLogin);
         idInput = (EditText)this.findViewById(R.id.etLoginID);
         passwordInput = (EditText)this.findViewById(R.id.etLoginPassword);
         loginButton.setOnClickListener(loginClickListener);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("LoginActivity", "onKeyDown ");
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			SettingActivityGroup.instance.goBack();          
			break;
		}
		 // Every key is consumed. Back is handed to SettingActivityGroup.instance, and other
		 // keys do nothing.
		 return true;
	}
}
