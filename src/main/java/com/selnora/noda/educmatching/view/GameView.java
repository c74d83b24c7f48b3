/*
 * Paints the board that a GameService holds: the bitmap of each piece still on it at its begin
 * pixel, then the marker bitmap over the selected piece, then the last link as red lines between
 * its successive points. setGameService must come before the first draw. startGame deals the board
 * and schedules a redraw. Selection and link are set from outside and are only read here.
 */
package com.selnora.noda.educmatching.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.selnora.noda.educmatching.bom.LinkInfo;
import com.selnora.noda.educmatching.bom.Piece;
import com.selnora.noda.educmatching.common.GameService;
import com.selnora.noda.educmatching.utils.ArrayUtils;

import java.util.List;

/**
 * Draws the board: each piece's image, the selected marker over the selected piece, and the last
 * link, which shows until the next redraw.
 */
public class GameView extends View {

	private GameService _gameService;
	private Bitmap _selectedImage;
	private Piece _selectedPiece;
	private LinkInfo _linkInfo;
	private Paint _paint = new Paint();

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_paint.setColor(Color.RED);
		_paint.setStrokeWidth(6);
	}

	public void setGameService(GameService gameService) {
		this._gameService = gameService;
	}

	public void setSelectedImage(Bitmap selectedImage) {
		this._selectedImage = selectedImage;
	}

	public void setSelectedPiece(Piece selectedPiece) {
		this._selectedPiece = selectedPiece;
	}

	public void setLinkInfo(LinkInfo linkInfo) {
		this._linkInfo = linkInfo;
	}

	public void startGame() {
		_gameService.start();
		// postInvalidate only schedules onDraw, so the new board appears on the next frame.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Removed pieces are null cells, which getFlatPieces skips, so they are simply not drawn.
		for (Piece piece : ArrayUtils.getFlatPieces(_gameService.getPieces())) {
			canvas.drawBitmap(piece.getPieceImage().getImage(), piece.getBeginX(), piece.getBeginY(), null);
		}
		if (_selectedPiece != null) {
			// Drawn after all pieces so the marker lies on top; setSelectedImage must have been
			// called once a piece can be selected.
			canvas.drawBitmap(_selectedImage, _selectedPiece.getBeginX(), _selectedPiece.getBeginY(), null);
		}
		if (_linkInfo != null) {
			List<Point> points = _linkInfo.getLinkPoints();
			for (int i = 1; i < points.size(); i++) {
				canvas.drawLine(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y, _paint);
			}
			// Clearing the link after one draw means it is erased by the next redraw unless
			// setLinkInfo is called again.
			_linkInfo = null;
		}
	}
}
