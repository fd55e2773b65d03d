/*
 * Lists typing paragraphs for the language chosen in one spinner, narrows them by difficulty
 * through a second spinner, and opens a test for the tapped paragraph. onCreate fills the
 * difficulty labels, sets up the list and then installs the spinners. Selecting a language runs
 * loadParagraphs, which reads every paragraph of that language into allParagraphs and copies them
 * into the displayed list. filterByDifficulty rebuilds the displayed list from allParagraphs.
 * showParagraphs creates the adapter once and only notifies it afterwards, so the displayed list
 * object is cleared and refilled but never replaced.
 */
package com.garvonor.typingnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvonor.Adapter.LanguageAdapter;
import com.garvonor.Adapter.ParagraphAdapter;
import com.garvonor.Adapter.TestModeAdapter;
import com.garvonor.AppController;
import com.garvonor.Bean.ParagraphListItem;
import com.garvonor.DBHelper.tables.TblParagraph;
import com.garvonor.Design.BaseActivity;
import com.garvonor.R;
import com.garvonor.typingnew.test.TestActivityNew;
import com.garvonor.Utility.Constant;

import java.util.ArrayList;

public class ParagraphListActivity extends BaseActivity {

    @BindView(R.id.rcvParagraphs)
    RecyclerView rcvParagraphs;
    @BindView(R.id.spLanguages)
    public Spinner spLanguages;
    @BindView(R.id.spTestMode)
    Spinner spTestMode;

    /**
     * Handed to the adapter once and sent whole to the test screen, so it is always refilled in
     * place rather than reassigned.
     */
    ArrayList<ParagraphListItem> arrDispalyParagraphs = new ArrayList<>();
    /**
     * Every paragraph of the current language, replaced on each language change; difficulty
     * filtering always starts from this list.
     */
    ArrayList<ParagraphListItem> allParagraphs = new ArrayList<>();
    ArrayList<String> testModeList = new ArrayList<>();
    /**
     * Assigned in each onCreate, so getInstance returns the most recently created screen.
     */
    static ParagraphListActivity instance;
    /**
     * Becomes true on the first touch of the difficulty spinner and never resets, so selection
     * events that happen before any touch do not filter the list.
     */
    boolean isTestModeTouched = false;

    public static ParagraphListActivity getInstance() {
        return instance;
    }

    /**
     * Labels are added easy, medium, hard, so spinner position plus one matches the difficulty
     * numbers; for example, position 1 gives 2.
     */
    void setupTestMode() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        testModeList.add("Easy");
        testModeList.add("Medium");
        testModeList.add("Hard");
    }

    ParagraphAdapter paragraphAdapter;

    /**
     * The first call builds the adapter and the click handler; later calls only notify it, because
     * it already shows arrDispalyParagraphs.
     */
    void showParagraphs() {
        if (paragraphAdapter == null) {
            paragraphAdapter = new ParagraphAdapter(this, arrDispalyParagraphs);
            rcvParagraphs.setAdapter(paragraphAdapter);
            // The tapped position indexes the filtered list, which is why that list is sent rather
            // than allParagraphs; TestMode is the difficulty position plus one.
            paragraphAdapter.setOnParagraphClickListener(position -> {
                Intent intent = new Intent(ParagraphListActivity.this, TestActivityNew.class);
                intent.putExtra("SelectedLanguagePosition", spLanguages.getSelectedItemPosition());
                intent.putExtra("SelectedParagraphPosition", position);
                intent.putExtra("ParagraphList", arrDispalyParagraphs);
                intent.putExtra("TestMode", spTestMode.getSelectedItemPosition() + 1);
                startActivity(intent);
            });
        } else paragraphAdapter.notifyDataSetChanged();

        // Titles the screen with the selected language's name; any failure during that lookup is
        // printed and leaves the title unchanged.
        try {
            getSupportActionBar().setTitle(AppController.getInstance().languagesLists.get(spLanguages.getSelectedItemPosition()).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void setupSpinner() {
        TestModeAdapter testModeAdapter = new TestModeAdapter(this, testModeList);
        spTestMode.setAdapter(testModeAdapter);
        LanguageAdapter languageAdapter = new LanguageAdapter(this);
        spLanguages.setAdapter(languageAdapter);

        // Every language selection reloads the paragraphs and shows all difficulty levels again.
        spLanguages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadParagraphs();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Returns false so the touch still reaches the spinner and opens its drop-down.
        spTestMode.setOnTouchListener((v, event) -> {
            isTestModeTouched = true;
            return false;
        });
        spTestMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isTestModeTouched)
                    filterByDifficulty(position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selects the language position passed in by the caller, or 0 if none was given; the
        // listener above then loads that language's paragraphs.
        spLanguages.setSelection(getIntent().getIntExtra("SelectedLanguagePosition", 0));
    }

    /**
     * Keeps, in their original order, only paragraphs whose level equals difficulty; for example,
     * 2 keeps the medium ones. If none match, the list shows empty.
     */
    void filterByDifficulty(int difficulty) {
        arrDispalyParagraphs.clear();
        for (int iPara = 0; iPara < allParagraphs.size(); iPara++) {
            if (allParagraphs.get(iPara).getDifficultyLevel() == difficulty)
                arrDispalyParagraphs.add(allParagraphs.get(iPara));
        }
        showParagraphs();
    }

    void loadParagraphs() {
        int languageId = 0;

        // Language IDs 11 and 12 read paragraphs stored under ID 2; every other language reads its
        // own ID.
        if(AppController.getInstance().languagesLists.get(spLanguages.getSelectedItemPosition()).getLanguageID() == Constant.MANGAL || AppController.getInstance().languagesLists.get(spLanguages.getSelectedItemPosition()).getLanguageID() == Constant.MANGAL_REMINGTON)
        {
            languageId = Constant.HINDI;
        }
        else{
            languageId = AppController.getInstance().languagesLists.get(spLanguages.getSelectedItemPosition()).getLanguageID();
        }
        allParagraphs = TblParagraph.getInstance().getParagraphs(languageId);

        // The difficulty spinner's current choice is not reapplied here, so a language change
        // shows paragraphs of every level.
        arrDispalyParagraphs.clear();
        arrDispalyParagraphs.addAll(allParagraphs);
        showParagraphs();
    }

    void setupRecyclerView() {
        rcvParagraphs.setHasFixedSize(true);
        // A grid with one column, so paragraphs appear as a single vertical list.
        rcvParagraphs.setLayoutManager(new GridLayoutManager(this, 1));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_paragraph_list);
        // Views must be bound before the setup calls, and setupTestMode must fill the labels
        // before setupSpinner hands them to the adapter.
        ButterKnife.bind(this);
        setupTestMode();
        setupRecyclerView();
        setupSpinner();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
