/*
 * Shows the medium-mode leaderboard with a search filter, following the same fetch, filter and
 * menu flow as HardFragment. onCreateView binds views through init and calls getMediumModeData
 * only when CheckNetwork reports a connection. The Retrofit callback replaces userList, resets the
 * search box and then closes the spinner inline, printing a stack trace when dismiss throws,
 * rather than calling a shared helper. The text watcher filters userList into filteredList on
 * every edit. The toolbar's show-search item is visible only while the search bar is GONE, and
 * onPrepareOptionsMenu must store menu before either toggle runs.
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

public class MediumFragment extends Fragment {
    int searchState;
    View rootView;
    /**
     * Holds the last reply's board; an empty list until a fetch succeeds, so early searches keep
     * nothing.
     */
    List<Bean_LeaderboardUserList> userList;
    /**
     * Emptied and refilled on every non-empty search before being given to a new adapter.
     */
    List<Bean_LeaderboardUserList> filteredList;
    RecyclerView recyclerView;
    RecyclerViewAdapter adapter;
    EditText searchEditText;
    ProgressDialog progressDialog;
    LinearLayout searchContainer;
    ImageView hideButton;
    /**
     * Set only in onPrepareOptionsMenu; hideSearchItem and showSearchItem read it and need it
     * non-null.
     */
    private Menu menu;

    private void hideSearchItem() {
        menu.findItem(R.id.action_showSearch).setVisible(false);
    }

    /**
     * Must follow inflation of rootView, since all views are found through it, and precede
     * getMediumModeData, which shows the dialog.
     */
    private void init() {
        userList = new ArrayList<>();
        filteredList = new ArrayList<>();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Fetching data," + "\n" + "Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        // The user cannot close the spinner; only the callbacks or onDestroyView dismiss it.
        progressDialog.setCancelable(false);
        recyclerView = rootView.findViewById(R.id.recViewRecords);
        searchEditText = rootView.findViewById(R.id.fragment_leaderboard_search);
        searchState = 0;
        searchContainer = rootView.findViewById(R.id.ll_searchContainer);
        hideButton = rootView.findViewById(R.id.imgHide);
        // The search box does not open the keyboard when the screen first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void showSearchItem() {
        menu.findItem(R.id.action_showSearch).setVisible(true);
    }

    /**
     * Shows the spinner and queues the call; Retrofit runs the callback on the main thread, so it
     * can update views directly.
     */
    public void getMediumModeData() {
        progressDialog.show();
        Call<Bean_ApiResponse> call;
        ApiInterface apiClient = ApiClient.getClient().create(ApiInterface.class);
        call = apiClient.getMediumModeLeaderboard("1234");
        call.enqueue(new Callback<Bean_ApiResponse>() {
            @Override
            public void onResponse(Call<Bean_ApiResponse> call, Response<Bean_ApiResponse> response) {
                try {
                    // A null body throws here. The catch tells the user and keeps the previous list.
                    if (response.body().getIsResult() == 1) {
                        // Later searches read this field, so they filter the newly received list.
                        userList = response.body().getResultList();
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new RecyclerViewAdapter(getContext(), userList);
                        recyclerView.setAdapter(adapter);
                        searchState = 0;
                        // Clearing the box fires the watcher's empty branch, so a filter typed
                        // during loading is dropped and the full list shown.
                        searchEditText.setText("");
                    }
                } catch (Exception e) {
                    Toast.makeText(AppController.getInstance(), "Check your Internet connection.", Toast.LENGTH_LONG).show();
                }
                // Runs whether the body was used, skipped for a result other than 1, or threw; the
                // null and isShowing checks skip a missing or already closed dialog.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException from dismiss is printed and ignored, so the
                    // callback still returns normally.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Bean_ApiResponse> call, Throwable t) {
                // The toast and the dismiss share one try, so any exception from either is printed
                // and the callback returns normally.
                try {
                    Toast.makeText(AppController.getInstance(), "Check your Internet connection.", Toast.LENGTH_LONG).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_frag_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // Starts hidden; onPrepareOptionsMenu makes it visible when the search bar is GONE.
        menu.findItem(R.id.action_showSearch).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called on this
        // fragment.
        setHasOptionsMenu(true);
        init();
        // Closing the bar restores the toolbar item that opens it.
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContainer.setVisibility(View.GONE);
                showSearchItem();
            }
        });
        // No request is made offline, so no adapter is set and the list stays blank.
        if (CheckNetwork.checkInternetNoDialog(getActivity())) {
            getMediumModeData();
        }
        // init has just set searchState to 0, so this clear always runs; the watcher is attached
        // afterwards, so it triggers no filtering.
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
                    // A fresh adapter is attached for each filtered result.
                    recyclerView.setAdapter(new RecyclerViewAdapter(getContext(), filteredList));
                } else {
                    // When the box is empty the complete list returns.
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
                // Opens the bar only if hidden; the click is consumed in both cases.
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
        // Only shows the item; hiding is handled by onCreateOptionsMenu and hideSearchItem.
        if (searchContainer.getVisibility() == View.GONE) {
            menu.findItem(R.id.action_showSearch).setVisible(true);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            // Forces the menu to be rebuilt so onPrepareOptionsMenu runs for this fragment; the
            // null check covers a hint set before attachment.
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply still on its way when the screen goes leaves no spinner window behind.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // As in the callbacks, an IllegalArgumentException from dismiss is printed and not
            // rethrown.
            e.printStackTrace();
        }
    }
}
