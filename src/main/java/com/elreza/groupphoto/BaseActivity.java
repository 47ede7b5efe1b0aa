package com.elreza.groupphoto;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that do not use XActivity; they need only the AppCompatActivity API.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
