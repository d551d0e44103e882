package unnamed

typealias Scheduler = io.reactivex.Scheduler
