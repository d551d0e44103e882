// Stand-in for Realm's @PrimaryKey (Realm's native library does not load on a JVM): marks the field
// by which insertOrUpdate replaces a stored object.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
