/*
 * onEditorDone takes the edit field's full text as one String.
 */
package textstyle;

/**
 * Told the whole text when the keyboard's done key ends typing in the edit field.
 */
public interface EditorActionListener {
    void onEditorDone(String text);
}
