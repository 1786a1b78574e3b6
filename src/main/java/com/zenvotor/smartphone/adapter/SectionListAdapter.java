package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvotor.smartphone.bean.ClickedListItem;
import com.zenvotor.smartphone.bean.CloudPartInfoFileEx;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.util.Utils;
import com.videogo.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the recordings of a StandardArrayAdapter for a PinnedHeaderListView, grouped by the hour
 * they start in: a header row "HH:00" before the first recording of each hour, then one row per
 * recording with its start and end time. The header of the hour at the top stays pinned. A tap on
 * a recording goes to the OnHikItemClickListener; the recording chosen with setSelection is
 * highlighted.
 */
public class SectionListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FILE = 1;
    private static final String TAG_HEADER_TEXT = "section";

    private final Context context;
    private final StandardArrayAdapter filesAdapter;
    /**
     * The shown rows: a String for a header row, a CloudPartInfoFileEx for a recording.
     */
    private final List<Object> rows = new ArrayList<>();
    private int selectedFilePosition = -1;
    private OnHikItemClickListener onHikItemClickListener;

    public SectionListAdapter(Context context, LayoutInflater inflater, StandardArrayAdapter filesAdapter, String deviceSerial) {
        this.context = context;
        this.filesAdapter = filesAdapter;
        filesAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildRows();
                notifyDataSetChanged();
            }
        });
        buildRows();
    }

    public void setOnHikItemClickListener(OnHikItemClickListener onHikItemClickListener) {
        this.onHikItemClickListener = onHikItemClickListener;
    }

    /**
     * Highlights the recording whose position (CloudPartInfoFile.getPosition) is given.
     */
    public void setSelection(int filePosition) {
        selectedFilePosition = filePosition;
        notifyDataSetChanged();
    }

    private void buildRows() {
        rows.clear();
        String lastHour = null;
        for (int i = 0; i < filesAdapter.getCount(); i++) {
            CloudPartInfoFileEx file = filesAdapter.getItem(i);
            String hour = hourOf(file);
            if (!hour.equals(lastHour)) {
                rows.add(hour);
                lastHour = hour;
            }
            rows.add(file);
        }
    }

    /**
     * "HH:00" of the start time, which is 14 digits: yyyyMMddHHmmss.
     */
    static String hourOf(CloudPartInfoFile file) {
        return file.getStartTime().substring(8, 10) + ":00";
    }

    private static String timeOf(String time14) {
        return time14.substring(8, 10) + ":" + time14.substring(10, 12) + ":" + time14.substring(12, 14);
    }

    /**
     * The header of the section the row at position belongs to.
     */
    private String sectionOf(int position) {
        for (int i = position; i >= 0; i--) {
            if (rows.get(i) instanceof String) {
                return (String) rows.get(i);
            }
        }
        return "";
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_HEADER : TYPE_FILE;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_FILE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        Object row = rows.get(position);
        if (row instanceof String) {
            textView.setText((String) row);
            textView.setTextColor(Color.GRAY);
            textView.setOnClickListener(null);
            textView.setClickable(false);
            return textView;
        }
        final CloudPartInfoFileEx file = (CloudPartInfoFileEx) row;
        textView.setText(timeOf(file.getStartTime()) + " - " + timeOf(file.getEndTime()));
        textView.setTextColor(file.getPosition() == selectedFilePosition ? Color.rgb(0x3d, 0x9b, 0xff) : Color.BLACK);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHikItemClickListener != null) {
                    long begin = Utils.convert14Calender(file.getStartTime()).getTimeInMillis();
                    long end = Utils.convert14Calender(file.getEndTime()).getTimeInMillis();
                    // Type 1 marks a recording on the device, 0 one in the cloud.
                    ClickedListItem item = new ClickedListItem(position, file.isCloud() ? 0 : 1, begin, end, null);
                    onHikItemClickListener.onHikItemClickListener(file, item);
                }
            }
        });
        return textView;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || rows.isEmpty()) {
            return PINNED_HEADER_GONE;
        }
        if (position + 1 < rows.size() && rows.get(position + 1) instanceof String) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView title;
        if (header instanceof TextView) {
            title = (TextView) header;
        } else {
            // The header layout is a plain container; its text view is added the first time.
            title = header.findViewWithTag(TAG_HEADER_TEXT);
            if (title == null) {
                title = new TextView(context);
                title.setTag(TAG_HEADER_TEXT);
                ((ViewGroup) header).addView(title);
            }
        }
        title.setText(sectionOf(position));
        header.setAlpha(alpha / 255f);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    /**
     * Told when a recording of the list is tapped (with its row), and when more rows are asked
     * for or not.
     */
    public interface OnHikItemClickListener {
        void onHikItemClickListener(CloudPartInfoFile fileEx, ClickedListItem item);

        void onHikMoreClickListener(boolean isnotshow);
    }
}
