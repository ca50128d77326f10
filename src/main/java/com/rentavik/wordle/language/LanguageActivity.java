package com.rentavik.wordle.language;

import android.os.Bundle;

import app.lang.LanguageFragment;

import com.rentavik.wordle.StartActivity;

import d.e_2;

import sex.games.words.search.R;

/**
 * The language screen: shows LanguageFragment in its fragment container, which picks the
 * language and starts StartActivity again.
 */
public class LanguageActivity extends e_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the fragment is added into the container it
        // provides.
        setContentView(R.layout.activity_start);
        // kept off the back stack, so back (or the dialog's Cancel) leaves the screen
        StartActivity.addFragment(new LanguageFragment(), "", u(), true);
    }
}
