/*
 * Settings screen for the alarm reminder: three check boxes for the reminder itself, for vibration
 * and for the ring, plus a row that opens AlarmTimeSelectActivity to pick the time. Initial states
 * come from AutoPayPrefs, and each change is committed straight back through AutoPayPrefs' editor
 * under its own boolean key. The reminder switch also animates the block of detail rows open or
 * closed, and turning vibration on plays a short test pattern.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.prefs.AutoPayPrefs;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;

public class AlarmSetActivity extends BasisActivity implements
        View.OnClickListener {

	private TextView remindTimeText;
	private CheckBox clockSwitch;
	private CheckBox shockSwitch;
	private CheckBox clockSound;
	private LinearLayout alarmContent;
	private ScaleAnimation showAnim, hideAnim;
	/**
	 * Fetched in initPresenters and used by cancelNotifications.
	 */
	NotificationManager notificationManager;

	@Override
	public int getLayoutId() {
		return  R.layout.activity_alarm_set;
	}

	@Override
	public void initPresenters() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	protected void initData() {
		createHideAnimation();
		createShowAnimation();
	}

	/**
	 * Scales only the height, from 0 to full, over 150 ms; fillAfter keeps the last frame applied
	 * after the animation ends.
	 */
	private void createShowAnimation(){
		showAnim = new ScaleAnimation(1.0f,1.0f,0f,1.0f,0.5f,0.5f);
		showAnim.setDuration(150);
		showAnim.setFillAfter(true);
	}

	/**
	 * Reverse of the show animation: full height down to 0 over the same 150 ms.
	 */
	private void createHideAnimation(){
		hideAnim = new ScaleAnimation(1.0f,1.0f,1.0f,0f,0.5f,0.5f);
		hideAnim.setDuration(150);
		hideAnim.setFillAfter(true);
	}

	@Override
	public void initViews() {
		((TextView) findViewById(R.id.head_title)).setText("闹钟提醒");
		Button back = findViewById(R.id.back_btn);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		
		findViewById(R.id.EnableClock).setOnClickListener(this);
		findViewById(R.id.RemindTime).setOnClickListener(this);
		findViewById(R.id.Vibration).setOnClickListener(this);
		alarmContent = findViewById(R.id.alarm_content);
		remindTimeText = findViewById(R.id.ReodeTimeTextView);
		remindTimeText.setText(AutoPayPrefs.getRemindTime(this));
		
		clockSwitch = findViewById(R.id.cb_ClockSwitch);
		shockSwitch = findViewById(R.id.cb_ShockSwitch);
		clockSound = findViewById(R.id.cb_ClockSound);

		// States are set before the listeners are attached, so loading them does not write the
		// preferences again or start the test vibration.
		clockSwitch.setChecked(AutoPayPrefs.isClockOpen(this));
		alarmContent.setVisibility(AutoPayPrefs.isClockOpen(this)?View.VISIBLE:View.GONE);
		shockSwitch.setChecked(AutoPayPrefs.isShakeOpen(this));
		clockSound.setChecked(AutoPayPrefs.isBellOpen(this));
		clockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = AutoPayPrefs.getEditor(AlarmSetActivity.this);
				if (isChecked) {
					alarmContent.startAnimation(showAnim);
					alarmContent.setVisibility(View.VISIBLE);
					// commit writes synchronously, so the value is saved before the listener
					// returns.
					editor.putBoolean("notifition_clock", true);
					editor.commit();
				}else {
					alarmContent.startAnimation(hideAnim);
					alarmContent.setVisibility(View.GONE);
					editor.putBoolean("notifition_clock", false);
					editor.commit();
				}
			}
		});
		
		shockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				final SharedPreferences.Editor editor = AutoPayPrefs.getEditor(AlarmSetActivity.this);
				final Vibrator vibrator=(Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);
				if (isChecked) {
					// Repeat index 0 loops the whole pattern: wait 100, vibrate 100, wait 100,
					// vibrate 1000 ms, then start over. The cancel at 2000 ms falls during the
					// second long pulse, since the first cycle ends at 1300 and the second long
					// pulse starts at 1600.
					vibrator.vibrate(new long[]{100,100,100,1000}, 0);
					editor.putBoolean("notifition_shack", true);
					editor.commit();
					Handler handler = new Handler(getMainLooper());
					// 两秒后停止试振
					handler.postDelayed(new Runnable() {
						 
						public void run() {
							vibrator.cancel();
						}
					}, 2000);
				}else {
					// Unchecking also stops a test vibration that is still running.
					vibrator.cancel();
					editor.putBoolean("notifition_shack", false);
					editor.commit();
				}
			}
		});
		
		clockSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				final SharedPreferences.Editor editor = AutoPayPrefs.getEditor(AlarmSetActivity.this);
				if (isChecked) {
					editor.putBoolean("notifition_bellshack", true);
					editor.commit();
				}else {
					editor.putBoolean("notifition_bellshack", false);
					editor.commit();
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.EnableClock:
			// toggle flips the check box, which fires its listener, so tapping the row saves the
			// setting the same way as tapping the box.
			clockSwitch.toggle();
			break;
		case R.id.Vibration:
			shockSwitch.toggle();
			break;
		case R.id.RemindTime:
			// onActivityResult ignores the request and result codes and simply rereads the stored
			// remind time, so the text shows whatever time is stored after the picker closes.
			startActivityForResult(new Intent(AlarmSetActivity.this,AlarmTimeSelectActivity.class), 1);
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		remindTimeText.setText(AutoPayPrefs.getRemindTime(this));
	}

	/**
	 * 消息提醒栏
	 */
	private void showNotification() {
		// Tapping the notification opens SetActivity with the extra category "window".
		Intent i = new Intent(this,SetActivity.class);
		i.addCategory("window");
		PendingIntent intent = PendingIntent.getActivity(this, 0, i, 0);
		
		final NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		 
		Notification notification = new Notification.Builder(this)
		.setSmallIcon(R.drawable.ic_launcher)
		.setVibrate(new long[]{100,250,100,500})
		.setTicker("通知栏调试中...........")
		.setContentTitle("通知")
		.setContentText("MyIMSYS")
		.setContentIntent(intent)
		.getNotification();
		
		// Auto-cancel removes the notification once it is tapped; DEFAULT_SOUND adds the system
		// sound next to the vibrate pattern set above.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		
		// Id 0: a later notify with the same id replaces this notification.
		notificationManager.notify(0, notification);
	}
	
	private void cancelNotifications(){
		// Removes every notification this app has posted, not only the one from showNotification.
		notificationManager.cancelAll();
	}


}
