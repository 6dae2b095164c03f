/*
 * Holds one shared instance that forwards extension version lookups to the platform SdkExtensions
 * API.
 */
package unnamed;

import android.os.ext.SdkExtensions;

public final class ExtensionVersions {

   public static final ExtensionVersions instance;

   static {
      instance = new ExtensionVersions();
   }

   public final int getExtensionVersion(final int n) {
      return SdkExtensions.getExtensionVersion(n);
   }
}
