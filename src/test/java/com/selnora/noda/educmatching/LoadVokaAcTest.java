/*
 * Starts the launcher activity and checks that its splash progress bar climbs past 10, 20 and 30
 * out of 100, then opens the game list exactly once and finishes itself. The opened list is then
 * built from the same intent to check it offers five games.
 */
package com.selnora.noda.educmatching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import com.selnora.noda.educvoka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start: the launcher's splash opens the game list. */
@RunWith(RobolectricTestRunner.class)
public class LoadVokaAcTest {

	@Test
	public void launcherFillsProgressThenOpensGameList() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		LoadVokaAc splash = Robolectric.buildActivity(LoadVokaAc.class, launch).setup().get();
		ProgressBar progress = splash.findViewById(R.id.progressBar1);
		assertEquals(100, progress.getMax());

		Set<Integer> seen = new TreeSet<Integer>();
		Intent next = null;
		// Polls every 50 ms for at most 10 seconds, idling the main looper so posted progress
		// updates and the start of the next activity run, and records each progress value seen.
		for (long deadline = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < deadline;) {
			seen.add(progress.getProgress());
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("PagerGamesAc not started", next);
		assertEquals(PagerGamesAc.class.getName(), next.getComponent().getClassName());
		// Intermediate values show the bar was filled in steps rather than jumping to the end.
		assertTrue(seen.toString(), seen.containsAll(Arrays.asList(10, 20, 30)));
		assertTrue(splash.isFinishing());
		// Keeps idling for 5 more seconds; any second start of the game list fails the test.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			assertNull("game list started twice", shadowOf(splash).getNextStartedActivity());
		}

		PagerGamesAc games = Robolectric.buildActivity(PagerGamesAc.class, next).setup().get();
		assertEquals(5, ((ViewPager) games.findViewById(R.id.pager)).getAdapter().getCount());
	}
}
