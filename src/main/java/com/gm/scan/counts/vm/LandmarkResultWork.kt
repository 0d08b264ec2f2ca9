/*
 * Passes the token and body to the repository's landmark call and returns its result unchanged,
 * whether it is a success or not.
 */
package com.gm.scan.counts.vm

import com.gm.scan.counts.bean.base.JSResultDataSup
import com.gm.scan.counts.repository.CameraRepositor
import java.util.HashMap

class LandmarkResultWork(
    private val repository: CameraRepositor,
    private val accessToken: String,
    private val body: HashMap<String, String>,
) {
    suspend fun run(): JSResultDataSup<*> {
        return repository.landmark(accessToken, body)
    }

}
