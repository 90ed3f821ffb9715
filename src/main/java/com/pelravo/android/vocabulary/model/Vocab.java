/*
 * Holds one vocabulary list. Being Serializable lets it travel as an intent extra, which is how
 * the quiz and leaderboard screens read it. The constructor sets only name, description and
 * privacy. It leaves the id null, the length, creation time and language count at zero, and the
 * quiz type and word lists empty. listLength is its own field and is not derived from
 * words.size().
 */
package com.pelravo.android.vocabulary.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A vocabulary list. words holds its pairs as "word - pair"; listCreated is in milliseconds. */
public class Vocab implements Serializable {

    private String listId;
    private String listName;
    private String listDes;
    private int listLength;
    private long listCreated;
    private int numLang;
    private boolean isPrivate;
    private List<String> quizTypes = new ArrayList<>();
    private List<String> words = new ArrayList<>();

    public Vocab(String listName, String listDes, boolean isPrivate) {
        this.listName = listName;
        this.listDes = listDes;
        this.isPrivate = isPrivate;
    }

    public String getListId() {
        return listId;
    }

    public String getListName() {
        return listName;
    }

    public String getListDes() {
        return listDes;
    }

    public int getListLength() {
        return listLength;
    }

    public long getListCreated() {
        return listCreated;
    }

    public int getNumLang() {
        return numLang;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public List<String> getQuizTypes() {
        return quizTypes;
    }

    public List<String> getWords() {
        return words;
    }
}
