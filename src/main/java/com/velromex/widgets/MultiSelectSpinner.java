/*
 * Replaces the spinner's single-choice popup with a check-box dialog. setItems stores the options,
 * their checked flags and the listener, and gives the spinner a one-entry adapter, so it only
 * displays the summary text. performClick builds the labels from each item's OptionItem label and
 * edits a copy of the flags. That copy replaces checked and goes to the listener only on OK.
 * setItems must be called before a click, and items and checked must have the same length.
 */
package com.velromex.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import unnamed.OptionItem;

/**
 * A spinner for a multiple choice: it shows a summary of the choice; a click opens a dialog of check boxes (titled by
 * the prompt) whose OK hands the choice to the listener.
 */
public class MultiSelectSpinner extends Spinner {
    /** Told the choice: checked[i] for the spinner's items.get(i). */
    public interface OnSelectionListener {
        void onItemsSelected(MultiSelectSpinner spinner, boolean[] checked);
    }

    public ArrayList items;
    public boolean[] checked;
    public int promptId;
    private OnSelectionListener listener;

    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPromptId(int promptId) {
        super.setPromptId(promptId);
        // Kept because performClick titles the dialog from this id.
        this.promptId = promptId;
    }

    public void setItems(ArrayList items, boolean[] checked, String summary, OnSelectionListener listener, boolean enabled) {
        this.items = items;
        this.checked = checked;
        this.listener = listener;
        // The adapter holds only the summary, so the closed spinner shows that text whatever is
        // checked; the text changes only through another setItems call.
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, new String[] {summary}));
        setEnabled(enabled);
    }

    @Override
    public boolean performClick() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++)
            labels[i] = ((OptionItem) items.get(i)).label;
        // Working on a clone means Cancel or a dismissal leaves checked unchanged; e.g. with
        // checked {true,false}, ticking the second item and then cancelling keeps {true,false}.
        final boolean[] choice = checked.clone();
        new AlertDialog.Builder(getContext()).setTitle(promptId)
                .setMultiChoiceItems(labels, choice, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        choice[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checked = choice;
                        listener.onItemsSelected(MultiSelectSpinner.this, checked);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // The base popup is never opened, since super.performClick is not called; true reports the
        // click as handled.
        return true;
    }
}
