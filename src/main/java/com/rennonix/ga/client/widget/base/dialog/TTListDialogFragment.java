/*
 * Shows a single-choice list of DialogListItem rows that the factories build. create keeps the
 * rows in the items field and also writes their texts and selected flags into the arguments as two
 * parallel arrays. onCreateDialog rebuilds the rows from those arrays when the field is empty, as
 * in a fragment built without a factory. It then shows the texts with one row checked. A tap
 * closes the dialog first and then tells both listeners, if set, the row's position.
 */
package com.rennonix.ga.client.widget.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.AdapterView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogItem;
import unnamed.DialogListItem;

/**
 * A titled single-choice list; the current choice is checked, and picking a row dismisses the
 * dialog and tells the item selected listener.
 */
public class TTListDialogFragment extends DialogFragment {

    /** Told which row was picked. */
    public interface OnItemSelectedListener {
        /**
         * position is the row's index in getItems(), and item is the row at that index.
         */
        void onItemSelected(int position, DialogListItem item);
    }

    public OnItemSelectedListener onItemSelectedListener;
    /** Also told which row was picked, with the dialog's list as the parent. */
    public AdapterView.OnItemClickListener itemClickListener;
    private String title;
    /**
     * Starts empty, and onCreateDialog refills it from the arguments only while it stays empty.
     */
    private List<DialogListItem> items = new ArrayList<>();

    public static TTListDialogFragment create(Context context, String title, List<? extends DialogListItem> items) {
        TTListDialogFragment fragment = new TTListDialogFragment();
        fragment.title = title;
        // The rows are copied into a new list, so later adds or removes on the caller's list do
        // not change the dialog's rows.
        fragment.items = new ArrayList<>(items);
        String[] texts = new String[items.size()];
        boolean[] selected = new boolean[items.size()];
        // texts and selected have one slot per row, in row order, so index i in both arrays
        // describes items.get(i).
        for (int i = 0; i < items.size(); i++) {
            texts[i] = items.get(i).text;
            selected[i] = items.get(i).selected;
        }
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArray("texts", texts);
        args.putBooleanArray("selected", selected);
        fragment.setArguments(args);
        return fragment;
    }

    /** A titled list of rows, the checked one the current choice. */
    public static TTListDialogFragment newInstance(Context context, String title, List<DialogItem> dialogItems) {
        List<DialogListItem> rows = new ArrayList<>();
        for (DialogItem dialogItem : dialogItems) {
            DialogListItem row = new DialogListItem();
            row.text = dialogItem.text;
            // The DialogItem's checked flag becomes the row's selected flag, which decides the
            // checked row when the dialog is built.
            row.selected = dialogItem.checked;
            rows.add(row);
        }
        return create(context, title, rows);
    }

    /** An untitled list of the texts, none checked. */
    public static TTListDialogFragment newInstance(Context context, List<String> texts) {
        List<DialogListItem> rows = new ArrayList<>();
        for (String text : texts) {
            DialogListItem row = new DialogListItem();
            row.text = text;
            rows.add(row);
        }
        return create(context, null, rows);
    }

    /**
     * Returns the live list, not a copy. Rows changed after the dialog is built do not change the
     * texts it already shows.
     */
    public List<DialogListItem> getItems() {
        return items;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The texts array is the marker that the arguments came from create. Without it nothing is
        // rebuilt and the list shows no rows.
        if (items.isEmpty() && args != null && args.getStringArray("texts") != null) {
            title = args.getString("title");
            String[] savedTexts = args.getStringArray("texts");
            boolean[] savedSelected = args.getBooleanArray("selected");
            for (int i = 0; i < savedTexts.length; i++) {
                DialogListItem row = new DialogListItem();
                row.text = savedTexts[i];
                // A missing selected array leaves every row unchecked. When the array comes from
                // create it has the same length as texts.
                row.selected = savedSelected != null && savedSelected[i];
                items.add(row);
            }
        }
        String[] texts = new String[items.size()];
        // -1 tells setSingleChoiceItems that no row is checked. If several rows are selected, the
        // last one wins: flags [true, false, true] give checked = 2.
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            texts[i] = items.get(i).text;
            if (items.get(i).selected) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setSingleChoiceItems(texts, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the listeners run, so they see it already
                        // closing.
                        dismiss();
                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelected(which, items.get(which));
                        }
                        if (itemClickListener != null) {
                            // There is no row view to pass, so the view argument is null and the
                            // position stands in as the id as well.
                            itemClickListener.onItemClick(((AlertDialog) dialog).getListView(), null, which, which);
                        }
                    }
                })
                .create();
    }
}
