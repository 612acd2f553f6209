/*
 * Starts the app: it asks for fine location permission, loads remote configuration, and then may
 * show a version alert before opening MainActivity. Either permission answer leads to
 * startConfiguration, which shows a non-cancelable error that closes the screen when there is no
 * network. The activity is passed as both listeners to ConfigurationLoader.load and implements the
 * alert callbacks. Configuration success asks Tracker for the version alert; failure goes straight
 * to MainActivity.
 */
package com.daltetra.balearia.gui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.daltetra.balearia.R;
import com.daltetra.mcmsdk.activities.TrackingAppCompatActivity;
import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.interfaces.IAlertVersionAction;
import com.daltetra.mcmsdk.interfaces.IConfigurationWSFinish;
import core.lib.app.tracking.Analytics;
import core.lib.app.tracking.ConfigurationLoader;

public class SplashActivity extends TrackingAppCompatActivity  implements IConfigurationWSFinish, IAlertVersionAction {

	private ProgressBar progressBar;

	/**
	 * Finishes the splash so back from MainActivity does not return here; the flag and the zero
	 * transitions suppress both animations.
	 */
	private void openMainActivity(){
		Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(mainIntent);
		overridePendingTransition(0, 0);
		finish();
	}

	private void showErrorDialog(String errorMessage) {

		// Showing a dialog on a finishing activity fails, so the error is skipped once the screen
		// is closing.
		if (!isFinishing()) {

			new AlertDialog.Builder(this)
					.setCancelable(false)
					.setTitle(getString(R.string.app_name))
					.setMessage(errorMessage)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();

		}
	}

	private void startConfiguration(){

		if(isNetworkAvailable()){
			ConfigurationLoader.load(getApplicationContext(),this, this);
			Analytics.init(getApplicationContext());
		}else{
			progressBar.setVisibility(View.GONE);
			showErrorDialog(getString(R.string.error_noNetwork));
		}
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// No active network counts as offline; a network that is still connecting counts as
		// available.
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		Log.d("UDID", Tracker.getInstance(this).getmDevice().getmDeviceUDID());

		progressBar =  findViewById(R.id.progressBar);
			Dexter.withActivity(this)
					.withPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
					.withListener(new PermissionListener() {
						@Override public void onPermissionGranted(PermissionGrantedResponse response) {
							startConfiguration();
						}

						@Override
						public void onPermissionDenied(PermissionDeniedResponse response) {startConfiguration();}
						@Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
							// Lets the permission request go ahead without showing a custom
							// rationale first.
							token.continuePermissionRequest();
						}
					}).check();
	}

	@Override
	public void onAlertVersionShowed(boolean showed) {

		// When no alert was shown, MainActivity opens at once; otherwise opening waits for
		// onAlertVersionContinue.
		if(!showed){
			openMainActivity();
		}
	}

	@Override
	public void onAlertVersionContinue() {
		openMainActivity();
	}

	@Override
	public void onAlertVersionUpdate() {

	}

	@Override
	public void onFinishConfigurationWS(boolean success) {
		if(success){
			//PARAMETROS DE CONFIGURACION OBTENIDOS CORRECTAMENTE
			Tracker.getInstance(this).doAlertVersionUpdate();
		}else{
			//PARAMETROS DE CONFIGURACION ERRONEOS
			openMainActivity();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
