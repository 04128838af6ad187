package ly.img.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import ly.img.android.R;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.ui.viewholder.ColorViewHolder;

public class DataSourceListAdapter extends ArrayAdapter<AbstractConfig> {
    private AbstractConfig selection;
    private OnItemClickListener onItemClickListener;

    public DataSourceListAdapter(Context context, List<AbstractConfig> configs) {
        super(context, R.layout.imgly_list_item_color, configs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.imgly_list_item_color, parent, false);
            view.setTag(new ColorViewHolder(view));
        }
        DataSourceViewHolder<AbstractConfig.BindData> holder = (ColorViewHolder) view.getTag();
        holder.adapter = this;
        holder.config = getItem(position);
        holder.bind(new AbstractConfig.BindData(holder.config));
        holder.setSelectedState(holder.config == selection);
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(AbstractConfig config);
    }

    public static abstract class DataSourceViewHolder<T> {
        private DataSourceListAdapter adapter;
        private AbstractConfig config;

        public DataSourceViewHolder(View view) {
        }

        protected abstract void bind(T data);

        public abstract void setSelectedState(boolean selected);

        protected void dispatchSelection() {
            adapter.selection = config;
            adapter.notifyDataSetChanged();
        }

        protected void dispatchOnItemClick() {
            if (adapter.onItemClickListener != null) {
                adapter.onItemClickListener.onItemClick(config);
            }
        }
    }
}
