package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zenvotor.smartphone.bean.CloudPartInfoFileEx;

import java.util.List;

/**
 * The recordings of the playback list. SectionListAdapter draws them; this adapter holds them in
 * the list given to the constructor, which clear and addLocalFileExAll change in place.
 */
public class StandardArrayAdapter extends ArrayAdapter<CloudPartInfoFileEx> {
    private final List<CloudPartInfoFileEx> cloudFileEx;
    private ArrayAdapterChangeListener adapterChangeListener;

    public StandardArrayAdapter(Context context, int resource, List<CloudPartInfoFileEx> objects) {
        super(context, resource, objects);
        this.cloudFileEx = objects;
    }

    public void addLocalFileExAll(List<CloudPartInfoFileEx> files) {
        addAll(files);
    }

    public List<CloudPartInfoFileEx> getCloudFileEx() {
        return cloudFileEx;
    }

    public void setAdapterChangeListener(ArrayAdapterChangeListener adapterChangeListener) {
        this.adapterChangeListener = adapterChangeListener;
    }

    /**
     * Told about changes of the list: how many entries are selected, and whether deleting cloud
     * files worked.
     */
    public interface ArrayAdapterChangeListener {
        void onSelectedChangeListener(int count);

        void onDeleteCloudFileCompleteListener(boolean deleteSuc);
    }
}
