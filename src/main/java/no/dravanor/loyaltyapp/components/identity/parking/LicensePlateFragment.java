/*
 * Renders the licence plate list on the profile screen and turns taps into calls on the
 * LicensePlatePresenter it borrows from ProfileActivity. The presenter drives it through three
 * methods: setState rebuilds every row from the item list, showResult shows a toast for an
 * outcome, and setPlateText rewrites one row's text. The view is attached and the presenter
 * initialized on every onStart, then detached on onStop, so the presenter only holds this view
 * while the fragment is started.
 */
package no.dravanor.loyaltyapp.components.identity.parking;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;

import no.dravanor.loyaltyapp.components.identity.IdRes;
import no.dravanor.loyaltyapp.components.identity.LayoutRes;
import no.dravanor.loyaltyapp.components.identity.StringIds;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileActivity;

/**
 * The profile's licence plates: a saved plate per row with its remove button, an editable field
 * per unsaved entry, the add button in the marker's place, and a save button.
 */
public final class LicensePlateFragment extends Fragment implements LicensePlateView {
    private LicensePlatePresenter presenter;
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_license_plates, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast means the fragment only works inside ProfileActivity. The presenter is already
        // set at this point, because ProfileActivity injects before super.onCreate.
        presenter = ((ProfileActivity) requireActivity()).presenter;
        list = view.findViewById(IdRes.licensePlatesList);
        view.findViewById(IdRes.saveLicensePlatesButton).setOnClickListener(v -> presenter.saveLicensePlates());
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        // initialize runs on every start, so coming back to the screen starts the presenter again
        // with the view already attached to receive its first setState.
        presenter.initialize();
    }

    @Override
    public void onStop() {
        // The view is detached before super.onStop, so the presenter stops calling into a view
        // that is going away.
        presenter.detachView();
        super.onStop();
    }

    @Override
    public void setState(State state, List<? extends LicensePlateItem> data) {
        // Each state shows exactly one of progress, error and list. For example, ERROR shows only
        // the error view and leaves the old rows in place but hidden.
        View root = requireView();
        root.findViewById(IdRes.licensePlatesProgress).setVisibility(state == State.LOADING ? View.VISIBLE : View.GONE);
        root.findViewById(IdRes.licensePlatesError).setVisibility(state == State.ERROR ? View.VISIBLE : View.GONE);
        list.setVisibility(state == State.LOADED ? View.VISIBLE : View.GONE);
        if (state != State.LOADED) {
            return;
        }
        // Rows are rebuilt from scratch, so each row's child index equals its item index.
        // setPlateText and the index captured by every listener rely on this.
        list.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            list.addView(row(i, data.get(i)));
        }
    }

    private View row(final int index, LicensePlateItem item) {
        // The add marker becomes a single button rather than a row.
        if (item instanceof AddPlateMarker) {
            Button add = new Button(requireContext());
            add.setText(StringIds.license_plates_add);
            add.setOnClickListener(v -> presenter.addLicensePlate());
            return add;
        }
        LinearLayout row = new LinearLayout(requireContext());
        TextView text;
        Button remove = new Button(requireContext());
        remove.setText(StringIds.license_plates_remove);
        // Unsaved entries get an editable field, and every text change is reported to the
        // presenter with the row's index.
        if (item instanceof NotRegisteredLPN) {
            EditText field = new EditText(requireContext());
            field.setHint(StringIds.license_plate_hint);
            // The text is set before the watcher is added, so filling the field does not echo back
            // to the presenter as an edit.
            field.setText(item.getText());
            field.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override public void afterTextChanged(Editable s) { presenter.updatePlateText(index, s.toString()); }
            });
            remove.setOnClickListener(v -> presenter.onPlateClicked(index));
            text = field;
        } else {
            // Saved plates are plain text. Tapping the text calls onPlateClicked, and the button
            // removes the plate at this index.
            text = new TextView(requireContext());
            text.setText(item.getText());
            text.setOnClickListener(v -> presenter.onPlateClicked(index));
            remove.setOnClickListener(v -> presenter.removePlate(index));
        }
        // Zero width with weight 1 gives the text all the space the remove button leaves.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(remove);
        return row;
    }

    @Override
    public void showResult(Result result) {
        int message;
        switch (result) {
            case BlankLPNError: message = StringIds.license_plate_blank; break;
            case DuplicatedLPNError: message = StringIds.license_plate_duplicated; break;
            case RegisterSuccess: message = StringIds.license_plates_registered; break;
            case RegisterError: message = StringIds.license_plates_register_error; break;
            case UnregisterSuccess: message = StringIds.license_plates_unregistered; break;
            case UnregisterError: message = StringIds.license_plates_unregister_error; break;
            // The default branch covers SessionExpired, the one Result value not listed above.
            default: message = StringIds.session_expired; break;
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Reaches the text view as the row's first child, as row() adds it. For example, index 2
     * updates the field or label in the third row.
     */
    @Override
    public void setPlateText(int index, String text) {
        ((TextView) ((LinearLayout) list.getChildAt(index)).getChildAt(0)).setText(text);
    }
}
