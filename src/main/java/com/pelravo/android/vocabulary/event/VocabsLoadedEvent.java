package com.pelravo.android.vocabulary.event;

import com.pelravo.android.vocabulary.model.Vocab;

import java.util.List;

/** The server's answer to a list load of one state; vocabs is null when the load failed. */
public class VocabsLoadedEvent {

    public final int state;
    public final List<Vocab> vocabs;

    public VocabsLoadedEvent(int state, List<Vocab> vocabs) {
        this.state = state;
        this.vocabs = vocabs;
    }
}
