/*
 * Transform applied to a MutablePreferences object to record a topic update. When the topic equals
 * the stored last topic, it checks the store's entry for that topic. If the entry's name differs
 * from expectedValue, it clears the topic and adds it to the set under topicSetKey while holding
 * the store's lock. Any other topic advances a counter, is added to that set, and is stored as the
 * last topic. It returns null in every case.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;

public final class TopicUpdateAction implements Transform {
    public final TopicsDataStore store;
    public final String topic;
    public final String expectedValue;
    public final PreferenceKey topicSetKey;

    public TopicUpdateAction(TopicsDataStore store, String topic, String expectedValue, PreferenceKey topicSetKey) {
        this.store = store;
        this.topic = topic;
        this.expectedValue = expectedValue;
        this.topicSetKey = topicSetKey;
    }

    @Override
    public final Object invoke(Object o) {
        TopicsDataStore store = this.store;
        String topic = this.topic;
        String expectedValue = this.expectedValue;
        PreferenceKey topicSetKey = this.topicSetKey;
        MutablePreferences preferences = (MutablePreferences) o;
        store.getClass();
        PreferenceKey lastTopicKey = TopicsDataStore.LAST_TOPIC_KEY;
        if (((String) Checks.getOrDefault(preferences, lastTopicKey, "")).equals(topic)) {
            PreferenceKey storedKey = store.getEntry(preferences, topic);
            if (storedKey != null && !storedKey.name.equals(expectedValue)) {
                synchronized (store) {
                    store.clearTopic(preferences, topic);
                    // A fresh HashSet copy is written back rather than changing the stored set in
                    // place.
                    HashSet topicSet = new HashSet((Collection) Checks.getOrDefault(preferences, topicSetKey, new HashSet()));
                    topicSet.add(topic);
                    preferences.set(topicSetKey, topicSet);
                }
            }
        } else {
            PreferenceKey counterKey = TopicsDataStore.COUNTER_KEY;
            long count = (Long) Checks.getOrDefault(preferences, counterKey, 0L);
            // Every 30th update prunes the stored topics first.
            long base = count + 1L == 30L ? store.pruneTopics(preferences) : count;
            HashSet topicSet = new HashSet((Collection) Checks.getOrDefault(preferences, topicSetKey, new HashSet()));
            topicSet.add(topic);
            preferences.set(topicSetKey, topicSet);
            preferences.set(counterKey, base + 1L);
            preferences.set(lastTopicKey, topic);
        }

        return null;
    }
}
