/*
 * Screen that shows the boarding passes for one locator, date and time as swipeable pages.
 * createIntent packs the three values as extras, onCreate reads them back into fields, and
 * setupViewPager then loads the grouped passes from the local database and builds one page per
 * pass with a dot indicator. If nothing is found the activity closes itself.
 */
package com.daltetra.balearia.gui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BoardingPass;
import com.daltetra.balearia.gui.adapters.BoardingPassPagerAdapter;
import com.daltetra.balearia.utils.database.DatabaseSupplier;
import com.rd.PageIndicatorView;

import java.util.List;

public class BoardingActivity extends BaseActivity {
  private ViewPager viewPager;
  private PageIndicatorView pageIndicator;


  /**
   * Extra keys shared by createIntent and onCreate; both sides must use the same constant.
   */
  private static final String EXTRA_LOCATOR = "com.daltetra.balearia.gui.activities.BoardingActivity.EXTRA_LOCATOR";
  private static final String EXTRA_DATE = "com.daltetra.balearia.gui.activities.BoardingActivity.EXTRA_DATE";
  private static final String EXTRA_TIME = "com.daltetra.balearia.gui.activities.BoardingActivity.EXTRA_TIME";

  String locator;
  String date;
  String time;

  /**
   * Values are stored as given; onCreate reads them back with getStringExtra.
   */
  public static Intent createIntent(final Context context, final String locator, final String date, final String time) {
    final Intent intent = new Intent(context, BoardingActivity.class);
    final Bundle bundle = new Bundle();
    bundle.putString(EXTRA_LOCATOR, locator);
    bundle.putString(EXTRA_DATE, date);
    bundle.putString(EXTRA_TIME, time);
    intent.putExtras(bundle);
    return intent;
  }

  private void setupToolbar() {
    final Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    // The navigation arrow just finishes this screen, returning to whatever launched it.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }


  private void setupViewPager(){
    viewPager = findViewById(R.id.viewPager);
    pageIndicator = findViewById(R.id.pageIndicatorView);
    // The indicator is bound before the adapter exists; its count is set explicitly below once the
    // pass list is known.
    pageIndicator.setViewPager(viewPager);

    // Uses the locator, date and time fields, so it must run after onCreate has read the extras.
    List<BoardingPass> boardingPassList = DatabaseSupplier.getBoardingPassesGrouped(locator,date,time);

    // A null or empty result closes the screen instead of showing an empty pager.
    if (boardingPassList == null || boardingPassList.size() <= 0) {
      finish();
    } else {
      final BoardingPassPagerAdapter adapter = new BoardingPassPagerAdapter(getSupportFragmentManager(),boardingPassList);
      viewPager.setAdapter(adapter);
      pageIndicator.setCount(boardingPassList.size());
      viewPager.setVisibility(View.VISIBLE);
      // The indicator is shown only for more than one page: 3 passes give 3 dots, while a single
      // pass hides it.
      pageIndicator.setVisibility(viewPager.getAdapter().getCount() > 1 ? View.VISIBLE : View.GONE);
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_boarding_pass);
    locator = getIntent().getStringExtra(EXTRA_LOCATOR);
    date = getIntent().getStringExtra(EXTRA_DATE);
    time = getIntent().getStringExtra(EXTRA_TIME);
    setupToolbar();
    setupViewPager();

  }

}
