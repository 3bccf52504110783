/*
 * Builds the IPL schedule from parallel static arrays indexed by match number. hosts and visitors
 * point into teams, while matchIDs, times and venues hold the other fields of the same match. The
 * constructor turns the system date into the same numeric form as times and overwrites the first
 * eight team names from JsonParsing.selectedTeamsshrt. today, fixures and results compare each
 * match's time with that date and wrap matching rows as ModelIPL through singleMatch.
 */
package com.galnotix.cricscores;

import android.content.Context;

import com.galnotix.cricscores.utility.JsonParsing;
import com.galnotix.cricscores.utility.Utility;

import java.util.ArrayList;

public class DataIPL {
    /**
     * Entries 0 to 7 are replaced on each constructor call; entries 8 to 15 are playoff
     * placeholders, reached only through the last four hosts and visitors values.
     */
    public static String[] teams = {
            "Delhi Daredevils",
            "Gujarat Lions",
            "Kings XI Punjab",
            "Kolkata Knight Riders",
            "Mumbai Indians",
            "Rising Pune Supergiants",
            "Royal Challengers Bangalore",
            "Sunrisers Hyderabad",
            "First placed team",
            "Second placed team",
            "Third placed team",
            "Fourth placed team",
            "Loser of Qualifier 1",
            "Winner of Eliminator",
            "Winner of Qualifier 1",
            "Winner of Qualifier 2"
    };

    /**
     * Indexes into teams, one per match; it must match the length of matchIDs, times and venues,
     * which have 60 entries each.
     */
    public static int hosts[] = {
            4, 3, 2, 6, 3, 1, 0, 7, 4,
            2, 6, 7, 2, 4, 1, 5, 0, 7,
            1, 5, 2, 7, 0, 4, 5, 0, 7,
            1, 5, 6, 1, 3, 0, 7, 6, 2,
            4, 3, 2, 5, 6, 7, 4, 6, 3,
            4, 2, 3, 5, 6, 1, 0, 5, 1, 3, 0, 8, 10, 12, 14
    };

    public static int visitors[] = {
            5, 0, 1, 7, 4, 5, 2, 3, 1,
            5, 0, 4, 3, 6, 7, 6, 4, 2,
            6, 3, 4, 5, 1, 3, 1, 3, 6,
            2, 4, 3, 0, 2, 5, 1, 5, 0,
            7, 1, 6, 7, 4, 0, 2, 1, 5,
            0, 7, 6, 0, 2, 3, 7, 2, 4, 7, 6, 9, 11, 13, 15
    };


    public static int matchIDs[] = {
            980901, 980903, 980905, 980907, 980909, 980911, 980913, 980915, 980917, 980919,
            980921, 980923, 980925, 980927, 980929, 980931, 980933, 980935, 980937, 980939,
            980941, 980943, 980945, 980947, 980949, 980951, 980953, 980955, 980957, 980959,
            980961, 980963, 980965, 980967, 980969, 980971, 980973, 980975, 980977, 980979,
            980981, 980983, 980985, 980987, 980989, 980991, 980993, 980995, 980997, 980999,
            981001, 981003, 981005, 981007, 981009, 981011, 981013, 981015, 981017, 981019
    };

    /**
     * Dates are encoded as 10000 + month*100 + day, the same form the constructor builds. For
     * example, 10409 is day 9 of month 4 and 10501 is day 1 of month 5; several matches share a
     * day.
     */
    public static int times[] = {
            10409, 10410, 10411, 10412, 10413, 10414, 10415, 10416, 10416, 10417,
            10417, 10418, 10419, 10420, 10421, 10422, 10423, 10423, 10424, 10424,
            10425, 10426, 10427, 10428, 10429, 10430, 10430, 10501, 10501, 10502,
            10503, 10504, 10505, 10506, 10507, 10507, 10508, 10508, 10509, 10510,
            10511, 10512, 10513, 10514, 10514, 10515, 10515, 10516, 10517, 10518,
            10519, 10520, 10521, 10521, 10522, 10522, 10524, 10525, 10527, 10529
    };

    public static String venues[] = {"Mumbai", "Kolkata", "Mohali", "Bengaluru", "Kolkata",
            "Rajkot", "Delhi", "Hyderabad", "Mumbai", "Mohali",
            "Bengaluru", "Hyderabad", "Mohali", "Mumbai", "Rajkot",
            "Pune", "Delhi", "Hyderabad", "Rajkot", "Pune",
            "Mohali", "Hyderabad", "Delhi", "Mumbai", "Pune",
            "Delhi", "Hyderabad", "Rajkot", "Pune", "Bengaluru",
            "Rajkot", "Kolkata", "Delhi", "Hyderabad", "Bengaluru",
            "Nagpur", "Mumbai", "Kolkata", "Nagpur", "Pune",
            "Bengaluru", "Hyderabad", "Mumbai", "Bengaluru", "Kolkata",
            "Mumbai", "Nagpur", "Kolkata", "Pune", "Bengaluru",
            "Rajkot/Kanpur", "Raipur", "Pune", "Rajkot/Kanpur", "Kolkata",
            "Raipur", "Bengaluru", "Pune", "Pune", "Mumbai"
    };
    /**
     * Starts at 10000 and has today's day and month added, so it compares directly with times.
     */
    int curdate = 10000;
    Utility utility;
    Context context;

    public DataIPL(Context context) {
        this.context = context;
        utility = new Utility(context);
        String[] daydate = utility.getSYSDate().split(" ");
        // Takes the first token as the day and the second as the month, e.g. tokens "9" and "4"
        // give 10000 + 9 + 400 = 10409; non-numeric tokens throw NumberFormatException.
        curdate += Integer.parseInt(daydate[0]) + (Integer.parseInt(daydate[1]) * 100);

        // Writes into the shared static array, so every DataIPL that is built changes the team
        // names for all later users; selectedTeamsshrt needs at least 8 entries.
        for (int i = 0; i < 8; i++)
            teams[i] = JsonParsing.selectedTeamsshrt[i];
    }

    public ModelIPL singleMatch(int i) {
        ModelIPL mdl = new ModelIPL();
        mdl.position = i;
        mdl.matchID = matchIDs[i];
        mdl.teamhost = teams[hosts[i]];
        mdl.teamVisitor = teams[visitors[i]];
        mdl.venue = venues[i];
        int mytime = times[i];
        // The day is the last two digits, and anything above 10499 is labelled May, otherwise
        // April; e.g. 10417 gives "17 April" and 10503 gives "3 May".
        String pmtime = mytime % 100 + " ";
        if (mytime > 10499)
            pmtime += "May";
        else
            pmtime += "April";

        mdl.time = pmtime;
        return mdl;
    }

    /**
     * Matches whose date equals today, in schedule order.
     */
    public ArrayList<ModelIPL> today() {
        ArrayList<ModelIPL> a1 = new ArrayList<>();
        for (int i = 0; i < matchIDs.length; i++) {
            if (times[i] == curdate) {
                ModelIPL mdl = singleMatch(i);
                a1.add(mdl);
            }
        }
        return a1;
    }

    public ArrayList<ModelIPL> fixures() {
        ArrayList<ModelIPL> a1 = new ArrayList<>();
        for (int i = 0; i < matchIDs.length; i++) {
            // Only strictly later dates count, so today's games appear in neither fixtures nor
            // results.
            if (times[i] > curdate) {
                ModelIPL mdl = singleMatch(i);
                a1.add(mdl);
            }
        }
        return a1;
    }

    public ArrayList<ModelIPL> results() {
        ArrayList<ModelIPL> a1 = new ArrayList<>();
        // Walks backwards so the most recent finished match comes first.
        for (int i = matchIDs.length - 1; i >= 0; i--) {
            if (times[i] < curdate) {
                ModelIPL mdl = singleMatch(i);
                a1.add(mdl);
            }
        }
        return a1;
    }

}
