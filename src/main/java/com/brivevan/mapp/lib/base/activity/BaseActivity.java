/*
 * Shared AppCompatActivity superclass whose onCreate only calls the framework implementation.
 */
package com.brivevan.mapp.lib.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    //重写onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
