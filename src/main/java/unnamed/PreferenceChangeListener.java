/*
 * Reacts to a shared-preference change by scanning the manager's entries while holding the
 * manager's lock. For each entry whose map lists the changed key under this listener's key, it
 * calls zzE(false) on the object reached through zzv.zzp().zzi().
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.ads.internal.util.zzbz;
import com.google.android.gms.ads.internal.util.zzcb;
import com.google.android.gms.ads.internal.zzv;

import java.util.ArrayList;
import java.util.Set;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final zzcb manager;
    public final String key;

    public PreferenceChangeListener(zzcb manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        synchronized (this.manager) {
            for (zzbz entry : (ArrayList<zzbz>) this.manager.b) {
                // Entries without this listener's key are skipped, so the set lookup below never
                // gets a missing value.
                if (entry.zza.containsKey(this.key)) {
                    if (((Set) entry.zza.get(this.key)).contains(str)) {
                        zzv.zzp().zzi().zzE(false);
                    }
                }
            }
        }
    }
}
