/*
 * Hosts the discount selection fragment for a booking query and returns the chosen passage query
 * to the caller. The toolbar up arrow, the back key and the continue menu item all hand control to
 * the fragment. The fragment answers through onDiscountSelected or onCancelled, which set the
 * result and finish. The coupon and advantage code are also saved in PreferenceStore, and discount
 * terms open in a web dialog whose links come back to openUrl.
 */
package com.daltetra.balearia.gui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.PassageQuery;
import com.daltetra.balearia.gui.fragments.DiscountSelectionFragment;
import com.daltetra.balearia.gui.fragments.WebFragment;
import com.daltetra.utils.gui.listeners.SelectionListener;

import core.lib.util.PreferenceStore;
import lib.common.util.StringUtils;

public class DiscountQuerySelectionActivity extends BaseActivity implements SelectionListener<PassageQuery>, DiscountSelectionFragment.Listener, WebFragment.Listener {
    /**
     * Assigned in onResume and used by the toolbar, back and continue handlers, so all three rely
     * on onResume having run.
     */
    DiscountSelectionFragment discountFragment;
    private MenuItem continueItem;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleTextView = findViewById(R.id.toolbarTitle);
        String toolbarTitle = getString(R.string.home_passageSelectionPlaceholderDiscount);
        titleTextView.setText(toolbarTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow defers to the fragment instead of finishing, just like the back
                // key.
                discountFragment.handleBack();
            }
        });
    }

    @Override
    public void onFragmentReady() {

    }

    @Override
    public void onCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onPageMessage(String url, int code, String message) {

    }

    @Override
    public void onDiscountSelected(PassageQuery passageQuery) {


        // Both values are persisted for later use, alongside the query returned in the result. An
        // absent advantage is stored as an empty string.
        PreferenceStore.putString("__discount_coupon", passageQuery.getDiscountCoupon());
        PreferenceStore.putString("__bonification", passageQuery.getAdvantage() != null ? passageQuery.getAdvantage().getCode() : "");

        Gson gson = new Gson();
        Log.d("Discount", gson.toJson(passageQuery));

        Intent intent = new Intent();
        intent.putExtra("__EXTRA_DISCOUNT_QUERY", passageQuery);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showDiscountTerms() {
        // The terms open as a dialog with this activity as its listener, so links inside it go
        // through openUrl.
        WebFragment webDialog = WebFragment.newInstance(getString(R.string.alert_discount), false);
        webDialog.setListener(this);
        webDialog.show(getSupportFragmentManager(), "__WEB_VIEW_ACTIVITY");
    }

    @Override
    public void openUrl(String url) {
        // Blank URLs and anything not starting with "http" are ignored. The prefix test also lets
        // https links through.
        if (StringUtils.isBlank(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        discountFragment.handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplements);
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_validate, menu);

        continueItem = menu.findItem(R.id.action_continue);

        continueItem.setActionView(R.layout.continue_menu_item);

        continueItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue only asks the fragment to submit; the selection comes back through
                // onDiscountSelected.
                discountFragment.submitSelection();
            }
        });

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the fragment is found or created and its arguments are rebuilt from the
        // intent. This requires the "__EXTRA_BOOKING_QUERY" extra, which supplies both the passage
        // query and the route.
        discountFragment = findOrCreateFragment("__DISCOUNT_SELECTION_FRAGMENT", DiscountSelectionFragment.class);
        Bundle args = new Bundle();

        BookingQuery b = (BookingQuery) getIntent().getSerializableExtra("__EXTRA_BOOKING_QUERY");

        args.putSerializable("__args_form_object", b.getPassageQuery());
        args.putSerializable("AGS_ROUTE", b.getRoute());
        discountFragment.setArguments(args);
        discountFragment.setSelectionListener(this);
        discountFragment.setWebListener(this);
        // The transaction is skipped while finishing, so no fragment is placed on a closing
        // screen.
        if (!isFinishing()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_container, discountFragment);
            transaction.commit();
        }
    }

    @Override
    public void onPageLoaded(String pageId) {

    }
}
