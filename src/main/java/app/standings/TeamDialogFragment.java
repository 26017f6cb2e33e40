/*
 * Builds a dialog where the user pins or follows up to two teams. Each toggle is saved at once,
 * and on OK the caller is told if anything differs from what the dialog opened with. setData must
 * supply the ids, teams and callback before onCreateDialog, which inflates the two-row layout,
 * wires the four buttons to onClick and calls updateViews. updateViews snapshots each team's
 * pinned and followed state and colors the rows. onClick flips values in teamPrefs through
 * ListSelectionUtil, and OK runs notifyIfChanged to compare the snapshot with the stored values.
 */
package app.standings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.binding.DualPanelBinding;
import app.util.ColorParser;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.constants.ListSelectionUtil;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.widgets.textview.AutoResizeTextView;

/**
 * Shows up to two teams, each with a pin toggle and a favorite toggle. The first team fills the
 * bottom row and the second team fills the top row. Every state is read from and written to
 * teamPrefs, scoped by leagueId and sportId.
 */
public class TeamDialogFragment extends DialogFragment implements
		View.OnClickListener {
	public interface Callback {
		/** Called after the dialog is confirmed if a team's pinned or favorite state changed. */
		void onFollowChanged();
	}

	private Team firstTeam;
	private Team secondTeam;
	/**
	 * Snapshot of the stored state taken by updateViews when the dialog is built; onClick never
	 * updates these fields, so notifyIfChanged can compare them with teamPrefs.
	 */
	private boolean firstPinned = false;
	private boolean firstFollowed = false;
	private boolean secondPinned = false;
	private boolean secondFollowed = false;
	private Integer sportId;
	private Integer leagueId;
	private Callback callback;
	private AppPreferences teamPrefs;
	DualPanelBinding binding;

	/** Notifies the callback if a team's pinned or favorite state differs from
	 *  what was rendered into the dialog. The teams are only checked when
	 *  a callback is set. */
	private void notifyIfChanged() {
		boolean changed = false;
		if (callback != null && firstTeam != null) {
			// Short-circuits, so once changed is true the remaining lookups are skipped. Example:
			// a team that opened unfollowed and was then followed and unfollowed again compares
			// equal and triggers nothing.
			changed = changed || firstFollowed != ListSelectionUtil.isFollowed(teamPrefs, firstTeam.getTeamId(), leagueId, sportId)
					|| firstPinned != ListSelectionUtil.isPinned(teamPrefs, firstTeam.getTeamId(), leagueId, sportId);
		}
		if (callback != null && secondTeam != null) {
			changed = changed || secondFollowed != ListSelectionUtil.isFollowed(teamPrefs, secondTeam.getTeamId(), leagueId, sportId)
					|| secondPinned != ListSelectionUtil.isPinned(teamPrefs, secondTeam.getTeamId(), leagueId, sportId);
		}
		if (changed) {
			callback.onFollowChanged();
		}
	}

	private void updateViews() {
		// A team without a team id counts as absent: its row is hidden and its snapshot stays
		// false.
		boolean hasFirstTeam = firstTeam != null && firstTeam.getTeamId() != null;
		boolean hasSecondTeam = secondTeam != null && secondTeam.getTeamId() != null;

		if (hasFirstTeam) {
			firstPinned = ListSelectionUtil.isPinned(teamPrefs, firstTeam.getTeamId(), leagueId, sportId);
			firstFollowed = ListSelectionUtil.isFollowed(teamPrefs, firstTeam.getTeamId(), leagueId, sportId);
		}

		if (hasSecondTeam) {
			secondPinned = ListSelectionUtil.isPinned(teamPrefs, secondTeam.getTeamId(), leagueId, sportId);
			secondFollowed = ListSelectionUtil.isFollowed(teamPrefs, secondTeam.getTeamId(), leagueId, sportId);
		}

		// Hidden rows use GONE rather than staying empty, so the dialog shows a single row when
		// only one team is set.
		setRowVisibility(hasFirstTeam, binding.bottomLeftPanel, binding.bottomRightPanel);
		setRowVisibility(hasSecondTeam, binding.topLeftPanel, binding.topRightPanel);

		if (hasFirstTeam) {
			bindTeam(firstTeam, binding.bottomLeftPanel, binding.bottomTeamName, binding.bottomLeftButton, binding.bottomRightButton);
		}

		if (hasSecondTeam) {
			bindTeam(secondTeam, binding.topLeftPanel, binding.topTeamName, binding.leftButton, binding.rightButton);
		}
	}

	/**
	 * Only the OK button calls this. Dismissing the dialog any other way skips the check, while
	 * the toggles made so far are already saved in teamPrefs.
	 */
	private void onDialogOk(@NonNull DialogInterface dialog, int which) {
		notifyIfChanged();
	}

	private void bindTeam(Team team, RelativeLayout row, AutoResizeTextView name, ImageButton pinButton,
			ImageButton followButton) {

		// Defaults used when a color is missing or malformed: a white row with black text and
		// icons.
		int teamPrimaryColor = Color.WHITE;
		int teamSecondaryColor = Color.BLACK;

		if (team.getColor() != null) {
			String[] pieces = team.getColor().split(",");
			// Only a string with exactly four comma-separated parts is parsed; for example
			// "10,20,30,40" splits into four pieces and is used, while "10,20,30" gives three and
			// keeps the default.
			if (pieces.length == 4) {
				teamPrimaryColor = ColorParser.parse(pieces);
			}
		}

		if (team.getSecondColor() != null) {
			String[] pieces = team.getSecondColor().split(",");
			if (pieces.length == 4) {
				teamSecondaryColor = ColorParser.parse(pieces);
			}
		}

		row.setBackgroundColor(teamPrimaryColor);
		name.setTextColor(teamSecondaryColor);
		name.setText(team.getName());

		boolean hasTeamId = team.getTeamId() != null;
		// Following also needs canFollow to equal "Y" ignoring case, so "y" counts, while "N" or
		// null hides the follow button.
		boolean canFollow = hasTeamId && "Y".equalsIgnoreCase(team.getCanFollow());

		pinButton.setVisibility(hasTeamId ? View.VISIBLE : View.GONE);
		followButton.setVisibility(canFollow ? View.VISIBLE : View.GONE);

		// Set color filter for buttons to change their colors to the secondary color
		if (hasTeamId) {
			pinButton.setColorFilter(teamSecondaryColor);
			// Full opacity marks an active toggle and 0.35 an inactive one; onClick uses the same
			// two values after each toggle.
			pinButton.setAlpha(ListSelectionUtil.isPinned(teamPrefs, team.getTeamId(), leagueId, sportId) ? 1f : 0.35f);
		}
		if (canFollow) {
			followButton.setColorFilter(teamSecondaryColor);
			followButton.setAlpha(ListSelectionUtil.isFollowed(teamPrefs, team.getTeamId(), leagueId, sportId) ? 1f : 0.35f);
		}
	}

	private void showErrorDialog() {
		// The close button has no listener and only dismisses the alert.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				getActivity()).setMessage(getString(R.string.limit_error)).setTitle(getString(R.string.limit_error_title))
				.setPositiveButton(getString(R.string.btn_close), null);

		AlertDialog alertDialog = dialogBuilder.create();

		alertDialog.show();
	}

	private void setRowVisibility(boolean visible, RelativeLayout... rows) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		for (RelativeLayout row : rows) {
			row.setVisibility(visibility);
		}
	}

	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				getActivity());

		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Inflated without a parent because the AlertDialog supplies the container.
		LinearLayout container = (LinearLayout) inflater.inflate(R.layout.fragment_dual_panel, null, false);
		dialogBuilder.setView(container);
		binding = DualPanelBinding.bind(container);

		binding.bottomLeftButton.setOnClickListener(this);
		binding.bottomRightButton.setOnClickListener(this);
		binding.leftButton.setOnClickListener(this);
		binding.rightButton.setOnClickListener(this);

		// The preference store must exist before updateViews, which reads every team's state from
		// it.
		teamPrefs = new AppPreferences(getActivity());

		String btn_ok_value = getActivity()
				.getResources()
				.getString(R.string.btn_ok);

		dialogBuilder.setPositiveButton(btn_ok_value, (dialog, which) -> onDialogOk(dialog, which));

		updateViews();

		return dialogBuilder.create();
	}

	public void setData(Integer leagueId, Integer sportId, Team firstTeam, Team secondTeam, Callback callback) {
		this.leagueId = leagueId;
		this.sportId = sportId;
		this.firstTeam = firstTeam;
		this.secondTeam = secondTeam;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// The bottom buttons act on the first team and the top buttons on the second; a pin toggle
		// takes effect at once.
		if (v == binding.bottomLeftButton) {
			boolean pinned = ListSelectionUtil.togglePinned(teamPrefs, firstTeam.getTeamId(), leagueId, sportId);
			binding.bottomLeftButton.setAlpha(pinned ? 1f : 0.35f);
		} else if (v == binding.bottomRightButton) {
			// Check if this team can still be selected
			if (ListSelectionUtil.canSelect(teamPrefs, firstTeam.getTeamId(), leagueId, sportId)) {
				// Only reached when canSelect agrees; otherwise nothing is stored, the alpha stays
				// as it was and the limit error dialog appears.
				boolean followed = ListSelectionUtil.toggleFollowed(teamPrefs, firstTeam.getTeamId(), leagueId, sportId);
				binding.bottomRightButton.setAlpha(followed ? 1f : 0.35f);
			} else {
				// Show error dialog
				showErrorDialog();
			}
		} else if (v == binding.leftButton) {
			boolean pinned = ListSelectionUtil.togglePinned(teamPrefs, secondTeam.getTeamId(), leagueId, sportId);
			binding.leftButton.setAlpha(pinned ? 1f : 0.35f);
		} else if (v == binding.rightButton) {
			// Check if this team can still be selected
			if (ListSelectionUtil.canSelect(teamPrefs, secondTeam.getTeamId(), leagueId, sportId)) {
				boolean followed = ListSelectionUtil.toggleFollowed(teamPrefs, secondTeam.getTeamId(), leagueId, sportId);
				binding.rightButton.setAlpha(followed ? 1f : 0.35f);
			} else {
				// Show error dialog
				showErrorDialog();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the view references held by the binding once the view is gone.
		binding = null;
	}
}
