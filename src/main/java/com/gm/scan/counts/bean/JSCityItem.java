/*
 * Represents one entry in a list driven through ContactItemInterface. The shown text comes from
 * nickName via getDisplayInfo, while getItemForIndex supplies fullName, so the value used for
 * indexing and the value displayed can differ for the same item. Equality depends on id alone.
 */
package com.gm.scan.counts.bean;

import com.gm.scan.counts.view.ContactItemInterface;

import java.io.Serializable;

public class JSCityItem implements ContactItemInterface, Serializable {
    public String nickName;  //昵称
    public String fullName; //真实名字
    public int id;
    public String imageUrl;
    public String chinese;//首字母

    public JSCityItem(int id, String nickName, String fullName, String imageUrl, String chinese) {
        this.id = id;//设置id
        this.nickName = nickName;//昵称
        // fullName is stored through its setter while the other fields are assigned directly; both
        // paths simply store the value.
        setFullName(fullName);
        this.imageUrl = imageUrl;
        this.chinese =chinese;
    }



    @Override
    public boolean equals(Object obj) {//重写equals
        if (this == obj) return true;
        // Two JSCityItem objects with the same id are equal even if every name differs. For any
        // other type, super.equals is Object identity, which the first check already ruled out, so
        // the result is false.
        if (obj instanceof JSCityItem) {
            JSCityItem jsCityItem = (JSCityItem) obj;
            return this.id == jsCityItem.id;
        }
        return super.equals(obj);
    }

    public String getChinese() {
        return chinese;
    }

    @Override
    public String getDisplayInfo() {
        //处理显示内容
        return nickName;
    }//显示的文字


    public String getFullName() {
        return fullName;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getItemForIndex() {
        //处理HashMap里面的KEY
        return fullName;
    }//这里使用全名

    public String getNickName() {
        return nickName;
    }



    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        // The printed label is CityItem rather than the class name, so searches in logs must use
        // that text.
        return "CityItem{" +
                "nickName='" + nickName + '\'' +
                ", fullName='" + fullName + '\'' +
                ", id=" + id +
                ", imageUrl='" + imageUrl + '\'' +
                ", chinese='" + chinese + '\'' +
                '}';
    }
}
