/*
 * Shows one PaladinPanelFragment for the NavPage passed in the launching intent, adding it only on
 * first creation so a restored activity keeps the fragment its fragment manager recreates.
 */
package com.wellaria.paladin.sdk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.wellaria.paladin.sdk.adapter.navigator.NavPage
import com.wellaria.paladin.sdk.jsruntime.R

class PaladinActivity : AppCompatActivity() {

    private var fullscreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.paladin_activity)

        // The cast throws if the extra is missing or is not a NavPage.
        val page = intent.getSerializableExtra("EXTRA_PAGE_MODEL") as NavPage
        // Adding again after a restore would stack a second fragment in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, PaladinPanelFragment.newInstance(page, isFullScreen = fullscreen))
                .commit()
        }
    }

    companion object
}
