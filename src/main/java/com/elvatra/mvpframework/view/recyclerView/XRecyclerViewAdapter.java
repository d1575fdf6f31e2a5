/*
 * Multi-type adapter that lays items out in consecutive blocks: all items of type 0, then type 1,
 * and so on, each block backed by its own list. Positions map to blocks through the running totals
 * from countBefore. A type shows only once its holder is registered, and every change calls
 * notifyDataSetChanged.
 */
package com.elvatra.mvpframework.view.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表适配器：bindHolder按注册顺序给出类型0、1、2…，各类型的数据依类型顺序排列
 */
public class XRecyclerViewAdapter extends RecyclerView.Adapter<XViewHolder> {

    private final List<IViewHolder> holders = new ArrayList<>();
    private final List<List> datas = new ArrayList<>();

    public void bindHolder(IViewHolder holder) {
        holders.add(holder);
        notifyDataSetChanged();
    }

    public void setData(int type, List data) {
        // Copies first so that clearing the block cannot empty the caller's list when the caller
        // passed the list returned by getData.
        List copy = data == null ? null : new ArrayList(data);
        getData(type).clear();
        addDataAll(type, copy);
    }

    public void addDataAll(int type, List data) {
        if (data != null) {
            getData(type).addAll(data);
        }
        notifyDataSetChanged();
    }

    public List getData(int type) {
        // Grows the outer list with empty blocks up to the requested type, so getData(2) on an
        // empty adapter adds three lists.
        while (datas.size() <= type) {
            datas.add(new ArrayList());
        }
        return datas.get(type);
    }

    @Override
    public XViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IViewHolder holder = holders.get(viewType);
        holder.mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(holder.getLayout(), parent, false);
        return holder.create(view, this);
    }

    @Override
    public void onBindViewHolder(XViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Subtracting the earlier blocks' total gives the index inside the block: with blocks of
        // sizes 2 and 3, position 3 becomes index 1 of type 1.
        holder.bindData(datas.get(type).get(position - countBefore(type)));
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // With blocks of sizes 2 and 3, position 3 is not below countBefore(1) = 2, so type
        // becomes 1. It is below countBefore(2) = 5, so the loop stops.
        while (position >= countBefore(type + 1)) {
            type++;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return countBefore(holders.size());
    }

    /**
     * 类型type之前各类型的条目总数；只有已注册Holder的类型才显示
     */
    private int countBefore(int type) {
        int count = 0;
        for (int i = 0; i < type && i < datas.size() && i < holders.size(); i++) {
            count += datas.get(i).size();
        }
        return count;
    }
}
