package transition;

public final class ImageLoader {
}
