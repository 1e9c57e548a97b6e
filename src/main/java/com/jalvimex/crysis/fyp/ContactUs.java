/*
 * Shows a feedback form. feedback() turns the subject, message and name fields into a plain-text
 * ACTION_SEND intent with a fixed recipient, and hands that intent to whichever app handles it.
 */
package com.jalvimex.crysis.fyp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

public class ContactUs extends AppCompatActivity {

    EditText eName, eEmail, eSubject, eMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.st2);
        getSupportActionBar().setTitle("  Contact us");
        eName = (EditText)findViewById(R.id.cu_name);
        eSubject = (EditText)findViewById(R.id.cu_sub);
        eMessage = (EditText)findViewById(R.id.cu_message);
    }

    public void feedback(View view)
    {

                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@contact.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT,eSubject.getText().toString());
                    emailIntent.setType("text/plain");
                    // For example, the message "Hi" and the name "Ann" give the body
                    // "Hi\n\nRegards,\nAnn".
                    emailIntent.putExtra(Intent.EXTRA_TEXT, eMessage.getText().toString()+"\n\nRegards,\n" + eName.getText().toString());
                    // If no app can handle ACTION_SEND, startActivity throws
                    // ActivityNotFoundException.
                    ContactUs.this.startActivity(emailIntent);

    }

}
