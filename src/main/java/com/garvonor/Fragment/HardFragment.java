/*
 * Shows the hard-mode leaderboard with a search box, following the same fetch, filter and menu
 * flow as EasyFragment. onCreateView binds views through init and requests data only when
 * CheckNetwork reports a connection. Without one it makes no request and shows no dialog. The
 * Retrofit callback replaces userList and clears the search box, and the text watcher filters that
 * list into filteredList on each edit. The show-search toolbar item and the search bar are kept
 * opposite each other, with menu captured in onPrepareOptionsMenu before the toggles use it.
 */
package com.garvonor.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.Adapter.RecyclerViewAdapter;
import com.garvonor.Api.ApiClient;
import com.garvonor.Api.ApiInterface;
import com.garvonor.AppController;
import com.garvonor.Bean.Bean_ApiResponse;
import com.garvonor.Bean.Bean_LeaderboardUserList;
import com.garvonor.R;
import com.garvonor.Utility.CheckNetwork;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HardFragment extends Fragment {
    int searchState;
    View rootView;
    /**
     * The board from the last successful reply; it stays an empty list when no fetch succeeds, so
     * searches then keep nothing.
     */
    List<Bean_LeaderboardUserList> userList;
    /**
     * Cleared and refilled on each non-empty search, then wrapped in a new adapter.
     */
    List<Bean_LeaderboardUserList> filteredList;
    RecyclerView recyclerView;
    RecyclerViewAdapter adapter;
    EditText searchEditText;
    LinearLayout searchContainer;
    ImageView hideButton;
    ProgressDialog progressDialog;
    /**
     * Null until onPrepareOptionsMenu runs; the two helpers that toggle the item rely on it being
     * set.
     */
    private Menu menu;

    private void hideSearchItem() {
        menu.findItem(R.id.action_showSearch).setVisible(false);
    }

    /**
     * Needs rootView already inflated, and must finish before getHardModeData shows
     * progressDialog.
     */
    private void init() {
        userList = new ArrayList<>();
        filteredList = new ArrayList<>();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Fetching data," + "\n" + "Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        // The spinner cannot be dismissed by the user; only dismissProgress closes it.
        progressDialog.setCancelable(false);
        recyclerView = rootView.findViewById(R.id.recViewRecords);
        searchEditText = rootView.findViewById(R.id.fragment_leaderboard_search);
        searchState = 0;
        searchContainer = rootView.findViewById(R.id.ll_searchContainer);
        hideButton = rootView.findViewById(R.id.imgHide);
        // Stops the keyboard from opening for the search box when the screen appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void showSearchItem() {
        menu.findItem(R.id.action_showSearch).setVisible(true);
    }

    /**
     * Shows the spinner and queues the request; the callback arrives on the main thread, after
     * onCreateView has attached the text watcher.
     */
    public void getHardModeData() {
        progressDialog.show();
        Call<Bean_ApiResponse> call;
        ApiInterface apiClient = ApiClient.getClient().create(ApiInterface.class);
        call = apiClient.getHardModeLeaderboard("1234");
        call.enqueue(new Callback<Bean_ApiResponse>() {
            @Override
            public void onResponse(Call<Bean_ApiResponse> call, Response<Bean_ApiResponse> response) {
                try {
                    // A null body throws here. The catch tells the user and the old list stays.
                    if (response.body().getIsResult() == 1) {
                        // Replacing the field makes every later search run against this reply's
                        // list.
                        userList = response.body().getResultList();
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new RecyclerViewAdapter(getContext(), userList);
                        recyclerView.setAdapter(adapter);
                        searchState = 0;
                        // Clearing any typed text runs the watcher's empty branch, so the full new
                        // list is shown rather than a stale filter.
                        searchEditText.setText("");
                    }
                } catch (Exception e) {
                    Toast.makeText(AppController.getInstance(), "Check your Internet connection.", Toast.LENGTH_LONG).show();
                }
                // Runs after both the success path and the catch, so the spinner closes however
                // onResponse ends.
                dismissProgress();
            }

            @Override
            public void onFailure(Call<Bean_ApiResponse> call, Throwable t) {
                Toast.makeText(AppController.getInstance(), "Check your Internet connection.", Toast.LENGTH_LONG).show();
                dismissProgress();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_frag_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // Hidden at first; onPrepareOptionsMenu shows it again if the search bar is GONE.
        menu.findItem(R.id.action_showSearch).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        // Needed for this fragment's menu callbacks to be invoked.
        setHasOptionsMenu(true);
        init();
        // Hiding the bar re-offers the toolbar item that opens it.
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContainer.setVisibility(View.GONE);
                showSearchItem();
            }
        });
        // With no connection nothing is fetched and no adapter is set, so the list stays blank.
        if (CheckNetwork.checkInternetNoDialog(getActivity())) {
            getHardModeData();
        }
        // init has just set searchState to 0, so the box is cleared on every view creation; this
        // runs before the watcher is attached below, so no filter pass is triggered.
        if (searchState == 0) {
            searchEditText.setText("");
        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = searchEditText.getText().toString();
                int textLength = text.length();
                if (textLength > 0) {
                    searchState = 1;
                    filteredList.clear();
                    for (int i = 0; i < userList.size(); i++) {
                        if (userList.get(i).getUserName().toLowerCase().contains(text.toLowerCase()) || userList.get(i).getCountryName().toLowerCase().contains(text.toLowerCase())) {
                            filteredList.add(userList.get(i));
                        }
                    }
                    // A new adapter is created for each filtered result.
                    recyclerView.setAdapter(new RecyclerViewAdapter(getContext(), filteredList));
                } else {
                    // Empty text shows every row of userList again.
                    searchState = 0;
                    recyclerView.setAdapter(new RecyclerViewAdapter(getContext(), userList));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_showSearch:
                // Only a hidden bar is opened; the click is still reported as handled.
                if (searchContainer.getVisibility() == View.GONE) {
                    searchContainer.setVisibility(View.VISIBLE);
                    hideSearchItem();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        this.menu = menu;
        // This only turns the item on; hiding happens in onCreateOptionsMenu and hideSearchItem.
        if (searchContainer.getVisibility() == View.GONE) {
            menu.findItem(R.id.action_showSearch).setVisible(true);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebuilding the menu re-runs onPrepareOptionsMenu for this fragment once it becomes
        // visible; getActivity is null before attachment.
        if (isVisibleToUser && getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Safe to call repeatedly, as isShowing makes a second call a no-op; exceptions thrown by
     * dismiss are caught and ignored.
     */
    void dismissProgress() {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {

        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply still on its way when the screen goes leaves no spinner window behind.
        dismissProgress();
    }
}
