/*
 * Binds one colour entry in a list: shows its name, fills a swatch with its colour, and reports
 * taps on the content holder as a selection and an item click. The label, swatch and option icon
 * may be absent from the layout and are null-checked; the content holder is not.
 */
package ly.img.android.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import ly.img.android.R;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.ui.adapter.DataSourceListAdapter;

public class ColorViewHolder extends DataSourceListAdapter.DataSourceViewHolder<AbstractConfig.BindData> implements View.OnClickListener {

    @Nullable
    private final TextView textView;
    @Nullable
    private final View colorView;
    @Nullable
    private final View itemOptionIcon;
    public final View contentHolder;

    public ColorViewHolder(@NonNull View view) {
        super(view);
        textView = view.findViewById(R.id.label);
        colorView = view.findViewById(R.id.colorView);
        contentHolder = view.findViewById(R.id.contentHolder);
        itemOptionIcon = view.findViewById(R.id.itemOptionIcon);

        // The content holder, not the whole item view, is the click target.
        contentHolder.setOnClickListener(this);
    }

    @Override
    public void setSelectedState(boolean isActive) {
        if (itemOptionIcon != null) {
            // Hidden through alpha rather than visibility, so the icon keeps its layout space.
            itemOptionIcon.setAlpha(isActive ? 1 : 0);
        }
        contentHolder.setSelected(isActive);
    }

    @Override
    public void onClick(View v) {
        // Selection is dispatched before the item click callback.
        dispatchSelection();
        dispatchOnItemClick();
    }

    @Override
    protected void bind(@NonNull AbstractConfig.BindData bindData) {
        if (textView != null) {
            textView.setText(bindData.data.getName());
        }

        if (colorView != null) {
            // Any data bound to a view with a swatch must implement ColorConfigInterface, or this
            // cast throws ClassCastException.
            ColorConfigInterface colorConfigInterface = (ColorConfigInterface) bindData.data;
            colorView.setBackgroundColor(colorConfigInterface.getColor());
        }
    }
}
