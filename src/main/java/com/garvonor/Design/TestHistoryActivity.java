/*
 * Lists saved typing test results for the language chosen in a spinner, using the shared
 * AppController languagesLists. Selecting a language reloads the records through checkNull.
 * Tapping a row opens TestHistoryDetailsActivity. A long press records the row's id and opens a
 * context menu whose Delete entry removes that record after confirmation. The spinner position
 * indexes languagesLists, so the spinner adapter and the queries must use the same list in the
 * same order.
 */
package com.garvonor.Design;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvonor.Adapter.AutoLanguageAdapter;
import com.garvonor.Adapter.RecordAdapter;
import com.garvonor.AppController;
import com.garvonor.Bean.Bean_Record;
import com.garvonor.DBHelper.tables.TblResult;
import com.garvonor.R;

import java.util.ArrayList;

/*Controller for activity_test_history.xml*/
public class TestHistoryActivity extends BaseActivity {
    Activity activity;
    ListView recordsListView;
    /**
     * Set by the long-click listener before the context menu appears, and read by the Delete
     * action.
     */
    String selectedRecordId = "";
    @BindView(R.id.spLanguages)
    public Spinner spLanguages;
    ArrayList<Bean_Record> records;

    @BindView(R.id.tvNoDataFound)
    TextView tvNoDataFound;

    /**
     * Queries the records for the language at the spinner's position, replaces the adapter, and
     * shows either the list or the no-data text. Because it does all of this, it also serves as
     * the refresh after a delete.
     */
    private void checkNull() {
        records = TblResult.getInstance()
                .selectAllRecords(AppController.getInstance().languagesLists.get(spLanguages.getSelectedItemPosition()).getLanguageID());
        recordsListView.setAdapter(new RecordAdapter(TestHistoryActivity.this, records));
        if (records.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
            recordsListView.setVisibility(View.GONE);
        } else {
            tvNoDataFound.setVisibility(View.GONE);
            recordsListView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Matches the title given in onCreateContextMenu, which is the only item added there.
        if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
            AlertDialog.Builder bldrDeleteRecord = new AlertDialog.Builder(this);
            bldrDeleteRecord
                    .setTitle("Confirm")
                    .setMessage("Are you sure you want to delete the record?")
                    .setPositiveButton("Yes", (dialogInterface, i) -> {
                        // selectedRecordId must be numeric, because parseInt is applied to it.
                        TblResult.getInstance().deleteByID(Integer.parseInt(selectedRecordId));
                        records = TblResult.getInstance()
                                .selectAllRecords(AppController.getInstance().languagesLists.get(spLanguages.getSelectedItemPosition()).getLanguageID());
                        recordsListView.setAdapter(new RecordAdapter(activity, records));
                        checkNull();
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_history);
        ButterKnife.bind(this);
        activity = this;

        recordsListView = findViewById(R.id.lvTestRecords);
        registerForContextMenu(recordsListView);
        recordsListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The id is read from the row's list_record_id TextView, while records.get(i) supplies
            // the bean. Both assume that row i matches index i of records.
            String recordId = ((TextView) view.findViewById(R.id.list_record_id)).getText().toString();
            Intent intent = new Intent(this, TestHistoryDetailsActivity.class);
            intent.putExtra("strRecordID", recordId);
            // This putExtra overload accepts the bean only because Bean_Record is Serializable or
            // Parcelable.
            intent.putExtra("selectedTestRecord", records.get(i));
            // The spinner position travels with the intent under the same
            // "SelectedLanguagePosition" key that onCreate here reads to restore the selection.
            intent.putExtra("SelectedLanguagePosition", spLanguages.getSelectedItemPosition());
            startActivity(intent);

        });

        recordsListView.setOnItemLongClickListener((adapterView, view, i, l) -> {
            String recordId = ((TextView) view.findViewById(R.id.list_record_id)).getText().toString();
            selectedRecordId = recordId;
            // Returning false leaves the long press unconsumed, so the registered context menu
            // still opens.
            return false;
        });

        spLanguages.setAdapter(new AutoLanguageAdapter(AppController.getInstance().languagesLists));

        spLanguages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkNull();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Restores the language passed in, defaulting to the first. The selection listener set
        // just above then loads the list through checkNull.
        spLanguages.setSelection(getIntent().getIntExtra("SelectedLanguagePosition", 0));

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds a single item with no id; onContextItemSelected recognises it only by its "Delete"
        // title.
        menu.add("Delete");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
