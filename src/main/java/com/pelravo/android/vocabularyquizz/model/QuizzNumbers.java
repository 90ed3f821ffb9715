/*
 * Holds a list's quiz totals as four ints. There are no setters or constructor arguments, so only
 * deserialization can fill them, and unset fields read zero.
 */
package com.pelravo.android.vocabularyquizz.model;

public class QuizzNumbers {

    private int totalQues;
    private int totalCorrect;
    private int wordsLearnt;
    private int totalScore;

    public int getTotalQues() {
        return totalQues;
    }

    public int getTotalCorrect() {
        return totalCorrect;
    }

    public int getWordsLearnt() {
        return wordsLearnt;
    }

    public int getTotalScore() {
        return totalScore;
    }
}
