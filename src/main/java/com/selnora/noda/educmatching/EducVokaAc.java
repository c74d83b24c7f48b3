/*
 * Runs one round of a vocabulary matching board: the player taps two pieces, and when the engine
 * can link them both cells are cleared, the device may vibrate, the progress bar advances and the
 * word behind the picture is spoken aloud. init builds a GameConf, a GameEngine and the GameView
 * from that config, then the dialogs and listeners, and only then starts the game. The _selected
 * field carries the first tap of a pair from one touch event to the next. Clearing the last piece
 * shows the win dialog, whose OK button starts a new round. The menu handlers help and random
 * either draw a linkable pair or shuffle the pieces still on the board.
 */
package com.selnora.noda.educmatching;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.selnora.noda.educmatching.bom.LinkInfo;
import com.selnora.noda.educmatching.bom.Piece;
import com.selnora.noda.educmatching.common.GameConf;
import com.selnora.noda.educmatching.common.GameService;
import com.selnora.noda.educmatching.impl.GameEngine;
import com.selnora.noda.educmatching.utils.ArrayUtils;
import com.selnora.noda.educmatching.utils.ImageUtils;
import com.selnora.noda.educmatching.view.GameView;
import com.selnora.noda.educvoka.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class EducVokaAc extends Activity {

	private GameView _gameView;
	private GameService _gameService;
	private GameConf _config;
	private Vibrator _vibrator;
	private boolean _isVibrator = true;
	/**
	 * Static handle to the running activity, set in init and returned by getContext; it stays null
	 * until the first init runs.
	 */
	private static Context context;
	/**
	 * First piece of a pending pair; null means nothing is selected. It is reset by startGame and
	 * after every successful link.
	 */
	private Piece _selected = null;
	private AlertDialog.Builder _successDialog;
	private AlertDialog.Builder _lostDialog;
	private boolean _isPlaying;
	private ProgressBar _progressBar;
	private TextToSpeech _speech;
	
	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		setContentView(R.layout.ly_game);

		init();

		// The engine starts asynchronously, so language and rate are set only in the callback, and
		// only when the status is not ERROR; handleSuccessLink speaks through this instance later.
		_speech = new TextToSpeech(getApplicationContext(),new OnInitListener() {
		    @Override
		    public void onInit(int status) {
		        if(status != TextToSpeech.ERROR) {
		        	_speech.setLanguage(Locale.ENGLISH);
		        	_speech.setSpeechRate(0.6f);

		        }				
		    }
 		});
	
	}
	
	private void init() {
		context=this;
		// The folder name sent by the pager's click handler is stored in ImageUtils' static field
		// before the image values are loaded from this context.
		ImageUtils._ImageVoca=getIntent().getStringExtra("nadi.noda.folder.voca");
		ImageUtils._ImageValues=ImageUtils.getImageValues(context);
		
		// The engine is built from this same config, and handleSuccessLink reads its piece count
		// to compute progress.
		_config = new GameConf(9, 6, 0, 0, 100000, this);
		_gameView = findViewById(R.id.gameView);
		_vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
		_isVibrator=PreferenceManager.getDefaultSharedPreferences(this).getBoolean("vibrator", true);

		_gameService = new GameEngine(_config);
		_gameView.setGameService(_gameService);
		// Both builders must exist before addListeners, which attaches their OK buttons.
		_lostDialog=createDialog("Lost", "Game Over", R.drawable.lost);
		_successDialog=createDialog("Win", "You Win", R.drawable.success);
		addListeners();
		// The game starts before the selected-piece image and the progress bar are fetched, so
		// startGame itself must not need the progress bar.
		startGame();

		_gameView.setSelectedImage(ImageUtils.getSelectedImage(context));
		_progressBar=findViewById(R.id.progressBar);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	private void addListeners() {
		_gameView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Selection and linking happen on ACTION_DOWN only; ACTION_UP just redraws.
				// Returning true consumes the event so the rest of the gesture keeps arriving
				// here.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					gameViewTouchDown(event);
				}

				if (event.getAction() == MotionEvent.ACTION_UP)
					gameViewTouchUp(event);

				return true;
			}
		});
		_lostDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startGame();
			}
		});

		_successDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startGame();
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine before the activity is torn down.
		_speech.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		if(_isPlaying){
			startGame();
		}
		super.onResume();
	}

	private void gameViewTouchDown(MotionEvent event) {
		// The grid is taken before linking so handleSuccessLink can null the matched cells in this
		// same array.
		Piece[][] pieces = _gameService.getPieces();

		float x = event.getX();
		float y = event.getY();

		// A null result means the touch hit no piece, and then neither the selection nor the view
		// changes.
		Piece currentPiece = _gameService.findPiece(x, y);

		if (currentPiece != null) {
			_gameView.setSelectedPiece(currentPiece);

			// First touch only selects; second touch tries to link both pieces
			if (_selected == null) {

				_selected = currentPiece;
				_gameView.postInvalidate();

			} else {

				LinkInfo link = _gameService.link(_selected, currentPiece);

				// When the pair cannot be linked, the newly tapped piece becomes the selection, so
				// the next tap pairs with it instead.
				if (link == null) {
					_selected = currentPiece;

					_gameView.postInvalidate();
				} else {

					handleSuccessLink(link, _selected, currentPiece, pieces);
				}
			}
		}
	}

	private void gameViewTouchUp(MotionEvent event) {
		_gameView.postInvalidate();
	}

	void startGame() {
		_gameView.startGame();
		_selected = null;
	}

	private void handleSuccessLink(LinkInfo link, Piece selected,
			Piece currentPiece, Piece[][] pieces) {

		_gameView.setLinkInfo(link);
		_gameView.setSelectedPiece(null);
		_gameView.postInvalidate();

		// Each matched piece is removed by nulling its cell at its own grid indexes.
		pieces[selected.getIndexX()][selected.getIndexY()] = null;
		pieces[currentPiece.getIndexX()][currentPiece.getIndexY()] = null;
		_selected = null;

		if (_isVibrator)
			_vibrator.vibrate(100);
		
		// Integer percentage of pieces removed; for example, with 40 pieces in total and 10 left,
		// (40 - 10) * 100 / 40 = 75.
		_progressBar.setProgress((_config.getNbrPiece()-ArrayUtils.nbrPieces(pieces))*100/_config.getNbrPiece());

		// The image ID is cut at the first '.', '-' or '_', so an ID such as apple_2.png speaks
		// "apple". QUEUE_FLUSH drops any word still waiting to be spoken.
		String wordToSpeak=(selected.getPieceImage().getImageID().split("\\.|-|_")[0]);
		_speech.speak(wordToSpeak, TextToSpeech.QUEUE_FLUSH, null);
				
		// An empty board ends the round; the win dialog's OK button calls startGame.
		if (!_gameService.hasPieces()) {
			_successDialog.show();
			_isPlaying=false;
		}

	}

	/**
	 * Returns a builder rather than a dialog, so each show() call creates a fresh dialog from the
	 * same settings.
	 */
	private AlertDialog.Builder createDialog(String title, String message, int icon) {
		return new AlertDialog.Builder(this).setTitle(title).setMessage(message).setIcon(icon);
	}

	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        getMenuInflater().inflate(R.menu.game_menu, menu);
	        return true;
	    }
	 
	 /**
	  * Tries every ordered pair of remaining pieces and draws the first link the engine accepts.
	  * If no pair links, the board is shuffled through random instead. Returns false in both
	  * cases.
	  */
	 public boolean help(MenuItem item) {

			List<Piece> aPieces = ArrayUtils.getFlatPieces(_gameService.getPieces());
			List<Piece> bPieces = new ArrayList<Piece>(aPieces);

			LinkInfo linkInfo;
			for (Piece aPiece : aPieces) {
				for (Piece bPiece : bPieces) {

					linkInfo = _gameService.link(aPiece, bPiece);

					if (linkInfo != null) {
						_gameView.setLinkInfo(linkInfo);
						_gameView.setSelectedPiece(null);
						_gameView.postInvalidate();
						return false;
					}
				}
			}			
			random(null);
			return false;
		}
	 
	 /**
	  * Performs size / 2 random swaps; for example, 20 remaining pieces give 10 swaps. Both
	  * indexes may be equal, and such a swap leaves the piece where it was.
	  */
	 public boolean random(MenuItem item) {

			Piece[][] pieces = _gameService.getPieces();
			List<Piece> aPieces = ArrayUtils.getFlatPieces(pieces);
			Random rnd = new Random();
			for (int i = 0; i < aPieces.size() / 2; i++) {
				try {
					int aRand = rnd.nextInt(aPieces.size());
					int bRand = rnd.nextInt(aPieces.size());
					Piece aPiece = aPieces.get(aRand);
					Piece bPiece = aPieces.get(bRand);
					// Grid indexes and begin coordinates are exchanged together, so each piece is
					// drawn at the cell it now occupies.
					int tmp = aPiece.getIndexX();
					aPiece.setIndexX(bPiece.getIndexX());
					bPiece.setIndexX(tmp);

					tmp = aPiece.getIndexY();
					aPiece.setIndexY(bPiece.getIndexY());
					bPiece.setIndexY(tmp);

					tmp = aPiece.getBeginX();
					aPiece.setBeginX(bPiece.getBeginX());
					bPiece.setBeginX(tmp);

					tmp = aPiece.getBeginY();
					aPiece.setBeginY(bPiece.getBeginY());
					bPiece.setBeginY(tmp);

					// Both pieces are written back at their new indexes so the grid array agrees
					// with the pieces' own coordinates.
					pieces[aPiece.getIndexX()][aPiece.getIndexY()] = aPiece;
					pieces[bPiece.getIndexX()][bPiece.getIndexY()] = bPiece;

				} catch (IndexOutOfBoundsException exception) {
					continue;
				}
			}

			_gameView.postInvalidate();

			return false;
		}	
}
