/*
 * Creates a new profile from a typed name, a chosen icon and a value derived from the "Lvl" Intent
 * extra, stores it through DBHandler, and returns to MainActivity. onCreate looks up the ten icon
 * views, creates the database helper and backup manager, and computes val from the level. Taps on
 * the icons go to selected, which highlights one and records its plain drawable id in sel_icon.
 * profSave reads the name, calls insertProfile with name, icon and val, reports the outcome in a
 * Toast and leaves the screen.
 */
package com.jalvimex.crysis.fyp;

import android.app.backup.BackupManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class SaveProfile extends AppCompatActivity {
    /**
     * lvl is the level from the launching Intent and val is 12 minus that level. Only val is
     * stored, by profSave.
     */
    int lvl, val;
    ImageView iconView1,iconView2,iconView3,iconView4,iconView5,
            iconView6,iconView7,iconView8,iconView9,iconView10;
    EditText profName;
    int sel_icon;
    /**
     * Created once in onCreate and reused by profSave to signal changed data after a successful
     * insert.
     */
    BackupManager backupManager;
    DBHandler Mydb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_profile);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.st2);
        getSupportActionBar().setTitle( "  Save Profile" );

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
        backupManager = new BackupManager(this);
        Intent intent = getIntent();
        // A missing "Lvl" extra defaults to 5, giving val = 12 - 5 = 7. A level of 12 gives 0, and
        // anything above 12 gives a negative val, which is passed on unchanged.
        lvl = intent.getIntExtra("Lvl",5);
        val = 12-lvl;
        profName = (EditText) findViewById(R.id.profName);
        // Defaults the choice to the first icon, so a profile saved without any tap still gets a
        // drawable id. No view is repainted as highlighted here.
        sel_icon = R.drawable.icon_01;
    }

    public void selected(View view) {

        // Every case repaints all ten views, so only the tapped one shows its _active_red
        // drawable. sel_icon keeps the matching plain id; for example, a tap on ic7 leaves
        // sel_icon = icon_07.
        switch (view.getId()){
            case R.id.ic1:
                iconView1.setImageResource(R.drawable.icon_01_active_red);
                iconView2.setImageResource(R.drawable.icon_02);
                iconView3.setImageResource(R.drawable.icon_03);
                iconView4.setImageResource(R.drawable.icon_04);
                iconView5.setImageResource(R.drawable.icon_05);
                iconView6.setImageResource(R.drawable.icon_06);
                iconView7.setImageResource(R.drawable.icon_07);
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
            // Any other view id resets the choice to icon_01 and leaves all ten views as they
            // were.
            default:
                sel_icon = R.drawable.icon_01;break;
        }
    }

    public void profSave(View view) {
        // An empty name field is replaced by the literal "No Name", so the insert never receives
        // an empty name. Whitespace-only text is not empty and is kept as typed.
        String p_Name = profName.getText().toString();
        if(p_Name.isEmpty()){p_Name = "No Name";}
        // Inserts the name, the plain icon id and val. A negative return is reported as failure,
        // and zero or above as success.
        long res =  Mydb.insertProfile(p_Name,sel_icon,val);
        if(res<0){
            Toast.makeText( this,"UnSuccessful",Toast.LENGTH_SHORT).show();
        }
        else{
            // Backup is flagged only on success, using the manager made in onCreate. The Toast
            // quotes the saved name, for example Profile "No Name" saved successfully when the
            // field was left blank.
            backupManager.dataChanged();
            Toast.makeText( this,"Profile \""+p_Name+"\" saved successfully ",Toast.LENGTH_SHORT).show();
        }


       // Navigation happens on both outcomes: a new MainActivity is started and this screen is
       // finished. A failed insert therefore also leaves the form, and the typed name is not kept.
       Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
