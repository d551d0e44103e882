/*
 * Lists poll answers as widgets made in code. The view type is the answer's AnswerButtonType
 * ordinal, which is turned back into a CheckBox, RadioButton or TextView when a holder is created.
 * Binding sets the text and, for the two button kinds, the checked state and a click that reports
 * that answer.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.PollAnswerState
import unnamed.PollAnswerState.AnswerButtonType

/** A poll's answers, each with its button (or none, for results only); a tap on a button goes to [onAnswerClick]. */
class PollAnswerAdapter(private val onAnswerClick: (PollAnswerState) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var answers = emptyList<PollAnswerState>()

    fun setItems(answers: List<PollAnswerState>) {
        this.answers = answers
    }

    override fun getItemCount() = answers.size

    /**
     * The ordinal works as a view type only because onCreateViewHolder reads it back as an index
     * into values().
     */
    override fun getItemViewType(position: Int) = answers[position].button.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (AnswerButtonType.values()[viewType]) {
            AnswerButtonType.CHECKBOX -> CheckBox(parent.context)
            AnswerButtonType.RADIOBUTTON -> RadioButton(parent.context)
            AnswerButtonType.NONE -> TextView(parent.context)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val answer = answers[position]
        // CheckBox and RadioButton are TextViews too, so this cast holds for every view type.
        val view = holder.itemView as TextView
        view.text = answer.title
        if (view is CompoundButton) {
            // Reset from the answer on every bind, so a recycled button never keeps another
            // answer's check.
            view.isChecked = answer.isSelected
            view.setOnClickListener { onAnswerClick(answer) }
        }
    }
}
