/*
 * Shows a WebFragment full screen, set up from intent extras: the title, a URL or HTML contents,
 * the layout and a close flag. createFragmentArguments builds the fragment's arguments before the
 * transaction adds it, and both navigation paths finish the activity. The fragment's listener
 * callbacks are empty here, and getWebFragment exposes the fragment to subclasses.
 */
package com.daltetra.balearia.gui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.daltetra.balearia.R;
import com.daltetra.balearia.gui.fragments.WebFragment;
import com.daltetra.mcmsdk.controllers.Tracker;

import lib.common.util.StringUtils;

public class WebViewActivity extends BaseActivity implements WebFragment.Listener {

	private WebFragment webFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("QQQ", "IECISAGatewayActivity onCreate");
		setContentView(R.layout.activity_fullscreen);

		setupToolbar(getIntent().getStringExtra("__EXTRA_TITLE"));

		webFragment = new WebFragment();
		// Arguments are attached before the fragment is committed, so it can read them when it
		// starts.
		webFragment.setArguments(createFragmentArguments());
		webFragment.setListener(this);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.activity_container, webFragment, "__WEB_VIEW_ACTIVITY");

		ft.commit();
	}

	private void setupToolbar(String title) {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView tv = (TextView) findViewById(R.id.toolbarTitle);

		tv.setText(title);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);


		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}


	@Override
	public void onPageFinished(String url) {

	}

	@Override
	public void onLinkClicked(String url) {

	}

	@Override
	public void onWebEvent(String eventName, int step, String jsonData) {

	}

	/**
	 * Prefers the URL extra. When it is empty, the HTML contents extra is sent under the HTML key
	 * instead. Layout defaults to fragment_web and the close flag to true.
	 */
	protected Bundle createFragmentArguments() {

		Bundle args = new Bundle();
		String url = getIntent().getStringExtra("__EXTRA_URL");

		// Opening the user-page URL also records an analytics screen view.
		if (getString(R.string.home_userUrl).equals(url)) {
			Tracker.getInstance(this).getmTrackerFA().setCurrentScreen(this, "clubBalearia", "clubBalearia");
		}


		String tag;
		if (StringUtils.isEmpty(url)) {
			url = getIntent().getStringExtra("__EXTRA_HTML_CONTENTS");
			tag = WebFragment.ARG_HTML;
		} else {
			tag = WebFragment.ARG_URL;
		}

		args.putSerializable(tag, url);
		args.putInt(WebFragment.ARG_LAYOUT, getIntent().getIntExtra("__EXTRA_WEB_LAYOUT", R.layout.fragment_web));
		args.putBoolean(WebFragment.ARG_CLOSE, getIntent().getBooleanExtra("__EXTRA_CLOSE", true));

		return args;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {

			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	protected WebFragment getWebFragment() {
		return webFragment;
	}
}
