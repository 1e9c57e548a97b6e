package com.jalvimex.crysis.fyp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * Paged introduction to the hearing test that the user flips through before starting it.
 */
public class HearingTestInfo extends AppCompatActivity {

    ViewFlipper vf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hearing_test_info);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ht2);
        getSupportActionBar().setTitle("  Hearing Test Info");
        vf = (ViewFlipper)findViewById(R.id.myflipper);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from the layout's next button.
     */
    public void flipNxt(View view) {
        vf.showNext();

    }

    /**
     * Called from the layout's previous button.
     */
    public void flipPrev(View view) {
        vf.showPrevious();
    }

    /**
     * Finishes this screen, so going back from the test skips the introduction.
     */
    public void startTest(View view) {

        Intent a = new Intent(this, HearingTest.class);
        startActivity(a);
        finish();
    }
}
