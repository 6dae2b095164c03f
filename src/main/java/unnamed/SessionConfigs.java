package unnamed;

/**
 * Immutable value holding session settings: an enabled flag, a sampling rate, a session timeout, a
 * cache duration and the time the cache was last updated, each of which may be null. The first
 * constructor sets the fields directly. The second, for the serializer, first checks a bitmask of
 * which fields were present and fails unless all five bits are set. equals, hashCode and toString
 * cover all five fields, nulls included.
 */
public final class SessionConfigs {
     
     public static final SessionConfigsCompanion Companion = new SessionConfigsCompanion();
     public final Boolean sessionsEnabled;
     public final Double sessionSamplingRate;
     public final Integer sessionTimeoutSeconds;
     public final Integer cacheDurationSeconds;
     public final Long cacheUpdatedTimeSeconds;
     
     /**
      * Stores its arguments as given, nulls included.
      */
     public SessionConfigs(Boolean sessionsEnabled, Double sessionSamplingRate, Integer sessionTimeoutSeconds, Integer cacheDurationSeconds, Long cacheUpdatedTimeSeconds) {
          this.sessionsEnabled = sessionsEnabled;
          this.sessionSamplingRate = sessionSamplingRate;
          this.sessionTimeoutSeconds = sessionTimeoutSeconds;
          this.cacheDurationSeconds = cacheDurationSeconds;
          this.cacheUpdatedTimeSeconds = cacheUpdatedTimeSeconds;
     }
     
     /**
      * seen0 carries one presence bit for each of the five fields.
      */
     public SessionConfigs(int seen0, Boolean sessionsEnabled, Double sessionSamplingRate, Integer sessionTimeoutSeconds, Integer cacheDurationSeconds, Long cacheUpdatedTimeSeconds) {
          // 31 is binary 11111, one bit for each field; for example, seen0 = 15 leaves one bit
          // clear, so 15 & 31 = 15, which is not 31, and construction fails.
          if (31 != (seen0 & 31)) {
               ListFactory.throwMissingFieldException(seen0, 31, SessionConfigsSerializer.INSTANCE.getDescriptor());
               // Reached only if the helper returns; throwing null raises a NullPointerException,
               // so an object with missing fields is never built.
               throw null;
          }
          this.sessionsEnabled = sessionsEnabled;
          this.sessionSamplingRate = sessionSamplingRate;
          this.sessionTimeoutSeconds = sessionTimeoutSeconds;
          this.cacheDurationSeconds = cacheDurationSeconds;
          this.cacheUpdatedTimeSeconds = cacheUpdatedTimeSeconds;
     }
     
     @Override
     public boolean equals(Object other) {
          if (this == other) {
               return true;
          } else if (!(other instanceof SessionConfigs)) {
               return false;
          } else {
               
               SessionConfigs that = (SessionConfigs) other;
               // Fields are compared in declaration order, and the first mismatch returns false.
               if (!Equality.areEqual(this.sessionsEnabled, that.sessionsEnabled)) {
                    return false;
               } else if (!Equality.areEqual(this.sessionSamplingRate, that.sessionSamplingRate)) {
                    return false;
               } else if (!Equality.areEqual(this.sessionTimeoutSeconds, that.sessionTimeoutSeconds)) {
                    return false;
               } else if (!Equality.areEqual(this.cacheDurationSeconds, that.cacheDurationSeconds)) {
                    return false;
               } else if (!Equality.areEqual(this.cacheUpdatedTimeSeconds, that.cacheUpdatedTimeSeconds)) {
                    return false;
               } else {
                    return true;
               }
          }
     }
     
     @Override
     public int hashCode() {
          Boolean it = this.sessionsEnabled;
          // Each null field adds 0, and each field is added and then multiplied by 31, so an
          // instance with all fields null hashes to 0.
          int result = (it != null ? it.hashCode() : 0) * 31;
          Double it2 = this.sessionSamplingRate;
          result = (result + (it2 != null ? it2.hashCode() : 0)) * 31;
          Integer it3 = this.sessionTimeoutSeconds;
          result = (result + (it3 != null ? it3.hashCode() : 0)) * 31;
          Integer it4 = this.cacheDurationSeconds;
          result = (result + (it4 != null ? it4.hashCode() : 0)) * 31;
          Long it5 = this.cacheUpdatedTimeSeconds;
          return result + (it5 != null ? it5.hashCode() : 0);
     }
     
     @Override
     public String toString() {
          // Null fields print as the text null.
          return "SessionConfigs(sessionsEnabled=" + this.sessionsEnabled + ", sessionSamplingRate=" + this.sessionSamplingRate + ", sessionTimeoutSeconds=" + this.sessionTimeoutSeconds + ", cacheDurationSeconds=" + this.cacheDurationSeconds + ", cacheUpdatedTimeSeconds=" + this.cacheUpdatedTimeSeconds + ")";
     }
}
