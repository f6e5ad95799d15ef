/*
 * These tests drive ResendCodeStateManager on the virtual clock of runTest, so a 65-second
 * countdown is stepped through second by second without real waiting. runCurrent and advanceTimeBy
 * decide what the test sees after each step. The tests check that a countdown ends in Available,
 * and that loading() or a new setupTimer call stops a countdown already running.
 */
package ro.galsato.agentia.ui.views

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResendCodeStateManagerTest {

    /**
     * The cast fails with ClassCastException when the state is not a Timer, so a wrong state type
     * fails the test rather than comparing as unequal.
     */
    private val ResendCodeStateManager.time get() = (state as VerificationCodeResendState.Timer).time

    @Test
    fun countdownAfterAResendEndsInAvailable() = runTest {
        // backgroundScope is cancelled when runTest ends, so a countdown coroutine still running
        // does not fail the test as unfinished work.
        val manager = ResendCodeStateManager(backgroundScope)
        assertNull(manager.state)
        manager.setupTimer(0)
        assertSame(VerificationCodeResendState.Available, manager.state)

        manager.loading()
        assertSame(VerificationCodeResendState.Loading, manager.state)
        manager.setupTimer(65)
        // runCurrent runs the work queued at the current virtual instant before the state is read.
        runCurrent()
        assertEquals("01:05", manager.time)
        advanceTimeBy(1_000)
        runCurrent()
        assertEquals("01:04", manager.time)
        // 65 − 1 − 63 leaves 1 second, shown as "00:01".
        advanceTimeBy(63_000)
        runCurrent()
        assertEquals("00:01", manager.time)
        advanceTimeBy(1_000)
        runCurrent()
        // When the countdown reaches zero, the state is Available rather than a Timer showing
        // "00:00".
        assertSame(VerificationCodeResendState.Available, manager.state)
    }

    @Test
    fun aNewResendOrAFailureStopsTheRunningCountdown() = runTest {
        val manager = ResendCodeStateManager(backgroundScope)
        manager.setupTimer(30)
        runCurrent()
        manager.loading()
        // 40 seconds is past the 30-second countdown, so Loading still holding shows that the
        // countdown no longer writes its end state.
        advanceTimeBy(40_000)
        runCurrent()
        assertSame(VerificationCodeResendState.Loading, manager.state)

        manager.setupTimer(30)
        runCurrent()
        manager.setupTimer(0)
        // 40 seconds later no tick from the replaced countdown has overwritten Available.
        advanceTimeBy(40_000)
        runCurrent()
        assertSame(VerificationCodeResendState.Available, manager.state)
    }
}
