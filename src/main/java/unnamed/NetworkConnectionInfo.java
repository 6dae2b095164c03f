/*
 * Value object pairing a network type with a mobile subtype, with equality, hashing and text built
 * from both fields.
 */
package unnamed;

public final class NetworkConnectionInfo extends BaseNetworkConnectionInfo {
    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BaseNetworkConnectionInfo) {
            BaseNetworkConnectionInfo obj = (BaseNetworkConnectionInfo) o;
            // Each field compares null-safely: two nulls match, otherwise equals decides, and both
            // fields must match.
            return (this.networkType == null ? ((NetworkConnectionInfo) obj).networkType == null : this.networkType.equals(((NetworkConnectionInfo) obj).networkType))
                    && (this.mobileSubtype == null ? ((NetworkConnectionInfo) obj).mobileSubtype == null : this.mobileSubtype.equals(((NetworkConnectionInfo) obj).mobileSubtype));
        }
        return false;
    }

    public final int hashCode() {
        // Seeds with 1000003 and XORs in each field hash, with null as 0, multiplying in between;
        // both null gives 1000003 * 1000003 wrapped to int, -721379959.
        int hash = (1000003 ^ (this.networkType == null ? 0 : this.networkType.hashCode())) * 1000003;
        return hash ^ (this.mobileSubtype != null ? this.mobileSubtype.hashCode() : 0);
    }

    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
