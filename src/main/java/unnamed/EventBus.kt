package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

sealed class Event

/** Weather should be reloaded quietly. */
object UpdateEvent : Event()

object LocationChangedEvent : Event()

/** The list of weather cities changed. */
object WeatherChangedEvent : Event()

class EventBus {
    private val events = PublishSubject.create<Event>().toSerialized()

    fun post(event: Event) = events.onNext(event)

    fun observeEvents(): Observable<Event> = events
}
