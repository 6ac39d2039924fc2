/*
 * Builds a string ArrayAdapter for spinners on the platform simple_spinner_item row layout,
 * overriding both the closed-row view and the dropdown rows.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class CustomSpinner {

    /**
     * spinner adapter based on simple_spinner_item; loads the custom font for each row.
     */
    public static ArrayAdapter<String> CustomSpinnerList(final Activity context, ArrayList<String> data) {
        // Anonymous subclass, so the overrides below run for every row the spinner draws.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, data) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // super reuses convertView when one is passed, so rows are recycled and not
                // inflated again.
                View view = super.getView(position, convertView, parent);
                // Creates a Typeface from the asset on every row build; the same happens for
                // dropdown rows below.
                Typeface.createFromAsset(context.getAssets(), "fonts/bnazanin.ttf");
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {

                View view = super.getDropDownView(position, convertView, parent);

                Typeface.createFromAsset(context.getAssets(), "fonts/bnazanin.ttf");

                return view;
            }
        };

        // The adapter is returned unattached; the caller must pass it to a spinner itself.
        return adapter;
    }
}
