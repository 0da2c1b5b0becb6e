/*
 * Binds the wishlist network and repository types. The services factory is built from the
 * ServiceConfigurator qualified as "Mapi", and the repository is built from that factory together
 * with the user credentials repository. Neither method carries a scope annotation, so each request
 * creates a new instance.
 */
package com.pellenia.pellenia.wishlist;

import com.pellenia.pellenia.myaccount.network.MyAccountServicesFactoryImpl;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.wishlist.network.WishlistServicesFactory;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepositoryImpl;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class WishlistModule {

    @Provides
    WishlistServicesFactory providesWishlistServicesFactory(@Named("Mapi") ServiceConfigurator serviceConfigurator) {
        // The WishlistServicesFactory binding is satisfied by MyAccountServicesFactoryImpl, so
        // that class must implement WishlistServicesFactory.
        return new MyAccountServicesFactoryImpl(serviceConfigurator);
    }

    @Provides
    WishlistRepository providesWishlistRepository(WishlistServicesFactory factory,
                                                  UserSignCredentialsRepository userRepository) {
        // The factory argument is resolved through the binding above, so the repository is built
        // on whatever that method returns.
        return new WishlistRepositoryImpl(factory, userRepository);
    }
}
