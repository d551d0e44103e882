package unnamed

// Direct children of this element; leaf kinds have none.
internal fun p41.flattenChildren(): List<p41> =
    when (this) {
        is p41.q,
        is p41.h,
        is p41.f,
        is p41.m,
        is p41.i,
        is p41.n,
        is p41.j,
        is p41.d,
        is p41.l,
        is p41.r,
        -> emptyList()

        is p41.c -> c().t
        is p41.g -> c().t
        is p41.e -> c().r
        is p41.k -> c().o
        is p41.p -> c().o.map { it.a_6 }
        is p41.o -> c().s.mapNotNull { it.c }
    }

/**
 * Each call creates a new ht2 around this element.
 */
fun p41.wrapElement(): ht2 = ht2(this)
