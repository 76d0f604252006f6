/*
 * Builds the question store once and serves one subcategory's questions as a cursor. onCreate runs
 * only when quiz.db does not yet exist at version 1. It creates table cs and inserts each asset
 * line's pipe-separated fields. open must be called before ShowQuizQuestion, which reads through
 * the database that open stores.
 */
package garmero.computersciencemcq;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;

/**
 * The question database. Table cs is created and filled from assets/questions.txt, one question per
 * line: question|option1|option2|option3|option4|answer|subcategory. The answer is the right option's
 * text.
 */
public class dbHelper extends SQLiteOpenHelper {
	Context ourContext;
	SQLiteDatabase ourDatabase;

	public dbHelper(Context context) {
		super(context, "quiz.db", null, 1);
		ourContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE cs (_id INTEGER PRIMARY KEY, question TEXT, option1 TEXT, option2 TEXT, "
				+ "option3 TEXT, option4 TEXT, answer TEXT, subcategory TEXT)");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				ourContext.getAssets().open("questions.txt"), "UTF-8"))) {
			for (String line; (line = in.readLine()) != null;) {
				// The split fields fill the seven placeholders in order, so each line's field
				// order must match the column list.
				db.execSQL("INSERT INTO cs (question, option1, option2, option3, option4, answer, subcategory) "
						+ "VALUES (?, ?, ?, ?, ?, ?, ?)", line.split("\\|"));
			}
		} catch (IOException e) {
			// An unreadable asset escapes onCreate, so the database creation fails rather than
			// leaving an empty table.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() throws SQLException {
		ourDatabase = getWritableDatabase();
	}

	// Columns: 0 _id, 1 question, 2 to 5 the options, 6 the answer.
	public Cursor ShowQuizQuestion(String table, String filter) {
		// The table name is spliced into the SQL text while the subcategory is bound. A
		// subcategory with no rows yields an empty cursor.
		return ourDatabase.rawQuery("SELECT * FROM " + table + " WHERE subcategory = ?",
				new String[] { filter });
	}
}
