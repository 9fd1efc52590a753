package com.wellaria.zenverex.mb.api;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

/**
 * The host activity's callbacks that every map business page receives: the page is created by
 * MapBusinessFactory, gets the inflated root in onCreate and the rest as the activity sees them.
 */
public interface IBusinessLifecycle {

    void onCreate(ViewGroup root, Toolbar toolbar, Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
