/*
 * Five account settings entries, plus a shared static list created empty at class load.
 */
package unnamed;

import java.util.ArrayList;

public enum AccountSettingsItem {
	FACEBOOK_HEADER, FACEBOOK, EMAIL_HEADER, EMAIL_REMEMBER_LOGIN,
	EMAIL_CHANGE_PASSWORD;

	public static ArrayList items;
    
    static {
        items = new ArrayList();
    }
}
