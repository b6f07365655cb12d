/*
 * Serializable label and amount pair whose toString joins both between decoded strings, with an
 * apostrophe after the label and a closing brace.
 */
package app.model;

import app.text.AppHelper;

import java.io.Serializable;

public final class NamedValue implements Serializable {
    public long amount;
    public String label;

    @Override
    public final String toString() {
        return AppHelper.decode("", "") + this.label + "'"
                + AppHelper.decode("", "") + this.amount + "}";
    }
}
