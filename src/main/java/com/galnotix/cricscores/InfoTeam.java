/*
 * Maps a team name to a picture resource and a short name by finding its index in
 * JsonParsing.selectedTeams and reading the same index from the parallel arrays here or from
 * JsonParsing.selectedTeamsshrt. Each public getter calls find once and falls back when it gets
 * -1. The arrays must keep the order of selectedTeams and be at least as long as it, or an index
 * from find reads the wrong picture or overruns the array.
 */
package com.galnotix.cricscores;

import com.galnotix.cricscores.utility.JsonParsing;

/**
 * Pictures and short names of the teams in JsonParsing.selectedTeams, in the same order. A team
 * name is matched as JsonParsing matches them: lowercased, spaces removed. An unknown team gets
 * the default pictures and keeps its own name.
 */
public class InfoTeam {
    /**
     * Index i holds the flag of selectedTeams[i]; adding, removing or reordering a team means
     * changing this array, menus and the short names together.
     */
    static int[] flags = {
            R.drawable.flag_dd, R.drawable.flag_gl, R.drawable.flag_kxip, R.drawable.flag_kkr,
            R.drawable.flag_mi, R.drawable.flag_rps, R.drawable.flag_rcb, R.drawable.flag_sh,
            R.drawable.flag_afg, R.drawable.flag_aus, R.drawable.flag_ban, R.drawable.flag_ber,
            R.drawable.flag_can, R.drawable.flag_eng, R.drawable.flag_hk, R.drawable.flag_india,
            R.drawable.flag_ire, R.drawable.flag_ken, R.drawable.flag_nam, R.drawable.flag_neth,
            R.drawable.flag_nze, R.drawable.flag_pak, R.drawable.flag_sco, R.drawable.flag_sa,
            R.drawable.flag_sl, R.drawable.flag_uae, R.drawable.flag_wi, R.drawable.flag_zim
    };

    static int[] menus = {
            R.drawable.menu_dd, R.drawable.menu_gl, R.drawable.menu_kxip, R.drawable.menu_kkr,
            R.drawable.menu_mi, R.drawable.menu_rps, R.drawable.menu_rcb, R.drawable.menu_sh,
            R.drawable.menu_afg, R.drawable.menu_aus, R.drawable.menu_ban, R.drawable.menu_ber,
            R.drawable.menu_can, R.drawable.menu_eng, R.drawable.menu_hk, R.drawable.menu_india,
            R.drawable.menu_ire, R.drawable.menu_ken, R.drawable.menu_nam, R.drawable.menu_neth,
            R.drawable.menu_nze, R.drawable.menu_pak, R.drawable.menu_sco, R.drawable.menu_sa,
            R.drawable.menu_sl, R.drawable.menu_uae, R.drawable.menu_wi, R.drawable.menu_zim
    };

    /**
     * Linear scan where the first equal name wins, so a duplicate name later in selectedTeams is
     * never found. Both sides are lowercased with spaces removed, e.g. "Mumbai Indians" and
     * "mumbaiindians" match. A null team skips the loop and gives -1.
     */
    static int find(String team) {
        if (team != null) {
            for (int i = 0; i < JsonParsing.selectedTeams.length; i++) {
                if (JsonParsing.selectedTeams[i].toLowerCase().replace(" ", "").equals(team.toLowerCase().replace(" ", ""))) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int getFlag(String team) {
        int i = find(team);
        return i < 0 ? R.drawable.flag_default : flags[i];
    }

    public static int getMenu(String team) {
        int i = find(team);
        return i < 0 ? R.drawable.menu_default : menus[i];
    }

    public static String getTeamShort(String team) {
        int i = find(team);
        // An unknown team returns the argument unchanged, so a null team also returns null.
        return i < 0 ? team : JsonParsing.selectedTeamsshrt[i];
    }
}
