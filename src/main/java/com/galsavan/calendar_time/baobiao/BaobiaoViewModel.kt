/*
 * Holds a report's start and end times in Compose state and updates them as events arrive.
 */
package com.galsavan.calendar_time.baobiao

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class BaobiaoViewModel:ViewModel() {
    /**
     * Backed by Compose state so composables reading state recompose; each update replaces the
     * whole immutable object through copy.
     */
    private val stateHolder = mutableStateOf(Baobiao_State())
    var state: Baobiao_State
        get() = stateHolder.value
        set(value) {
            stateHolder.value = value
        }

     /**
      * StartTime and EndTime each store their value in state; Sql_Find runs AllFindData.
      */
     fun onEvents(envents: BaobiaoEvents){
        when(envents){
            is BaobiaoEvents.Sql_Find->{
                AllFindData()
            }
            is BaobiaoEvents.StartTime->{
                Starttimein(envents.starttime)
            }
            is BaobiaoEvents.EndTime->{
                Endtimein(envents.endtime)
            }
            // The state holds no report type, so the type event changes nothing.
            is BaobiaoEvents.BaobiaoType->{
            }
        }
    }

    private fun AllFindData(
    ){

    }
    private fun Starttimein(times:Long){
        state = state.copy(
            Start_time = times
        )
    }
    private fun Endtimein(times: Long){
        state = state.copy(
            End_time = times
        )
    }
}
