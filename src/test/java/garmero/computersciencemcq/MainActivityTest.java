/*
 * Robolectric tests drive MainActivity through its views and read the hosted QuizFragment's rbtn
 * and tempCursor fields directly. Each test gets a fresh activity from start. The helpers read
 * view text, find an option by its label, read its background colour and check whether the options
 * are locked. The assertions rely on the bundled questions: cs101 has four questions, cs102 has
 * two, and none has no rows.
 */
package garmero.computersciencemcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Background colours the tests expect on a right pick and on a wrong pick.
	 */
	static final int RIGHT = Color.parseColor("#ff669900"), WRONG = Color.parseColor("#ffcc0000");
	MainActivity activity;
	QuizFragment quiz;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
		// setupActivity has run onCreate's commit, so the quiz is already in the content area.
		quiz = (QuizFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	RadioButton option(String text) {
		for (RadioButton rb : quiz.rbtn) {
			if (rb.getText().toString().equals(text)) {
				return rb;
			}
		}
		throw new AssertionError(text);
	}

	int colour(RadioButton rb) {
		// Any background that is not a plain colour reads as 0, which the tests treat as
		// uncoloured.
		return rb.getBackground() instanceof ColorDrawable ? ((ColorDrawable) rb.getBackground()).getColor() : 0;
	}

	void assertLocked(boolean locked) {
		for (RadioButton rb : quiz.rbtn) {
			// Locked means every option is disabled.
			assertEquals(!locked, rb.isEnabled());
		}
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void startShowsFirstQuestionOfCs101() {
		assertEquals("What does CPU stand for?", text(R.id.xtvQuestion));
		assertEquals("1 / 4", text(R.id.xtvQuizCounter));
		assertEquals("Score:  0 / 4", text(R.id.xscoreCounter));
		assertLocked(false);
	}

	@Test
	public void helpItemShowsBundledHelpPage() throws Exception {
		// Index 0 is the Help item, the only item the activity adds.
		shadowOf(activity).clickMenuItem(0);
		// The help transaction was committed asynchronously, and running it now makes the views
		// and cursor checkable.
		activity.getFragmentManager().executePendingTransactions();
		// Replacing the quiz must close its cursor.
		assertTrue(quiz.tempCursor.isClosed());
		WebView web = activity.findViewById(R.id.xwebview);
		assertEquals("file:///android_asset/help.htm", shadowOf(web).getLastLoadedUrl());
		// Throws if help.htm is missing, so the loaded URL names a real asset.
		activity.getAssets().open("help.htm").close();
		activity.getFragmentManager().popBackStackImmediate();
		// Popping the back stack brings the quiz back at question 1.
		assertEquals("1 / 4", text(R.id.xtvQuizCounter));
	}

	@Test
	public void testModeScoresPicks() {
		RadioButton right = option("Central Processing Unit");
		right.performClick();
		assertEquals(RIGHT, colour(right));
		assertLocked(true);
		click(R.id.xbtnNextQ);
		// The right pick moved the score from 0 to 1 out of 4. The wrong pick that follows leaves
		// it at 1.
		assertEquals("Score:  1 / 4", text(R.id.xscoreCounter));
		assertLocked(false);
		RadioButton wrong = option("4");
		wrong.performClick();
		assertEquals(WRONG, colour(wrong));
		click(R.id.xbtnNextQ);
		assertEquals("Score:  1 / 4", text(R.id.xscoreCounter));
	}

	@Test
	public void navigationWrapsAndKeepsAnswers() {
		option("Control Processing Unit").performClick();
		// Back from question 1 wraps to question 4, which is unanswered, so it is uncoloured and
		// unlocked.
		click(R.id.xbtnBackQ);
		assertEquals("4 / 4", text(R.id.xtvQuizCounter));
		assertEquals(0, colour(option("RAM")));
		assertLocked(false);
		// Next from question 4 wraps to question 1, whose wrong pick is still coloured and locked.
		click(R.id.xbtnNextQ);
		assertEquals("1 / 4", text(R.id.xtvQuizCounter));
		assertEquals(WRONG, colour(option("Control Processing Unit")));
		assertLocked(true);
	}

	@Test
	public void studyModeShowsAnswer() {
		// Study mode colours the right option and locks the choices. Test mode clears both.
		click(R.id.xradioStudyMode);
		assertEquals(RIGHT, colour(option("Central Processing Unit")));
		assertLocked(true);
		click(R.id.xradiotestmode);
		assertEquals(0, colour(option("Central Processing Unit")));
		assertLocked(false);
	}

	@Test
	public void refreshStartsOver() {
		option("Central Processing Unit").performClick();
		click(R.id.xbtnNextQ);
		click(R.id.xradioStudyMode);
		// Refresh resets the mode to test, the position to 1 and the score to 0, and clears the
		// picks.
		click(R.id.xrefreshbtn);
		assertTrue(((RadioButton) activity.findViewById(R.id.xradiotestmode)).isChecked());
		assertEquals("1 / 4", text(R.id.xtvQuizCounter));
		assertEquals("Score:  0 / 4", text(R.id.xscoreCounter));
		assertEquals(0, colour(option("Central Processing Unit")));
		assertLocked(false);
	}

	void show(String subcategory) {
		Bundle args = new Bundle();
		args.putString("MAINCAT", "cs");
		args.putString("SUBCAT", subcategory);
		quiz = new QuizFragment();
		quiz.setArguments(args);
		// commitNow runs the replacement synchronously, so the new quiz's views exist when the
		// caller reads them.
		activity.getFragmentManager().beginTransaction().replace(android.R.id.content, quiz).commitNow();
	}

	@Test
	public void argumentsPickTheSubcategory() {
		show("cs102");
		assertEquals("1 / 2", text(R.id.xtvQuizCounter));
		// Two Next clicks over two questions wrap back to the first one.
		click(R.id.xbtnNextQ);
		click(R.id.xbtnNextQ);
		assertEquals("Which data structure works first in, first out?", text(R.id.xtvQuestion));
		// A subcategory with no rows leaves the question and counter empty, and Next still runs
		// without failing.
		show("none");
		click(R.id.xbtnNextQ);
		assertEquals("", text(R.id.xtvQuestion));
		assertEquals("", text(R.id.xtvQuizCounter));
	}
}
