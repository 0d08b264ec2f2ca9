package com.gm.scan.counts.bean

/** The document-analysis answer: one entry per recognised line. */
class DocAnalysisBean(val results: List<DocResult>? = null) {
    class DocResult(val words: DocWords? = null)
    class DocWords(val word: String? = null)
}
