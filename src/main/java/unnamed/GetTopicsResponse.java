/*
 * Value object holding a list of topics and a list of encrypted topics, with equality and hashing
 * that ignore element order. The one-argument constructor supplies an empty encrypted list. Both
 * fields are cast to List in equals and to Collection in hashCode.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class GetTopicsResponse {
    public final Object encryptedTopics;
    public final AbstractCollection topics;

    public GetTopicsResponse(List topics) {
        // Delegates with Kotlin's shared empty list, so encryptedTopics is not null on this path.
        this(topics, EmptyList.INSTANCE);
        Intrinsics.checkNotNull(topics, "topics");
    }

    public GetTopicsResponse(List topics, List encryptedTopics) {
        Intrinsics.checkNotNull(topics, "topics");
        this.topics = (AbstractCollection) topics;
        this.encryptedTopics = encryptedTopics;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GetTopicsResponse)) {
            return false;
        }
        GetTopicsResponse that = (GetTopicsResponse) other;
        // Comparing lengths first returns false before any sets are built; equal lengths plus
        // equal element sets then count as equal.
        if (((List) this.topics).size() != ((List) that.topics).size()
                || ((List) this.encryptedTopics).size() != ((List) that.encryptedTopics).size()) {
            return false;
        }
        // Compare the contents regardless of order.
        return new HashSet<>(this.topics).equals(new HashSet<>(that.topics))
                && new HashSet<>((Collection) this.encryptedTopics).equals(new HashSet<>((Collection) that.encryptedTopics));
    }

    @Override
    public final int hashCode() {
        // Hashes the same order-free sets that equals compares, so objects that compare equal get
        // equal hashes.
        return Objects.hash(new HashSet<>(this.topics), new HashSet<>((Collection) this.encryptedTopics));
    }

    @Override
    public final String toString() {
        return "GetTopicsResponse: Topics=" + this.topics + ", EncryptedTopics=" + this.encryptedTopics;
    }
}
