/*
 * Tests GameEngine on a 9 x 6 board at pixel (0, 0) dealt from the "number" images. Most tests
 * first give each cell its own image ID so nothing links, then empty chosen cells and give two
 * pieces a shared ID. The link helper turns the returned pixel points back into cells, so a path
 * reads as a plain string such as "2,2 4,2".
 */
package com.selnora.noda.educmatching.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;

import com.selnora.noda.educmatching.bom.LinkInfo;
import com.selnora.noda.educmatching.bom.Piece;
import com.selnora.noda.educmatching.common.GameConf;
import com.selnora.noda.educmatching.utils.ArrayUtils;
import com.selnora.noda.educmatching.utils.ImageUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The board's rules on a full 9 x 6 board whose pieces all differ until a test pairs two. */
@RunWith(RobolectricTestRunner.class)
public class GameEngineTest {

	private static final int W = GameConf.PIECE_WIDTH;
	private static final int H = GameConf.PIECE_HEIGHT;
	private GameEngine engine;
	private Piece[][] pieces;

	@Before
	public void fullBoard() {
		Context context = RuntimeEnvironment.getApplication();
		// The image voca and values are static and must be set before start, which reads the
		// images through ImageUtils.
		ImageUtils._ImageVoca = "number";
		ImageUtils._ImageValues = ImageUtils.getImageValues(context);
		engine = new GameEngine(new GameConf(9, 6, 0, 0, 100000, context));
		engine.start();
		pieces = engine.getPieces();
	}

	private void unique() {
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 6; y++) {
				// IDs like "3_2" are distinct for each cell, so only pieces that link() later
				// pairs share an image.
				pieces[x][y].getPieceImage().setImageID(x + "_" + y);
			}
		}
	}

	private void clear(int... cells) {
		// Takes flat (x, y) pairs, e.g. clear(3, 4, 4, 3) empties cells (3, 4) and (4, 3).
		for (int i = 0; i < cells.length; i += 2) {
			pieces[cells[i]][cells[i + 1]] = null;
		}
	}

	/** Gives (x1, y1) and (x2, y2) the same image, then links them; the path in cells. */
	private String link(int x1, int y1, int x2, int y2) {
		pieces[x1][y1].getPieceImage().setImageID("same.png");
		pieces[x2][y2].getPieceImage().setImageID("same.png");
		LinkInfo link = engine.link(pieces[x1][y1], pieces[x2][y2]);
		if (link == null) {
			return null;
		}
		StringBuilder path = new StringBuilder();
		for (Point point : link.getLinkPoints()) {
			// Link points are cell centres; floorDiv maps a ring centre such as x = -40 to column
			// -1, where plain division would give 0.
			path.append(Math.floorDiv(point.x, W)).append(',').append(Math.floorDiv(point.y, H)).append(' ');
		}
		return path.toString().trim();
	}

	@Test
	public void startFillsEveryCellWithPairs() {
		assertEquals(54, ArrayUtils.nbrPieces(pieces));
		Map<String, Integer> counts = new HashMap<String, Integer>();
		for (Piece piece : ArrayUtils.getFlatPieces(pieces)) {
			counts.merge(piece.getPieceImage().getImageID(), 1, Integer::sum);
			assertEquals(piece.getIndexX() * W, piece.getBeginX());
			assertEquals(piece.getIndexY() * H, piece.getBeginY());
		}
		for (int count : counts.values()) {
			assertEquals(0, count % 2);
		}
	}

	@Test
	public void linkFindsPathsOfUpToTwoTurns() {
		unique();
		clear(3, 2);
		// With (3, 2) empty the two pieces meet on a straight line.
		assertEquals("2,2 4,2", link(2, 2, 4, 2));
		clear(3, 4, 4, 3);
		// The first corner tried is (a.x, b.y), here (3, 4), which is empty.
		assertEquals("3,3 3,4 4,4", link(3, 3, 4, 4));
		clear(5, 1, 6, 1, 7, 1);
		// Both one-turn corners (5, 2) and (7, 0) still hold pieces, so the path turns twice
		// through the cleared row 1.
		assertEquals("5,0 5,1 7,1 7,2", link(5, 0, 7, 2));
		// (0, 4) blocks the straight path, so the link goes round through column -1, just outside
		// the board.
		assertEquals("0,3 -1,3 -1,5 0,5", link(0, 3, 0, 5));
	}

	@Test
	public void linkRefusesBlockedPathsOtherImagesAndTheSamePiece() {
		unique();
		// (3, 2) still holds a piece between the two.
		assertNull(link(2, 2, 4, 2));
		clear(1, 1);
		// A clear one-turn path through (1, 1) does not help pieces of different images.
		assertNull(engine.link(pieces[1][2], pieces[2][1]));
		assertNull(engine.link(pieces[1][2], pieces[1][2]));
		assertTrue(engine.hasPieces());
	}

	@Test
	public void findPieceIsNullOffTheBoardAndOnEmptyCells() {
		assertSame(pieces[2][3], engine.findPiece(2 * W + 1, 3 * H + 1));
		assertNull(engine.findPiece(-1, 10));
		// x = 9 * W + 1 falls in column 9, one past the last column, so no piece is found.
		assertNull(engine.findPiece(9 * W + 1, 10));
		assertNull(engine.findPiece(10, 6 * H + 1));
		clear(2, 3);
		assertNull(engine.findPiece(2 * W + 1, 3 * H + 1));
	}
}
