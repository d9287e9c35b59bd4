package lib.wordbit.quiz.block

interface QuizBlockComponent {
    fun inject(block: QuizBlock)
}
