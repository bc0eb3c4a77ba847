/*
 * Builds the ObjectBox model for three entities and returns a store builder set up with them.
 * getModel encodes each entity's id, properties and property ids into bytes. builder passes those
 * bytes to BoxStoreBuilder and registers the matching EntityInfo objects, whose entity and
 * property ids must agree with this model.
 */
package com.garviza.amf.communication.objectbox;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    /**
     * Each call builds a fresh model and builder; the caller finishes configuring it and builds
     * the store.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(ConfigWMDB_.__INSTANCE);
        builder.entity(SyncInfoDB_.__INSTANCE);
        builder.entity(QueueCommitDB_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Repeats the id pair given to QueueCommitDB below, the highest entity id in this model.
        modelBuilder.lastEntityId(3, 4166841557888529227L);
        // Both are zero because no entity here declares an index or a relation.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        // ConfigWMDB
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ConfigWMDB");
        // lastPropertyId repeats the id pair of extra, the highest-numbered property. A new
        // property needs the next id, and this call must move with it.
        entityBuilder.id(1, 1553338874356769965L).lastPropertyId(4, 3930589143081187775L);
        // Each property's id here is the one the matching Property field in ConfigWMDB_ carries
        // and ConfigWMDBCursor sends.
        entityBuilder.property("id", 6)
                .id(1, 2496339462817892542L).flags(3);
        entityBuilder.property("name", 9)
                .id(2, 711537982736339135L);
        entityBuilder.property("value", 9)
                .id(3, 3316985425856094381L);
        entityBuilder.property("extra", 3)
                .id(4, 3930589143081187775L).flags(2);
        entityBuilder.entityDone();

        // SyncInfoDB
        ModelBuilder.EntityBuilder syncInfoDB = modelBuilder.entity("SyncInfoDB");
        syncInfoDB.id(2, 6666444351661687894L).lastPropertyId(3, 2591363155675173710L);
        syncInfoDB.property("id", 6)
                .id(1, 3049914949042504296L).flags(3);
        syncInfoDB.property("creationDate", 10)
                .id(2, 8201899190721866784L);
        syncInfoDB.property("classIdentifier", 3)
                .id(3, 2591363155675173710L).flags(2);
        syncInfoDB.entityDone();

        // QueueCommitDB
        ModelBuilder.EntityBuilder queueCommitDB = modelBuilder.entity("QueueCommitDB");
        // Entity id 3 matches QueueCommitDB_.__ENTITY_ID, and lastPropertyId again repeats the
        // last property, classIdentifier.
        queueCommitDB.id(3, 4166841557888529227L).lastPropertyId(10, 8008610043191238084L);
        queueCommitDB.property("id", 6)
                .id(1, 2417993048775779760L).flags(3);
        // Declared like the other text properties because QueueCommitDB converts its operation
        // enum to a String before it is stored.
        queueCommitDB.property("operation", 9)
                .id(2, 6997026483597421245L);
        queueCommitDB.property("data", 9)
                .id(3, 3191391927619824217L);
        queueCommitDB.property("pending", 1)
                .id(4, 2534955311383068443L).flags(4);
        queueCommitDB.property("hashcode", 9)
                .id(5, 3857878377935713242L);
        queueCommitDB.property("responseCode", 5)
                .id(6, 249976627869383582L).flags(4);
        queueCommitDB.property("response", 9)
                .id(7, 7111519102399558423L);
        queueCommitDB.property("localId", 6)
                .id(8, 7219961407030833453L).flags(2);
        queueCommitDB.property("creationDate", 10)
                .id(9, 8008930663896056747L);
        queueCommitDB.property("classIdentifier", 3)
                .id(10, 8008610043191238084L).flags(2);
        queueCommitDB.entityDone();

        return modelBuilder.build();
    }
}
