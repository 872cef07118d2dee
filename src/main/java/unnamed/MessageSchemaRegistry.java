/*
 * Caches one schema handler per message class in a process-wide singleton backed by a concurrent
 * map. schemaFor returns a cached entry when there is one. Otherwise it checks that the class is a
 * supported message type and asks the factory's layout source for the class layout. From that
 * layout it builds either a message-set schema or a field schema, using lite or full handler sets
 * depending on the class. The new schema is published with putIfAbsent, so concurrent first calls
 * for one class all get the same instance.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class MessageSchemaRegistry {
    public static final MessageSchemaRegistry INSTANCE;
    /**
     * Keys are message classes and values are their schema handlers; the code here adds entries
     * and never removes them.
     */
    public final ConcurrentHashMap schemaCache;
    public final ResponseHandler2 factory;

    static {
        INSTANCE = new MessageSchemaRegistry();
    }

    public MessageSchemaRegistry() {
        this.schemaCache = new ConcurrentHashMap<Class, SchemaHandler>();
        this.factory = new ResponseHandler2(3);
    }

    public final SchemaHandler schemaFor(final Class clazz) {
        // A null class fails here, before the cache lookup, which matters because
        // ConcurrentHashMap rejects null keys.
        Checks.notNull(clazz, "messageType");
        final ConcurrentHashMap schemaCache = this.schemaCache;
        final SchemaHandler cached = (SchemaHandler)schemaCache.get(clazz);
        if (cached != null) {
            return cached;
        }
        final ResponseHandler2 factory = this.factory;
        // Classes assignable to f skip this check. Any other class must be assignable to j.a, or
        // the call fails. When j.a is null, every class passes.
        if (!androidx.datastore.preferences.protobuf.f.class.isAssignableFrom(clazz)) {
            final Class generatedMessageClass = androidx.datastore.preferences.protobuf.j.a;
            if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(clazz)) {
                ArgumentFailure.raise("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                return null;
            }
        }
        // The layout's flags and syntax decide which schema variant gets built below.
        final MessageLayout layout = ((LayoutSource)factory.source).layoutFor(clazz);
        final SchemaHandler schema;
        // Flag 2 marks a message-set layout
        if ((layout.flags & 2) == 2) {
            // Within the message-set branch, the lite or full choice only changes the
            // unknown-field and extension handlers passed to i.
            if (androidx.datastore.preferences.protobuf.f.class.isAssignableFrom(clazz)) {
                final androidx.datastore.preferences.protobuf.m unknownFields = androidx.datastore.preferences.protobuf.j.c;
                final ExtensionHandler extensions = ExtensionHandlers.lite;
                final androidx.datastore.preferences.protobuf.a defaultInstance = layout.defaultInstance;
                schema = new androidx.datastore.preferences.protobuf.i(unknownFields, extensions, defaultInstance);
            } else {
                final androidx.datastore.preferences.protobuf.k unknownFields = androidx.datastore.preferences.protobuf.j.b;
                final ExtensionHandler extensions = ExtensionHandlers.full;
                // A null full extension handler means no schema can be built, so the call fails
                // instead of caching anything.
                if (extensions == null) {
                    StateFailure.raise("Protobuf runtime is not correctly loaded.");
                    return null;
                }
                final androidx.datastore.preferences.protobuf.a defaultInstance = layout.defaultInstance;
                schema = new androidx.datastore.preferences.protobuf.i(unknownFields, extensions, defaultInstance);
            }
        } else if (androidx.datastore.preferences.protobuf.f.class.isAssignableFrom(clazz)) {
            final InstanceCreator instanceCreator = InstanceCreators.lite;
            final ListFieldHandler listHandler = ListFieldHandlers.lite;
            final androidx.datastore.preferences.protobuf.m unknownFields = androidx.datastore.preferences.protobuf.j.c;
            // Syntax ordinal 1 gets no extension handler, so h.w receives null for extensions;
            // every other syntax gets the lite handler.
            final ExtensionHandler extensions = layout.syntax().ordinal() != 1 ? ExtensionHandlers.lite : null;
            final MapFieldHandler mapHandler = MapFieldHandlers.lite;
            if (!(layout instanceof MessageLayout)) {
                TypeFailure.raise();
                return null;
            }
            schema = androidx.datastore.preferences.protobuf.h.w(layout, instanceCreator, listHandler, unknownFields, extensions, mapHandler);
        } else {
            final InstanceCreator instanceCreator = InstanceCreators.full;
            final ListFieldHandler listHandler = ListFieldHandlers.full;
            final androidx.datastore.preferences.protobuf.k unknownFields = androidx.datastore.preferences.protobuf.j.b;
            final ExtensionHandler extensions;
            // Same syntax rule as the lite branch, but here the full extension handler must also
            // be non-null.
            if (layout.syntax().ordinal() != 1) {
                extensions = ExtensionHandlers.full;
                if (extensions == null) {
                    StateFailure.raise("Protobuf runtime is not correctly loaded.");
                    return null;
                }
            } else {
                extensions = null;
            }
            final MapFieldHandler mapHandler = MapFieldHandlers.full;
            if (!(layout instanceof MessageLayout)) {
                TypeFailure.raise();
                return null;
            }
            schema = androidx.datastore.preferences.protobuf.h.w(layout, instanceCreator, listHandler, unknownFields, extensions, mapHandler);
        }
        // Another thread may have stored a schema between the get and this point. Returning the
        // stored one keeps a single instance per class, and the one built here is dropped.
        final SchemaHandler existing = (SchemaHandler)schemaCache.putIfAbsent(clazz, schema);
        if (existing != null) {
            return existing;
        }
        return schema;
    }
}
