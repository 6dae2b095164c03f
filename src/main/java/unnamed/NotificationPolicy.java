package unnamed;

/** When an app broadcast is shown. */
public enum NotificationPolicy {
    showAlways
}
