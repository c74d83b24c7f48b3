/*
 * Opens the game list pager before each test and checks that each of the five games in
 * ImageUtils.globGameList has a page with its title, type and thumbnail. Tapping a page starts the
 * game with that page's voca. The settings button opens the settings screen, and switching
 * vibration off there stops a linked pair from vibrating in a game started afterwards.
 */
package com.selnora.noda.educmatching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.CheckBoxPreference;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnora.noda.educmatching.bom.Piece;
import com.selnora.noda.educmatching.utils.ImageUtils;
import com.selnora.noda.educvoka.R;
import com.selnora.noda.educvoka.SettingsVokaAc;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The game list, choosing a game, and the vibration setting. */
@RunWith(RobolectricTestRunner.class)
public class PagerGamesAcTest {

	private PagerGamesAc games;
	private ViewPager pager;

	@Before
	public void openGameList() {
		games = Robolectric.buildActivity(PagerGamesAc.class).setup().get();
		pager = games.findViewById(R.id.pager);
	}

	/** Shows page i and returns its view. */
	private View page(int i) {
		// Jumping without smooth scroll and idling the looper lets the pager create the page
		// before it is searched for.
		pager.setCurrentItem(i, false);
		ShadowLooper.idleMainLooper();
		String title = ImageUtils.globGameList.get(i).get("titreGame");
		// The pager keeps only nearby pages as children, so the page is found by its title text;
		// the title's parent is the page view, and null means it was not created.
		for (int c = 0; c < pager.getChildCount(); c++) {
			TextView text = pager.getChildAt(c).findViewById(R.id.title);
			if (text != null && title.equals(text.getText().toString())) {
				return (View) text.getParent();
			}
		}
		return null;
	}

	@Test
	public void eachGameHasAPageWithTitleDescriptionAndThumbnail() {
		assertEquals(5, pager.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			HashMap<String, String> game = ImageUtils.globGameList.get(i);
			View page = page(i);
			assertNotNull(game.get("titreGame"), page);
			assertEquals(game.get("typeGame"), ((TextView) page.findViewById(R.id.typeGame)).getText().toString());
			BitmapDrawable thumb = (BitmapDrawable) ((ImageView) page.findViewById(R.id.list_image)).getDrawable();
			assertTrue(thumb.getBitmap().getWidth() > 0);

			// The strip holds the previous, current and next titles, in that order.
			TextView current = (TextView) ((PagerTitleStrip) pager.getChildAt(0)).getChildAt(1);
			assertEquals(pager.getAdapter().getPageTitle(i), current.getText());
		}
	}

	@Test
	public void tapOnPageStartsGameWithItsVoca() {
		page(3).performClick();
		Intent intent = shadowOf(games).getNextStartedActivity();
		assertEquals(EducVokaAc.class.getName(), intent.getComponent().getClassName());
		// The fourth page, index 3, is expected to start the game with the voca "flags".
		assertEquals("flags", intent.getStringExtra("nadi.noda.folder.voca"));
	}

	@Test
	public void settingsButtonOpensSettingsWhereVibrationIsSwitchedOff() {
		games.findViewById(R.id.settings).performClick();
		Intent intent = shadowOf(games).getNextStartedActivity();
		assertEquals(SettingsVokaAc.class.getName(), intent.getComponent().getClassName());
		SettingsVokaAc settings = Robolectric.buildActivity(SettingsVokaAc.class, intent).setup().get();
		CheckBoxPreference vibration = (CheckBoxPreference) settings.findPreference("vibrator");
		// Vibration is expected to be on by default.
		assertTrue(vibration.isChecked());
		// setChecked also stores the value in shared preferences, which is where the game started
		// next reads it.
		vibration.setChecked(false);

		page(0).performClick();
		EducVokaAc game = EducVokaAcTest.start(shadowOf(games).getNextStartedActivity());
		Piece[] pair = EducVokaAcTest.linkablePair(EducVokaAcTest.service(game));
		EducVokaAcTest.touch(game, pair[0]);
		EducVokaAcTest.touch(game, pair[1]);
		// With the setting off, a linked pair must not vibrate.
		assertFalse(EducVokaAcTest.vibrated(game));
	}
}
