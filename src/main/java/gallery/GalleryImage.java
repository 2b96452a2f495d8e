/*
 * Wraps one album picture's file path as an unchanging value.
 */
package gallery;

/** One saved picture of the album, by its file path. */
public final class GalleryImage {
    public final String path;

    public GalleryImage(String path) {
        this.path = path;
    }
}
