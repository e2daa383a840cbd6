/*
 * Shows the rewards screen: creating it only inflates the recompensas layout, and nothing else
 * runs here.
 */
package com.draberia.ganhegirando;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class RecompensasActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.recompensas);
	}
}
