/*
 * A ViewGroup that holds one content child between a header and a footer TextView that it creates
 * itself, and shifts all three by a pull offset. dispatchTouchEvent turns finger movement into
 * pullDownY or pullUpY at half speed, and setState turns that offset into prompt text. On release,
 * a state that is ready to refresh or load becomes refreshing or loading, and the listener is
 * called. springBack then animates the offset to zero or to the header or footer height. onLayout
 * reads the offsets on every pass, so each change to them is followed by requestLayout. The caller
 * ends the work with refreshFinish or loadmoreFinish, which show a result for one second and then
 * reset.
 */
package com.zenvaro.android.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器。
 * 布局里只放一个内容子view（通常是 PullableListView / PullableScrollView，其他 view 按能否继续滚动判断），
 * 头部和底部的提示由本类自己创建。
 * 结果码：refreshFinish 0 成功、1 失败；loadmoreFinish 0 成功、1 失败、2 没有更多数据。
 */
public class RefreshLayout extends ViewGroup {

    /**
     * 刷新和加载更多的回调，回调之后须调用 refreshFinish / loadmoreFinish 结束。
     */
    public interface OnRefreshListener {
        void onRefresh(RefreshLayout pullToRefreshLayout);

        void onLoadMore(RefreshLayout pullToRefreshLayout);
    }

    /**
     * Values of state. RELEASE_TO_* means the pull has passed the header or footer height. DONE is
     * set while a result text is shown, and in that state moves shift the layout without changing
     * the state.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /** 手指移动距离与拉动距离之比 */
    private static final float RATIO = 2f;
    /** 结果提示停留的时间 */
    private static final long RESULT_SHOW_TIME = 1000;

    /**
     * Created in code and added in init, so they are always children; their measured heights are
     * the pull distances needed to trigger a refresh or a load.
     */
    private TextView headView;
    private TextView footView;
    private OnRefreshListener onRefreshListener;

    private int state = INIT;
    /** 下拉距离（>=0） */
    private float pullDownY;
    /** 上拉距离（<=0） */
    private float pullUpY;
    /**
     * Y of the previous touch event; each MOVE uses the difference from it.
     */
    private float lastY;
    /**
     * When set, the next MOVE updates lastY but applies no delta.
     */
    private boolean skipNextMove;
    private boolean forbidPullUp;
    /**
     * The running spring-back animation, kept so that a new touch or a new spring-back can cancel
     * it.
     */
    private ValueAnimator backAnimator;
    /**
     * Pull offset in pixels (4dp) beyond which the children receive a cancel instead of the move.
     */
    private int touchSlop;

    public RefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = dp(4);
        headView = createStateView(context);
        footView = createStateView(context);
        // Added before any inflated children, so header and footer take the first two child slots;
        // getContentView skips them by identity rather than by index.
        addView(headView);
        addView(footView);
        // Sets the initial prompt texts on both views.
        setState(INIT);
    }

    private TextView createStateView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(0xff999999);
        tv.setPadding(0, dp(18), 0, dp(18));
        return tv;
    }

    private int dp(float value) {
        // Adds 0.5 before truncating, so the result is rounded to the nearest pixel.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * @param forbid true 时禁止上拉加载
     */
    public void isForbidPullUp(boolean forbid) {
        this.forbidPullUp = forbid;
    }

    /**
     * 结束刷新
     *
     * @param refreshResult 0 成功，其他为失败
     */
    public void refreshFinish(int refreshResult) {
        // Calls made outside REFRESHING are ignored, so a second call or a call during a load does
        // nothing.
        if (state != REFRESHING) {
            return;
        }
        // DONE stops later moves from overwriting the result text until the delayed reset runs.
        setState(DONE);
        headView.setText(refreshResult == 0 ? "刷新成功" : "刷新失败");
        // After RESULT_SHOW_TIME, INIT restores both prompt texts and springBack, which no longer
        // sees REFRESHING, animates the offset to 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(INIT);
                springBack();
            }
        }, RESULT_SHOW_TIME);
    }

    /**
     * 结束加载更多
     *
     * @param loadResult 0 成功，1 失败，2 没有更多数据
     */
    public void loadmoreFinish(int loadResult) {
        if (state != LOADING) {
            return;
        }
        setState(DONE);
        // Any value other than 0 and 2 shows the failure text; for example, 1 and 3 both give
        // failure.
        footView.setText(loadResult == 0 ? "加载成功" : loadResult == 2 ? "没有更多数据了" : "加载失败");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(INIT);
                springBack();
            }
        }, RESULT_SHOW_TIME);
    }

    /**
     * Only the text of the affected view changes, except for INIT, which resets both. DONE hits
     * the default case because its text is set by the caller.
     */
    private void setState(int newState) {
        state = newState;
        switch (newState) {
            case INIT:
                headView.setText("下拉刷新");
                footView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                headView.setText("释放立即刷新");
                break;
            case REFRESHING:
                headView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footView.setText("释放立即加载");
                break;
            case LOADING:
                footView.setText("正在加载...");
                break;
            default:
                break;
        }
    }

    /**
     * 布局中的内容 view：除头部、底部以外的第一个子 view。
     */
    private View getContentView() {
        // The first child that is neither the header nor the footer is the content; any later
        // children are never measured or laid out.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != footView) {
                return child;
            }
        }
        return null;
    }

    private boolean contentCanPullDown() {
        View content = getContentView();
        if (content == null) {
            // With no content child, pulling is allowed in both directions.
            return true;
        }
        // A Pullable view decides for itself; any other view counts as at the top when it cannot
        // scroll further up.
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullDown();
        }
        return !content.canScrollVertically(-1);
    }

    private boolean contentCanPullUp() {
        View content = getContentView();
        if (content == null) {
            return true;
        }
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullUp();
        }
        return !content.canScrollVertically(1);
    }

    private int refreshDist() {
        // The floor of 1 keeps the threshold above zero before the header has been measured, so a
        // small pull is not already treated as ready to refresh.
        return Math.max(headView.getMeasuredHeight(), 1);
    }

    private int loadmoreDist() {
        return Math.max(footView.getMeasuredHeight(), 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts measuring from here; cancelling the animator leaves the
                // offset where it stopped, so the finger takes over from that value.
                lastY = ev.getY();
                skipNextMove = false;
                if (backAnimator != null) {
                    backAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The tracked y would jump to another finger.
                skipNextMove = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // Delta since the previous event; positive means the finger moved down.
                float dy = y - lastY;
                lastY = y;
                // Drops the one move whose delta would mix the y values of two fingers.
                if (skipNextMove) {
                    skipNextMove = false;
                    break;
                }
                boolean pulled = false;
                // A pull down continues while an offset is showing, or starts only if the finger
                // moves down, no pull-up offset is showing, no load is running and the content is
                // at its top. At most one of pullDownY and pullUpY is non-zero at a time.
                if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && state != LOADING && contentCanPullDown())) {
                    // Half the finger delta is applied, clamped to 0..height. For example, a 100px
                    // downward move adds 50px.
                    pullDownY = Math.min(Math.max(0, pullDownY + dy / RATIO), getMeasuredHeight());
                    pulled = true;
                } else if (pullUpY < 0 || (dy < 0 && !forbidPullUp && state != REFRESHING && contentCanPullUp())) {
                    // The same rule as the pull down, mirrored: clamped to -height..0 and blocked
                    // by forbidPullUp or a running refresh.
                    pullUpY = Math.max(Math.min(0, pullUpY + dy / RATIO), -getMeasuredHeight());
                    pulled = true;
                }
                if (pulled) {
                    // Prompt states follow the offset. For example, with a 120px header, 240px of
                    // finger travel reaches RELEASE_TO_REFRESH, and pulling back below 120px
                    // returns to INIT. REFRESHING, LOADING and DONE are left unchanged.
                    if (state == INIT || state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD) {
                        if (pullDownY > 0) {
                            setState(pullDownY >= refreshDist() ? RELEASE_TO_REFRESH : INIT);
                        } else if (pullUpY < 0) {
                            setState(-pullUpY >= loadmoreDist() ? RELEASE_TO_LOAD : INIT);
                        } else {
                            setState(INIT);
                        }
                    }
                    requestLayout();
                }
                // pullDownY - pullUpY is the absolute offset, since one of the two is always 0.
                if (pullDownY - pullUpY > touchSlop) {
                    // While the layout itself is pulled the content must not scroll or click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The new state is set before springBack so that it holds at the header or footer
                // height instead of returning to 0. The listener runs synchronously, before the
                // animation starts.
                if (state == RELEASE_TO_REFRESH) {
                    setState(REFRESHING);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    setState(LOADING);
                    if (onRefreshListener != null) {
                        onRefreshListener.onLoadMore(this);
                    }
                }
                springBack();
                break;
            default:
                break;
        }
        // The event, possibly rewritten to CANCEL, still reaches the children. Returning true
        // keeps the rest of the gesture coming to this view even when no child consumes it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * 回弹：刷新或加载中停在头部/底部的高度，否则回到 0。
     */
    private void springBack() {
        if (backAnimator != null) {
            backAnimator.cancel();
        }
        // The direction is fixed once and captured by the listener. With no offset, from and to
        // are both 0 and the method returns early.
        final boolean down = pullDownY > 0;
        float from = down ? pullDownY : pullUpY;
        float to = 0;
        // While refreshing, a pull deeper than the header returns to the header height, and a
        // shallower one stays where it is. For example, 300 with a 120px header animates from 300
        // to 120.
        if (down && state == REFRESHING) {
            to = Math.min(pullDownY, refreshDist());
        } else if (!down && state == LOADING) {
            to = Math.max(pullUpY, -loadmoreDist());
        }
        if (from == to) {
            return;
        }
        backAnimator = ValueAnimator.ofFloat(from, to);
        backAnimator.setDuration(200);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes back into the offset that onLayout reads, so a touch that
                // cancels the animator continues from the value shown.
                float value = (Float) animation.getAnimatedValue();
                if (down) {
                    pullDownY = value;
                } else {
                    pullUpY = value;
                }
                requestLayout();
            }
        });
        backAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        int contentWidth = 0;
        int contentHeight = 0;
        if (content != null) {
            // measureChild subtracts this view's padding from the parent specs; the padding is
            // added back to size the layout around the content.
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            contentWidth = content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            contentHeight = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        int width = resolveSize(Math.max(contentWidth, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int stateWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The header and footer are as wide as the layout and take their natural height, which
        // becomes refreshDist and loadmoreDist.
        int stateHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headView.measure(stateWidthSpec, stateHeightSpec);
        footView.measure(stateWidthSpec, stateHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The offset is truncated to whole pixels; only one term is non-zero.
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        int top = getPaddingTop() + offset;
        // The header's bottom edge meets the content's top. At offset 0 it sits above the top
        // padding, outside the visible area. For example, with pullDownY 50 and a 120px header,
        // its bottom 50px show.
        headView.layout(0, top - headView.getMeasuredHeight(), width, top);
        // Without content, the footer is placed at the padded bottom edge, shifted by the offset.
        int contentBottom = b - t - getPaddingBottom() + offset;
        View content = getContentView();
        if (content != null) {
            content.layout(getPaddingLeft(), top, getPaddingLeft() + content.getMeasuredWidth(),
                    top + content.getMeasuredHeight());
            contentBottom = top + content.getMeasuredHeight();
        }
        // The footer hangs directly below the content, so a negative offset pulls it up into view.
        footView.layout(0, contentBottom, width, contentBottom + footView.getMeasuredHeight());
    }
}
