/*
 * Tests how JsonParsing turns the Feed rule's data into summary rows and ModelMatch objects. A
 * summary row is [id, team1, team2, description, flag]. Rows from the first feed have an empty
 * description and flag "0". When the first feed answers "html", rows come from the second feed
 * with flag "1". `getMatch` takes a row plus the last match, and in some cases hands that last
 * match back unchanged. Several tests change feed keys first to force a fallback path.
 */
package com.galnotix.cricscores.utility;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.galnotix.cricscores.Feed;
import com.galnotix.cricscores.ModelMatch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonParsingTest {
    @Rule public Feed feed = new Feed();

    JsonParsing parsing = new JsonParsing(RuntimeEnvironment.getApplication());

    /**
     * The second feed's description for match 1001: both scores follow the team names, and the
     * trailing * marks the side batting now.
     */
    static final String SI_1001 = "India 301/8 v Australia 287/6*";
    /** 1001 through the second feed: its score line has no trailing space, so neither has the status. */
    static final List<String> SECOND_1001 = asList("runing", "limited", "Australia", "AUS", "India",
            "287/6", null, "301/8", null, "45.2", " S Smith ", "88*", " G Maxwell ", "12",
            " J Bumrah ", "2/54", " - Australia need 15 runs in 28 balls");

    /**
     * Builds a mutable ArrayList, the type that getMatch and the summary compare against.
     */
    static ArrayList<String> row(String... values) {
        return new ArrayList<>(asList(values));
    }

    /**
     * Puts the 17 scoreboard fields in a fixed order, so one list equality checks them all and
     * shows which field moved.
     */
    static List<String> score(ModelMatch m) {
        return asList(m.status, m.matchType, m.team1, m.team1Short, m.team2, m.team1score1,
                m.team1score2, m.team2score1, m.team2score2, m.overs, m.bat1Name, m.bat1Score,
                m.bat2Name, m.bat2Score, m.bowl1Name, m.bowl1Score, m.matchStatus);
    }

    @Test
    public void summaryFromFirstFeedKeepsKnownTeams() throws Exception {
        assertEquals(asList(row("1001", "India", "Australia", "", "0"),
                row("1002", "England", "Pakistan", "", "0"),
                row("1003", "New Zealand", "South Africa", "", "0"),
                row("1004", "Bangladesh", "West Indies", "", "0")), parsing.getSummary());
    }

    @Test
    public void summaryFallsBackToSecondFeedOnHtml() throws Exception {
        feed.set("firstFeed", "html");
        // Emptying match 1005's second team leaves its description without " v ", so the row is
        // dropped while the other four still parse.
        feed.set("m.1005.t2", ""); // a description without " v " is left out, not fatal
        // Team names keep the spaces left where scores were cut. "India 301/8" leaves "India ",
        // and England's two score groups leave two spaces.
        assertEquals(asList(row("1001", "India ", "Australia", SI_1001, "1"),
                row("1002", "England  ", "Pakistan",
                        "England 150/3* &amp; 300/10 v Pakistan 350/10 &amp; 120/10", "1"),
                row("1003", "New Zealand", "South Africa", "New Zealand v South Africa", "1"),
                row("1004", "Bangladesh ", "West Indies", "Bangladesh 98/4* v West Indies", "1")),
                parsing.getSummary());
    }

    /**
     * team1 is the side batting in the match, not the first name in the row. For 1001, row India v
     * Australia gives team1 Australia. Limited-overs matches fill only the first innings score per
     * side, so their second-innings slots stay null.
     */
    @Test
    public void runningMatchesFromFirstFeed() throws Exception {
        // One-day, team 2 batting: team1 is the batting side.
        assertEquals(asList("runing", "limited", "Australia", "AUS", "India", "287/6", null,
                "301/8", null, "45.2", " S Smith ", "88*", " G Maxwell ", "12", " J Bumrah ", "2/54",
                " - Australia need 15 runs in 28 balls "),
                score(parsing.getMatch(row("1001", "India", "Australia", "", "0"), null)));
        // Test match: two innings a side.
        assertEquals(asList("runing", "test", "England", "ENG", "Pakistan", "150/3", "300/10",
                "350/10", "120/10", "41.4", " J Root ", "64*", " B Stokes ", "31", " Y Shah ", "2/48",
                " - England need 21 runs to win "),
                score(parsing.getMatch(row("1002", "England", "Pakistan", "", "0"), null)));
        // Only one batsman: the third part is the bowler.
        assertEquals(asList("runing", "limited", "Bangladesh", "BAN", "West Indies", "98/4", null,
                null, null, "12.1", " Shakib Al Hasan ", "41*", null, null, " J Holder ", "2/17",
                " - Bangladesh elected to bat "),
                score(parsing.getMatch(row("1004", "Bangladesh", "West Indies", "", "0"), null)));
    }

    @Test
    public void upcomingMatchFromFirstFeed() throws Exception {
        // An upcoming match is marked "preview" and carries time, ground and date in place of the
        // scoreboard fields. Its team1Short is the full team name here.
        ModelMatch m = parsing.getMatch(row("1003", "New Zealand", "South Africa", "", "0"), null);
        assertEquals(asList("preview", "New Zealand", "New Zealand", "South Africa",
                "Match starts at 09:30 GMT", "Hagley Oval", "Dec 18 , 2026 "),
                asList(m.status, m.team1, m.team1Short, m.team2, m.matchStatus, m.matchLoc, m.matchDate));
    }

    @Test
    public void secondFeedRowGoesToSecondFeed() throws Exception {
        feed.set("firstFeed", "html");
        ArrayList<ArrayList<String>> rows = parsing.getSummary();
        // Switching the first feed back on shows that the row's "1" flag sends getMatch to the
        // second feed. The status has no trailing space, unlike the first-feed 1001 result.
        feed.set("firstFeed", "json"); // the row's flag, not the first feed being down, picks the feed
        assertEquals(SECOND_1001, score(parsing.getMatch(rows.get(0), null)));
        // Upcoming: the row's teams, and the requirement's words in thirds.
        ModelMatch m = parsing.getMatch(rows.get(2), null);
        // The second feed's upcoming text "Match starts at 09:30 GMT" is split by word into three
        // parts spread over matchStatus, matchLoc and matchDate. Each part keeps a trailing space.
        assertEquals(asList("preview", "New Zealand", "South Africa", "Match ", "starts ", "at 09:30 GMT "),
                asList(m.status, m.team1, m.team2, m.matchStatus, m.matchLoc, m.matchDate));
    }

    @Test
    public void htmlMatchAnswerLooksUpSecondFeedRow() throws Exception {
        feed.set("firstFeed", "html");
        // With the first feed down, a flag "0" row is looked up by id in the second feed through
        // getSummary1, and yields the same fields as SECOND_1001.
        assertEquals(SECOND_1001, score(parsing.getMatch(row("1001", "India", "Australia", "", "0"), null)));
        assertNull(parsing.getSummary1("9999"));
        ModelMatch last = ModelMatch.nullobject();
        // Id 9999 has no second-feed row, so getMatch hands back the very object passed as the
        // last match.
        assertSame(last, parsing.getMatch(row("9999", "India", "Nepal", "", "0"), last));
        feed.set("m.1005.t2", "");
        // Match 1005 with an empty second team is not found, just as the summary leaves it out.
        assertNull(parsing.getSummary1("1005"));
    }

    @Test
    public void nonJsonMatchAnswerFallsBackToSecondFeed() throws Exception {
        // Points the match request at an address that serves no match JSON. The row carries
        // SI_1001 as its description, and the result still equals the second feed's parse of 1001.
        JsonParsing.Servername1 = "http://127.0.0.1:18080/nothing";
        assertEquals(SECOND_1001, score(parsing.getMatch(row("1001", "India", "Australia", SI_1001, "0"), null)));
    }

    @Test
    public void finishedMatchIsNotFetchedAgain() throws Exception {
        ModelMatch over = ModelMatch.nullobject();
        over.matchStatus = " - Match over, Rising Pune Supergiants won by 7 wickets";
        // A last match whose status says the match is over comes back as the same instance.
        assertSame(over, parsing.getMatch(row("980901", "Mumbai Indians", "Rising Pune Supergiants", "", "0"), over));
    }

    @Test
    public void teamNameDropsScores() {
        assertEquals("England", parsing.getTeamName("England 150/3* &amp; 300/10"));
        // Cutting "301/8" and "287/6*" out of SI_1001 leaves "India  v Australia", with the two
        // spaces around the first cut kept.
        assertEquals("India  v Australia", parsing.getTeamName(SI_1001));
    }
}
