package unnamed

/**
 * The app's feature switches; none is read yet.
 */
class FeatureFlags
