/*
 * Counts of roadside and parking-lot timing cards on the home screen. getTotalSize adds them, so 2
 * roadside and 1 lot give 3.
 */
package com.lanlatro.epark.http.mode;

/**
 * 首页计时卡片数：路边与路外
 */
public class HomeControllSizeInfo {
    public int sizeRoadSide;
    public int sizeParkLot;

    public HomeControllSizeInfo(int sizeRoadSide, int sizeParkLot) {
        this.sizeRoadSide = sizeRoadSide;
        this.sizeParkLot = sizeParkLot;
    }

    public int getTotalSize() {
        return sizeRoadSide + sizeParkLot;
    }
}
