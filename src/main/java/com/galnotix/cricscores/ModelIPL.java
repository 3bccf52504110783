/*
 * Holds one schedule row built by DataIPL.singleMatch for list display.
 */
package com.galnotix.cricscores;

public class ModelIPL {
    public int position = 0, matchID = 0, host, Visitor;
    public String teamhost = "", teamVisitor = "", venue = "", time = "";
}
