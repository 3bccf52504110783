/*
 * Fetches live cricket data over HTTP from two JSON feeds and turns it into summary rows and
 * ModelMatch objects. getSummary builds the match list from the csa feed first. It switches to the
 * cricapi list through getSummary1 when that feed answers with HTML or with text that is not a
 * JSON array. Each row holds five strings: id, first team, second team, description and a source
 * flag, "0" for csa and "1" for cricapi. getMatch takes one row and routes it by that flag, and
 * getMatch1 handles cricapi rows; both split the score text into scores, overs, batsmen and
 * bowler. Every fetch overwrites the url and json fields.
 */
package com.galnotix.cricscores.utility;

import android.content.Context;

import com.galnotix.cricscores.ModelMatch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParsing  {
	/**
	 * Base of the cricapi endpoints: getSummary1 appends "cricket/" and getMatch1 appends
	 * "cricketScore?unique_id=" plus the row id.
	 */
	public static String Servername = ("http://www.cricapi.com/api/");
	/**
	 * A match is kept when either side equals an entry once both are lowercased and stripped of
	 * spaces, so "hong kong" or "HongKong" matches "Hong Kong".
	 */
	public static String[] selectedTeams = { "Delhi Daredevils","Gujarat Lions","Kings XI Punjab","Kolkata Knight Riders","Mumbai Indians","Rising Pune Supergiants","Royal Challengers Bangalore","Sunrisers Hyderabad",
										"Afghanistan", "Australia", "Bangladesh", "Bermuda", "Canada", "England", "Hong Kong", "India", "Ireland", "Kenya", 
										"Namibia", "Netherlands", "New Zealand", "Pakistan", "Scotland", "South Africa", "Sri Lanka", "United Arab Emirates", "West Indies", "Zimbabwe"};
	
	/**
	 * Same order as selectedTeams, 28 entries each, so index j in both arrays names the same team.
	 */
	public static String[] selectedTeamsshrt = { "DD","GL","KXIP","KKR","MI","RPS","RCB","SH",
										"Afg", "Aus", "Ban", "Ber", "Can", "Eng", "HK", "India", "Ire", "Ken", 
										"Nam", "Neth", "NZe", "Pak", "Sco", "SA", "SL", "UAE", "WI", "Zim"};
	
	/**
	 * Without a query this returns the match list; getMatch adds "?id=" and a match id to fetch
	 * one match.
	 */
	public static String Servername1 = ("http://cricscore-api.appspot.com/csa");
	/**
	 * These hold the last request URL and response body. getSummary and getSummary1 end by
	 * replacing json with a count written as a string.
	 */
	public String url="";
	public String json="";
	Context context;
	Utility utility;
	public JsonParsing(Context context) {
		this.context=context;
		utility= new Utility(context);
	}
	
	
	 /**
	  * Returns the whole response body, or "" when utility.network_connectivity() is false. Spaces
	  * in the URL become %20, and other characters are sent as given. Connecting may take up to 5
	  * s, and each read may wait up to 7 s before the client throws.
	  */
	 public String jsonGet(String url) throws IllegalStateException, IOException {
			int timeoutConnection = 5000;
			int timeoutSocket = 7000;
			
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters,timeoutSocket);
			
			if(utility.network_connectivity()){
		     String url1 = url.replaceAll(" ", "%20");
		     DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		      HttpGet httpGet = new HttpGet(url1);

		      HttpResponse httpResponse = httpClient.execute(httpGet);
		      HttpEntity httpEntity = httpResponse.getEntity();
		      InputStream is = httpEntity.getContent();            

		      // ISO-8859-1 maps each byte to one char, so decoding never fails, but multibyte
		      // UTF-8 text shows up as several characters. Every line, the last included, gets
		      // "\n" appended.
		      BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
		      StringBuilder sb = new StringBuilder();
		      String line = null;
		      
		      while ((line = reader.readLine()) != null)
		      {
		         sb.append(line + "\n");
		      }
		      is.close();
		      return sb.toString();
			}
			else
			{
				return "";
			}
	 }
	 /**
	  * Sends the pairs as a form-encoded POST body and reads the reply as jsonGet does. It uses
	  * default client timeouts and returns null, not "", when there is no connectivity.
	  */
	 public String jsonPost(String url,List<NameValuePair> nameValuePairs) throws IllegalStateException, IOException {
			if(utility.network_connectivity()){
		     DefaultHttpClient httpClient = new DefaultHttpClient();

		        
		        HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

		      HttpResponse httpResponse = httpClient.execute(httpPost);
		      HttpEntity httpEntity = httpResponse.getEntity();
		      InputStream is = httpEntity.getContent();            

		      BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
		      StringBuilder sb = new StringBuilder();
		      String line = null;
		      
		      while ((line = reader.readLine()) != null)
		      {
		         sb.append(line + "\n");
		      }
		      is.close();
		      return sb.toString();
			}
			else
			{
				return null;
			}
	 }

	/**
	 * Returns csa rows for the selected teams, each with an empty description and flag "0". A body
	 * containing "<html><head>", or one that is not a JSON array (including the "" returned
	 * offline), hands the whole job to getSummary1. An entry without id, t1 or t2 throws
	 * JSONException.
	 */
	public ArrayList<ArrayList<String>> getSummary() throws Exception, IOException, JSONException {
		ArrayList<ArrayList<String>> arrayListSummary = new ArrayList<ArrayList<String>>();

		url=Servername1;
		json=jsonGet(url);
		if(json.contains("<html><head>")){
			arrayListSummary = getSummary1();
		}
		else{
			JSONArray jsonArrayMain;
			JSONObject JSONObjectj;
			
			try {
				jsonArrayMain = new JSONArray(json);
			} catch (Exception e2) {
				arrayListSummary = getSummary1();
				return arrayListSummary;
			}
			for(int i=0;i<jsonArrayMain.length();i++)
			{
				ArrayList<String> arrayListtemp = new ArrayList<String>();
				JSONObjectj = jsonArrayMain.getJSONObject(i);
				String id = JSONObjectj.getString("id");
				String t1=JSONObjectj.getString("t1");
				String t2=JSONObjectj.getString("t2");

				// The break stops at the first matching team, so a match between two selected
				// teams gives one row, not two.
				for(int j=0;j<selectedTeams.length;j++){
					if(selectedTeams[j].toLowerCase().replace(" ", "").equals(t1.toLowerCase().replace(" ", "")) || selectedTeams[j].toLowerCase().replace(" ", "").equals(t2.toLowerCase().replace(" ", ""))){
						arrayListtemp.add(""+id);
						arrayListtemp.add(""+t1);
						arrayListtemp.add(""+t2);
						arrayListtemp.add("");
						arrayListtemp.add("0");
						arrayListSummary.add(arrayListtemp);
						break;
					}
				}
			}
			// This counts every entry in the array, skipped ones included; getSummary1 counts only
			// kept rows.
			json=""+jsonArrayMain.length();
		}
		
		return arrayListSummary;
	}
	
	/**
	 * Team names come from the description. For example, "India 150/3 v Pakistan" splits into
	 * "India " and "Pakistan". Spaces don't affect the comparison. An entry whose description
	 * lacks " v " is left out.
	 */
	public ArrayList<ArrayList<String>> getSummary1() throws IOException, JSONException {
		url=Servername+"cricket/";
		json=jsonGet(url);
		ArrayList<ArrayList<String>> arrayListSummary1 = new ArrayList<ArrayList<String>>();
		
		JSONObject JSONObjectMain, JSONObjectj;
		// Offline or on a non-JSON body the list comes back empty. An absent "data" array, or an
		// entry without description or unique_id, still throws JSONException.
		try {
			JSONObjectMain = new JSONObject(json);
		} catch (Exception e1) {
			return arrayListSummary1;
		}
		JSONArray jsonArrayMain =JSONObjectMain.getJSONArray("data");
		for(int i=0;i<jsonArrayMain.length();i++)
		{
			ArrayList<String> arrayListtemp = new ArrayList<String>();
				JSONObjectj = jsonArrayMain.getJSONObject(i);
				String des=JSONObjectj.getString("description");
				String teamname=getTeamName(des);
				String[] teamnames=teamname.split(" v ");
				if(teamnames.length<2)
					continue;
				for(int j=0;j<selectedTeams.length;j++){
					if(selectedTeams[j].toLowerCase().replace(" ", "").equals(teamnames[0].toLowerCase().replace(" ", "")) || selectedTeams[j].toLowerCase().replace(" ", "").equals(teamnames[1].toLowerCase().replace(" ", ""))){
						arrayListtemp.add(""+JSONObjectj.getString("unique_id"));
						arrayListtemp.add(""+teamnames[0]);
						arrayListtemp.add(""+teamnames[1]);
						arrayListtemp.add(""+JSONObjectj.getString("description"));
						// Flag "1" makes getMatch send this row to getMatch1, which reads index 3
						// as the score text.
						arrayListtemp.add(""+"1");
						arrayListSummary1.add(arrayListtemp);
						break;
					}
				}

		}
		json=""+arrayListSummary1.size();
		
		return arrayListSummary1;
	}
	/**
	 * Returns the row for ID, or null if no entry has that unique_id or its description lacks " v ".
	 * Unlike getSummary1(), a body that is not JSON throws JSONException here.
	 */
	public ArrayList<String> getSummary1(String ID) throws IOException, JSONException {
		url=Servername+"cricket/";
		json=jsonGet(url);
		ArrayList<String> arrayListtemp = null;
		JSONObject JSONObjectMain, JSONObjectj;
		JSONObjectMain = new JSONObject(json);
		JSONArray jsonArrayMain =JSONObjectMain.getJSONArray("data");
		for(int i=0;i<jsonArrayMain.length();i++)
		{
			// Entries with another id are skipped before anything is added, and the first entry
			// with a matching id ends the loop either way.
			arrayListtemp = new ArrayList<String>();
				JSONObjectj = jsonArrayMain.getJSONObject(i);
				String idcur=JSONObjectj.getString("unique_id");
				if(!idcur.equals(ID))
					continue;
				String des=JSONObjectj.getString("description");
				String teamname=getTeamName(des);
				String[] teamnames=teamname.split(" v ");
				if(teamnames.length<2)
					return null;
				arrayListtemp.add(""+JSONObjectj.getString("unique_id"));
				arrayListtemp.add(""+teamnames[0]);
				arrayListtemp.add(""+teamnames[1]);
				arrayListtemp.add(""+JSONObjectj.getString("description"));
				arrayListtemp.add(""+"1");
				
				return arrayListtemp;
		}
		
		return null;
	}
	/**
	 * Refreshes one summary row into a ModelMatch. Rows flagged "1" go straight to getMatch1.
	 * Other rows query csa by id and fall back to cricapi on an HTML reply or a non-array body.
	 * The passed modelMatch comes back unchanged when its match is over or the HTML fallback finds
	 * no row. The result is null when a running match's score text cannot be split.
	 */
	public ModelMatch getMatch(ArrayList<String> arrayListSummary,ModelMatch modelMatch) throws IOException, JSONException {
		// A finished match keeps its last known state
		try {
			// A null modelMatch or matchStatus throws here; the exception is ignored, so that
			// match is refreshed.
			if(modelMatch.matchStatus.contains("Match over")){
				return modelMatch;
			}
		} catch (Exception e) {
		}
		
		if(arrayListSummary.get(4).equals("1") && arrayListSummary.get(3)!=null){
			modelMatch=getMatch1(arrayListSummary);
		}
		
		else{
		url=Servername1+"?id="+arrayListSummary.get(0);
		json=jsonGet(url);
		if(json.contains("<html><head>") && arrayListSummary.get(3)!=null){
			// An id that the second feed doesn't list keeps the match's last state.
			ArrayList<String> row=getSummary1(arrayListSummary.get(0));
			if(row!=null)
				modelMatch = getMatch1(row);
		}
		else{
		JSONArray jsonArrayMain;
		try {
			jsonArrayMain = new JSONArray(json);
		} catch (Exception e1) {
			if(arrayListSummary.get(3)!=null){
				modelMatch=getMatch1(arrayListSummary);
			}
			return modelMatch;
		}
		// Only the first element of the array is read, and an absent de or si throws
		// JSONException.
		String de=jsonArrayMain.getJSONObject(0).getString("de")+" ";
		String si=jsonArrayMain.getJSONObject(0).getString("si");
		modelMatch=new ModelMatch();
		modelMatch.de=de;
		modelMatch.si=si;
		String[] siA=si.split(" v ");
		String team1="", team2="";
		// An asterisk in si marks a match in progress; without one the preview branch runs. An "&"
		// on either side means a second innings, which is taken as a test match.
		if(si.contains("*")){
			modelMatch.status="runing";
			if(siA[0].contains("&") || siA[1].contains("&")){
				modelMatch.matchType="test";
			}
			else{
				modelMatch.matchType="limited";
			}
			// The side carrying "*" becomes team1, and the row's team names are swapped to follow
			// it. team2 is then replaced by the name cleaned out of si.
			if(siA[0].contains("*")){
				team1=siA[0];
				team2=siA[1];
				modelMatch.team1=arrayListSummary.get(1);
				modelMatch.team2=arrayListSummary.get(2);
			}
			else{
				team1=siA[1];
				team2=siA[0];
				modelMatch.team1=arrayListSummary.get(2);
				modelMatch.team2=arrayListSummary.get(1);
			}
			String deA[]=de.split(" ");
			modelMatch.team1Short=deA[0];
			modelMatch.team2=getTeamName(team2);

			// The first token containing "/" is the first score and the next such token, if any,
			// the second. Example: "India 150/3 & 200/5*" gives 150/3 and 200/5*.
			String[] team1A = team1.split(" ");
			for(int i=0;i<team1A.length;i++){
				if(team1A[i].contains("/")){
					modelMatch.team1score1=team1A[i];
					i++;
					for(;i<team1A.length;i++){
						if(team1A[i].contains("/")){
							modelMatch.team1score2=team1A[i];
							break;
						}
					}
					break;
				}
			}
			// With no first score the second moves up, and a second score that contains the first
			// is dropped as a repeat.
			if(modelMatch.team1score1==null || modelMatch.team1score1.equals("")){
				modelMatch.team1score1=modelMatch.team1score2;
				modelMatch.team1score2=null;
			}
			if(modelMatch.team1score2!=null && modelMatch.team1score2.contains(modelMatch.team1score1)){
				modelMatch.team1score2=null;
			}
			String[] team2A = team2.split(" ");
			for(int i=0;i<team2A.length;i++){
				if(team2A[i].contains("/")){
					modelMatch.team2score1=team2A[i];
					i++;
					for(;i<team2A.length;i++){
						if(team2A[i].contains("/")){
							modelMatch.team2score2=team2A[i];
							break;
						}
					}
					break;
				}
			}
			
			// de is read as "<team> <score> (<overs> ov, <batsman> <runs>, <batsman> <runs>,
			// <bowler> <figures>) <status>". Example: "IND 150/3 (20.0 ov, P1 50*, P2 20, B1 2/30)
			// won " gives team1score1 150/3, overs 20.0, batsmen " P1 " with 50* and " P2 " with
			// 20, bowler " B1 " with 2/30, and status " won ". The last word before "(" overrides
			// the score taken from si.
			deA=de.split("\\(");
			String f;
			String s;
			// No "(" or ")", or fewer than three comma-separated parts inside the brackets, throws
			// here and makes getMatch return null.
			try {
				modelMatch.team1score1=deA[0].split(" ")[deA[0].split(" ").length-1];
				deA=deA[1].split("\\)");
				modelMatch.matchStatus=deA[1];
				deA=deA[0].split(",");
				modelMatch.overs=deA[0].replace(" ov", "");
				
				int k = deA[1].lastIndexOf(" ");
				f=deA[1].substring(k+1);
				s=deA[1].replace(f, "");
				modelMatch.bat1Name=s;
				modelMatch.bat1Score=f;
				
				k = deA[2].lastIndexOf(" ");
				f=deA[2].substring(k+1);
				s=deA[2].replace(f, "");
				modelMatch.bat2Name=s;
				modelMatch.bat2Score=f;
			} catch (Exception e) {
				return null;
			}
			// With only three parts the third one is the bowler. The catch moves the values just
			// read for bat2, still held in s and f, over to the bowler and clears bat2.
			try {
				int k = deA[3].lastIndexOf(" ");
				f=deA[3].substring(k+1);
				s=deA[3].replace(f, "");
				modelMatch.bowl1Name=s;
				modelMatch.bowl1Score=f;
			} catch (Exception e) {
				modelMatch.bowl1Name=s;
				modelMatch.bowl1Score=f;
				modelMatch.bat2Name=null;
				modelMatch.bat2Score=null;
			}
				
		}
		
		else{
			modelMatch.status="preview";
			// The text before ": " becomes matchStatus unless a fallback below clears it.
			String dea[]=de.split(": ");
			modelMatch.matchStatus=dea[0];
			modelMatch.team1=getTeamName(arrayListSummary.get(1));
			modelMatch.team1Short=modelMatch.team1;
			modelMatch.team2=getTeamName(arrayListSummary.get(2));
			// Formats are tried in order: "<status>: ... at <venue>, <day>, <time>", then " at "
			// in the first part, then "<venue>-<date>", and otherwise the placeholder words.
			// Example: "Starts: A v B at V, D, T " gives venue V and date "D , T ".
			try {
				String[] dea1=dea[1].split(" at ")[1].split(", ");
				modelMatch.matchLoc=dea1[0];
				modelMatch.matchDate=dea1[1]+" , "+dea1[2];
			} catch (Exception e) {
				try {
					String[] dea1=dea[0].split(" at ")[1].split(", ");
					modelMatch.matchStatus="";
					modelMatch.matchLoc=dea1[0];
					modelMatch.matchDate=dea1[1];
				} catch (Exception e2) {
					try {
						String[] dea1=dea[0].split("-");
						modelMatch.matchStatus="";
						modelMatch.matchLoc=dea1[0];
						modelMatch.matchDate=dea1[1];
					} catch (Exception e3) {
						modelMatch.matchStatus="Will be";
						modelMatch.matchLoc="Played";
						modelMatch.matchDate="Soon";
					}
					
				}
			}
		}
		}
	}
		return modelMatch;
	}
	/**
	 * Builds a ModelMatch for a cricapi row. Row index 3, the description, takes the role of si,
	 * and the reply's "score" field takes the role of de. An offline or non-JSON reply gives an
	 * empty ModelMatch, and an absent "score" throws JSONException.
	 */
	public ModelMatch getMatch1(ArrayList<String> arrayListSummary) throws IOException, JSONException {
		String si=arrayListSummary.get(3);
		url=Servername+"cricketScore?unique_id="+arrayListSummary.get(0);
		json=jsonGet(url);
		ModelMatch modelMatch=new ModelMatch();
		
		JSONObject JSONObjectMain;
		try {
			JSONObjectMain = new JSONObject(json);
		} catch (Exception e1) {
			return modelMatch;
		}
		String de=JSONObjectMain.getString("score");
		modelMatch.de=de;
		modelMatch.si=si;
		String[] siA=si.split(" v ");
		String team1="", team2="";
		if(si.contains("*")){
			modelMatch.status="runing";
			if(siA[0].contains("&") || siA[1].contains("&")){
				modelMatch.matchType="test";
			}
			else{
				modelMatch.matchType="limited";
			}
			if(siA[0].contains("*")){
				team1=siA[0];
				team2=siA[1];
			}
			else{
				team1=siA[1];
				team2=siA[0];
			}
			// Unlike getMatch, team1 comes from si itself rather than from the row.
			modelMatch.team1=getTeamName(team1);
			String deA[]=de.split(" ");
			modelMatch.team1Short=deA[0];
			modelMatch.team2=getTeamName(team2);

			String[] team1A = team1.split(" ");
			for(int i=0;i<team1A.length;i++){
				if(team1A[i].contains("/")){
					modelMatch.team1score1=team1A[i];
					i++;
					for(;i<team1A.length;i++){
						if(team1A[i].contains("/")){
							modelMatch.team1score2=team1A[i];
							break;
						}
					}
					break;
				}
			}
			if(modelMatch.team1score1==null || modelMatch.team1score1.equals("")){
				modelMatch.team1score1=modelMatch.team1score2;
				modelMatch.team1score2=null;
			}
			if(modelMatch.team1score2!=null && modelMatch.team1score2.contains(modelMatch.team1score1)){
				modelMatch.team1score2=null;
			}
			String[] team2A = team2.split(" ");
			for(int i=0;i<team2A.length;i++){
				if(team2A[i].contains("/")){
					modelMatch.team2score1=team2A[i];
					i++;
					for(;i<team2A.length;i++){
						if(team2A[i].contains("/")){
							modelMatch.team2score2=team2A[i];
							break;
						}
					}
					break;
				}
			}
			
			deA=de.split("\\(");
			// This runs before the bracket check. A score text without "(" or ")" still sets
			// team1score1 from its last word, then returns at the catch below with overs and
			// players unset.
			modelMatch.team1score1=deA[0].split(" ")[deA[0].split(" ").length-1];
			try {
				deA=deA[1].split("\\)");
				modelMatch.matchStatus=deA[1];
			} catch (Exception e) {
				return modelMatch;
			}
			
			// Here fewer than three comma-separated parts throw ArrayIndexOutOfBoundsException to
			// the caller instead of returning null.
			deA=deA[0].split(",");
			modelMatch.overs=deA[0].replace(" ov", "");
			
			int k = deA[1].lastIndexOf(" ");
			String f=deA[1].substring(k+1);
			String s=deA[1].replace(f, "");
			modelMatch.bat1Name=s;
			modelMatch.bat1Score=f;
			
			k = deA[2].lastIndexOf(" ");
			f=deA[2].substring(k+1);
			s=deA[2].replace(f, "");
			modelMatch.bat2Name=s;
			modelMatch.bat2Score=f;
				
			// This is the same bowler fallback as getMatch: when there are only three parts, the
			// third was the bowler.
			try {
				k = deA[3].lastIndexOf(" ");
				f=deA[3].substring(k+1);
				s=deA[3].replace(f, "");
				modelMatch.bowl1Name=s;
				modelMatch.bowl1Score=f;
			} catch (Exception e) {
				modelMatch.bowl1Name=s;
				modelMatch.bowl1Score=f;
				modelMatch.bat2Name=null;
				modelMatch.bat2Score=null;
			}
				
		}
		
		else{
			modelMatch.status="preview";
			// As in getMatch, an upcoming match takes its team names from the row.
			modelMatch.team1=getTeamName(arrayListSummary.get(1));
			modelMatch.team2=getTeamName(arrayListSummary.get(2));
			// The words of "innings-requirement" go in thirds to status, location and date. A
			// missing key falls into the catch and gets the placeholder text.
			try {
				String[] deA=JSONObjectMain.getString("innings-requirement").split(" ");
				// Example: 7 words give n = 2 and x2 = 4, so words 0–1 go to status, 2–3 to
				// location and 4–6 to date. Under three words, everything lands in date. Each word
				// keeps a trailing space.
				int i=0, n=deA.length/3, x2=n*2;
				modelMatch.matchStatus="";
				modelMatch.matchLoc="";
				modelMatch.matchDate="";
				for(;i<n;i++){
					modelMatch.matchStatus+=deA[i]+" ";
				}
				for(;i<x2;i++){
					modelMatch.matchLoc+=deA[i]+" ";
				}
				for(;i<deA.length;i++){
					modelMatch.matchDate+=deA[i]+" ";
				}
			} catch (Exception e) {
				modelMatch.matchStatus="Will be";
				modelMatch.matchLoc="Played";
				modelMatch.matchDate="Soon";
			}
		}
		return modelMatch;
	}
	/**
	 * Removes '*', '/', every digit, " &amp" and ';', then trailing whitespace. For example,
	 * "India 150/3 &amp; 200/5*" becomes "India". Digits that are part of a name are lost too.
	 */
	public String getTeamName(String s){
		s=s.replace("*", "");
		s=s.replace("/", "");
		s=s.replace("1", "");
		s=s.replace("2", "");
		s=s.replace("3", "");
		s=s.replace("4", "");
		s=s.replace("5", "");
		s=s.replace("6", "");
		s=s.replace("7", "");
		s=s.replace("8", "");
		s=s.replace("9", "");
		s=s.replace("0", "");
		
		s=s.replace(" &amp", "");
		s=s.replace(";", "");
		s= s.replaceFirst("\\s+$", "");
		return s;
	}
	/**
	 * True when Double.parseDouble accepts the text, which includes surrounding whitespace,
	 * exponents such as "1e3", "NaN" and "Infinity". A null argument throws NullPointerException,
	 * which is not caught here.
	 */
	public static boolean isNumeric(String str)
	{
	  try
	  {
	    Double.parseDouble(str);
	  }
	  catch(NumberFormatException nfe)
	  {
	    return false;
	  }
	  return true;
	}
}
