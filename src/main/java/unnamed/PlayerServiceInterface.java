/*
 * Empty extension of Android's IInterface that declares no methods of its own.
 */
package unnamed;

import android.os.IInterface;

public interface PlayerServiceInterface extends IInterface {
}
