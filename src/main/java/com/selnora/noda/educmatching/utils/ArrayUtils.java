package com.selnora.noda.educmatching.utils;

import com.selnora.noda.educmatching.bom.Piece;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {

	/** Counts the cells that still hold a piece. */
	public static int nbrPieces(Piece[][] pieces) {
		return getFlatPieces(pieces).size();
	}

	/** The pieces still on the board, column by column. */
	public static List<Piece> getFlatPieces(Piece[][] pieces) {
		List<Piece> result = new ArrayList<Piece>();
		for (Piece[] column : pieces) {
			for (Piece piece : column) {
				if (piece != null) {
					result.add(piece);
				}
			}
		}
		return result;
	}
}
