/*
 * Chooses which activity a launcher shortcut opens and publishes one dynamic shortcut that depends
 * on login state. getActivity reads the shortcut id extra from an incoming intent, compares it
 * with the shortcut id string resources and falls back to the main home screen. updateShortcuts
 * replaces the dynamic list with a single shortcut, purchases when logged in and stores otherwise,
 * under one shared id. Shortcut APIs need API 25 (N_MR1), so on older devices shortcutManager
 * stays unset and updateShortcuts returns at once.
 */
package com.pellenia.pellenia.utils.shortcuts

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build

import com.pellenia.pellenia.R
import com.pellenia.pellenia.activities.HomeActivity as PelleniaHomeActivity
import com.pellenia.pellenia.cart.views.CartActivity
import com.pellenia.pellenia.myaccount.views.HomeActivity
import com.pellenia.pellenia.myaccount.views.PurchasesActivity
import com.pellenia.pellenia.search.views.SearchActivity
import com.pellenia.pellenia.stores.views.StoresActivity

class ShortcutHelper (private val context: Context){

    /**
     * Assigned only on API 25 and above; reading it on older releases throws
     * UninitializedPropertyAccessException, so every use must sit behind the SDK check.
     */
    private lateinit var shortcutManager: ShortcutManager

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
            shortcutManager = context.getSystemService(ShortcutManager::class.java)!!
        }
    }

    companion object {
        /**
         * Both shortcuts use this id, so only one dynamic shortcut exists at a time.
         */
        private const val ID_SHORTCUT = "idShortcut"
    }

    fun getActivity(intent: Intent) : Intent{
        // A missing extra yields null, which matches none of the resource ids below, so the intent
        // falls through to the main home screen.
        val shortcut = intent.getStringExtra(context.resources.getString(R.string.string_extra_shortcut))
        if (context.resources.getString(R.string.shortcut_cart_id).equals(shortcut)){
            return Intent(context, CartActivity::class.java)
        }
        if (context.resources.getString(R.string.shortcut_search_id).equals(shortcut)){
            return Intent(context, SearchActivity::class.java)
        }
        if (context.resources.getString(R.string.shortcut_my_account_id).equals(shortcut)){
            // This is the my-account HomeActivity; the app's main home is imported as
            // PelleniaHomeActivity, and the extra tells it to open the account view.
            val myAccountIntent = Intent(context, HomeActivity::class.java)
            myAccountIntent.putExtra(context.resources.getString(R.string.shortcut_extra_my_account), true)
            return myAccountIntent
        }
        return Intent(context, PelleniaHomeActivity::class.java)
    }

    fun updateShortcuts(logged: Boolean){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1){
            return
        }
        if (logged){
            updateShortcutLogged()
        }else{
            updateShortcutUnLogged()
        }
    }
    /**
     * TargetApi only silences lint; the real guard is the SDK check in updateShortcuts.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun updateShortcutLogged(){
        val intent = Intent(context, PurchasesActivity::class.java)
        // Shortcut intents must carry an action or the builder rejects them.
        intent.action = Intent.ACTION_VIEW
        val shortcut = ShortcutInfo.Builder(context, ID_SHORTCUT)
                .setShortLabel(context.resources.getString(R.string.shortcut_purchases_long_label))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_app_shortcut_purchases))
                .setIntent(intent)
                .build()
        // Assigning the list replaces every existing dynamic shortcut rather than adding to them.
        shortcutManager.dynamicShortcuts = listOf(shortcut)
    }
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun updateShortcutUnLogged() {
        val intent = StoresActivity.newIntent(context)
        intent.action = Intent.ACTION_VIEW
        val shortcut = ShortcutInfo.Builder(context, ID_SHORTCUT)
                .setShortLabel(context.resources.getString(R.string.shortcut_stores_label))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_app_shortcut_stores))
                .setIntent(intent)
                .build()
        shortcutManager.dynamicShortcuts = listOf(shortcut)
    }

}
