/*
 * Serializable state holder with an active flag, a level and a DetailInfo, turned into text by
 * StringFormatter.
 */
package app.model;

import app.text.StringFormatter;

import app.text.AppHelper;

import java.io.Serializable;

public final class StateInfo implements Serializable {
    public boolean active;
    public int level;
    public DetailInfo detail;

    @Override
    public final String toString() {
        // The builder gets active, a literal false, the detail's own toString and a literal null.
        // The level and '}' go to StringFormatter.finish with the builder, and a null detail
        // prints as "null".
        return StringFormatter.finish(new StringBuilder().append(AppHelper.decode("", "")).append(active)
                .append(AppHelper.decode("", "")).append(false).append(AppHelper.decode("", ""))
                .append(detail).append(AppHelper.decode("", "")).append((Object) null)
                .append(AppHelper.decode("", "")), this.level, '}');
    }
}
