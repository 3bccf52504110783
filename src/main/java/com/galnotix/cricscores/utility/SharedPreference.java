/*
 * Persists settings and one ModelMatch snapshot in the private preferences file "CricScores". Each
 * typed setter commits its key at once, and getters return null or 0 for keys never written.
 * setHolder and getHolder use the same keys field by field, so a snapshot written by one reads
 * back through the other.
 */
package com.galnotix.cricscores.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnotix.cricscores.ModelMatch;

public class SharedPreference {
	
	SharedPreferences sharedpreferences;
	public String MyPREFERENCES;
    SharedPreferences.Editor editor;
    Utility utility;
    
	public SharedPreference(Context context) {
		utility = new Utility(context);
		MyPREFERENCES="CricScores";
		sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * Stores ""+value, so a null value is saved as the text "null" and read back as that text.
	 * commit writes synchronously.
	 */
	public void setString(String Name,String value){
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(Name, ""+value);
		editor.commit();
	}
	public void setInt(String Name,int value){
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt(Name, value);
		editor.commit();
	}
	/**
	 * Returns null only when the key is absent; a stored empty string comes back as "".
	 */
	public String getString(String Name){
		String value=null;
		if(sharedpreferences.contains(Name)){
			value = sharedpreferences.getString(Name,"");
		}
		return value;
	}
	/**
	 * An absent key gives 0, the same as a stored 0.
	 */
	public int getInt(String Name){
		int value=0;
		if(sharedpreferences.contains(Name)){
			value = sharedpreferences.getInt(Name,0);
		}
		return value;
	}
	/**
	 * One-shot flag: the first call finds 0, stores 1 and returns true. Every later call on the
	 * same preferences returns false.
	 */
	public boolean getNotification(){
		boolean valueBoolean=true;
		String valueNotif="Notification";
		int value=getInt(valueNotif);
		if(value==1)
			valueBoolean=false;
		else{
			setInt(valueNotif,1);
		}
		return valueBoolean;
	}
	/**
	 * Uses key "drawableIdnew", which is separate from the "drawableId" key that setHolder writes.
	 */
	public void setdrawable(int drawableIdnew){
		setInt("drawableIdnew", drawableIdnew);
	}
	public int getdrawable(){
		return getInt("drawableIdnew");
	}
	/**
	 * Writes 22 keys, each with its own commit. Null fields are stored as the text "null".
	 */
	public void setHolder(ModelMatch modelMatch){
		setInt("drawableId", modelMatch.drawableId);
		setString("de", modelMatch.de);
		setString("si", modelMatch.si);
		setString("matchStatus", modelMatch.matchStatus);
		setString("status", modelMatch.status);
		setString("matchType", modelMatch.matchType);
		setString("matchLoc", modelMatch.matchLoc);
		setString("matchDate", modelMatch.matchDate);
		setString("team1", modelMatch.team1);
		setString("team2", modelMatch.team2);
		setString("team1Short", modelMatch.team1Short);
		setString("overs", modelMatch.overs);
		setString("team1score1", modelMatch.team1score1);
		setString("team1score2", modelMatch.team1score2);
		setString("team2score1", modelMatch.team2score1);
		setString("team2score2", modelMatch.team2score2);
		setString("bat1Name", modelMatch.bat1Name);
		setString("bat2Name", modelMatch.bat2Name);
		setString("bowl1Name", modelMatch.bowl1Name);
		setString("bat1Score", modelMatch.bat1Score);
		setString("bat2Score", modelMatch.bat2Score);
		setString("bowl1Score", modelMatch.bowl1Score);
	}
	/**
	 * A holder that was never saved reads back with null strings and drawableId 0.
	 */
	public ModelMatch getHolder(){
		ModelMatch modelMatch=new ModelMatch();
		modelMatch.drawableId = getInt("drawableId");
		modelMatch.de = getString("de");
		modelMatch.si = getString("si");
		modelMatch.matchStatus = getString("matchStatus");
		modelMatch.status = getString("status");
		modelMatch.matchType = getString("matchType");
		modelMatch.matchLoc = getString("matchLoc");
		modelMatch.matchDate = getString("matchDate");
		modelMatch.team1 = getString("team1");
		modelMatch.team2 = getString("team2");
		modelMatch.team1Short = getString("team1Short");
		modelMatch.overs = getString("overs");
		modelMatch.team1score1 = getString("team1score1");
		modelMatch.team1score2 = getString("team1score2");
		modelMatch.team2score1 = getString("team2score1");
		modelMatch.team2score2 = getString("team2score2");
		modelMatch.bat1Name = getString("bat1Name");
		modelMatch.bat2Name = getString("bat2Name");
		modelMatch.bowl1Name = getString("bowl1Name");
		modelMatch.bat1Score = getString("bat1Score");
		modelMatch.bat2Score = getString("bat2Score");
		modelMatch.bowl1Score = getString("bowl1Score");
		return modelMatch;
	}
}
