/*
 * Mutable serializable record in which only starttime and endtime are required; jiaci defaults to
 * 1 and xishu to 1.0f.
 */
package com.galsavan.calendar_time

import java.io.Serializable

/**
 * No serialVersionUID is declared, so changing these fields changes the computed one and stops
 * older serialized instances from deserializing.
 */
data class TimeModel(
    var id: Int = 0, //  ID
    var starttime: Long,
    var endtime: Long,
    var jixing: String = "", // 记行
    var kemu: String = "", // 科目
    var jiaci: Int = 1,// 夹次
    var yejiaci: Int = 0,// 夜夹次
    var huaxing: Int = 0,// 花/行
    var yehang: Long = 0L,
    var jinhaishang: Long = 0L,
    var tuihaishang: Long = 0L,
    var beizhu: String = "",// 备注
    var xishu: Float = 1.0f, // 系数，默认为1
    var tongchen: String = "", // 同乘次
    var bei1: Long = 0L,
    var bei2: Long = 0L,
    var bei3: String = "",
    var bei4: String = "",
): Serializable
