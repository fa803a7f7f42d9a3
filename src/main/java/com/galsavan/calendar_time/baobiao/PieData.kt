package com.galsavan.calendar_time.baobiao

data class PieData (
    val name: String,//名字
    val amount: Float,//数量
    val color: Int,//颜色
)
