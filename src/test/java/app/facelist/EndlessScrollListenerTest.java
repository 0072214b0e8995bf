/*
 * Drives EndlessScrollListener with a real RecyclerView in a 3-column grid whose item count the
 * test changes, counting onLoadMore calls through an anonymous subclass.
 */
package app.facelist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Load more: a page is asked for near the end of the grid, once per load. */
@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {
    /**
     * The adapter reads this each time, so changing it and notifying changes the grid's size.
     */
    private int items = 6;
    private int loads;

    @Test
    public void asksOncePerLoadAndStartsOverWhenTheListShrinks() {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager layout = new GridLayoutManager(grid.getContext(), 3);
        grid.setLayoutManager(layout);
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        EndlessScrollListener listener = new EndlessScrollListener(layout) {
            @Override
            public void onLoadMore() {
                loads++;
            }
        };
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // At 300 px wide, 100 px cells give three per row. Six items make two rows, all inside the
        // 1000 px height, so the last item is visible and a load is due.
        grid.layout(0, 0, 300, 1000);

        listener.onScrolled(grid, 0, 10);
        assertEquals(1, loads);
        assertEquals(1, listener.currentPage);
        // The count is still 6, so the listener keeps waiting for the page it asked for.
        listener.onScrolled(grid, 0, 10);
        assertEquals("no second request while the page loads", 1, loads);

        items = 12;
        grid.getAdapter().notifyDataSetChanged();
        // Laying out again lets the layout manager see the new items. The 12 items fill four rows
        // that are all visible, and the grown total ends the wait, so a new load is asked for.
        grid.layout(0, 0, 300, 1000);
        listener.onScrolled(grid, 0, 10);
        assertEquals(2, loads);

        items = 3;
        grid.getAdapter().notifyDataSetChanged();
        grid.layout(0, 0, 300, 1000);
        // 3 is below the previous total of 12, so the listener resets its page to 0 and remembers
        // 3.
        listener.onScrolled(grid, 0, 10);
        assertEquals("a shrunk list starts paging over", 0, listener.currentPage);
        assertEquals(3, listener.previousTotalItemCount);
    }
}
