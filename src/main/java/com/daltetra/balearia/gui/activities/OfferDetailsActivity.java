/*
 * Shows the details of one offer loaded from a URL passed in the intent. onCreate closes at once
 * when the URL is empty or missing; otherwise it sets up the toolbar and views, then requests the
 * offer through ApiService. On success the body lines, image, subtitle, type and optional price
 * fill the views. On failure an alert shows the message and closes the screen when confirmed,
 * while the button restarts the main screen as a fresh task.
 */
package com.daltetra.balearia.gui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.OfferDetail;
import com.daltetra.utils.comm.CommCallback;
import com.daltetra.utils.gui.DialogUtils;
import com.squareup.picasso.Picasso;
import shared.core.app.api.ApiService;

public class OfferDetailsActivity extends BaseActivity {
    private String url = "";

    private TextView subtitleView;
    private TextView typeView;
    private TextView bodyView;
    private TextView priceView;
    private ImageView imageView;
    private Button detailsButton;
    private ProgressDialog progressDialog;

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, OfferDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.daltetra.balearia.gui.activities.OfferDetailsActivity.EXTRA_URL", url);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);

        url = getIntent().getStringExtra("com.daltetra.balearia.gui.activities.OfferDetailsActivity.EXTRA_URL");

        // The return stops setup and the request once finish has been called for a missing URL.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        setupToolbar();
        setupViews();
        loadOfferDetail(url);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = ((TextView) findViewById(R.id.toolbarTitle));
        title.setText(getString(R.string.offer_detail_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupViews() {
        subtitleView = (TextView) findViewById(R.id.subtitleOD);
        typeView = (TextView) findViewById(R.id.typeOD);
        bodyView = (TextView) findViewById(R.id.bodyOD);
        priceView = (TextView) findViewById(R.id.priceOD);
        imageView = (ImageView) findViewById(R.id.imageOD);

        detailsButton = (Button) findViewById(R.id.buttonOD);
        detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });
    }

    public void showOfferDetail(OfferDetail offerDetail) {

        String body = "";
        // Joins the body lines with a newline after each one; for example, ["a", "b"] becomes
        // "a\nb\n".
        for (int i = 0; i < offerDetail.getBody().size(); i++) {
            String aux = offerDetail.getBody().get(i);
            body += aux + "\n";
        }

        // Picasso loads the image asynchronously and scales it to the view's bounds, cropping from
        // the center.
        Picasso.get().load(offerDetail.getImage()).fit().centerCrop().into(imageView);

        subtitleView.setText(offerDetail.getSubtitle());
        typeView.setText(offerDetail.getType());
        bodyView.setText(body);

        // The price is inserted into the offer_basePrice format string; without a price the view
        // is hidden.
        if (offerDetail.getPrice() != null)
            priceView.setText(String.format(getString(R.string.offer_basePrice), offerDetail.getPrice()));
        else
            priceView.setVisibility(View.GONE);
    }

    public void goToMain() {
        Intent intent = new Intent(OfferDetailsActivity.this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the current task, so the main screen starts
        // alone and Back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void loadOfferDetail(String url) {
        ApiService.getOfferDetail(url, new CommCallback<OfferDetail>() {
            @Override
            public void onCommSuccess(OfferDetail object) {
                super.onCommSuccess(object);
                // The views are filled before the dialog is dismissed.
                showOfferDetail(object);
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onCommError(int result, String message) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                new AlertDialog.Builder(OfferDetailsActivity.this)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming the error closes the screen, so the user is not left
                                // on empty detail views.
                                finish();
                            }
                        })
                        .show();
            }

            @Override
            public void onCommStart() {
                super.onCommStart();
                // Reuses a dialog that is already showing instead of opening a second one.
                if (progressDialog == null || !progressDialog.isShowing())
                    progressDialog = DialogUtils.showProgressDialog(OfferDetailsActivity.this);
            }
        });
    }
}
