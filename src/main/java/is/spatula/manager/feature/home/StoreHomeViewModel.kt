package `is`.spatula.manager.feature.home

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import `is`.spatula.manager.core.auth.StoreSession
import javax.inject.Inject

@HiltViewModel
class StoreHomeViewModel @Inject constructor(
    private val storeSession: StoreSession,
) : ViewModel()
