package ly.img.android.ui.adapter;

import android.view.View;

// Only what ColorViewHolder needs to compile: the colour list is not in this slice.
public class DataSourceListAdapter {
    /**
     * Subclasses implement bind and setSelectedState; the dispatch methods do nothing here.
     */
    public static abstract class DataSourceViewHolder<T> {
        public DataSourceViewHolder(View view) {
        }

        protected abstract void bind(T data);

        public abstract void setSelectedState(boolean selected);

        protected void dispatchSelection() {
        }

        protected void dispatchOnItemClick() {
        }
    }
}
