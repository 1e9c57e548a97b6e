/*
 * Covers saving, listing, editing and deleting profiles through DBHandler, plus the Settings and
 * Contact us screens. Each test acts through the activities and then checks either the database,
 * summarised by describe, or the started Intent.
 */
package com.jalvimex.crysis.fyp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built on the application context, so it reads what the activities store.
     */
    private final DBHandler db = new DBHandler(context);

    private static String describe(List<Profile> profiles) {
        StringBuilder s = new StringBuilder();
        for (Profile p : profiles) {
            // Formats each profile as name/icon/ampVal, space separated, e.g. Mum/<icon id>/9.
            s.append(p.name).append('/').append(p.icon).append('/').append(p.ampVal).append(' ');
        }
        return s.toString().trim();
    }

    private static int imageOf(Activity activity, int id) {
        // The resource id the ImageView's drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Intent started(Activity activity, Class<?> expected) {
        // Pops the next started Intent and checks its target class.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void saveProfileStoresTheIconNameAndTwelveMinusLevel() {
        // Level 3 is stored as amplification 12 - 3 = 9.
        Intent intent = new Intent(context, SaveProfile.class).putExtra("Lvl", 3);
        SaveProfile save = Robolectric.buildActivity(SaveProfile.class, intent).setup().get();
        save.findViewById(R.id.ic4).performClick();
        // The picked icon shows its _active_red variant while the others stay plain, yet the base
        // id is what gets stored.
        assertEquals(R.drawable.icon_04_active_red, imageOf(save, R.id.ic4));
        assertEquals(R.drawable.icon_01, imageOf(save, R.id.ic1));
        ((EditText) save.findViewById(R.id.profName)).setText("Mum");
        save.findViewById(R.id.save).performClick();

        assertEquals("Mum/" + R.drawable.icon_04 + "/9", describe(db.getAllProfiles()));
        // The toast text ends with a space.
        assertEquals("Profile \"Mum\" saved successfully ", ShadowToast.getTextOfLatestToast());
        Intent main = started(save, MainActivity.class);
        // Building MainActivity from that Intent shows the new profile as its first tile.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        LinearLayout tiles = mainActivity.findViewById(R.id.sel_prof);
        assertEquals("Mum", ((TextView) ((LinearLayout) tiles.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void saveProfileWithoutLevelOrNameUsesTheDefaults() {
        SaveProfile save = Robolectric.buildActivity(SaveProfile.class).setup().get();
        // No level extra and no name give No Name, the first icon and amplification 7.
        save.findViewById(R.id.save).performClick();
        assertEquals("No Name/" + R.drawable.icon_01 + "/7", describe(db.getAllProfiles()));
    }

    @Test
    public void settingsLeadsToMyProfilesAndContactUs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings menu item opens SettingsActivity, whose two buttons open MyProfiles and
        // ContactUs.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                started(main, SettingsActivity.class)).setup().get();
        settings.findViewById(R.id.my_profiles).performClick();
        started(settings, MyProfiles.class);
        settings.findViewById(R.id.contact_us).performClick();
        started(settings, ContactUs.class);
    }

    @Test
    public void myProfilesListsEditsAndDeletesByName() {
        // With no profiles the list's first child is a notice.
        assertEquals("No Profiles Available", ((TextView) ((ViewGroup) Robolectric.buildActivity(MyProfiles.class)
                .setup().get().findViewById(R.id.my_prof_ln)).getChildAt(0)).getText().toString());

        db.insertProfile("Home", R.drawable.icon_05, 4);
        db.insertProfile("Work", R.drawable.icon_8, 6);
        // A duplicate name is allowed; the deletion below removes both rows of that name.
        db.insertProfile("Home", R.drawable.icon_02, 8);
        ActivityController<MyProfiles> controller = Robolectric.buildActivity(MyProfiles.class).setup();
        MyProfiles list = controller.get();
        LinearLayout rows = list.findViewById(R.id.my_prof_ln);
        // Three profiles give seven children, with Work at index 2 and the edit hint last at 6.
        assertEquals(7, rows.getChildCount());
        LinearLayout work = (LinearLayout) rows.getChildAt(2);
        // The list uses the _list variant, base + 3.
        assertEquals(R.drawable.icon_8 + 3, shadowOf(((ImageView) work.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals("Work", ((TextView) work.getChildAt(1)).getText().toString());
        assertEquals("Click a profile to Edit or Delete it.", ((TextView) rows.getChildAt(6)).getText().toString());

        work.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Work", shadowOf(dialog).getTitle().toString());
        // Positive is Cancel; Neutral edits and Negative deletes.
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = started(list, ProfileInfo.class);
        assertEquals("Work", edit.getStringExtra("proName"));
        // The edit screen receives the name and the base icon id.
        assertEquals(R.drawable.icon_8, edit.getIntExtra("proIcon", 0));

        rows.getChildAt(0).performClick();
        // Deleting Home by name removes both Home rows, leaving only Work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Work/" + R.drawable.icon_8 + "/6", describe(db.getAllProfiles()));
        // The list is rebuilt with the one remaining profile.
        assertEquals(3, ((ViewGroup) controller.get().findViewById(R.id.my_prof_ln)).getChildCount());
    }

    @Test
    public void editProfileRenamesAndReiconsByNameKeepingAmpVal() {
        // Rows are found by name; ampVal 5 must survive the edit.
        db.insertProfile("Home", R.drawable.icon_03, 5);
        Intent intent = new Intent(context, ProfileInfo.class).putExtra("proName", "Home").putExtra("proIcon", R.drawable.icon_03);
        ProfileInfo edit = Robolectric.buildActivity(ProfileInfo.class, intent).setup().get();
        assertEquals(R.drawable.icon_03, imageOf(edit, R.id.i));
        assertEquals("Home", ((TextView) edit.findViewById(R.id.p_name)).getText().toString());
        // Picking ic10 stores icon_10, and the typed name replaces Home.
        edit.findViewById(R.id.ic10).performClick();
        ((EditText) edit.findViewById(R.id.profName)).setText("Gran");
        edit.findViewById(R.id.save).performClick();
        assertEquals("Gran/" + R.drawable.icon_10 + "/5", describe(db.getAllProfiles()));
        assertEquals("Profile updated successfully ", ShadowToast.getTextOfLatestToast());
        started(edit, MainActivity.class);

        // an empty name keeps the old one, and no pick keeps the icon
        intent.putExtra("proName", "Gran").putExtra("proIcon", R.drawable.icon_10);
        // A fresh screen with untouched fields saves again.
        edit = Robolectric.buildActivity(ProfileInfo.class, intent).setup().get();
        edit.findViewById(R.id.save).performClick();
        assertEquals("Gran/" + R.drawable.icon_10 + "/5", describe(db.getAllProfiles()));
    }

    @Test
    public void contactUsHandsTheMessageToAnEmailApp() {
        ContactUs contact = Robolectric.buildActivity(ContactUs.class).setup().get();
        ((EditText) contact.findViewById(R.id.cu_name)).setText("Ann");
        ((EditText) contact.findViewById(R.id.cu_sub)).setText("Hello");
        ((EditText) contact.findViewById(R.id.cu_message)).setText("It works");
        contact.findViewById(R.id.send).performClick();
        Intent send = shadowOf(contact).getNextStartedActivity();
        // A send Intent with a fixed recipient list, the subject, and the message followed by a
        // sign-off naming the sender.
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"feedback@contact.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("It works\n\nRegards,\nAnn", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
