/*
 * Gson type token for parsing a JSON array into List<FileDaoBean>.
 */
package com.gm.scan.counts.ui.mine

import com.gm.scan.counts.dao.FileDaoBean
import com.google.gson.reflect.TypeToken

class FileListTypeToken : TypeToken<List<FileDaoBean>>()
