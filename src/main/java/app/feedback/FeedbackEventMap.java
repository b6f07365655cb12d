/*
 * Holds a shared, insertion-ordered map of four feedback event names, each starting at false.
 */
package app.feedback;

import java.util.LinkedHashMap;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public abstract class FeedbackEventMap {
    /**
     * The field is not final, so any caller may replace or change it; LinkedHashMap keeps the
     * listed key order when iterated.
     */
    public static LinkedHashMap eventSettings;

    static {
        Boolean eventSettings2 = Boolean.FALSE;
        eventSettings = MapsKt.linkedMapOf(new Pair("TO_SETTING", eventSettings2), new Pair("TO_CAMERA", eventSettings2), new Pair("POST_FEEDBACK", eventSettings2), new Pair("TO_PICK_PHOTO", eventSettings2));
        MapsKt.linkedMapOf(new Pair("TO_SETTING", eventSettings2), new Pair("TO_CAMERA", eventSettings2), new Pair("TO_PICK_PHOTO", eventSettings2));
    }
}
