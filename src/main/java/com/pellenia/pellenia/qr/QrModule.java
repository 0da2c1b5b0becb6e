/*
 * Dagger module for the QR feature with two bindings. The services factory is built from the
 * ServiceConfigurator bound under the "Mapi" name. The repository is built from a Context and that
 * services factory, so Dagger must resolve the factory first.
 */
package com.pellenia.pellenia.qr;

import android.content.Context;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.qr.network.QrServicesFactory;
import com.pellenia.pellenia.qr.network.QrServicesFactoryImpl;
import com.pellenia.pellenia.qr.repositories.QrRepository;
import com.pellenia.pellenia.qr.repositories.QrRepositoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class QrModule {
	/** FACTORIES **/
	@Provides
	QrServicesFactory providesWishlistServicesFactory(@Named("Mapi") ServiceConfigurator serviceConfigurator) {
		return new QrServicesFactoryImpl(serviceConfigurator);
	}

	/** REPOSITORIES **/
	@Provides
	QrRepository provideQrRepository(Context context, QrServicesFactory qrServicesFactory) {
		return new QrRepositoryImpl(context, qrServicesFactory);
	}
}
