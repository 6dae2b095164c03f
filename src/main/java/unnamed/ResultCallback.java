/*
 * Completes a task from a status or from a boolean. zzc fails the task with an ApiException built
 * from the status, and zzb sets the boolean as the result. Both modes do the same thing in each
 * method.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.fido.zzd;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultCallback extends zzd {
    public final TaskCompletionSource taskSource;
    public final int mode;

    public ResultCallback(int mode, TaskCompletionSource taskCompletionSource) {
        this.mode = mode;
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzc(Status status) {
        switch (mode) {
            case 0:
                this.taskSource.trySetException(new ApiException(status));
                break;
            default:
                this.taskSource.trySetException(new ApiException(status));
                break;
        }
    }

    @Override
    public final void zzb(boolean z) {
        switch (mode) {
            case 0:
                // setResult throws if the task is already complete, whereas trySetException in zzc
                // just returns false.
                this.taskSource.setResult(Boolean.valueOf(z));
                break;
            default:
                this.taskSource.setResult(Boolean.valueOf(z));
                break;
        }
    }
}
