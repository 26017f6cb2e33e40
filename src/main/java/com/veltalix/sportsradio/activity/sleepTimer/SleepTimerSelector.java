/*
 * Lets the user pick a sleep timer length from a single-choice list and returns it to the caller.
 * The current value arrives as a seconds string in the "seconds" intent extra, is mapped to a list
 * row, and that row is checked. A tap maps the checked row back to seconds, sets result code 1001
 * with that string in the extra, or with no extra for Off, and finishes. Rows 1 to 7 line up
 * across secondsToIndex, indexToSeconds and the timers list.
 */
package com.veltalix.sportsradio.activity.sleepTimer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.activity.BaseActivity;
import app.binding.ListContentBinding;

public class SleepTimerSelector extends BaseActivity {
    private List timers;
    ListContentBinding binding;

    /**
     * Maps a stored seconds string to its list row, e.g. "1800" gives row 3; blank or unlisted
     * values give row 0, the Off entry, and a non-numeric string makes parseInt throw
     * NumberFormatException.
     */
    private int secondsToIndex(String seconds) {
        if (StringUtils.isBlank(seconds))
            return 0;

        switch(Integer.parseInt(seconds)) {
            case 900:
                return 1;
            case 1200:
                return 2;
            case 1800:
                return 3;
            case 2700:
                return 4;
            case 3600:
                return 5;
            case 5400:
                return 6;
            case 7200:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Inverse of secondsToIndex: row 4 gives "2700", while row 0 and any row outside 1 to 7 give
     * null.
     */
    private String indexToSeconds(int index) {
        switch (index) {
            case 1:
                return "900";
            case 2:
                return "1200";
            case 3:
                return "1800";
            case 4:
                return "2700";
            case 5:
                return "3600";
            case 6:
                return "5400";
            case 7:
                return "7200";
            default:
                return null;
        }
    }

    private void onTimerChosen(AdapterView parent, View view, int position, long id) {
        // Reads the checked row, not the clicked position; in single-choice mode the list marks
        // the tapped row as checked before this listener runs.
        if (this.binding.listView.getCheckedItemCount() > 0) {
            String seconds = indexToSeconds(binding.listView.getCheckedItemPosition());
            Intent resultData = new Intent();
            // No extra means the timer is turned off
            if (seconds != null) {
                resultData.putExtra("seconds", seconds);
            }

            setResult(1001, resultData);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListContentBinding.inflate(getLayoutInflater());

        View view = binding.getRootView();
        setContentView(view);

        // Row order here matches the index tables above; row 0 is the Off option with null fields.
        timers = new ArrayList();
        timers.add(new SleepTimerOption());
        timers.add(new SleepTimerOption(900, 15));
        timers.add(new SleepTimerOption(1200, 20));
        timers.add(new SleepTimerOption(1800, 30));
        timers.add(new SleepTimerOption(2700, 45));
        timers.add(new SleepTimerOption(3600, 60));
        timers.add(new SleepTimerOption(5400, 90));
        timers.add(new SleepTimerOption(7200, 120));

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_checked, timers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                // Runs each time a row is built or recycled, so every row gets the sleep timer
                // text colour.
                textView.setTextColor(SleepTimerSelector.this.getResources().getColor(R.color.sleep_timer_text));
                return view;
            }
        };
        binding.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.listView.setAdapter(adapter);
        // A missing extra yields null, which isBlank treats as blank, so the Off row is checked.
        binding.listView.setItemChecked(secondsToIndex(this.getIntent().getStringExtra("seconds")), true);
        binding.listView.setOnItemClickListener((parent, view1, position, id) -> onTimerChosen(parent, view1, position, id));
    }
}
