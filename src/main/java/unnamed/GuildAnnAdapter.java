/*
 * Binds announcements to RecyclerView rows inflated from item_revision_notice. Each row shows the
 * title and the posting day as yyyy-MM-dd, and a tap opens the announcement's url through
 * IntentRouter. setAnnDetails replaces the list and addAnnDetails appends to it. Neither notifies
 * the RecyclerView, so callers need a notify call after them.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.guild.GuildAnnDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the tribe's announcements: title and date; a tap opens the announcement's page.
 */
public class GuildAnnAdapter extends RecyclerView.Adapter<GuildAnnAdapter.Holder> {

    /**
     * Holds the row's title and time views, which are looked up once per row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.revision_notice_title);
            time = (TextView) view.findViewById(R.id.revision_notice_time);
        }
    }

    private final Context context;
    private final List<GuildAnnDetail> annDetails = new ArrayList<>();
    /**
     * The fixed pattern and Locale.CHINA make the date read the same whatever the device's locale
     * is.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public GuildAnnAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries; list must not be null, since addAll would throw.
     */
    public void setAnnDetails(List<GuildAnnDetail> list) {
        annDetails.clear();
        annDetails.addAll(list);
    }

    public void addAnnDetails(List<GuildAnnDetail> list) {
        annDetails.addAll(list);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_revision_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final GuildAnnDetail detail = annDetails.get(position);
        holder.title.setText(detail.getTitle());
        // getTime_subscribe gives seconds. Multiplying by 1000L gives milliseconds, and the long
        // literal keeps the product from overflowing int.
        holder.time.setText(format.format(new Date(detail.getTime_subscribe() * 1000L)));
        // detail is final, so the click opens the url of the row this holder was last bound to.
        holder.itemView.setOnClickListener(v -> IntentRouter.openWebPage(context, detail.getUrl()));
    }

    @Override
    public int getItemCount() {
        return annDetails.size();
    }
}
