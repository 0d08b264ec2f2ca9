/*
 * Holds a remote data source reference but declares no members that use it.
 */
package com.gm.scan.counts.repository

import com.gm.scan.counts.repository.datasource.JSRemoteDataSource

class JSInstallAppRepository(
    private val remoteDataSource: JSRemoteDataSource
)
