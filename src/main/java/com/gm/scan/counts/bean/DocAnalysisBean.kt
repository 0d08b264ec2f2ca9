package com.gm.scan.counts.bean

/**
 * The document analysis' answer: one result per recognised line.
 */
class DocAnalysisBean {
    /**
     * Null when the key is absent; readers treat null and empty alike.
     */
    var results: List<DocResult>? = null

    class DocResult {
        var words: Words? = null
    }

    class Words {
        var word: String? = null
    }
}
