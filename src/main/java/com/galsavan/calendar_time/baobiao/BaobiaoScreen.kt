/*
 * Draws an animated pie or ring chart with a legend from a list of named amounts. Pie turns each
 * amount into a sweep angle and animates every sweep up from zero after a short delay. It then
 * hands the angles and some shared mutable boxes to a renderer used as the Canvas draw lambda,
 * which runs drawPieSlices. drawPieSlices writes the measured canvas size back into state, which
 * recomposes Pie with the real centre and radius. It then draws the slices clockwise from twelve
 * o'clock and places each legend entry by the chosen direction; poinx and poinY turn a radius,
 * centre and angle in degrees into screen coordinates.
 */
package com.galsavan.calendar_time.baobiao

import android.util.Log
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.sp
import com.galsavan.calendar_time.BaobiaoChartRenderer
import com.galsavan.calendar_time.DatetoString
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Full fills each slice; Ring strokes it with a line radius wide instead.
 */
enum class ChartType {
    Full,Ring
}
/**
 * Where the legend entries go; CIRCLE places them around the chart itself.
 */
enum class DescriptionDirection{
    LEFT,TOP,RIGHT,BOTTOM,CIRCLE
}
@Composable
fun Pie(
    list:List<PieData>,//数据
    modifier: Modifier,
    radius:Float=100f,//环的宽度
    type:ChartType=ChartType.Full,//图表类型（是否为环）
    direction: DescriptionDirection=DescriptionDirection.BOTTOM//描述的方向，中间为圆形
) {
    // Starts at zero and is filled by drawPieSlices; that write recomposes Pie, so the first pass
    // has zero centre and radius and later passes use the real size.
    val canvasSize = remember { mutableStateOf(Size(0f, 0f)) }
    //画布中心坐标
    val width=canvasSize.value.center.x
    val height=canvasSize.value.center.y
    val b= min(width,height)//长宽取最小值
    // The radius is a third of the shorter half-side, e.g. a 600x900 canvas gives centre 300, 450
    // and r = 100.
    val r=b/3//圆的半径
    // Running total of sweep angles already drawn, shared with the draw code so each slice starts
    // where the previous one ended.
    var angle_Pre=Ref.FloatRef()
    // The list must be non-empty, since reduce throws on an empty collection; e.g. amounts 1, 1
    // and 2 sum to 4 and give sweeps of 90, 90 and 180 degrees.
    val summ:Float=list.map { it.amount }.reduce { acc, i -> acc+i }
    //获取到占比画出圆弧
    val rate_list = Array<Float>(list.size){i->
        list[i].amount/summ*360f
    }
    val textMeasurer = androidx.compose.ui.text.rememberTextMeasurer()
    //调整大圆占比圆心
    val upa:Float=if(type==ChartType.Full)0f else radius
    //定义动画
    val animationList = Array(rate_list.size){0f}
    // 初始数据
    val dataState = remember { mutableStateOf(false) }
    //用于调用图表动画
    LaunchedEffect(key1 = true) {
        // One value after 200 ms flips dataState to true, which switches every animation target
        // from 0 to its full sweep; the effect runs once because its key never changes.
        flow {
            delay(200)
            emit(0)
        }.collect {
            dataState.value = !dataState.value
        }
    }
    // Each slice starts animating 500 ms after the previous one and takes 500 ms, so with three
    // slices the last begins 1000 ms after the flip; animationList receives the current animated
    // sweeps.
    rate_list.forEachIndexed { index, _ ->
        val f = if (dataState.value) rate_list[index] else 0f

        // 创建逐渐加载的动画，每个伤残之间加载数据都有间隔
        val animationAngle: Float by animateFloatAsState(
            targetValue = f ,
            animationSpec = tween(durationMillis = 500, easing = FastOutLinearInEasing, delayMillis = 500 * index))

        animationList[index] =animationAngle
    }
    // Angle where the previous slice ended, used only by the CIRCLE legend; -90 is twelve o'clock.
    var list_watch=Ref.FloatRef().apply { element=-90f }
        // width and height passed here are the canvas centre coordinates, not its dimensions.
        Canvas(
            modifier = modifier,
            onDraw = BaobiaoChartRenderer(rate_list, canvasSize, list, angle_Pre, animationList, width, r, height, type, radius, direction, upa, textMeasurer, list_watch, 1) as DrawScope.() -> Unit,
        )

}

/**
 * The Canvas onDraw of [Pie] (BaobiaoChartRenderer kind 1): draws every slice and its legend.
 */
fun drawPieSlices(rate_list: Array<Float>, canvasSize: MutableState<Size>, list: List<PieData>, angle_Pre: Ref.FloatRef, animationList: Array<Float>, width: Float, r: Float, height: Float,
                  type: ChartType, radius: Float, direction: DescriptionDirection, upa: Float, textMeasurer: TextMeasurer, list_watch: Ref.FloatRef, scope: DrawScope): Any = with(scope) {
    //图例的大小及字号
    val A_ring=16f
                // Pie reads this state when it composes, so the geometry used in this pass still
                // comes from the size seen at the last composition.
                canvasSize.value = size
                // Each arc's bounding square is 2r wide and sits 60 px left of centre; startAngle
                // -90 begins at twelve o'clock and angles grow clockwise.
                rate_list.forEachIndexed{
                    i,rate->
                    drawArc(
                        color = Color(list[i].color),
                        startAngle =-90f+angle_Pre.element,
                        sweepAngle = animationList[i],
                        useCenter = true,
                        topLeft = Offset(width-r-60f, height-r),
                        size = Size(2*r, 2*r),
                        style = if(type==ChartType.Full) Fill else Stroke(radius)
                    )
                    // Adding the full sweep rather than the animated one keeps each slice's start
                    // fixed while its sweep grows; the legend code below sees the angle where this
                    // slice ends.
                    angle_Pre.element=angle_Pre.element+rate_list[i]
                    when(direction){
                        // Entries stack down the right side, spread over the chart's 2r height:
                        // with 4 entries and r = 100 each step is 50 px. upa/2 moves them past the
                        // outer half of a ring stroke, which is centred on the arc.
                        DescriptionDirection.RIGHT-> {
                            drawRect(
                                color = Color(list[i].color),
                                //在环右边按序号排列图例
                                topLeft = Offset(
                                    width+r+upa/2,
                                    height - r + (2*i*r)/list.size
                                ),
                                size = Size(A_ring, A_ring)
                            )

                            // Amount is read as milliseconds, so whole hours come from dividing by
                            // 3,600,000 (7,200,000 gives 2), followed by the text from
                            // DatetoString.
                            drawText(
                                text=list[i].name+"\n"+list[i].amount.toLong()/3600000+DatetoString((list[i].amount).toLong(),"小时mm分").Transfer(),
                                textMeasurer = textMeasurer,
                                style = TextStyle(color = Color.Black, fontSize = A_ring.sp), topLeft = Offset(
                                    width+r+upa/2+30f,
                                    height - r +(2*i*r)/list.size
                                ))
                        }
                        // The square sits 232 px (200 plus two square widths) left of the chart
                        // edge and one square height below its text, which starts 200 px left of
                        // that edge.
                        DescriptionDirection.LEFT-> {
                            drawRect(
                                color = Color(list[i].color),
                                //在环左边按序号排列图例
                                topLeft = Offset(
                                    width - r-upa/2-200f-2*A_ring,
                                    height - r + (2*i*r)/list.size+A_ring
                                ),
                                size = Size(A_ring, A_ring)
                            )
                            drawText(
                                text=list[i].name+"\n"+list[i].amount,
                                textMeasurer = textMeasurer,
                                style = TextStyle(color = Color.Black, fontSize = A_ring.sp), topLeft = Offset(
                                    width-r-upa/2-200f,
                                    height - r + (2*i*r)/list.size
                                )
                            )
                        }
                        // Entries run left to right in 232 px columns, set vertically halfway
                        // between the canvas top and the chart top.
                        DescriptionDirection.TOP-> {
                            drawRect(
                                color = Color(list[i].color),
                                //在环上面按序号排列图例
                                topLeft = Offset(
                                    width-r-upa/2+i*(2*A_ring+200f),
                                    (height-r-upa/2)/2+A_ring
                                ),
                                size = Size(A_ring, A_ring)
                            )
                            drawText(
                                text=list[i].name+"\n"+list[i].amount,
                                textMeasurer = textMeasurer,
                                style = TextStyle(color = Color.Black, fontSize = A_ring.sp), topLeft = Offset(
                                    width-r-upa/2+i*(2*A_ring+200f)+2*A_ring,
                                    (height-r-upa/2)/2
                                ),
                                size = Size(200f, 200f)
                            )
                        }
                        // Entries run left to right in 232 px columns, 30 px below the chart, each
                        // square one square height below its text.
                        DescriptionDirection.BOTTOM-> {
                            drawRect(
                                color = Color(list[i].color),
                                //在环下方按序号排列图例
                                topLeft = Offset(
                                    width- r-upa/2+i*(2*A_ring+200f),
                                    height+ r+upa/2+30f+A_ring
                                ),
                                size = Size(A_ring, A_ring)
                            )
                            drawText(
                                text=list[i].name+"\n"+list[i].amount.toLong()/3600000+DatetoString((list[i].amount).toLong(),"小时mm分").Transfer(),
                                textMeasurer = textMeasurer,
                                style = TextStyle(color = Color.Black, fontSize = A_ring.sp), topLeft = Offset(
                                    width-r-upa/2+i*(2*A_ring+200f)+2*A_ring,
                                    height+ r+upa/2+30f
                                )
                            )
                        }
                        // angle_Pre has already been advanced, so -90 plus it is the angle where
                        // this slice ends.
                        DescriptionDirection.CIRCLE-> {
                            Log.i("ratelist",((list_watch.element+angle_Pre.element -90f)/2).toString())
                            // The square sits 1.5r plus half the ring width from centre, near the
                            // slice's end angle.
                            drawRect(
                                color = Color(list[i].color),
                                //在圆心上再+半径 在环上绘制位置
                                topLeft = Offset(
                                    poinx(r + upa / 2 + r / 2, width, -90f + angle_Pre.element    )-30f,
                                    poinY(r + upa / 2 + r / 2, height, -90f + angle_Pre.element+10f)
                                ),
                                size = Size(A_ring, A_ring)
                            )
                            // Text goes at the slice's middle angle: a first slice of 90 degrees
                            // runs from -90 to 0, so its text sits at -45 degrees.
                            drawText(
                                text=list[i].name+"\n"+list[i].amount,
                                textMeasurer = textMeasurer,
                                style = TextStyle(color = Color.Black, fontSize = A_ring.sp), topLeft = Offset(
                                    poinx(r+upa/2,width,(list_watch.element+angle_Pre.element -90f)/2),
                                    poinY(r+upa/2,height,(list_watch.element+angle_Pre.element -90f)/2),
                                ),
                                size = Size(200f, 200f)
                            )
                            // Saves this slice's end so the next slice's middle angle starts from
                            // it.
                            list_watch.element= -90f+angle_Pre.element
                        }
                    }
                }
            }

/**
 * The restart of [Pie] (ChartBuilder kind 1): composes Pie again with the same arguments.
 */
@Composable
fun pieWithFlags(list: List<PieData>, modifier: Modifier, radius: Float, type: ChartType, direction: DescriptionDirection, changed: Int, default: Int): Any {
    Pie(list, modifier, radius, type, direction)
    return Unit
}

//根据半径、圆心坐标和角度求圆上点的坐标
private fun poinY(r:Float, a:Float, ays:Float):Float{
    // Screen y grows downward, so the sine is added to keep positive angles clockwise, as
    // drawArc's are; at 90 degrees the point is r below centre.
    return a + sin(Math.toRadians(ays.toDouble())).toFloat() * r
}
/**
 * At angle 0 the point lies r right of centre; at -90 its x equals the centre x.
 */
private fun poinx(r:Float, a:Float, ays:Float):Float{
    val jiao= Math.toRadians(ays.toDouble())
    Log.i("angle",jiao.toString())
    return a + cos(jiao).toFloat() * r
}
