/*
 * Hosts the quiz. On a fresh start it places a QuizFragment in the content area, with main
 * category cs and subcategory cs101. The action bar's Help item swaps in a HelpFragment, and that
 * swap goes on the back stack so Back returns to the quiz.
 */
package garmero.computersciencemcq;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Launcher: shows the cs101 quiz, and the help page from the action bar's Help item.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start: after recreation the fragment manager restores the existing quiz,
		// and replacing it would lose its state.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putString("MAINCAT", "cs");
			args.putString("SUBCAT", "cs101");
			Fragment quiz = new QuizFragment();
			quiz.setArguments(args);
			getFragmentManager().beginTransaction().replace(android.R.id.content, quiz).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Help").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		getFragmentManager().beginTransaction().replace(android.R.id.content, new HelpFragment())
				.addToBackStack(null).commit();
		return true;
	}
}
