/*
 * Drives a store list screen. It asks StoresRepository for stores, caches the result in a field,
 * and forwards loading, result or error states to a View held by weak reference, so the presenter
 * does not keep the view alive. loadStores always fetches. loadStoresAndSelect reuses the cache
 * when one exists, fetches otherwise, and then picks the store with the matching id. searchStores
 * shows whatever is cached, which is null before any successful load.
 */
package com.pellenia.pellenia.stores.presenters

import com.pellenia.pellenia.repository.RepositoryCallback
import com.pellenia.pellenia.repository.RepositoryErrorType
import com.pellenia.pellenia.stores.Store
import com.pellenia.pellenia.stores.repositories.StoresRepository
import java.lang.ref.WeakReference

class StoresPresenter(view: View, private val repository: StoresRepository) {

    interface View {
        fun showStoresLoadingView()
        fun showStoresErrorView()
        fun showStoresNetworkErrorView()
        fun showStores(stores: List<Store>?)
        fun showStoresAndSelect(stores: List<Store>?, selectStore: Store?)
        fun showStoreSearch(stores: List<Store>?)
    }

    /**
     * Every view call goes through get()?., so once the view has been collected those calls are
     * skipped silently.
     */
    private val weakView = WeakReference(view)
    private var stores: List<Store>? = null


    fun loadStores() {
        weakView.get()?.showStoresLoadingView()


        repository.getStores(object : RepositoryCallback<List<Store>>() {
            override fun onSuccess(storeList: List<Store>?) {
                stores = storeList
                weakView.get()?.showStores(stores)
            }

            override fun onFailure(type: RepositoryErrorType, message: String?) {
                showFailure(type)
            }
        })
    }

    fun searchStores() {
        weakView.get()?.showStoreSearch(stores)
    }

    fun loadStoresAndSelect(storeId: String) {
        // The field is copied to a local so the null check smart-casts; a cached list skips both
        // the loading view and the repository call.
        val stores = stores
        if (stores != null) {
            showStoresAndSelect(stores, storeId)
            return
        }

        weakView.get()?.showStoresLoadingView()

        repository.getStores(object : RepositoryCallback<List<Store>>() {
            override fun onSuccess(storeList: List<Store>?) {
                this@StoresPresenter.stores = storeList
                showStoresAndSelect(this@StoresPresenter.stores, storeId)
            }

            override fun onFailure(type: RepositoryErrorType, message: String?) {
                showFailure(type)
            }

        })
    }

    private fun showStoresAndSelect(
        stores: List<Store>?,
        storeId: String
    ) {
        weakView.get()?.run {
            // A null list, or no store with this id, sends a null selection along with the list.
            val store: Store? = stores?.firstOrNull { it.id == storeId }
            showStoresAndSelect(stores, store)
        }
    }

    private fun showFailure(type: RepositoryErrorType) {
        if (type == RepositoryErrorType.NETWORK) {
            weakView.get()?.showStoresNetworkErrorView()

        } else {
            weakView.get()?.showStoresErrorView()
        }
    }
}
