/* Stand-in for Realm (its native library is built for Android devices only and cannot load here). */
package io.realm;

/** Names the store. There is no schema to migrate, so deleteRealmIfMigrationNeeded changes nothing. */
public class RealmConfiguration {
    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
