/*
 * Shows the user's leaderboard rank for up to three test modes, numbered 0, 1 and 2 and displayed
 * in the easy, medium and hard sections. onCreate binds the views in init, then setDataFromList
 * reads the shared static DashboardActivity.userRankList, copies each ranked entry's numbers into
 * per-mode arrays and records in modes[] which modes appeared. It then shows or hides sections for
 * those modes and calls setTestData to write each present mode's values into its views. The list
 * must be filled before this screen opens; when it is null or empty nothing is written and the
 * layout's own contents remain.
 */
package com.garvonor.Design;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvonor.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserRankActivity extends AppCompatActivity {
    LinearLayout easySection, mediumSection, hardSection;
    TextView usernameView, countryView;
    TextView rankEasy, rankMedium, rankHard;
    TextView iconDateEasy, iconDateMedium, iconDateHard;
    TextView dateEasy, dateMedium, dateHard;
    TextView rightWordCountEasy, rightWordCountMedium, rightWordCountHard;
    TextView wrongWordCountEasy, wrongWordCountMedium, wrongWordCountHard;
    TextView accuracyEasy, accuracyMedium, accuracyHard;
    TextView speedEasy, speedMedium, speedHard;
    TextView infoView;

    /**
     * Per-mode values indexed by mode number; the ints start at 0 and the dates at null until an
     * entry for that mode is read.
     */
    int ranks[] = new int[3];
    int correctCounts[] = new int[3];
    int wrongCounts[] = new int[3];
    int speeds[] = new int[3];
    int accuracies[] = new int[3];
    String dates[] = new String[3];

    /**
     * The text before "T" in a typing date is parsed with the first pattern and shown with the
     * second, so year-month-day becomes day, short month name, year. Both use the default locale,
     * so the month name follows the device language.
     */
    DateFormat inputDateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
    DateFormat outputDateFormat = new SimpleDateFormat( "dd-MMM-yyyy" );

    /**
     * Must run after setContentView because every lookup targets that layout; getSupportActionBar
     * needs a theme that provides an action bar.
     */
    private void init(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle( "Your Rank in Score Board" );

        // Loaded once from assets and shared by the three date icon views.
        Typeface materialFont = Typeface.createFromAsset( getAssets(), "MaterialFont.ttf" );

        easySection = findViewById( R.id.user_rank_llEasySection );
        mediumSection = findViewById( R.id.user_rank_llMediumSection );
        hardSection = findViewById( R.id.user_rank_llHardSection );

        usernameView = findViewById( R.id.user_rank_tvUsername );
        countryView = findViewById( R.id.user_rank_tvCountryName );

        rankEasy = findViewById( R.id.user_rank_rankEasy );
        rankMedium = findViewById( R.id.user_rank_rankMedium );
        rankHard = findViewById( R.id.user_rank_rankHard );

        iconDateEasy = findViewById( R.id.user_rank_icDateEasy );
        iconDateMedium = findViewById( R.id.user_rank_icDateMedium );
        iconDateHard = findViewById( R.id.user_rank_icDateHard );

        iconDateEasy.setTypeface( materialFont );
        iconDateMedium.setTypeface( materialFont );
        iconDateHard.setTypeface( materialFont );

        dateEasy = findViewById( R.id.user_rank_tvDateEasy );
        dateMedium = findViewById( R.id.user_rank_tvDateMedium );
        dateHard = findViewById( R.id.user_rank_tvDateHard );

        rightWordCountEasy = findViewById( R.id.user_rank_tvRightWordCountEasy );
        wrongWordCountEasy = findViewById( R.id.user_rank_tvWrongWordCountEasy );
        accuracyEasy = findViewById( R.id.user_rank_tvShowAccuracyEasy );
        speedEasy = findViewById( R.id.user_rank_tvShowSpeedEasy );

        rightWordCountMedium = findViewById( R.id.user_rank_tvRightWordCountMedium );
        wrongWordCountMedium = findViewById( R.id.user_rank_tvWrongWordCountMedium );
        accuracyMedium = findViewById( R.id.user_rank_tvShowAccuracyMedium );
        speedMedium = findViewById( R.id.user_rank_tvShowSpeedMedium );

        rightWordCountHard = findViewById( R.id.user_rank_tvRightWordCountHard );
        wrongWordCountHard = findViewById( R.id.user_rank_tvWrongWordCountHard );
        accuracyHard = findViewById( R.id.user_rank_tvShowAccuracyHard );
        speedHard = findViewById( R.id.user_rank_tvShowSpeedHard );

        infoView = findViewById( R.id.user_rank_tvInfoContent );
    }

    /**
     * Walks the whole list once. An entry whose getRankAchieved is null is skipped entirely, so it
     * neither fills values nor marks its mode as present.
     */
    private void setDataFromList(){
        boolean modes[] = new boolean[3];

        if( DashboardActivity.userRankList != null && !DashboardActivity.userRankList.isEmpty() ){
            String tempArray[];

            for( int i=0; i<DashboardActivity.userRankList.size(); i++ ){
                //skip entries that carry no rank
                if( DashboardActivity.userRankList.get( i ).getRankAchieved() != null ){
                    // getMode is used directly as an array index, so it must be 0, 1 or 2; any
                    // other value throws here before the switch. When two ranked entries share a
                    // mode, the later one overwrites the earlier one's values.
                    modes[ DashboardActivity.userRankList.get( i ).getMode() ] = true;
                    switch( DashboardActivity.userRankList.get( i ).getMode() ){
                        case 0:
                            {
                                // The rank is unboxed into an int, which the null check above
                                // keeps from failing.
                                ranks[ 0 ] = DashboardActivity.userRankList.get( i ).getRankAchieved();
                                correctCounts[ 0 ] = DashboardActivity.userRankList.get( i ).getWordCorrect();
                                wrongCounts[ 0 ] = DashboardActivity.userRankList.get( i ).getWordWrong();
                                speeds[ 0 ] = DashboardActivity.userRankList.get( i ).getSpeed();
                                accuracies[ 0 ] = DashboardActivity.userRankList.get( i ).getAccuracy().intValue();

                                // format the date
                                try{
                                    // Only the part before the first "T" is parsed; a timestamp
                                    // shaped like yyyy-MM-ddThh:mm:ss yields its yyyy-MM-dd part.
                                    // Any failure, such as a null date or another format, is
                                    // swallowed and dates[0] keeps its previous value.
                                    tempArray = DashboardActivity.userRankList.get( i ).getTypingDate().split( "T" );
                                    Date date = inputDateFormat.parse( tempArray[ 0 ] );
                                    dates[ 0 ] = outputDateFormat.format( date );
                                }
                                catch( Exception ex ){
                                }
                            }
                            break;
                        case 1:
                            {
                                ranks[ 1 ] = DashboardActivity.userRankList.get( i ).getRankAchieved();
                                correctCounts[ 1 ] = DashboardActivity.userRankList.get( i ).getWordCorrect();
                                wrongCounts[ 1 ] = DashboardActivity.userRankList.get( i ).getWordWrong();
                                speeds[ 1 ] = DashboardActivity.userRankList.get( i ).getSpeed();
                                accuracies[ 1 ] = DashboardActivity.userRankList.get( i ).getAccuracy().intValue();

                                //format typing date to readable form
                                try{
                                    // Same parsing as mode 0; a failure leaves dates[1] unchanged.
                                    tempArray = DashboardActivity.userRankList.get( i ).getTypingDate().split( "T" );
                                    Date date = inputDateFormat.parse( tempArray[ 0 ] );
                                    dates[ 1 ] = outputDateFormat.format( date );
                                }
                                catch( Exception ex ){
                                }
                            }
                            break;
                        case 2:
                            {
                                ranks[ 2 ] = DashboardActivity.userRankList.get( i ).getRankAchieved();
                                correctCounts[ 2 ] = DashboardActivity.userRankList.get( i ).getWordCorrect();
                                wrongCounts[ 2 ] = DashboardActivity.userRankList.get( i ).getWordWrong();
                                speeds[ 2 ] = DashboardActivity.userRankList.get( i ).getSpeed();
                                accuracies[ 2 ] = DashboardActivity.userRankList.get( i ).getAccuracy().intValue();

                                //format typing date to readable form
                                try{
                                    // Same parsing again; a failure leaves dates[2] unchanged.
                                    tempArray = DashboardActivity.userRankList.get( i ).getTypingDate().split( "T" );
                                    Date date = inputDateFormat.parse( tempArray[ 0 ] );
                                    dates[ 2 ] = outputDateFormat.format( date );
                                }
                                catch( Exception ex ){
                                }
                            }
                    }
                }
            }

            // Name and country come from the first entry even when that entry has no rank.
            usernameView.setText( DashboardActivity.userRankList.get( 0 ).getUserName() );
	    countryView.setText( "from " + DashboardActivity.userRankList.get( 0 ).getCountryName() );
            infoView.setText( "WPM: Words per minute" );

            //if user attended all three modes of test then set data for all
            if( modes[ 0 ] && modes[ 1 ] && modes[ 2 ] ){
                setTestData( 0 );
                setTestData( 1 );
                setTestData( 2 );
            }

            //if only two modes is attended by user then set visible accordingly
            else if( ( modes[ 0 ] && modes[ 1 ] ) || ( modes[ 1 ] && modes[ 2 ] ) || ( modes[ 0 ] && modes[ 2 ] ) ){
                if( modes[ 0 ] ){
                    //if hidden then set to visible
                    if( easySection.getVisibility() != View.VISIBLE ){
                        easySection.setVisibility( LinearLayout.VISIBLE );
                    }
                    setTestData( 0 );
                }
                else{
                    easySection.setVisibility( LinearLayout.GONE );
                }

                if( modes[ 1 ] ){
                    if( mediumSection.getVisibility() != View.VISIBLE ){
                        mediumSection.setVisibility( LinearLayout.VISIBLE );
                    }
                    setTestData( 1 );
                }
                else{
                    mediumSection.setVisibility( LinearLayout.GONE );
                }

                if( modes[ 2 ] ){
                    if( hardSection.getVisibility() != View.VISIBLE ){
                        hardSection.setVisibility( LinearLayout.VISIBLE );
                    }
                    setTestData( 2 );
                }
                else{
                    hardSection.setVisibility( LinearLayout.GONE );
                }
            }

            //if only one mode is attended then show only that data
            else if( modes[ 0 ] || modes[ 1 ] || modes[ 2 ] ){
                if( modes[ 0 ] ){
                    if( easySection.getVisibility() != View.VISIBLE ){
                        easySection.setVisibility( LinearLayout.VISIBLE );
                    }
                    setTestData( 0 );
                }
                else{
                    easySection.setVisibility( LinearLayout.GONE );
                }

                if( modes[ 1 ] ){
                    if( mediumSection.getVisibility() != View.VISIBLE ){
                        mediumSection.setVisibility( LinearLayout.VISIBLE );
                    }
                    setTestData( 1 );
                }
                else{
                    mediumSection.setVisibility( LinearLayout.GONE );
                }

                if( modes[ 2 ] ){
                    if( hardSection.getVisibility() != View.VISIBLE ){
                        hardSection.setVisibility( LinearLayout.VISIBLE );
                    }
                    setTestData( 2 );
                }
                else{
                    hardSection.setVisibility( LinearLayout.GONE );
                }
            }
        }
    }

    /**
     * Writes one mode's stored values into that mode's views; a mode outside 0 to 2 changes
     * nothing. Numbers are joined to strings because setText(int) would look up a resource id.
     * Example: rank 5, accuracy 92 and speed 40 show as "#5", "92%" and "40 WPM".
     */
    private void setTestData( int mode ){
        switch( mode ){
            case 0:
                rankEasy.setText( "#" + ranks[ 0 ] );
                // A date that was never parsed is still null, which leaves the date view empty.
                dateEasy.setText( dates[ 0 ] );
                rightWordCountEasy.setText( correctCounts[ 0 ] + "" );
                wrongWordCountEasy.setText( wrongCounts[ 0 ] + "" );
                accuracyEasy.setText( accuracies[ 0 ] + "%" );
                speedEasy.setText( speeds[ 0 ] +" WPM" );
                break;
            case 1:
                rankMedium.setText( "#" + ranks[ 1 ] );
                dateMedium.setText( dates[ 1 ] );
                rightWordCountMedium.setText( correctCounts[ 1 ] + "" );
                wrongWordCountMedium.setText( wrongCounts[ 1 ] + "" );
                accuracyMedium.setText( accuracies[ 1 ] + "%" );
                speedMedium.setText( speeds[ 1 ] + " WPM" );
                break;
            case 2:
                rankHard.setText( "#" + ranks[ 2 ] );
                dateHard.setText( dates[ 2 ] );
                rightWordCountHard.setText( correctCounts[ 2 ] + "" );
                wrongWordCountHard.setText( wrongCounts[ 2 ] + "" );
                accuracyHard.setText( accuracies[ 2 ] + "%" );
                speedHard.setText( speeds[ 2 ] + " WPM" );
                break;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
        // The layout must be set before init looks up views, and init must run before
        // setDataFromList writes into them.
        setContentView( R.layout.activity_user_rank );
        init();
        setDataFromList();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ){
        // The home id is the action bar up arrow enabled in init, and it acts like the back
        // button; other items go to the default handler.
        switch( item.getItemId() ){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected( item );
    }
}
