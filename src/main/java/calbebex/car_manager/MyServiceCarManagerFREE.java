/*
 * Runs a background Android service that, on each start command, waits about a second, reloads
 * saved values from the "mySettings" preferences into a Main_car_manager instance and decides
 * which service reminders to post. onStartCommand queues the check only when the key
 * "млс_уст_память" exists. Таймер1 then compares the time elapsed since that stored millisecond
 * value, in steps of d_месяц, and the average mileage against three thresholds, and acts only from
 * 10:00 to 20:59. Each branch commits its new stage to the preferences before posting, so the next
 * run, which rereads them, does not post that stage again. Monthly stages 3 to 12 post through
 * Уведомление or its NotificationCompat twin, while the mileage and reading prompts post through
 * Таймер3 and Таймер2 on short-lived timers of their own. After twelve months reminders repeat
 * once per d_день until a counter reaches 10, and then the service stops itself.
 */
package calbebex.car_manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State between runs lives in two places: the fields of main_car_manager and the preferences file.
 * Each check first overwrites the stored fields from the file, so a change to one of those fields
 * counts beyond the current run only once it has been committed through the editor.
 */
public class MyServiceCarManagerFREE extends Service {
	//Создание таймеров
	Timer timer = new Timer();
	
	/**
	 * Used here only as a holder of values. Чтение_файла fills its fields, Таймер1 updates them,
	 * and the notification methods read them when they run. For Таймер2 and Таймер3 that is 2 s or
	 * 10 s after the task was scheduled.
	 */
	Main_car_manager main_car_manager = new Main_car_manager();
	//Создание доступа к файлу с настройками
	public SharedPreferences mySharedPreferences;
	
	// запуск в потоке
	  Runnable check = new Runnable() {

	    public void run() {
		// Таймер1 only schedules a task, so this thread ends almost at once; the check itself runs
		// later on the shared timer's thread.
		MyServiceCarManagerFREE.this.Таймер1();
	    }
	  };

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered, so the service is driven only through start commands.
		return null;
	}
 
 /**
  * Posts the monthly stage reminder under id 1, worded from int_цикл as it stands when the method
  * runs. Таймер1 calls it only on API 16 and later, because it relies on Notification.BigTextStyle
  * and setPriority, which first appear at that level.
  */
 public void Уведомление(){
	 //Создаем напоминание: определяем текст напоминания
	String Важное = getResources().getString(R.string.Важное);
	String app_name = getResources().getString(R.string.app_name);
		String Ваш_автомобиль = getResources().getString(R.string.Ваш_автомобиль);
		String мес_назад = getResources().getString(R.string.мес_назад);
		String Внимание = getResources().getString(R.string.Внимание);
		String Необходимо_пройти_ТО = getResources().getString(R.string.Необходимо_пройти_ТО);
		// Each string is looked up again on every call, so the text follows the device's current
		// language resources.
		Context context = getApplicationContext();
			Intent notificationIntent = new Intent(context, Main_car_manager.class);
			// Opening this notification starts Main_car_manager with control_measurement = 3. The
			// mileage and API 7 monthly variants send 2, and the reading prompts send 1.
			notificationIntent.putExtra("control_measurement", 3);
	
		// Extras do not make PendingIntents distinct, so each kind takes its notification id as
		// the request code; FLAG_CANCEL_CURRENT then cancels only the one held by the same kind's
		// earlier notification, which this post replaces.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 
			        1, notificationIntent, 
			        PendingIntent.FLAG_CANCEL_CURRENT);

			Resources res = context.getResources();
			Notification.Builder builder = new Notification.Builder(context);

			builder.setContentIntent(contentIntent);           
			builder.setTicker(Важное +"!!!");
			
			// Devices at API 21 or later get the wrench drawable as the large picture; older ones
			// get the mipmap car icon.
			if (Build.VERSION.SDK_INT >= 21){
				builder.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.wrench_icon_200_fuel_green));
				}
			else{
			
				builder.setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.car_black_30));
			}
			builder.setSmallIcon(R.mipmap.car_black_25);
			
			builder.setContentTitle(app_name);
			// From stage 12 on, the title becomes app_name followed by a space and the Важное
			// string.
			if(main_car_manager.int_цикл >= 12){
				builder.setContentTitle(app_name + " " +Важное);
			}
			
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(true);
			// " ? " remains for any int_цикл outside 3 to 12. Below 3, no big text style is set at
			// all, so only the title and ticker show.
			String month = " ? ";
		
			// switch  цикл увеомений
			switch (main_car_manager. int_цикл) {
         
			case 3:
				month = " 3 ";
				break;
			case 4:
				month = " 4 ";
				break;
			case 5:
				month = " 5 ";
				break;
			case 6:
				month = " 6 ";
				break;
			case 7:
				month = " 7 ";
				break;
			case 8:
				month = " 8 ";
				break;
			case 9:
				month = " 9 ";
				break;
			case 10:
				month = " 10 ";
				break;
			case 11:
				month = " 11 ";
				break;
			case 12:
				month = " 12 ";
				break;
			
			}// end switch
			// Stages 3 to 11 read, for example at stage 5, as Ваш_автомобиль + " 5 " + мес_назад.
			// The padded spaces in month keep the words apart.
			if(main_car_manager.int_цикл >= 3 && main_car_manager.int_цикл < 12){
				builder.setStyle(new Notification.BigTextStyle()
						.bigText(Ваш_автомобиль +month  + мес_назад)).build();
			}
			// Stage 12 and above wraps the same sentence with Внимание in front and
			// Необходимо_пройти_ТО after it, and raises the priority.
			if(main_car_manager.int_цикл >=12){
		builder.setStyle(new Notification.BigTextStyle()
		.bigText(Внимание + Ваш_автомобиль +month + мес_назад + Необходимо_пройти_ТО)).build();
		// The value 2 equals Notification.PRIORITY_MAX, the top level, and is used here only from
		// stage 12 on.
		builder.setPriority(2);//High Priority
			}//if(main_car_manager.int_цикл >=12)
			// Vibration and sound are set on the built Notification's public fields rather than on
			// the builder. The pattern waits 0 ms, vibrates 500, pauses 200 and vibrates 500. The
			// sound is the raw resource notif_sound2, addressed through an android.resource URI
			// built from the package name.
			Notification notification = builder.build();
			//Вибрация и звук
			notification.vibrate = new long[] {0, 500, 200, 500};
				
			notification.sound = 

					Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notif_sound2);
			
			NotificationManager notificationManager = (NotificationManager) 
							context.getSystemService(Context.NOTIFICATION_SERVICE);
					
			// Only this method posts under id 1, so a newer monthly reminder replaces an older one
			// still on screen instead of stacking beside it.
			notificationManager.notify(1, notification);
 }
	//Уведомление API 7
	 public void Уведомление_API7(){
		 //Создаем напоминание: определяем текст напоминания
		 String Важное = getResources().getString(R.string.Важное);
	     // This is the pre-API-16 form of the monthly reminder, built with the support library's
	     // NotificationCompat.Builder and posted under id 2, with a single text line instead of a
	     // big text style.
	     String app_name = getResources().getString(R.string.app_name);
	     String Ваш_автомобиль_API7 = getResources().getString(R.string.Ваш_автомобиль_API7);
			Context context = getApplicationContext();
			Intent notificationIntent = new Intent(context, Main_car_manager.class);
			notificationIntent.putExtra("control_measurement", 2);
		
			PendingIntent contentIntent = PendingIntent.getActivity(context, 
			        2, notificationIntent, 
			        PendingIntent.FLAG_CANCEL_CURRENT);

			Resources res = context.getResources();
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			
			builder.setContentIntent(contentIntent);           
			builder.setTicker(Важное);
			builder.setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.car_black_30));
			builder.setSmallIcon(R.mipmap.car_black_25);
			builder.setContentTitle(app_name);
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(true);
			if(main_car_manager.int_цикл >= 12){
				builder.setContentTitle(app_name + " " + Важное );
			}
			builder.setWhen(System.currentTimeMillis());
			
			// For every stage from 3 upward, the text is Ваш_автомобиль_API7 followed by the
			// stored date str_дата_уст; the branches differ only in the stage they test. Stages
			// below 3 get no text line.
			if(main_car_manager.int_цикл ==3){
		builder.setContentText(Ваш_автомобиль_API7  +  main_car_manager.str_дата_уст);
			}
				if(main_car_manager.int_цикл ==4){
					builder.setContentText(Ваш_автомобиль_API7 +  main_car_manager.str_дата_уст);
						}				 
				if(main_car_manager.int_цикл ==5){
					builder.setContentText(Ваш_автомобиль_API7 +  main_car_manager.str_дата_уст);
						}				
				if(main_car_manager.int_цикл ==6){
					builder.setContentText(Ваш_автомобиль_API7 +  main_car_manager.str_дата_уст);
						}				
				if(main_car_manager.int_цикл ==7){
					builder.setContentText(Ваш_автомобиль_API7 +  main_car_manager.str_дата_уст);
						}				
				if(main_car_manager.int_цикл ==8){
					builder.setContentText(Ваш_автомобиль_API7 +  main_car_manager.str_дата_уст);
						}				
				if(main_car_manager.int_цикл ==9){
					builder.setContentText(Ваш_автомобиль_API7 +  main_car_manager.str_дата_уст);
						}				
				if(main_car_manager.int_цикл ==10){
					builder.setContentText(Ваш_автомобиль_API7 +  main_car_manager.str_дата_уст);
						}				
				if(main_car_manager.int_цикл ==11){
					builder.setContentText(Ваш_автомобиль_API7 +  main_car_manager.str_дата_уст);
						}				
				if(main_car_manager.int_цикл >=12){
					builder.setContentText(Ваш_автомобиль_API7 +  main_car_manager.str_дата_уст);
						}				
				
	      Notification notification = builder.build();

			//Вибрация и звук
			builder.setAutoCancel(true);
			notification.vibrate = new long[] {0, 500, 200, 500};
				
			notification.sound = 

					Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notif_sound2);
			// Запуск уведомления
			NotificationManager notificationManager = (NotificationManager) 
						context.getSystemService(Context.NOTIFICATION_SERVICE);
					
			// This variant posts under id 2, so on these devices it replaces only its own earlier
			// notice.
			notificationManager.notify(2, notification);
			
	 }
	// Уведомление контроль пробега
	 
	 public void Уведомление_контроль_пробега(){
		 //Создаем напоминание: определяем текст напоминания
		 String Важное = getResources().getString(R.string.Важное);
	     // Posts the mileage reminder under id 3. Таймер3 calls it 10 s after a mileage band is
	     // entered, so the figures below are whatever main_car_manager holds at that moment.
	     String app_name = getResources().getString(R.string.app_name);
	     String Внимание = getResources().getString(R.string.Внимание);
	     String с_момента_прохождения_ТО = getResources().getString(R.string.с_момента_прохождения_ТО);
	     
			Context context = getApplicationContext();
			Intent notificationIntent = new Intent(context, Main_car_manager.class);

			notificationIntent.putExtra("control_measurement", 2);
			
			PendingIntent contentIntent = PendingIntent.getActivity(context, 
			        3, notificationIntent, 
			        PendingIntent.FLAG_CANCEL_CURRENT);

			Resources res = context.getResources();
			Notification.Builder builder = new Notification.Builder(context);

			builder.setContentIntent(contentIntent);           
			builder.setTicker(Важное);
			if (Build.VERSION.SDK_INT >= 21){
				builder.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.wrench_icon_200_fuel_green));
				}
			else{
			
				builder.setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.car_black_30));
			}
			builder.setSmallIcon(R.mipmap.car_black_25);
			builder.setContentTitle(app_name +" " + Важное);
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(true);
		
			// The text is Внимание + с_момента_прохождения_ТО + the average mileage string + the
			// unit flag. The flag comes from the preferences and is "" when none was saved. The
			// value "mp" is also what makes Таймер1 use the _mp thresholds.
			builder.setStyle(new Notification.BigTextStyle()
			.bigText(Внимание  + с_момента_прохождения_ТО  +  main_car_manager.str_средний_пробег + main_car_manager.flag_km_mp_уст)).build();

				//Приоритет уведомления
				builder.setPriority(2); //High Priority

	      Notification notification = builder.build();
				
				//Вибрация и звук
				notification.vibrate = new long[] {0, 500, 200, 500};
					

				notification.sound = 

						Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notif_sound2);
				// Запуск уведомления
				NotificationManager notificationManager = (NotificationManager) 
							context.getSystemService(Context.NOTIFICATION_SERVICE);
						
				// The mileage reminder keeps its own id, 3, so it can sit beside a monthly
				// reminder under id 1.
				notificationManager.notify(3, notification);
			
	 }
	 
	 
	 //Уведомление контроль пробега API 7
	 public void Уведомление_контроль_пробега_API7(){
		 //Создаем напоминание: определяем текст напоминания
		 String Важное = getResources().getString(R.string.Важное);
	     // NotificationCompat twin of the mileage reminder, posted under id 4. Its single text
	     // line is Пробег_с_момента_ТО, a space, the average mileage and the unit flag.
	     String app_name = getResources().getString(R.string.app_name);
	     String Пробег_с_момента_ТО = getResources().getString(R.string.Пробег_с_момента_ТО);
	     Context context = getApplicationContext();
	     Intent notificationIntent = new Intent(context, Main_car_manager.class);
			notificationIntent.putExtra("control_measurement", 2);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 
			        4, notificationIntent, 
			        PendingIntent.FLAG_CANCEL_CURRENT);

			Resources res = context.getResources();
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setContentIntent(contentIntent);           
			builder.setTicker(Важное);
			
			builder.setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.car_black_30));
			builder.setSmallIcon(R.mipmap.car_black_25);
			builder.setContentTitle(app_name + " "  +Важное);
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(true);
			
			builder.setContentText(Пробег_с_момента_ТО + " " +  main_car_manager.str_средний_пробег + main_car_manager.flag_km_mp_уст );
	      Notification notification = builder.build();
				
				//Вибрация и звук
				notification.vibrate = new long[] {0, 500, 200, 500};
					

				notification.sound = 
						Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notif_sound2);
				
				//Повторяющийся сигнал для третьего цикла пробега
				if(main_car_manager.int_пробег_цикл == 3){
				// FLAG_INSISTENT makes the sound repeat until the notification is opened or
				// cancelled. Таймер1 sets int_пробег_цикл to 3 before it schedules Таймер3, so
				// this applies only to the highest mileage band.
				notification.flags |= Notification.FLAG_INSISTENT;
					 }
				
				//Запуск уведомления
				NotificationManager notificationManager = (NotificationManager) 
							context.getSystemService(Context.NOTIFICATION_SERVICE);
						
			notificationManager.notify(4, notification);
	 }
	 
	 /**
	  * Posts, under id 5, the prompt to enter the current reading, with control_measurement = 1.
	  * Таймер2 calls it on API 16 and later when the one-month stage starts and on each daily
	  * repeat.
	  */
	 public void УведомлениеКонтрольныйЗамер(){
		 //Создаем напоминание: определяем текст напоминания
		     String Важное = getResources().getString(R.string.Важное);
		     String app_name = getResources().getString(R.string.app_name);
		     String укажите_текущий = getResources().getString(R.string.укажите_текущий);
		     String для_корректного = getResources().getString(R.string.для_корректного);
			Context context = getApplicationContext();
			Intent notificationIntent = new Intent(context, Main_car_manager.class);
			notificationIntent.putExtra("control_measurement", 1);
			
			PendingIntent contentIntent = PendingIntent.getActivity(context, 
			        5, notificationIntent, 
			        PendingIntent.FLAG_CANCEL_CURRENT);

			Resources res = context.getResources();
			Notification.Builder builder = new Notification.Builder(context);

			builder.setContentIntent(contentIntent);           
			builder.setTicker(Важное);
			if (Build.VERSION.SDK_INT >= 21){
				builder.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.wrench_icon_200_fuel_green));
				}
			else{
			
				builder.setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.car_black_30));
			}
			builder.setSmallIcon(R.mipmap.car_black_25);
			builder.setContentTitle(app_name +" " + Важное);
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(true);
		
			builder.setStyle(new Notification.BigTextStyle()
			.bigText(укажите_текущий +" " + для_корректного)).build();
				//Приоритет уведомления
				builder.setPriority(2); //High Priority
		
				Notification notification = builder.build();
			
				//Вибрация и звук
				notification.vibrate = new long[] {0, 500, 200, 500};
					

				notification.sound = 
						Uri.parse("android.resource://" + 
				getPackageName() + "/" + R.raw.notif_sound2);
				// Запуск уведомления
				NotificationManager notificationManager = (NotificationManager) 
							context.getSystemService(Context.NOTIFICATION_SERVICE);
					
		
				notificationManager.notify(5, notification);
	 }
	 
	 /**
	  * Pre-API-16 form of the reading prompt, posted under id 6. Its text line is only
	  * укажите_текущий, without the для_корректного sentence.
	  */
	 public void УведомлениеКонтрольныйЗамер_API7(){
		 //Создаем напоминание: определяем текст напоминания
		 String Важное = getResources().getString(R.string.Важное);
	     String app_name = getResources().getString(R.string.app_name);
	     String укажите_текущий = getResources().getString(R.string.укажите_текущий);
			Context context = getApplicationContext();
			Intent notificationIntent = new Intent(context, Main_car_manager.class);
			notificationIntent.putExtra("control_measurement", 1);
			
			PendingIntent contentIntent = PendingIntent.getActivity(context, 
			        6, notificationIntent, 
			        PendingIntent.FLAG_CANCEL_CURRENT);

			Resources res = context.getResources();
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			
			builder.setContentIntent(contentIntent);           
			builder.setTicker(Важное);
			
			builder.setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.car_black_30));
			builder.setSmallIcon(R.mipmap.car_black_25);
			builder.setContentTitle(app_name + " " + Важное);
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(true);
			builder.setContentText(укажите_текущий);
	      Notification notification = builder.build();
				
				//Вибрация и звук
				notification.vibrate = new long[] {0, 500, 200, 500};
					

				notification.sound = 

						Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notif_sound2);
				
				NotificationManager notificationManager = (NotificationManager) 
						context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(6, notification);
	 }
		 //Чтение настроек
		 		public void Чтение_файла(){
		 			//Чтение флага контроль пробега
		 			main_car_manager.flag_km_mp_уст = mySharedPreferences.getString
		 					("flag_km_mp_память", "");
		 			//Чтение флагов для МЛС
		 			main_car_manager.str_флаг_ТО_0 = mySharedPreferences.getString
		 					("флаг_ТО_0_память", "");
		 			//дата для конт. замера
		 			main_car_manager.str_дата_уст = mySharedPreferences.getString
		 					("дата_уст_память", "");		
		 			//дата для МЛС	
		 			main_car_manager.str_млс_уст = mySharedPreferences.getString
		 					("млс_уст_память", "");
												
		 			// Every numeric value follows the same pattern: the String is read with
		 			// default "", then converted inside try/catch. An empty or malformed value
		 			// throws NumberFormatException, which is swallowed, so that numeric field
		 			// keeps whatever value it had before the call while its String field becomes
		 			// "". Example: with no "млс_уст_память" key, str_млс_уст is "" and
		 			// long_млс_уст is unchanged.
		 			try {	
		 				//дата для МЛС	
		 				 main_car_manager.long_млс_уст = new Long(main_car_manager.str_млс_уст);
		 			} catch (Exception e) {
		 			
		 			}//end try		
		 			//Дата для страта МЛС
		 			main_car_manager.str_млс_start = mySharedPreferences.getString
		 					("млс_уст_start_память", "");		    
		 											
			 			try {	
			 				//дата для страта МЛС	
			 				 main_car_manager.long_млс_start = new Long(main_car_manager.str_млс_start);
			 			} catch (Exception e) {
			 			
			 			}//end try	
							//Месяц плюс день
							main_car_manager.str_месяц_плюс_день_уст = mySharedPreferences.getString
									("месяц_плюс_день_память" , "");	
											
				 			// d_плюс_день is saved through String.valueOf(double), which produces
				 			// the exponent form such as "2.7648E9", and new Double reads that form
				 			// back.
				 			try {	
				 				//Месяц плюс день	
				 				 main_car_manager.d_плюс_день = new Double(main_car_manager.str_месяц_плюс_день_уст);
				 			} catch (Exception e) {
				 			
				 			}//end try			

				//Пробег
				main_car_manager.str_пробег_ТО_уст = mySharedPreferences.getString
						("пробег_ТО_память", "");	
			

	 			// The stored mileage figures load the same way; a value that is not a whole number
	 			// leaves the previous int in place.
	 			try {	
	 				//Пробег	
	 				 main_car_manager.int_пробег_TO = new Integer(main_car_manager.str_пробег_ТО_уст);
	 			} catch (Exception e) {
	 			
	 			}//end try	
	 			
				//Пробег старт
				main_car_manager.str_пробег_ТО_start = mySharedPreferences.getString
						("пробег_ТО_statr_память", "");				

		 			try {	
		 				//Пробег старт	
		 				 main_car_manager.int_пробег_TO_start = new Integer(main_car_manager.str_пробег_ТО_start);
		 			} catch (Exception e) {
		 			
		 			}//end try	
		 			
		 			//Пробег для контроля
					main_car_manager.str_пробег_Контр_уст = mySharedPreferences.getString
							("пробег_Контр_память", "");				

			 			try {	
			 				//пробег контроля	
			 				 main_car_manager.int_пробег_Контр = new Integer(main_car_manager.str_пробег_Контр_уст);
			 			} catch (Exception e) {
			 			
			 			}//end try	
			 			//дата для Контр Зам
						main_car_manager.str_млс_Контр_Зам_память = mySharedPreferences.getString
								("млс_Контр_Зам_память", "");			

				 			try {	
				 				//дата для Контр Зам	
				 				 main_car_manager.long_млс_Контр_Замер= new Long(main_car_manager.str_млс_Контр_Зам_память);
				 			} catch (Exception e) {
				 			
				 			}//end try					 			
				 			//цикл
							main_car_manager.str_цикл_уст = mySharedPreferences.getString
											("цикл_память", "");			

								 			// int_цикл decides both which monthly branch may fire
								 			// in Таймер1 and the wording in the notification
								 			// methods. Reloading it here is what keeps a committed
								 			// stage from firing a second time on the next run.
								 			try {	
								 				//цикл	
								 				 main_car_manager.int_цикл = new Integer(main_car_manager.str_цикл_уст);
								 			} catch (Exception e) {
								 			
								 			}//end try		
							 			//Цикл пробега
										main_car_manager.str_пробег_цикл = mySharedPreferences.getString
														("к_пробег_цикл_память", "");			

											 			// The mileage band reloads in the same way, so the
											 			// != tests in Таймер1 compare against the band
											 			// committed by earlier runs.
											 			try {	
											 				//Цикл пробега	
											 				 main_car_manager.int_пробег_цикл = new Integer(main_car_manager.str_пробег_цикл);
											 			} catch (Exception e) {
											 			
											 			}//end try						 			

								 			//цикл timer2
							main_car_manager.str_цикл_timer2_уст = mySharedPreferences.getString
											("цикл_timer2_память", "");			

								 			// int_цикл_timer2 is only read in this class. Таймер1
								 			// requires it to be below 5 before posting the
								 			// one-month and daily prompts, and nothing here
								 			// changes it.
								 			try {	
								 				//цикл	
								 				 main_car_manager.int_цикл_timer2 = new Integer(main_car_manager.str_цикл_timer2_уст);
								 			} catch (Exception e) {
								 			
								 			}//end try
								 			//Прибавляет циклы для уведомлений
											main_car_manager.str_extra_увед = mySharedPreferences.getString
															("extra_увед_память", "");			

												 			// int_extra_увед counts the reminders posted after
												 			// twelve months. Reloading it keeps the limit of 10
												 			// across service restarts.
												 			try {	
												 				//Циклы уведомлений	
												 				 main_car_manager.int_extra_увед = new Integer(main_car_manager.str_extra_увед);
												 			} catch (Exception e) {
												 			
												 			}//end try


		 		}// end public void Чтение_файла
		 		
		//Таймер1
 public void Таймер1()//Таймер контроля циклов (оповещений)
 {
		// Builds the one check the service performs per start. All such tasks run one after
		// another on the shared timer's single thread, so checks from two start commands never
		// overlap.
		TimerTask task = new TimerTask() {
		    public void run() {
		//Берет текущее время
    	Date Дата = new Date();
    	// Milliseconds now; d_разница below is this minus long_млс_уст. All month checks use
    	// d_месяц = 30 days (2.592e9 ms), so d_месяц * 12 is 360 days. Example: 95 days
    	// after the stored time d_разница is 8.208e9, between 3 and 4 months, so of the monthly
    	// branches only cycle 3 can match.
    	long Текущее_время_mls = Дата.getTime();
		// One editor serves the whole run. Each branch commits its own changes right away, before
		// it posts, so the next run already sees that stage as done.
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// чтение файла
    	
    	Чтение_файла();
    	// Called only after Чтение_файла has refreshed the fields. The mileage branches below then
    	// compare d_средний_пробег, which this class never assigns itself.
    	main_car_manager.Расчет_пробега();
    	
    	// The "k" pattern formats the hour as 1 to 24, with midnight as 24. Every branch below
    	// requires 9 < int_k < 21, so actions happen only from 10:00 to 20:59. At 09:45 int_k is 9
    	// and nothing fires; at 21:00 it is 21 and nothing fires.
    	Calendar calendar = Calendar.getInstance();
    	 // подготавливаем для перевода даты
		 SimpleDateFormat skFormat = new SimpleDateFormat("k", Locale.getDefault());
		 // переводим из формата Date
		 String mk = skFormat.format(calendar.getTime());
		// час в виде String переводится в int
		 int int_k = new Integer(mk);
         //Разница между текущим  временем и временем записи файла
         double d_разница = (Текущее_время_mls - main_car_manager.long_млс_уст);
         //Преограмма пробега
     	if(main_car_manager.flag_km_mp_уст.equals("mp"))
     	{
         	// With the unit flag "mp", the three _km thresholds are overwritten with the _mp ones,
         	// so the same band checks below work in miles. With any other flag, including "" when
         	// none is saved, the km values stand.
         	main_car_manager.контр_пробег1_km = main_car_manager.контр_пробег1_mp;
         	main_car_manager.контр_пробег2_km = main_car_manager.контр_пробег2_mp;
         	main_car_manager.контр_пробег3_km = main_car_manager.контр_пробег3_mp;
     	}//end if(flag_km_mp_уст = "mp")
     	// Программа (собщение о пройденном пробеге)
         //Цикл  7500  км до 10000 км пробег
		 if(main_car_manager.d_средний_пробег >= main_car_manager.контр_пробег1_km 				
			        &&  main_car_manager.d_средний_пробег < main_car_manager.контр_пробег2_km
			       
				&& d_разница < Main_car_manager.d_месяц * 12
				&& main_car_manager.int_пробег_цикл != 1//при повторном пробеге
			    && int_k < 21 && int_k > 9 )
	        {
			// The bands are half-open: band 1 runs from контр_пробег1_km up to, but not including,
			// контр_пробег2_km, and band 2 runs up to контр_пробег3_km. With ascending thresholds
			// at most one band matches per run. The != test together with the committed band means
			// each band posts once when it is entered, and it applies only within twelve d_месяц
			// of the stored time.
			main_car_manager.int_пробег_цикл = 1;//Цикл пробега
				main_car_manager.str_пробег_цикл = String.valueOf(main_car_manager.int_пробег_цикл);
				
		//Цикл пробега
			editor.putString("к_пробег_цикл_память",
	    			main_car_manager.str_пробег_цикл);
		editor.commit();	
    	//запуск Таймера3 контроль пробега
    	Таймер3();
		System.out.println("Таймер3(); пробег от 7500 до 10000 "
				+ main_car_manager.d_Пройденный_пробег);
	        }//end   if 1

         //Цикл  10000  км до 15000 км пробег
		 if(main_car_manager.d_средний_пробег >= main_car_manager.контр_пробег2_km 				
			        &&  main_car_manager.d_средний_пробег < main_car_manager.контр_пробег3_km
			       
				&& d_разница < Main_car_manager.d_месяц * 12
				&& main_car_manager.int_пробег_цикл != 2//при повторном пробеге
			    && int_k < 21 && int_k > 9 )
	        {
			main_car_manager.int_пробег_цикл = 2;//Цикл пробега
				main_car_manager.str_пробег_цикл = String.valueOf(main_car_manager.int_пробег_цикл);
				
		//Цикл пробега
			editor.putString("к_пробег_цикл_память",
	    			main_car_manager.str_пробег_цикл);
		editor.commit();	
    	//запуск Таймера3 контроль пробега
    	Таймер3();
		System.out.println("Таймер3(); пробег от 10000 до 15000 "
				+ main_car_manager.d_Пройденный_пробег);
	        }//end   if 2

         //Пробег более 15000 км
		 if(main_car_manager.d_средний_пробег >= main_car_manager.контр_пробег3_km 				
				&& d_разница < Main_car_manager.d_месяц * 12
				&& main_car_manager.int_пробег_цикл != 3//при повторном пробеге
			    && int_k < 21 && int_k > 9 )
	        {
			// Band 3 has no upper limit. Its value 3 is also the one that makes the API 7 mileage
			// notice insistent.
			main_car_manager.int_пробег_цикл = 3;//Цикл пробега
				main_car_manager.str_пробег_цикл = String.valueOf(main_car_manager.int_пробег_цикл);
				
		//Цикл пробега
			editor.putString("к_пробег_цикл_память",
	    			main_car_manager.str_пробег_цикл);
		editor.commit();	
    	//запуск Таймера3 контроль пробега
    	Таймер3();
		System.out.println("Таймер3(); пробег более  15000 "
				+ main_car_manager.d_Пройденный_пробег);
	        }//end   if 3
   		
   	//  таймер уведомления месяц, цикл 2
   		 //Цикл, если прошло больше месяца и меньше 12 месяцев
		 if(d_разница > Main_car_manager.d_месяц 
				                	&& d_разница < Main_car_manager.d_месяц*12		
				                     && main_car_manager.int_цикл < 2		              		
				                     && main_car_manager.int_цикл_timer2 < 5
										&&  int_k < 21 && int_k > 9 )                                
	  {

				// Stage 2 is entered only from stage 0 or 1, between one and twelve d_месяц. It
				// schedules the reading prompt through Таймер2 instead of posting a monthly
				// reminder, and it sets the first daily repeat point.
				main_car_manager.int_цикл = 2;
				main_car_manager.str_цикл_уст = String.valueOf(main_car_manager.int_цикл);
		
				editor.putString("цикл_память",
		    			main_car_manager.str_цикл_уст);
				// The next repeat is set one day past now: at 31 days d_разница is 2.6784e9, so
				// d_плюс_день becomes 2.7648e9 (32 days).
				// Because d_плюс_день is raised first, the daily repeat below cannot fire in this
				// same run.
				main_car_manager.d_плюс_день = d_разница + Main_car_manager.d_день;// +1 день
				main_car_manager.str_месяц_плюс_день_уст = String.valueOf(main_car_manager.d_плюс_день);
					editor.putString("месяц_плюс_день_память"  , main_car_manager.str_месяц_плюс_день_уст);
			editor.commit();	
		//запуск Таймера2
		Таймер2();									              		
		System.out.println("Таймер2(); Старт запущен ");                          	                            
	                                
	}// end  if(d_разница > Main_car_manager.d_месяц 
	                          
	                    //повтор тревоги каждый день
	                    if(d_разница > main_car_manager.d_плюс_день 
	                    		&&  d_разница < Main_car_manager.d_месяц*12
	                    		&& main_car_manager.int_цикл_timer2 < 5
	                    		&&  int_k < 21 && int_k > 9 )
	                    {
	                    	
	                    	// Only the stored string moves forward here, not d_плюс_день itself;
	                    	// the next run reloads the field from that string. Example: a run on
	                    	// day 33 with day 32 stored passes and stores day 34. The block has no
	                    	// int_цикл test, so it keeps prompting daily through the later monthly
	                    	// stages until twelve d_месяц.
	                    	main_car_manager.str_месяц_плюс_день_уст = String.valueOf(d_разница + Main_car_manager.d_день);// +1 день
	                    				
	             editor.putString("месяц_плюс_день_память"  , 
					main_car_manager.str_месяц_плюс_день_уст);
			editor.commit();		             		
		//запуск Таймера2, повтор каждого дня							
			Таймер2();
				System.out.println("Таймер2(); Повтор запущен ");				
			
		}// end if(d_разница > main_car_manager.d_плюс_день
	                   
			 //Цикл 3 месяца
			if( d_разница > Main_car_manager.d_месяц *3
				&&d_разница < Main_car_manager.d_месяц * 4
				&& main_car_manager.int_цикл != 3
				&& int_k < 21 && int_k > 9 
				        )          
                       
			{
				// Stages 3 to 11 share one pattern: d_разница strictly between n and n+1 times
				// d_месяц, stage not already n, inside the hours window. A stage fires only if
				// some run falls inside its band. Example: after stage 3, a first run at 5.5
				// months goes straight to stage 5.
				main_car_manager.int_цикл =3;
				main_car_manager.str_цикл_уст = String.valueOf(main_car_manager.int_цикл);
			editor.putString("цикл_память",
	    			main_car_manager.str_цикл_уст);
			editor.commit();	
				//запуск уведомления
			 System.out.println("Уведомление 3 запущено");
			 
			 // API 16 is where Notification.BigTextStyle and setPriority appear; Уведомление uses
			 // both, and older devices take the NotificationCompat variant.
			 if(Build.VERSION.SDK_INT >= 16)
			 {
				 
				 Уведомление();
			 }
			 else
			 {
				 Уведомление_API7();
			 }

			}// end цикл 3
			
			//Цикл 4
			if(d_разница > Main_car_manager.d_месяц *4
					&&d_разница < Main_car_manager.d_месяц * 5
					&& main_car_manager.int_цикл != 4
					&& int_k < 21 && int_k > 9 
			        )          
			{
				// Same pattern as stage 3, for the band between four and five d_месяц.
				main_car_manager.int_цикл =4;
				main_car_manager.str_цикл_уст = String.valueOf(main_car_manager.int_цикл);
			editor.putString("цикл_память",
					main_car_manager.str_цикл_уст);
			editor.commit();	
			System.out.println("Уведомление 4 запущено");
			
			 if(Build.VERSION.SDK_INT >= 16)
			 {
				 
				 Уведомление();
			 }
			 else
			 {
				 Уведомление_API7();
			 }
			}// end цикл 4
			
			//Цикл 5
			if(d_разница > Main_car_manager.d_месяц *5
					&&d_разница < Main_car_manager.d_месяц * 6
					&& main_car_manager.int_цикл != 5
					&& int_k < 21 && int_k > 9 
			        )          
			{
				main_car_manager.int_цикл =5;
				main_car_manager.str_цикл_уст = String.valueOf(main_car_manager.int_цикл);
			editor.putString("цикл_память",
					main_car_manager.str_цикл_уст);
			editor.commit();	
			System.out.println("Уведомление 5 запущено");
			
			 if(Build.VERSION.SDK_INT >= 16)
			 {
				 
				 Уведомление();
			 }
			 else
			 {
				 Уведомление_API7();
			 }
			}// end цикл 5
			//цикл 6
			if(d_разница > Main_car_manager.d_месяц *6
					&&d_разница < Main_car_manager.d_месяц * 7
					&& main_car_manager.int_цикл != 6
					&& int_k < 21 && int_k > 9 
			        )          
			{
				main_car_manager.int_цикл =6;
				main_car_manager.str_цикл_уст = String.valueOf(main_car_manager.int_цикл);
			editor.putString("цикл_память",
					main_car_manager.str_цикл_уст);
			editor.commit();	
			System.out.println("Уведомление 6 запущено");
			
			 if(Build.VERSION.SDK_INT >= 16)
			 {
				 
				 Уведомление();
			 }
			 else
			 {
				 Уведомление_API7();
			 }
			}// end цикл 6
			
			//цикл 7
			if(d_разница > Main_car_manager.d_месяц *7
					&&d_разница < Main_car_manager.d_месяц * 8
					&& main_car_manager.int_цикл != 7
					&& int_k < 21 && int_k > 9 )          
			 {
				main_car_manager.int_цикл =7;
				main_car_manager.str_цикл_уст = String.valueOf(main_car_manager.int_цикл);
	     editor.putString("цикл_память",
	    			main_car_manager.str_цикл_уст);
		editor.commit();	
		System.out.println("Уведомление 7 запущено");

		 if(Build.VERSION.SDK_INT >= 16)
		 {
			 
			 Уведомление();
		 }
		 else
		 {
			 Уведомление_API7();
		 }
	}//end  цикл 7
			
			//цикл 8
			if(d_разница > Main_car_manager.d_месяц *8
					&&d_разница < Main_car_manager.d_месяц * 9
					&& main_car_manager.int_цикл != 8
					&& int_k < 21 && int_k > 9 )          
			 {
				main_car_manager.int_цикл =8;
				main_car_manager.str_цикл_уст = String.valueOf(main_car_manager.int_цикл);
	     editor.putString("цикл_память",
	    			main_car_manager.str_цикл_уст);
		editor.commit();	
		System.out.println("Уведомление 8 запущено");

		 if(Build.VERSION.SDK_INT >= 16)
		 {
			 
			 Уведомление();
		 }
		 else
		 {
			 Уведомление_API7();
		 }
	   }//end   цикл 8
			
			//цикл 9
			if(d_разница > Main_car_manager.d_месяц *9
					&&d_разница < Main_car_manager.d_месяц * 10
					&& main_car_manager.int_цикл != 9
					&& int_k < 21 && int_k > 9 )          
			 {
				main_car_manager.int_цикл =9;
				main_car_manager.str_цикл_уст = String.valueOf(main_car_manager.int_цикл);
	     editor.putString("цикл_память",
	    			main_car_manager.str_цикл_уст);
		editor.commit();	
		System.out.println("Уведомление 9 запущено");

		 if(Build.VERSION.SDK_INT >= 16)
		 {
			 
			 Уведомление();
		 }
		 else
		 {
			 Уведомление_API7();
		 }
	   }//end  цикл 9
			
					
			//цикл 10
			if(d_разница > Main_car_manager.d_месяц *10
					&&d_разница < Main_car_manager.d_месяц * 11
					&& main_car_manager.int_цикл != 10
					&& int_k < 21 && int_k > 9 )          
			 {
				main_car_manager.int_цикл =10;
				main_car_manager.str_цикл_уст = String.valueOf(main_car_manager.int_цикл);
	     editor.putString("цикл_память",
	    			main_car_manager.str_цикл_уст);
		editor.commit();	
		System.out.println("Уведомление 10 запущено");

		 if(Build.VERSION.SDK_INT >= 16)
		 {
			 
			 Уведомление();
		 }
		 else
		 {
			 Уведомление_API7();
		 }
	   }//end  цикл 10
			
			
			//цикл 11
			if(d_разница > Main_car_manager.d_месяц *11
					&&d_разница < Main_car_manager.d_месяц * 12
					&& main_car_manager.int_цикл != 11
					&& int_k < 21 && int_k > 9 )          
			 {
				main_car_manager.int_цикл =11;
				main_car_manager.str_цикл_уст = String.valueOf(main_car_manager.int_цикл);
	     editor.putString("цикл_память",
	    			main_car_manager.str_цикл_уст);
		editor.commit();	
		System.out.println("Уведомление 11 запущено");

		 if(Build.VERSION.SDK_INT >= 16)
		 {
			 
			 Уведомление();
		 }
		 else
		 {
			 Уведомление_API7();
		 }
	   }//end  цикл 11
			
			//цикл 12 
			if(d_разница > Main_car_manager.d_месяц *12
					&& main_car_manager.int_цикл != 12
					&& int_k < 21 && int_k > 9 )          
			 {
				// Unlike stages 3 to 11 this branch has no upper bound. It also sets the first
				// post-twelve-month repeat point one d_день ahead and counts itself as the first
				// extra reminder, so a counter starting at 0 becomes 1. Because d_плюс_день is
				// raised first, the repeat block below cannot fire in this same run.
				main_car_manager.int_цикл =12;
				main_car_manager. str_цикл_уст = String.valueOf(main_car_manager.int_цикл);
	     editor.putString("цикл_память",
	    			main_car_manager.str_цикл_уст);
		//Повтор уведомлений после 12 месяцев
		//Месяц плюс день
		main_car_manager.d_плюс_день = d_разница + Main_car_manager.d_день;// +1 день
		main_car_manager.str_месяц_плюс_день_уст = String.valueOf(main_car_manager.d_плюс_день);
		editor.putString("месяц_плюс_день_память" , main_car_manager.str_месяц_плюс_день_уст);
	//Счетчик дополнительных уведомлений
		main_car_manager.int_extra_увед = main_car_manager.int_extra_увед + 1;
		    
		main_car_manager.str_extra_увед = String.valueOf(main_car_manager.int_extra_увед);
			//Цикл уведомления
					editor.putString("extra_увед_память", 
							main_car_manager.str_extra_увед);			    	
		editor.commit();	
		System.out.println("Уведомление 12 запущено");

		 if(Build.VERSION.SDK_INT >= 16)
		 {
			 
			 Уведомление();
		 }
		 else
		 {
			 Уведомление_API7();
		 }
	   }//end   цикл 12
//Повтор уведомления после 12 месяцев
		if(d_разница > Main_car_manager.d_месяц *12 
        &&	d_разница > main_car_manager.d_плюс_день
        && main_car_manager.int_extra_увед < 10
		&& int_k < 21 && int_k > 9 )     
            {
            
		//Месяц плюс день
		main_car_manager.d_плюс_день = d_разница + Main_car_manager.d_день;// +1 день
		// Each repeat moves d_плюс_день one d_день past now and adds one to int_extra_увед.
		// Starting from 1 after stage 12, the < 10 test allows nine repeats, the last of which
		// raises the counter to 10.
		main_car_manager.str_месяц_плюс_день_уст = String.valueOf(main_car_manager.d_плюс_день);
		editor.putString("месяц_плюс_день_память" ,
				main_car_manager.str_месяц_плюс_день_уст);
		//Счетчик дополнительных уведомлений
		main_car_manager.int_extra_увед = main_car_manager.int_extra_увед + 1;
		    
		main_car_manager.str_extra_увед = String.valueOf(main_car_manager.int_extra_увед);
			//Цикл уведомления
					editor.putString("extra_увед_память",
							main_car_manager.str_extra_увед);			    	
		editor.commit();	
		System.out.println("Уведомление 12 повтор запущено");

		 if(Build.VERSION.SDK_INT >= 16)
		 {
			 
			 Уведомление();
		 }
		 else
		 {
			 Уведомление_API7();
		 }
		}// end if(d_разница > Main_car_manager.d_месяц *12
		//после 10 повторов сервис останавливается
		if(main_car_manager.int_extra_увед >=  10){
			
			// This test runs on every check, whatever the elapsed time. Any later start reloads
			// the counter, reaches this line again and stops the service again.
			stopSelf();
			}
                       
         System.out.println("дата из файла = " + main_car_manager.str_дата_уст);
         System.out.println("время из файла mls= " + main_car_manager.long_млс_уст);                
         System.out.println("текущее время mls= " + Текущее_время_mls);
   
         System.out.println("цикл int_цикл = " + main_car_manager.int_цикл);
		    }
		};
		// schedule(task, delay) runs the task once, 1000 ms after Таймер1 is called; nothing here
		// repeats it.
		timer.schedule(task, 1*1000);
		 }
		 
		//Таймер2
				public void Таймер2()
				{
					
					
					// Each call makes its own Timer and posts the control-measurement prompt 2 s
					// later; the timer is cancelled after that one task, so its thread ends.
					Timer timer = new Timer();
					TimerTask task = new TimerTask() {
					    public void run() {
//Управляет Уведомлениями
					    	 if(Build.VERSION.SDK_INT >= 16){
					    	 // API 16 and later get the big text prompt under id 5; older devices
					    	 // get the single-line one under id 6.
					    	 УведомлениеКонтрольныйЗамер();
					    	 }
					    	 else{
					    		 УведомлениеКонтрольныйЗамер_API7();
					    	 }
					    	 // Cancelling from inside its own task is allowed; it ends that
					    	 // timer's thread once this run returns.
					    	 timer.cancel();
			    	 }};
				
					        timer.schedule(task,2*1000);
				} // public void таймер2()
				
				
				/**
				 * Like Таймер2, this uses its own Timer, cancelled after its one task, but it posts
				 * the mileage reminder 10 s later.
				 */
				public void Таймер3()
				{
					Timer timer = new Timer();
					TimerTask task = new TimerTask() {
					    public void run() {
	//Управляет Уведомлениями				    	
				  		if(Build.VERSION.SDK_INT >= 16)
				  		{
				  		// The text reads main_car_manager's mileage figures as they are now, 10 s
				  		// after the band was entered, not as they were at scheduling time.
				  		Уведомление_контроль_пробега();
				  		}
				  		else
						 {
							 Уведомление_контроль_пробега_API7();
						 }
				  		timer.cancel();
					    }
				};

					        timer.schedule(task,10*1000);
				} // public void таймер3()
				// при запуске сервиса
				   @Override
				    public void onCreate() {
				
				    	 super.onCreate();
				    	
				    	 // The preferences must be opened here because onStartCommand and every
				    	 // check use mySharedPreferences without a null test. Android always calls
				    	 // onCreate before the first onStartCommand.
				    	 mySharedPreferences = getSharedPreferences("mySettings",
									Context.MODE_PRIVATE);	
		         
		         //создан
				         if (mySharedPreferences.contains("млс_уст_память")) 
						 {
						
						 }
				         //не создан
				         else 
				   	    	    	 {
			    	 // Without the stored "млс_уст_память" value there is no time for d_разница to
			    	 // be measured from, so the service asks to stop.
			    	 stopSelf();
			    	    	    	 }//else
			        	 			
			    }//  public void onCreate()
				
				   // запускает таймер в потоке, если настройки уже сохранены
				   @Override
				    public int onStartCommand(Intent intent, int flags, int startId) {
			  		 // The onCreate test is repeated on every start. When it passes, one check is
			  		 // queued per start command, and nothing here schedules another, so each
			  		 // further check needs a further start.
			  		 if (mySharedPreferences.contains("млс_уст_память")) 
					 {
			  		     new Thread(check).start(); // a Thread starts only once, so each start command makes its own
			   		
					 }
					 else 
			   	    	    	 {
				    	
		    	 stopSelf();
		    	    	    	 }//else
				 // START_STICKY asks the system to recreate the service after it is killed. The
				 // intent argument is never read, so a null intent on such a restart changes
				 // nothing here.
				 return START_STICKY;
				}
				   @Override
				    public void onDestroy() { 
				   	super.onDestroy(); 
				   	 
				    
				   	// Cancels only the shared timer and its pending Таймер1 task; the Timers made
				   	// in Таймер2 and Таймер3 are separate and end after their one task.
				   	timer.cancel();
				   	
				   stopService(new Intent(this, MyServiceCarManagerFREE.class));
				   
				   }
}
