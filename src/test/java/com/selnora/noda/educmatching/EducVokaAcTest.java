/*
 * Drives the game activity through Robolectric with real taps and menu actions, then checks the
 * board, progress bar, speech, vibration, win dialog, help and shuffle. The static helpers start a
 * game, reach the private service by reflection, find a linkable pair and tap a piece's centre;
 * PagerGamesAcTest reuses them. Each test opens a game on a different voca through the
 * "nadi.noda.folder.voca" extra.
 */
package com.selnora.noda.educmatching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ProgressBar;

import com.selnora.noda.educmatching.bom.Piece;
import com.selnora.noda.educmatching.common.GameConf;
import com.selnora.noda.educmatching.common.GameService;
import com.selnora.noda.educmatching.utils.ArrayUtils;
import com.selnora.noda.educmatching.view.GameView;
import com.selnora.noda.educvoka.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The game screen: play, win, help and shuffle. */
@RunWith(RobolectricTestRunner.class)
public class EducVokaAcTest {

	static EducVokaAc start(Intent intent) {
		// setup runs the activity through create, start and resume, so the board is dealt before
		// the test touches it.
		return Robolectric.buildActivity(EducVokaAc.class, intent).setup().get();
	}

	static GameService service(EducVokaAc game) {
		return ReflectionHelpers.getField(game, "_gameService");
	}

	/** The first two pieces that link, as EducVokaAc.help finds them. */
	static Piece[] linkablePair(GameService service) {
		// Tries every ordered pair, including a piece with itself, which link rejects; returns
		// null when no two pieces link.
		List<Piece> pieces = ArrayUtils.getFlatPieces(service.getPieces());
		for (Piece a : pieces) {
			for (Piece b : pieces) {
				if (service.link(a, b) != null) {
					return new Piece[] {a, b};
				}
			}
		}
		return null;
	}

	static void touch(EducVokaAc game, Piece piece) {
		GameView view = game.findViewById(R.id.gameView);
		// Taps the piece's centre, e.g. a piece beginning at (160, 210) is tapped at (200, 245),
		// well inside its cell.
		float x = piece.getBeginX() + GameConf.PIECE_WIDTH / 2f;
		float y = piece.getBeginY() + GameConf.PIECE_HEIGHT / 2f;
		// A down followed by an up at the same point forms one tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	static boolean vibrated(Context context) {
		return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
	}

	private static EducVokaAc start(String voca) {
		return start(new Intent().putExtra("nadi.noda.folder.voca", voca));
	}

	private static void menu(EducVokaAc game, int id) {
		// Runs the options menu item with this id as if the user had chosen it.
		game.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
	}

	@Test
	public void linkedPairIsRemovedCountedSpokenAndVibrated() {
		EducVokaAc game = start("fruits");
		GameService service = service(game);
		Piece[] pair = linkablePair(service);
		// Ends as the last piece, in column order, whose image differs from the pair's, so it can
		// never link with pair[0].
		Piece other = null;
		for (Piece piece : ArrayUtils.getFlatPieces(service.getPieces())) {
			if (!piece.getPieceImage().getImageID().equals(pair[0].getPieceImage().getImageID())) {
				other = piece;
			}
		}

		touch(game, pair[0]);
		// Tapping a piece of another image does not link; the selection moves to it and all 54
		// pieces stay.
		touch(game, other);
		assertSame(other, ReflectionHelpers.getField(game, "_selected"));
		assertEquals(54, ArrayUtils.nbrPieces(service.getPieces()));

		touch(game, pair[0]);
		touch(game, pair[1]);
		assertNull(service.getPieces()[pair[0].getIndexX()][pair[0].getIndexY()]);
		assertNull(service.getPieces()[pair[1].getIndexX()][pair[1].getIndexY()]);
		// Removing 2 of 54 pieces sets the progress to 2 * 100 / 54, which is 3 in integer
		// division.
		assertEquals(2 * 100 / 54, ((ProgressBar) game.findViewById(R.id.progressBar)).getProgress());
		String file = pair[0].getPieceImage().getImageID();
		TextToSpeech speech = ReflectionHelpers.getField(game, "_speech");
		// The spoken word is the image ID up to its first dot, so an ID x.png is spoken as x.
		assertEquals(file.substring(0, file.indexOf('.')), shadowOf(speech).getLastSpokenText());
		assertTrue(vibrated(game));

		// pair[0]'s cell is now empty, so the tap finds no piece and clears the selection.
		touch(game, pair[0]);
		assertNull(ReflectionHelpers.getField(game, "_selected"));
	}

	@Test
	public void leavingGameShutsDownSpeech() {
		ActivityController<EducVokaAc> controller = Robolectric.buildActivity(EducVokaAc.class,
				new Intent().putExtra("nadi.noda.folder.voca", "number")).setup();
		TextToSpeech speech = ReflectionHelpers.getField(controller.get(), "_speech");
		// Walking the lifecycle to destroy must shut the speech engine down.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(speech).isShutdown());
	}

	@Test
	public void lastPairShowsYouWinAndOkDealsNewBoard() {
		EducVokaAc game = start("color");
		GameService service = service(game);
		Piece[] pair = linkablePair(service);
		Piece[][] pieces = service.getPieces();
		for (int x = 0; x < pieces.length; x++) {
			for (int y = 0; y < pieces[x].length; y++) {
				// Empties every cell but the pair's, so linking them clears the board and ends the
				// game.
				if (pieces[x][y] != pair[0] && pieces[x][y] != pair[1]) {
					pieces[x][y] = null;
				}
			}
		}

		touch(game, pair[0]);
		touch(game, pair[1]);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You Win", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work posted by the OK button before the new board is counted.
		ShadowLooper.idleMainLooper();
		assertEquals(54, ArrayUtils.nbrPieces(service.getPieces()));
	}

	@Test
	public void helpDrawsALinkOrShufflesWhenNoneLinks() {
		EducVokaAc game = start("number");
		menu(game, R.id.help);
		GameView view = game.findViewById(R.id.gameView);
		assertNotNull(ReflectionHelpers.getField(view, "_linkInfo"));

		view.setLinkInfo(null);
		Piece[][] pieces = service(game).getPieces();
		List<Piece> before = ArrayUtils.getFlatPieces(pieces);
		for (int i = 0; i < before.size(); i++) {
			// After every piece gets its own image ID no two pieces can link, so help must shuffle
			// instead of drawing a link.
			before.get(i).getPieceImage().setImageID("unique" + i);
		}
		menu(game, R.id.help);
		assertNull(ReflectionHelpers.getField(view, "_linkInfo"));
		// The flat list is compared by piece identity and order, so a different order shows that
		// pieces moved.
		assertNotEquals(before, ArrayUtils.getFlatPieces(pieces));
	}

	@Test
	public void shuffleDrawsEachPieceWhereItsCellIs() {
		EducVokaAc game = start("letter");
		Piece[][] pieces = service(game).getPieces();
		List<Piece> before = ArrayUtils.getFlatPieces(pieces);

		menu(game, R.id.shuffle);
		assertNotEquals(before, ArrayUtils.getFlatPieces(pieces));
		assertEquals(54, ArrayUtils.nbrPieces(pieces));
		for (int x = 0; x < pieces.length; x++) {
			for (int y = 0; y < pieces[x].length; y++) {
				// Expects each piece's index and begin to match the cell it was shuffled into,
				// with the board at (0, 0).
				assertEquals(x, pieces[x][y].getIndexX());
				assertEquals(y, pieces[x][y].getIndexY());
				assertEquals(x * GameConf.PIECE_WIDTH, pieces[x][y].getBeginX());
				assertEquals(y * GameConf.PIECE_HEIGHT, pieces[x][y].getBeginY());
			}
		}
	}
}
