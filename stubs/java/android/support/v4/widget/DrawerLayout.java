/*
 * Stand-in for the support library's DrawerLayout, which support-v4 r7 lacks: the child laid out
 * with a start or end layout_gravity is the drawer. It stays hidden until openDrawer shows it
 * above the content, with the shadow drawn beside it.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	private Drawable shadow;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (isDrawer(child, Gravity.START) || isDrawer(child, Gravity.END)) {
			child.setVisibility(GONE);
		}
	}

	@SuppressWarnings("deprecation")
	public void setDrawerShadow(int resId, int gravity) {
		// The gravity argument is ignored, unlike the support library, which sets the shadow only
		// for the drawer on that side; here it is drawn at the right edge of any visible start
		// drawer.
		shadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void openDrawer(int gravity) {
		for (int i = 0; i < getChildCount(); i++) {
			if (isDrawer(getChildAt(i), gravity)) {
				getChildAt(i).setVisibility(VISIBLE);
			}
		}
	}

	public void closeDrawers() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (isDrawer(child, Gravity.START) || isDrawer(child, Gravity.END)) {
				child.setVisibility(GONE);
			}
		}
	}

	private boolean isDrawer(View child, int gravity) {
		int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
		int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
				& Gravity.HORIZONTAL_GRAVITY_MASK;
		return (Gravity.getAbsoluteGravity(childGravity, getLayoutDirection())
						& Gravity.HORIZONTAL_GRAVITY_MASK) == side;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		for (int i = 0; shadow != null && i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == VISIBLE && isDrawer(child, Gravity.START)) {
				shadow.setBounds(child.getRight(), 0,
						child.getRight() + shadow.getIntrinsicWidth(), getHeight());
				shadow.draw(canvas);
			}
		}
	}
}
