/*
 * Runs a single-screen timer: start reads minutes and seconds from two fields, the two preset
 * buttons fix the limit at 60 or 300 seconds, and the Chronometer's ticks are counted against that
 * limit until the finish text, vibration and optional sound fire. The click and tick lambdas all
 * capture and mutate the same locals from onCreate (tick count, limit in seconds, sound toggle),
 * so each handler resets or reads shared state. Every handler either disables start and the
 * presets while enabling stop, or does the reverse. The SoundPool built in onCreate is released in
 * onDestroy.
 */
package net.zenbezo.eyedroptimer2

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {

    /**
     * Sound IDs returned by SoundPool.load in onCreate and later passed to play; they hold 0 until
     * onCreate loads them.
     */
    private var sndstr: Int = 0
    private var sndstr1: Int = 0
    private var sndstr5: Int = 0
    private var sndtime_up: Int = 0
    private var sndtimer_stop: Int = 0

    /**
     * Assigned in onCreate and released in onDestroy, so onCreate must have run before onDestroy
     * touches it.
     */
    lateinit var soundPool: SoundPool

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Keep screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val chronometer = findViewById<Chronometer>(R.id.chronometer)
        val start = findViewById<ImageButton>(R.id.start)
        val stop = findViewById<ImageButton>(R.id.stop)
        val hun1 = findViewById<ImageButton>(R.id.hun1)
        val hun5 = findViewById<ImageButton>(R.id.hun5)
        val txv = findViewById<TextView>(R.id.textView2)
        val hun = findViewById<EditText>(R.id.hun)
        val byo = findViewById<EditText>(R.id.byo)

        // Blank or non-numeric text becomes 0. The start click re-reads both fields and recomputes
        // limbyo, so these first values matter only until then.
        var nhun = hun.text.toString().toIntOrNull() ?: 0
        var nbyo = byo.text.toString().toIntOrNull() ?: 0

        // Counts chronometer ticks since the last reset; -1 makes the first counted tick bring it
        // to 0.
        var times = -1
        // Limit in seconds, e.g. minutes "02" and seconds "30" give 2 * 60 + 30 = 150.
        var limbyo = nhun * 60 + nbyo

        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Each array alternates off and on durations in milliseconds, starting with off; -1 plays
        // the pattern once without repeating.
        val effect = VibrationEffect.createWaveform(longArrayOf(0, 100, 200, 100, 200, 100), -1)
        val timer1Effect = VibrationEffect.createWaveform(longArrayOf(0, 400, 200, 100), -1)
        val timer5Effect = VibrationEffect.createWaveform(longArrayOf(0, 400, 200, 100, 200, 100, 200, 100, 200, 100, 200, 100), -1)
        val chronoEffect = VibrationEffect.createWaveform(longArrayOf(0, 500, 200, 500, 200, 500, 200, 500), -1)

        // SoundPoolの設定
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
            
        soundPool = SoundPool.Builder()
            .setAudioAttributes(attributes)
            .setMaxStreams(3)
            .build()
            
        // 音声のロード
        sndstr = soundPool.load(this, R.raw.start, 1)
        sndstr1 = soundPool.load(this, R.raw.start1, 1)
        sndstr5 = soundPool.load(this, R.raw.start5, 1)
        sndtime_up = soundPool.load(this, R.raw.time_up, 1)
        sndtimer_stop = soundPool.load(this, R.raw.timer_stop, 1)

        // 1 means sound on and 2 means off; it starts at 2 to match the sound_off icon, and every
        // play call checks for 1.
        var soundFlag = 2
        val ivVol = findViewById<ImageView>(R.id.iv_vol)
        ivVol.setImageResource(R.drawable.sound_off)

        stop.isEnabled = false

        start.setOnClickListener {
            start.isEnabled = false
            stop.isEnabled = true
            hun1.isEnabled = false
            hun5.isEnabled = false
            vibrator.vibrate(effect)

            // Re-reading here lets edits made since the previous run take effect.
            nhun = hun.text.toString().toIntOrNull() ?: 0
            nbyo = byo.text.toString().toIntOrNull() ?: 0
            limbyo = nhun * 60 + nbyo
            txv.text = ""
            times = -1
            // Resetting the base restarts the displayed time at zero, matching the tick count
            // reset to -1 above.
            chronometer.base = SystemClock.elapsedRealtime()
            // Seconds over 59 reset the field and leave the chronometer stopped, with start and the
            // presets enabled again and stop disabled.
            if (nbyo > 59) {
                txv.text = "秒は59以下を入力"
                byo.setText("00")
                start.isEnabled = true
                stop.isEnabled = false
                hun1.isEnabled = true
                hun5.isEnabled = true
            } else {
                if (soundFlag == 1) {
                    soundPool.play(sndstr, 1.0f, 1.0f, 0, 0, 1.0f)
                }
                chronometer.start()
            }
        }

        stop.setOnClickListener {
            start.isEnabled = true
            stop.isEnabled = false
            hun1.isEnabled = true
            hun5.isEnabled = true
            vibrator.vibrate(effect)
            if (soundFlag == 1) {
                soundPool.play(sndtimer_stop, 1.0f, 1.0f, 0, 0, 1.0f)
            }
            chronometer.stop()
            // Clearing the limit and count means the next start or preset must set them again
            // before ticks are compared.
            nhun = 0
            nbyo = 0
            limbyo = 0
            times = -1
        }

        chronometer.setOnChronometerTickListener {
            // The run ends on the tick where times reaches limbyo + 1, e.g. 61 for a 60-second
            // limit, or 1 when both fields were empty.
            times++
            if (times >= limbyo + 1) {
                // The counters are cleared before stopping so a later run starts from a known
                // state.
                times = 0
                limbyo = 0
                txv.text = "終わり"

                start.isEnabled = true
                stop.isEnabled = false
                hun1.isEnabled = true
                hun5.isEnabled = true

                vibrator.vibrate(chronoEffect)
                if (soundFlag == 1) {
                    soundPool.play(sndtime_up, 1.0f, 1.0f, 0, 0, 1.0f)
                }
                chronometer.stop()
            }
        }

        hun1.setOnClickListener {
            start.isEnabled = false
            stop.isEnabled = true
            hun1.isEnabled = false
            hun5.isEnabled = false
            vibrator.vibrate(timer1Effect)
            // Presets set the limit directly and only write the fields for display; nhun and nbyo
            // are left unchanged.
            limbyo = 60
            hun.setText("01")
            byo.setText("00")
            txv.text = ""
            times = -1
            chronometer.base = SystemClock.elapsedRealtime()
            if (soundFlag == 1) {
                soundPool.play(sndstr1, 1.0f, 1.0f, 0, 0, 1.0f)
            }
            chronometer.start()
        }

        hun5.setOnClickListener {
            start.isEnabled = false
            stop.isEnabled = true
            hun1.isEnabled = false
            hun5.isEnabled = false
            vibrator.vibrate(timer5Effect)
            limbyo = 300
            hun.setText("05")
            byo.setText("00")
            txv.text = ""
            times = -1
            chronometer.base = SystemClock.elapsedRealtime()
            if (soundFlag == 1) {
                soundPool.play(sndstr5, 1.0f, 1.0f, 0, 0, 1.0f)
            }
            chronometer.start()
        }

        // Flips soundFlag between 2 and 1 and swaps the icon; the change applies from the next
        // play call.
        ivVol.setOnClickListener {
            if (soundFlag == 2) {
                ivVol.setImageResource(R.drawable.sound_on)
                soundFlag = 1
            } else {
                ivVol.setImageResource(R.drawable.sound_off)
                soundFlag = 2
            }
        }
    }

    override fun onDestroy() {
        // Frees the loaded sounds; the pool cannot play after this.
        soundPool.release()
        super.onDestroy()
    }
}
