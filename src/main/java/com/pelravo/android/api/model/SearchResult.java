package com.pelravo.android.api.model;

import java.util.ArrayList;

/**
 * A search answer: the query (q), pronunciations (p), meanings (m), definitions (d), matches (mt)
 * and synonyms (s). A new instance is an empty result.
 */
public class SearchResult {

    private QueryInfo q;
    private ArrayList<Pronunciation> p = new ArrayList<>();
    private ArrayList<Meaning> m = new ArrayList<>();
    private ArrayList<String> d = new ArrayList<>();
    private ArrayList<String> mt = new ArrayList<>();
    private ArrayList<String> s = new ArrayList<>();

    public QueryInfo getQ() {
        return q;
    }

    public ArrayList<Pronunciation> getP() {
        return p;
    }

    public ArrayList<Meaning> getM() {
        return m;
    }

    public ArrayList<String> getD() {
        return d;
    }

    public ArrayList<String> getMt() {
        return mt;
    }

    public ArrayList<String> getS() {
        return s;
    }
}
