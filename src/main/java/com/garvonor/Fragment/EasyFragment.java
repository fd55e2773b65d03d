/*
 * Shows the easy-mode leaderboard in a list and lets the user narrow it with a search box.
 * onCreateView inflates the layout and runs init to bind views and build a spinner. It then
 * fetches the board through Retrofit or, when CheckNetwork reports no connection, shows a dialog
 * whose OK closes the host activity. The fetch callback replaces userList with the server's list
 * and installs a fresh adapter, and the text watcher filters that same userList into filteredList
 * on each edit. The toolbar's show-search item and the search bar are toggled against each other,
 * which needs onPrepareOptionsMenu to have stored menu before either toggle runs.
 */
package com.garvonor.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

public class EasyFragment extends Fragment {
    /**
     * Set to 1 while a non-empty search filter is applied, and to 0 when the box is emptied or a
     * new list arrives.
     */
    int searchState;
    View rootView;
    /**
     * The whole board from the last successful reply; it starts empty, so a search typed before
     * any data arrives keeps nothing.
     */
    List<Bean_LeaderboardUserList> userList;
    /**
     * A reused buffer that is cleared and refilled on each non-empty search, then handed to a new
     * adapter.
     */
    List<Bean_LeaderboardUserList> filteredList;
    RecyclerView recyclerView;
    RecyclerViewAdapter adapter;
    EditText searchEditText;
    LinearLayout searchContainer;
    ImageView hideButton;
    ProgressDialog progressDialog;
    /**
     * Null until onPrepareOptionsMenu stores it; hideSearchItem and showSearchItem dereference it,
     * so they must not run before the menu has been prepared.
     */
    private Menu menu;

    /**
     * Hides the toolbar entry while the search bar is open, so the entry and the bar are not both
     * offered at once.
     */
    private void hideSearchItem() {
        menu.findItem(R.id.action_showSearch).setVisible(false);
    }

    /**
     * Must run after rootView is inflated, because every lookup goes through it, and before
     * getEasyModeData, which shows progressDialog.
     */
    private void init() {
        userList = new ArrayList<>();
        filteredList = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.recViewRecords);
        searchEditText = rootView.findViewById(R.id.fragment_leaderboard_search);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Fetching data," + "\n" + "Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        // Not cancelable, so back presses and outside taps leave it up until dismissProgress runs
        // from a callback or from onDestroyView.
        progressDialog.setCancelable(false);
        searchContainer = rootView.findViewById(R.id.ll_searchContainer);
        hideButton = rootView.findViewById(R.id.imgHide);
        // Keeps the keyboard from popping up for the search box when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void showSearchItem() {
        menu.findItem(R.id.action_showSearch).setVisible(true);
    }

    /**
     * Shows the spinner, then queues the request without blocking; Retrofit delivers the callback
     * on the main thread, so views can be touched there directly.
     */
    public void getEasyModeData() {
        progressDialog.show();
        Call<Bean_ApiResponse> call;
        ApiInterface apiClient = ApiClient.getClient().create(ApiInterface.class);
        call = apiClient.getEasyModeLeaderboard("1234");
        call.enqueue(new Callback<Bean_ApiResponse>() {
            @Override
            public void onResponse(Call<Bean_ApiResponse> call, Response<Bean_ApiResponse> response) {
                try {
                    // A null body, such as from an error HTTP status, throws here. The catch
                    // tells the user, and the screen stays as it was.
                    if (response.body().getIsResult() == 1) {
                        // The field itself is replaced, so later searches in the text watcher
                        // filter this new list.
                        userList = response.body().getResultList();
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new RecyclerViewAdapter(getContext(), userList);
                        recyclerView.setAdapter(adapter);
                        searchState = 0;
                        // If text was typed while loading, clearing it runs the watcher's empty
                        // branch, which shows the full new list.
                        searchEditText.setText("");
                    }
                } catch (Exception e) {
                    Toast.makeText(AppController.getInstance(), "Check your Internet connection.", Toast.LENGTH_LONG).show();
                }
                // Reached on success, on a result other than 1 and after the catch, so the spinner
                // closes in every onResponse case.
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
        // The item starts hidden; onPrepareOptionsMenu reveals it when the search bar is GONE.
        menu.findItem(R.id.action_showSearch).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
        init();
        // Closing the bar brings back the toolbar item that reopens it.
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContainer.setVisibility(View.GONE);
                showSearchItem();
            }
        });
        // With no connection no request is made; the non-cancelable dialog offers only OK, which
        // finishes the host activity.
        if (CheckNetwork.checkInternetNoDialog(getActivity())) {
            getEasyModeData();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("Check Internet Connection.").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    });
            builder.show();
        }
        // Added after the fetch is queued; the reply is handled later on the main thread, so the
        // watcher is in place by the time onResponse clears the box.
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
                    // A new adapter is set on every keystroke rather than notifying the existing
                    // one.
                    recyclerView.setAdapter(new RecyclerViewAdapter(getContext(), filteredList));
                } else {
                    // An empty box restores the full list.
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
                // Opens the bar only when it is hidden; the click is reported as handled either
                // way.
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
        // Stored here so the hide and show helpers can reach the item later.
        this.menu = menu;
        // This only ever shows the item; hiding is left to onCreateOptionsMenu and hideSearchItem.
        if (searchContainer.getVisibility() == View.GONE) {
            menu.findItem(R.id.action_showSearch).setVisible(true);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // invalidateOptionsMenu makes the host rebuild the menu, so onPrepareOptionsMenu runs
        // again for the now-visible fragment; the null check covers a hint that arrives before the
        // fragment is attached.
        if (isVisibleToUser && getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Can run more than once, for example from a callback and from onDestroyView; the isShowing
     * check makes a later call do nothing, and any exception from dismiss is swallowed.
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
