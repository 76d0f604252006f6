/*
 * Runs a multiple-choice quiz over the question rows that dbHelper returns for the table and
 * filter passed in the MAINCAT and SUBCAT arguments. onCreateView opens the database and keeps one
 * cursor for the view's lifetime. setQuestion reads the current row from that cursor and draws the
 * question in either test mode or study mode. Answer state for each question is held in two
 * parallel arrays indexed by question position. The option listener is detached before every
 * selection clear and reattached when an unanswered question is drawn in test mode.
 */
package garmero.computersciencemcq;

import android.app.Fragment;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.sql.SQLException;

public class QuizFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	dbHelper db;
	/**
	 * total_quiz is the cursor's row count and last_quiz_index is the highest position, which
	 * navigation wraps around; with no rows they are 0 and -1.
	 */
	int total_quiz, last_quiz_index;
	ImageButton btnRefresh;
	String UserSelectedAnswer;
	/**
	 * Answer state per question: empty means not yet answered, "1" means correct and "0" means
	 * wrong.
	 */
	String[] questionindices;
	boolean testFlag = false;
	String questionText;
	String option1, option2, option3, option4, CorrectAnswer;

	AdView adViewBottom, adViewTop;

	String TABLE_NAME = "cs";
	String CONTENT_FILTER = "cs101";
	Cursor tempCursor;

	int CrntquestionIndex = 0, crctAnswerCounter = 0;
	boolean studymode = false, testmode = true;
	RadioButton[] rbtn;

	String corrent_ans_bg = "#ff669900";
	String wrong_ans_bg = "#ffcc0000";
	TextView tvScore, tvQuestion, tvScoreCounter, tvQuizCounter;
	RadioGroup rgpQuestionOptions, rgpmode;
	Button btnNextQ, btnBackQ;
	RadioButton radioStudyMode, radiotestmode;
	// index of the option the user picked, per question
	int[] userSlctdRadio;

	public void resetVariables() {
		arrayRest();
		disableCheckListner(rgpQuestionOptions);
		refreshColor();

		CrntquestionIndex = 0;
		crctAnswerCounter = 0;
		studymode = false;
		testmode = true;
		rgpmode.check(R.id.xradiotestmode);
	}

	public void setpath(String tablename, String filter) {
		TABLE_NAME = tablename;
		CONTENT_FILTER = filter;
	}

	/**
	 * The arguments must carry MAINCAT and SUBCAT, because they choose the table and filter before
	 * the query runs. The row count must be known before arrayRest sizes the arrays and question 0
	 * is drawn.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle myBundle = getArguments();
		String mCat = myBundle.getString("MAINCAT");
		String subCat = myBundle.getString("SUBCAT");
		setpath(mCat, subCat);
		View myView = inflater.inflate(R.layout.fragment_quiz, container, false);
		// advertisement
		adViewBottom = myView.findViewById(R.id.adViewBottom);
		AdRequest adRequestBottom = new AdRequest.Builder().build();
		adViewBottom.loadAd(adRequestBottom);


		rgpmode = myView.findViewById(R.id.xrgpMode);
		rgpmode.setOnCheckedChangeListener(this);

		
		tvScoreCounter = myView.findViewById(R.id.xscoreCounter);
		btnRefresh = myView.findViewById(R.id.xrefreshbtn);
		btnRefresh.setOnClickListener(this);

		tvQuestion = myView.findViewById(R.id.xtvQuestion);
		rgpQuestionOptions = myView.findViewById(R.id.xrgpQuestionOptions);
		rgpQuestionOptions.setOnCheckedChangeListener(this);

		rbtn = new RadioButton[4];
		rbtn[0] = myView.findViewById(R.id.xrb1);
		rbtn[1] = myView.findViewById(R.id.xrb2);
		rbtn[2] = myView.findViewById(R.id.xrb3);
		rbtn[3] = myView.findViewById(R.id.xrb4);

		// navigation buttons
		btnBackQ = myView.findViewById(R.id.xbtnBackQ);
		btnNextQ = myView.findViewById(R.id.xbtnNextQ);
		tvQuizCounter = myView.findViewById(R.id.xtvQuizCounter);

		// Setting onClick listeners
		btnBackQ.setOnClickListener(this);
		btnNextQ.setOnClickListener(this);

		// load the questions for the selected table and filter
		try {
			db = new dbHelper(getActivity());
			db.open();
			tempCursor = db.ShowQuizQuestion(TABLE_NAME, CONTENT_FILTER);
			total_quiz = tempCursor.getCount();
			last_quiz_index = total_quiz - 1;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		arrayRest();
		setQuestion(CrntquestionIndex);

		return myView;
	}

	@Override
	public void onDestroyView() {
		// onCreateView opens both again when the view comes back.
		tempCursor.close();
		db.close();
		super.onDestroyView();
	}

	// questionindices
	public void arrayRest() {
		// Both arrays are sized from total_quiz, so this must run after the count is read; calling
		// it again discards every recorded answer.
		questionindices =new String[total_quiz];
        userSlctdRadio=new int[total_quiz];
		for (int i = 0; i < total_quiz; i++) {
			questionindices[i] = "";
		}
	}

	public void setQuestion(int quizindex) {
		try {
			// With an empty result nothing is drawn, so an empty category leaves the views
			// untouched.
			if (total_quiz != 0) {
				// Column 1 holds the question, columns 2 to 5 hold the four options, and column 6
				// holds the correct answer as option text, not as a position.
				tempCursor.moveToPosition(quizindex);
				questionText = tempCursor.getString(1) + "?";
				option1 = tempCursor.getString(2);
				option2 = tempCursor.getString(3);
				option3 = tempCursor.getString(4);
				option4 = tempCursor.getString(5);
				CorrectAnswer = tempCursor.getString(6);

				tvQuestion.setText(questionText);

				rbtn[0].setText(option1);
				rbtn[1].setText(option2);
				rbtn[2].setText(option3);
				rbtn[3].setText(option4);
				// The two mode flags are always set as opposites, so exactly one of these branches
				// runs.
				if (testmode) {
					testModeGui(quizindex);
				}
				if (studymode && (testmode == false)) {
					studyModeGui();
				}
				tvQuizCounter.setText((quizindex + 1) + " / "
						+ total_quiz);

			}
		} catch (Exception e) {
			Log.e("Error in set Question", e.getMessage());
		}
	}

	// attempted_question
	public boolean isqAttempted(int questionNumber) {
		// A question counts as attempted once handleGui has stored "1" or "0" for it.
		return !questionindices[questionNumber].equals("");
	}

	public void handleGui(int x) {
		// The chosen option's text is matched against CorrectAnswer ignoring case, and its
		// position is kept so testModeGui can colour it again later.
		UserSelectedAnswer = (String) rbtn[x].getText();
        userSlctdRadio[CrntquestionIndex]=x;
		if (UserSelectedAnswer.equalsIgnoreCase(CorrectAnswer)) {
            rbtn[x].setBackgroundColor(Color.parseColor(corrent_ans_bg));
			questionindices[CrntquestionIndex] = "1";
			crctAnswerCounter++;
		} else {
			rbtn[x].setBackgroundColor(Color.parseColor(wrong_ans_bg));
			questionindices[CrntquestionIndex] = "0";
		}
		// Disabling every option stops a second answer to the same question, which would otherwise
		// add to the score again.
		disableRadio();
	}

	@SuppressWarnings("deprecation")
	public void disableRadio() {
		for (int i = 0; i < rgpQuestionOptions.getChildCount(); i++) {
			rgpQuestionOptions.getChildAt(i).setEnabled(false);
		}
	}

	@SuppressWarnings("deprecation")
	public void enableRadio() {
		// To enable Disabled question RadioButton Group
		// else the onClick listner refuse to enter
		rgpQuestionOptions.setOnCheckedChangeListener(this);
		// disableRadio disables only the buttons, never the group, so this check still passes
		// after it.
		if (rgpQuestionOptions.isEnabled()) {
			for (int i = 0; i < rgpQuestionOptions.getChildCount(); i++) {
				rgpQuestionOptions.getChildAt(i).setEnabled(true);
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void refreshColor() {
		System.out
				.println("Setting Transparent background of radio by refreshColor method");
		for (int i = 0; i < rgpQuestionOptions.getChildCount(); i++) {
			rgpQuestionOptions.getChildAt(i).setBackgroundColor(
					Color.TRANSPARENT);
		}
	}

	public void disableCheckListner(RadioGroup rgp) {
		// Detaching first keeps clearCheck from reaching onCheckedChanged. Every caller passes
		// rgpQuestionOptions, so the cleared group is the same one that was detached.
		rgp.setOnCheckedChangeListener(null);
		rgpQuestionOptions.clearCheck();
	}

	public void studyModeGui() {
		disableRadio();
		// Each option whose text equals the answer, ignoring case, is highlighted, so duplicate
		// option texts all light up.
		if (CorrectAnswer.equalsIgnoreCase(option1)) {
			rbtn[0].setBackgroundColor(Color.parseColor(corrent_ans_bg));
		}
		if (CorrectAnswer.equalsIgnoreCase(option2)) {
			rbtn[1].setBackgroundColor(Color.parseColor(corrent_ans_bg));
		}
		if (CorrectAnswer.equalsIgnoreCase(option3)) {
			rbtn[2].setBackgroundColor(Color.parseColor(corrent_ans_bg));
		}
		if (CorrectAnswer.equalsIgnoreCase(option4)) {
			rbtn[3].setBackgroundColor(Color.parseColor(corrent_ans_bg));
		}
	}

	public void testModeGui(int quizindex) {
		// An answered question is shown locked, with the user's earlier choice coloured. An
		// unanswered one is cleared, uncoloured and made selectable, with its listener restored.
		if (isqAttempted(quizindex)) {
            disableRadio();
            int oldAnsRadio=userSlctdRadio[quizindex];
            if(questionindices[quizindex].equals("1"))
                rbtn[oldAnsRadio].setBackgroundColor(Color.parseColor(corrent_ans_bg));
            else
                rbtn[oldAnsRadio].setBackgroundColor(Color.parseColor(wrong_ans_bg));
		} else {
			disableCheckListner(rgpQuestionOptions);
			refreshColor();
			enableRadio();
		}
		// With 3 of 10 answered correctly this reads "Score:  3 / 10".
		tvScoreCounter.setText("Score:  "
				+ (crctAnswerCounter) + " / " + total_quiz);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// One switch serves both the mode group and the option group because their button ids
		// differ.
		switch (checkedId) {
		case R.id.xradiotestmode:
			studymode = false;
			testmode = true;
			setQuestion(CrntquestionIndex);
			break;
		case R.id.xradioStudyMode:
			studymode = true;
			testmode = false;
			setQuestion(CrntquestionIndex);
			break;

		case R.id.xrb1:
			handleGui(0);
			break;

		case R.id.xrb2:
			handleGui(1);
			break;

		case R.id.xrb3:
			handleGui(2);
			break;

		case R.id.xrb4:
			handleGui(3);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.xrefreshbtn:
			// Refresh discards every answer and the score and returns to the first question in
			// test mode; the question is then redrawn here.
			refreshactivity();
			setQuestion(CrntquestionIndex);
			break;
		case R.id.xbtnBackQ:
			disableCheckListner(rgpQuestionOptions);
			// Navigation wraps: with 10 questions, Back from position 0 goes to 9 and Next from 9
			// goes to 0.
			CrntquestionIndex--;
			if (CrntquestionIndex < 0) {
				CrntquestionIndex = last_quiz_index;
			}
			refreshColor();
			setQuestion(CrntquestionIndex);
			break;
		case R.id.xbtnNextQ:
			disableCheckListner(rgpQuestionOptions);
			CrntquestionIndex++;
			if (CrntquestionIndex > last_quiz_index) {
				CrntquestionIndex = 0;
			}
			refreshColor();
			setQuestion(CrntquestionIndex);
			break;
		}
	}

	private void refreshactivity() {
		resetVariables();
	}
}
