package com.gm.scan.counts.ui.mine

import com.gm.scan.counts.dao.FileDaoBean
import com.google.gson.reflect.TypeToken

/**
 * Same type as FileListTypeToken, a JSON array read as a List of FileDaoBean.
 */
class FileListTypeToken2 : TypeToken<List<FileDaoBean>>()
