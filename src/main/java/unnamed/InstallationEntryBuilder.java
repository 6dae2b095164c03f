/*
 * Collects the fields of an InstallationEntry and builds it only when both long fields are marked
 * set in bitField0_ and registrationStatus is nonzero; otherwise it throws with a list of what is
 * missing.
 */
package unnamed;

public final class InstallationEntryBuilder {
    // Bit 0: expiresInSecs set, bit 1: tokenCreationEpochInSecs set
    public byte bitField0_;
    public String fid;
    public int registrationStatus;
    public String authToken;
    public String refreshToken;
    public long expiresInSecs;
    public long tokenCreationEpochInSecs;
    public String fisError;

    public final InstallationEntry build() {
        // 3 means both bits are set. Assigning the long fields directly does not set these bits.
        if (bitField0_ == 3) {
            if (registrationStatus != 0) {
                return new InstallationEntry(fid, registrationStatus, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
            }
        }
        // Names every missing property, not just the first; for example, bitField0_ 1 with status
        // 0 lists registrationStatus and tokenCreationEpochInSecs.
        final StringBuilder sb = new StringBuilder();
        if (registrationStatus == 0) {
            sb.append(" registrationStatus");
        }
        if ((bitField0_ & 0x1) == 0x0) {
            sb.append(" expiresInSecs");
        }
        if ((bitField0_ & 0x2) == 0x0) {
            sb.append(" tokenCreationEpochInSecs");
        }
        throw new IllegalStateException(RowCounts.withPrefix(sb, "Missing required properties:"));
    }
}
