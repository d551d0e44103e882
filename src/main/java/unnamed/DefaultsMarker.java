package unnamed;

/** Marks a constructor that fills in defaults for the parts its bits name; callers pass null. */
public final class DefaultsMarker {
    private DefaultsMarker() {
    }
}
