/*
 * Holds one board piece: its image, the cell it sits in (column _indexX and row _indexY, which
 * index the board array) and the top-left pixel it is drawn at. GameEngine.start sets the pixel to
 * the board origin plus the index times the piece size, so on a board at (0, 0) cell (2, 3) begins
 * at (160, 210).
 */
package com.selnora.noda.educmatching.bom;

/**
 * One piece of the board: its image, its cell (column, row) and the pixel position it is drawn at.
 */
public class Piece {

    private PieceImage _pieceImage;
    private int _indexX;
    private int _indexY;
    /**
     * GameView draws at these pixels, while GameEngine.findPiece maps a touch to a cell through
     * the board array, so a piece moved to a new cell needs its index and begin changed together.
     */
    private int _beginX;
    private int _beginY;

    public Piece(PieceImage pieceImage, int indexX, int indexY, int beginX, int beginY) {
        this._pieceImage = pieceImage;
        this._indexX = indexX;
        this._indexY = indexY;
        this._beginX = beginX;
        this._beginY = beginY;
    }

    public PieceImage getPieceImage() {
        return _pieceImage;
    }

    public int getIndexX() {
        return _indexX;
    }

    public void setIndexX(int indexX) {
        this._indexX = indexX;
    }

    public int getIndexY() {
        return _indexY;
    }

    public void setIndexY(int indexY) {
        this._indexY = indexY;
    }

    public int getBeginX() {
        return _beginX;
    }

    public void setBeginX(int beginX) {
        this._beginX = beginX;
    }

    public int getBeginY() {
        return _beginY;
    }

    public void setBeginY(int beginY) {
        this._beginY = beginY;
    }
}
