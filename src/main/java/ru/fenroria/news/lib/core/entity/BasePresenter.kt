package ru.fenroria.news.lib.core.entity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import moxy.MvpView

/** A Moxy presenter whose subscriptions end when it is destroyed. */
abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {
    private val composite = CompositeDisposable()

    protected fun addToComposite(disposable: Disposable) {
        composite.add(disposable)
    }

    override fun onDestroy() {
        composite.dispose()
    }
}
