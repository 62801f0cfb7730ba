/*
 * Tests the eye-drop timer screen under Robolectric by clicking its views, advancing the main
 * looper's clock, then checking texts, button states, vibration patterns and sounds played through
 * the activity's soundPool. Each test runs on a freshly built activity, and the helpers wrap view
 * lookup, guarded clicks and time advance. assertEndsAfter bundles every check for a timer
 * reaching its limit. Sound starts muted, so tests that expect a played sound first click iv_vol.
 */
package net.zenbezo.eyedroptimer2

import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * JUnit creates a new test instance per test, so this initializer gives each test its own
     * activity, taken through create, start and resume.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * Asserting isEnabled first makes a click on a disabled button fail the test.
     */
    private fun click(id: Int) = view<View>(id).let {
        assertTrue(it.isEnabled)
        it.performClick()
    }
    /**
     * Fractional seconds become whole milliseconds, so 3.5 becomes 3500 ms. Only posted tasks that
     * fall due in that span run.
     */
    private fun idleSeconds(seconds: Double) =
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((seconds * 1000).toLong()))
    private fun vibration() = shadowOf(activity.getSystemService(Vibrator::class.java)).pattern
    private fun played(rawId: Int) = shadowOf(activity.soundPool).wasResourcePlayed(rawId)

    /** Asserts which of start, stop, hun1 and hun5 are on, as a running or idle timer leaves them. */
    private fun assertRunningButtons(running: Boolean) {
        assertEquals(!running, view<View>(R.id.start).isEnabled)
        assertEquals(running, view<View>(R.id.stop).isEnabled)
        assertEquals(!running, view<View>(R.id.hun1).isEnabled)
        assertEquals(!running, view<View>(R.id.hun5).isEnabled)
    }

    /**
     * A running chronometer would change its text over 5 s, so unchanged text means it is halted.
     */
    private fun assertStopped() {
        val shown = text(R.id.chronometer)
        idleSeconds(5.0)
        assertEquals(shown, text(R.id.chronometer))
    }

    private fun assertIcon(drawableId: Int) =
        assertEquals(drawableId, shadowOf(view<ImageView>(R.id.iv_vol).drawable).createdFromResId)

    /**
     * The end text must still be empty 2 s before the limit. The next step adds integer slack
     * seconds / 50 on top of 2 s: for 62 that is 1, so it idles 3 s; for 300 it is 6, so it idles
     * 8 s.
     */
    private fun assertEndsAfter(seconds: Int) {
        idleSeconds(seconds - 2.0)
        assertEquals("", text(R.id.textView2))
        idleSeconds(2.0 + seconds / 50)
        assertEquals("終わり", text(R.id.textView2))
        assertRunningButtons(false)
        // Four long pulses mark the end, unlike the shorter start patterns.
        assertArrayEquals(longArrayOf(0, 500, 200, 500, 200, 500, 200, 500), vibration())
        assertTrue(played(R.raw.time_up))
        assertStopped()
    }

    @Test
    fun startsMutedWithScreenKeptOnAndStartEnabled() {
        assertEquals(R.style.Theme_EyeDropTimer2, shadowOf(activity).callGetThemeResId())
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertIcon(R.drawable.sound_off)
        assertRunningButtons(false)
    }

    @Test
    fun typedTimeRunsToItsLimitAndRefusesSecondsOverFiftyNine() {
        click(R.id.iv_vol)
        view<EditText>(R.id.hun).setText("0")
        view<EditText>(R.id.byo).setText("75")
        click(R.id.start)
        // A rejected entry shows the message, resets byo to "00", plays no start sound and leaves
        // the chronometer idle.
        assertEquals("秒は59以下を入力", text(R.id.textView2))
        assertEquals("00", text(R.id.byo))
        assertFalse(played(R.raw.start))
        assertStopped()

        view<EditText>(R.id.hun).setText("1")
        view<EditText>(R.id.byo).setText("5")
        click(R.id.start)
        assertEquals("", text(R.id.textView2))
        assertRunningButtons(true)
        assertTrue(played(R.raw.start))
        // The typed-time start gives three short pulses. The one-minute preset below gives one
        // long and one short pulse.
        assertArrayEquals(longArrayOf(0, 100, 200, 100, 200, 100), vibration())
        idleSeconds(3.5)
        assertEquals("00:03", text(R.id.chronometer))
        // 1 min 5 s is 65 s, and about 3 s have already passed.
        assertEndsAfter(65 - 3)
    }

    @Test
    fun stopHaltsTheRunningTimer() {
        click(R.id.iv_vol)
        view<EditText>(R.id.byo).setText("10")
        click(R.id.start)
        idleSeconds(4.0)
        click(R.id.stop)
        assertRunningButtons(false)
        assertTrue(played(R.raw.timer_stop))
        assertStopped()
        // By now 19 s have passed against a 10 s limit, yet no end text appears because stop
        // cancelled the countdown.
        idleSeconds(10.0)
        assertEquals("", text(R.id.textView2))
    }

    @Test
    fun oneMinutePresetEndsAfterSixtySeconds() {
        click(R.id.iv_vol)
        click(R.id.hun1)
        assertEquals("01", text(R.id.hun))
        assertEquals("00", text(R.id.byo))
        assertRunningButtons(true)
        assertTrue(played(R.raw.start1))
        assertArrayEquals(longArrayOf(0, 400, 200, 100), vibration())
        assertEndsAfter(60)
    }

    @Test
    fun fiveMinutePresetEndsAfterThreeHundredSeconds() {
        click(R.id.iv_vol)
        click(R.id.hun5)
        assertEquals("05", text(R.id.hun))
        assertEquals("00", text(R.id.byo))
        assertRunningButtons(true)
        assertTrue(played(R.raw.start5))
        assertEndsAfter(300)
    }

    @Test
    fun soundToggleSwitchesIconAndMutesEverySound() {
        // Before any toggle, a 2 s run to its end, a preset start and a stop must all stay silent.
        view<EditText>(R.id.byo).setText("2")
        click(R.id.start)
        idleSeconds(3.0)
        assertEquals("終わり", text(R.id.textView2))
        click(R.id.hun1)
        click(R.id.stop)
        assertFalse(played(R.raw.start) || played(R.raw.time_up) || played(R.raw.start1) || played(R.raw.timer_stop))

        click(R.id.iv_vol)
        assertIcon(R.drawable.sound_on)
        click(R.id.iv_vol)
        assertIcon(R.drawable.sound_off)
        click(R.id.hun5)
        assertFalse(played(R.raw.start5))
    }
}
