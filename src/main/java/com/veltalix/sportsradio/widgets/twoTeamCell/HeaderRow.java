/*
 * The header row of a score table: a status cell plus a line of column labels for periods and
 * totals. setStatusText fills the status cell from the event's status text or, failing that, its
 * start time. setPeriods labels one cell per period from startIdx, shows or hides the trailing
 * total cells, and hides the unused period cells. Every visible label gets a text size fitted to
 * the column width by LayoutSizeUtils.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import util.LayoutSizeUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.StatsRowBinding;

import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.json.objects.Period;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class HeaderRow extends LinearLayout {

    StatsRowBinding binding;

    List<TextView>  cellViews;


    public HeaderRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context) {
        binding = StatsRowBinding.inflate(LayoutInflater.from(context), this, true);

        // Order matters: setPeriods and setStatusCells treat the last three entries (cellValue13,
        // cellValue3, cellValue2) as the total cells and the first nine as period cells.
        cellViews = Arrays.asList(
                binding.cellValue4,
                binding.cellValue5,
                binding.cellValue6,
                binding.cellValue7,
                binding.cellValue8,
                binding.cellValue9,
                binding.cellValue10,
                binding.cellValue11,
                binding.cellValue12,
                binding.cellValue13,

                binding.cellValue3,
                binding.cellValue2
        );
    }

    /**
     * Hidden cells only get their visibility changed; size, params and text are applied to visible
     * cells alone. A null layoutParams leaves the current params in place.
     */
    private void setCellText(Context context, TextView cellView, String text, int visibility, LinearLayout.LayoutParams layoutParams, int width) {
        int newSize;

        cellView.setVisibility(visibility);
        if (visibility == VISIBLE) {
            newSize = LayoutSizeUtils.getFittingTextSize(width, text, context);
            // The sizes are compared after rounding, so an unchanged size is not set again.
            if (Math.round(cellView.getTextSize()) != newSize) {
                cellView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
            }
            if (layoutParams != null)
                cellView.setLayoutParams(layoutParams);
            cellView.setText(text);
        }
    }

    private void setStatusCells(Context context, Event event, int width, LinearLayout.LayoutParams params) {
        // Cell type 2 gets three total labels, R, H and E; any other type gets only T, with H and
        // E hidden.
        boolean isBaseball = event.getCellTypeId() == 2;

        for (int i = cellViews.size() - 3; i < cellViews.size(); i++) {
            // Maps i to its position among the three total cells: 0, 1 or 2.
            switch (i - (cellViews.size() - 3)) {
                case 0:
                    setCellText(context, cellViews.get(i), isBaseball ? "R" : "T", View.VISIBLE, params, width);
                    break;
                case 1:
                    setCellText(context, cellViews.get(i), "H", isBaseball ? View.VISIBLE : View.GONE, params, width);
                    break;
                case 2:
                    setCellText(context, cellViews.get(i), "E", isBaseball ? View.VISIBLE : View.GONE, params, width);
                    break;
            }
        }
    }

    public void setStatusText(Event event, boolean isAggregatedEvent) {
        String statusText = "";

        if (isAggregatedEvent) {
            // An aggregated event shows statusText1, followed by a space and statusText2 when that
            // is present.
            statusText = event.getStatusText1() + (event.getStatusText2() != null ? " " + event.getStatusText2() : "");
            binding.cellValue1.setText(statusText);
        } else {
            if (event.getStatusText1() == null) {
                // Without a status text, the start time is shown in the event's time format.
                // getStartDatetime is in seconds, hence the factor 1000 for Date's milliseconds.
                SimpleDateFormat dateFormat = new SimpleDateFormat(event.getTimeFormat());
                binding.cellValue1.setText(dateFormat.format(new Date(event.getStartDatetime() * 1000L)));
            } else {
                binding.cellValue1.setText(event.getStatusText1());
            }
        }
    }

    public void setPeriods(Context context, Event event, int startIdx, int columnCount, boolean showBaseballCells) {
        LinearLayout.LayoutParams params = null;
        int fixedWidth = 0;

        // columnCount is the number of score columns; the cells get TeamRow's score cell width for
        // it. When it is 0 or less, the cells keep their widths and the fitting width passed on is 0.
        if (columnCount > 0) {
            fixedWidth = LayoutSizeUtils.columnWidth(context, columnCount);
            // New params are built only when the width differs from the first cell's. Otherwise
            // params stays null and the cells keep their own.
            if (fixedWidth != cellViews.get(0).getLayoutParams().width) {
                params = new LinearLayout.LayoutParams(fixedWidth, cellViews.get(0).getLayoutParams().height);
            }
        }

        // Set periods
        int idx = 0;
        // Period i goes into cell i - startIdx, so with 12 periods and startIdx 3, cells 0 to 8
        // get periods 3 to 11.
        for (int i = startIdx; i < event.getPeriodsList().size(); i++) {
            Period period = (Period) event.getPeriodsList().get(i);
            setCellText(context, cellViews.get(idx), period.getName(), View.VISIBLE, params, fixedWidth);
            idx++;
        }
        if (showBaseballCells) {
            setStatusCells(context, event, fixedWidth, params);
        } else {
            // Without the total cells, all three are collapsed.
            for (int i = cellViews.size() - 3; i < cellViews.size(); i++) {
                cellViews.get(i).setVisibility(View.GONE);
            }
        }

        // Hide the remaining unused period cells
        for (int i = idx; i < cellViews.size() - 3; i++) {
            // Cells from idx up to the first total cell are hidden; with 5 periods shown, these
            // are cells 5 to 8.
            setCellText(context, cellViews.get(i), null, View.GONE, null, fixedWidth);
        }
    }

    /**
     * This overload takes a boolean and collapses only the inner content layout, not the row
     * itself.
     */
    public void setVisibility(boolean visible) {
        binding.contentLayout.setVisibility(visible ? VISIBLE : GONE);
    }
}
