/*
 * Shows a name field and a sign-in button. A tap passes the typed text to SignIn.signIn, and when
 * that returns true the screen closes with RESULT_OK for the caller.
 */
package com.pelravo.android.registration;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.pelravo.dictionary.tamil.english.R;

import standin.SignIn;

/** Signs the user in under the name entered, then returns RESULT_OK. */
public class RegistrationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        EditText nameInput = findViewById(R.id.name_input);
        findViewById(R.id.sign_in_button).setOnClickListener(v -> {
            // A false answer keeps the screen open and marks the field with the enter_name text.
            // The caller gets no result until a sign-in succeeds.
            if (SignIn.signIn(this, nameInput.getText().toString())) {
                setResult(RESULT_OK);
                finish();
            } else {
                nameInput.setError(getString(R.string.enter_name));
            }
        });
    }
}
