/*
 * Lists every stored profile as a row with its icon and name, separated by one-pixel grey lines
 * and followed by a hint. When there are no profiles, a single notice is shown instead. Tapping a
 * row reuses one shared dialog builder, overwriting its title, icon, message and buttons for that
 * profile before showing it. Delete removes the profile through DBHandler, marks the app's data as
 * changed for backup and recreates the screen so the list is rebuilt. Edit passes the profile's
 * name and icon id to ProfileInfo.
 */
package com.jalvimex.crysis.fyp;

import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class MyProfiles extends AppCompatActivity {

    LinearLayout rootLayout;
    /**
     * One builder is shared by all rows; each click sets every field again, so nothing carries
     * over from a row tapped earlier.
     */
    AlertDialog.Builder dlgAlert;
    DBHandler Mydb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profiles);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.prof2);
        getSupportActionBar().setTitle("  My Profiles");

        rootLayout=(LinearLayout)findViewById(R.id.my_prof_ln);
        Mydb = new DBHandler(this);
        dlgAlert=new AlertDialog.Builder(this);


        final List<Profile> profiles = Mydb.getAllProfiles();

        int height = (int)getResources().getDimension(R.dimen.imageview_height2);
        int width = (int)getResources().getDimension(R.dimen.imageview_width2);

        // Rows, dividers and the hint are built only when at least one profile exists; otherwise
        // the else branch adds a single notice.
        if (!profiles.isEmpty()) {
            for (final Profile profile : profiles) {

                LinearLayout ln = new LinearLayout(this);
                ln.setOrientation(LinearLayout.HORIZONTAL);

                ImageView image = new ImageView(this);
                TextView tv = new TextView(this);


                // The list row uses offset 3 from profile.icon and the dialog uses offset 2; both
                // depend on the related drawables having consecutive resource ids.
                image.setImageResource(profile.icon + 3);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                image.setLayoutParams(layoutParams);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                tv.setTextSize(24);
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(20, 0, 0, 0);
                tv.setText(profile.name);

                ln.addView(image);
                ln.addView(tv);

                ln.setPadding(10, 10, 10, 10);



                // A full-width divider one pixel high is added after each row, including the last.
                View v = new View(this);
                v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                v.setBackgroundColor(Color.rgb(51, 51, 51));
                rootLayout.addView(ln);
                rootLayout.addView(v);

                ln.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Scales the profile's image to 100 by 100 pixels for the dialog icon,
                        // with separate x and y factors; e.g. a 50 by 200 image gives 2.0 and 0.5.
                        final Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
                                profile.icon + 2);
                        int w = bitmapOrg.getWidth();
                        int h = bitmapOrg.getHeight();
                        int newWidth = 100;
                        int newHeight = 100;
                        float scaleWidth = ((float) newWidth) / w;
                        float scaleHeight = ((float) newHeight) / h;
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        matrix.postRotate(0);
                        Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, w, h, matrix, true);
                        BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);




                        dlgAlert.setMessage("Choose your action");
                        dlgAlert.setTitle(profile.name);
                        dlgAlert.setIcon(bmd);
                        // Cancel is placed on the positive button and does nothing; any button
                        // press closes the dialog.
                        dlgAlert.setPositiveButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        dlgAlert.setNegativeButton("Delete",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A negative result is treated as failure; zero or any
                                        // positive value counts as success.
                                        int count = Mydb.deleteProfile(profile);
                                        if (count < 0)
                                            Toast.makeText(MyProfiles.this, "UnSuccessful", Toast.LENGTH_SHORT).show();

                                        else {
                                            // Tells the Android backup service that the app's data
                                            // changed, so a backup is scheduled.
                                            BackupManager bm=new BackupManager(MyProfiles.this);
                                            bm.dataChanged();

                                            Toast.makeText(MyProfiles.this, "Profile deleted successfully ",

                                                    Toast.LENGTH_SHORT).show();
                                            // Recreating reruns onCreate, which reads the profiles
                                            // again and leaves out the deleted one.
                                            recreate();

                                        }

                                    }
                                });
                        dlgAlert.setNeutralButton("Edit",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the name and icon id are passed to ProfileInfo;
                                        // ampVal is not included.
                                        Intent i=new Intent(MyProfiles.this,ProfileInfo.class);
                                        i.putExtra("proName",profile.name);
                                        i.putExtra("proIcon",profile.icon);
                                        startActivity(i);

                                    }
                                });
                        dlgAlert.setCancelable(true);

                        dlgAlert.create().show();



                    }
                });
            }

            // The hint is appended once, below all rows and dividers.
            TextView tv = new TextView(this);
            tv.setTextColor(Color.parseColor("#000000"));
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tv.setTextSize(14);
            tv.setGravity(Gravity.BOTTOM);
            tv.setPadding(0,40,0,0);
            tv.setText("Click a profile to Edit or Delete it.");
            rootLayout.addView(tv);
        }
        else{

            TextView tv = new TextView(this);
            tv.setTextColor(Color.parseColor("#000000"));
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tv.setText("No Profiles Available");
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            rootLayout.addView(tv);
        }
    }



    /**
     * action_settings is consumed here with no action; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
