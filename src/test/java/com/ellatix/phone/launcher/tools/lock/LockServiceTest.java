/*
 * Exercises how the lock service reacts to screen broadcasts, command intents and the phone state,
 * under Robolectric. The custom lock is a view added to the window manager, so the tests count the
 * views held by the shadow window manager. To see whether the system keyguard is on, they read the
 * service's private keyguardLock field. While the lock is enabled, the service turns the system
 * keyguard off and a screen-off broadcast adds the saved style's view. Turning the lock off,
 * sending the enable-keyguard command or a ringing call each stop that view from being added.
 */
package com.ellatix.phone.launcher.tools.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.ellatix.phone.launcher.AppTestCase;
import com.ellatix.phone.launcher.tools.lock.view.LockStyle1View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class LockServiceTest extends AppTestCase {

	private ServiceController<LockService> service;

	/**
	 * Only creates the service and never delivers a command. Commands go in separately through
	 * command or startCommand.
	 */
	private void start() {
		service = Robolectric.buildService(LockService.class).create();
	}

	private List<View> lockWindows() {
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
	}

	private boolean systemKeyguardOn() {
		// Reads the private field by name, so renaming keyguardLock in the service breaks this
		// helper without any compile error.
		KeyguardManager.KeyguardLock lock = ReflectionHelpers.getField(service.get(), "keyguardLock");
		return shadowOf(lock).isEnabled();
	}

	private void command(String action) {
		service.withIntent(new Intent(action)).startCommand(0, 1);
	}

	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// Broadcast receivers run on the main looper, so idling it delivers the intent before the
		// assertions run.
		idle();
	}

	@Test
	public void screenOffShowsTheSavedStyleAndItsUnlockGestureTakesItAway() {
		settings().setLockStyle(1);
		start();
		assertFalse(systemKeyguardOn());
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertEquals(1, lockWindows().size());
		View lock = lockWindows().get(0);
		assertTrue(lock instanceof LockStyle1View);
		broadcast(Intent.ACTION_SCREEN_ON);

		swipe(lock, 0, -300);
		// The gesture starts an unlock command that resolves to LockService. Robolectric only
		// records started services, so the test delivers that command itself, and only after that
		// is the lock window gone.
		Intent unlock = shadowOf(app).getNextStartedService();
		assertEquals("com.lock.action_unlock_screen", unlock.getAction());
		assertEquals(LockService.class.getName(), app.getPackageManager().resolveService(unlock, 0).serviceInfo.name);
		service.withIntent(unlock).startCommand(0, 2);
		assertTrue(lockWindows().isEmpty());
	}

	@Test
	public void commandsGiveBackOrTakeOverTheKeyguardAndLockOrUnlock() {
		start();
		// Enabling the system keyguard hands the lock back, so a following screen-off adds no
		// window.
		command("com.lock.action_enable_sys_keyguard");
		assertTrue(systemKeyguardOn());
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertTrue(lockWindows().isEmpty());

		command("com.lock.action_disable_sys_keyguard");
		assertFalse(systemKeyguardOn());
		command("com.lock.action_lock_screen");
		// Sending the lock command twice still leaves exactly one window, so repeated lock
		// commands do not stack views.
		command("com.lock.action_lock_screen");
		assertEquals(1, lockWindows().size());
		command("com.lock.action_unlock_screen");
		assertTrue(lockWindows().isEmpty());
	}

	@Test
	public void lockTurnedOffOrACallKeepsTheLockAway() {
		settings().setLockEnabled(false);
		start();
		assertTrue(systemKeyguardOn());
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertTrue(lockWindows().isEmpty());

		settings().setLockEnabled(true);
		start();
		// Even with the lock enabled, a ringing call reported through the phone state broadcast
		// keeps screen-off from adding the lock.
		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		broadcast("android.intent.action.PHONE_STATE");
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertTrue(lockWindows().isEmpty());
	}
}
