/*
 * Confirmation screen shown after a booking: it displays ContactInfoFragment with the booking and
 * reservation from the intent and immediately fetches boarding passes for the reservation. Fetched
 * passes are stored in the local database and the fragment is refreshed; a progress dialog covers
 * the request and errors appear in an alert. Back, the toolbar arrow and the home menu item all
 * restart MainActivity as a fresh task.
 */
package com.daltetra.balearia.gui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BoardingPass;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.balearia.gui.fragments.ContactInfoFragment;
import com.daltetra.balearia.utils.database.DatabaseSupplier;
import com.daltetra.utils.comm.CommCallback;
import com.daltetra.utils.gui.DialogUtils;

import shared.core.app.api.ApiService;

public class BookingConfirmationActivity extends BaseActivity implements ContactInfoFragment.Listener {
  private Booking booking;
  private Reservation reservation;
  private ContactInfoFragment contactFragment;
  private ProgressDialog progressDialog;

  /**
   * The request identifies the reservation by locator, the first passenger's document number and
   * the contact email, so booking and reservation must both be non-null.
   */
  private void requestBoardingPasses() {
    ApiService.fetchBoardingPasses(reservation.getLocator(), booking.getFirstPassenger().getDocumentNumber(), booking.getContactInfo().getEmail(), new CommCallback<BoardingPass.Result>() {
      @Override
      public void onCommSuccess(final BoardingPass.Result result) {
        // Passes are stored and the fragment refreshed only when the result holds a list; the
        // progress dialog is dismissed in both cases.
        if (result.getBoardingPassList() != null) {
          if (result.getBoardingPassList() != null) {
            DatabaseSupplier.storeBoardingPasses(result.getBoardingPassList());
          }
          // contactFragment is non-null here because onCreate creates it before starting this
          // request.
          contactFragment.refresh();
        }


        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
      }

      @Override
      public void onCommError(final int errorCode, String errorMsg) {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
        // Error code 898 replaces the server message with the localized pending-payment text.
        if (errorCode == 898) {
          errorMsg = BookingConfirmationActivity.this.getString(R.string.error_pendingPayment);
        }
        new AlertDialog.Builder(BookingConfirmationActivity.this)
                .setTitle(BookingConfirmationActivity.this.getString(R.string.app_name))
                .setMessage(errorMsg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
      }

      @Override
      public void onCommStart() {
        super.onCommStart();
        // The guard keeps a second progress dialog from stacking over one already showing.
        if (progressDialog == null || !progressDialog.isShowing()) {
          progressDialog = DialogUtils.showProgressDialog(BookingConfirmationActivity.this);
        }
      }
    });
  }

  private void navigateToMain() {
    final Intent intent = new Intent(this, MainActivity.class);
    // NEW_TASK with CLEAR_TASK drops every activity in the task, so MainActivity becomes the only
    // screen and back cannot return here.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  private void setupToolbar() {
    final Toolbar toolbar = findViewById(R.id.toolbar);

    final TextView toolbarTitle = findViewById(R.id.toolbarTitle);
    toolbarTitle.setText(getString(R.string.activity_confirmed_title));

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        navigateToMain();
      }
    });
  }

  @Override
  public void onBackPressed() {
    navigateToMain();
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fullscreen);

    setupToolbar();

    booking = (Booking) getIntent().getSerializableExtra("EXTRA_BOOKING");
    reservation = (Reservation) getIntent().getSerializableExtra("EXTRA_RESERVATION");

    // The same booking and reservation extras are forwarded to the fragment under the same keys.
    contactFragment = new ContactInfoFragment();
    Bundle arguments = new Bundle();
    arguments.putSerializable("EXTRA_BOOKING", booking);
    arguments.putSerializable("EXTRA_RESERVATION", reservation);
    contactFragment.setArguments(arguments);
    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
    tx.replace(R.id.activity_container, contactFragment, "__FORM_CONTACT_INFO_FRAGMENT");
    tx.commit();

    requestBoardingPasses();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        navigateToMain();
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void openMyBookings() {
    // Opens MyBookingsActivity with an empty string argument, keeping this screen in the back
    // stack.
    startActivity(MyBookingsActivity.newIntent(this, ""));
  }
}
