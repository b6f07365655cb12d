/*
 * Builds a drawing path from straight segments and turning arcs. lineTo stores each point as a
 * segment, records an ArcSegment from the previous point, and first calls turnTo, which may record
 * a zero-size arc that swings the heading. applyTo replays only the segments list, in order, onto
 * a Path through a Matrix. reset clears both lists and sets the starting point, heading and end
 * angle, and the constructor calls it so the builder starts at heading 270.
 */
package app.util4;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ArcPathBuilder {
    public Object segments;
    public Object arcs;
    public float lastX;
    public float lastY;
    public float startY;
    public float heading;
    public float endAngle;

    public ArcPathBuilder() {
        this.segments = new ArrayList<>();
        this.arcs = new ArrayList<>();
        // Gives endAngle = (270 + 0) % 360 = 270, with the start at (0, 0).
        reset(0f, 270f, 0f);
    }

    public final void applyTo(Matrix m, Path out) {
        ArrayList segs = (ArrayList) segments;
        int n = segs.size();
        // Replays in insertion order; an empty list leaves the Path untouched, and each element
        // must be an ActionCallback or the cast throws.
        for (int i = 0; i < n; i++) {
            ((ActionCallback) segs.get(i)).apply(m, out);
        }
    }

    public final void lineTo(float x, float y) {
        WindowCallbackHelper point = new WindowCallbackHelper();
        point.x = x;
        point.y = y;
        ((ArrayList) segments).add(point);

        ArcSegment arc = new ArcSegment(point, lastX, lastY);
        // Both values come from the same expression; if angle() returned 90, both would be 360.
        float targetHeading = 270.0f + arc.angle();
        float newEndAngle = 270.0f + arc.angle();
        // Must run before the arc is added and before lastX/lastY move, since turnTo reads the old
        // heading and places its arc at the old point.
        turnTo(targetHeading);
        ((ArrayList) arcs).add(arc);
        // Set even when turnTo declined the turn, so heading always ends at 270 + angle().
        heading = newEndAngle;
        lastX = x;
        lastY = y;
    }

    public final void reset(float y, float dim, float height) {
        startY = y;
        float x = 0f;
        lastX = x;
        lastY = y;
        heading = dim;
        // The sum wraps into [0, 360): reset(0, 300, 90) gives 390 % 360 = 30.
        endAngle = (dim + height) % 360.0f;
        ((ArrayList) segments).clear();
        ((ArrayList) arcs).clear();
    }

    // Adds a zero-size arc at the current point that turns the heading to the target angle;
    // turns of more than 180 degrees are not recorded.
    public final void turnTo(float targetAngle) {
        float prevHeading = heading;
        if (prevHeading == targetAngle) return;
        // Heading 350 and target 10 give (10 - 350 + 360) % 360 = 20, so a 20-degree sweep is
        // recorded.
        float deltaAngle = (targetAngle - prevHeading + 360.0f) % 360.0f;
        // Heading 10 and target 350 give 700 % 360 = 340, so it returns without adding an arc or
        // changing heading.
        if (deltaAngle > 180.0f) return;
        float x = lastX;
        float y = lastY;

        // Start and end are the same point, so the arc turns the direction without adding length;
        // it is stored wrapped in a DismissListener.
        PathArc arc = new PathArc(x, y, x, y);
        arc.startAngle = prevHeading;
        arc.sweepAngle = deltaAngle;
        ((ArrayList) arcs).add(new DismissListener(arc));
        heading = targetAngle;
    }

    public ArcPathBuilder(int unused) {
        // The int argument is ignored, so this builds the same state as the no-argument
        // constructor.
        this();
    }
}
