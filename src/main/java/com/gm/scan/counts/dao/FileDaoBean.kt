/*
 * Room entity for one row of the file table, describing an item that may be a folder. Each mutable
 * property maps to a named column, and the defaults give a blank row that insertFile can store
 * directly.
 */
package com.gm.scan.counts.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = FileDaoBean.TABLE_NAME)
class FileDaoBean {
    companion object{
        const val TABLE_NAME = "file"
    }

    /**
     * autoGenerate treats 0 as unset, so inserting with id 0 gets a fresh key, while a nonzero id
     * combined with REPLACE overwrites that row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id",typeAffinity = ColumnInfo.INTEGER)
    var id: Int = 0

    /**
     * Room stores this Boolean as 0 or 1.
     */
    @ColumnInfo(name = "isChoose",typeAffinity = ColumnInfo.INTEGER)
    var isChoose: Boolean = false

    @ColumnInfo(name = "type",typeAffinity = ColumnInfo.INTEGER)
    var type:Int = 0

    @ColumnInfo(name = "title",typeAffinity = ColumnInfo.TEXT)
    var title = ""

    @ColumnInfo(name = "isFolder",typeAffinity = ColumnInfo.INTEGER)
    var isFolder = false

    @ColumnInfo(name = "level",typeAffinity = ColumnInfo.INTEGER)
    var level = 0

    /**
     * The column name differs from the property name, so SQL queries must use fileDaoBean.
     */
    @ColumnInfo(name = "fileDaoBean",typeAffinity = ColumnInfo.TEXT)
    var fileDaoBeans = ""

    @ColumnInfo(name = "creat_time",typeAffinity = ColumnInfo.INTEGER)
    var creatTime: Long? = 0

    /**
     * Copied from creatTime when the object is built, so it starts at 0; setting creatTime later
     * leaves it unchanged.
     */
    @ColumnInfo(name = "update_time",typeAffinity = ColumnInfo.INTEGER)
    var updateTime: Long? = creatTime

    @ColumnInfo(name = "images",typeAffinity = ColumnInfo.TEXT)
    var images: String = ""

    @ColumnInfo(name = "cardType",typeAffinity = ColumnInfo.TEXT)
    var cardType: String = ""
}
