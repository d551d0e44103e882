package ru.fenroria.news.lib.news.domain.entities.details

/** A poll attached to an article. */
class PollItem(val pollId: String)
