/*
 * Wraps one SQLite database of six tables: personal details, languages, and per-language
 * qualifications, experiences and assessments, plus a background table. open must be called before
 * any query method, since it creates m_DB through the nested DbHelper, which builds the tables on
 * first use and drops and recreates them on a version change. Every write goes through
 * executeQuery, which binds values as parameters and runs each statement in its own transaction;
 * reads return Cursors straight from m_DB. Rows are matched by language and title, by language_id,
 * or by the fixed details_id 1, with no foreign keys linking the tables.
 */
package com.Pelveno;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Holds no connection until open is called; m_DB stays null until then, and every query method
 * dereferences it.
 */
public class DBAdapter 
{
	/**
	 * The file name that DbHelper opens and destroy deletes; both read this one field, so they
	 * always agree.
	 */
	public static String DATABASE_NAME = "PdfDataCollection";
    /**
     * Raising this makes the next open run onUpgrade, which erases the data in every table.
     */
    public static final int DATABASE_VERSION = 1;
    private final Context m_Context;
    private DbHelper m_DBHelper;
    private SQLiteDatabase m_DB;
    @SuppressWarnings("unused")
    private int m_OpenCount = 0;
    private static final String TAG = "DBAdapter";
            
    //id for qualificaion & background tables
    public static final String KEY_QUALIFICATION_ID       = "language_id";
        
    //keys for background tabale
    public static final String KEY_BACKGROUND_ID      	  = "background_id";
    /**
     * A value of 1 marks the row that getBackground returns; updateBack moves the 1 from one row
     * to another.
     */
    public static final String KEY_BACKGROUND_NEW_LOAD 	  = "background_new_load";
    public static final String KEY_BACKGROUND_SELECTED    = "background_selected";
    public static final String KEY_BACKGROUND_NAME		  = "background_name"; 
    
    //keys for details table
    public static final String KEY_DETAILS_ID             = "details_id";
    public static final String KEY_FORENAME               = "name_forename";
    public static final String KEY_SURNAME                = "name_surname";
    public static final String KEY_EMAIL                  = "email";
    public static final String KEY_BIRTHDAY               = "b_day";
    public static final String KEY_MOTHERTONGUE           = "mother_Tongue";
    
      //keys for language table
    public static final String KEY_LANGUAGE_CHECKED       = "language_checked";
    public static final String KEY_LANGUAGE       		  = "language";
    /**
     * Filled by addLanguageData with drawable/ followed by the language name.
     */
    public static final String KEY_FLAG      			  = "flagpath";
    /**
     * Same name as KEY_QUALIFICATION_ID; in the languages table it is the auto id that
     * addLanguageTrue matches against its count argument.
     */
    public static final String KEY_LANGUAGE_ID       	  = "language_id";
    
    //keys for Qualification table
    public static final String KEY_QUALIFICATION_LANGUAGE       	 = "qualification_language";
    /**
     * Together with the language, the title is what updates, lookups and deletes match on, though
     * the schema does not make that pair unique.
     */
    public static final String KEY_QUALIFICATION_TITLE       		 = "qualification_title";
    public static final String KEY_QUALIFICATION_AWARDING_BODY       = "qualification_awarding_body";
    public static final String KEY_QUALIFICATION_CEFL       		 = "qualification_cefl";
    public static final String KEY_QUALIFICATION_AWARD      	     = "qualification_award";
    
    //keys for Experiences table
    public static final String KEY_EXPERIENCES_ID       			 = "experience_id";
    public static final String KEY_EXPERIENCES_LANGUAGE       		 = "experience_language";
    public static final String KEY_EXPERIENCES_TITLE       			 = "experience_title";   
    public static final String KEY_EXPERIENCES_DATE_FROM       		 = "experience_date_from";
    public static final String KEY_EXPERIENCES_DATE_TO       		 = "experience_date_to";
    public static final String KEY_EXPERIENCES_DESCRIPTION  		 = "experience_description";
	
    //keys for Assessment table
    public static final String KEY_ASSESSMENT_LISTENING       		 = "assessment_listening";
    public static final String KEY_ASSESSMENT_READING       		 = "assessment_reading";
    public static final String KEY_ASSESSMENT_SPOKEN_INT      		 = "assessment_spoken_int";
    public static final String KEY_ASSESSMENT_SPOKEN_PRO       		 = "assessment_spoken_pro";
    public static final String KEY_ASSESSMENT_WRITING       		 = "assessment_writing";
    public static final String KEY_ASSESSMENT_ID 			 		 = "assessment_id";
    /**
     * Primary key of the assessment table, so that table holds at most one row per language.
     */
    public static final String KEY_ASSESSMENT_LANGUAGE 			     = "assessment_language";
      
    //db table names
    public static final String DATABASE_BACKGROUND_TABLE    		 = "background_table";
    /**
     * Used as a single-row table: postData only ever writes the row with details_id 1.
     */
    public static final String DATABASE_DETAILS_TABLE       		 = "details_table";
    public static final String DATABASE_LANGUAGES_TABLE     		 = "languages_table";
    public static final String DATABASE_QUALIFICATIONS_TABLE		 = "qualification_table";
    public static final String DATABASE_ASSESSMENT_TABLE	 		 = "assessment_table";
    public static final String DATABASE_EXPERIENCES_TABLE            = "experiences_table";
    
    //methods  - clear, open, close & init db
    public DBAdapter(Context ctx) {
        this.m_Context = ctx;
        // Making the helper opens nothing; the database file is opened only by open.
        m_DBHelper = new DbHelper(ctx);
    }
    
    public void destroy(){
        // Removes the database file together with all tables and rows; a later open creates the
        // tables afresh through onCreate.
        m_Context.deleteDatabase(DATABASE_NAME);
    }
    
    // Open the database connection.
    public DBAdapter open()
            throws SQLException {
        // Each call makes a fresh helper, replacing the one held so far; getWritableDatabase then
        // runs onCreate for a new file, or onUpgrade when the file's version is older than
        // DATABASE_VERSION.
        m_DBHelper = new DbHelper(m_Context);
        m_DB = m_DBHelper.getWritableDatabase();
        // Returns the adapter itself so construction and opening can be chained.
        return this;
    }
    
    // close the database connection
    public void close() {
        // Closes through the helper that open made most recently, which closes the database it
        // handed out; isOpen then reports false.
        m_DBHelper.close();
    }
    
    // method that returns if the db is open or closed
    public boolean isOpen() {
        // Reports false when open was never called, instead of failing on a null m_DB.
        return m_DB != null ? m_DB.isOpen() : false;
    }
    
    //helper class that builds all the querys and creates the database tables
    public class DbHelper extends SQLiteOpenHelper
    {

        /**
         * IF NOT EXISTS lets every CREATE statement run over a file that already has that table
         * without failing.
         */
        private static final String CREATE_BACKGROUND_TABLE =
                "CREATE TABLE IF NOT EXISTS "
                	+ DATABASE_BACKGROUND_TABLE
                	+ " ("
                	+ KEY_BACKGROUND_ID
                	+ " INTEGER PRIMARY KEY AUTOINCREMENT, "					//0
                	+ KEY_BACKGROUND_NEW_LOAD
                	+ " INTEGER , "		//1
                	+ KEY_BACKGROUND_NAME
                	+ " TEXT , " 						//2
                	+ KEY_BACKGROUND_SELECTED 
                	+ " INTEGER "  //3
                	+ ")";
        
        private static final String CREATE_LANGUAGES_TABLE =
        		"CREATE TABLE IF NOT EXISTS " 
        			+ DATABASE_LANGUAGES_TABLE 
        			+ " ("
        			+ KEY_LANGUAGE_ID 
        			+ " INTEGER PRIMARY KEY AUTOINCREMENT , " 			//0
        			+ KEY_LANGUAGE
        			+ " TEXT , " 					//1
        			+ KEY_FLAG
        			+ " TEXT , " 					//2
        			+ KEY_LANGUAGE_CHECKED
        			+ " TEXT "   //3
        			+ ")";
        
        private static final String CREATE_DETAILS_TABLE =
        		"CREATE TABLE IF NOT EXISTS " + DATABASE_DETAILS_TABLE + " ("
        			+ KEY_DETAILS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "   //0
		            + KEY_FORENAME + " TEXT , "									//1
		            + KEY_SURNAME + " TEXT , "									//2
		            + KEY_EMAIL + " TEXT , "									//3
		            + KEY_BIRTHDAY + " TEXT , "									//4
		            + KEY_MOTHERTONGUE + " TEXT "								//5
		        	+ ")";
        
        private static final String CREATE_QUALIFICATIONS_TABLE =
        	    "CREATE TABLE IF NOT EXISTS " + DATABASE_QUALIFICATIONS_TABLE + " ("
        	        + KEY_QUALIFICATION_ID  + " INTEGER PRIMARY KEY AUTOINCREMENT, " 			//0
        	        + KEY_QUALIFICATION_LANGUAGE  + " TEXT , " 									//1
        	        + KEY_QUALIFICATION_TITLE  + " TEXT , " 									//2
        	        + KEY_QUALIFICATION_AWARDING_BODY  + " TEXT , "	 							//3
        	        + KEY_QUALIFICATION_CEFL  + " TEXT , " 										//4
        	        + KEY_QUALIFICATION_AWARD  + " TEXT "										//5
        	        + ")";
        
        /**
         * The language, as a text primary key, replaces the autoincrement id used by the other
         * tables; this is what lets addAssessment overwrite a language's row.
         */
        private static final String CREATE_ASSESSMENT_TABLE =
        		"CREATE TABLE IF NOT EXISTS "
        			+ DATABASE_ASSESSMENT_TABLE 
        			+ " ("
        			+ KEY_ASSESSMENT_LANGUAGE
        			+ " TEXT PRIMARY KEY, "														//0
        			+ KEY_ASSESSMENT_LISTENING 
        			+ " TEXT , "														//1
        			+ KEY_ASSESSMENT_READING
        			+ " TEXT , "														//2
        			+ KEY_ASSESSMENT_SPOKEN_INT 
        			+ " TEXT , "														//3
        			+ KEY_ASSESSMENT_SPOKEN_PRO
        			+ " TEXT , "														//4
        			+ KEY_ASSESSMENT_WRITING	
        			+ " TEXT "		//5
        			+ ")";
        	
        private static final String CREATE_EXPERIENCE_TABLE =
        		"CREATE TABLE IF NOT EXISTS "
        			+ DATABASE_EXPERIENCES_TABLE
        			+ " ("
        			+ KEY_EXPERIENCES_ID 
        			+ " INTEGER PRIMARY KEY AUTOINCREMENT , "				  //0
        			+ KEY_EXPERIENCES_LANGUAGE 
        			+ " TEXT , " 										  //1
        			+ KEY_EXPERIENCES_TITLE
        			+ " TEXT , "										  //2
        			+ KEY_EXPERIENCES_DATE_FROM 
        			+ " TEXT , "  										  //3
        			+ KEY_EXPERIENCES_DATE_TO 
        			+ " TEXT , "  										  //4
        			+ KEY_EXPERIENCES_DESCRIPTION
        			+ " TEXT "   			
        			+")";
        
            
        // method called to open the db
        public DbHelper(Context context) {
            // The name and version decide which file is opened and whether onCreate or onUpgrade
            // runs; the null factory gives default cursors.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
     
        // called when we need to create all the tables
        @Override
        public void onCreate(SQLiteDatabase db) {
        	// Runs only when the database file is first created, inside the transaction
        	// SQLiteOpenHelper opens for it, so a failing statement leaves no tables behind.
        	db.execSQL(CREATE_BACKGROUND_TABLE);
        	db.execSQL(CREATE_LANGUAGES_TABLE);
        	db.execSQL(CREATE_DETAILS_TABLE);
        	db.execSQL(CREATE_QUALIFICATIONS_TABLE);
        	db.execSQL(CREATE_ASSESSMENT_TABLE);
        	db.execSQL(CREATE_EXPERIENCE_TABLE);
        }
 
        // drops all the tables and creates them again
        @Override
        public void onUpgrade(SQLiteDatabase db, int old_version, int new_version) {        	
            // Drops all six tables, so every stored detail, language and entry is lost on a
            // version change; the tables are then created empty, and the next launch seeds them.
            db.execSQL("DROP TABLE IF EXISTS `" + 
            		DATABASE_BACKGROUND_TABLE + "`");
            db.execSQL("DROP TABLE IF EXISTS `" + 
            		DATABASE_DETAILS_TABLE + "`");
            db.execSQL("DROP TABLE IF EXISTS `" + 
            		DATABASE_LANGUAGES_TABLE + "`");
            db.execSQL("DROP TABLE IF EXISTS `" + 
            		DATABASE_QUALIFICATIONS_TABLE + "`");
            db.execSQL("DROP TABLE IF EXISTS `" + 
            		DATABASE_ASSESSMENT_TABLE + "`");
            db.execSQL("DROP TABLE IF EXISTS `" + 
            		DATABASE_EXPERIENCES_TABLE + "`");
            // Recreates all six tables on the same connection, so the upgrade ends with the
            // current schema.
            onCreate(db);
        }
    }
    
	//update row in background table
    public boolean backgroundStart(String _b_name, 
			int _b_newLoad)
    {
    	// No column supplied here is unique, so OR REPLACE finds no conflict and each call adds a
    	// row; calling it twice with the same name leaves two rows.
    	String qInsert = "INSERT OR REPLACE INTO " 
    			+ "`"
    			+ DATABASE_BACKGROUND_TABLE 
    			+ "`" 
    			+ " (" 
    			+ "'"
    			+ KEY_BACKGROUND_NAME 
    			+ "' , '"
    			+ KEY_BACKGROUND_NEW_LOAD
    			+ "', '"
    			+ KEY_BACKGROUND_SELECTED
    			+ "' ) VALUES (? , ? , '0' )";
    	
    	// The flag is bound as text, e.g. "1"; the INTEGER column stores it as the number 1, which
    	// the = 1 tests in updateBack and getBackground then match.
    	executeQuery(qInsert, _b_name, String.valueOf(_b_newLoad));
    	
    	return true;
    }
    /**
     * Clears the flag first and sets it second, so with distinct names exactly one row ends up
     * flagged; the other way round, the new row would be cleared as well. The two statements run
     * in separate transactions, and if no row is named newBack the second matches nothing and no
     * row stays flagged.
     */
    public boolean updateBack(String newBack){
    	String qUpdateOldBack = "UPDATE `" + DATABASE_BACKGROUND_TABLE 
    			+"`  SET " + KEY_BACKGROUND_NEW_LOAD 
    			+ " = '0'  WHERE " + KEY_BACKGROUND_NEW_LOAD 
    			+ " = 1";
    	
    	executeQuery(qUpdateOldBack);
  
    	String qUpdateNewBack = "UPDATE `" + DATABASE_BACKGROUND_TABLE 
    			+"`  SET " + KEY_BACKGROUND_NEW_LOAD 
    			+ " = '1'  WHERE " + KEY_BACKGROUND_NAME 
    			+ " = ?";
    	
    	executeQuery(qUpdateNewBack, newBack);
    	
    	return true;
    }
    
    //add new qualification for selected language
    public boolean addNewQualification(String[] _newQInfo, int _count, String _orignialTitle){
    	// A count below 1, e.g. 0, means a new entry and inserts a row; any other count, e.g. 2,
    	// edits the existing entry found by language and _orignialTitle, so the title itself can
    	// be renamed.
    	if(_count < 1){
    	// As in backgroundStart, no supplied column is unique, so this insert always appends a
    	// row; a second entry with the same language and title becomes a duplicate.
    	String qInsert = "INSERT OR REPLACE INTO " 
    			+ "`"
    			+ DATABASE_QUALIFICATIONS_TABLE 
    			+ "`" 
    			+ " (" 
    			+ "'"
    			+ KEY_QUALIFICATION_LANGUAGE 
    			+ "' , '"
    			+ KEY_QUALIFICATION_TITLE
    			+ "', '"
    			+ KEY_QUALIFICATION_AWARDING_BODY
    			+ "' , '"
    			+ KEY_QUALIFICATION_CEFL
    			+ "' , '"
    			+ KEY_QUALIFICATION_AWARD
    			+ "' ) VALUES (? , ? , ? , ? , ? )";

    	// _newQInfo needs at least five entries in the order language, title, awarding body, CEFL,
    	// award; a shorter array throws ArrayIndexOutOfBoundsException before anything is written.
    	executeQuery(qInsert, _newQInfo[0], _newQInfo[1], _newQInfo[2], _newQInfo[3], _newQInfo[4]);
    	}else{
    		//_newQInfo[0] = this.language, [1] = this.title, [2] = this.awardingBody, [3] = this.CEFL, [4] = this.Award
    		String qInsert = "UPDATE " 
        			+ "`"
        			+ DATABASE_QUALIFICATIONS_TABLE 
        			+ "`"
        			+  " SET " 
        			+ KEY_QUALIFICATION_TITLE
        			+ " = ? , " 
        			+ KEY_QUALIFICATION_AWARDING_BODY
        			+ " = ? , "
        			+ KEY_QUALIFICATION_CEFL
        			+ " = ? , "
        			+ KEY_QUALIFICATION_AWARD
        			+ " = ? WHERE " 
        			+ KEY_QUALIFICATION_LANGUAGE 
        			+ " = ? AND " 
        			+ KEY_QUALIFICATION_TITLE 
        			+ " = ?";

        	// The arguments follow the placeholders: the four new values, then the language and
        	// old title for the WHERE clause; the language itself is never changed, and every row
        	// with that language and old title is updated.
        	executeQuery(qInsert, _newQInfo[1], _newQInfo[2], _newQInfo[3], _newQInfo[4], _newQInfo[0], _orignialTitle);

    		
    	}

    	return true;
    }
    
    //delete existing qualification for selected language
    public boolean deleteQualificationRow(String _language, String _title){

    	// Removes every row with that title and language, duplicates included; when none matches,
    	// nothing happens and no error is raised.
    	String q = "DELETE FROM " 
    			+ "`"
    			+ DATABASE_QUALIFICATIONS_TABLE 
    			+ "`"
    			+ " WHERE " 
    			+ KEY_QUALIFICATION_TITLE 
    			+ " = ? AND " 
    			+ KEY_QUALIFICATION_LANGUAGE
    			+ " = ?";

    	// The title is bound first because it comes first in the WHERE clause, the reverse of the
    	// parameter order.
    	executeQuery(q, _title, _language);
    	
    	return true;
    }
    
  //add new experience for selected language
    public boolean addNewExperience(String[] _newEInfo, int _count, String _orignialTitle){

    	// Same count rule as addNewQualification: below 1 inserts a row, otherwise updates the
    	// rows found by language and _orignialTitle.
    	if(_count < 1){
    	String qInsert = "INSERT OR REPLACE INTO " 
    			+ "`"
    			+ DATABASE_EXPERIENCES_TABLE 
    			+ "`" 
    			+ " (" 
    			+ "'"
    			+ KEY_EXPERIENCES_LANGUAGE 
    			+ "' , '"
    			+ KEY_EXPERIENCES_TITLE
    			+ "', '"
    			+ KEY_EXPERIENCES_DATE_FROM
    			+ "' , '"
    			+ KEY_EXPERIENCES_DATE_TO
    			+ "' , '"
    			+ KEY_EXPERIENCES_DESCRIPTION
    			+ "' ) VALUES (? , ? , ? , ? , ? )";
    	// _newEInfo holds language, title, date from, date to and description in that order; the
    	// dates are stored as the text given.
    	executeQuery(qInsert, _newEInfo[0], _newEInfo[1], _newEInfo[2], _newEInfo[3], _newEInfo[4]);
    	}else{
    		String qInsert = "UPDATE " 
        			+ "`"
        			+ DATABASE_EXPERIENCES_TABLE 
        			+ "`"
        			+  " SET " 
        			+ KEY_EXPERIENCES_TITLE
        			+ " = ? , " 
        			+ KEY_EXPERIENCES_DATE_FROM
        			+ " = ? , "
        			+ KEY_EXPERIENCES_DATE_TO
        			+ " = ? , "
        			+ KEY_EXPERIENCES_DESCRIPTION 			
        			+ " = ? WHERE " 
        			+ KEY_EXPERIENCES_LANGUAGE 
        			+ " = ? AND " 
        			+ KEY_EXPERIENCES_TITLE 
        			+ " = ?";

        	// The four new values come first, then the language and the old title for the WHERE
        	// clause.
        	executeQuery(qInsert, _newEInfo[1], _newEInfo[2], _newEInfo[3], _newEInfo[4], _newEInfo[0], _orignialTitle);

    		
    	}

    	return true;
    }
    
    //delete existing experience for selected language
    public boolean deleteExperienceRow(String _language, String _title){
    	String q = "DELETE FROM " 
    			+ "`"
    			+ DATABASE_EXPERIENCES_TABLE 
    			+ "`"
    			+ " WHERE " 
    			+ KEY_EXPERIENCES_TITLE 
    			+ " = ? AND " 
    			+ KEY_EXPERIENCES_LANGUAGE
    			+ " = ?";

    	// Again title before language, matching the order of the WHERE clause.
    	executeQuery(q, _title, _language);
     	
    	return true;
    }
    
  //add assessment for selected language
    public boolean addAssessment(int[] _newAInfo, String _lang){
    	// Because the language is the primary key, OR REPLACE deletes any earlier row for _lang
    	// before inserting, so saving twice keeps only the latest five scores.
    	String qInsert = "INSERT OR REPLACE INTO " 
    			+ "`"
    			+ DATABASE_ASSESSMENT_TABLE 
    			+ "`" 
    			+ " (" +
    			"'" +  KEY_ASSESSMENT_LANGUAGE + "', " +
    			"'" +  KEY_ASSESSMENT_LISTENING + "' , " +
    			"'" +  KEY_ASSESSMENT_READING + "' , " +
    			"'" +  KEY_ASSESSMENT_SPOKEN_INT + "' , " +
    			"'" +  KEY_ASSESSMENT_SPOKEN_PRO + "' , " +
    			"'" +  KEY_ASSESSMENT_WRITING
    			+ "' ) VALUES (?, ? , ? , ? , ? , ? )";

    	// _newAInfo needs at least five ints, in the column order listening, reading, the two
    	// spoken columns, writing; each is stored as its decimal text, so 3 becomes "3".
    	executeQuery(qInsert, _lang,
    			String.valueOf(_newAInfo[0]),
    			String.valueOf(_newAInfo[1]),
    			String.valueOf(_newAInfo[2]),
    			String.valueOf(_newAInfo[3]),
    			String.valueOf(_newAInfo[4]));
    	
    	return true;
    	
    }
    
    /**
     * Adds one row per name in array order, each with its own auto id; an empty array writes
     * nothing, and with no unique column a second call duplicates every language.
     */
    public boolean addLanguageData(String[] _languages, boolean _true)
    {

    	for(int i = 0; i<_languages.length; i++)
    	{
    		String qInsert = "INSERT OR REPLACE INTO " 
    				+ "`"
    				+ DATABASE_LANGUAGES_TABLE 
    				+ "`" 
    				+ " (" 
    				+ "'"
    				+ KEY_LANGUAGE 
    				+ "', '"
    				+ KEY_FLAG
    				+ "' , '"
    				+ KEY_LANGUAGE_CHECKED
    				+ "' ) VALUES (?, ? , ? )";

    		// For "French" and true the row stores French, drawable/French and the text "true";
    		// the checked flag is kept as the word true or false, as addLanguageTrue also writes
    		// it.
    		executeQuery(qInsert, _languages[i], "drawable/" + _languages[i], String.valueOf(_true));
    	}

    	return true;
    }
    
    //Updates the language being selected
    //Takes in a boolean to tell what the new status is, int to tell what it is, and a string for which lang
    public boolean addLanguageTrue(boolean _true, int _count, String _lang)
    {
    	// The language is found by its id, _count, while the clean-up below matches by name,
    	// _lang; both arguments must refer to the same language.
    	String qUpdate = "UPDATE " 
    			+ "`" + DATABASE_LANGUAGES_TABLE + "` "
    			+ " SET " 
				+ KEY_LANGUAGE_CHECKED 
				+ " = ?  WHERE " 
				+ KEY_LANGUAGE_ID 
				+ " = ?";

    	// _count is bound as an Integer object, so it compares as a number against the integer id.
    	executeQuery(qUpdate, String.valueOf(_true), _count);
    	
    	//Delete all the info from assessment, qualification & experience tables for this language
	    String[] tableArray = new String[3];
	    	
	    	tableArray[0] = DATABASE_ASSESSMENT_TABLE;
	    	tableArray[1] = DATABASE_QUALIFICATIONS_TABLE;
	    	tableArray[2] = DATABASE_EXPERIENCES_TABLE;
	    	
	    	String[] colunmArray = new String[3];
	    	
	    	colunmArray[0] = KEY_ASSESSMENT_LANGUAGE;
	    	colunmArray[1] = KEY_QUALIFICATION_LANGUAGE;
	    	colunmArray[2] = KEY_EXPERIENCES_LANGUAGE;
	    	
	    	// Only unchecking, with _true false, removes data: the language's assessment,
	    	// qualifications and experiences are deleted, each in its own transaction; checking a
	    	// language deletes nothing.
	    	if(!_true)
	    	{
				String q = "DELETE FROM "
					+ "'" + tableArray[0] + "' "
					+ "WHERE "
					+ colunmArray[0] 
					+ " = ?";
				
				executeQuery(q, _lang);
				
				q = "DELETE FROM " 
					+ "'" + tableArray[1] + "' "
					+ "WHERE " 
					+ colunmArray[1] 
					+ " = ?";
				
				executeQuery(q, _lang);
				
				q = "DELETE FROM " 
					+ "'" + tableArray[2] + "' "
					+ "WHERE " 
					+ colunmArray[2] 
					+ " = ?";
				
				executeQuery(q, _lang);

	    	}
    	
    	return true;
    }
    
    /**
     * Adds a details row with every field set to the same placeholder text; in an empty table it
     * gets details_id 1, the row postData writes to, and each further call adds another row.
     */
    public void setDetaisls()
    {
    	// inserts placeholder values to the DB
    	String qInsert = "INSERT  OR REPLACE INTO " 
    			+ "`"
    			+ DATABASE_DETAILS_TABLE 
    			+ "`" 
    			+ " (" 
    			+ "'"
    			+ KEY_FORENAME 
    			+ "' , '" 
    			+ KEY_SURNAME 
    			+ "' , '"
    			+ KEY_EMAIL 
    			+ "' , '" 
    			+ KEY_BIRTHDAY
    			+ "' , '" 
    			+ KEY_MOTHERTONGUE 
				+ "' )VALUES "
				+"('Type here', " 
				+ "'Type here' , " 
				+ "'Type here' , " 
				+ "'Type here' , " 
				+ "'Type here' )";
    	
    	executeQuery(qInsert);
    	
   }
    
    public boolean postData(String insData, int edit) {
    	String q = "";
    	
    	// edit picks the column to overwrite in the row with details_id 1: 0 forename, 1 surname,
    	// 2 email, 3 birthday, 4 mother tongue, so postData(s, 2) sets the email to s. When no row
    	// has id 1, the update changes nothing.
    	if(edit == 0)
    	{
    		q = "UPDATE " 
    		+ "`" + DATABASE_DETAILS_TABLE + "` "
    		+ " SET " 
			+ KEY_FORENAME 
			+ " = ?  WHERE " 
			+ KEY_DETAILS_ID 
			+ " = 1";
    	}
    	else if(edit == 1)
    	{
    		q = "UPDATE "
    		+ "`" + DATABASE_DETAILS_TABLE + "` "
    		+ " SET " 
    		+ KEY_SURNAME 
    		+ " = ?  WHERE " 
    		+ KEY_DETAILS_ID 
    		+ " = 1";
    	}
    	else if(edit == 2)
    	{
    		q = "UPDATE " 
    		+ "`" + DATABASE_DETAILS_TABLE + "` "
    		+ " SET " 
    		+ KEY_EMAIL 
    		+ " = ?  WHERE " 
    		+ KEY_DETAILS_ID 
    		+ " = 1";
    	}
    	else if(edit == 3)
    	{
    		q = "UPDATE " 
    		+ "`" + DATABASE_DETAILS_TABLE + "` "
    		+ " SET " 
    		+ KEY_BIRTHDAY 
    		+ " = ?  WHERE " 
    		+ KEY_DETAILS_ID 
    		+ " = 1";
    	}
    	else if(edit == 4)
    	{
    		q = "UPDATE " 
    		+ "`" + DATABASE_DETAILS_TABLE + "` "
    		+ " SET " 
    		+ KEY_MOTHERTONGUE 
    		+ " = ?  WHERE " 
    		+ KEY_DETAILS_ID 
    		+ " = 1";
    	}

    	if(q.length() > 0)
    		executeQuery(q, insData);
    	else
    		executeQuery(q);
    	
    	return true;
    }
    
  //runs a single statement with its bound values inside a transaction
    private boolean executeQuery(String _q, Object... _args)
    {
    	// Values are bound as parameters rather than pasted into the SQL, so text such as a quote
    	// in a name is stored literally.
    	try
    	{
    		m_DB.beginTransaction();
				m_DB.execSQL(_q, _args);
				Log.i("db", _q);
    		// Reached only when execSQL did not throw; without this mark, endTransaction rolls the
    		// statement back.
    		m_DB.setTransactionSuccessful();
    	}catch (SQLException e)
    	{
    		 // An SQLException is only logged; setTransactionSuccessful was skipped, so
    		 // endTransaction in finally rolls the statement back.
    		 Log.e("RAWR", "SQL Error language true");
    		 Log.e("RAWR", e.getMessage());
    		 return true;
    	}finally
    	{
    		    // Runs on success and failure alike, so no transaction stays open on m_DB; runtime
    		    // exceptions other than SQLException reach the caller after this.
    		    m_DB.endTransaction();
    	}
    	
    	return true;
    }
    
    /**
     * Returns the rows whose flag is 1: after updateBack, the row it last named, unless several
     * rows share that name. The caller owns the Cursor and must close it.
     */
    public Cursor getBackground() {
    	String sql = "SELECT * FROM `" 
    		+ DATABASE_BACKGROUND_TABLE 
    		+ "` WHERE "  						// Table to select information from.
    		+ KEY_BACKGROUND_NEW_LOAD
    		+ " = 1"; 		
    	
    	Cursor c = m_DB.rawQuery(sql, null);
        return c;
    }
    
    public Cursor getAllBackground() {
        // Every row and column, with no ORDER BY; as with every Cursor returned here, the caller
        // closes it.
        Cursor c = m_DB.query(DATABASE_BACKGROUND_TABLE, null,
                null, null, null, null, null);

        return c;
    }
    
    public Cursor getLangData() {
        Cursor c = m_DB.query(DATABASE_LANGUAGES_TABLE, null,
                null, null, null, null, null);
        
        return c;
    }
    
    public Cursor getDetailsData() {
        // With the single-row use of postData, the row that matters here is the one with
        // details_id 1.
        Cursor c = m_DB.query(DATABASE_DETAILS_TABLE, null,
                null, null, null, null, null);

        return c;
    }
    
    //QUALIFICATION DATA
    
    public Cursor getAllQualificationData() {

        Cursor c = m_DB.query(DATABASE_QUALIFICATIONS_TABLE, null,
                null, null, null, null, null);

        return c;
    }
    
    public Cursor getAllExperiencesData() {
        Cursor c = m_DB.query(DATABASE_EXPERIENCES_TABLE, null,
                null, null, null, null, null);

        return c;
    }
    
    public Cursor getAllAssessmentData() {
        Cursor c = m_DB.query(DATABASE_ASSESSMENT_TABLE, null,
                null, null, null, null, null);

        return c;
    }
    
    public Cursor getQualificationsData(String language) {
        // select all data from qualification table where language = ?
    	
    	String sql = "SELECT * FROM `" + 
        	DATABASE_QUALIFICATIONS_TABLE 					// Table to select information from.
            + "` WHERE " 
            + KEY_QUALIFICATION_LANGUAGE
            + " = ? "; 
    	
    	// String.valueOf turns a null language into the text null, so the query then matches only
    	// rows holding that word instead of failing the bind.
    	Cursor c = m_DB.rawQuery(sql, new String[] { String.valueOf(language) });
    	
    	return c; 
    }
    
    public Cursor getUpdateQulification(String language, String title){

        // select row to update to new value
    	
    	String sql = "SELECT * FROM `" + 
        DATABASE_QUALIFICATIONS_TABLE 					// Table to select information from.
        + "` WHERE " 
        + KEY_QUALIFICATION_TITLE
        + " = ? AND "
    	+ KEY_QUALIFICATION_LANGUAGE
    	+ " = ?"; 
    	
    	// Finds the rows that the update branch of addNewQualification would change; the title is
    	// bound first, as in the WHERE clause.
    	Cursor c = m_DB.rawQuery(sql, new String[] { String.valueOf(title), String.valueOf(language) });
    	
    	return c;
    }
    
    //EXPERIENCE DATA
    
    public Cursor getExperiencesData(String language) {
        // select all data from Experience table where language = ?
    	
    	String sql = "SELECT * FROM `" + 
        	DATABASE_EXPERIENCES_TABLE 					// Table to select information from.
            + "` WHERE " 
            + KEY_EXPERIENCES_LANGUAGE
            + " = ? "; 		
    	
    	// Same null handling as getQualificationsData: a null language is looked up as the text
    	// null.
    	Cursor c = m_DB.rawQuery(sql, new String[] { String.valueOf(language) });
    	
    	return c; 
    }
    
    public Cursor getUpdateExperience(String language, String title){

        // select row to update to new value
    	
    	String sql = "SELECT * FROM `" + 
        DATABASE_EXPERIENCES_TABLE 					// Table to select information from.
        + "` WHERE " 
        + KEY_EXPERIENCES_TITLE
        + " = ? AND "
    	+ KEY_EXPERIENCES_LANGUAGE
    	+ " = ?"; 

    	// Finds the rows that the update branch of addNewExperience would change, again binding
    	// the title before the language.
    	Cursor c = m_DB.rawQuery(sql, new String[] { String.valueOf(title), String.valueOf(language) });
    	
    	return c;
    }
        
    //ASSESSMENT DATA
    
    public Cursor getAssessment(String language){
    	        // select all data from Assessment table where language = ?
    	
 	   	String sql = "SELECT * FROM `" + 
 	   			DATABASE_ASSESSMENT_TABLE 							// Table to select 
 	   																//information from.
 	   			+ "` WHERE " 
 	   			+ KEY_ASSESSMENT_LANGUAGE
 	   			+ " = ?"; 		
 	   	
 	   	// Yields zero or one row, since the language is the assessment table's primary key.
 	   	Cursor c = m_DB.rawQuery(sql, new String[] { String.valueOf(language) });
 	   	
 	   	return c;
    }
}
