/*
 * Binds the "what's new" factory and repository interfaces to their implementations. The
 * repository method's factory argument is met by providesWhatsNewFactory, which needs a
 * ServiceConfigurator qualified as "Mapi". Neither method carries a scope annotation, so each
 * request builds a new object.
 */
package com.pellenia.pellenia.whatsnew;

import android.content.Context;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.whatsnew.network.WhatsNewFactory;
import com.pellenia.pellenia.whatsnew.network.WhatsNewFactoryImpl;
import com.pellenia.pellenia.whatsnew.repositories.WhatsNewRepository;
import com.pellenia.pellenia.whatsnew.repositories.WhatsNewRepositoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class WhatsNewModule {

    @Provides
    WhatsNewFactory providesWhatsNewFactory( @Named("Mapi") ServiceConfigurator configurator ){
        return new WhatsNewFactoryImpl(configurator);
    }


    /**
     * The Context must be bound elsewhere in the graph, since this module does not provide one.
     */
    @Provides
    WhatsNewRepository providesWhatsNewRepository( WhatsNewFactory factory, Context context ){
        return new WhatsNewRepositoryImpl(factory, context);
    }
}
