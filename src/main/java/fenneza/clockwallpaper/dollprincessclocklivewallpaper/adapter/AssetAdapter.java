/*
 * Lists image file names from one asset folder in a RecyclerView and decodes each file into a
 * bitmap as its row is bound. A tap passes the row's name to the subclass's select and then calls
 * goBack on the preview activity. Subclasses supply only the folder, through the constructor, and
 * select. setItems replaces the whole list and redraws every row.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.R;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity.PreviewActivity;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.AppUtils;

/**
 * Shows the images of one asset folder; a tap stores the chosen name and closes the picker. The
 * pickers differ only in their folder and in what select stores.
 */
abstract class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.ItemHolder> {
    private final PreviewActivity activity;
    private final String folder;
    /**
     * Starts as an empty list, so getItemCount is 0 until setItems is called.
     */
    private ArrayList<String> items = new ArrayList<>();

    AssetAdapter(PreviewActivity activity, String folder) {
        this.activity = activity;
        this.folder = folder;
    }

    abstract void select(String name);

    // Null, as an empty folder gives, shows nothing.
    public void setItems(ArrayList<String> items) {
        this.items = items != null ? items : new ArrayList<String>();
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asset, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // name is final, so the listener keeps this row's value. Rebinding a recycled holder sets
        // a new listener over the old one.
        final String name = items.get(position);
        ((ImageView) holder.itemView).setImageBitmap(AppUtils.loadAsset(activity, folder + "/" + name));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(name);
                // select runs before goBack, so the choice is stored before the picker closes.
                activity.goBack();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
