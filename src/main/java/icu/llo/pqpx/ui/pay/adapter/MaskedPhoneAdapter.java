/*
 * Feeds a RecyclerView with a practically endless list of rows. Each row pairs a user nickname
 * from vips with a randomly built phone string. Positions wrap around the vips list by modulo, and
 * the phone text is rebuilt on every bind, so a row scrolled back into view shows a new number.
 */
package icu.llo.pqpx.ui.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.model.UserVip;

import java.util.List;

public class MaskedPhoneAdapter extends RecyclerView.Adapter {

    /**
     * Three-digit prefixes from which buildMaskedPhone picks one at random for the start of the
     * string.
     */
    private static String[] PHONE_PREFIXES = "134,135,136,137,138,139,150,151,152,157,158,159,130,131,132,155,156,133,153".split(",");
    private List<UserVip> vips;
    private int mode;
    private Context context;
    /**
     * Holds the position most recently bound.
     */
    private int lastPosition;

    public MaskedPhoneAdapter(List<UserVip> vips, int mode) {
        this.vips = vips;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE rows let the list scroll almost without end; bindHolder maps each
        // position back into vips.
        return Integer.MAX_VALUE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhoneViewHolder) holder, position);
    }

    public PhoneViewHolder createHolder(ViewGroup parent, int viewType) {
        // The parent's context is kept here and read in bindHolder, so binding relies on
        // RecyclerView creating a holder before it binds one.
        context = parent.getContext();
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_present_phone, parent, false);

        return new PhoneViewHolder(root);
    }

    public void bindHolder(PhoneViewHolder holder, int position) {
        // An empty vips list skips binding entirely, which also avoids a modulo by zero; with 5
        // vips, position 12 shows vip index 2.
        if (!vips.isEmpty()) {
            lastPosition = position;
            UserVip vip = vips.get(position % vips.size());
            holder.content.setText(buildMaskedPhone() + context.getString(R.string.get_charge));
            // Mode 1 switches the content text to white; other modes keep the layout's colour.
            if (mode == 1) {
                holder.content.setTextColor(context.getResources().getColor(R.color.white));
            }
            holder.title.setText("[" + vip.getNickName() + "]");
        }
    }

    private String buildMaskedPhone() {
        int index = randomInt(0, PHONE_PREFIXES.length - 1);

        // randomInt(1, 9100) + 10000 lies between 10001 and 19100, and substring(1) drops the
        // leading 1 to leave four zero-padded digits, e.g. 42 becomes "0042", giving
        // "138****0042".
        return PHONE_PREFIXES[index] + "****" + String.valueOf(randomInt(1, 9100) + 10000).substring(1);
    }

    public static int randomInt(int min, int max) {
        // Scales Math.random to the width max - min + 1 and truncates, so both bounds are
        // reachable: randomInt(0, 18) returns 0 to 18.
        return (int) (Math.random() * (max - min + 1) + min);
    }

    public class PhoneViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView content;

        public PhoneViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
