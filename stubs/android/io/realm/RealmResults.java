/* Stand-in for Realm (its native library is built for Android devices only and cannot load here). */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** The rows a query found, in query order. */
public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> rows) {
        super(rows);
    }
}
