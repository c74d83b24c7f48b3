package com.selnora.noda.educvoka;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the one setting, vibration on each linked pair, read by EducVokaAc.
 */
public class SettingsVokaAc extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
