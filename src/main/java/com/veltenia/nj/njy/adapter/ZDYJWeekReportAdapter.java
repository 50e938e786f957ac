/*
 * Binds ReportWeek items to item_report rows, showing the title, release time and summary, with
 * context and list held by ListBaseAdapter.
 */
package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.ReportWeek;

import java.util.List;

/**
 * Report and brief rows: title, release date and the report's headline.
 */
public class ZDYJWeekReportAdapter extends ListBaseAdapter<ReportWeek> {

    public ZDYJWeekReportAdapter(Context context, List<ReportWeek> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView has no row to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report, parent, false);
        }
        // No holder is cached, so each bind runs three findViewById lookups. All three texts are
        // rewritten, so a recycled row keeps no stale content.
        ReportWeek report = list.get(position);
        ((TextView) convertView.findViewById(R.id.reportTitle)).setText(report.getTitle());
        ((TextView) convertView.findViewById(R.id.reportTime)).setText(report.getReleaseTime());
        ((TextView) convertView.findViewById(R.id.reportSummary)).setText(report.getSummary());
        return convertView;
    }
}
