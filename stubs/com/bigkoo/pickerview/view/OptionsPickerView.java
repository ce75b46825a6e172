// Stand-in for Android-PickerView (not served here).
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private int selected1;
    private int selected2;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    /**
     * Lists the options in two tappable columns inside an AlertDialog instead of the library's
     * scrolling wheels, and always reports 0 as the third index.
     */
    public void show() {
        final LinearLayout content = new LinearLayout(builder.context);
        final ListView list1 = column(content);
        final ListView list2 = column(content);
        fill(list1, options1Items, selected1);
        fill(list2, cities(), selected2);
        list1.setOnItemClickListener((parent, view, position, id) -> {
            selected1 = position;
            selected2 = 0;
            fill(list1, options1Items, selected1);
            fill(list2, cities(), selected2);
        });
        list2.setOnItemClickListener((parent, view, position, id) -> {
            selected2 = position;
            fill(list2, cities(), selected2);
        });
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.titleText)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> builder.listener.onOptionsSelect(selected1, selected2, 0, content))
                .show();
    }

    private List<T> cities() {
        return selected1 < options2Items.size() ? options2Items.get(selected1) : new ArrayList<T>();
    }

    private ListView column(LinearLayout content) {
        ListView list = new ListView(builder.context);
        list.setDivider(new ColorDrawable(builder.dividerColor));
        list.setDividerHeight(1);
        content.addView(list, new LinearLayout.LayoutParams(0, builder.context.getResources().getDisplayMetrics().heightPixels / 3, 1));
        return list;
    }

    private void fill(ListView list, List<?> items, final int selected) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        list.setAdapter(new ArrayAdapter<String>(builder.context, android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = (TextView) super.getView(position, convertView, parent);
                text.setTextSize(builder.contentTextSize);
                text.setTextColor(position == selected ? builder.textColorCenter : Color.GRAY);
                return text;
            }
        });
        list.setSelection(selected);
    }
}
