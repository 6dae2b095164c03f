/*
 * Value object for one logged event, held in final fields. It carries wall-clock and uptime
 * timestamps, an optional event code, raw and JSON source extensions, a timezone offset, and
 * compliance, network and experiment details. equals and hashCode use the same nine fields.
 * Nullable fields match when both are null, and the byte array is compared by contents, so two
 * events built from equal values are equal and hash alike.
 */
package unnamed;

import java.util.Arrays;

public final class LogEvent extends BaseLogEvent {
    public final long eventTimeMs;
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long eventUptimeMs;
    public final long timezoneOffsetSeconds;
    public final ComplianceData complianceData;
    public final NetworkConnectionInfo networkConnectionInfo;
    public final Integer eventCode;
    public final ExperimentIds experimentIds;

    public LogEvent(long eventTimeMs, Integer eventCode, ComplianceData complianceData, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfo networkConnectionInfo, ExperimentIds experimentIds) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.complianceData = complianceData;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
        this.experimentIds = experimentIds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseLogEvent) {
            BaseLogEvent base = (BaseLogEvent) obj;
            LogEvent other = (LogEvent) base;
            // Nullable fields match when both are null or when equals agrees. Long fields are
            // compared directly.
            if (this.eventTimeMs == other.eventTimeMs && (this.eventCode != null ? this.eventCode.equals(other.eventCode) : other.eventCode == null) && (this.complianceData != null ? this.complianceData.equals(other.complianceData) : other.complianceData == null) && this.eventUptimeMs == other.eventUptimeMs) {
                // Compares the byte arrays by contents, so separate arrays holding the same bytes
                // match, and two null arrays match too.
                if (Arrays.equals(this.sourceExtension, base instanceof LogEvent ? ((LogEvent) base).sourceExtension : other.sourceExtension)) {
                    if ((this.sourceExtensionJsonProto3 != null ? this.sourceExtensionJsonProto3.equals(other.sourceExtensionJsonProto3) : other.sourceExtensionJsonProto3 == null) && this.timezoneOffsetSeconds == other.timezoneOffsetSeconds) {
                        if (this.networkConnectionInfo != null ? this.networkConnectionInfo.equals(other.networkConnectionInfo) : other.networkConnectionInfo == null) {
                            ExperimentIds ids = this.experimentIds;
                            if (ids == null) {
                                if (other.experimentIds == null) {
                                    return true;
                                }
                            } else if (ids.equals(other.experimentIds)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long timeMs = this.eventTimeMs;
        Integer code = this.eventCode;
        // Starts from 1000003, then for each field xors in its hash and multiplies by 1000003,
        // with null fields contributing 0. Each long is folded to an int by xoring its high and
        // low halves. For example, 4294967297 has high half 1 and low half 1, so it gives 0.
        int hash = (((int) (timeMs ^ (timeMs >>> 32)) ^ 1000003) * 1000003 ^ (code == null ? 0 : code.hashCode())) * 1000003;
        ComplianceData compliance = this.complianceData;
        hash = (hash ^ (compliance == null ? 0 : compliance.hashCode())) * 1000003;
        long uptimeMs = this.eventUptimeMs;
        // Arrays.hashCode hashes by contents, which matches the Arrays.equals test in equals.
        hash = ((hash ^ (int) (uptimeMs ^ (uptimeMs >>> 32))) * 1000003 ^ Arrays.hashCode(this.sourceExtension)) * 1000003;
        String json = this.sourceExtensionJsonProto3;
        hash = (hash ^ (json == null ? 0 : json.hashCode())) * 1000003;
        long offsetSeconds = this.timezoneOffsetSeconds;
        NetworkConnectionInfo info = this.networkConnectionInfo;
        hash = ((hash ^ (int) (offsetSeconds ^ (offsetSeconds >>> 32))) * 1000003 ^ (info == null ? 0 : info.hashCode())) * 1000003;
        ExperimentIds ids = this.experimentIds;
        // The last field is xored in without a final multiply.
        return hash ^ (ids != null ? ids.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The byte array is printed element by element, not as an array reference.
        return "LogEvent{eventTimeMs=" + this.eventTimeMs + ", eventCode=" + this.eventCode + ", complianceData=" + this.complianceData + ", eventUptimeMs=" + this.eventUptimeMs + ", sourceExtension=" + Arrays.toString(this.sourceExtension) + ", sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", networkConnectionInfo=" + this.networkConnectionInfo + ", experimentIds=" + this.experimentIds + "}";
    }
}
