/*
 * Shows a dialog that lists radio stations, either as one flat list or grouped under team headers,
 * and reports the tapped station and its team to a StationSelectionListener. Callers must call
 * showStations or showTeams before the dialog is created, because onCreateDialog builds the
 * adapter from the lists, listener and preferences those methods store. Only station rows respond
 * to taps: a tap notifies the listener and dismisses the dialog.
 */
package app.standings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.binding.ListBinding;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;

import java.util.List;

public class TeamPickerDialog extends DialogFragment implements AdapterView.OnItemClickListener {
    public interface StationSelectionListener {
        public void onStationPicked(Team team, RadioStation station);
    }

    ListBinding binding;
    ListView stationList;
    private TeamStationAdapter adapter;

    private List teams;
    private List stations;
    private List teamStations;

    private StationSelectionListener selectionListener;

    private AppPreferences prefs;

    /**
     * Team mode is used whenever either teams or teamStations is set. The flat station list is
     * used only when both are null, and with nothing set the list stays empty.
     */
    private void setupList() {
        adapter = new TeamStationAdapter(getActivity(), prefs);
        stationList.setAdapter(adapter);
        stationList.setOnItemClickListener(this);
        if (teams != null || teamStations != null) {
            adapter.setTeams(teams, teamStations);
        } else if (stations != null) {
            adapter.setRadioStations(stations);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LinearLayout view = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.list_dialog, null, false);
        builder.setView(view);

        binding = ListBinding.bind(view);

        stationList = binding.listView;

        // With a null click listener, the Close button only gets AlertDialog's default dismissal.
        builder.setPositiveButton(getActivity().getResources().getString(R.string.close), null);

        setupList();

        return builder.create();
    }

    public void showStations(List stations, StationSelectionListener listener, AppPreferences sharedPrefs) {
        this.stations = stations;
        // The team lists are cleared so that setupList chooses the flat mode.
        teams = teamStations = null;
        selectionListener = listener;
        prefs = sharedPrefs;
    }

    public void showTeams(List teams, List stations, StationSelectionListener listener, AppPreferences sharedPrefs) {
        this.teams = teams;
        this.stations = null;
        // Here the stations argument becomes the adapter's top stations, listed above the team
        // groups, and the flat list is cleared.
        teamStations = stations;
        selectionListener = listener;
        prefs = sharedPrefs;
    }

    // AdapterView.OnItemClickListener

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on team headers are ignored. The team passed along is the nearest team header above
        // the row, which is null in flat mode and for top stations.
        Object item = adapter.getItem(position);
        if (item instanceof RadioStation) {
            if (selectionListener != null)
                selectionListener.onStationPicked(adapter.getTeamAt(position), (RadioStation)item);
            dismiss();
       }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
