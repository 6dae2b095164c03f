package unnamed;

/**
 * Read-only view of an entry that supplies its name, subtitle, image and display settings.
 */
public interface NamedEntry {
	DisplayConfig getDisplayConfig();

	ImageSource getImage();

	String getName();

	String getSubtitle();
}
