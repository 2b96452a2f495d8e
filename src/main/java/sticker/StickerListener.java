package sticker;

/** What the sticker canvas hands on to its screen. */
public interface StickerListener {
    /** The EDIT icon was touched on this sticker. */
    void openTextEditor(Sticker sticker);
}
