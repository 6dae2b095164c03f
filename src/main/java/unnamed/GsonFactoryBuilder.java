package unnamed;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * Holds the settings used to create a JsonMapper and assembles its ordered factory list in build.
 * The combined list has the user factories in reverse of insertion order, then the hierarchy
 * factories also reversed, then optional date adapters. Every field is final and set only in the
 * constructor, so each builder has the defaults: default exclusion policy, identity naming,
 * version 1, lenient parsing and default date and time styles.
 */
public final class GsonFactoryBuilder {
    public final ArrayList factories;
    public final int dateStyle;
    public final ArrayList hierarchyFactories;
    public final HashMap instanceCreators;
    public final boolean lenient;
    public final ExclusionPolicy exclusionPolicy;
    public final NamingPolicy namingStrategy;
    public final int timeStyle;
    public final int version;

    public GsonFactoryBuilder() {
        this.exclusionPolicy = ExclusionPolicy.DEFAULT;
        this.version = 1;
        this.namingStrategy = NamingPolicy.IDENTITY;
        this.instanceCreators = new HashMap();
        this.factories = new ArrayList();
        this.hierarchyFactories = new ArrayList();
        this.dateStyle = DateFormat.DEFAULT;
        this.timeStyle = DateFormat.DEFAULT;
        this.lenient = true;
    }

    public final JsonMapper build() {
        // The extra three slots leave room for the three date adapters.
        ArrayList factories = new ArrayList(this.factories.size() + this.hierarchyFactories.size() + 3);
        factories.addAll(this.factories);
        // Reversing puts the most recently added factory first.
        Collections.reverse(factories);
        ArrayList allFactories = new ArrayList(this.hierarchyFactories);
        Collections.reverse(allFactories);
        factories.addAll(allFactories);
        // Date adapters are added only when neither style is DEFAULT; the constructor sets both to
        // DEFAULT, so this block is skipped with these settings.
        if (!(this.dateStyle == DateFormat.DEFAULT || this.timeStyle == DateFormat.DEFAULT)) {
            DefaultDateAdapter dateAdapter = new DefaultDateAdapter(Date.class, this.dateStyle, this.timeStyle);
            DefaultDateAdapter timestampAdapter = new DefaultDateAdapter(Timestamp.class, this.dateStyle, this.timeStyle);
            DefaultDateAdapter java_sql_DateAdapter = new DefaultDateAdapter(java.sql.Date.class, this.dateStyle, this.timeStyle);
            // One factory is added for each date type: java.util.Date, Timestamp and
            // java.sql.Date.
            factories.add(new SingleTypeAdapterFactory(Date.class, dateAdapter, 0));
            factories.add(new SingleTypeAdapterFactory(Timestamp.class, timestampAdapter, 0));
            factories.add(new SingleTypeAdapterFactory(java.sql.Date.class, java_sql_DateAdapter, 0));
        }
        // The mapper receives both source lists as they are, plus the combined and reordered list.
        return new JsonMapper(this.exclusionPolicy, this.namingStrategy, this.instanceCreators, this.lenient, this.version, this.factories, this.hierarchyFactories, factories);
    }
}
