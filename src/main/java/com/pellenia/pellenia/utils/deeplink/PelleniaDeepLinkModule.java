package com.pellenia.pellenia.utils.deeplink;

import android.content.Context;
import android.content.Intent;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.airbnb.deeplinkdispatch.DeepLinkModule;
import com.pellenia.pellenia.stores.views.StoresActivity;
import com.pellenia.pellenia.warranty.views.WarrantyExtensionActivity;

/**
 * The app's deep link module: DeepLinkDispatch gathers the @DeepLink templates of the screens into
 * the generated PelleniaDeepLinkModuleLoader, which DeepLinkActivity routes with. The processor
 * does not see the screens written in Kotlin, so their templates sit on the intent methods below;
 * the link's parameters are added to the returned intent as String extras.
 */
@DeepLinkModule
public class PelleniaDeepLinkModule {

    private PelleniaDeepLinkModule() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    /**
     * Stores map; StoresActivity preselects the store given as extra "storeId".
     */
    @DeepLink({"app://store.example/stores", "app://store.example/stores/{storeId}"})
    public static Intent getStoresIntent(Context context) {
        return StoresActivity.Companion.newIntent(context);
    }

    /**
     * Warranty extension from an e-mailed link. WarrantyExtensionActivity reads the extra "data"
     * (Base64 of JSON), which holds characters a path parameter does not take, so it comes as the
     * query parameter: app://store.example/warranty_extension?data=...
     */
    @DeepLink("app://store.example/warranty_extension")
    public static Intent getWarrantyExtensionIntent(Context context) {
        return new Intent(context, WarrantyExtensionActivity.class);
    }
}
