// Stand-in for the FabulousFilter library (com.allattentionhere.fabulousfilter), which no registry serves;
// only the members this app calls. A bottom sheet that hides its parent button while open and reports exactly
// one result per opening: what closeFilter was given, or "swiped_down" when closed any other way.
// Subclasses supply their own content (onCreateView or setupDialog).
package com.allattentionhere.fabulousfilter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

public class AAH_FabulousFragment extends BottomSheetDialogFragment {

    public interface Callbacks {
        void onResult(Object result);
    }

    private FloatingActionButton parentFab;
    private Callbacks callbacks;
    private boolean reported;

    public void setParentFab(FloatingActionButton fab) { parentFab = fab; }

    public void setCallbacks(Callbacks callbacks) { this.callbacks = callbacks; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        reported = false;
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (parentFab != null && !reported) parentFab.setVisibility(View.INVISIBLE);
    }

    /** Reports result to the callbacks at once, then dismisses the sheet. */
    public void closeFilter(Object result) {
        report(result);
        if (isAdded()) dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        report("swiped_down");
    }

    private void report(Object result) {
        if (reported) return;
        reported = true;
        if (parentFab != null) parentFab.setVisibility(View.VISIBLE);
        if (callbacks != null) callbacks.onResult(result);
    }
}
