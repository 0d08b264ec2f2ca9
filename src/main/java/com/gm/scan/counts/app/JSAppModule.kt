/*
 * Registers with Koin one shared remote data source, three repositories and two view models built
 * from it; each constructor argument is resolved by get() from these definitions, and each view
 * model is made per owner.
 */
package com.gm.scan.counts.app

import com.gm.scan.counts.repository.CameraRepositor
import com.gm.scan.counts.repository.JSFeedbackRepository
import com.gm.scan.counts.repository.JSInstallAppRepository
import com.gm.scan.counts.repository.datasource.JSRemoteDataSource
import com.gm.scan.counts.vm.JSCameraViewModel
import com.gm.scan.counts.vm.JSFeedbackViewModelSup
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single { JSRemoteDataSource() }
    single { JSFeedbackRepository(get()) }
    single { JSInstallAppRepository(get()) }
    single { CameraRepositor(get()) }
    viewModel { JSFeedbackViewModelSup(get()) }
    viewModel { JSCameraViewModel(get()) }
}
