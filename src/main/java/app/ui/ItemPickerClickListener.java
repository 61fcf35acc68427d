package app.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import in.lorvitor.app.activity.ChooseItemScreen;

/**
 * Opens the list to choose a bank or wallet from (ChooseItemScreen); the choice comes back to fragment's
 * onActivityResult under requestCode, as the extra key.
 */
public abstract class ItemPickerClickListener implements View.OnClickListener {
    public final Fragment fragment;

    protected ItemPickerClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The items to choose from and the name each is shown by. */
    protected abstract ArrayList<? extends Parcelable> items();

    protected abstract String name(Object item);

    protected abstract String key();

    protected abstract int requestCode();

    @Override
    public void onClick(View v) {
        ArrayList<? extends Parcelable> items = items();
        ArrayList<String> names = new ArrayList<>();
        for (Object item : items) names.add(name(item));
        Intent intent = new Intent(fragment.requireContext(), ChooseItemScreen.class);
        intent.putParcelableArrayListExtra(ChooseItemScreen.ITEMS, new ArrayList<Parcelable>(items));
        intent.putStringArrayListExtra(ChooseItemScreen.NAMES, names);
        intent.putExtra(ChooseItemScreen.KEY, key());
        fragment.startActivityForResult(intent, requestCode());
    }
}
