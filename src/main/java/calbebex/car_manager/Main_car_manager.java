/*
 * Runs the main screen of a car-upkeep tracker whose whole state lives in the "mySettings"
 * SharedPreferences, copied into fields by Чтение_файла. A ТО entry stores a mileage and a time,
 * later control readings add a second point, and Расчет_пробега extrapolates today's mileage
 * linearly from them for the odometer images and the info panel. Four expense categories each keep
 * a resettable total and a lifetime total with start times, entered through numeric dialogs.
 * Touches play the shared click animation, whose end opens an AlertDialog chain; positive buttons
 * write preferences, then redraw through Load_data_info or AlertDialog_информация.
 */
package calbebex.car_manager;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields fall into three groups: views bound once in onCreate, localized strings reloaded on each
 * onResume, and copies of preference values that Чтение_файла refills before any computation. Many
 * dialogs lock the orientation on API 19 and above while they are open and set
 * SCREEN_ORIENTATION_FULL_USER again from their buttons, so a rotation does not rebuild the
 * activity while a dialog is in use.
 */
public class Main_car_manager extends Activity {
    /**
     * Action string handed to Methods.ScanStartIntent in AlertDialog_Autostart; when that call
     * returns null, no activity is started.
     */
    public static final String ACTION_MOBILEMANAGER = ".mobilemanager";
    /**
     * Preference key written as int 1 when the not-remind box of the autostart dialog is ticked.
     * СтартСервис tests only whether the key exists, so its stored value is not read in this
     * class.
     */
    public static final String KEY_AUTOSTART_SERVICE = "KEY_AUTOSTART_SERVICE";
    /**
     * Checked on API 23 and above at every onResume; if any of these is not granted, the
     * permission dialog is shown and the whole else branch of onResume, including string loading,
     * is skipped for that pass.
     */
    static final String[] list_permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECEIVE_BOOT_COMPLETED};
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public static final double d_день = 86400000.0000;

    /**
     * 2592000000 ms = 30 × d_день; AlertDialogРедакторПробега and the reminder service measure
     * elapsed time in it.
     */
    public static final double d_месяц = 2592000000.0000;
    /**
     * Expense panel views. For each category X, tv_costs_X shows the current running total,
     * tv_costs_ALL_X the lifetime total, tv_date_ALL_X a label with the lifetime start date, and
     * tV_period_X the day count of the current period; the _ALL pair covers all categories
     * together.
     */
    TextView tV_period_ALL;
    TextView tv_date_ALL_fuel;
    TextView tv_costs_ALL_fuel;
    TextView tv_costs;
    TextView tv_history;

    TextView tV_period_fuel;

    TextView tv_costs_fuel;

    TextView tV_period_service;
    TextView tv_date_ALL_service;
    TextView tv_costs_ALL_service;
    TextView tv_costs_service;

    TextView tV_period_car_wash;
    TextView tv_date_ALL_car_wash;
    TextView tv_costs_ALL_car_wash;
    TextView tv_costs_car_wash;

    TextView tV_period_other;
    TextView tv_date_ALL_other;
    TextView tv_costs_ALL_other;
    TextView tv_costs_other;

    /**
     * Shows the sum of the four lifetime totals, or " no data " when that sum is 0.
     */
    TextView tv_costs_all;

    /**
     * Command buttons of the main layout. INVisible hides all of them except button_TO before the
     * first ТО is entered, and Visible shows them again once one is saved.
     */
    Button button_редактор_ТО;
    Button button_TO;
    Button button_редактор_пробега;
    Button bt_odomer2;
    Button button_info;
    Button button_reset;

    /**
     * Opens the Stock activity after the click animation; its label is set from запчасти in
     * onResume.
     */
    Button button_указатель;

    /**
     * Frame text view: before the first ТО it shows the start text and is clickable, opening the
     * same help as button_TO; Visible empties it and makes it unclickable.
     */
    TextView tx_ramka;
    /**
     * Label and value pairs of the info panel: tv_date_to with tv_data_To for the ТО date and
     * mileage, tv_probeg_to with tv_data_probeg_To for the distance since the latest ТО, and
     * tv_current_probeg with tv_data_current_probeg for the extrapolated current mileage.
     */
    TextView tv_data_To;
    TextView tv_probeg_to;
    TextView tv_current_probeg;

    TextView tv_data_probeg_To;

    TextView tv_data_current_probeg;

    TextView tv_date_to;

    TextView tv_info;
    /**
     * Shows today's date in the locale's long format; Дата sets it once in onCreate and nothing
     * refreshes it afterwards.
     */
    TextView дата;

    /**
     * Created anew each time the ТО date editor opens; onDateSet writes the picked date into
     * whichever instance is current, so it must be assigned before the picker can be shown.
     */
    EditText редактор_дата_ТО;

    /**
     * Seven odometer digit images, img_1 leftmost and img_7 the units digit; img_пробег_record
     * fills them from the right-hand end of the mileage string.
     */
    ImageView img_1;
    ImageView img_2;
    ImageView img_3;
    ImageView img_4;
    ImageView img_5;
    ImageView img_6;
    ImageView img_7;
    ImageView costs_all;
    /**
     * layout is the main screen, which a vertical swipe toggles against the info panel;
     * layout_info is the panel's background, which a double tap closes.
     */
    RelativeLayout layout;
    RelativeLayout layout_info;

    /**
     * The info panel content. It starts INVISIBLE and is revealed by AlertDialog_информация or by
     * onResume when the saved panel state says it was open.
     */
    ScrollView scrollView;
    /**
     * Localized strings, reloaded from resources at every onResume and used as dialog titles,
     * messages, button labels and info panel labels.
     */
    protected String Общая_информация;
    protected String проходил_ТО;
    protected String с_пробегом;
    protected String Текущий_пробег;
    protected String Пробег_с_момента_прохождения_ТО;

    protected String справка_txt;

    protected String справка_Редактор_пробега;
    protected String справка_Редактор_ТО;

    protected String справка_Редактор_ТО_предупреждение;

    protected String справка_Пройти_ТО;
    protected String Контрольный_замер;
    protected String введите_текущий_пробег;
    protected String Ввести;
    protected String Отложить;
    protected String Ошибка;
    protected String Отмена;
    protected String не_должен_быть;
    protected String Дата_прохождения_ТО;
    protected String Проверка;
    protected String Вы_ввели_пробег;
    protected String ДА;
    protected String НЕТ;
    protected String Сброс_данных;
    protected String AlertDialog_Сброс_данных;
    protected String Введите;
    protected String Введенный_Вами_пробег;
    protected String Ошибка_Ввода_ТО_Смена_Авто;
    protected String Редактор_ТО;
    protected String Редактор_пробега;
    protected String Пройти_ТО;
    protected String Выберите_единицу;
    protected String последнего_ТО;
    protected String дату_прохождения;
    protected String Пробег;
    protected String контрооль_расходов;
    protected String контрооль_расходов_сервис;
    protected String контрооль_расходов_мойка;
    protected String контрооль_расходов_текст;
    protected String расходы_на_автомобиль;
    protected String history;
    protected String запчасти;


    DrawerLayout drawer_layout;
    /**
     * Each expense category has a button on the main layout and a twin in the drawer; both receive
     * the same listener, so either one opens the same entry dialog.
     */
    Button bt_fuel;
    Button bt_fuel_drw;
    Button bt_service;
    Button bt_service_drw;
    Button bt_car_wash;
    Button bt_car_wash_drw;
    Button bt_other;
    Button bt_other_drw;

    /**
     * Per-category and global reset buttons of the expense panel; each opens a yes/no dialog
     * before any key is removed.
     */
    Button bt_clean_fuel;
    Button bt_clean_service;
    Button bt_clean_car_wash;
    Button bt_clean_other;
    Button bt_clean_ALL;
    /**
     * Close button of the info panel; visible only while the panel is open, and hidden for the
     * length of a scroll gesture by the scrollView listener.
     */
    Button bt_info;


    /**
     * One Animation instance shared by every button. Each touch replaces its listener before or
     * while it plays, so the dialog that opens on animation end belongs to whichever button set
     * the listener last.
     */
    Animation anim_click;


    /**
     * Built once in onCreate and reused by every press of button_указатель.
     */
    Intent intent_start_Stock;
    public static final int огр_ночь_от = 21;
    public static final int огр_ночь_до = 9;


    /**
     * Backing store for all persistent state; obtained in onCreate before Чтение_файла and before
     * any touch listener can fire.
     */
    public SharedPreferences mySharedPreferences;


    /**
     * Outputs of Расчет_пробега: the extrapolated distance since the first ТО, the rate in mileage
     * units per millisecond, and the distance since the latest ТО.
     */
    double d_Пройденный_пробег;
    double d_пробег_за_mls = 0.0;
    double d_средний_пробег;
    /**
     * Milliseconds between the time of the mileage edit and the stored ТО time, compared with
     * d_месяц in AlertDialogРедакторПробега.
     */
    double d_разница1;

    /**
     * Integer copies of stored strings. int_пробег_Контр is the latest control reading,
     * int_пробег_TO the latest ТО mileage, and int_пробег_TO_start the mileage of the first ТО; a
     * failed parse in Чтение_файла leaves the previous value in place, starting from 0.
     */
    public int int_пробег_Контр = 0;
    public int int_пробег_TO = 0;
    public int int_пробег_TO_start = 0;
    /**
     * Counters stored as strings and reset by the ТО writers; цикл_timer2 is set to 0 or to
     * stop_отложить, and the Отложить button of the control dialog increments it.
     */
    public int int_пробег_цикл = 0;
    public int int_цикл = 0;
    public int int_цикл_timer2 = 0;

    /**
     * Stored as a string and reset to 0 by each of the three ТО writers.
     */
    public int int_extra_увед;

    /**
     * Date parts for the picker: onCreateDialog fills them from today in the local zone, and
     * onDateSet overwrites them with the picked date.
     */
    int myYear;
    int myMonth;
    int myDay;

    /**
     * "TO=0" after the first ТО and "TO>0" after any later one; РедакторТО and both ТО mileage
     * writers branch on it, and an empty value matches neither branch.
     */
    public String str_флаг_ТО_0;
    public String str_stop_отложить;
    public String str_extra_увед;
    /**
     * Extrapolated current mileage as a rounded integer string, or empty when Расчет_пробега has
     * no usable rate; Load_data_info tests it for emptiness.
     */
    public String str_Пройденный_пробег;
    public String str_пробег_Контр_уст;
    public String str_дата_уст;
    public String str_млс_уст;
    public String str_месяц_плюс_день_уст;
    public String str_пробег_ТО_уст;
    public String str_пробег_ТО_start;
    public String str_цикл_уст;
    public String str_цикл_timer2_уст;
    public String str_пробег_цикл;
    public String str_млс_Контр_Зам_память;
    public String str_млс_start;
    /**
     * Expense totals held as decimal strings, or " no data " when their key is missing; the start_
     * variants are lifetime totals and the others the current period.
     */
    public String расходы_fuel;
    public String start_расходы_fuel;
    public String расходы_service;
    public String start_расходы_service;
    public String расходы_car_wash;
    public String start_расходы_car_wash;
    public String расходы_other;
    public String start_расходы_other;
    /**
     * Rounded distance since the latest ТО, or empty when Расчет_пробега has no usable rate.
     */
    public String str_средний_пробег;

    /**
     * Lifetime start times of each category in milliseconds, 0 when the key is missing;
     * Load_data_info prints them in short date format.
     */
    long start_time_fuel;
    long start_time_service;
    long start_time_car_wash;
    long start_time_other;

    /**
     * Local wall-clock time expressed as UTC milliseconds, set in onCreateDialog and used by
     * onDateSet as the latest acceptable ТО date.
     */
    Long ldate;
    /**
     * Preference keys. Most values are saved as strings, even numeric ones; the time_ and
     * start_time_ expense keys hold longs, info_closed is a boolean, and KEY_AUTOSTART_SERVICE an
     * int.
     */
    public static final String flag_km_mp_память = "flag_km_mp_память";
    public static final String цикл_память = "цикл_память";
    public static final String дата_уст_память = "дата_уст_память";
    public static final String цикл_timer2_память = "цикл_timer2_память";
    public static final String пробег_ТО_память = "пробег_ТО_память";
    public static final String пробег_ТО_statr_память = "пробег_ТО_statr_память";
    public static final String пробег_Контр_память = "пробег_Контр_память";
    public static final String флаг_ТО_0_память = "флаг_ТО_0_память";
    public static final String extra_увед_память = "extra_увед_память";
    public static final String месяц_плюс_день_память = "месяц_плюс_день_память";
    public static final String к_пробег_цикл_память = "к_пробег_цикл_память";
    public static final String млс_уст_start_память = "млс_уст_start_память";
    public static final String млс_уст_память = "млс_уст_память";
    public static final String млс_Контр_Зам_память = "млс_Контр_Зам_память";
    public static final String расходы_fuel_память = "расходы_fuel_память";
    public static final String расходы_service_память = "расходы_service_память";
    public static final String расходы_car_wash_память = "расходы_car_wash_память";
    public static final String расходы_other_память = "расходы_other_память";
    public static final String start_расходы_fuel_память = "start_расходы_fuel_память";
    public static final String start_расходы_service_память = "start_расходы_service_память";
    public static final String start_расходы_car_wash_память = "start_расходы_car_wash_память";
    public static final String start_расходы_other_память = "start_расходы_other_память";
    public static final String time_расходы_fuel_память = "time_расходы_fuel_память";
    public static final String time_расходы_service_память = "time_расходы_service_память";
    public static final String time_расходы_car_wash_память = "time_расходы_car_wash_память";
    public static final String time_расходы_other_память = "time_расходы_other_память";
    public static final String start_time_расходы_fuel_память = "start_time_расходы_fuel_память";
    public static final String start_time_расходы_service_память = "start_time_расходы_service_память";
    public static final String start_time_расходы_car_wash_память = "start_time_расходы_car_wash_память";
    public static final String start_time_расходы_other_память = "start_time_расходы_other_память";
    public static final String start_time_расходы_ALL_память = "start_time_расходы_ALL_память";
    /**
     * Intent extra key read in onResume: 1 opens the control reading dialog, 2 the info panel, and
     * 3 the ТО help; any other value does nothing.
     */
    public static final String control_notifications = "control_measurement"; //key
    /**
     * Written into цикл_timer2 when a control reading is saved, when a later ТО is recorded, and
     * when a mileage edit comes more than d_месяц after the ТО time.
     */
    public static final int stop_отложить = 5;
    public static final int stop_service = 10;
    public static int контр_пробег1_km = 7500;
    public static int контр_пробег2_km = 10000;
    public static int контр_пробег3_km = 15000;
    public static int контр_пробег1_mp = 4700;
    public static int контр_пробег2_mp = 6200;
    public static int контр_пробег3_mp = 9300;


    /**
     * Null until onCreateOptionsMenu inflates the menu, which does not happen on API 8 or below,
     * 15 or 16; the calls that touch these items sit in try blocks.
     */
    MenuItem menu_fuel;
    MenuItem menu_service;
    MenuItem menu_car_wash;
    MenuItem menu_other;

    /**
     * "km" or "mp" once a unit is chosen. An empty value sends the ТО help dialog to the unit
     * choice before the mileage entry.
     */
    String flag_km_mp_уст = "";
    /**
     * Set to 2.6784E9, which is 31 × 86,400,000 ms, by each ТО writer and saved as a string.
     */
    double d_плюс_день;
    /**
     * Time of the latest ТO in milliseconds; while the date editor is open it also holds the
     * picked date until Запись_данных_редактор_ТО_ДАТА saves it.
     */
    public long long_млс_уст = 0;
    /**
     * Time of the latest control reading; ТО writers set it equal to the ТО time, and the control
     * and mileage dialogs set it to the moment of entry.
     */
    public long long_млс_Контр_Замер = 0;
    /**
     * Time of the first ТО, the origin of the linear extrapolation in Расчет_пробега.
     */
    public long long_млс_start = 0;
    /**
     * Double-tap flag of layout_info: true for 300 ms after a tap, cleared by a Timer thread.
     */
    Boolean first_tap = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait uses mobilelayout with a dark action bar; landscape uses mobilelayout2 full
        // screen with no title. requestWindowFeature must come before setContentView, and any
        // exception it throws is swallowed so the layout still loads.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            setContentView(R.layout.mobilelayout);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                final ActionBar actionBar = getActionBar();
                actionBar.setBackgroundDrawable(new ColorDrawable(0xff222222));
                if (Build.VERSION.SDK_INT >= 21) {
                    // setElevation exists only from API 21, hence the second version check.
                    actionBar.setElevation(100);
                }
            }
        } else {

            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            } catch (Exception ignored) {

            }
            setContentView(R.layout.mobilelayout2);
        }

        // Loaded once; every button shares this instance.
        anim_click = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_click);
        intent_start_Stock = new Intent(this, Stock.class);


        scrollView = findViewById(R.id.id_scroll);
        scrollView.setVisibility(View.INVISIBLE);
        // Hides bt_info while the user scrolls the panel: the first event of a gesture starts the
        // hide animation, readyToHide stops it from restarting on each MOVE, and UP plays the show
        // animation and rearms the flag. Returning false leaves the events to the ScrollView, so
        // scrolling still works.
        scrollView.setOnTouchListener(
                new View.OnTouchListener() {
                    Animation animation;
                    Boolean readyToHide = true;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (readyToHide) {
                            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_bt_info_invis);
                            bt_info.startAnimation(animation);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Setting the visibility after the animation ends keeps the
                                    // button from snapping away before the fade plays.
                                    bt_info.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            readyToHide = false;
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_bt_info_vis);
                            bt_info.startAnimation(animation);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    bt_info.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            readyToHide = true;
                        }
                        return false;
                    }
                });


        layout = findViewById(R.id.id_RelativeLayout2);
        layout_info = findViewById(R.id.info);
        // Attaches the double-tap listener to the panel background.
        onTouch_layout_info();
        drawer_layout = findViewById(R.id.drawer);
        img_1 = findViewById(R.id.id_img_1);
        img_2 = findViewById(R.id.id_img_2);
        img_3 = findViewById(R.id.id_img_3);
        img_4 = findViewById(R.id.id_img_4);
        img_5 = findViewById(R.id.id_img_5);
        img_6 = findViewById(R.id.id_img_6);
        img_7 = findViewById(R.id.id_img_7);
        costs_all = findViewById(R.id.id_imView_all_costs);
        дата = findViewById(R.id.id_date);
        tv_info = findViewById(R.id.id_tv_info);
        tv_data_To = findViewById(R.id.id_tv_data_To);
        tv_date_to = findViewById(R.id.id_tv_date_to);

        tv_probeg_to = findViewById(R.id.id_tv_probeg_to);
        tv_data_probeg_To = findViewById(R.id.id_tv_data_probeg_To);
        tv_current_probeg = findViewById(R.id.id_tv_current_probeg);

        tv_data_current_probeg = findViewById(R.id.id_tv_data_current_probeg);

        tv_costs_fuel = findViewById(R.id.id_tv_costs_fuel);
        tv_costs_ALL_fuel = findViewById(R.id.id_tV_period_ALL_fuel2);
        tv_date_ALL_fuel = findViewById(R.id.id_tV_period_ALL_fuel);
        tv_costs_service = findViewById(R.id.id_tv_costs_service);
        tv_costs_ALL_service = findViewById(R.id.id_tV_period_ALL_service2);
        tv_date_ALL_service = findViewById(R.id.id_tV_period_ALL_service);
        tv_costs_car_wash = findViewById(R.id.id_tv_costs_car_wash);
        tv_costs_ALL_car_wash = findViewById(R.id.id_tV_period_ALL_car_wash2);
        tv_date_ALL_car_wash = findViewById(R.id.id_tV_period_ALL_car_wash);
        tv_costs_other = findViewById(R.id.id_tv_costs_other);
        tv_costs_ALL_other = findViewById(R.id.id_tV_period_ALL_other2);
        tv_date_ALL_other = findViewById(R.id.id_tV_period_ALL_other);
        tv_costs_all = findViewById(R.id.id_tv_costs_all);
        tv_costs = findViewById(R.id.id_tv_costs);
        tv_history = findViewById(R.id.id_tv_history);

        tV_period_fuel = findViewById(R.id.id_tV_period_fuel);
        tV_period_service = findViewById(R.id.id_tV_period_service);
        tV_period_car_wash = findViewById(R.id.id_tV_period_car_wash);
        tV_period_other = findViewById(R.id.id_tV_period_other);
        tV_period_ALL = findViewById(R.id.id_tV_period_ALL);

        tx_ramka = findViewById(R.id.tx_ramka);


        // Listeners are attached straight after each findViewById; none of them reads preferences
        // until touched, so they can be set before mySharedPreferences is assigned.
        button_указатель = findViewById(R.id.id_button_переход);
        onTouch_button_переход();
        button_TO = findViewById(R.id.id_button_TO);
        button_редактор_ТО = findViewById(R.id.id_butt_ред_то);
        button_редактор_пробега = findViewById(R.id.id_butt_ред_проб);
        bt_odomer2 = findViewById(R.id.bt_odomer2);
        button_info = findViewById(R.id.id_butt_info);
        button_reset = findViewById(R.id.id_butt_reset);

        bt_fuel = findViewById(R.id.id_bt_fuel);
        // Main and drawer buttons of a category share one listener body through the Button
        // parameter.
        onTouch_bt_fuel(bt_fuel);
        bt_fuel_drw = findViewById(R.id.bt_fuel_drw);
        onTouch_bt_fuel(bt_fuel_drw);
        bt_service = findViewById(R.id.id_bt_service);
        onTouch_bt_service(bt_service);
        bt_service_drw = findViewById(R.id.bt_service_drw);
        onTouch_bt_service(bt_service_drw);

        bt_car_wash = findViewById(R.id.id_bt_car_wash);
        onTouch_bt_car_wash(bt_car_wash);
        bt_car_wash_drw = findViewById(R.id.bt_car_wash_drw);
        onTouch_bt_car_wash(bt_car_wash_drw);
        bt_other = findViewById(R.id.id_bt_other);
        onTouch_bt_other(bt_other);
        bt_other_drw = findViewById(R.id.bt_other_drw);
        onTouch_bt_other(bt_other_drw);

        bt_clean_fuel = findViewById(R.id.id_bt_clean_fuel);
        onTouch_bt_clean_fuel();
        bt_clean_service = findViewById(R.id.id_bt_clean_service);
        onTouch_bt_clean_service();
        bt_clean_car_wash = findViewById(R.id.id_bt_clean_car_wash);
        onTouch_bt_clean_car_wash();
        bt_clean_other = findViewById(R.id.id_bt_clean_other);
        onTouch_bt_clean_other();
        bt_clean_ALL = findViewById(R.id.id_bt_clean_all);
        onTouch_bt_clean_ALL();
        bt_info = findViewById(R.id.id_bt_info_dialog);
        // Hidden until the info panel opens.
        bt_info.setVisibility(View.INVISIBLE);

        mySharedPreferences = getSharedPreferences("mySettings", Context.MODE_PRIVATE);
        onTouch_button_редактор_ТО();
        // bt_odomer2 gets the same listener as button_редактор_пробега, so tapping the odometer
        // also opens the mileage editor.
        onTouch_button_редактор_пробега(button_редактор_пробега);
        onTouch_button_редактор_пробега(bt_odomer2);
        onTouch_button_TO();
        onClick_TO();
        onTouch_button_info(bt_info);
        onTouch_button_info(button_info);
        onTouch_button_reset();
        Дата();
        // Fills every state field from preferences; the branch below needs str_пробег_ТО_уст and
        // str_пробег_Контр_уст.
        Чтение_файла();

        // With neither a ТО mileage nor a control reading stored, the screen is put in first-run
        // state: controls hidden, the frame text offers a start, and no swipe listener is
        // attached. Otherwise the panel data are drawn and the swipe between layout and panel is
        // enabled.
        if (str_пробег_ТО_уст.equals("") && str_пробег_Контр_уст.equals("")) {
            INVisible();
            layout.setClickable(false);
        } else {
            Load_data_info();
            onTouch_layout();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // On API 23 and above with a permission missing, only the permission dialog appears; the
        // app details screen it opens returns here, and this check runs again on the next resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Methods.MyCheckALLPermission(getApplicationContext(), list_permission)) {
            AlertDialog_Permission();

        } else {

            // Strings are reloaded on every resume; each dialog and Load_data_info reads these
            // fields, not the resources.
            Общая_информация = getResources().getString(R.string.Общая_информация);
            проходил_ТО = getResources().getString(R.string.проходил_ТО);
            с_пробегом = getResources().getString(R.string.с_пробегом);
            Текущий_пробег = getResources().getString(R.string.Текущий_пробег);
            Пробег_с_момента_прохождения_ТО = getResources().getString(R.string.Пробег_с_момента_прохождения_ТО);
            справка_txt = getResources().getString(R.string.справка);
            справка_Редактор_пробега = getResources().getString(R.string.справка_Редактор_пробега);
            справка_Редактор_ТО = getResources().getString(R.string.справка_Редактор_ТО);
            справка_Редактор_ТО_предупреждение = getResources().getString(R.string.справка_Редактор_ТО_предупреждение);
            справка_Пройти_ТО = getResources().getString(R.string.справка_Пройти_ТО);
            Контрольный_замер = getResources().getString(R.string.Контрольный_замер);
            введите_текущий_пробег = getResources().getString(R.string.введите_текущий_пробег);
            Ввести = getResources().getString(R.string.Ввести);
            Отложить = getResources().getString(R.string.Отложить);
            Ошибка = getResources().getString(R.string.Ошибка);
            Отмена = getResources().getString(R.string.Отмена);
            не_должен_быть = getResources().getString(R.string.не_должен_быть);
            Дата_прохождения_ТО = getResources().getString(R.string.Дата_прохождения_ТО);
            Проверка = getResources().getString(R.string.Проверка);
            Вы_ввели_пробег = getResources().getString(R.string.Вы_ввели_пробег);
            ДА = getResources().getString(R.string.ДА);
            НЕТ = getResources().getString(R.string.НЕТ);
            Сброс_данных = getResources().getString(R.string.Сброс_данных);
            AlertDialog_Сброс_данных = getResources().getString(R.string.AlertDialog_Сброс_данных);
            Введите = getResources().getString(R.string.Введите);
            Введенный_Вами_пробег = getResources().getString(R.string.Введенный_Вами_пробег);
            Ошибка_Ввода_ТО_Смена_Авто = getResources().getString(R.string.Ошибка_Ввода_ТО_Смена_Авто);
            Редактор_ТО = getResources().getString(R.string.Редактор_ТО);
            Редактор_пробега = getResources().getString(R.string.Редактор_пробега);
            Пройти_ТО = getResources().getString(R.string.Пройти_ТО);
            Выберите_единицу = getResources().getString(R.string.Выберите_единицу);
            последнего_ТО = getResources().getString(R.string.последнего_ТО);
            дату_прохождения = getResources().getString(R.string.дату_прохождения);
            Пробег = getResources().getString(R.string.Пробег);
            контрооль_расходов = getResources().getString(R.string.контрооль_расходов);
            контрооль_расходов_сервис = getResources().getString(R.string.контрооль_расходов_сервис);
            контрооль_расходов_мойка = getResources().getString(R.string.контрооль_расходов_мойка);
            контрооль_расходов_текст = getResources().getString(R.string.контрооль_расходов_текст);
            расходы_на_автомобиль = getResources().getString(R.string.расходы_на_автомобиль);
            history = getResources().getString(R.string.history);
            запчасти = getResources().getString(R.string.запчасти);


            // The panel state is restored only after it has been saved at least once; on a first
            // start info_closed keeps its default true.
            if (mySharedPreferences.contains(info_closed_память)) {
                info_closed = mySharedPreferences.getBoolean(info_closed_память, info_closed);
                if (!info_closed) {
                    // The action bar is hidden only in portrait, because the landscape layout has
                    // no title bar.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        this.getActionBar().hide();
                    }
                    this.scrollView.setVisibility(View.VISIBLE);
                    this.bt_info.setVisibility(View.VISIBLE);
                    this.layout.setVisibility(View.INVISIBLE);
                    // Refreshes the restored panel so it shows current numbers.
                    Load_data_info();
                } else {
                    this.scrollView.setVisibility(View.INVISIBLE);
                    this.bt_info.setVisibility(View.INVISIBLE);
                    this.layout.setVisibility(View.VISIBLE);
                }
            }
            button_TO.setText(Пройти_ТО);
            button_редактор_ТО.setText(Редактор_ТО);
            button_reset.setText(Сброс_данных);
            button_info.setText(справка_txt);
            button_указатель.setText(запчасти);

            // Extras come from the Intent that started or reopened the activity, for example one
            // built by the reminder flow.
            if (getIntent().getIntExtra(control_notifications, 0) == 1) {   //control_notifications = control_measurement
                AlertDialogКонтрольныйЗамер(null);
            }
            // A panel restored open above is already showing and refreshed.
            if (getIntent().getIntExtra(control_notifications, 0) == 2 && info_closed) {
                AlertDialog_информация(null);
            }

            if (getIntent().getIntExtra(control_notifications, 0) == 3) {
                AlertDialog_справка_Пройти_ТО(null);
            }
            // Clears the extra on the stored Intent so a later onResume of the same activity, for
            // instance after returning from Stock, does not reopen the same dialog.
            getIntent().putExtra(control_notifications, 0);


        }
    }

    @Override
    public void onBackPressed() {
        // While the info panel is open, Back closes the panel; only with it closed does Back leave
        // the activity.
        if (info_closed) {
            super.onBackPressed();
        } else {
            Exit_info_dialog(null);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu is inflated only above API 8 and not on API 15 or 16; on those versions
        // menu_fuel and its siblings stay null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                    && (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN)) {
                this.getMenuInflater().inflate(R.menu.menu_money, menu);

                this.menu_fuel = menu.findItem(R.id.id_menu_fuel);
                this.menu_service = menu.findItem(R.id.id_menu_service);
                this.menu_car_wash = menu.findItem(R.id.id_menu_car_wash);
                this.menu_other = menu.findItem(R.id.id_menu_other);

                // Expense items stay hidden until a ТО or control mileage exists; Visible shows
                // them after the first ТО is confirmed.
                if (str_пробег_ТО_уст.equals("") && str_пробег_Контр_уст.equals("")) {
                    this.menu_fuel.setVisible(false);
                    this.menu_service.setVisible(false);
                    this.menu_car_wash.setVisible(false);
                    this.menu_other.setVisible(false);
                }

            }
        }
        return true;

    }


    /**
     * Takes a View and forwards to the menu-item version with a null item, which the dialog does
     * not read.
     */
    public void AlertDialog_fuel(View v) {
        AlertDialog_Menu_fuel(null);
    }

    /**
     * Clears only the current fuel period: the running total and its period start time are
     * removed, while the lifetime total and start time stay, so tv_costs_ALL_fuel keeps its value.
     */
    public void AlertDialog_clean_fuel() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.fuel_72);
        ad.setTitle(getResources().getString(R.string.Стереть_текущие_данные));

        ad.setPositiveButton(ДА, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.remove(расходы_fuel_память);
                editor.remove(time_расходы_fuel_память);
                // commit writes synchronously, so the Load_data_info call right after reads the
                // removed keys as missing.
                editor.commit();
                // Re-reading turns the removed fields into " no data ", which TextColorALL then
                // colors as empty.
                Load_data_info();
                dialog.cancel();
            }
        });

        ad.setNegativeButton(НЕТ, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });
        ad.show();
    }

    /**
     * Same as AlertDialog_clean_fuel for the service keys: current total and its period start are
     * removed, lifetime values stay.
     */
    public void AlertDialog_clean_service() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.service_72);
        ad.setTitle(getResources().getString(R.string.Стереть_текущие_данные));
        ad.setPositiveButton(ДА, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.remove(расходы_service_память);
                editor.remove(time_расходы_service_память);
                editor.commit();
                Load_data_info();
                dialog.cancel();

            }


        });

        ad.setNegativeButton(НЕТ, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });
        ad.show();

    }

    /**
     * Same as AlertDialog_clean_fuel for the car wash keys.
     */
    public void AlertDialog_clean_car_wash() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.car_wash_72);
        ad.setTitle(getResources().getString(R.string.Стереть_текущие_данные));
        ad.setPositiveButton(ДА, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.remove(расходы_car_wash_память);
                editor.remove(time_расходы_car_wash_память);
                editor.commit();
                Load_data_info();
                dialog.cancel();
            }


        });

        ad.setNegativeButton(НЕТ, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });
        ad.show();

    }

    /**
     * Same as AlertDialog_clean_fuel for the other-expenses keys.
     */
    public void AlertDialog_clean_other() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.rull_new_72);
        ad.setTitle(getResources().getString(R.string.Стереть_текущие_данные));
        ad.setPositiveButton(ДА, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.remove(расходы_other_память);
                editor.remove(time_расходы_other_память);
                editor.commit();
                Load_data_info();
                dialog.cancel();
            }


        });

        ad.setNegativeButton(НЕТ, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });
        ad.show();

    }

    /**
     * Removes all seventeen expense keys: the four keys of each of the four categories plus the
     * overall start time. The next entry in any category starts fresh totals and new start times.
     */
    public void AlertDialog_clean_ALL() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.costs_72);
        ad.setTitle(getResources().getString(R.string.Стереть_все_данные));
        ad.setPositiveButton(ДА, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.remove(расходы_fuel_память);
                editor.remove(time_расходы_fuel_память);
                editor.remove(start_расходы_fuel_память);
                editor.remove(start_time_расходы_fuel_память);
                editor.remove(расходы_service_память);
                editor.remove(time_расходы_service_память);
                editor.remove(start_расходы_service_память);
                editor.remove(start_time_расходы_service_память);
                editor.remove(расходы_car_wash_память);
                editor.remove(time_расходы_car_wash_память);
                editor.remove(start_расходы_car_wash_память);
                editor.remove(start_time_расходы_car_wash_память);
                editor.remove(расходы_other_память);
                editor.remove(time_расходы_other_память);
                editor.remove(start_расходы_other_память);
                editor.remove(start_time_расходы_other_память);
                editor.remove(start_time_расходы_ALL_память);
                editor.commit();
                Load_data_info();
                dialog.cancel();
            }


        });

        ad.setNegativeButton(НЕТ, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });
        ad.show();

    }

    /**
     * Entry dialog for fuel spending. The MenuItem parameter lets the menu call it directly;
     * button paths pass null, and the item is not read.
     */
    public void AlertDialog_Menu_fuel(
            MenuItem item) {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        android.app.AlertDialog.Builder ad;
        ad = new android.app.AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.fuel_72);
        ad.setTitle(контрооль_расходов);
        ad.setMessage(контрооль_расходов_текст);
        ad.setCancelable(false);
        // The numeric input type limits the soft keyboard to digits, so the text normally parses
        // as a long.
        final EditText editText = new EditText(getApplication());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ad.setView(editText);
        ad.setPositiveButton(Ввести, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                String s = String.valueOf(editText.getText());
                // Example of the size rule: "999999999999999999" has 18 digits and parses; a
                // 19-digit entry could exceed Long.MAX_VALUE and is rejected.
                if (!s.equals("") && s.length() < 19) {
                    long amount = new Long(s);
                    // total is reused: first it holds the current-period total, then it is
                    // overwritten with the lifetime total when that key exists.
                    long total = 0;
                    if (mySharedPreferences.contains(расходы_fuel_память)) {
                        total = new Long(mySharedPreferences.getString(расходы_fuel_память, ""));
                    }
                    // Example: stored current "150", lifetime "400", input 50 gives current "200"
                    // and lifetime "450".
                    String str_total = "" + (total + amount);
                    editor.putString(расходы_fuel_память, str_total);

                    if (mySharedPreferences.contains(start_расходы_fuel_память)) {
                        total = new Long(mySharedPreferences.getString(start_расходы_fuel_память, ""));
                    }
                    str_total = "" + (total + amount);
                    editor.putString(start_расходы_fuel_память, str_total);

                    // Each time key is written only when absent, so the first entry after a reset
                    // stamps the new period start, and lifetime and overall starts are stamped
                    // only after a full reset.
                    Date date = new Date();
                    if (!mySharedPreferences.contains(start_time_расходы_fuel_память)) {
                        editor.putLong(start_time_расходы_fuel_память, date.getTime());
                    }
                    if (!mySharedPreferences.contains(time_расходы_fuel_память)) {
                        editor.putLong(time_расходы_fuel_память, date.getTime());
                    }

                    if (!mySharedPreferences.contains(start_time_расходы_ALL_память)) {
                        editor.putLong(start_time_расходы_ALL_память, date.getTime());
                    }
                    editor.commit();
                    dialog.cancel();
                    // With the panel closed, it is opened so the new totals are visible; with it
                    // open, the panel is refreshed in place.
                    if (info_closed) {
                        AlertDialog_информация(null);
                    } else Load_data_info();
                    // Debug print of the entered amount to standard output.
                    System.out.println("расходы " + s);
                } else {
                    // Empty input, or more digits than a long total can take, reopens the dialog.
                    // Because setCancelable(false) is set, only Отмена closes it without a value.
                    dialog.cancel();
                    AlertDialog_Menu_fuel(null);
                }
            }
        });
        ad.setNegativeButton(Отмена, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });
        ad.show();

    }


    public void AlertDialog_service(View v) {
        AlertDialog_Menu_service(null);
    }

    /**
     * Service counterpart of AlertDialog_Menu_fuel with the same parsing, totals and time
     * stamping, on the service keys.
     */
    public void AlertDialog_Menu_service(
            MenuItem item) {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        android.app.AlertDialog.Builder ad;
        ad = new android.app.AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.service_72);
        ad.setTitle(контрооль_расходов_сервис);
        ad.setMessage(контрооль_расходов_текст);
        ad.setCancelable(false);
        final EditText editText = new EditText(getApplicationContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ad.setView(editText);
        ad.setPositiveButton(Ввести, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                String s = String.valueOf(editText.getText());
                // Same empty and 19-digit rule as the fuel dialog; a rejected entry reopens this
                // dialog.
                if (!s.equals("") && s.length() < 19) {
                    long amount = new Long(s);
                    long total = 0;
                    if (mySharedPreferences.contains(расходы_service_память)) {
                        total = new Long(mySharedPreferences.getString(расходы_service_память, ""));
                    }
                    String str_total = "" + (total + amount);
                    editor.putString(расходы_service_память, str_total);

                    // If no lifetime key exists, total still holds the current-period total here,
                    // and that value plus the amount becomes the new lifetime total.
                    if (mySharedPreferences.contains(start_расходы_service_память)) {
                        total = new Long(mySharedPreferences.getString(start_расходы_service_память, ""));
                    }
                    str_total = "" + (total + amount);
                    editor.putString(start_расходы_service_память, str_total);

                    Date date = new Date();
                    if (!mySharedPreferences.contains(start_time_расходы_service_память)) {
                        editor.putLong(start_time_расходы_service_память, date.getTime());
                    }
                    if (!mySharedPreferences.contains(time_расходы_service_память)) {
                        editor.putLong(time_расходы_service_память, date.getTime());
                    }

                    if (!mySharedPreferences.contains(start_time_расходы_ALL_память)) {
                        editor.putLong(start_time_расходы_ALL_память, date.getTime());
                    }

                    editor.commit();
                    dialog.cancel();
                    if (info_closed) {
                        AlertDialog_информация(null);
                    } else Load_data_info();

                } else {
                    dialog.cancel();
                    AlertDialog_Menu_service(null);
                }
            }
        });
        ad.setNegativeButton(Отмена, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });
        ad.show();

    }


    /**
     * Car wash counterpart of AlertDialog_Menu_fuel, on the car wash keys.
     */
    public void AlertDialog_Menu_car_wash(MenuItem item) {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        android.app.AlertDialog.Builder ad;
        ad = new android.app.AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.car_wash_72);
        ad.setTitle(контрооль_расходов_мойка);
        ad.setMessage(контрооль_расходов_текст);
        ad.setCancelable(false);
        final EditText editText = new EditText(getApplicationContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ad.setView(editText);
        ad.setPositiveButton(Ввести, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                String s = String.valueOf(editText.getText());
                if (!s.equals("") && s.length() < 19) {
                    long amount = new Long(s);
                    long total = 0;
                    if (mySharedPreferences.contains(расходы_car_wash_память)) {
                        total = new Long(mySharedPreferences.getString(расходы_car_wash_память, ""));
                    }
                    String str_total = "" + (total + amount);
                    editor.putString(расходы_car_wash_память, str_total);

                    if (mySharedPreferences.contains(start_расходы_car_wash_память)) {
                        total = new Long(mySharedPreferences.getString(start_расходы_car_wash_память, ""));
                    }
                    str_total = "" + (total + amount);
                    editor.putString(start_расходы_car_wash_память, str_total);

                    Date date = new Date();
                    if (!mySharedPreferences.contains(start_time_расходы_car_wash_память)) {
                        editor.putLong(start_time_расходы_car_wash_память, date.getTime());
                    }
                    if (!mySharedPreferences.contains(time_расходы_car_wash_память)) {
                        editor.putLong(time_расходы_car_wash_память, date.getTime());
                    }

                    if (!mySharedPreferences.contains(start_time_расходы_ALL_память)) {
                        editor.putLong(start_time_расходы_ALL_память, date.getTime());
                    }

                    editor.commit();
                    dialog.cancel();
                    if (info_closed) {
                        AlertDialog_информация(null);
                    } else Load_data_info();

                } else {
                    dialog.cancel();
                    AlertDialog_Menu_car_wash(null);
                }
            }
        });
        ad.setNegativeButton(Отмена, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });
        ad.show();

    }

    /**
     * Other-expenses counterpart of AlertDialog_Menu_fuel, on the other-expense keys.
     */
    public void AlertDialog_Menu_other(MenuItem item) {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        android.app.AlertDialog.Builder ad;
        ad = new android.app.AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.rull_new_72);
        ad.setTitle(getResources().getString(R.string.контрооль_расходов_другие));
        ad.setMessage(контрооль_расходов_текст);
        ad.setCancelable(false);
        final EditText editText = new EditText(getApplicationContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ad.setView(editText);
        ad.setPositiveButton(Ввести, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                String s = String.valueOf(editText.getText());
                if (!s.equals("") && s.length() < 19) {
                    long amount = new Long(s);
                    long total = 0;
                    if (mySharedPreferences.contains(расходы_other_память)) {
                        total = new Long(mySharedPreferences.getString(расходы_other_память, ""));
                    }
                    String str_total = "" + (total + amount);
                    editor.putString(расходы_other_память, str_total);

                    if (mySharedPreferences.contains(start_расходы_other_память)) {
                        total = new Long(mySharedPreferences.getString(start_расходы_other_память, ""));
                    }
                    str_total = "" + (total + amount);
                    editor.putString(start_расходы_other_память, str_total);

                    Date date = new Date();
                    if (!mySharedPreferences.contains(start_time_расходы_other_память)) {
                        editor.putLong(start_time_расходы_other_память, date.getTime());
                    }
                    if (!mySharedPreferences.contains(time_расходы_other_память)) {
                        editor.putLong(time_расходы_other_память, date.getTime());
                    }

                    if (!mySharedPreferences.contains(start_time_расходы_ALL_память)) {
                        editor.putLong(start_time_расходы_ALL_память, date.getTime());
                    }

                    editor.commit();
                    dialog.cancel();
                    if (info_closed) {
                        AlertDialog_информация(null);
                    } else Load_data_info();

                } else {
                    dialog.cancel();
                    AlertDialog_Menu_other(null);
                }
            }
        });
        ad.setNegativeButton(Отмена, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });
        ad.show();

    }

    /**
     * Formats the current date in the device locale's long style for the header.
     */
    public void Дата() {
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        дата.setText("" + dateFormat.format(calendar.getTime()));
    }

    /**
     * First-run view state. button_TO is left visible so the first ТО can be entered, and tx_ramka
     * becomes a second entry point to the same help dialog.
     */
    public void INVisible() {
        button_редактор_пробега.setVisibility(View.INVISIBLE);
        button_редактор_ТО.setVisibility(View.INVISIBLE);
        button_info.setVisibility(View.INVISIBLE);
        button_reset.setVisibility(View.INVISIBLE);
        button_указатель.setVisibility(View.INVISIBLE);
        img_1.setVisibility(View.INVISIBLE);
        img_2.setVisibility(View.INVISIBLE);
        img_3.setVisibility(View.INVISIBLE);
        img_4.setVisibility(View.INVISIBLE);
        img_5.setVisibility(View.INVISIBLE);
        img_6.setVisibility(View.INVISIBLE);
        img_7.setVisibility(View.INVISIBLE);
        bt_odomer2.setVisibility(View.INVISIBLE);
        tx_ramka.setText(getResources().getString(R.string.старт));
        tx_ramka.setClickable(true);

    }

    /**
     * Menu items are shown inside a try because they are null when the menu was not inflated on
     * this API level.
     */
    public void Visible() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                    && (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN)) {
                try {
                    menu_fuel.setVisible(true);
                    menu_service.setVisible(true);
                    menu_car_wash.setVisible(true);
                    menu_other.setVisible(true);
                } catch (Exception ignored) {
                }
            }
        }
        button_указатель.setVisibility(View.VISIBLE);
        button_редактор_пробега.setVisibility(View.VISIBLE);
        button_редактор_ТО.setVisibility(View.VISIBLE);
        button_info.setVisibility(View.VISIBLE);
        button_reset.setVisibility(View.VISIBLE);
        img_1.setVisibility(View.VISIBLE);
        img_2.setVisibility(View.VISIBLE);
        img_3.setVisibility(View.VISIBLE);
        img_4.setVisibility(View.VISIBLE);
        img_5.setVisibility(View.VISIBLE);
        img_6.setVisibility(View.VISIBLE);
        img_7.setVisibility(View.VISIBLE);
        bt_odomer2.setVisibility(View.VISIBLE);
        tx_ramka.setText("");
        tx_ramka.setClickable(false);
        // Attaches the vertical swipe listener, which onCreate skipped in the first-run state.
        onTouch_layout();
    }

    /**
     * Copies every stored value into fields. Strings default to "", numeric fields are parsed in
     * try blocks, and a failed parse, such as of an empty string, leaves the field's previous
     * value. Every computation and dialog that compares mileages calls this first or relies on a
     * recent call.
     */
    public void Чтение_файла() {
        // The unit is read only when its key exists, so a unit chosen in AlertDialog_режим_km_mp
        // but not yet saved survives the re-read that AlertDialog_пройти_ТО performs. The same
        // reason makes the reset dialog empty flag_km_mp_уст by hand.
        if (mySharedPreferences.contains(flag_km_mp_память)) {
            flag_km_mp_уст = mySharedPreferences.getString(flag_km_mp_память, "");
        }

        str_флаг_ТО_0 = mySharedPreferences.getString(флаг_ТО_0_память, "");
        str_дата_уст = mySharedPreferences.getString(дата_уст_память, "");
        str_млс_уст = mySharedPreferences.getString(млс_уст_память, "");
        try {
            long_млс_уст = new Long(str_млс_уст);
        } catch (Exception ignored) {
        }
        str_млс_start = mySharedPreferences.getString(млс_уст_start_память, "");
        try {
            long_млс_start = new Long(str_млс_start);
        } catch (Exception ignored) {
        }
        str_млс_уст = mySharedPreferences.getString(млс_уст_память, "");
        try {
            long_млс_уст = new Long(str_млс_уст);
        } catch (Exception ignored) {
        }
        str_месяц_плюс_день_уст = mySharedPreferences.getString(месяц_плюс_день_память, "");

        try {
            d_плюс_день = new Double(str_месяц_плюс_день_уст);
        } catch (Exception ignored) {
        }
        str_пробег_ТО_уст = mySharedPreferences.getString(пробег_ТО_память, "");
        try {
            int_пробег_TO = new Integer(str_пробег_ТО_уст);
        } catch (Exception ignored) {
        }
        str_пробег_ТО_start = mySharedPreferences.getString(пробег_ТО_statr_память, "");
        try {
            int_пробег_TO_start = new Integer(str_пробег_ТО_start);
        } catch (Exception ignored) {
        }

        str_пробег_Контр_уст = mySharedPreferences.getString(пробег_Контр_память, "");
        try {
            int_пробег_Контр = new Integer(str_пробег_Контр_уст);
        } catch (Exception ignored) {
        }

        str_млс_Контр_Зам_память = mySharedPreferences.getString(млс_Контр_Зам_память, "");
        try {
            long_млс_Контр_Замер = new Long(str_млс_Контр_Зам_память);
        } catch (Exception ignored) {
        }

        str_цикл_уст = mySharedPreferences.getString(цикл_память, "");
        try {
            int_цикл = new Integer(str_цикл_уст);
        } catch (Exception ignored) {
        }
        str_пробег_цикл = mySharedPreferences.getString(к_пробег_цикл_память, "");
        try {
            int_пробег_цикл = new Integer(str_пробег_цикл);
        } catch (Exception ignored) {
        }

        str_цикл_timer2_уст = mySharedPreferences.getString(цикл_timer2_память, "");
        try {
            int_цикл_timer2 = new Integer(str_цикл_timer2_уст);
        } catch (Exception ignored) {
        }

        str_extra_увед = mySharedPreferences.getString(extra_увед_память, "");
        try {
            int_extra_увед = new Integer(str_extra_увед);
        } catch (Exception ignored) {
        }

        // Missing expense keys become the " no data " sentinel, which Load_data_info guards
        // against before parsing and TextColor recognizes for coloring.
        if (mySharedPreferences.contains(расходы_fuel_память)) {
            расходы_fuel = mySharedPreferences.getString(расходы_fuel_память, "");
        } else {
            расходы_fuel = " no data ";
        }
        if (mySharedPreferences.contains(start_расходы_fuel_память)) {
            start_расходы_fuel = mySharedPreferences.getString(start_расходы_fuel_память, "");
        } else {
            start_расходы_fuel = " no data ";
        }
        if (mySharedPreferences.contains(start_time_расходы_fuel_память)) {

            // Read as a long because the entry dialogs store time keys with putLong; 0 stands for
            // no start time.
            start_time_fuel = mySharedPreferences.getLong(start_time_расходы_fuel_память, 0);

        } else {
            start_time_fuel = 0;
        }

        if (mySharedPreferences.contains(расходы_service_память)) {
            расходы_service = mySharedPreferences.getString(расходы_service_память, "");
        } else {
            расходы_service = " no data ";
        }
        if (mySharedPreferences.contains(start_расходы_service_память)) {
            start_расходы_service = mySharedPreferences.getString(start_расходы_service_память, "");
        } else {
            start_расходы_service = " no data ";
        }
        if (mySharedPreferences.contains(start_time_расходы_service_память)) {

            start_time_service = mySharedPreferences.getLong(start_time_расходы_service_память, 0);

        } else {
            start_time_service = 0;
        }

        if (mySharedPreferences.contains(расходы_car_wash_память)) {
            расходы_car_wash = mySharedPreferences.getString(расходы_car_wash_память, "");
        } else {
            расходы_car_wash = " no data ";
        }
        if (mySharedPreferences.contains(start_расходы_car_wash_память)) {
            start_расходы_car_wash = mySharedPreferences.getString(start_расходы_car_wash_память, "");
        } else {
            start_расходы_car_wash = " no data ";
        }
        if (mySharedPreferences.contains(start_time_расходы_car_wash_память)) {

            start_time_car_wash = mySharedPreferences.getLong(start_time_расходы_car_wash_память, 0);

        } else {
            start_time_car_wash = 0;
        }

        if (mySharedPreferences.contains(расходы_other_память)) {
            расходы_other = mySharedPreferences.getString(расходы_other_память, "");
        } else {
            расходы_other = " no data ";
        }
        if (mySharedPreferences.contains(start_расходы_other_память)) {
            start_расходы_other = mySharedPreferences.getString(start_расходы_other_память, "");
        } else {
            start_расходы_other = " no data ";
        }
        if (mySharedPreferences.contains(start_time_расходы_other_память)) {

            start_time_other = mySharedPreferences.getLong(start_time_расходы_other_память, 0);

        } else {
            start_time_other = 0;
        }
    }

    /**
     * Finishes the activity.
     */
    public void Закрыть() {
        finish();
    }

    public void Таймер_Пробег_textview() {
        Timer timer = new Timer();
        TimerTask m_task = new TimerTask() {
            @Override
            public void run() {


            }
        };
        timer.schedule(m_task, (2 * 1000));

    }

    /**
     * For i from 1 to 7, takes the i-th character from the right and lets scan_img_пробег route it
     * to img_(8 − i). Example with "51500": 0, 0, 5, 1, 5 go to img_7 down to img_3; at i = 6
     * charAt(−1) throws, the catch skips that step, and img_2 and img_1 keep the background they
     * already had.
     */
    public void img_пробег_record() {
        for (int i = 1; i < 8; i++) {
            try {
                String a = "" + str_Пройденный_пробег.charAt(str_Пройденный_пробег.length() - i);
                scan_img_пробег(1, i, a, img_7);
                scan_img_пробег(2, i, a, img_6);
                scan_img_пробег(3, i, a, img_5);
                scan_img_пробег(4, i, a, img_4);
                scan_img_пробег(5, i, a, img_3);
                scan_img_пробег(6, i, a, img_2);
                scan_img_пробег(7, i, a, img_1);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sets the digit drawable only when j equals i, so of the seven calls per position exactly one
     * image changes. Characters other than 0–9 match no case and leave the image unchanged.
     */
    public void scan_img_пробег(int j, int i, String a, ImageView img) {

        if (j == i) {
            switch (a) {
                case "0":
                    img.setBackgroundResource(R.drawable.cyf_0_50);
                    break;
                case "1":
                    img.setBackgroundResource(R.drawable.cyf_1_50);
                    break;
                case "2":
                    img.setBackgroundResource(R.drawable.cyf_2_50);
                    break;
                case "3":
                    img.setBackgroundResource(R.drawable.cyf_3_50);
                    break;
                case "4":
                    img.setBackgroundResource(R.drawable.cyf_4_50);
                    break;
                case "5":
                    img.setBackgroundResource(R.drawable.cyf_5_50);
                    break;
                case "6":
                    img.setBackgroundResource(R.drawable.cyf_6_50);
                    break;
                case "7":
                    img.setBackgroundResource(R.drawable.cyf_7_50);
                    break;
                case "8":
                    img.setBackgroundResource(R.drawable.cyf_8_50);
                    break;
                case "9":
                    img.setBackgroundResource(R.drawable.cyf_9_50);
                    break;
            }
        }
    }

    /**
     * Linear extrapolation from two points: the first ТО (int_пробег_TO_start at long_млс_start)
     * and the latest control reading (int_пробег_Контр at long_млс_Контр_Замер). Only the fields
     * are used, so Чтение_файла must have run first.
     */
    public void Расчет_пробега() {
        Date date = new Date();
        long mls = date.getTime();
        double d_int_пробег_Контр = new Double(int_пробег_Контр);
        double d_пробег_TO_1 = new Double(int_пробег_TO_start);
        double d_пробег_TO_2 = new Double(int_пробег_TO);

        // Rate in mileage per millisecond. Example: first ТО 50,000, control 51,000 taken
        // 2,592,000,000 ms later gives 1000 / 2,592,000,000 ≈ 3.858e-7; the division is in double,
        // so equal times give an infinite or NaN rate, not an exception.
        d_пробег_за_mls = (d_int_пробег_Контр - d_пробег_TO_1) / (long_млс_Контр_Замер - long_млс_start);
        // Continuing the example 3,888,000,000 ms after the first ТО: 3.858e-7 × 3,888,000,000 =
        // 1,500 travelled.
        d_Пройденный_пробег = d_пробег_за_mls * (mls - long_млс_start);

        if ((d_Пройденный_пробег > 0) || (d_int_пробег_Контр > 0)) {
            // Distance since the latest ТО is first ТО − latest ТО + travelled. With only one ТО
            // that is 50,000 − 50,000 + 1,500 = 1,500; after a later ТО at 51,200, recorded while
            // 1,200 had been travelled, it starts at 0.
            d_средний_пробег = d_пробег_TO_1 - d_пробег_TO_2 + d_Пройденный_пробег;
            str_средний_пробег = "" + Math.round(d_средний_пробег);
            // Current mileage: round(1,500 + 50,000) gives "51500" in the example.
            str_Пройденный_пробег = "" + Math.round(d_Пройденный_пробег + d_пробег_TO_1);
            Таймер_Пробег_textview();
        } else {
            // Empty strings make Load_data_info show " no data " and zero digits.
            str_Пройденный_пробег = "";
            str_средний_пробег = "";
        }
    }


    final void onTouch_layout_info() {
        layout_info.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true below consumes the DOWN event, which is what makes the view
                // receive the matching UP.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Double tap: the first UP sets first_tap, and a timer clears it 300 ms later.
                    // A second UP within that window finds first_tap true and closes the panel.
                    // The timer task runs on a Timer thread, not the UI thread.
                    if (first_tap) {

                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(25);
                        Exit_info_dialog(null);
                    }
                    if (!first_tap) {
                        // A new Timer is created for each first tap; its task resets the flag
                        // after 300 ms unless a second tap has already closed the panel.
                        Timer timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                first_tap = false;
                            }
                        };
                        timer.schedule(timerTask, (300));
                    }
                    first_tap = true;
                }

                return true;
            }

        });
    }

    /**
     * Vertical swipe on the main layout toggles the info panel; Y_start, Y_end and YY live in the
     * listener, so each gesture measures from its own DOWN.
     */
    final void onTouch_layout() {
        layout.setOnTouchListener(new View.OnTouchListener() {

            static final float Y_slider_UP = 150;
            static final float Y_slider_DOWN = -100;
            float Y_end;
            float Y_start;
            float YY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Y_start = event.getY();
                }


                // Example: DOWN at y = 600 and MOVE to y = 430 gives YY = 170, above 150, so the
                // panel opens; DOWN at 300 and MOVE to 420 gives −120, below −100, so it closes.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    Y_end = event.getY();
                    YY = Y_start - Y_end;

                    // AlertDialog_информация sets info_closed to false at once, so later MOVE
                    // events of the same gesture do not fire it again.
                    if (info_closed && YY > Y_slider_UP) {
                        AlertDialog_информация(null);
                    }


                    if (!info_closed && YY < Y_slider_DOWN) Exit_info_dialog(null);

                }


                if (event.getAction() == MotionEvent.ACTION_UP) {


                }


                // Consuming the events keeps MOVE events flowing to this listener after DOWN.
                return true;
            }
        });
    }

    /**
     * DOWN starts the shared click animation and its end toggles the info panel. Returning false
     * leaves the button's own press handling to run.
     */
    final void onTouch_button_info(Button bt) {
        bt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bt.startAnimation(anim_click);
                    anim_click.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            AlertDialog_информация(null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                return false;
            }
        });
    }

    /**
     * The animation always plays on button_редактор_пробега, also when the touch came from
     * bt_odomer2, and its end opens the mileage help followed by the editor.
     */
    final void onTouch_button_редактор_пробега(Button bt) {
        bt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button_редактор_пробега.startAnimation(anim_click);
                    anim_click.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            AlertDialog_справка_Редактор_пробега(null);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                return false;
            }
        });
    }

    /**
     * The ТО editor path runs help, then the "123" confirmation, then РедакторТО.
     */
    final void onTouch_button_редактор_ТО() {
        button_редактор_ТО.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button_редактор_ТО.startAnimation(anim_click);
                    anim_click.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            AlertDialog_справка_Редактор_ТО(null);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                return false;
            }
        });
    }

    /**
     * The ТО path runs help, then, if no unit is known yet, the unit choice, then the ТО mileage
     * entry.
     */
    final void onTouch_button_TO() {
        button_TO.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button_TO.startAnimation(anim_click);
                    anim_click.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            AlertDialog_справка_Пройти_ТО(null);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                return false;
            }
        });
    }

    /**
     * A click on the start frame plays the animation on button_TO and opens the same ТО help,
     * giving first-run users a larger target.
     */
    final void onClick_TO() {
        tx_ramka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_TO.startAnimation(anim_click);
                anim_click.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        AlertDialog_справка_Пройти_ТО(null);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });
    }

    /**
     * Reset path: yes/no dialog, then the "123" confirmation, then a full clear.
     */
    final void onTouch_button_reset() {
        button_reset.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button_reset.startAnimation(anim_click);
                    anim_click.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            AlertDialog_Сброс_данных(null);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                return false;
            }
        });
    }


    /**
     * Starts Stock after the click animation, reusing the Intent built in onCreate.
     */
    public void onTouch_button_переход() {
        button_указатель.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button_указатель.startAnimation(anim_click);
                    anim_click.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            startActivity(intent_start_Stock);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                return false;
            }
        });
    }


    /**
     * Category buttons react on UP, unlike the command buttons, so the dialog opens after the
     * finger is lifted and the animation ends.
     */
    public void onTouch_bt_fuel(Button bt) {
        bt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    bt.startAnimation(anim_click);
                    anim_click.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            AlertDialog_fuel(null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                return false;
            }
        });
    }

    public void onTouch_bt_service(Button bt) {
        bt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    bt.startAnimation(anim_click);
                    anim_click.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            AlertDialog_service(null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                return false;
            }
        });
    }

    public void onTouch_bt_car_wash(Button bt) {
        bt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    bt.startAnimation(anim_click);
                    anim_click.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            AlertDialog_Menu_car_wash(null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                return false;
            }
        });
    }

    public void onTouch_bt_other(Button bt) {
        bt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    bt.startAnimation(anim_click);
                    anim_click.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            AlertDialog_Menu_other(null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                return false;
            }
        });
    }

    /**
     * The listener is replaced on every touch event, while only UP starts the animation; the reset
     * dialog opens when that animation ends.
     */
    public void onTouch_bt_clean_fuel() {
        bt_clean_fuel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    bt_clean_fuel.startAnimation(anim_click);
                }


                anim_click.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        AlertDialog_clean_fuel();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                return false;
            }
        });
    }

    public void onTouch_bt_clean_service() {
        bt_clean_service.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    bt_clean_service.startAnimation(anim_click);
                }


                anim_click.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        AlertDialog_clean_service();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                return false;
            }
        });
    }

    public void onTouch_bt_clean_car_wash() {
        bt_clean_car_wash.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    bt_clean_car_wash.startAnimation(anim_click);
                }


                anim_click.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        AlertDialog_clean_car_wash();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                return false;
            }
        });
    }

    public void onTouch_bt_clean_other() {
        bt_clean_other.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    bt_clean_other.startAnimation(anim_click);
                }


                anim_click.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        AlertDialog_clean_other();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                return false;
            }
        });
    }

    public void onTouch_bt_clean_ALL() {
        bt_clean_ALL.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    bt_clean_ALL.startAnimation(anim_click);
                }


                anim_click.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        AlertDialog_clean_ALL();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                return false;
            }
        });
    }

    /**
     * Opens the ТО mileage entry; callers reach it after a unit has been chosen.
     */
    public void Пройти_ТО() {

        AlertDialog_пройти_ТО();
    }

    /**
     * With only the first ТО recorded ("TO=0") both its date and its mileage can be edited, date
     * first; after a later ТО only the mileage can be edited.
     */
    public void РедакторТО() {
        if (str_флаг_ТО_0.equals("TO=0")) {
            AlertDialog_Редактор_ТО_ДАТА();
        } else {
            AlertDialog_Редактор_ТО_ПРОБЕГ();
        }
    }

    /**
     * Starts MyServiceCarManagerFREE if no instance is listed as running. On API 23 and above the
     * autostart dialog is offered the first time, until the user ticks not-remind.
     */
    public void СтартСервис() {
        if (!isMyServiceRunning(MyServiceCarManagerFREE.class)) {
            startService(new Intent(this, MyServiceCarManagerFREE.class));
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !mySharedPreferences.contains(KEY_AUTOSTART_SERVICE)) {
                AlertDialog_Autostart();
            }
        }
    }

    /**
     * Saves a confirmed ТО taken at long_млс_уст. The control time is set to the same instant, and
     * the counters and the 31-day value are reset for both first and later ТО.
     */
    public void Запись_данных_пройти_ТО() {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        str_млс_уст = String.valueOf(long_млс_уст);
        editor.putString(млс_уст_память, str_млс_уст);

        editor.putString(млс_Контр_Зам_память, str_млс_уст);

        editor.putString(пробег_ТО_память, str_пробег_ТО_уст);
        editor.putString(flag_km_mp_память, flag_km_mp_уст);
        // An empty start mileage means this is the first ТО: it becomes the origin of
        // extrapolation, and the control reading is cleared so no rate exists until a control
        // measurement is entered.
        if (str_пробег_ТО_start.equals("")) {
            str_флаг_ТО_0 = "TO=0";
            editor.putString(флаг_ТО_0_память, str_флаг_ТО_0);
            editor.putString(пробег_ТО_statr_память, str_пробег_ТО_уст);
            editor.putString(млс_уст_start_память, str_млс_уст);

            str_пробег_Контр_уст = "";                                 //установка 0 для программы старт
            editor.putString(пробег_Контр_память, str_пробег_Контр_уст);

            int_цикл_timer2 = 0;
            str_цикл_timer2_уст = String.valueOf(int_цикл_timer2);
            editor.putString(цикл_timer2_память, str_цикл_timer2_уст);

        } else {
            // A later ТО doubles as a control reading: its mileage and time become the second
            // point of the extrapolation, and цикл_timer2 is set to stop_отложить.
            str_флаг_ТО_0 = "TO>0";
            editor.putString(флаг_ТО_0_память, str_флаг_ТО_0);
            editor.putString(пробег_Контр_память, str_пробег_ТО_уст);

            str_цикл_timer2_уст = String.valueOf(stop_отложить);
            editor.putString(цикл_timer2_память, str_цикл_timer2_уст);
        }
        int_цикл = 0;              //установка 0 для процесса старт
        str_цикл_уст = String.valueOf(int_цикл);
        editor.putString(цикл_память, str_цикл_уст);

        int_пробег_цикл = 0;              //установка 0 для процесса старт
        str_пробег_цикл = String.valueOf(int_пробег_цикл);
        editor.putString(к_пробег_цикл_память, str_пробег_цикл);

        int_extra_увед = 0;
        str_extra_увед = String.valueOf(int_extra_увед);
        editor.putString(extra_увед_память, str_extra_увед);

        d_плюс_день = 2.6784E9;   // 31 days
        str_месяц_плюс_день_уст = String.valueOf(d_плюс_день);
        editor.putString(месяц_плюс_день_память, str_месяц_плюс_день_уст);

        // commit is synchronous, so Load_data_info right after reads the new values.
        editor.commit();
    }

    /**
     * Saves an edited first-ТО date: ТО time, control time and start time all take the picked date
     * and the control reading is cleared, so extrapolation restarts from the edited date.
     */
    public void Запись_данных_редактор_ТО_ДАТА() {

        SharedPreferences.Editor editor = mySharedPreferences.edit();
        str_млс_уст = String.valueOf(long_млс_уст);
        editor.putString(млс_уст_память, str_млс_уст);

        editor.putString(млс_Контр_Зам_память, str_млс_уст);

        editor.putString(млс_уст_start_память, str_млс_уст);

        str_пробег_Контр_уст = "";
        editor.putString(пробег_Контр_память, str_пробег_Контр_уст);

        int_цикл_timer2 = 0;
        str_цикл_timer2_уст = String.valueOf(int_цикл_timer2);
        editor.putString(цикл_timer2_память, str_цикл_timer2_уст);

        int_цикл = 0;              //установка 0 для процесса старт
        str_цикл_уст = String.valueOf(int_цикл);
        editor.putString(цикл_память, str_цикл_уст);

        int_пробег_цикл = 0;              //установка 0 для процесса старт
        str_пробег_цикл = String.valueOf(int_пробег_цикл);
        editor.putString(к_пробег_цикл_память, str_пробег_цикл);

        int_extra_увед = 0;
        str_extra_увед = String.valueOf(int_extra_увед);
        editor.putString(extra_увед_память, str_extra_увед);

        d_плюс_день = 2.6784E9;   // 31 days
        str_месяц_плюс_день_уст = String.valueOf(d_плюс_день);
        editor.putString(месяц_плюс_день_память, str_месяц_плюс_день_уст);


        editor.commit();
    }

    /**
     * Saves an edited ТО mileage. Under "TO=0" it also becomes the start mileage and the control
     * reading is cleared; under "TO>0" it replaces the control reading, and the start mileage
     * stays.
     */
    public void Запись_данных_редактор_ТО_ПРОБЕГ() {

        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(пробег_ТО_память, str_пробег_ТО_уст);
        if (str_флаг_ТО_0.equals("TO=0")) {
            editor.putString(пробег_ТО_statr_память, str_пробег_ТО_уст);

            str_пробег_Контр_уст = "";
            editor.putString(пробег_Контр_память, str_пробег_Контр_уст);

            int_цикл_timer2 = 0;
            str_цикл_timer2_уст = String.valueOf(int_цикл_timer2);
            editor.putString(цикл_timer2_память, str_цикл_timer2_уст);
        } else if (str_флаг_ТО_0.equals("TO>0")) {
            editor.putString(пробег_Контр_память, str_пробег_ТО_уст);
            str_цикл_timer2_уст = String.valueOf(stop_отложить);
            editor.putString(цикл_timer2_память, str_цикл_timer2_уст);
        }

        int_цикл = 0;              //установка 0 для процесса старт
        str_цикл_уст = String.valueOf(int_цикл);
        editor.putString(цикл_память, str_цикл_уст);

        int_пробег_цикл = 0;              //установка 0 для процесса старт
        str_пробег_цикл = String.valueOf(int_пробег_цикл);
        editor.putString(к_пробег_цикл_память, str_пробег_цикл);

        int_extra_увед = 0;
        str_extra_увед = String.valueOf(int_extra_увед);
        editor.putString(extra_увед_память, str_extra_увед);


        d_плюс_день = 2.6784E9;   // 31 days
        str_месяц_плюс_день_уст = String.valueOf(d_плюс_день);
        editor.putString(месяц_плюс_день_память, str_месяц_плюс_день_уст);

        editor.commit();
    }

    /**
     * Returns whole days since the time stored under str_key, with the localized "days" word, or "
     * no data " when the key is missing. Example: 302,400,000 ms ago is 3.5 days, which long
     * division cuts to 3; 7,200,000 ms ago gives 0, raised to 1.
     */
    public String расчет_дней_расходов(String str_расчет, String str_key) {
        String расчет_расходы;
        Date date = new Date();

        if (mySharedPreferences.contains(str_key)) {
            // whole days since the stored time, at least 1
            int int_time = Math.round((date.getTime() - mySharedPreferences.getLong(str_key, 0)) / 86400000L);
            if (int_time < 1) int_time = 1;
            расчет_расходы = "" + int_time;
            расчет_расходы += " " + getResources().getString(R.string.days);
        } else {
            расчет_расходы = " no data ";
        }
        return расчет_расходы;
    }

    /**
     * Full redraw of the panel: re-reads preferences, recomputes mileage, fills every text view
     * and digit image, colors values, and makes sure the service runs. Most positive dialog
     * buttons end here or in AlertDialog_информация, which calls it.
     */
    public void Load_data_info() {
        Чтение_файла();
        try {
            // Any exception from the computation is dropped, and the fields keep their previous
            // values.
            Расчет_пробега();
        } catch (Exception ignored) {

        }
        // Example: lifetime totals 450, 120, absent and 30 give 600; a sum of 0 is shown as " no
        // data ".
        long расходы = 0;
        // Parsing is guarded by contains because an absent key leaves " no data " in these fields,
        // and new Long would throw on it.
        if (mySharedPreferences.contains(start_расходы_fuel_память)) {
            расходы += new Long(start_расходы_fuel).longValue();
        }
        if (mySharedPreferences.contains(start_расходы_service_память)) {
            расходы += new Long(start_расходы_service).longValue();
        }
        if (mySharedPreferences.contains(start_расходы_car_wash_память)) {
            расходы += new Long(start_расходы_car_wash).longValue();
        }
        if (mySharedPreferences.contains(start_расходы_other_память)) {
            расходы += new Long(start_расходы_other).longValue();
        }
        if (расходы != 0) {
            tv_costs_all.setText("" + расходы);
        } else {
            tv_costs_all.setText(" no data ");
        }
        final DateFormat dateFormat1 = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        // The ТО date is shown from long_млс_уст, so a picked date not yet saved in the date
        // editor would also appear here.
        str_дата_уст = "" + dateFormat1.format(long_млс_уст);
        final DateFormat dateFormat2 = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());

        tV_period_fuel.setText(расчет_дней_расходов("", time_расходы_fuel_память));
        tV_period_service.setText(расчет_дней_расходов("", time_расходы_service_память));
        tV_period_car_wash.setText(расчет_дней_расходов("", time_расходы_car_wash_память));
        tV_period_other.setText(расчет_дней_расходов("", time_расходы_other_память));
        // The overall period runs from the first entry after a full reset and is not moved by
        // per-category resets.
        tV_period_ALL.setText(расчет_дней_расходов("", start_time_расходы_ALL_память));

        tv_costs_fuel.setText(расходы_fuel);
        tv_costs_ALL_fuel.setText(start_расходы_fuel);
        tv_date_ALL_fuel.setText(getResources().getString(R.string.Расходы_топливо) + " " + dateFormat2.format(start_time_fuel) + " =  ");

        tv_costs_service.setText(расходы_service);
        tv_costs_ALL_service.setText(start_расходы_service);
        tv_date_ALL_service.setText(getResources().getString(R.string.Расходы_сервис) + " " + dateFormat2.format(start_time_service) + " =  ");

        tv_costs_car_wash.setText(расходы_car_wash);
        tv_costs_ALL_car_wash.setText(start_расходы_car_wash);
        tv_date_ALL_car_wash.setText(getResources().getString(R.string.Расходы_мойка) + " " + dateFormat2.format(start_time_car_wash) + " =  ");

        tv_costs_other.setText(расходы_other);
        tv_costs_ALL_other.setText(start_расходы_other);
        tv_date_ALL_other.setText(getResources().getString(R.string.Расходы_другие) + " " + dateFormat2.format(start_time_other) + " =  ");


        tv_costs.setText(расходы_на_автомобиль);
        tv_history.setText(history);

        // Mileage values appear only when there is both an extrapolated mileage and a stored
        // control reading; otherwise the no-data texts are shown and all digits are set to 0.
        if ((!str_Пройденный_пробег.equals("")) && (!str_пробег_Контр_уст.equals(""))) {
            tv_info.setText(Общая_информация);
            tv_date_to.setText(проходил_ТО + " ");
            tv_data_To.setText(str_дата_уст + " " + с_пробегом + " " + str_пробег_ТО_уст + " " + flag_km_mp_уст);
            tv_probeg_to.setText(Пробег_с_момента_прохождения_ТО + " ");
            tv_data_probeg_To.setText(str_средний_пробег + " " + flag_km_mp_уст);
            tv_current_probeg.setText(Текущий_пробег + " ");
            tv_data_current_probeg.setText(str_Пройденный_пробег + " " + flag_km_mp_уст);
            img_пробег_record();
        } else {
            tv_info.setText(Общая_информация);
            tv_date_to.setText(проходил_ТО + " ");
            tv_data_To.setText(str_дата_уст + " " + с_пробегом + " " + str_пробег_ТО_уст + " " + flag_km_mp_уст);
            tv_probeg_to.setText(Пробег_с_момента_прохождения_ТО + " ");
            tv_data_probeg_To.setText(" no data ");
            tv_current_probeg.setText(Текущий_пробег + " ");
            tv_data_current_probeg.setText(" no data ");
            img_1.setBackgroundResource(R.drawable.cyf_0_50);
            img_2.setBackgroundResource(R.drawable.cyf_0_50);
            img_3.setBackgroundResource(R.drawable.cyf_0_50);
            img_4.setBackgroundResource(R.drawable.cyf_0_50);
            img_5.setBackgroundResource(R.drawable.cyf_0_50);
            img_6.setBackgroundResource(R.drawable.cyf_0_50);
            img_7.setBackgroundResource(R.drawable.cyf_0_50);

        }
        // Coloring must follow the text updates because TextColor reads the current text.
        TextColorALL();
        // Runs on every redraw, so the service is restarted whenever it is found not running.
        СтартСервис();

    }

    /**
     * Gives the " no data " sentinel the first color and any other text the second.
     */
    public void TextColor(TextView tV) {
        if (tV.getText().equals(" no data ")) {
            tV.setTextColor(0xFF8098B2);
        } else {
            tV.setTextColor(0xFF6AFFD8);
        }
    }

    public void TextColorALL() {

        TextColor(tv_data_To);
        TextColor(tv_data_probeg_To);
        TextColor(tv_data_current_probeg);
        TextColor(tv_costs_fuel);
        TextColor(tv_costs_ALL_fuel);
        TextColor(tV_period_fuel);
        TextColor(tv_costs_service);
        TextColor(tv_costs_ALL_service);
        TextColor(tV_period_service);
        TextColor(tv_costs_car_wash);
        TextColor(tv_costs_ALL_car_wash);
        TextColor(tV_period_car_wash);
        TextColor(tv_costs_other);
        TextColor(tv_costs_ALL_other);
        TextColor(tV_period_other);
        TextColor(tv_costs_all);
        TextColor(tV_period_ALL);

    }

    /**
     * Help text for the mileage editor; OK opens the editor. The dialog cannot be cancelled, so OK
     * is the only way out.
     */
    public void AlertDialog_справка_Редактор_пробега(View v) {
        button_редактор_пробега.setVisibility(View.VISIBLE);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.information72);
        ad.setTitle(справка_txt);
        ad.setMessage(справка_Редактор_пробега);
        ad.setCancelable(false);

        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                AlertDialogРедакторПробега();
            }
        });

        ad.show();

    }

    /**
     * Help for the ТО editor with an animated warning line; OK leads to the "123" confirmation.
     */
    public void AlertDialog_справка_Редактор_ТО(View v) {
        button_редактор_ТО.setVisibility(View.VISIBLE);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.information72);
        final TextView textView = new TextView(this);
        ad.setTitle(справка_txt);
        ad.setMessage(справка_Редактор_ТО);
        textView.setText(справка_Редактор_ТО_предупреждение);
        textView.setTextColor(0xFFFF7237);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        ad.setView(textView);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_info_vis);
        textView.startAnimation(animation);
        ad.setCancelable(false);

        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                AlertDialog_вход_в_редактор_ТО_подтверждение();
            }
        });

        ad.show();

    }

    /**
     * Help for entering a ТО; OK continues into the unit choice or straight into the mileage
     * entry.
     */
    public void AlertDialog_справка_Пройти_ТО(View v) {
        button_TO.setVisibility(View.VISIBLE);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.information72);
        ad.setTitle(справка_txt);
        ad.setMessage(справка_Пройти_ТО);

        ad.setCancelable(false);

        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if ((flag_km_mp_уст.equals("km")) || (flag_km_mp_уст.equals("mp"))) {   //нет km или mp значит это первый запуск
                    Пройти_ТО();
                } else {
                    AlertDialog_режим_km_mp();
                }
                dialog.cancel();
            }
        });

        ad.show();

    }

    /**
     * Control reading dialog, opened from the notification extra 1 or after an input error. A
     * valid reading becomes the second extrapolation point, stamped with the current time.
     */
    public void AlertDialogКонтрольныйЗамер(View v) {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.editor72);
        ad.setTitle(Контрольный_замер);
        ad.setMessage(введите_текущий_пробег);
        ad.setCancelable(false);
        final EditText editText = new EditText(getApplicationContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ad.setView(editText);

        ad.setPositiveButton(Ввести, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

                Date date = new Date();
                long mls3 = date.getTime();
                str_млс_Контр_Зам_память = String.valueOf(mls3);

                SharedPreferences.Editor editor = mySharedPreferences.edit();
                // Without a stored ТО time the typed text is ignored, and the previous
                // str_пробег_Контр_уст is parsed instead.
                if (mySharedPreferences.contains(млс_уст_память)) {                //дата внесенная  пройти_ТО() проверяет наличие даты сохранения
                    str_пробег_Контр_уст = String.valueOf(editText.getText());
                }

                try {
                    // An empty field makes new Long throw, and the catch below reopens the dialog;
                    // a value of 1,000,000 or more reopens it here.
                    Long l = new Long(str_пробег_Контр_уст);
                    if ((str_пробег_Контр_уст.equals("")) || (l >= 1000000)) {
                        AlertDialogКонтрольныйЗамер(null);
                    } else {
                        // The reading must exceed the latest ТО mileage. Example: with
                        // int_пробег_TO 50,000, 50,000 is rejected through the error dialog, which
                        // reopens this one, while 50,001 is accepted.
                        if (l > int_пробег_TO) {
                            str_пробег_Контр_уст = String.valueOf(l);
                            editor.putString(пробег_Контр_память, str_пробег_Контр_уст);
                            str_stop_отложить = String.valueOf(stop_отложить);
                            // Writes stop_отложить into цикл_timer2 as part of an accepted
                            // reading.
                            editor.putString(цикл_timer2_память, str_stop_отложить);
                            editor.putString(млс_Контр_Зам_память, str_млс_Контр_Зам_память);

                            str_пробег_цикл = "0";
                            editor.putString(к_пробег_цикл_память, str_пробег_цикл);

                            editor.commit();
                            dialog.cancel();
                            if (info_closed) {
                                AlertDialog_информация(null);
                            } else Load_data_info();
                        } else {
                            AlertDialog_Ошибка_Ввода_Контрольный_Пробег();
                        }
                    }
                } catch (Exception ignored) {
                    AlertDialogКонтрольныйЗамер(null);
                }
            }
        });

        // Postponing adds 1 to the stored цикл_timer2 and changes nothing else. Example: "2"
        // becomes "3". Without a stored ТО time the field value is used instead of the stored one.
        ad.setNegativeButton(Отложить, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                if (mySharedPreferences.contains(млс_уст_память)) {
                    str_цикл_timer2_уст = mySharedPreferences.getString(цикл_timer2_память, "");
                }
                int_цикл_timer2 = new Integer(str_цикл_timer2_уст);
                str_цикл_timer2_уст = String.valueOf(int_цикл_timer2 + 1);
                editor.putString(цикл_timer2_память, str_цикл_timer2_уст);
                editor.commit();
                dialog.cancel();
            }
        });

        ad.show();

    }

    /**
     * Manual mileage correction: like the control reading it sets the second extrapolation point
     * at the current time, but it writes the stop value into цикл_timer2 only when the ТО is older
     * than d_месяц.
     */
    public void AlertDialogРедакторПробега() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.editor72);
        ad.setTitle(Редактор_пробега);
        ad.setMessage(введите_текущий_пробег);
        ad.setCancelable(false);
        final EditText editText = new EditText(getApplicationContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ad.setView(editText);

        ad.setPositiveButton(Ввести, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);


                Date date = new Date();
                long mls3 = date.getTime();
                str_млс_Контр_Зам_память = "" + mls3;

                SharedPreferences.Editor editor = mySharedPreferences.edit();
                d_разница1 = (mls3 - long_млс_уст);
                str_пробег_Контр_уст = String.valueOf(editText.getText());

                try {
                    Long l = new Long(str_пробег_Контр_уст);
                    if ((str_пробег_Контр_уст.equals("")) || (l >= 1000000)) {
                        AlertDialogРедакторПробега();
                    } else if (l > int_пробег_TO) {
                        str_пробег_Контр_уст = String.valueOf(l);
                        editor.putString(пробег_Контр_память, str_пробег_Контр_уст);

                        editor.putString(млс_Контр_Зам_память, str_млс_Контр_Зам_память);
                        str_пробег_цикл = "0";
                        editor.putString(к_пробег_цикл_память, str_пробег_цикл);

                        str_stop_отложить = String.valueOf(stop_отложить);
                        // Example: a ТО taken 40 days ago gives d_разница1 = 3,456,000,000 ms,
                        // above 2,592,000,000, so the stop value is written; at 20 days it is not.
                        if (d_разница1 > d_месяц) {
                            editor.putString(цикл_timer2_память, str_stop_отложить);
                        }

                        editor.commit();
                        dialog.cancel();
                        if (info_closed) {
                            AlertDialog_информация(null);
                        } else Load_data_info();
                    } else
                        AlertDialog_Ошибка_Ввода_Редактор_Пробега();

                } catch (Exception ignored) {
                    AlertDialogРедакторПробега();
                }
            }
        });

        ad.setNegativeButton(Отмена, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });
        ad.show();
    }

    /**
     * Error for a mileage edit at or below the latest ТО mileage; OK returns to the editor.
     */
    public void AlertDialog_Ошибка_Ввода_Редактор_Пробега() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.interdit72);
        ad.setTitle(Ошибка);
        ad.setMessage(не_должен_быть);
        ad.setCancelable(false);
        ad.setPositiveButton("\u041e\u041a", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
                AlertDialogРедакторПробега();

            }
        });
        ad.show();
    }

    /**
     * Error for a picked ТО date after today; it only closes, and onDateSet restores the stored
     * date in the field.
     */
    public void AlertDialog_Ошибка_Ввода_Редактор_ТО_Дата() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.interdit72);
        ad.setTitle(Ошибка);
        ad.setMessage(Дата_прохождения_ТО);
        ad.setCancelable(false);
        ad.setPositiveButton("\u041e\u041a", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });
        ad.show();
    }

    /**
     * Error for a control reading at or below the latest ТО mileage; OK returns to the control
     * dialog.
     */
    public void AlertDialog_Ошибка_Ввода_Контрольный_Пробег() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.interdit72);
        ad.setTitle(Ошибка);
        ad.setMessage(не_должен_быть);
        ad.setCancelable(false);
        ad.setPositiveButton("\u041e\u041a", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
                AlertDialogКонтрольныйЗамер(null);
            }
        });
        ad.show();
    }

    /**
     * Confirms a new ТО mileage. ДА stamps the current time as the ТО time before saving, so the
     * ТО date is the confirmation moment; НЕТ returns to the mileage entry.
     */
    public void AlertDialog1_Подтверждение() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.rul72);
        ad.setTitle(Проверка);
        ad.setMessage(Вы_ввели_пробег + " " + str_пробег_ТО_уст + " " + flag_km_mp_уст);
        ad.setCancelable(false);
        ad.setPositiveButton(ДА, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                Date date = new Date();
                long_млс_уст = date.getTime();

                Запись_данных_пройти_ТО();
                Load_data_info();

                dialog.cancel();
                // Visible runs after the save so the first-run controls appear together with the
                // new data.
                Visible();
            }
        });

        ad.setNegativeButton(НЕТ, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
                AlertDialog_пройти_ТО();
            }
        });

        ad.show();


    }

    /**
     * First step of the full reset; ДА moves on to the typed confirmation, and НЕТ leaves
     * everything unchanged.
     */
    public void AlertDialog_Сброс_данных(View v) {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        button_reset.setVisibility(View.VISIBLE);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.urna72);
        ad.setTitle(Сброс_данных);
        ad.setMessage(AlertDialog_Сброс_данных);


        ad.setPositiveButton(ДА, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

                dialog.cancel();
                AlertDialog_Сброс_подтверждение();
            }
        });
        ad.setNegativeButton(НЕТ, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });
        ad.show();

    }

    /**
     * Second step: only the exact text "123" clears the preferences; any other text reopens this
     * dialog.
     */
    public void AlertDialog_Сброс_подтверждение() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        final EditText editText;
        editText = new EditText(getApplicationContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.urna72);
        ad.setTitle(Введите + " 123");
        ad.setView(editText);
        ad.setCancelable(false);

        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                String s = String.valueOf(editText.getText());
                if (s.equals("123")) {
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    // clear removes every key, including the saved panel state and the autostart
                    // choice.
                    editor.clear();
                    editor.commit();
                    // Emptied by hand because Чтение_файла keeps the unit when its key is missing.
                    flag_km_mp_уст = "";
                    dialog.cancel();

                    // The lifecycle methods are called directly to rebuild the screen; with the
                    // keys gone, onCreate takes the first-run branch, and onResume reloads the
                    // strings.
                    onPause();
                    onStop();
                    onDestroy();
                    onCreate(null);
                    onResume();
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                        if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                                && (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN)) {
                            try {
                                // The menu keeps its inflated state through that rebuild, so the
                                // expense items are hidden here explicitly.
                                menu_fuel.setVisible(false);
                                menu_service.setVisible(false);
                                menu_car_wash.setVisible(false);
                                menu_other.setVisible(false);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } else {
                    AlertDialog_Сброс_подтверждение();

                }
            }
        });
        ad.setNegativeButton(Отмена, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });

        ad.show();
    }

    /**
     * Typed confirmation before editing ТО data: "123" opens РедакторТО, any other text reopens
     * this dialog.
     */
    public void AlertDialog_вход_в_редактор_ТО_подтверждение() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        final EditText editText;
        editText = new EditText(getApplicationContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.preferences_72);
        ad.setTitle(Введите + " 123");
        ad.setView(editText);
        ad.setCancelable(false);

        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                String s = String.valueOf(editText.getText());
                if (s.equals("123")) {
                    РедакторТО();

                } else {
                    AlertDialog_вход_в_редактор_ТО_подтверждение();

                }
            }
        });
        ad.setNegativeButton(Отмена, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });

        ad.show();

    }

    /**
     * Shown when a new ТО mileage is not above the latest one, for example after a change of car:
     * the user can reset all data, edit the ТО, or go back to the entry.
     */
    public void AlertDialog_Ошибка_Ввода_ТО_Смена_Авто() {

        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        final TextView textView = new TextView(this);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.interdit72);
        ad.setTitle(Ошибка);
        ad.setMessage(" " + Введенный_Вами_пробег);
        textView.setText(Ошибка_Ввода_ТО_Смена_Авто);
        ad.setView(textView);
        ad.setCancelable(false);

        ad.setPositiveButton(Сброс_данных, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

                AlertDialog_Сброс_данных(null);
                dialog.cancel();
            }
        });
        ad.setNeutralButton(Редактор_ТО, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

                РедакторТО();
                dialog.cancel();
            }
        });
        ad.setNegativeButton(Отмена, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
                AlertDialog_пройти_ТО();
            }
        });
        ad.show();

    }

    /**
     * Picks the unit once before the first ТО. The choice stays in memory until
     * Запись_данных_пройти_ТО saves it, so cancelling later leaves no stored unit.
     */
    public void AlertDialog_режим_km_mp() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.rul72);
        ad.setTitle(Пройти_ТО);
        ad.setMessage(Выберите_единицу);
        ad.setCancelable(false);

        ad.setPositiveButton("km", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);


                flag_km_mp_уст = "km";                 //  режим km mp
                dialog.cancel();
                Пройти_ТО();

            }
        });
        ad.setNegativeButton("mp", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

                flag_km_mp_уст = "mp";
                dialog.cancel();
                Пройти_ТО();

            }
        });
        ad.show();

    }


    /**
     * ТО mileage entry. Preferences are re-read first so the comparison uses the stored latest ТО
     * mileage and start time.
     */
    public void AlertDialog_пройти_ТО() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        Чтение_файла();
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.rul72);
        ad.setTitle(Пройти_ТО);
        ad.setMessage(последнего_ТО);
        ad.setCancelable(false);
        final EditText editText = new EditText(getApplicationContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ad.setView(editText);

        ad.setPositiveButton(Ввести, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                str_пробег_ТО_уст = String.valueOf(editText.getText());
                try {
                    // An empty field throws here and the catch reopens the dialog; 1,000,000 or
                    // more also reopens it.
                    Long l = new Long(str_пробег_ТО_уст);
                    if ((str_пробег_ТО_уст.equals("")) || (l >= 1000000)) {
                        AlertDialog_пройти_ТО();
                    } else {
                        // Re-parsing through Integer normalizes the text, for example "007500"
                        // becomes "7500" before it is stored and shown.
                        int i = new Integer(str_пробег_ТО_уст);
                        str_пробег_ТО_уст = String.valueOf(i);
                        // With no start time stored this is the first ТО and any value is
                        // accepted; otherwise it must exceed the latest ТО mileage. Example:
                        // latest 50,000, input 49,000 opens the change-of-car dialog.
                        if ((str_млс_start.equals("")) || (i > int_пробег_TO)) {
                            dialog.cancel();
                            AlertDialog1_Подтверждение();
                        } else {
                            AlertDialog_Ошибка_Ввода_ТО_Смена_Авто();
                        }
                    }
                } catch (Exception ignored) {
                    AlertDialog_пройти_ТО();
                }
            }
        });

        ad.setNegativeButton(Отмена, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });
        ad.show();
    }

    /**
     * Confirms an edited ТО mileage; ДА saves it, redraws and shows a short toast, НЕТ reopens the
     * editor.
     */
    public void AlertDialog1_Подтверждение_Редактор_ТО_ПРОБЕГ() {
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.preferences_72);
        ad.setTitle(Проверка);
        ad.setMessage(Вы_ввели_пробег + " " + str_пробег_ТО_уст + " " + flag_km_mp_уст);
        ad.setCancelable(false);

        ad.setPositiveButton(ДА, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                Запись_данных_редактор_ТО_ПРОБЕГ();
                dialog.cancel();
                if (info_closed) {
                    AlertDialog_информация(null);
                } else Load_data_info();
                Toast toast = Toast.makeText(Main_car_manager.this, "Data save", Toast.LENGTH_SHORT);
                toast.show();

            }
        });

        ad.setNegativeButton(НЕТ, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
                AlertDialog_Редактор_ТО_ПРОБЕГ();
            }
        });

        ad.show();

    }

    /**
     * ТО mileage editor prefilled with the stored value. Under "TO=0" any value below 1,000,000 is
     * accepted; under "TO>0" it must exceed the first-ТО mileage, else an error toast appears and
     * the editor reopens.
     */
    public void AlertDialog_Редактор_ТО_ПРОБЕГ() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        Чтение_файла();
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.preferences_72);
        ad.setTitle(Редактор_ТО + " (mileage)");
        ad.setMessage(последнего_ТО);
        ad.setCancelable(false);
        final EditText editText = new EditText(getApplicationContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText(str_пробег_ТО_уст);
        ad.setView(editText);

        ad.setPositiveButton(Ввести, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

                str_пробег_ТО_уст = String.valueOf(editText.getText());
                try {
                    Long l = new Long(str_пробег_ТО_уст);
                    // Normalizes the text through Long, so "0012000" becomes "12000".
                    str_пробег_ТО_уст = String.valueOf(l);

                    if ((str_пробег_ТО_уст.equals("")) || (l >= 1000000)) {
                        AlertDialog_Редактор_ТО_ПРОБЕГ();
                    } else {
                        dialog.cancel();
                        if (str_флаг_ТО_0.equals("TO=0")) {
                            AlertDialog1_Подтверждение_Редактор_ТО_ПРОБЕГ();
                        } else if ((str_флаг_ТО_0.equals("TO>0")) && (l > int_пробег_TO_start)) {
                            AlertDialog1_Подтверждение_Редактор_ТО_ПРОБЕГ();
                        } else {
                            AlertDialog_Редактор_ТО_ПРОБЕГ();
                            Toast toast = Toast.makeText(Main_car_manager.this, "Error", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                } catch (Exception ignored) {
                    AlertDialog_Редактор_ТО_ПРОБЕГ();
                }
            }
        });

        ad.setNegativeButton(Отмена, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });

        ad.show();

    }

    /**
     * Edits the first ТО date. The field takes no keyboard input; tapping it opens the date
     * picker, whose callback updates long_млс_уст and the field.
     */
    public void AlertDialog_Редактор_ТО_ДАТА() {
        if (Build.VERSION.SDK_INT >= 19) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        Чтение_файла();
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());

        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.preferences_72);
        ad.setTitle(Редактор_ТО + " (date)");
        ad.setMessage(дату_прохождения);
        ad.setCancelable(false);

        редактор_дата_ТО = new EditText(getApplicationContext());
        редактор_дата_ТО.setInputType(InputType.TYPE_NULL);
        редактор_дата_ТО.setText("" + dateFormat.format(long_млс_уст));
        ad.setView(редактор_дата_ТО);
        редактор_дата_ТО.setOnClickListener(onClickListener);

        ad.setPositiveButton(Ввести, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

                // Saves the picked date with its control and counter resets, then opens the
                // mileage editor so the ТО mileage can be adjusted together with the date.
                Запись_данных_редактор_ТО_ДАТА();
                dialog.cancel();
                Load_data_info();
                AlertDialog_Редактор_ТО_ПРОБЕГ();
            }
        });

        ad.setNegativeButton(Отмена, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (Build.VERSION.SDK_INT >= 19)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                dialog.cancel();
            }
        });

        ad.show();
    }

    /**
     * Asks for autostart permission: a ticked box stores KEY_AUTOSTART_SERVICE so СтартСервис
     * stops asking, and OK opens the activity that Methods.ScanStartIntent returns, if there is
     * one.
     */
    private void AlertDialog_Autostart() {
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setTitle(getResources().getString(R.string.Notifications));
        ad.setMessage(getResources().getString(R.string.AutostartMessage));
        final CheckBox checkBox = new CheckBox(getApplicationContext());
        checkBox.setText(R.string.not_remind);
        checkBox.setTextColor(0xFFFF7237);
        checkBox.setBackgroundColor(0xFFCACACA);
        ad.setView(checkBox);
        ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (checkBox.isChecked()) {
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putInt(KEY_AUTOSTART_SERVICE, 1);
                    editor.apply();
                }
                Intent intent = Methods.ScanStartIntent(getApplicationContext(), ACTION_MOBILEMANAGER);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        ad.show();
        ad.setCancelable(true);

    }

    /**
     * Non-cancelable permission notice; OK opens this app's details screen in system settings, and
     * onResume checks the permissions again on return.
     */
    private void AlertDialog_Permission() {
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setTitle(R.string.Permissions);
        ad.setMessage(R.string.PermissionsMessage);
        ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                Uri uri = Uri.parse("package:" + getApplicationContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                dialog.cancel();
                startActivity(intent);
            }
        });
        ad.setCancelable(false);
        ad.show();
    }


    /**
     * Purchase prompt; both buttons end with onBackPressed, which closes the info panel if it is
     * open and otherwise leaves the activity.
     */
    public void AlertDialog_By() {

        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(this);
        ad.setIcon(R.mipmap.wrench_icon_72_fuel);
        ad.setTitle(getResources().getString(R.string.app_name));
        ad.setMessage(getResources().getString(R.string.хотите_купить));
        ad.setCancelable(false);
        ad.setPositiveButton(getResources().getString(R.string.купить), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=calbebex.car_manager"));
                startActivity(intent);
                onBackPressed();
            }
        });
        ad.setNegativeButton(getResources().getString(R.string.нет), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
                onBackPressed();
            }
        });
        ad.show();
    }


    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    final int DIALOG_DATE = 0;

    /**
     * Attached to the date EditText; showDialog uses the managed-dialog mechanism, so
     * onCreateDialog builds the picker on the first tap and later taps show the same instance.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            showDialog(DIALOG_DATE);
        }
    };

    /**
     * Turns the picked day into UTC midnight with Date.UTC, whose year argument counts from 1900
     * and whose month is 0-based like the picker's. Dates up to ldate are accepted and shown in
     * long format; a later date shows the error and reloads the stored ТО time into the field.
     */
    DatePickerDialog.OnDateSetListener myCallBack = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myYear = year;
            myMonth = monthOfYear;
            myDay = dayOfMonth;

            long_млс_уст = Date.UTC(myYear - 1900, myMonth, myDay, 0, 0, 0);
            System.out.println("long_млс_уст  = " + long_млс_уст);

            if (long_млс_уст <= ldate) {
                final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
                str_дата_уст = dateFormat.format(long_млс_уст);
                редактор_дата_ТО.setText(str_дата_уст);
            } else {

                AlertDialog_Ошибка_Ввода_Редактор_ТО_Дата();
                // Re-reading preferences replaces the rejected value in long_млс_уст with the
                // saved ТО time.
                Чтение_файла();
                final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
                редактор_дата_ТО.setText(dateFormat.format(long_млс_уст));
            }
        }

    };

    /**
     * Builds the date picker and the ldate bound, both from the moment the dialog is first
     * created; a managed dialog is reused afterwards, so neither is recomputed on later taps.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Date date = new Date();
        // getTimezoneOffset returns UTC minus local time in minutes, so multiplying by −60000 adds
        // the local offset. At UTC+3 the offset is −180, which moves ldate 10800000 ms ahead.
        // ldate is then the local wall clock expressed as UTC, comparable with the UTC midnights
        // onDateSet builds. The picker starts on the local date of date itself, which the
        // formats below read in the local zone.
        ldate = date.getTime() + date.getTimezoneOffset() * -60000;

        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.getDefault());
        myYear = new Integer(sdfYear.format(date));
        SimpleDateFormat sdfDay = new SimpleDateFormat("dd", Locale.getDefault());
        myDay = new Integer(sdfDay.format(date));
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MM", Locale.getDefault());
        // "MM" yields 1 to 12, while DatePickerDialog expects 0 to 11, hence the −1 below.
        myMonth = new Integer(sdfMonth.format(date));

        switch (id) {
            case DIALOG_DATE:
                DatePickerDialog dpd = new DatePickerDialog(this, myCallBack, myYear, myMonth - 1, myDay);
                return dpd;
        }
        return super.onCreateDialog(id);
    }

    /**
     * true while the main layout is shown, false while the info panel is shown. It is persisted
     * under info_closed_память so onResume can restore it.
     */
    boolean info_closed = true;
    /**
     * Preference key for info_closed; it is also removed by the full reset's clear.
     */
    private final String info_closed_память = "aBool";

    /**
     * Toggles the info panel: it opens when the main layout is shown, otherwise the call goes to
     * Exit_info_dialog. The new state is saved under info_closed_память.
     */
    public void AlertDialog_информация(View v) {
        // Two animations run together: the panel and bt_info fade in while the main layout fades
        // out, and each view's visibility is set only when its animation ends.
        if (info_closed) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.getActionBar().hide();
            }
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_info_vis);
            scrollView.startAnimation(animation);
            bt_info.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    scrollView.setVisibility(View.VISIBLE);
                    bt_info.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_layout_invis);
            layout.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Data are refreshed before the flag flips, so the panel opens with current numbers;
            // the saved flag lets onResume restore the open panel.
            Load_data_info();
            info_closed = false;
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putBoolean(info_closed_память, info_closed);
            editor.commit();
        } else {
            Exit_info_dialog(null);
        }
    }

    /**
     * Closes the panel if it is open. info_closed is set to true and saved in both cases.
     */
    public void Exit_info_dialog(View v) {
        // The action bar returns only in portrait, mirroring the hide done when the panel opened.
        if (!info_closed) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.getActionBar().show();
            }
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_info_invis);
            scrollView.startAnimation(animation);
            bt_info.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    scrollView.setVisibility(View.INVISIBLE);
                    bt_info.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_layout_vis);
            layout.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // Saving the closed state even when the panel was already closed keeps the stored flag
        // consistent for onResume.
        info_closed = true;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(info_closed_память, info_closed);
        editor.commit();

    }

    /**
     * Compares the class name of each running service with the given class and returns true at the
     * first match, false when none matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a plain-text share. If a resolved activity whose name contains "null" is found, it is
     * launched directly as a new task; if none is found after scanning the list, the intent is
     * started without a component and the system resolves it.
     */
    public void Share(MenuItem item) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=calbebex.car_manager");
        PackageManager packageManager = getApplicationContext().getPackageManager();
        List<ResolveInfo> activityList = packageManager.queryIntentActivities(share, 0);
        ActivityInfo activityInfo = null;
        for (ResolveInfo app : activityList) {
            Log.i("LOG", "packageManager = " + app);
            if ((app.activityInfo.name.contains("null"))) {
                activityInfo = app.activityInfo;
            }
            if (activityInfo != null) {
                share.addCategory(Intent.CATEGORY_LAUNCHER);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                final ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                share.setComponent(name);
                startActivity(share);
                return;
            }
        }
        Log.i("LOG", "com.facebook");
        startActivity(share);
    }
}
