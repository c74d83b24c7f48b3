package com.selnora.noda.educmatching.impl;

import android.graphics.Point;

import com.selnora.noda.educmatching.bom.LinkInfo;
import com.selnora.noda.educmatching.bom.Piece;
import com.selnora.noda.educmatching.bom.PieceImage;
import com.selnora.noda.educmatching.common.GameConf;
import com.selnora.noda.educmatching.common.GameService;
import com.selnora.noda.educmatching.utils.ArrayUtils;
import com.selnora.noda.educmatching.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The board and its rules: two pieces of the same image link through empty cells along at most
 * three straight segments, which may run through the ring of cells just outside the board.
 */
public class GameEngine implements GameService {

	private GameConf _config;
	private Piece[][] _pieces;

	public GameEngine(GameConf config) {
		this._config = config;
	}

	@Override
	public void start() {
		int xSize = _config.getXSize();
		int ySize = _config.getYSize();
		_pieces = new Piece[xSize][ySize];
		// The images come in pairs and already shuffled.
		List<PieceImage> images = ImageUtils.getPlayImages(_config.getContext(), _config.getNbrPiece());
		for (int i = 0; i < images.size() && i < xSize * ySize; i++) {
			int x = i % xSize;
			int y = i / xSize;
			_pieces[x][y] = new Piece(images.get(i), x, y,
					_config.getBeginImageX() + x * GameConf.PIECE_WIDTH,
					_config.getBeginImageY() + y * GameConf.PIECE_HEIGHT);
		}
	}

	@Override
	public Piece[][] getPieces() {
		return _pieces;
	}

	@Override
	public boolean hasPieces() {
		return ArrayUtils.nbrPieces(_pieces) > 0;
	}

	@Override
	public Piece findPiece(float x, float y) {
		int column = (int) Math.floor((x - _config.getBeginImageX()) / GameConf.PIECE_WIDTH);
		int row = (int) Math.floor((y - _config.getBeginImageY()) / GameConf.PIECE_HEIGHT);
		return pieceAt(column, row);
	}

	@Override
	public LinkInfo link(Piece p1, Piece p2) {
		if (p1 == p2 || !p1.getPieceImage().getImageID().equals(p2.getPieceImage().getImageID())) {
			return null;
		}
		Point a = new Point(p1.getIndexX(), p1.getIndexY());
		Point b = new Point(p2.getIndexX(), p2.getIndexY());
		List<Point> path = null;
		if (isClear(a, b)) {
			path = Arrays.asList(a, b);
		} else if (isClear(a, new Point(a.x, b.y), b)) {
			path = Arrays.asList(a, new Point(a.x, b.y), b);
		} else if (isClear(a, new Point(b.x, a.y), b)) {
			path = Arrays.asList(a, new Point(b.x, a.y), b);
		} else {
			// Two turns: the middle segment runs along a column or a row, the ring included; the
			// shortest such path is taken.
			for (int i = -1; i <= Math.max(_config.getXSize(), _config.getYSize()); i++) {
				path = shorter(path, a, new Point(i, a.y), new Point(i, b.y), b);
				path = shorter(path, a, new Point(a.x, i), new Point(b.x, i), b);
			}
		}
		if (path == null) {
			return null;
		}
		List<Point> points = new ArrayList<Point>();
		for (Point cell : path) {
			points.add(new Point(
					_config.getBeginImageX() + cell.x * GameConf.PIECE_WIDTH + GameConf.PIECE_WIDTH / 2,
					_config.getBeginImageY() + cell.y * GameConf.PIECE_HEIGHT + GameConf.PIECE_HEIGHT / 2));
		}
		return new LinkInfo(points);
	}

	private List<Point> shorter(List<Point> best, Point... path) {
		if (!isClear(path) || (best != null && length(best) <= length(Arrays.asList(path)))) {
			return best;
		}
		return Arrays.asList(path);
	}

	private static int length(List<Point> path) {
		int length = 0;
		for (int i = 1; i < path.size(); i++) {
			length += Math.abs(path.get(i).x - path.get(i - 1).x) + Math.abs(path.get(i).y - path.get(i - 1).y);
		}
		return length;
	}

	/**
	 * Whether the path of straight segments from its first to its last cell runs only through
	 * empty cells, its corners included.
	 */
	private boolean isClear(Point... path) {
		for (int i = 1; i < path.length; i++) {
			Point from = path[i - 1];
			Point to = path[i];
			if (from.x != to.x && from.y != to.y) {
				return false;
			}
			int dx = Integer.signum(to.x - from.x);
			int dy = Integer.signum(to.y - from.y);
			for (int x = from.x + dx, y = from.y + dy; x != to.x || y != to.y; x += dx, y += dy) {
				if (pieceAt(x, y) != null) {
					return false;
				}
			}
			if (i < path.length - 1 && pieceAt(to.x, to.y) != null) {
				return false;
			}
		}
		return true;
	}

	/** The piece in that cell; null on an empty cell and outside the board. */
	private Piece pieceAt(int x, int y) {
		if (x < 0 || y < 0 || x >= _config.getXSize() || y >= _config.getYSize()) {
			return null;
		}
		return _pieces[x][y];
	}
}
