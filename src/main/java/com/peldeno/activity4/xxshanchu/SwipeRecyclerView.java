/*
 * Each row is a SwipeMenuLayout that scrolls its own content sideways: a positive scroll shows the
 * right menu, a negative one the left. MenuAdapter sits between RecyclerView and the caller's
 * adapter. It forwards counts, types, ids, binds and change notices, and it rebuilds both menus
 * from menuCreator on every bind. openLayout, shared by all rows, holds the one row left open;
 * opening another row closes it, and close clears it. Button taps reach menuClickListener as a
 * SwipeMenuBridge holding the button's index, together with the row's current adapter position.
 */
package com.peldeno.activity4.xxshanchu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A RecyclerView whose rows slide sideways to show the buttons a SwipeMenuCreator gives each row
 * (right menu: swipe left; left menu: swipe right). The adapter handed to setAdapter is wrapped:
 * each of its item views is put into a row that also holds the menus.
 */
public class SwipeRecyclerView extends RecyclerView {
    private SwipeMenuCreator menuCreator;
    private OnItemMenuClickListener menuClickListener;
    /**
     * At most one row stays open; open and close keep this field in step with the rows' scroll.
     */
    private SwipeMenuLayout openLayout;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Reset because the rows of the old adapter are about to go away.
        openLayout = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * Its itemView is the SwipeMenuLayout, while inner keeps the caller's holder so binds and
     * recycling can be handed back to it.
     */
    private static class MenuHolder extends ViewHolder {
        final SwipeMenuLayout layout;
        final ViewHolder inner;

        MenuHolder(SwipeMenuLayout layout, ViewHolder inner) {
            super(layout);
            this.layout = layout;
            this.inner = inner;
        }
    }

    private class MenuAdapter extends Adapter<MenuHolder> {
        private final Adapter inner;

        MenuAdapter(Adapter inner) {
            this.inner = inner;
            // Stable ids follow the inner adapter; this is set in the constructor, before the
            // wrapper has observers, since RecyclerView refuses the change after that.
            setHasStableIds(inner.hasStableIds());
            // Every change notice from the inner adapter is repeated on the wrapper, so a caller
            // keeps notifying its own adapter as usual.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // RecyclerView.Adapter can only report a move of one item, so a move of
                    // several items becomes a full refresh.
                    if (itemCount == 1) {
                        notifyItemMoved(fromPosition, toPosition);
                    } else {
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @NonNull
        @Override
        public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // createViewHolder rather than onCreateViewHolder, so the inner adapter does its own
            // holder set-up; the holder's view then goes inside the row.
            ViewHolder innerHolder = inner.createViewHolder(parent, viewType);
            SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext());
            layout.setContent(innerHolder.itemView);
            layout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MenuHolder(layout, innerHolder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull final MenuHolder holder, int position) {
            inner.onBindViewHolder(holder.inner, position);
            // A recycled row may still be scrolled open from its last use, so it is closed before
            // it shows new data.
            holder.layout.close();
            // Menus are built fresh for each bind. With no creator both stay empty, and the clamp
            // in onTouchEvent then keeps the row at scroll 0.
            SwipeMenu left = new SwipeMenu();
            SwipeMenu right = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.onCreateMenu(left, right, position);
            }
            holder.layout.setMenus(left, right, new MenuClick() {
                @Override
                public void onMenuClick(SwipeMenuLayout layout, int index) {
                    if (menuClickListener != null) {
                        // getAdapterPosition is read at tap time, so the position is current even
                        // if rows moved since this bind; it is NO_POSITION (-1) while the row
                        // waits for layout after a change.
                        menuClickListener.onItemClick(new SwipeMenuBridge(layout, index), holder.getAdapterPosition());
                    }
                }
            });
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull MenuHolder holder) {
            inner.onViewRecycled(holder.inner);
        }
    }

    /**
     * Lets a button tap name its row as well as its index, so the bridge can close that row.
     */
    interface MenuClick {
        void onMenuClick(SwipeMenuLayout layout, int index);
    }

    /** One row: the adapter's item view, with the left menu beyond its left edge and the right one beyond its right edge. */
    class SwipeMenuLayout extends FrameLayout {
        private final LinearLayout leftMenu;
        private final LinearLayout rightMenu;
        /**
         * Distance in pixels a finger must travel before a move counts as a drag, scaled for the
         * screen.
         */
        private final int touchSlop;
        private View content;
        private float downX, downY, lastX;
        private boolean dragging;

        SwipeMenuLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            leftMenu = new LinearLayout(context);
            rightMenu = new LinearLayout(context);
            addView(leftMenu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(rightMenu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        void setContent(View view) {
            content = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            // Added at index 0, so it is drawn beneath the two menus. It keeps the height that the
            // item view's own layout params asked for, or WRAP_CONTENT when it has none.
            addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        void setMenus(SwipeMenu left, SwipeMenu right, MenuClick click) {
            fill(leftMenu, left, click);
            fill(rightMenu, right, click);
        }

        private void fill(LinearLayout menuView, SwipeMenu menu, final MenuClick click) {
            // Old buttons are removed first, since a reused row may have shown a different menu.
            menuView.removeAllViews();
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(getContext());
                button.setText(item.getText());
                button.setTextColor(item.getTextColor());
                button.setBackgroundColor(item.getBackgroundColor());
                button.setGravity(Gravity.CENTER);
                // Example: width 0 gives WRAP_CONTENT, and height 0 gives MATCH_PARENT, the row's
                // full height.
                int width = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
                int height = item.getHeight() != 0 ? item.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.onMenuClick(SwipeMenuLayout.this, index);
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(width, height));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            // Content fills the row's width at x 0..width, and the menus sit just outside it, so
            // only scrolling shows them. With width 1000 and a 200-wide right menu, that menu
            // spans x 1000..1200, and scrollX 200 brings it into view.
            content.layout(0, 0, width, content.getMeasuredHeight());
            rightMenu.layout(width, 0, width + rightMenu.getMeasuredWidth(), height);
            leftMenu.layout(-leftMenu.getMeasuredWidth(), 0, 0, height);
        }

        void close() {
            scrollTo(0, 0);
            // Cleared only when this row is the open one, so closing a recycled row does not
            // forget another row that was left open.
            if (openLayout == this) {
                openLayout = null;
            }
        }

        private void open(int x) {
            // Closes the previously open row so that only one stays open.
            if (openLayout != null && openLayout != this) {
                openLayout.close();
            }
            scrollTo(x, 0);
            openLayout = this;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = ev.getX();
                    downY = ev.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    // Takes the gesture only for a move wider than the slop, more horizontal than
                    // vertical, on a row with a button in some menu. With slop 16, dx -20 and dy 5
                    // start a drag; dx -20 and dy 30 do not.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                            && (leftMenu.getChildCount() > 0 || rightMenu.getChildCount() > 0)) {
                        dragging = true;
                        lastX = ev.getX();
                        // Keeps the RecyclerView from taking the rest of the gesture for vertical
                        // scrolling.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = ev.getX();
                    downY = ev.getY();
                    // Returning true asks for the rest of the gesture when no child took the down
                    // event.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Only the slop is checked here, not the direction, since this row already
                    // owns the gesture.
                    if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dragging) {
                        // Moving the finger left raises scrollX, and the result is clamped to the
                        // menus. scrollX 150 with a 200-wide right menu and a finger moved 80 px
                        // left gives 230, which is kept at 200.
                        int x = (int) (getScrollX() - (ev.getX() - lastX));
                        x = Math.max(-leftMenu.getWidth(), Math.min(rightMenu.getWidth(), x));
                        scrollTo(x, 0);
                        lastX = ev.getX();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        int x = getScrollX();
                        // Snaps at half a menu width, using integer division: with a 200-wide
                        // right menu, scrollX 120 passes 100 and opens the row to 200, while
                        // scrollX 80 closes it.
                        if (x > 0 && x > rightMenu.getWidth() / 2) {
                            open(rightMenu.getWidth());
                        } else if (x < 0 && -x > leftMenu.getWidth() / 2) {
                            open(-leftMenu.getWidth());
                        } else {
                            close();
                        }
                        dragging = false;
                    } else if (getScrollX() != 0) {
                        close();
                    }
                    return true;
            }
            return super.onTouchEvent(ev);
        }
    }
}
