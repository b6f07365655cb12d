// A stand-in for androidx.core.text's private direction heuristics: the default heuristic that
// app.util6.AppHelper reads, first-strong with left-to-right as the default direction.
package text;

import app.util6.AppHelper;

public final class DirectionHeuristics {
    public static final DirectionAlgorithm FIRST_STRONG = new DirectionAlgorithm() {};
    public static AppHelper defaultHeuristic = new AppHelper(FIRST_STRONG, false);
}
