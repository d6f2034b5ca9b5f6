/*
 * Binds SectionTitle items into RecyclerView rows: creating a row inflates the section title
 * layout, and binding only sets the title text on it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * Draws a section's title row.
 */
public class SectionTitleBinder extends ItemBinder<SectionTitle> {

    /**
     * The title's TextView is looked up once when the holder is made, so each bind reuses it.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_section_title);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_section_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, SectionTitle item) {
        ((Holder) holder).title.setText(item.title);
    }
}
