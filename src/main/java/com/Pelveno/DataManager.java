package com.Pelveno;

import android.content.Context;
import android.util.Log;

public class DataManager{
	Context m_Context;
	DBAdapter m_DB;
	public static String PATH ="";
	private static DataManager m_Instance=null;
	
	/**
	 * Creates the single shared instance on the first call and returns that same instance
	 * afterwards.
	 */
	public static DataManager Inst(){
		if(m_Instance==null){
			m_Instance = new DataManager();
		}
		return m_Instance;
	}
	
	/**
	 * Sets the context used to create the database adapter.
	 * @param context
	 */
	public void setContext(Context context){
		m_Context = context;
	}
	
	/**
	 * The adapter is built on first use, so setContext must be called before the first getDB.
	 */
	public DBAdapter getDB() {
		if(m_DB==null){
			createDatabase();
			Log.i("taz ", "DATA MANAGER CREATING DATABASE.");
		}
		
		return m_DB;
	}
	
	/**
	 * Creates the database adapter for the stored context.
	 */
	public void createDatabase(){
		Log.i("taz ", " DATA MANAGER  CREATING DATABASE USING DB ADAPTER");
		m_DB= new DBAdapter(m_Context);
	}
	
	/**
	 * Destroys the database through the adapter.
	 */
	public void destroyDatabase(){
		m_DB.destroy();
	}
}
