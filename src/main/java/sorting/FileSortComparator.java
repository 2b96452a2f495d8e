/*
 * Compares files by lastModified in reverse, so a sort puts larger times first. Equal times give 0
 * and keep a stable sort's order.
 */
package sorting;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the album's files newest first (by last change). The arguments name the caller's sort
 * (1: the album) and its task; there is only that one.
 */
public final class FileSortComparator implements Comparator<File> {

    public FileSortComparator(int kind, Object owner) {
    }

    @Override
    public final int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
