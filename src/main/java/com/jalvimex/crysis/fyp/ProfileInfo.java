/*
 * Lets the user change an existing profile's name and icon, write the change through DBHandler,
 * and return to MainActivity. onCreate reads the current name and icon id from the launching
 * Intent extras "proName" and "proIcon", shows them in a header, and seeds sel_icon from the icon.
 * Each tap on one of ten icon views goes to selected, which highlights that icon and records its
 * plain drawable id in sel_icon. profSave then calls updateProfile with the name shown in the
 * header as its first argument, so that value always comes from the Intent, never from what was
 * typed.
 */
package com.jalvimex.crysis.fyp;

import android.app.backup.BackupManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ProfileInfo extends AppCompatActivity {
    /**
     * headerIcon shows the icon passed in on launch and is not changed by a selection. The ten
     * iconView fields are the choosable icons, looked up once in onCreate and repainted by
     * selected on each tap.
     */
    ImageView headerIcon, iconView1,iconView2,iconView3,iconView4,iconView5,
            iconView6,iconView7,iconView8,iconView9,iconView10;
    EditText profName;
    /**
     * Drawable resource id of the chosen icon in its plain, non-highlighted form. This is the
     * value profSave stores, never the _active_red variant. It starts as the profile's current
     * icon, so saving without a tap keeps that icon.
     */
    int sel_icon;
    /**
     * Mydb is created in onCreate and used only by profSave. nameText holds the current profile
     * name from the Intent. profSave uses it both as the name passed first to the update and as
     * the fallback new name.
     */
    DBHandler Mydb;TextView nameText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_info);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.st2);
        getSupportActionBar().setTitle( "  Edit Profile" );
        headerIcon = (ImageView)findViewById(R.id.i);
        nameText = (TextView)findViewById(R.id.p_name);
        iconView1 = (ImageView)findViewById(R.id.ic1);
        iconView2 = (ImageView)findViewById(R.id.ic2);
        iconView3 = (ImageView)findViewById(R.id.ic3);
        iconView4 = (ImageView)findViewById(R.id.ic4);
        iconView5 = (ImageView)findViewById(R.id.ic5);
        iconView6 = (ImageView)findViewById(R.id.ic6);
        iconView7 = (ImageView)findViewById(R.id.ic7);
        iconView8 = (ImageView)findViewById(R.id.ic8);
        iconView9 = (ImageView)findViewById(R.id.ic9);
        iconView10 = (ImageView)findViewById(R.id.ic10);
        Mydb = new DBHandler(this);



        Intent intent = getIntent();
        // If the Intent has no "proIcon" extra, icon_00 is shown. The same default seeds sel_icon
        // below, so the header and the stored choice start out equal.
        headerIcon.setImageResource(intent.getIntExtra("proIcon",R.drawable.icon_00));
        // getStringExtra yields null when "proName" is missing. setText then shows empty text, and
        // profSave would pass an empty string as the current name.
        nameText.setText(intent.getStringExtra("proName"));
        profName = (EditText) findViewById(R.id.profName);
        sel_icon = intent.getIntExtra("proIcon",R.drawable.icon_00);
    }

    public void selected(View view) {
        // Switches on the tapped view's id. Each case repaints all ten views: the tapped one gets
        // its _active_red drawable and the other nine their plain drawable, so exactly one icon
        // looks selected. For example, a tap on ic3 shows icon_03_active_red there, plain icons
        // elsewhere, and sets sel_icon to icon_03. An id outside ic1 to ic10 matches no case and
        // leaves both the views and sel_icon unchanged.
        switch (view.getId()){
            case R.id.ic1:
                iconView1.setImageResource(R.drawable.icon_01_active_red);
                iconView2.setImageResource(R.drawable.icon_02);
                iconView3.setImageResource(R.drawable.icon_03);
                iconView4.setImageResource(R.drawable.icon_04);
                iconView5.setImageResource(R.drawable.icon_05);
                iconView6.setImageResource(R.drawable.icon_06);
                iconView7.setImageResource(R.drawable.icon_07);
                // Icons eight to ten use drawable names without a leading zero (icon_8, icon_9,
                // icon_10). Keep that spelling when editing these cases.
                iconView8.setImageResource(R.drawable.icon_8);
                iconView9.setImageResource(R.drawable.icon_9);
                iconView10.setImageResource(R.drawable.icon_10);
                sel_icon = R.drawable.icon_01;
                break;
            case R.id.ic2:
                iconView1.setImageResource(R.drawable.icon_01);
                iconView2.setImageResource(R.drawable.icon_02_active_red);
                iconView3.setImageResource(R.drawable.icon_03);
                iconView4.setImageResource(R.drawable.icon_04);
                iconView5.setImageResource(R.drawable.icon_05);
                iconView6.setImageResource(R.drawable.icon_06);
                iconView7.setImageResource(R.drawable.icon_07);
                iconView8.setImageResource(R.drawable.icon_8);
                iconView9.setImageResource(R.drawable.icon_9);
                iconView10.setImageResource(R.drawable.icon_10);
                sel_icon = R.drawable.icon_02;
                break;
            case R.id.ic3:
                iconView1.setImageResource(R.drawable.icon_01);
                iconView2.setImageResource(R.drawable.icon_02);
                iconView3.setImageResource(R.drawable.icon_03_active_red);
                iconView4.setImageResource(R.drawable.icon_04);
                iconView5.setImageResource(R.drawable.icon_05);
                iconView6.setImageResource(R.drawable.icon_06);
                iconView7.setImageResource(R.drawable.icon_07);
                iconView8.setImageResource(R.drawable.icon_8);
                iconView9.setImageResource(R.drawable.icon_9);
                iconView10.setImageResource(R.drawable.icon_10);
                sel_icon = R.drawable.icon_03;
                break;
            case R.id.ic4:
                iconView1.setImageResource(R.drawable.icon_01);
                iconView2.setImageResource(R.drawable.icon_02);
                iconView3.setImageResource(R.drawable.icon_03);
                iconView4.setImageResource(R.drawable.icon_04_active_red);
                iconView5.setImageResource(R.drawable.icon_05);
                iconView6.setImageResource(R.drawable.icon_06);
                iconView7.setImageResource(R.drawable.icon_07);
                iconView8.setImageResource(R.drawable.icon_8);
                iconView9.setImageResource(R.drawable.icon_9);
                iconView10.setImageResource(R.drawable.icon_10);
                sel_icon = R.drawable.icon_04;
                break;

            case R.id.ic5:
                iconView1.setImageResource(R.drawable.icon_01);
                iconView2.setImageResource(R.drawable.icon_02);
                iconView3.setImageResource(R.drawable.icon_03);
                iconView4.setImageResource(R.drawable.icon_04);
                iconView5.setImageResource(R.drawable.icon_05_active_red);
                iconView6.setImageResource(R.drawable.icon_06);
                iconView7.setImageResource(R.drawable.icon_07);
                iconView8.setImageResource(R.drawable.icon_8);
                iconView9.setImageResource(R.drawable.icon_9);
                iconView10.setImageResource(R.drawable.icon_10);
                sel_icon = R.drawable.icon_05;
                break;
            case R.id.ic6:
                iconView1.setImageResource(R.drawable.icon_01);
                iconView2.setImageResource(R.drawable.icon_02);
                iconView3.setImageResource(R.drawable.icon_03);
                iconView4.setImageResource(R.drawable.icon_04);
                iconView5.setImageResource(R.drawable.icon_05);
                iconView6.setImageResource(R.drawable.icon_06_active_red);
                iconView7.setImageResource(R.drawable.icon_07);
                iconView8.setImageResource(R.drawable.icon_8);
                iconView9.setImageResource(R.drawable.icon_9);
                iconView10.setImageResource(R.drawable.icon_10);
                sel_icon = R.drawable.icon_06;
                break;

            case R.id.ic7:
                iconView1.setImageResource(R.drawable.icon_01);
                iconView2.setImageResource(R.drawable.icon_02);
                iconView3.setImageResource(R.drawable.icon_03);
                iconView4.setImageResource(R.drawable.icon_04);
                iconView5.setImageResource(R.drawable.icon_05);
                iconView6.setImageResource(R.drawable.icon_06);
                iconView7.setImageResource(R.drawable.icon_07_active_red);
                iconView8.setImageResource(R.drawable.icon_8);
                iconView9.setImageResource(R.drawable.icon_9);
                iconView10.setImageResource(R.drawable.icon_10);
                sel_icon = R.drawable.icon_07;
                break;

            case R.id.ic8:
                iconView1.setImageResource(R.drawable.icon_01);
                iconView2.setImageResource(R.drawable.icon_02);
                iconView3.setImageResource(R.drawable.icon_03);
                iconView4.setImageResource(R.drawable.icon_04);
                iconView5.setImageResource(R.drawable.icon_05);
                iconView6.setImageResource(R.drawable.icon_06);
                iconView7.setImageResource(R.drawable.icon_07);
                iconView8.setImageResource(R.drawable.icon_8_active_red);
                iconView9.setImageResource(R.drawable.icon_9);
                iconView10.setImageResource(R.drawable.icon_10);
                sel_icon = R.drawable.icon_8;
                break;
            case R.id.ic9:
                iconView1.setImageResource(R.drawable.icon_01);
                iconView2.setImageResource(R.drawable.icon_02);
                iconView3.setImageResource(R.drawable.icon_03);
                iconView4.setImageResource(R.drawable.icon_04);
                iconView5.setImageResource(R.drawable.icon_05);
                iconView6.setImageResource(R.drawable.icon_06);
                iconView7.setImageResource(R.drawable.icon_07);
                iconView8.setImageResource(R.drawable.icon_8);
                iconView9.setImageResource(R.drawable.icon_9_active_red);
                iconView10.setImageResource(R.drawable.icon_10);
                sel_icon = R.drawable.icon_9;
                break;
            case R.id.ic10:
                iconView1.setImageResource(R.drawable.icon_01);
                iconView2.setImageResource(R.drawable.icon_02);
                iconView3.setImageResource(R.drawable.icon_03);
                iconView4.setImageResource(R.drawable.icon_04);
                iconView5.setImageResource(R.drawable.icon_05);
                iconView6.setImageResource(R.drawable.icon_06);
                iconView7.setImageResource(R.drawable.icon_07);
                iconView8.setImageResource(R.drawable.icon_8);
                iconView9.setImageResource(R.drawable.icon_9);
                iconView10.setImageResource(R.drawable.icon_10_active_red);
                sel_icon = R.drawable.icon_10;
                break;
        }
    }

    public void profSave(View view) {
        // Reads the typed new name. An empty field means the current name is kept, so the update
        // then changes only the icon.
        String p_Name = profName.getText().toString();
        if(p_Name.isEmpty()){p_Name = nameText.getText().toString();}
        // Passes the current name from the header, the new name and sel_icon. A negative result is
        // treated as failure and any other value as success.
        long res =  Mydb.updateProfile(nameText.getText().toString(),p_Name,sel_icon);
        if(res<0){
            Toast.makeText( this,"UnSuccessful",Toast.LENGTH_SHORT).show();
        }
        else {
            // The Android backup service is told the app's data changed only after a successful
            // write, so a backup can be scheduled. A failed update does not notify it.
            BackupManager bm = new BackupManager(this);
            bm.dataChanged();
            Toast.makeText(this, "Profile updated successfully ", Toast.LENGTH_SHORT).show();
        }


        // Runs whether or not the update succeeded. MainActivity is started afresh and this screen
        // is finished, so Back does not return to the edit form.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
