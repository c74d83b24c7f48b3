package com.selnora.noda.educmatching.common;

import android.content.Context;

/**
 * Board settings: columns, rows, the board's left and top in pixels, the game time in ms and the
 * Context the images are read with.
 */
public class GameConf {
	/** A piece's size in pixels: 9 x 6 pieces fit an 800 x 480 landscape screen. */
	public static final int PIECE_WIDTH = 80;
	public static final int PIECE_HEIGHT = 70;

	private int _xSize;
	private int _ySize;
	private int _beginImageX;
	private int _beginImageY;
	private long _gameTime;
	private Context _context;

	public GameConf(int xSize, int ySize, int beginImageX, int beginImageY, long gameTime, Context context) {
		this._xSize = xSize;
		this._ySize = ySize;
		this._beginImageX = beginImageX;
		this._beginImageY = beginImageY;
		this._gameTime = gameTime;
		this._context = context;
	}

	public int getXSize() {
		return _xSize;
	}

	public int getYSize() {
		return _ySize;
	}

	public int getBeginImageX() {
		return _beginImageX;
	}

	public int getBeginImageY() {
		return _beginImageY;
	}

	public Context getContext() {
		return _context;
	}

	public int getNbrPiece() {
		return _xSize * _ySize;
	}
}
