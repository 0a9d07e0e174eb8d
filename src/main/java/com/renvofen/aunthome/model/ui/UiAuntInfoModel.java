/*
 * Adds display strings on top of the inherited aunt info. A good-rate percent of 95 becomes "好评率
 * 95%", and the score gets the 分 suffix.
 */
package com.renvofen.aunthome.model.ui;

import com.renvofen.aunthome.model.AuntInfoModel;

public class UiAuntInfoModel extends AuntInfoModel {
    public UiAuntInfoModel(){

    }
    /**
     * get 显示的好评率
     */
    public String getUiGoodRatePercent(){
        String newGoodratePercent = "好评率 "+getGoodRatePercent()+"%";
        return  newGoodratePercent;
    }

    public String getUiStrScore(){
        return getScore()+"分";
    }
    public float getUiScore(){
        return getScore();
    }

}
