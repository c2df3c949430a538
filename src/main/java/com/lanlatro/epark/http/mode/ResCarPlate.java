/*
 * One bound plate as sent by the server, together with its plate type code.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 绑定的车牌
 */
public class ResCarPlate implements Serializable {
    public String PlateNumber;
    /** "1" 新能源车牌（8 位） */
    public String carnumtype;
}
