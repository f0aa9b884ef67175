/*
 * Bottom-sheet body that lists selectable text items under an optional title, with a cancel row.
 * setItems supplies the items, the host BottomSheetDialog and a DialogInterface.OnClickListener;
 * tapping an item reports its position through that listener and usually dismisses the host, and
 * cancel always dismisses it. setItems must be called before any tap, because both click paths use
 * the stored dialog.
 */
package icu.llo.pqpx.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.ResourceHelper;
import icu.llo.pqpx.databinding.DialogSelectContentBinding;

import java.util.List;

public class DialogSelectContentView extends LinearLayout {


    public static class SelectItem {
        public SelectItem(String text) {
            this.text = text;
        }

        public String text;
        /**
         * The initializer runs before either constructor body, so the one-argument form keeps
         * colorPrimary and the two-argument form overwrites it.
         */
        public int color = ResourceHelper.getColor(R.color.colorPrimary);

        public SelectItem(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }

    /**
     * This is a raw adapter: convert casts each item to SelectItem, so the data list must hold
     * only SelectItems.
     */
    public static class SelectAdapter extends BaseQuickAdapter {

        @Override
        protected void convert(final BaseViewHolder helper, final Object item) {
            bindItem(helper, (SelectItem) item);
        }

        SelectAdapter() {
            super(R.layout.item_dialog);
        }

        protected void bindItem(BaseViewHolder holder, SelectItem item) {
            holder.setText(R.id.tv_item_value, item.text);
            holder.setTextColor(R.id.tv_item_value, item.color);
        }
    }

    public DialogSelectContentView(final Context context) {
        this(context, null);
    }

    public DialogSelectContentView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogSelectContentView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Data binding inflates and attaches the layout, and setupList needs binding to be set
        // first.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_content, this, true);
        setupList();
    }

    private void setupList() {
        adapter = new SelectAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));
        binding.tvCancel.setOnClickListener(v -> onCancelClick(v));
    }

    /**
     * With no listener set, a tap neither reports the item nor dismisses the sheet.
     */
    private void onItemClick(final BaseQuickAdapter quickAdapter, final View view, final int position) {
        if (itemClickListener != null) {
            itemClickListener.onClick(hostDialog, position);
            // An item whose text equals this literal keeps the sheet open after the callback;
            // every other item closes it.
            if (!"拍照".equals(((SelectItem) adapter.getItem(position)).text))
                hostDialog.dismiss();
        }
    }

    private void onCancelClick(final View v) {
        hostDialog.dismiss();
    }

    /**
     * A null or empty title hides the title view.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
            binding.tvTitle.setVisibility(VISIBLE);
        } else {
            binding.tvTitle.setVisibility(GONE);
        }
    }

    private SelectAdapter adapter;
    DialogSelectContentBinding binding;

    private BottomSheetDialog hostDialog;
    private DialogInterface.OnClickListener itemClickListener;

    public void setItems(final List<SelectItem> items, BottomSheetDialog hostDialog, DialogInterface.OnClickListener itemClickListener) {
        this.hostDialog = hostDialog;
        this.itemClickListener = itemClickListener;
        adapter.setNewData(items);
    }

}
