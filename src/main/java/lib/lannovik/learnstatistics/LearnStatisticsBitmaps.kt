/*
 * Extension helpers on LearnStatisticsActivity that deliver a screenshot bitmap by completing a
 * shared CompletableDeferred held in a Ref.ObjectRef, so whoever awaits it receives the first
 * result delivered.
 */
package lib.lannovik.learnstatistics

import android.graphics.Bitmap
import android.graphics.Canvas
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

suspend fun LearnStatisticsActivity.drawLayoutBitmap(canvas: Canvas, returnBitmap: Ref.ObjectRef<CompletableDeferred<Bitmap?>>, bitmap: Bitmap){

    binding.layoutLearnStatisticsMain.draw(canvas)
    goneBtnForScreen(true)
    returnBitmap.element.complete(bitmap)
    screenjob.cancel()
}

suspend fun LearnStatisticsActivity.captureScrollBitmap(returnIsLowerMemory: Boolean, returnBitmap: Ref.ObjectRef<CompletableDeferred<Bitmap?>>){
    // on low memory the result is completed with null before capturing
    if(returnIsLowerMemory)
        // CompletableDeferred keeps only its first value, so after this null the bitmap completion
        // below has no effect.
        returnBitmap.element.complete(null)

    with(binding.layoutLearnStatisticsScroll){
        returnBitmap.element.complete(binding.layoutLearnStatisticsScroll.getBitmapFromView(binding.layoutLearnStatisticsScroll.getChildAt(0).width,binding.layoutLearnStatisticsScroll.getChildAt(0).height))
    }
}
