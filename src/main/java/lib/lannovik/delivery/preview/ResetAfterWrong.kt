/*
 * Restores the board after a wrong match. It makes every button clickable again, passes heart to
 * initHeart, and repaints each content and mean button whose row index is missing from the view
 * model's solved lists, so matched entries keep their finished look.
 */
package lib.lannovik.delivery.preview

import lib.lannovik.R

suspend fun resetAfterWrong(activity: PreviewMatchingActivity, heart: Int) {
    // 오답이면 클릭을 풀어주자
    for (game in activity.inflateviewList) {
        game.btnMatchContent.isClickable = true
        game.btnMatchMean.isClickable = true
    }
    activity.initHeart(heart)
    // ViewModel solvedIndexList 에 저장되어있는 인덱스가 아닌 데이터들은 배경 색깔을 다시 맞춰준다
    for ((index, game) in activity.inflateviewList.withIndex()) {
        // indexOf returns -1 only for absent indexes. Content and mean use separate solved lists
        // because the two sides of a matched pair can sit on different rows.
        if (activity.viewModel.solvedIndexList.indexOf(index) == -1) {

            game.btnMatchContent.apply {
                setBackgroundResource(R.drawable.round_layout_quiz)
            }
            game.textMatchContent.setTextColor(
                activity.resources.getColor(
                    R.color.match_content_color,
                    null
                )
            )
        }
    }

    for ((index, game) in activity.inflateviewList.withIndex()) {
        if (activity.viewModel.solvedMeanIndexList.indexOf(index) == -1) {

            game.btnMatchMean.apply {
                setBackgroundResource(R.drawable.round_layout_quiz)
            }
            game.textMatchMean.setTextColor(
                activity.resources.getColor(
                    R.color.white,
                    null
                )
            )

        }
    }
}
