/*
 * Prepares the piece images for a matching game from an asset folder. getPlayValues reads
 * _ImageValues and getPlayImages opens files under _ImageVoca, so both static fields must be set
 * first; getImageValues can list the folder to fill _ImageValues. getPlayImages draws random file
 * names, doubles and shuffles them so the values come in pairs, then decodes each file into a
 * bitmap scaled to the GameConf piece size. A static block fills globGameList with one map per
 * game.
 */
package com.selnora.noda.educmatching.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selnora.noda.educmatching.bom.PieceImage;
import com.selnora.noda.educmatching.common.GameConf;
import com.selnora.noda.educvoka.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ImageUtils {
	/**
	 * Asset folder name shared by the listing and loading methods.
	 */
	public static String _ImageVoca;
	public static List<String> _ImageValues;
    public static ArrayList<HashMap<String, String>> globGameList = new ArrayList<>(1);

    public static List<String> getImageValues(Context context) {
        List<String> imageValues = null;
        try {
            // Any exception here is swallowed, leaving imageValues null, so callers get null
            // instead of an error.
            String[] values = context.getAssets().list(_ImageVoca);
            imageValues = Arrays.asList(values);
        } catch(Exception e) {}
        
        return imageValues;
    }
    
    public static List<String> getRandomValues(List<String> sourceValues,
			int numValues) {
		List<String> result;
		Random random = new Random();
		result = new ArrayList<String>();
		for (int i = 0; i < numValues; i++) {
			try {
				// Draws with replacement, so one value can be returned more than once.
				int rndIndex = random.nextInt(sourceValues.size());
				String value = sourceValues.get(rndIndex);
				result.add(value);
			} catch (IndexOutOfBoundsException e) {
				break;
			}
		}
		return result;
	}
    
    private static List<String> getPlayValues(int numPieces) {
		int numValue = numPieces;
		// round up to an even count so every value can be paired
		if (numValue % 2 != 0) {
			numValue++;
		}
		// For 7 pieces numValue becomes 8, so 4 values are drawn and doubled to 8; the list can be
		// one longer than numPieces.
		List<String> playImageValues = getRandomValues(_ImageValues, numValue / 2);
		// Appending the list to itself gives every value a twin; ArrayList copies the argument
		// before adding, so the self-add is well defined.
		playImageValues.addAll(playImageValues);
		Collections.shuffle(playImageValues);
		return playImageValues;
	}
    
    public static List<PieceImage> getPlayImages(Context context, int numPieces) {
		List<String> playValues = getPlayValues(numPieces);
		String assetPath = _ImageVoca;
		List<PieceImage> playImages = new ArrayList<PieceImage>();
		AssetManager assets = context.getAssets();
		for (String imagePath : playValues) {
			// A file that fails to open is only logged and skipped, so the result can be shorter
			// than playValues.
			try {
				InputStream inputStream = assets.open(assetPath + "/"
						+ imagePath);
				Bitmap image = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				image = Bitmap.createScaledBitmap(image, GameConf.PIECE_WIDTH,
						GameConf.PIECE_HEIGHT, true);
				PieceImage playImage = new PieceImage(image, imagePath);
				playImages.add(playImage);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return playImages;
	}
    
    public static Bitmap getSelectedImage(Context context) {
		// Loads the selection marker and scales it to the same size as a piece.
		Bitmap imgBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.selected);
		imgBitmap = Bitmap.createScaledBitmap(imgBitmap, GameConf.PIECE_WIDTH,
				GameConf.PIECE_HEIGHT, true);
		return imgBitmap;
	}
    
    static {
        // One map per game, keyed by the same strings as Constants.
        HashMap<String, String> numbers = new HashMap<>();
        numbers.put("voca", "number");
        numbers.put("titreGame", "Numbers");
        numbers.put("typeGame", "All Numbers from 1 to 9.");
        numbers.put("imgGame", "number.jpg");
        globGameList.add(numbers);

        HashMap<String, String> letters = new HashMap<>();
        letters.put("voca", "letter");
        letters.put("titreGame", "Letters");
        letters.put("typeGame", "All Letters from A to Z.");
        letters.put("imgGame", "letter.jpg");
        globGameList.add(letters);

        HashMap<String, String> colors = new HashMap<>();
        colors.put("voca", "color");
        colors.put("titreGame", "Colors");
        colors.put("typeGame", "Some basic colors");
        colors.put("imgGame", "color.jpg");
        globGameList.add(colors);
        
        HashMap<String, String> flags = new HashMap<>();
        flags.put("voca", "flags");
        flags.put("titreGame", "Flags");
        flags.put("typeGame", "Flag of all countries");
        flags.put("imgGame", "flag.jpg");
        globGameList.add(flags);
        
        HashMap<String, String> fruits = new HashMap<>();
        fruits.put("voca", "fruits");
        fruits.put("titreGame", "Fruits");
        fruits.put("typeGame", "An appel a day keep a doctor a way.");
        fruits.put("imgGame", "fruit.jpg");
        globGameList.add(fruits);
    }
}
