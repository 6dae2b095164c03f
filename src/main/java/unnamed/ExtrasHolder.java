/*
 * Holds one HashMap of extras, which is null until assigned.
 */
package unnamed;

import java.util.HashMap;

public final class ExtrasHolder {

	public HashMap extras;

}
