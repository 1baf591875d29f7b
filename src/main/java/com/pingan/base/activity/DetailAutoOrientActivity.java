/*
 * Hosts a fragment exactly like DetailActivity; onCreate only delegates.
 */
package com.pingan.base.activity;

import android.os.Bundle;

public class DetailAutoOrientActivity extends DetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
