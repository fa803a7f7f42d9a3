/*
 * Draws a pie or ring chart in Compose whose slices grow one after another, with a legend placed
 * on one side or around the ring, and adds a modifier that places content by its first text
 * baseline. Pie turns the amounts into degree sweeps, animates each sweep up from zero once a 200
 * ms trigger fires, and passes the sweeps, a size state and two float refs to its Canvas.
 * drawPieSlices then draws the arcs clockwise from twelve o'clock, carrying the running start
 * angle in fromgradio between slices. The canvas size is written back into state during drawing,
 * so the centre and circle size used in a frame come from the size stored by an earlier draw.
 * poinx and poinY turn an angle and a distance into screen coordinates for the CIRCLE labels.
 */
package com.galsavan.calendar_time

import android.util.Log
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import com.galsavan.calendar_time.baobiao.PieData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Full fills each slice from the centre; Ring draws each slice as an arc stroke whose width is
 * Pie's radius argument.
 */
enum class ChartType{Full,Ring}
/**
 * Picks where drawPieSlices puts the legend: a row above or below the circle, a column to either
 * side, or around the ring.
 */
enum class DescriptionDirection { TOP,BOTTOM,LEFT,RIGHT,CIRCLE}

/**
 * The radius argument is not the circle size, which comes from the canvas. In Ring mode it is the
 * stroke width, and it also moves the legends outward by half its value.
 */
@Composable
fun Pie(
    list:List<PieData>,
    modifier:Modifier = Modifier,
    radius:Float=100f,
    type:ChartType=ChartType.Full,
    descriptionDirection: DescriptionDirection = DescriptionDirection.BOTTOM
)

{


    // Holds the canvas size. drawPieSlices writes it, and reading it here makes Pie recompose with
    // the new centre. On the first composition it is zero, so x, y and z are zero too.
    var center = remember{ mutableStateOf(Size(0f,0f) ) }
    // The circle's radius in pixels, a third of the smaller half-dimension. A 600×900 canvas gives
    // a centre of (300, 450) and z = 100, so the circle is 200 px across.
    var z=min(center.value.center.x,center.value.center.y)/3
    var x: Float = center.value.center.x
    var y: Float = center.value.center.y
    // sweep covered by the slices drawn before the current one
    var fromgradio=Ref.FloatRef()
    // label angle of the previous slice in CIRCLE mode
    var startAngle=Ref.FloatRef().apply { element= -90f }
    // Half of r pushes each legend past the outer edge of the ring stroke. In Full mode r stays 0
    // because nothing sticks out past z.
    var r:Float=0f
    val textMeasurer = rememberTextMeasurer()


    // reduce throws on an empty list, so Pie needs at least one entry. A zero total makes every
    // sweep NaN.
    val total = list.map { it.amount }.reduce { sum, amount -> sum + amount }
    // Amounts of 1, 1 and 2 give a total of 4 and sweeps of 90, 90 and 180 degrees.
    val fromList=Array(list.size){ list[it].amount/total*360 }
    if(type== ChartType.Full){
        r=0f
    }else
        r=radius


    // Filled below with the current animated sweep of each slice. These values, not fromList, set
    // how much of each arc is drawn in this frame.
    val animateList=Array(fromList.size){0f}

   // Stays false until the effect fires. While it is false, every animation target is 0.
   var piestate= remember {
       mutableStateOf(false)
   }
    // The key never changes, so this runs once per entry into composition. After 200 ms it flips
    // piestate to true, which starts every slice animation.
    LaunchedEffect(key1 = true, block = {
        flow {
            delay(200)
            emit(0)
        }.collect {
            piestate.value = !piestate.value

        }
    })
    
    

    // each slice starts growing once the previous one has finished
    for (i in fromList.indices) {
          var fromnum = if (piestate.value) fromList[i] else 0f
         // With three slices the delays are 0, 500 and 1000 ms, so the last arc is complete 1500
         // ms after the flip. Every frame recomposes Pie with new values.
         animateList[i] = animateFloatAsState(targetValue = fromnum, animationSpec = tween(delayMillis = i*500, durationMillis = 500)).value


    }




    // The draw lambda gets this composition's x, y, z and animated sweeps, plus the shared refs
    // that drawPieSlices changes while it draws.
    Canvas(
        modifier = modifier,

        BaobiaoChartRenderer(fromList, center, list, fromgradio, animateList, x, z, y, type, radius, descriptionDirection, r, textMeasurer, startAngle, 0) as DrawScope.() -> Unit)

}

/**
 * The Canvas onDraw of [Pie] (BaobiaoChartRenderer kind 0): draws every slice and its legend.
 */
fun drawPieSlices(fromList: Array<Float>, center: MutableState<Size>, list: List<PieData>, fromgradio: Ref.FloatRef, animateList: Array<Float>, x: Float, z: Float, y: Float,
                  type: ChartType, radius: Float, descriptionDirection: DescriptionDirection, r: Float, textMeasurer: TextMeasurer, startAngle: Ref.FloatRef, scope: DrawScope): Any = with(scope) {
    // Used both as a font size in sp and as a pixel size and spacing for the colour markers.
    val textSize :Float =16f

        // Stores the real canvas size in the state that Pie reads, which gives Pie its centre and
        // radius.
        center.value=size
        for ( i in fromList.indices) {

            // The start angle is the running total minus 90, so the first slice begins at twelve
            // o'clock and the others follow clockwise.
            drawArc(
                Color(list[i].color),
                 fromgradio.element-90f,
                animateList[i],


                false,
                Offset(x-z-60, y-z),
                Size(z * 2  , z*2 ),
                style =if (type == ChartType.Full) Fill else Stroke(radius),

            )

            // Adds the full sweep, not the animated one, so the next arc begins where this slice
            // will end even while this slice is still growing.
            fromgradio.element += fromList[i]

            when(descriptionDirection){

                DescriptionDirection.TOP ->{
                    // Each entry is 232 px (2×16 + 200) to the right of the previous one, starting
                    // at the left edge of the ring's outer circle.
                    val offsetX=(textSize*2+200f)*i+(x-z-r/2)
                    val offsetY=(y-z-r/2)/2
                     drawOval(Color(list[i].color), Offset(offsetX, textSize+offsetY), Size(textSize, textSize))

                    drawText(
                        textMeasurer = textMeasurer,
                        style = TextStyle(fontSize = textSize.sp, color = Color.Black),
                        topLeft = Offset(offsetX+2*textSize , offsetY),
                        text = "${list[i].name}\n${list[i].amount}",
                        size = Size(200f, 200f),


                        )
                }
                DescriptionDirection.BOTTOM ->{

                    // Uses the same 232 px step as TOP, but the row sits 30 px below the circle's
                    // outer bottom edge.
                    val offsetX=(200f+textSize*2)*i
                    val offsetY=y+z+r/2+30f
                    drawOval(Color(list[i].color), Offset(-z+x-r/2+offsetX, textSize+offsetY), Size(textSize, textSize))
                    drawText(
                        textMeasurer = textMeasurer,
                        style = TextStyle(fontSize = textSize.sp, color = Color.Black),
                        topLeft = Offset(x-z-r/2+offsetX+textSize*2 , offsetY),
                        text = "${list[i].name}\n${list[i].amount.toLong()/3600000}${DatetoString(list[i].amount.toLong(), "小时mm分").Transfer()}",
                        size = Size(200f, 200f),


                        )

                }
                DescriptionDirection.RIGHT ->{
                    val offsetxx=r/2+(x+z)
                    // The column covers the circle's height of 2z from its top. With four entries
                    // and z = 100, the rows sit 0, 50, 100 and 150 px below y − z.
                    val offsetxy=2*(i*z)
                    drawOval(Color(list[i].color), Offset(offsetxx, offsetxy/list.size+(y-z)), Size(textSize, textSize))
                    drawText(
                        textMeasurer = textMeasurer,
                        style = TextStyle(fontSize = textSize.sp, color = Color.Black),
                        topLeft = Offset(offsetxx+30 , offsetxy/list.size+(y-z)),
                        text = "${list[i].name}\n${list[i].amount.toLong()/3600000}${DatetoString(list[i].amount.toLong(), "小时mm分").Transfer()}",


                        )

                }
                DescriptionDirection.LEFT ->{
                    // The text begins 200 px left of the outer edge, and its marker sits 2 ×
                    // textSize further left.
                    val offsetxxx=x-z-r/2-200
                    val offsetyyy=2*(i*z)
                    drawOval(Color(list[i].color), Offset(offsetxxx-2* textSize, offsetyyy/list.size+(y-z)+textSize), Size(textSize, textSize))
                    drawText(
                        textMeasurer = textMeasurer,
                        style = TextStyle(fontSize = textSize.sp, color = Color.Black),
                        topLeft = Offset(offsetxxx  , offsetyyy/list.size+(y-z)),
                        text = "${list[i].name}\n${list[i].amount}",


                        )

                }
                DescriptionDirection.CIRCLE ->{
                     var labelAngleSum=  (startAngle.element+fromgradio.element)
                    Log.i("ratelist", ((labelAngleSum-90f)/2).toString())

                    // startAngle holds the previous slice's end angle and fromgradio already
                    // includes this slice, so this is the slice's middle angle. For a first slice
                    // of 90°: (−90 + 90 − 90) / 2 = −45, halfway between −90 and 0.
                    var jahude=(startAngle.element+fromgradio.element-90f)/2

                    // distance of the label text and of the marker from the pie center
                    val textRadius = r/2+z
                    // The marker sits z/2 further out than the text.
                    val dotRadius = z/2+textRadius

                    // The marker is placed at this slice's end angle, not at its middle.
                    drawOval(Color(list[i].color),
                        Offset(poinx(dotRadius,x,fromgradio.element-90f)-30, poinY(dotRadius,y,fromgradio.element-90f+ 10)), Size(textSize, textSize))
                    drawText(
                        textMeasurer = textMeasurer,
                        style = TextStyle(fontSize = textSize.sp, color = Color.Black),

                        topLeft = Offset(poinx(textRadius,x,jahude),poinY(textRadius,y,jahude),
                        ),

                        text = "${list[i].name}\n${list[i].amount}",
                        size = Size(200f, 200f),




                        )

                    // Saves this slice's end angle as the start used for the next label.
                    startAngle.element= fromgradio.element-90f

                }


            }
        }
    }

/**
 * The restart of [Pie] (ChartBuilder kind 0): composes Pie again with the same arguments.
 */
@Composable
fun showPie(list: List<PieData>, modifier: Modifier, radius: Float, type: ChartType, descriptionDirection: DescriptionDirection, changed: Int, default: Int): Any {
    // Recomposes Pie with the given arguments. The changed and default values are not used.
    Pie(list, modifier, radius, type, descriptionDirection)
    return Unit
}
/**
 * Returns the y coordinate of the point at distance f and angle ff. Distance 100 at 90° gives
 * center + 100, straight below the centre.
 */
private fun poinY(f: Float, center: Float, ff: Float):Float{
    // Adds the sine because screen y grows downward: positive angles go clockwise, as drawArc's do.
    return center + sin(Math.toRadians(ff.toDouble())).toFloat() * f
}
/**
 * Returns the x coordinate from the cosine. Distance 100 at 0° gives center + 100, to the right of
 * the centre.
 */
private fun poinx(f: Float, center: Float,xf: Float):Float
{ var ma=Math.toRadians(xf.toDouble())
    Log.i("angle",ma.toString())
    return center + (cos(ma)).toFloat() * f
}

/**
 * Adds a layout step that moves the content vertically so that its first baseline lands at the
 * given distance below the top.
 */
@JvmName("firstBaselineToTop")
fun Modifier.firstBaselineToTop(
    firstBaselineToTop: Dp
) = layout(ChartDrawer(firstBaselineToTop.value) as MeasureScope.(Measurable, Constraints) -> MeasureResult)

/**
 * The layout{} measure of [firstBaselineToTop] (ChartDrawer): places the content so that its first
 * baseline sits baselineToTopDp dp below the top.
 */
@JvmName("firstBaselineMeasure")
fun firstBaselineMeasure(baselineToTopDp: Float, scope: MeasureScope, measurable: Measurable, constraints: Constraints?): MeasureResult = with(scope) {
    val firstBaselineToTop = Dp(baselineToTopDp)
    // Measure the composable
    val placeable = measurable.measure(constraints!!)

    // Check the composable has a first baseline
    check(placeable[FirstBaseline] != AlignmentLine.Unspecified)
    val firstBaseline = placeable[FirstBaseline]

    // Height of the composable with padding - first baseline
    val placeableY = firstBaselineToTop.roundToPx() - firstBaseline
    val height = placeable.height + placeableY
    // The width passes through unchanged. placeRelative mirrors the x position in right-to-left
    // layouts, but x is 0 here.
    layout(placeable.width, height) {
        // Where the composable gets placed
        placeable.placeRelative(0, placeableY)
    }
}
