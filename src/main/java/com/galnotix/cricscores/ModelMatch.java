/*
 * Carries one match's scorecard strings for ActivityIPLView, which reads the team, score, player
 * and status fields and blanks out several of them when null.
 */
package com.galnotix.cricscores;

public class ModelMatch {
    public String  status,overs,
            matchType,matchLoc,matchDate,
            team1,team2,team1Short,team1score1,team1score2,team2score1,team2score2,
            bat1Name,bat2Name,bowl1Name,bat1Score,bat2Score,bowl1Score,si,de,matchStatus;

public int drawableId=0;


    /**
     * Returns a model filled with placeholder text. Its status is empty rather than "preview", so
     * createMatchView would draw it, and its non-null team1score2 shows as "0/0 & ".
     */
    public static ModelMatch nullobject() {
        ModelMatch mdl = new ModelMatch();
        mdl.drawableId=0;
        mdl.de = "";
        mdl.si = "";

        mdl.matchStatus= "runing";

        mdl.status = "";

        mdl.matchType = "";
        mdl.matchLoc = "";
        mdl.matchDate = "";

        mdl.team1 = "TEAM1";

        mdl.team2 = "TEAM2";
        mdl.team1Short= "TEAM1";
        mdl.overs= "0.0";
        mdl.team1score1 = "0/0";
        mdl.team1score2 = "0/0";
        mdl.team2score1= "0/0";
        mdl.team2score2= "0/0";

        mdl.bat1Name = "Batsman1";
        mdl.bat2Name = "Batsman2";
        mdl.bowl1Name = "Bowler";
        mdl.bat1Score = "0*";
        mdl.bat2Score = "0*";
        mdl.bowl1Score = "0/0";

        return mdl;
    }

}
