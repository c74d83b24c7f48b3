/*
 * Shows the available games as swipeable pages supplied by GamePagerAdapter, built on the
 * support-library fragment manager. The settings method opens SettingsVokaAc; it takes a View, so
 * it has the signature of a click handler.
 */
package com.selnora.noda.educmatching;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selnora.noda.educmatching.adapter.GamePagerAdapter;
import com.selnora.noda.educvoka.R;
import com.selnora.noda.educvoka.SettingsVokaAc;

public class PagerGamesAc extends FragmentActivity {
    GamePagerAdapter mCollectionGamePagerAdapter;
    ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_game_pager);

        // ViewPager and its adapters use support library
        // fragments, so use getSupportFragmentManager.
        mCollectionGamePagerAdapter = new GamePagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mCollectionGamePagerAdapter);
    }
    
	  /**
	   * Starts the settings activity on top of the pager. The returned false is not read by any
	   * code here.
	   */
	  public boolean settings(View view) {
		   Intent i = new Intent(PagerGamesAc.this, SettingsVokaAc.class);
		   startActivity(i);
		return false;
	 }
}
