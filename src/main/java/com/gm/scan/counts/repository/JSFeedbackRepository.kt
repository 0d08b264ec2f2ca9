/*
 * Exposes feedback submission as a thin pass-through to the remote data source.
 */
package com.gm.scan.counts.repository

import com.gm.scan.counts.bean.JSSupFeedbackBean
import com.gm.scan.counts.bean.base.JSResultDataSup
import com.gm.scan.counts.repository.datasource.JSRemoteDataSource

class JSFeedbackRepository (
    private val feedbackRemoteDataSource: JSRemoteDataSource
) {
    /**
     * Suspends on the remote call and returns its result unmapped.
     */
    suspend fun feedback (bean: JSSupFeedbackBean) : JSResultDataSup<String> = feedbackRemoteDataSource.feedback(bean)
}
