/*
 * Holds the fixed data of one poll answer, plus startTime and endTime, which start at 0 and can be
 * set after construction.
 */
package unnamed

/**
 * Состояние ответа в опросе
 */
class PollAnswerState(
    val answerId: String,
    val title: String,
    val isSelected: Boolean,
    val button: AnswerButtonType,
    val isMultiple: Boolean,
    val order: Long,
    val isRequired: Boolean
) {

    var startTime: Long = 0
    var endTime: Long = 0

    enum class AnswerButtonType {
        /**
         * Чекбокс
         */
        CHECKBOX,
        /**
         * Радиобатон
         */
        RADIOBUTTON,
        NONE
    }
}
