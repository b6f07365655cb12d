package app.feedback;

import java.util.LinkedHashMap;

import kotlin.Pair;

import app.util5.t_2;

public abstract class FeedbackEventMap {
    public static LinkedHashMap eventSettings;

    static {
        Boolean eventSettings2 = Boolean.FALSE;
        eventSettings = t_2.W(new Pair("TO_SETTING", eventSettings2), new Pair("TO_CAMERA", eventSettings2), new Pair("POST_FEEDBACK", eventSettings2), new Pair("TO_PICK_PHOTO", eventSettings2));
        t_2.W(new Pair("TO_SETTING", eventSettings2), new Pair("TO_CAMERA", eventSettings2), new Pair("TO_PICK_PHOTO", eventSettings2));
    }
}
