/*
 * Marker interface that extends AppComponent and adds no members of its own.
 */
package unnamed

interface CoreComponent : AppComponent
