/*
 * Game board contract: start it, read the piece grid, find a piece by coordinates and link two
 * pieces.
 */
package com.selnora.noda.educmatching.common;

import com.selnora.noda.educmatching.bom.LinkInfo;
import com.selnora.noda.educmatching.bom.Piece;

public interface GameService {
	
	boolean hasPieces();
	
	void start();
	
	Piece[][] getPieces();
	
	Piece findPiece(float x, float y);
	
	LinkInfo link(Piece p1, Piece p2);
	
}
