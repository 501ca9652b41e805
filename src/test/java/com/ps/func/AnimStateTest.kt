package com.ps.func

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.state.AltAnimState
import ui.state.DefaultAnimState

@RunWith(RobolectricTestRunner::class)
class AnimStateTest {
    @Test
    fun animStatesSurviveParcelRoundTrip() {
        for (state in listOf(DefaultAnimState(), AltAnimState())) {
            val parcel = Parcel.obtain()
            state.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            val copy = if (state is DefaultAnimState) DefaultAnimState.CREATOR.createFromParcel(parcel)
            else AltAnimState.CREATOR.createFromParcel(parcel)
            val expected = IntArray(4)
            val actual = IntArray(4)
            val p1 = Parcel.obtain(); state.writeToParcel(p1, 0); p1.setDataPosition(0)
            val p2 = Parcel.obtain(); (copy as ui.state.AnimState).writeToParcel(p2, 0); p2.setDataPosition(0)
            for (i in 0..3) { expected[i] = p1.readInt(); actual[i] = p2.readInt() }
            assertEquals(expected.toList(), actual.toList())
            assert(expected.all { it != 0 })
        }
    }
}
