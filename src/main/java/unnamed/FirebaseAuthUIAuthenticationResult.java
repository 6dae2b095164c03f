/*
 * Immutable pair of an activity result code and the sign-in IdpResponse, with a hash over both
 * fields and a readable string form.
 */
package unnamed;

import com.firebase.ui.auth.IdpResponse;

public final class FirebaseAuthUIAuthenticationResult {

    public final Integer resultCode;
    public final IdpResponse idpResponse;

    public FirebaseAuthUIAuthenticationResult(Integer resultCode, IdpResponse idpResponse) {
        this.idpResponse = idpResponse;
        this.resultCode = resultCode;
    }

    @Override
    public final int hashCode() {
        // A null response hashes as 0, and the result code is then mixed in with the usual
        // multiply-by-31 step.
        int result = this.idpResponse != null ? this.idpResponse.hashCode() : 0;
        result = result * 31 + this.resultCode.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "FirebaseAuthUIAuthenticationResult{idpResponse=" + this.idpResponse
                + ", resultCode='" + this.resultCode + "}";
    }
}
