package lib.page.core.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * 	ScrollView에서 포커스가 자식뷰의 깊은 자식뷰에 가 있을때 최상위뷰와 차일드뷰의 차이로 인한 스크롤 부정확함 방지
 *
 */
public class DeepScrollView extends ScrollView {

	public DeepScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DeepScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DeepScrollView(Context context) {
		super(context);
	}

    public DeepScrollView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

	/**
	 * getLeft and getTop are relative to the direct parent only, so offsets are summed up to this
	 * view to get the child's rect in scroll content coordinates.
	 */
	public void smoothScrollToDeepChild(final View child) {
		Point p = new Point();

			// child must be a descendant of this view. Otherwise the walk passes the view root and
			// the cast to ViewGroup fails.
			getDeepChildOffset(child.getParent(), child, p);
		final Rect scrollBounds = new Rect(p.x, p.y, p.x + child.getWidth(), p.y + child.getHeight());
		int scrollDelta;

			// This is 0 when the rect is already fully on screen, so no scroll happens.
			scrollDelta = computeScrollDeltaToGetChildRectOnScreen(scrollBounds);
		smoothScrollBy(0, scrollDelta);
	}

	/**
	 * Same as smoothScrollToDeepChild, but jumps without animation.
	 */
	public void scrollToDeepChild(final View child) {
		Point p = new Point();

			getDeepChildOffset(child.getParent(), child, p);
		Rect scrollBounds = new Rect(p.x, p.y, p.x + child.getWidth(),
				p.y + child.getHeight());
		int scrollDelta;

			scrollDelta = computeScrollDeltaToGetChildRectOnScreen(scrollBounds);
		scrollBy(0, scrollDelta);
	}

	/**
	 * 	delayMillis 후에 child (depth상관없음) 의 위치로 스크롤됨 (smooth).
	 * @param child				스크롤해서 포커스줄 자식 뷰
	 * @param delayMillis	지연시간(밀리초)
	 */
	public void scrollToDeepChild(final View child, long delayMillis) {
		// Offsets are read when the runnable runs, not when it is posted, so layout changes during
		// the delay are taken into account.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				smoothScrollToDeepChild(child);
			}
		}, delayMillis);
	}

	/**
	 * Adds the child's position within each parent, up to this ScrollView, to accumulatedOffset.
	 */
	private void getDeepChildOffset(final ViewParent parent, final View child, final Point accumulatedOffset) {
		// Example: a child with top 30 inside a layout whose top is 100 in this view gives y =
		// 130.
		final ViewGroup parentGroup = (ViewGroup) parent;
		accumulatedOffset.x += child.getLeft();
		accumulatedOffset.y += child.getTop();
		// Stops at this view. The last offset added is the direct child's position in the scroll
		// content.
		if (parentGroup == this) {
			return;
		}
		getDeepChildOffset(parentGroup.getParent(), parentGroup, accumulatedOffset);
	}
}
