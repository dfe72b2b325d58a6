package app.compose

import android.app.Application

/**
 * The application (named in the manifest). It builds the object graph once, at start, and the
 * view-model factory over it, which the activity hands out as its default factory.
 */
class CbPlayerApplication : Application() {
    lateinit var component: AppComponent
        private set
    lateinit var viewModelFactory: AppViewModelFactory
        private set

    override fun onCreate() {
        super.onCreate()
        component = AppComponent(this)
        viewModelFactory = AppViewModelFactory(component)
    }
}
