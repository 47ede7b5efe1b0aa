// Stand-in for the PatternLockView library (com.andrognito.patternlockview), written from this app's calls.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/** Told by PatternLockView as a pattern is drawn. */
public interface PatternLockViewListener {

    /** The first dot of a new pattern was touched. */
    void onStarted();

    /** A dot was added; the list is the pattern so far. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted; the list is the drawn pattern. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared. */
    void onCleared();
}
