/*
 * ModeClickListener maps its mode number to these by ordinal, so the declared order has to stay
 * AUTO_CLEAR, MANUAL_CLEAR, ZOOM.
 */
package editor;

/**
 * What a touch on DrawView does: MANUAL_CLEAR erases, ZOOM leaves the touch to the gesture view,
 * AUTO_CLEAR draws nothing while segmentation clears the background.
 */
public enum DrawAction {
    AUTO_CLEAR,
    MANUAL_CLEAR,
    ZOOM
}
