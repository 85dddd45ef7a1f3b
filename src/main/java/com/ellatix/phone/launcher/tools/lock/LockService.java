/*
 * A background service that shows this app's lock screen in place of the system keyguard. It
 * listens for screen on/off and call-state broadcasts. On screen off it asks the ScreenController
 * to lock, unless a call is in progress or the lock is disabled, and on screen on it notifies the
 * controller. Four intent actions sent through startService turn the system keyguard on or off, or
 * lock and unlock directly. lockEnabled is read from settings at creation and then follows each
 * keyguard switch; onDestroy unregisters both receivers and turns the system keyguard back on.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.launcher.LauncherSettings;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

public class LockService extends Service {

	private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Set true for an outgoing call, ringing or off-hook, and false when the call state goes idle.
     */
    private boolean callInProgress = false;
    /**
     * True means this app's lock is in charge and the system keyguard is turned off;
     * disableKeyguard and enableKeyguard keep the two in step.
     */
    private boolean lockEnabled = true;
    ScreenController screenController;

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("DEBUG", "mScreenChanged: " + intent.getAction());
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                screenController.onScreenOn();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // While a call is ringing or active, turning the screen off does not lock it.
                if(!callInProgress && lockEnabled){
                    screenController.lockScreen(getApplicationContext());
                    screenController.onScreenOff();
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler callResetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            callInProgress = false;
        }
    };
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DEBUG", "lock service oncreate");
        /*
         * register the screen and phone state receivers
		 */

        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, screenFilter);

        IntentFilter phoneFilter = new IntentFilter();
        phoneFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // The phone-state action is given as a literal string; it is the broadcast sent when the
        // telephony call state changes.
        phoneFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(phoneStateReceiver, phoneFilter);

        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        km.inKeyguardRestrictedInputMode();
        // The KeyguardLock made here is the handle used by every later disable and re-enable call.
        keyguardLock = km.newKeyguardLock("LockScreen");

        screenController = new ScreenController(getApplicationContext());
        
        // The service reads the stored setting when created. If the lock is on, it turns the
        // system keyguard off at once.
        lockEnabled = LauncherSettings.getInstance().isLockEnabled();
        
        if(lockEnabled)
        {
        	disableKeyguard();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent, so both the
        // intent and its action are checked before use.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                // These action strings match those sent by
                // LockSettingActivity.updateSystemKeyguard, so toggling the setting reaches this
                // switch.
                if (action.equals("com.lock.action_enable_sys_keyguard")) {
                	enableKeyguard();
                } else if (action.equals("com.lock.action_disable_sys_keyguard")) {
                	disableKeyguard();
                }else if (action.equals("com.lock.action_lock_screen")) {
                	screenController.lockScreen(getApplicationContext());
                } else if (action.equals("com.lock.action_unlock_screen")) {
                	screenController.unlockScreen();
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /*
         * release the receivers and restore the system keyguard
         */
        unregisterReceiver(screenReceiver);
        unregisterReceiver(phoneStateReceiver);
        // The system keyguard is restored so the device is not left without one when the service
        // stops.
        enableKeyguard();
    }

    /**
     * Field initializers run when the service object is built, so this receiver already exists
     * when onCreate registers it.
     */
    private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An outgoing call sets the flag at once, without asking the telephony manager.
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                callInProgress = true;
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // The current call state is read from TelephonyManager instead of from the
                // broadcast's extras.
                switch (telephonyManager.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        callInProgress = true;
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        callInProgress = true;
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        callInProgress = false;
                        callResetHandler.sendEmptyMessageDelayed(0, 5000);
                        break;
                }
            }
        }
    };
    
	/**
	 * Turning the system keyguard off marks this app's lock as enabled, so screen-off locking
	 * runs.
	 */
	private void disableKeyguard() {
		lockEnabled = true;
		keyguardLock.disableKeyguard();
	}

	private void enableKeyguard() {
		// Turning the system keyguard back on clears lockEnabled, so screen-off no longer locks.
		lockEnabled = false;
		keyguardLock.reenableKeyguard();
	}

}
