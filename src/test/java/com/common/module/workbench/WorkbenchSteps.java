/*
 * Helpers shared by the workbench tests, keeping the app's own screens in charge of the flow.
 * login and workbench reach the workbench tab. pick drives the options picker dialog, rows and row
 * read a RecyclerView through its adapter, and text reads TextViews from an activity or a view.
 * dialog and confirm find and dismiss dialog fragments.
 */
package com.common.module.workbench;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.db.UserStore;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.main.MainActivity;
import com.common.module.ui.workbench.WorkBenchFragment;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Steps the workbench tests share: logging in with a role, reading and tapping list rows, pickers and dialogs. */
final class WorkbenchSteps {
    private WorkbenchSteps() {
    }

    /** Logs in and returns the main screen; role is the picker position for users with several app roles, else -1. */
    static MainActivity login(String account, int role) {
        // Every account in these tests is logged in with the same password.
        Jobs.login(account, "123456");
        if (role >= 0) {
            pick(role);
        }
        // The wait for the stored login state comes before the main screen is taken.
        Jobs.waitUntil(() -> UserStore.getInstances().isLogin());
        return Jobs.next(MainActivity.class);
    }

    static WorkBenchFragment workbench(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkBenchFragment) {
                return (WorkBenchFragment) f;
            }
        }
        throw new AssertionError("no workbench tab");
    }

    /** Chooses a position in the options picker that is showing and confirms it. */
    static void pick(int position) {
        // The latest dialog must be showing and hold a tv_finish view. Only then is it treated as
        // the picker, not some other dialog.
        Jobs.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheel is found by searching the dialog's whole view tree, then set directly, and
        // then tv_finish confirms the choice.
        wheel(picker.getWindow().getDecorView()).setValue(position);
        picker.findViewById(R.id.tv_finish).performClick();
        Jobs.waitUntil(() -> true);
    }

    /**
     * Depth-first search that returns the first NumberPicker found, or null when the tree holds
     * none.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(View list) {
        // The adapter must be a BaseAdapter, or the cast throws. Its data is copied into a new
        // list, so changes the adapter makes later do not alter what the caller holds.
        return new ArrayList<>(((BaseAdapter<T>) ((RecyclerView) list).getAdapter()).getDataList());
    }

    /** The row at this position, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static View row(View list, int position) {
        // Creates and binds a new holder outside the RecyclerView's layout. This works for
        // positions that are not on screen, but the returned view is not attached to the list.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) list).getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((RecyclerView) list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    static void tapRow(View list, int position) {
        row(list, position).performClick();
        Jobs.waitUntil(() -> true);
    }

    static String text(Object screen, int id) {
        // screen must be an Activity or a View, and the id must belong to a TextView.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The showing dialog fragment of this class, once it is there. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The list is cleared at each poll so that repeated checks do not collect duplicates. Only
        // fragments that already have a view count.
        Jobs.waitUntil(() -> {
            found.clear();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                }
            }
            return !found.isEmpty();
        });
        // When several match, the last one in the fragment manager's list is returned.
        return found.get(found.size() - 1);
    }

    static void confirm(DialogFragment dialog) {
        dialog.requireView().findViewById(R.id.dialog_confirm_btn).performClick();
        Jobs.waitUntil(() -> true);
    }
}
