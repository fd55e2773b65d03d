/*
 * Hosts a ViewPager whose FragmentPagerAdapter maps positions 0, 1 and 2 to the Easy, Medium and
 * Hard fragments and titles each page from TITLES; the up arrow in the action bar closes the
 * screen.
 */
package com.garvonor.Design;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garvonor.Fragment.EasyFragment;
import com.garvonor.Fragment.HardFragment;
import com.garvonor.Fragment.MediumFragment;
import com.garvonor.R;

/*This class inflates activity_leaderboard.xml: the Score Board with one page for each test mode*/
public class LeaderboardActivity extends AppCompatActivity {

    /**
     * The page count and the page titles both come from this array, so its order must match the
     * position mapping in getItem.
     */
    static final String[] TITLES = {"Easy", "Medium", "Hard"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The pager's user-visible hints let each page's fragment refresh its search item.
        ViewPager viewPager = findViewById(R.id.vpLeaderboard);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 1 yields HardFragment, so adding a fourth title
                // would show a second Hard page.
                return position == 0 ? new EasyFragment() : position == 1 ? new MediumFragment() : new HardFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate; finishing returns to whichever screen
        // opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
