/*
 * Shows SystemModel titles in a RecyclerView, each row with a delete button. A tap on it removes
 * that entry from the list given to the constructor, which is the caller's own list, so the
 * removal is visible there too. Every row is then redrawn.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;

import java.util.ArrayList;
import java.util.List;

public class AddListAdapter extends RecyclerView.Adapter<AddListAdapter.RecVH> {

    private List<SystemModel> list = new ArrayList<>();

    private Context context;

    public AddListAdapter(Context context, List<SystemModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_addlist,viewGroup,false);
        return new RecVH(view);
    }

    @Override
    public void onBindViewHolder(RecVH holder, final int position) {

        holder.tv_title.setText(list.get(position).getTitle());

        // The listener captures the position from this bind, which is why a full refresh follows
        // each removal.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The removal is done by object, so if several entries are equal under equals, the
                // first of them is removed.
                list.remove((list.get(position)));
                // A full refresh rebinds every row, giving each delete listener its shifted
                // position.
                AddListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecVH extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView iv_delete;

        public RecVH(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
