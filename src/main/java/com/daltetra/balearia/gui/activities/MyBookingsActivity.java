/*
 * Lists the boarding passes stored in the local database and lets the user fetch more by document
 * number and booking locator. onCreate builds the toolbar, views and swipe handling, then
 * refreshBookings reads the passes grouped by locator and date, opening the search panel when
 * there are none. A search validates both fields, calls the remote API, stores any returned list
 * and then re-reads the database, so the list shows stored data rather than the response itself.
 * showSearchView keeps the search panel and the bookings panel as opposites, and a swipe deletes
 * the pass at that adapter position before the list is reloaded.
 */
package com.daltetra.balearia.gui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BoardingPass;
import com.daltetra.balearia.gui.adapters.BoardingPassAdapter;
import com.daltetra.balearia.utils.database.DatabaseSupplier;
import com.daltetra.balearia.utils.swipe.SwipeToDeleteCallback;
import com.daltetra.utils.comm.CommCallback;
import com.daltetra.utils.gui.DialogUtils;
import shared.core.app.api.ApiService;
import core.lib.app.tracking.Analytics;
import lib.common.util.AssetUtils;
import lib.common.util.StringUtils;

import java.util.List;

public class MyBookingsActivity extends BaseActivity implements BoardingPassAdapter.BookingSelectListener, SwipeToDeleteCallback.SwipeDeleteListener {
    /**
     * Builds the launch intent; onCreate reads the source string back only to report the visit to
     * analytics.
     */
    public static Intent newIntent(Context context, String source) {
        Intent intent = new Intent(context, MyBookingsActivity.class);
        intent.putExtra("com.daltetra.balearia.gui.activities.BaleariaActivity.EXTRA_SOURCE", source);
        return intent;
    }

    private TextInputLayout dniInputLayout, locatorInputLayout;
    private EditText dniEditText, locatorEditText;
    private View searchBookingsView, bookingsView, noDataView;
    private RecyclerView bookingsRecycler;

    /**
     * Holds the latest result of the grouped database query and is replaced on every refresh.
     */
    private List<BoardingPass> boardingPasses;

    private SwipeToDeleteCallback swipeHelper;
    /**
     * Recreated by each refresh that finds passes; onItemDelete resolves swipe positions through
     * it, so it must match what the recycler shows.
     */
    private BoardingPassAdapter adapter;
    /**
     * Shared by all searches: onCommStart reuses a dialog that is already showing instead of
     * stacking a second one, and both outcomes dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNamePage(getString(R.string.ga_page_impressions_checkin));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybookings);
        setupToolbar();
        setupViews();
        // Swipe setup attaches to bookingsRecycler, which setupViews assigns, so it must run after
        // setupViews.
        setupSwipeToDelete();

        // refreshBookings touches the recycler, the no-data view and the panels, so all views must
        // already be looked up at this point.
        refreshBookings();

        Analytics.trackMyBookings(getIntent().getStringExtra("com.daltetra.balearia.gui.activities.BaleariaActivity.EXTRA_SOURCE"));
    }

    @Override
    public void onBoardingPassClick(String locator, BoardingPass.Date date) {
        // Opens the boarding screen for the tapped locator, passing the date and time parts of the
        // selected date separately.
        startActivity(BoardingActivity.createIntent(this, locator, date.getDate(), date.getTime()));
    }

    private void searchBookings(String locator, String dni) {
        ApiService.fetchBoardingPasses(locator, dni, null, new CommCallback<BoardingPass.Result>() {
            @Override
            public void onCommSuccess(BoardingPass.Result object) {
                // Each callback checks isFinishing so it does not touch views or show dialogs
                // after the screen is closing.
                if(!isFinishing()) {
                    // A null list leaves the panels unchanged and only dismisses the dialog. A
                    // non-null list closes the search panel, and refreshBookings reopens it if the
                    // database still holds no passes.
                    if (object.getBoardingPassList() != null) {

                        showSearchView(false);

                        if (object.getBoardingPassList() != null) {
                            // Returned passes are written to the database first; refreshBookings
                            // then reads them back grouped by locator and date.
                            DatabaseSupplier.storeBoardingPasses(object.getBoardingPassList());
                        }

                        refreshBookings();
                    }
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onCommError(int result, String message) {
                if(!isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    // Known result codes replace the server message with a localized text, and any
                    // other code shows the message as received; for example, -201 shows the
                    // no-network string.
                    if (result == 898) {//pending payment
                        message = getString(R.string.error_pendingPayment);
                    } else if (result == -201) {//no internet connection
                        message = getString(R.string.error_noNetwork);
                    } else if (result == -200) {//general error
                        message = getString(R.string.alert_error);
                    }

                    new AlertDialog.Builder(MyBookingsActivity.this)
                            .setTitle(getString(R.string.app_name))
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
            }

            @Override
            public void onCommStart() {
                super.onCommStart();
                if (progressDialog == null || !progressDialog.isShowing())
                    progressDialog = DialogUtils.showProgressDialog(MyBookingsActivity.this);
            }
        });
    }

    private void setupSwipeToDelete() {
        // The callback reports swipes back through onItemDelete on this activity.
        swipeHelper = new SwipeToDeleteCallback(MyBookingsActivity.this,
                "Eliminar", ContextCompat.getColor(this, R.color.red)
                , MyBookingsActivity.this);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHelper);
        itemTouchHelper.attachToRecyclerView(bookingsRecycler);

        // This decoration draws nothing itself; it gives swipeHelper a canvas to draw on each time
        // the recycler redraws.
        bookingsRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                swipeHelper.onDraw(c);
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = ((TextView) findViewById(R.id.toolbarTitle));
        title.setText(getString(R.string.checkin_screen_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation icon simply closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupViews() {
        dniInputLayout = (TextInputLayout) findViewById(R.id.inputLayoutDNI);
        locatorInputLayout = (TextInputLayout) findViewById(R.id.inputLayoutLocator);
        dniEditText = (EditText) findViewById(R.id.checkin_dniET);
        locatorEditText = (EditText) findViewById(R.id.checkin_locatorET);

        // Appends AllCaps to the filters already on the field instead of replacing them, so
        // filters set in the layout stay in effect.
        InputFilter[] editFilters = locatorEditText.getFilters();
        InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
        System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
        newFilters[editFilters.length] = new InputFilter.AllCaps();
        locatorEditText.setFilters(newFilters);

        locatorEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears the field's validation error as soon as its text starts to change, so a
                // stale message does not stay after the user edits.
                AssetUtils.setError(locatorInputLayout, null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dniEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AssetUtils.setError(dniInputLayout, null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        locatorEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action on the locator clicks the search button, so it goes
                // through the same validation; returning false leaves the event to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    findViewById(R.id.checkin_accessBTN).performClick();
                }
                return false;
            }
        });

        searchBookingsView = findViewById(R.id.viewSearchBookings);
        bookingsView = findViewById(R.id.viewBookings);
        bookingsRecycler = findViewById(R.id.rvBookings);
        bookingsRecycler.setLayoutManager(new LinearLayoutManager(this));
        bookingsRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        bookingsRecycler.setHasFixedSize(true);

        // Listeners
        findViewById(R.id.checkinSearchBookings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchView(true);
            }
        });
        findViewById(R.id.btCheckinClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchView(false);
            }
        });

        findViewById(R.id.checkin_accessBTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSearch();
            }
        });

        // Assigned here because refreshBookings, which onCreate calls next, toggles this view.
        noDataView = findViewById(R.id.container_no_data);
    }


    private void validateAndSearch() {
        String dni = dniEditText.getText().toString();
        // The search always sends an upper-case locator; for example, "ab12" is sent as "AB12".
        String locator = locatorEditText.getText().toString().toUpperCase();
        // Both checks run before deciding, so both fields can show their errors at the same time.
        Boolean error = false;

        if (StringUtils.isEmpty(dni)) {
            AssetUtils.setError(dniInputLayout, getString(R.string.error_checkin_missingId));
            error = true;
        }

        if (StringUtils.isEmpty(locator)) {
            AssetUtils.setError(locatorInputLayout, getString(R.string.error_checkin_missingLocator));
            error = true;
        }

        if (!error) searchBookings(locator, dni);
    }

    private void refreshBookings() {

        boardingPasses = DatabaseSupplier.getBoardingPassesGroupedByLocatorAndDate();

        // A null or empty result hides the list, shows the no-data view and opens the search panel
        // with cleared fields.
        if (boardingPasses != null && boardingPasses.size() > 0) {
            // A new adapter is built on every refresh instead of updating the old one.
            adapter = new BoardingPassAdapter(this, boardingPasses, this);
            bookingsRecycler.setAdapter(adapter);
            bookingsRecycler.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            bookingsRecycler.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            showSearchView(true);
        }
    }

    private void showSearchView(boolean show) {
        // Opening the panel clears both fields; closing it keeps whatever text they hold.
        if (show) {
            dniEditText.setText("");
            locatorEditText.setText("");
        }

        searchBookingsView.setVisibility(show ? View.VISIBLE : View.GONE);

        // The bookings panel is always shown as the opposite of the search panel.
        if (searchBookingsView.getVisibility() == View.VISIBLE) bookingsView.setVisibility(View.GONE);
        else bookingsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemDelete(int pos) {
        // Deletes the pass under the swiped row, then reloads from the database. This rebuilds the
        // adapter and opens the search panel if that was the last pass.
        DatabaseSupplier.deleteBoardingPasse(adapter.getItem(pos));
        refreshBookings();
    }
}
