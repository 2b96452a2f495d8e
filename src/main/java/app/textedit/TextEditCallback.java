/*
 * Implemented by each opener of the text editor to receive either the edited style or a cancel.
 */
package app.textedit;

import textstyle.TextStyle;

/**
 * Where the text editor hands its result: a style with a text, or nothing.
 */
public interface TextEditCallback {
    void onSave(TextStyle textStyle);

    void onDiscard();
}
