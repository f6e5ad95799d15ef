package at.bravalia.anyline.camera;

/**
 * Handles the flash behavior
 */
@Deprecated
public interface FlashControl {
    /**
     * Sets the flash mode
     *
     * @param mode the flash mode to set to
     */
    void setMode(Mode mode);

    /**
     * Inform the element whether the flash is currently on or off (only in auto mode)
     * e.g. for placing a flash indicator on the display
     *
     * @param isOn true when flash is on, false otherwise
     */
    void setFlashOnIfAuto(boolean isOn);

    /**
     * Activate the auto mode and place the UI element somewhere in the view
     */
    void setAutoModeEnabled(boolean autoModePossible);

    /**
     * Assign the key element to be able to simulate a click.
     *
     * @param controller the main camera controller to assign
     */
    void setCameraController(CameraController controller);

    /**
     * AUTO lets the camera decide; setFlashOnIfAuto reports its current choice.
     */
    enum Mode {
        AUTO,
        ON,
        OFF
    }

}
