/* Stand-in for Realm (its native library is built for Android devices only and cannot load here). */
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
