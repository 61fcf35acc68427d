/*
 * Binds each chart group to a page holding a pie chart, turning the group's labelled string values
 * into slices whose labels show as percentages of the group total. Values pass through a HashMap
 * keyed by label, so slice order follows the map rather than the input list. Binding the
 * second-to-last page posts a runnable to the pager that appends the whole list to itself and
 * refreshes it, so the page count doubles each time that position is reached.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.model.ChartEntry;
import app.model.ChartGroup;

public class DashboardChartAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ChartGroup> items;
    public ViewPager2 pager;

    public DashboardChartAdapter(List<ChartGroup> items, ViewPager2 pager, Context context) {
        this.items = items;
        this.pager = pager;
        this.context = context;
    }

    @Override public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.chart_dash_recycler_adapter,parent,false);
        return new ChartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChartViewHolder h = (ChartViewHolder) holder;

        h.serviceName.setText(items.get(position).name);
        ArrayList<PieEntry> dataEntries = new ArrayList<>();
        HashMap<String,Integer> hashMap = new HashMap<>();
        int intValue;
        ArrayList<ChartEntry> entryList = items.get(position).entries;

        for(int i=0;i<entryList.size();i++){
            // Values are parsed as doubles and truncated, so "12.9" becomes 12, and text that is
            // not a number throws NumberFormatException here. A repeated label overwrites the
            // earlier value.
            intValue=(int)Double.parseDouble(entryList.get(i).value);
            hashMap.put(entryList.get(i).label,intValue);
        }

        int[] colorsTitles = context.getResources().getIntArray(R.array.pieChartColorArray);
        // Takes one colour per distinct label from the start of the resource array; if there are
        // more labels than colours, copyOfRange fills the extra entries with 0.
        int[] chartColors = Arrays.copyOfRange(colorsTitles, 0, hashMap.size());
        ArrayList<Integer> colors = new ArrayList<>();

        for (int color : chartColors) {
            colors.add(color);
        }

        for (String value : hashMap.keySet()) {
            dataEntries.add(new PieEntry(hashMap.get(value).floatValue(),value));
        }

        PieDataSet dataSet = new PieDataSet(dataEntries, "type");
        dataSet.setValueTextSize(12f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // With percent values on, each slice shows its share of the sum, so values 30 and 10
        // display as 75% and 25%.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextColor(Color.WHITE);
        data.setDrawValues(true);

        h.chart.setUsePercentValues(true);
        h.chart.getDescription().setEnabled(false);
        h.chart.setDrawSliceText(false);
        h.chart.setRotationEnabled(false);
        h.chart.getLegend().setWordWrapEnabled(true);
        h.chart.setData(data);
        h.chart.invalidate();

        // The runnable is posted rather than run inline, so the list is not changed and notified
        // while this bind is still in progress.
        if(position == items.size()-2){
            pager.post(notifyRunnable);
        }
    }

    public class ChartViewHolder extends RecyclerView.ViewHolder{

        public MaterialTextView serviceName;
        public PieChart chart;

        public ChartViewHolder(@NonNull View itemView) {
            super(itemView);
            chart = itemView.findViewById(R.id.pcDashboardUserTransactionChart);
            serviceName = itemView.findViewById(R.id.tvDashboardUserTransactionServiceName);
        }
    }

    public Runnable notifyRunnable = new Runnable() {
        @Override public void run() {
            // With 3 groups the list becomes 6, and the new second-to-last position is 4, so the
            // next doubling happens when that page is bound.
            items.addAll(items);
            notifyDataSetChanged();
        }
    };
}
