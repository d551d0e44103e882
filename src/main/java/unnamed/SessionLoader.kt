package unnamed

class SessionLoader(
    private val jobScheduler: yg6,
    private val uiScheduler: yg6,
    private val sessionStorage: SessionStorage
) {

    /**
     * getCurrentSession() runs at once on the caller's thread, before any scheduler applies.
     */
    fun loadSession(): dr6<Session> {
        return dr6.t(sessionStorage.getCurrentSession())
            .C(jobScheduler)
            .v(uiScheduler)
    }
}
