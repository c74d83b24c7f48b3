/*
 * Splash screen that shows a progress bar, waits about four seconds in a background task, and then
 * opens PagerGamesAc and finishes itself. onCreate starts the task, and onResume starts it only if
 * no task exists yet.
 */
package com.selnora.noda.educmatching;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.selnora.noda.educvoka.R;

public class LoadVokaAc extends Activity {
	ProgressBar progBar;
	AsyncTask<Void, Void, Void> loadTask;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		 setContentView(R.layout.ly_into);

		loadTask = new LoadAsyncTask().execute();

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (loadTask == null)
			loadTask = new LoadAsyncTask().execute();
	}

	private class LoadAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				progBar=findViewById(R.id.progressBar1);
				// Four one-second steps set the bar to 0, 10, 20 and 30. An interruption only cuts
				// the wait short, and the next screen still opens.
				for (int i = 0; i < 4; i++) {
					progBar.setProgress(i*10);
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) {
			}

			startActivity(new Intent(LoadVokaAc.this, PagerGamesAc.class));
			finish();
			return null;
		}
	}

}
