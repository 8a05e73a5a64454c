/*
 * Shows a screen of 28 spare-part slots, four fixed parts and user1 to user24, and keeps a photo
 * file, a title and a check-mark icon for each. onTouch_button_spares gives each slot an even code
 * from 2 to 56 and an odd index one lower. The even code names the slot's title and icon keys, and
 * Read_data hands the odd index to Stock_data_load on a tap. A long press either starts the
 * camera, writing into a folder under shared Pictures storage, or opens AlertDialog_editor_name,
 * depending on camera_mode. запись stores the mode, the chosen icon and the title in the
 * mySettings_Stock preferences, and onResume reads them back, recolours every slot through
 * Check_file_full and restores titles and icons. The fields back_leaves, open_allowed and
 * flag_save carry a touch's state into the next save, and onResume resets them, so wherever both
 * run, запись comes first.
 */
package calbebex.car_manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Stock extends Activity {

    /**
     * Folder name joined to the shared Pictures directory by New_Директория. Every photo path in
     * this class is directory, then "/", then one of the JPG names below.
     */
    static final String name_directory = "Car_Manager_186542";
    File file_check, directory;
    /**
     * File names for the 28 slot photos: the four fixed parts and user1 to user24. The camera
     * writes to them on a long press, the Check_file_* methods test whether they exist, and the
     * reset dialog deletes them by name.
     */
    static final String name_oil_JPG = "oil.jpg";
    static final String name_oil_filter_JPG = "oil_filter.jpg";
    static final String name_air_filter_JPG = "air_filter.jpg";
    static final String name_cabin_filter_JPG = "cabin_filter.jpg";
    static final String name_user1_JPG = "user1.jpg";
    static final String name_user2_JPG = "user2.jpg";
    static final String name_user3_JPG = "user3.jpg";
    static final String name_user4_JPG = "user4.jpg";
    static final String name_user5_JPG = "user5.jpg";
    static final String name_user6_JPG = "user6.jpg";
    static final String name_user7_JPG = "user7.jpg";
    static final String name_user8_JPG = "user8.jpg";
    static final String name_user9_JPG = "user9.jpg";
    static final String name_user10_JPG = "user10.jpg";
    static final String name_user11_JPG = "user11.jpg";
    static final String name_user12_JPG = "user12.jpg";
    static final String name_user13_JPG = "user13.jpg";
    static final String name_user14_JPG = "user14.jpg";
    static final String name_user15_JPG = "user15.jpg";
    static final String name_user16_JPG = "user16.jpg";
    static final String name_user17_JPG = "user17.jpg";
    static final String name_user18_JPG = "user18.jpg";
    static final String name_user19_JPG = "user19.jpg";
    static final String name_user20_JPG = "user20.jpg";
    static final String name_user21_JPG = "user21.jpg";
    static final String name_user22_JPG = "user22.jpg";
    static final String name_user23_JPG = "user23.jpg";
    static final String name_user24_JPG = "user24.jpg";
    /**
     * Preference keys that hold each slot's shown title. запись writes one of them when flag_save
     * equals that slot's even code. onResume copies it into the button text only when the key is
     * present, so a slot that was never renamed keeps its layout text.
     */
    public static final String name_oil_file = "name_oil_file";
    public static final String name_oil_filter_file = "name_oil_filter_file";
    public static final String name_air_filter_file = "name_air_filter_file";
    public static final String name_cabin_filter_file = "name_cabin_filter_file";
    public static final String name_user1_file = "name_user1_file";
    public static final String name_user2_file = "name_user2_file";
    public static final String name_user3_file = "name_user3_file";
    public static final String name_user4_file = "name_user4_file";
    public static final String name_user5_file = "name_user5_file";
    public static final String name_user6_file = "name_user6_file";
    public static final String name_user7_file = "name_user7_file";
    public static final String name_user8_file = "name_user8_file";
    public static final String name_user9_file = "name_user9_file";
    public static final String name_user10_file = "name_user10_file";
    public static final String name_user11_file = "name_user11_file";
    public static final String name_user12_file = "name_user12_file";
    public static final String name_user13_file = "name_user13_file";
    public static final String name_user14_file = "name_user14_file";
    public static final String name_user15_file = "name_user15_file";
    public static final String name_user16_file = "name_user16_file";
    public static final String name_user17_file = "name_user17_file";
    public static final String name_user18_file = "name_user18_file";
    public static final String name_user19_file = "name_user19_file";
    public static final String name_user20_file = "name_user20_file";
    public static final String name_user21_file = "name_user21_file";
    public static final String name_user22_file = "name_user22_file";
    public static final String name_user23_file = "name_user23_file";
    public static final String name_user24_file = "name_user24_file";

    /**
     * Preference keys passed to Stock_data_load as s2 and read here only by the Check_file_*
     * methods. In text mode a non-empty string under a slot's key colours its button
     * color_exists_txt, and an empty or absent one colours it color_not_exists.
     */
    public static final String air_filter_file = "air_filter_file";
    public static final String oil_file = "oil_file";
    public static final String oil_filter_file = "oil_filter_file";
    public static final String cabin_filter_file = "cabin_filter_file";
    public static final String user1_file = "user1_file";
    public static final String user2_file = "user2_file";
    public static final String user3_file = "user3_file";
    public static final String user4_file = "user4_file";
    public static final String user5_file = "user5_file";
    public static final String user6_file = "user6_file";
    public static final String user7_file = "user7_file";
    public static final String user8_file = "user8_file";
    public static final String user9_file = "user9_file";
    public static final String user10_file = "user10_file";
    public static final String user11_file = "user11_file";
    public static final String user12_file = "user12_file";
    public static final String user13_file = "user13_file";
    public static final String user14_file = "user14_file";
    public static final String user15_file = "user15_file";
    public static final String user16_file = "user16_file";
    public static final String user17_file = "user17_file";
    public static final String user18_file = "user18_file";
    public static final String user19_file = "user19_file";
    public static final String user20_file = "user20_file";
    public static final String user21_file = "user21_file";
    public static final String user22_file = "user22_file";
    public static final String user23_file = "user23_file";
    public static final String user24_file = "user24_file";
    /**
     * onResume shows the help dialog whenever this key is absent. Only the dialog's OK button
     * writes it, and the reset dialog clears it along with every other key, so help appears again
     * after a reset.
     */
    private final String autostart_alertinfo_stock = "autostart_alertinfo_stock"; /** для автоматического запуска справки при первом включении программы*/
    /**
     * The two mode buttons and the 28 slot buttons. A slot button's check mark is the icon picked
     * in the name dialog, and its text colour shows whether the slot has a photo or text in the
     * current mode.
     */
    CheckedTextView button_редактор, button_редактор2, button_масло, button_масл_фильтр,
    button_вoзд_фильтр, button_салон_фильтр, button_user1, button_user2, button_user3,
    button_user4, button_user5, button_user6, button_user7, button_user8, button_user9,
    button_user10, button_user11, button_user12, button_user13, button_user14, button_user15,
    button_user16, button_user17, button_user18, button_user19, button_user20, button_user21,
    button_user22, button_user23, button_user24;
    /**
     * The mySettings_Stock preference file opened in onCreate. It holds the mode under "aBoolean",
     * the titles, icon resource ids under numeric string keys, the text keys and the help flag.
     */
    public SharedPreferences mySharedPreferences;
    /**
     * Set by Масштабирование. BitmapFactory.decodeFile returns null when the file can't be
     * decoded, so the field is null until that method runs and again after a missing photo.
     */
    Bitmap bmp;
    /**
     * edit_name is the title запись stores for the open slot; the name dialog fills it from its
     * field. string_check is scratch space for the text tests in the Check_file_* methods.
     */
    String edit_name, string_check;
    RelativeLayout layout;
    /**
     * file_check and exists are scratch fields shared by Read_data and every Check_file_* method.
     * Each call overwrites them, so their values hold only right after the assignment that sets
     * them.
     */
    boolean exists = false;
    Button button_help, button_remove;
    TextView txtv_spares, textView9;
    ScrollView scrollView_bt;
    long aLong = 0;
    /**
     * back_leaves true means back leaves the activity. open_allowed false blocks Read_data until
     * the next onResume.
     */
    Boolean camera_mode = true, back_leaves = true, open_allowed = true; //camera_mode: true - режим камеры, false - режим текста
    /**
     * flag_save is the slot code запись acts on. An even value from 2 to 56 picks a title key in
     * its switch and also becomes the string key for the icon id. 0, set by onResume, or an odd
     * value matches no title case. flag_ct records which slot Read_data last handled.
     */
    int flag_save = 0, flag_ct = 0;
    /**
     * Icon resource ids in the order the name dialog shows them. Index 0 holds 0 and belongs to
     * the dialog's Null button, and 35 drawables follow, giving 36 entries in all; a_marker
     * indexes this list.
     */
    final ArrayList<Integer> rs = new ArrayList<Integer>();
    /**
     * Index into rs of the icon picked in the name dialog, or -1 when none was picked; запись
     * writes rs.get(a_marker) only when it is not -1. It holds the int default 0 until the dialog
     * first opens.
     */
    int a_marker;
    /**
     * Keys that onResume passes to Marker in slot order, with user24 using the literal "56"
     * instead. Each key used equals its slot's even code, so the id запись saves under
     * ""+flag_save for oil, code 2, is read back through marker_0.
     */
    public static final String marker_0 = "2", marker_1 = "4",marker_2 = "6",marker_3 = "8", marker_4 = "10",
    marker_5 = "12", marker_6 = "14",marker_7 = "16",marker_8 = "18", marker_9 = "20",
    marker_10 = "22", marker_11 = "24",marker_12 = "26",marker_13 = "28",marker_14 = "30",
    marker_15 = "32", marker_16 = "34",marker_17 = "36",marker_18 = "38",marker_19 = "40",
    marker_21 = "42", marker_22 = "44",marker_23 = "46",marker_24 = "48",marker_25 = "50",
    marker_26 = "52", marker_27 = "54", marker_28 = "-56";
    /**
     * requestCodePhoto is the request code passed with the camera intent started on a long press
     * in camera mode.
     */
    final int typeFoto = 1, requestCodePhoto = 1;
    /**
     * Delay in milliseconds after which Timer_touch_vibrate vibrates if the press is still held.
     */
    static final int удерживание_кнопки = 700;
    /**
     * Press flag shared, with opposite meanings, by the slot touch listener and
     * Timer_touch_vibrate. The listener clears it on ACTION_DOWN and runs its delayed animation
     * only while it stays false. Timer_touch_vibrate sets it on ACTION_DOWN and vibrates only
     * while it stays true.
     */
    boolean b = true;
    /**
     * Text colours for slot buttons: color_exists_foto for a slot with a photo in camera mode,
     * color_exists_txt for one with saved text in text mode, and color_not_exists for an empty
     * slot in either mode.
     */
    final int color_exists_txt = 0XFF00B2B2, color_exists_foto = 0XFFFF7237, color_not_exists = 0XFF8098B2;
    int i = 0;

    /**
     * Prepares the window, builds the views, fills rs and loads the saved mode. Button styling,
     * colours, titles and icons are all left to onResume, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //скрываем верхнюю панель телефона//
        // requestWindowFeature must be called before setContentView, which load_view_elements
        // calls next; Android rejects a feature request once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //скрыть титульное меню //

        // Views and listeners are bound before the preferences are opened. This order works
        // because the listeners read mySharedPreferences only when touched, after onCreate has
        // returned.
        load_view_elements();
        // Index 0 is 0 so it pairs with the dialog's Null button. setCheckMarkDrawable with
        // resource 0 removes the check mark, so picking Null and saving clears the slot's icon.
        rs.add(0);
        rs.add(R.drawable.oil_60);
        rs.add(R.drawable.oil_filter_60);
        rs.add(R.drawable.air_filte1_60);
        rs.add(R.drawable.cabin_filter_60);
        rs.add(R.drawable.z_filter_60);
        rs.add(R.drawable.z_filter2_60);
        rs.add(R.drawable.z_filter3_60);
        rs.add(R.drawable.z_dvornick_60);
        rs.add(R.drawable.candle_60);
        rs.add(R.drawable.generator_belt_60);
        rs.add(R.drawable.belt_tensioner_60);
        rs.add(R.drawable.z_remeny_60);
        rs.add(R.drawable.z_nasos_60);
        rs.add(R.drawable.pump_60);
        rs.add(R.drawable.tire_60);
        rs.add(R.drawable.spherical_bearing_60);
        rs.add(R.drawable.tie_rod_60);
        rs.add(R.drawable.rack_stabilizer_60);
        rs.add(R.drawable.shock_60);
        rs.add(R.drawable.z_pruzhina_60);
        rs.add(R.drawable.bearing_60);
        rs.add(R.drawable.z_stupica_60);
        rs.add(R.drawable.brakes_60);
        rs.add(R.drawable.sailent_blok_60);
        rs.add(R.drawable.gas_distribution_belt_60);
        rs.add(R.drawable.exhaust_60);
        rs.add(R.drawable.generator_60);
        rs.add(R.drawable.battery_60);
        rs.add(R.drawable.batarey1_60);
        rs.add(R.drawable.light_60);
        rs.add(R.drawable.z_fara_60);
        rs.add(R.drawable.ignition_60);
        rs.add(R.drawable.z_radiator_60);
        rs.add(R.drawable.z_porsheny_60);
        rs.add(R.drawable.z_dvigately_60);



        // The file is private to this app. The reset dialog clears all of it, not only the keys
        // named in this class.
        mySharedPreferences = getSharedPreferences("mySettings_Stock", Activity.MODE_PRIVATE);
        // The mode saved by запись() comes back, so the catalogue reopens in the mode it was left in.
        camera_mode = mySharedPreferences.getBoolean("aBoolean", camera_mode);

        System.out.println("onCreaet ");
    }

    /**
     * Inflates stocklayout and binds every view and listener. The reset dialog also calls it to
     * bring button texts and check marks back to the layout's defaults. Slot k, counting from 0 at
     * oil, gets even code 2(k+1) and odd index one lower: user1, the fifth slot, gets 10 and 9.
     */
    public void load_view_elements() {

        setContentView(R.layout.stocklayout);
        layout = findViewById(R.id.stocklayout);
        // The swipe listener sits on the root layout so that a long enough vertical drag anywhere
        // on it acts as back.
        onTouch_layout();
        button_редактор = findViewById(R.id.id_button_edit);
        onTouch_button_режим_камера_текст(button_редактор);
        button_редактор2 = findViewById(R.id.id_button_edit_2);
        onTouch_button_режим_камера_текст(button_редактор2);
        button_help = findViewById(R.id.id_button_help);
        button_remove = findViewById(R.id.id_button_remove);
        button_масло = findViewById(R.id.id_button_oil);
        // Oil takes code 2 and index 1, and the codes rise by 2 per slot up to user24 at 56 and
        // 55. The same even code picks the slot in запись, in AlertDialog_editor_name's prefill
        // and in the marker keys. A new slot therefore needs the next pair of codes and a case in
        // each switch.
        onTouch_button_spares(button_масло, 2, name_oil_JPG, oil_file, 1);
        button_масл_фильтр = findViewById(R.id.id_button_oil_filter);
        onTouch_button_spares(button_масл_фильтр,4,name_oil_filter_JPG,oil_filter_file,3);
        button_вoзд_фильтр = findViewById(R.id.id_button_air_filter);
        onTouch_button_spares(button_вoзд_фильтр,6,name_air_filter_JPG,air_filter_file,5);
        button_салон_фильтр = findViewById(R.id.id_button_cabin_filter);
        onTouch_button_spares(button_салон_фильтр,8,name_cabin_filter_JPG,cabin_filter_file,7);
        button_user1 = findViewById(R.id.id_button_user1);
        onTouch_button_spares(button_user1,10,name_user1_JPG,user1_file,9);
        button_user2 = findViewById(R.id.id_button_user2);
        onTouch_button_spares(button_user2,12,name_user2_JPG,user2_file,11);
        button_user3 = findViewById(R.id.id_button_user3);
        onTouch_button_spares(button_user3,14,name_user3_JPG,user3_file,13);
        button_user4 = findViewById(R.id.id_button_user4);
        onTouch_button_spares(button_user4,16,name_user4_JPG,user4_file,15);
        button_user5= findViewById(R.id.id_button_user5);
        onTouch_button_spares(button_user5,18,name_user5_JPG,user5_file,17);
        button_user6 = findViewById(R.id.id_button_user6);
        onTouch_button_spares(button_user6,20,name_user6_JPG,user6_file,19);
        button_user7 = findViewById(R.id.id_button_user7);
        onTouch_button_spares(button_user7,22,name_user7_JPG,user7_file,21);
        button_user8 = findViewById(R.id.id_button_user8);
        onTouch_button_spares(button_user8,24,name_user8_JPG,user8_file,23);
        button_user9 = findViewById(R.id.id_button_user9);
        onTouch_button_spares(button_user9,26,name_user9_JPG,user9_file,25);
        button_user10 = findViewById(R.id.id_button_user10);
        onTouch_button_spares(button_user10,28,name_user10_JPG,user10_file,27);
        button_user11= findViewById(R.id.id_button_user11);
        onTouch_button_spares(button_user11,30,name_user11_JPG,user11_file,29);
        button_user12 = findViewById(R.id.id_button_user12);
        onTouch_button_spares(button_user12,32,name_user12_JPG,user12_file,31);
        button_user13 = findViewById(R.id.id_button_user13);
        onTouch_button_spares(button_user13,34,name_user13_JPG,user13_file,33);
        button_user14 = findViewById(R.id.id_button_user14);
        onTouch_button_spares(button_user14,36,name_user14_JPG,user14_file,35);
        button_user15 = findViewById(R.id.id_button_user15);
        onTouch_button_spares(button_user15,38,name_user15_JPG,user15_file,37);
        button_user16= findViewById(R.id.id_button_user16);
        onTouch_button_spares(button_user16,40,name_user16_JPG,user16_file,39);
        button_user17 = findViewById(R.id.id_button_user17);
        onTouch_button_spares(button_user17,42,name_user17_JPG,user17_file,41);
        button_user18 = findViewById(R.id.id_button_user18);
        onTouch_button_spares(button_user18,44,name_user18_JPG,user18_file,43);
        button_user19 = findViewById(R.id.id_button_user19);
        onTouch_button_spares(button_user19,46,name_user19_JPG,user19_file,45);
        button_user20= findViewById(R.id.id_button_user20);
        onTouch_button_spares(button_user20,48,name_user20_JPG,user20_file,47);
        button_user21 = findViewById(R.id.id_button_user21);
        onTouch_button_spares(button_user21,50,name_user21_JPG,user21_file,49);
        button_user22 = findViewById(R.id.id_button_user22);
        onTouch_button_spares(button_user22,52,name_user22_JPG,user22_file,51);
        button_user23 = findViewById(R.id.id_button_user23);
        onTouch_button_spares(button_user23,54,name_user23_JPG,user23_file,53);
        button_user24= findViewById(R.id.id_button_user24);
        onTouch_button_spares(button_user24,56,name_user24_JPG,user24_file,55);
        scrollView_bt = findViewById(R.id.scrollView_bt);
        txtv_spares = findViewById(R.id.id_textViewMode);
        textView9 = findViewById(R.id.textView9);
    }


    /**
     * Reads the icon resource id saved under key and sets it as bt's check mark. When the key is
     * absent, the button keeps its current mark, and a stored 0 from the Null choice removes it.
     * Any exception, such as a ClassCastException when the key holds a non-int value, is swallowed
     * so that one bad entry can't stop onResume.
     */
    public void Marker(String key, CheckedTextView bt){
        try {
            if (mySharedPreferences.contains(key)) {

                int id = mySharedPreferences.getInt(key, 0);
                bt.setCheckMarkDrawable(id);
            }
            // This log call reads the key again outside the contains check, so it prints 0 for an
            // absent key.
            Log.i("LOG", "mySharedPreferences.getInt(key, 0) = " + mySharedPreferences.getInt(key, 0));
        } catch (Exception ex) { }
    }


//******************************************ГЛАВНАЯ ПРОГРАМА*******************************************************
    @Override

    protected void onResume() {

        // Redraws the whole screen from the preferences. Besides the lifecycle call,
        // onBackPressed, both name dialog buttons and the reset confirmation call it directly to
        // refresh after a change.
        txtv_spares.setText(getResources().getString(R.string.запчасти));

        super.onResume();
        // Rebuilds directory on every resume, so the path is set before Check_file_full and any
        // photo path uses it. The folder is also remade if it has been removed.
        New_Директория();
        // Clears per-touch state: back leaves the screen again, taps may open slots again after a
        // long press, and a later запись with flag_save at 0 matches no title case.
        aLong = 0;
        back_leaves = true;
        open_allowed = true;
        flag_save = 0;
        flag_ct = 0;
       //***дизайн режим/камера***
        if (!camera_mode) {
            button_редактор.setBackgroundResource(R.drawable.bt_edit_of_l);
            button_редактор.setTextColor(0XFF8098B2);
            button_редактор2.setBackgroundResource(R.drawable.bt_edit_on_r);
            button_редактор2.setTextColor(0XFF6AFFD8);
        } else {
            button_редактор2.setBackgroundResource(R.drawable.bt_edit_of_r);
            button_редактор2.setTextColor(0XFF8098B2);
            button_редактор.setBackgroundResource(R.drawable.bt_edit_on_l);
            button_редактор.setTextColor(0XFFE34D28);
        }
        //******************** вызов методов проверки файлов ********************************
        Check_file_full();
        //****** метки ***********************************************************************
        Marker(marker_0,button_масло);
        // Every slot follows the same two steps. Marker restores its icon, then the title key, if
        // present, replaces the button text. A slot with no saved title keeps whatever text it
        // shows, whether from the layout or from before a reset reloaded the views.
        if (mySharedPreferences.contains(name_oil_file)) {
            // The empty default is never reached because contains was checked first; a title saved
            // as an empty string shows an empty button.
            button_масло.setText("" + mySharedPreferences.getString(name_oil_file, ""));
        }
        Marker(marker_1,button_масл_фильтр);
        if (mySharedPreferences.contains(name_oil_filter_file)) {
            button_масл_фильтр.setText("" + mySharedPreferences.getString(name_oil_filter_file, ""));
        }
        Marker(marker_2, button_вoзд_фильтр);
        if (mySharedPreferences.contains(name_air_filter_file)) {
            button_вoзд_фильтр.setText("" + mySharedPreferences.getString(name_air_filter_file, ""));
        }
        Marker(marker_3, button_салон_фильтр);
        if (mySharedPreferences.contains(name_cabin_filter_file)) {
            button_салон_фильтр.setText("" + mySharedPreferences.getString(name_cabin_filter_file, ""));
        }
        Marker(marker_4, button_user1);
        if (mySharedPreferences.contains(name_user1_file)) {
            button_user1.setText("" + mySharedPreferences.getString(name_user1_file, ""));
        }
        Marker(marker_5, button_user2);
        if (mySharedPreferences.contains(name_user2_file)) {
            button_user2.setText("" + mySharedPreferences.getString(name_user2_file, ""));
        }
        Marker(marker_6, button_user3);
        if (mySharedPreferences.contains(name_user3_file)) {
            button_user3.setText("" + mySharedPreferences.getString(name_user3_file, ""));
        }
        Marker(marker_7,button_user4);
        if (mySharedPreferences.contains(name_user4_file)) {
            button_user4.setText("" + mySharedPreferences.getString(name_user4_file, ""));
        }
        Marker(marker_8,button_user5);
        if (mySharedPreferences.contains(name_user5_file)) {
            button_user5.setText("" + mySharedPreferences.getString(name_user5_file, ""));
        }
        Marker(marker_9,button_user6);
        if (mySharedPreferences.contains(name_user6_file)) {
            button_user6.setText("" + mySharedPreferences.getString(name_user6_file, ""));
        }
       Marker(marker_10, button_user7);
        if (mySharedPreferences.contains(name_user7_file)) {
            button_user7.setText("" + mySharedPreferences.getString(name_user7_file, ""));
        }
        Marker(marker_11, button_user8);
        if (mySharedPreferences.contains(name_user8_file)) {
            button_user8.setText("" + mySharedPreferences.getString(name_user8_file, ""));
        }
        Marker(marker_12, button_user9);
        if (mySharedPreferences.contains(name_user9_file)) {
            button_user9.setText("" + mySharedPreferences.getString(name_user9_file, ""));
        }
        Marker(marker_13, button_user10);
        if (mySharedPreferences.contains(name_user10_file)) {
            button_user10.setText("" + mySharedPreferences.getString(name_user10_file, ""));
        }
        Marker(marker_14,button_user11);
        if (mySharedPreferences.contains(name_user11_file)) {
            button_user11.setText("" + mySharedPreferences.getString(name_user11_file, ""));
        }
        Marker(marker_15,button_user12);
        if (mySharedPreferences.contains(name_user12_file)) {
            button_user12.setText("" + mySharedPreferences.getString(name_user12_file, ""));
        }
        Marker(marker_16,button_user13);
        if (mySharedPreferences.contains(name_user13_file)) {
            button_user13.setText("" + mySharedPreferences.getString(name_user13_file, ""));
        }
        Marker(marker_17, button_user14);
        if (mySharedPreferences.contains(name_user14_file)) {
            button_user14.setText("" + mySharedPreferences.getString(name_user14_file, ""));
        }
        Marker(marker_18,button_user15);
        if (mySharedPreferences.contains(name_user15_file)) {
            button_user15.setText("" + mySharedPreferences.getString(name_user15_file, ""));
        }
        Marker(marker_19,button_user16);
        if (mySharedPreferences.contains(name_user16_file)) {
            button_user16.setText("" + mySharedPreferences.getString(name_user16_file, ""));
        }
        Marker(marker_21,button_user17);
        if (mySharedPreferences.contains(name_user17_file)) {
            button_user17.setText("" + mySharedPreferences.getString(name_user17_file, ""));
        }
        Marker(marker_22,button_user18);
        if (mySharedPreferences.contains(name_user18_file)) {
            button_user18.setText("" + mySharedPreferences.getString(name_user18_file, ""));
        }
        Marker(marker_23,button_user19);
        if (mySharedPreferences.contains(name_user19_file)) {
            button_user19.setText("" + mySharedPreferences.getString(name_user19_file, ""));
        }
       Marker(marker_24, button_user20);
        if (mySharedPreferences.contains(name_user20_file)) {
            button_user20.setText("" + mySharedPreferences.getString(name_user20_file, ""));
        }
        Marker(marker_25,button_user21);
        if (mySharedPreferences.contains(name_user21_file)) {
            button_user21.setText("" + mySharedPreferences.getString(name_user21_file, ""));
        }
        Marker(marker_26,button_user22);
        if (mySharedPreferences.contains(name_user22_file)) {
            button_user22.setText("" + mySharedPreferences.getString(name_user22_file, ""));
        }
        Marker(marker_27,button_user23);
        if (mySharedPreferences.contains(name_user23_file)) {
            button_user23.setText("" + mySharedPreferences.getString(name_user23_file, ""));
        }
        // user24 passes the literal "56", which equals its even code in the same way the marker_*
        // constants do for the other slots.
        Marker("56",button_user24);
        if (mySharedPreferences.contains(name_user24_file)) {
            button_user24.setText("" + mySharedPreferences.getString(name_user24_file, ""));
        }
        //*******************автоматический запуск справки при первом включении программе***********************
        if (!mySharedPreferences.contains(autostart_alertinfo_stock)) {
            AlertDialog_справка_Отдел_Запчастей(null);
        }
        System.out.println("OnResume ");
    } //*****************************END_ONRESUME********************************


    @Override
    public void onBackPressed() {
        // back_leaves true means no slot is open, so back leaves the activity. Otherwise back saves
        // and refreshes this screen instead. The second check still sees true after
        // super.onBackPressed, so only one branch runs.
        if(back_leaves){
            super.onBackPressed();

        }
        if(!back_leaves){
            // запись runs before onResume because onResume sets flag_save to 0, and запись needs
            // the current value to pick the slot's keys.
            запись();
            onResume();
        }
    }


    @Override
    protected void onPause() {
        // Saving on pause stores the mode and any pending title or icon when the user leaves.
        // запись uses whatever flag_save and a_marker hold at that moment, and edit_name is
        // already filled when the name dialog is open.
        запись();
        super.onPause();
    }
//****************************** ЗАПИСЬ НАСТРОЕК ****************************************
    public void запись(){

        // Writes the mode, then the icon, then the title for flag_save, committing after each
        // step. Example: choosing icon 4 and title X for the oil filter leaves flag_save 4 and
        // a_marker 4. Key "4" then gets rs.get(4), and name_oil_filter_file gets X.
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        //***************Запись всех настроек в поток памяти*********
        editor.putBoolean("aBoolean", camera_mode);
        // A value of -1 means no icon was picked, so the stored icon stays. Otherwise the key is
        // flag_save as a string. For flag 0 or an odd code, that key is not one of those Marker
        // reads in onResume.
        if(a_marker != -1)
            editor.putInt(""+flag_save, rs.get(a_marker));
        System.out.println("flag_save = "+ flag_save);
        // commit writes to storage before returning, so the mode and icon are stored before the
        // title switch runs.
        editor.commit();
        //**************Запись всех настроек вместе с названием в поток памяти**********************
        switch (flag_save) {
            case 2:
                editor.putString(name_oil_file, edit_name);
                editor.commit();
                break;
            case 4:
                editor.putString(name_oil_filter_file,edit_name);
                editor.commit();
                break;
            case 6:
                editor.putString(name_air_filter_file,edit_name);
                editor.commit();
                break;
            case 8:
                editor.putString(name_cabin_filter_file,edit_name);
                editor.commit();
                break;
            case 10:
                editor.putString(name_user1_file,edit_name);
                editor.commit();
                break;
            case 12:
                editor.putString(name_user2_file,edit_name);
                editor.commit();
                break;
            case 14:
                editor.putString(name_user3_file,edit_name);
                editor.commit();
                break;
            case 16:
                editor.putString(name_user4_file,edit_name);
                editor.commit();
                break;
            case 18:
                editor.putString(name_user5_file,edit_name);
                editor.commit();
                break;
            case 20:
                editor.putString(name_user6_file,edit_name);
                editor.commit();
                break;
            case 22:
                editor.putString(name_user7_file,edit_name);
                editor.commit();
                break;
            case 24:
                editor.putString(name_user8_file,edit_name);
                editor.commit();
                break;
            case 26:
                editor.putString(name_user9_file,edit_name);
                editor.commit();
                break;
            case 28:
                editor.putString(name_user10_file,edit_name);
                editor.commit();
                break;
            case 30:
                editor.putString(name_user11_file,edit_name);
                editor.commit();
                break;
            case 32:
                editor.putString(name_user12_file,edit_name);
                editor.commit();
                break;
            case 34:
                editor.putString(name_user13_file,edit_name);
                editor.commit();
                break;
            case 36:
                editor.putString(name_user14_file,edit_name);
                editor.commit();
                break;
            case 38:
                editor.putString(name_user15_file,edit_name);
                editor.commit();
                break;
            case 40:
                editor.putString(name_user16_file,edit_name);
                editor.commit();
                break;
            case 42:
                editor.putString(name_user17_file,edit_name);
                editor.commit();
                break;
            case 44:
                editor.putString(name_user18_file,edit_name);
                editor.commit();
                break;
            case 46:
                editor.putString(name_user19_file,edit_name);
                editor.commit();
                break;
            case 48:
                editor.putString(name_user20_file,edit_name);
                editor.commit();
                break;
            case 50:
                editor.putString(name_user21_file,edit_name);
                editor.commit();
                break;
            case 52:
                editor.putString(name_user22_file,edit_name);
                editor.commit();
                break;
            case 54:
                editor.putString(name_user23_file,edit_name);
                editor.commit();
                break;
            case 56:
                editor.putString(name_user24_file,edit_name);
                editor.commit();
                break;
            default:break;
        }
    }


//*******************************ОБРАБОТЧИКИ НАЖАТИЙ**********************************
                            // РЕЖИМ   //

    public void onTouch_button_режим_камера_текст(final CheckedTextView cht) {
        // The mode changes on ACTION_DOWN, before the finger lifts. Returning false lets the
        // view's own touch handling run for the rest of the gesture.
        cht.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (cht.getId() == R.id.id_button_edit) {
                        button_редактор2.setBackgroundResource(R.drawable.bt_edit_of_r);
                        button_редактор2.setTextColor(0XFF8098B2);
                        button_редактор.setBackgroundResource(R.drawable.bt_edit_on_l);
                        button_редактор.setTextColor(0XFFE34D28);
                        camera_mode = true;
                    }
                    if (cht.getId() == R.id.id_button_edit_2) {
                        button_редактор.setBackgroundResource(R.drawable.bt_edit_of_l);
                        button_редактор.setTextColor(0XFF8098B2);
                        button_редактор2.setBackgroundResource(R.drawable.bt_edit_on_r);
                        button_редактор2.setTextColor(0XFF6AFFD8);
                        camera_mode = false;
                    }
                    // Recolours every slot for the new mode at once. The mode reaches the
                    // preferences only at the next запись.
                    Check_file_full();
                }
                return false;
            }
        });
    }

     /**
      * Deletes a file, or a directory after first deleting its children depth first, since
      * File.delete does not remove a non-empty directory. Example: folder A holding B/c.jpg loses
      * c.jpg first, then B, then A.
      */
     public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
         System.out.println( " directory = " + fileOrDirectory);
    }


    /**
     * Sets directory to the named folder under shared Pictures storage, or under the external
     * storage root on SDK below 8. The folder and any missing parents are created when it does not
     * yet exist.
     */
    public void New_Директория() {
        if (Build.VERSION.SDK_INT >= 8) { /** если SDK версия больше или равно 8 то работаем по новому пути>= 8 */
            directory = new File(
                    Environment
                            .getExternalStoragePublicDirectory(//хранилище объектов //
                                    Environment.DIRECTORY_PICTURES), name_directory // создаем новый путь до папки//
            );
        } else {
             directory = new File(Environment.getExternalStorageDirectory(), name_directory);
        }
        if (!directory.exists())
            directory.mkdirs();
    }

//******Вызвать Диалоговое окно изменения названия *********************
public void AlertDialog_editor_name(){
    // Locks rotation while the dialog is open, because a rotation recreates the activity by
    // default. Both dialog buttons release it to FULL_USER. The KitKat guard also covers the API
    // level that SCREEN_ORIENTATION_LOCKED needs.
    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
    // -1 means no icon has been chosen yet, so confirming without tapping an icon leaves the saved
    // icon as it was.
    a_marker = -1;
    // onResume clears flag_save, so a pause and resume while the dialog is open would leave
    // Ввести without its slot; the dialog keeps its own copy.
    final int flag = flag_save;
    AlertDialog.Builder ad = new AlertDialog.Builder(this);
    ad.setIcon(R.mipmap.editor72);
    ad.setTitle("Editor name and marker");
    String название_запчасти = getResources().getString(R.string.название_запчасти);
    ad.setMessage(название_запчасти);
    ad.setCancelable(false);
    // исходя из разрешения экрана устройства масштабируем изображение
    BitmapDrawable bitmap = (BitmapDrawable) getResources().getDrawable(R.drawable.oil_60);
    final int w, h;
    w = bitmap.getMinimumWidth();
    h = bitmap.getMinimumHeight();

    LinearLayout Layout1 = new LinearLayout(this);
    Layout1.setOrientation(LinearLayout.VERTICAL);
    LinearLayout Layout2 = new LinearLayout(this);
    Layout2.setOrientation(LinearLayout.HORIZONTAL);
    // The row height is 1.5 times the icon width, which leaves room around square icons. For an
    // icon 90 pixels wide, the row is 135 pixels high.
    Layout2.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int)Math.round(new Float(w).floatValue() * 1.5)// то что мты тут делаем, так это подгоняем высту экрана под высоту наших кнопок
    ));
    Layout2.setBackgroundColor(Color.WHITE);
    HorizontalScrollView scrollView = new HorizontalScrollView(this);
    final EditText editText1 = new EditText(getApplicationContext());
    editText1.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    ));
    //***********************************************************************************************

    final ArrayList<Button> b = new ArrayList<Button>();

    // One button per rs entry, in rs order, so each button's position equals the rs index that
    // a_marker stores when it is picked.
    for (int i = 0; i < rs.size(); i++) {
        Button bt = new Button(this);
        b.add(i, bt);
        b.get(i).setLayoutParams(new FrameLayout.LayoutParams(w,h));
        if(i>0){
            b.get(i).setBackgroundResource(rs.get(i));
        } else {
            b.get(0).setText("Null");
            b.get(0).setTextSize(15);
            b.get(0).setTextColor(0XFFFF7237);
            b.get(0).setBackgroundResource(R.drawable.bt_null);
        }
        // finalI copies the loop index because the anonymous listener can capture only an
        // effectively final local.
        final int finalI = i;
        // Picking an icon plays the on animation and disables that button, so the same icon can't
        // be picked twice in a row. The previous choice is animated off and enabled again.
        // Example: tapping icon 3 then icon 7 leaves a_marker at 7, button 3 clickable and button
        // 7 disabled.
        b.get(i).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_alret_bt_on);
                b.get(finalI).startAnimation(animation);
                b.get(finalI).setClickable(false);
                if (a_marker != -1) {
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alret_bt_of);
                    b.get(a_marker).startAnimation(animation);
                    b.get(a_marker).setClickable(true);
                }
                a_marker = finalI;

            }
        });
        Layout2.addView(b.get(i));
    }
    scrollView.addView(Layout2);
    Layout1.addView(editText1);
    Layout1.addView(scrollView);
    ad.setView(Layout1);
    // Prefills the field with the slot's current button text, chosen by the same even codes as
    // запись. Confirming without typing therefore keeps the title.
    switch (flag_save) {
        case 2:
            String text2 = String.valueOf(button_масло.getText());
            editText1.setText("" + text2);
            break;
        case 4:
            String text4 = String.valueOf(button_масл_фильтр.getText());
            editText1.setText("" + text4);
            break;
        case 6:
            String text6 = String.valueOf(button_вoзд_фильтр.getText());
            editText1.setText("" + text6);
            break;
        case 8:
            String text8 = String.valueOf(button_салон_фильтр.getText());
            editText1.setText("" + text8);
            break;
        case 10:
            String text10 = String.valueOf(button_user1.getText());
            editText1.setText("" + text10);
            break;
        case 12:
            String text12 = String.valueOf(button_user2.getText());
            editText1.setText("" + text12);
            break;
        case 14:
            String text14 = String.valueOf(button_user3.getText());
            editText1.setText("" + text14);
            break;
        case 16:
            String text16 = String.valueOf(button_user4.getText());
            editText1.setText("" + text16);
            break;
        case 18:
            String text18 = String.valueOf(button_user5.getText());
            editText1.setText("" + text18);
            break;
        case 20:
            String text20 = String.valueOf(button_user6.getText());
            editText1.setText("" + text20);
            break;
        case 22:
            String text22 = String.valueOf(button_user7.getText());
            editText1.setText("" + text22);
            break;
        case 24:
            String text24 = String.valueOf(button_user8.getText());
            editText1.setText("" + text24);
            break;
        case 26:
            String text26 = String.valueOf(button_user9.getText());
            editText1.setText("" + text26);
            break;
        case 28:
            String text28 = String.valueOf(button_user10.getText());
            editText1.setText("" + text28);
            break;
        case 30:
            String text30 = String.valueOf(button_user11.getText());
            editText1.setText("" + text30);
            break;
        case 32:
            String text32 = String.valueOf(button_user12.getText());
            editText1.setText("" + text32);
            break;
        case 34:
            String text34 = String.valueOf(button_user13.getText());
            editText1.setText("" + text34);
            break;
        case 36:
            String text36 = String.valueOf(button_user14.getText());
            editText1.setText("" + text36);
            break;
        case 38:
            String text38 = String.valueOf(button_user15.getText());
            editText1.setText("" + text38);
            break;
        case 40:
            String text40 = String.valueOf(button_user16.getText());
            editText1.setText("" + text40);
            break;
        case 42:
            String text42 = String.valueOf(button_user17.getText());
            editText1.setText("" + text42);
            break;
        case 44:
            String text44 = String.valueOf(button_user18.getText());
            editText1.setText("" + text44);
            break;
        case 46:
            String text46 = String.valueOf(button_user19.getText());
            editText1.setText("" + text46);
            break;
        case 48:
            String text48 = String.valueOf(button_user20.getText());
            editText1.setText("" + text48);
            break;
        case 50:
            String text50 = String.valueOf(button_user21.getText());
            editText1.setText("" + text50);
            break;
        case 52:
            String text52 = String.valueOf(button_user22.getText());
            editText1.setText("" + text52);
            break;
        case 54:
            String text54 = String.valueOf(button_user23.getText());
            editText1.setText("" + text54);
            break;
        case 56:
            String text56 = String.valueOf(button_user24.getText());
            editText1.setText("" + text56);
            break;
        default:break;
    }
    // A pause while the dialog is open runs запись(), which then keeps the shown title instead
    // of writing the last edit's name under this slot.
    edit_name = "" + editText1.getText();

    String Ввести = getResources().getString(R.string.Ввести);
    // Reads the final text, restores the slot code from the dialog's copy, saves, then redraws.
    // onResume also sets open_allowed back to true, so taps open slots again.
    ad.setPositiveButton(Ввести, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int arg1) {
            edit_name = ""+editText1.getText(); //передаем переменной введенный текст
            flag_save = flag;
            запись();
            onResume();
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            }
        }
    });
    String Отмена = getResources().getString(R.string.Отмена);
    // Cancel saves nothing, but onResume still runs to set open_allowed back to true and flag_save
    // back to 0 after the long press.
    ad.setNegativeButton(Отмена, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int arg1) {
            dialog.cancel();
            onResume();
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            }
        }
    });
    ad.show();
}
 //******************** сохранение фото по имени в путь directory/name_file**
    private Uri generateFileUri(String name_file) {
        // The path is built from directory, so New_Директория must have run first.
        File file = new File(directory.getPath() + "/" + name_file);
        System.out.println("file = "+ file);
        // Uri.fromFile gives a file Uri for this path, which the camera intent receives as
        // EXTRA_OUTPUT.
        return Uri.fromFile(file);
    }

//******************** читаем файл из памяти, передаем данные и запускаем Класс Stock_data_load***********
    public void Read_data(String name_file, String key_TXT_Uri, CheckedTextView button, int flag) {
        // Handles a tap on a slot. It builds the Stock_data_load intent with the photo name, the
        // text key, the odd index, the current title and whether the photo exists. Then it opens
        // the intent or reports no data, depending on the mode. flag here is the odd index, one
        // below the slot's even code.
        aLong = 0; //**********************сброс последнего нажатия***********************************
        // open_allowed is false from a long press until the next onResume. This keeps the ACTION_UP
        // that ends a long press from also opening the data screen on top of the camera or the
        // name dialog.
        if (open_allowed) {
            // directory is a File, so the concatenation uses its path. The check runs in both
            // modes, and its result is passed on as exists.
            file_check = new File(directory + "/" + name_file); //поиск по конкретному пути файла (директория + Название файла)
            exists = file_check.exists(); //если файл существует то в переменную записывается тру
            Intent intent = new Intent(this, Stock_data_load.class);
            intent.putExtra("s1", name_file);
            intent.putExtra("s2", key_TXT_Uri);
            intent.putExtra("index", flag); //передаем порядковый номер
            intent.putExtra("bt", button.getText()); //передаем переменную с заголовком текст
            intent.putExtra("exists", exists);
            System.out.println("exists = " + exists);
            //****************** в режиме камеры при существующем файле открываем его //
            if (camera_mode == true && exists == true) {
                flag_ct = flag;
                startActivity(intent);//*********ВЫЗОВ АКТИВИТИ С ИЗОБРАЖЕНИЕМ И Настройками***********************************
                System.out.println("flag_ct 1 = " + flag_ct);
            }
            // In text mode with a photo, flag_ct gets the slot's even code: oil's index 1 gives 2.
            // This test runs before the branch below clears back_leaves. It sees true unless an
            // earlier tap since the last onResume has already cleared it.
            if (camera_mode == false && back_leaves == true && exists == true) {
                flag_ct = flag + 1;
                System.out.println("flag_ct 2 = " + flag_ct);
            }

            // In camera mode back_leaves is cleared so that a back press saves and refreshes
            // instead of leaving. When there is no photo, nothing is opened and it is set back to
            // true at once.
            if (camera_mode == true) {//режим камеры
                back_leaves = false;// теперь разрешается делать шаг назад
                if (exists == false) { // если проверенный файл не существует
                    // Refreshes the fixed slots' colours before the no-data message is shown.
                    VIS_INVIS_for_seekbar();
                    Toast.makeText(this, "No data", Toast.LENGTH_SHORT).show(); //Вывожу сообщение о том, что данных нет
                    back_leaves = true;
                }
            } else { //режим текста
                // Text mode opens the data screen whether or not a photo exists. flag_save gets
                // the odd index, which matches no title case in запись.
                startActivity(intent);//запуск активити
                back_leaves = false;
                flag_save = flag;
            }
        }
    }
/////

public void Масштабирование(String name_file){

    // Decodes the slot photo into bmp, scaled down toward the screen size, in two passes. The
    // first pass, with inJustDecodeBounds, reads only the photo's dimensions, and the second
    // decodes the pixels with the computed sample size.
    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
    bmOptions.inJustDecodeBounds = true;
    int targetW;
    int targetH;
    Display display = getWindowManager().getDefaultDisplay(); /**получаем высоту и ширину экрана */
    targetW = display.getWidth();
    targetH = display.getHeight();
    System.out.println("targetW " + targetW);
    System.out.println("targetH " + targetH);
    // Swaps the sides so targetW is the longer one. A 1080x1920 portrait screen is treated as
    // 1920x1080, the same orientation as a landscape photo.
    if (targetW < targetH) {
        int W = targetH;
        int H = targetW;
        targetW = W;
        targetH = H;
        System.out.println("targetW if " + targetW);
        System.out.println("targetH if " + targetH);
    }

    /**The Bitmap Options object fetches information about an image before loading it into memory*/
    BitmapFactory.decodeFile(directory + "/" + name_file, bmOptions); /**фабрика создания объекта, которой присваеваем bmOptions За 2 параметра отвечающие за путь туда и название файла */
    int photoW = bmOptions.outWidth; /**Размер изображения загрухой в хранилищие*/
    int photoH = bmOptions.outHeight;
    System.out.println("photoW " + photoW);
    System.out.println("photoH " + photoH);

    // Both divisions are integer, so each axis is rounded down before min picks the smaller.
    // Example: a 4000x3000 photo on 1920x1080 gives min(2, 2) = 2, and a 1600x1200 photo gives
    // min(0, 1) = 0. The round and string steps that follow leave the integer unchanged.
    double scale = ( Math.min(photoW / targetW, photoH / targetH));  /**определяем масштаб image*/
    String photoxt;
    photoxt = ""+Math.round(scale);
    int scaleFactor = new Integer(photoxt);
    System.out.println("scaleFactor = " + scaleFactor);

    bmOptions.inJustDecodeBounds = false;

    // BitmapFactory treats a sample size of 1 or less as 1 and rounds other values down to a power
    // of two. A scale of 0 therefore decodes at full size, and a scale of 3 decodes at half size.
    bmOptions.inSampleSize = scaleFactor; /**количество изображения/сэмплы - на сколько завужаем изображение*/
    bmOptions.inPurgeable = true;

    // decodeFile returns null when the file is missing or can't be decoded, which leaves bmp null.
    bmp = BitmapFactory.decodeFile(directory + "/" + name_file, bmOptions); /**расшется по заданым параметрам директории и масштабу */

}

    /**
     * Wires one slot button. bt is the button, flag its even code, s1 its photo file name, s2 its
     * text key and index the odd code passed to Read_data. A long press starts the camera or the
     * name dialog, and a tap reaches Read_data on ACTION_UP.
     */
    public void onTouch_button_spares(final CheckedTextView bt, final int flag,final String s1,final String s2,final int index) {
        bt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(100);
                if (camera_mode) {
                    open_allowed = false;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//интаент по захвату
                    // The camera app writes directly to directory/s1. When this activity resumes,
                    // Check_file_full colours the slot from the new file.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, generateFileUri(s1)); // путь к файлу фото в нашей директории
                    startActivityForResult(intent, requestCodePhoto);//запуск активити
                } else {
                    open_allowed = false;
                    // The even code is set before the dialog opens, so the dialog can prefill the
                    // title and keep its own copy of the code.
                    flag_save = flag;
                    AlertDialog_editor_name();
                }
                // Returning false does not mark the long press as consumed. The touch listener
                // below still receives ACTION_UP, and Read_data then skips it because open_allowed
                // is false.
                return false;
            }
        });
        bt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN starts a 200 ms delay before the press animation. A cancelled
                // gesture sets b back to true, which skips the animation. ACTION_UP leaves b
                // false, so a short tap still animates once the delay ends.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    b = false;
                    bt.postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            if(!b) {
                                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_stock_click);
                                bt.startAnimation(animation);
                            }
                        }
                    },200);
                }//загрузка объекта с анимацией//
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Read_data(s1, s2, bt, index);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {//жест отменён - анимацию не запускаем
                    b = true;
                }
                // Returning false lets the button's own touch handling run, and that handling is
                // what detects the long press for the listener above.
                return false;
            }
        });
    }

    /////* ********************* Возврат к родительскому активити ******************//////
    public void onTouch_layout() {
        // Treats a vertical drag as back. Y_start is set on ACTION_DOWN, YY becomes the absolute
        // distance to the latest move point, and on ACTION_UP a distance above the threshold calls
        // onBackPressed.
        layout.setOnTouchListener(new View.OnTouchListener() {
            float Y_start, Y_end,XX,YY,X_start,X_end;
            // The threshold is in pixels, not density-independent units, so the drag length needed
            // depends on the screen's density.
            final static float Y_slider = 150f;// порог смещения пальца
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    Y_start = event.getY(); //получаем координату начала прикосновения//
                }
                if(event.getAction() == MotionEvent.ACTION_MOVE){ // для более отзывчивого поведения кнопки завязываем это на MotionEvent.ACTION_MOVE
                    Y_end = event.getY();
                    // Example: down at y=500 and last move at y=320 gives YY = 180, which is above
                    // 150, so lifting the finger triggers back. A drag of 100 pixels does not.
                    YY = Y_start - Y_end;
                    if(YY<0){
                        YY=-YY;
                    }
                    System.out.println("YY = " + YY);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(YY>Y_slider){// если смещение по Y больше Y_slider - шаг назад
                        // This goes through onBackPressed, so while a slot is open a swipe saves
                        // and redraws instead of leaving.
                        onBackPressed();
                    }
                }
                // Returning true on ACTION_DOWN keeps the MOVE and UP events of the gesture coming
                // to this listener. Returning false would stop the layout from receiving the rest
                // of the gesture.
                return true; // тут надо ставить true иначе сбоит<<<<<<<<<<
            }
        });

    }

    /**
     * Colours the four fixed slots for the current mode. In camera mode a slot's colour depends on
     * whether its photo file exists; in text mode it depends on whether its text key holds a
     * non-empty string. The mode is tested once per block, and the colour for each button is
     * chosen in the order oil, oil filter, cabin filter, air filter.
     */
    public void Check_file_oil_oilFilter_cabinFilter_airFilter(){
        //*** БЛОК РЕЖИМ CAMERA ***
        if (camera_mode == true) { // проверяем, какой режим выбран
            //********* масло проверка *********
            file_check = new File(directory + "/" + name_oil_JPG);
            exists = file_check.exists();
            if (exists == true) { //если файл существует т.е. tru
                button_масло.setTextColor(color_exists_foto);
            } else {
                button_масло.setTextColor(color_not_exists);
            }
            //********* масл фильтр проверка *********
            file_check = new File(directory + "/" + name_oil_filter_JPG);
            exists = file_check.exists();
            if (exists == true) { //если файл существует т.е. tru
                button_масл_фильтр.setTextColor(color_exists_foto);
            } else {
                button_масл_фильтр.setTextColor(color_not_exists);
            }
            //********* салоный фильтр проверка *********
            file_check = new File(directory + "/" + name_cabin_filter_JPG);
            exists = file_check.exists();
            if (exists == true) { // если файл существует т.е. tru
                button_салон_фильтр.setTextColor(color_exists_foto);
            } else {
                button_салон_фильтр.setTextColor(color_not_exists);
            }
            //********* воздушный фильтр проверка *********
            file_check = new File(directory + "/" + name_air_filter_JPG);
            exists = file_check.exists();
            if (exists == true) { // если файл существует т.е. tru
                button_вoзд_фильтр.setTextColor(color_exists_foto);
            } else {
                button_вoзд_фильтр.setTextColor(color_not_exists);
            }
        }
        // *** БЛОК РЕЖИМ EDITOR ***
        if (camera_mode == false) {
            //********* масло проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(oil_file, "")); // проверям что там-нет
            // getString returns the "" default for an absent key, so missing text and empty text
            // both give color_not_exists.
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_масло.setTextColor(color_exists_txt);
            } else {
                button_масло.setTextColor(color_not_exists);
            }
            //********* масл фильтр проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(oil_filter_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_масл_фильтр.setTextColor(color_exists_txt);
            } else {
                button_масл_фильтр.setTextColor(color_not_exists);
            }
            //********* салоный фильтр проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(cabin_filter_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_салон_фильтр.setTextColor(color_exists_txt);
            } else {
                button_салон_фильтр.setTextColor(color_not_exists);
            }
            //********* воздушный фильтр проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(air_filter_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_вoзд_фильтр.setTextColor(color_exists_txt);
            } else {
                button_вoзд_фильтр.setTextColor(color_not_exists);
            }
        }
    }

    /**
     * Applies the same two-mode colouring to user1 to user4, using their photo names in camera
     * mode and their text keys in text mode.
     */
    public void Check_file_user1_2_3_4(){

        if (camera_mode == true) { // проверяем, какой режим выбран
            //**********user1 проверка **********
            file_check = new File(directory + "/" + name_user1_JPG);
            exists = file_check.exists();
            if (exists == true) { //если файл существует т.е. tru
                button_user1.setTextColor(color_exists_foto);
            } else {
                button_user1.setTextColor(color_not_exists);
            }
            //********* user2 проверка *********
            file_check = new File(directory + "/" + name_user2_JPG);
            exists = file_check.exists();
            if (exists == true) { //если файл существует т.е. tru
                button_user2.setTextColor(color_exists_foto);
            } else {
                button_user2.setTextColor(color_not_exists);
            }
            //********* user3 проверка *********
            file_check = new File(directory + "/" + name_user3_JPG);
            exists = file_check.exists();
            if (exists == true) { // если файл существует т.е. tru
                button_user3.setTextColor(color_exists_foto);
            } else {
                button_user3.setTextColor(color_not_exists);
            }
            //********* user4 проверка *********
            file_check = new File(directory + "/" + name_user4_JPG);
            exists = file_check.exists();
            if (exists == true) { // если файл существует т.е. tru
                button_user4.setTextColor(color_exists_foto);
            } else {
                button_user4.setTextColor(color_not_exists);
            }
        }
        // *** БЛОК РЕЖИМ EDITOR ***
        if (camera_mode == false) {
            //********* user1 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user1_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user1.setTextColor(color_exists_txt);
            } else {
                button_user1.setTextColor(color_not_exists);
            }
            //********* user2 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user2_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user2.setTextColor(color_exists_txt);
            } else {
                button_user2.setTextColor(color_not_exists);
            }
            //********* user3 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user3_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user3.setTextColor(color_exists_txt);
            } else {
                button_user3.setTextColor(color_not_exists);
            }
            //********* user4 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user4_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user4.setTextColor(color_exists_txt);
            } else {
                button_user4.setTextColor(color_not_exists);
            }
        }
    }
    /**
     * Applies the same two-mode colouring to user5 to user8; each slot is tested on its own, so
     * one missing photo does not affect the others.
     */
    public void Check_file_user5_6_7_8(){

        if (camera_mode == true) { // проверяем, какой режим выбран
            //**********user5 проверка **********
            file_check = new File(directory + "/" + name_user5_JPG);
            exists = file_check.exists();
            if (exists == true) { //если файл существует т.е. tru
                button_user5.setTextColor(color_exists_foto);
            } else {
                button_user5.setTextColor(color_not_exists);
            }
            //********* user6 проверка *********
            file_check = new File(directory + "/" + name_user6_JPG);
            exists = file_check.exists();
            if (exists == true) { //если файл существует т.е. tru
                button_user6.setTextColor(color_exists_foto);
            } else {
                button_user6.setTextColor(color_not_exists);
            }
            //********* user7 проверка *********
            file_check = new File(directory + "/" + name_user7_JPG);
            exists = file_check.exists();
            if (exists == true) { // если файл существует т.е. tru
                button_user7.setTextColor(color_exists_foto);
            } else {
                button_user7.setTextColor(color_not_exists);
            }
            //********* user8 проверка *********
            file_check = new File(directory + "/" + name_user8_JPG);
            exists = file_check.exists();
            if (exists == true) { // если файл существует т.е. tru
                button_user8.setTextColor(color_exists_foto);
            } else {
                button_user8.setTextColor(color_not_exists);
            }
        }
        // *** БЛОК РЕЖИМ EDITOR ***
        if (camera_mode == false) {
            //********* user5 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user5_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user5.setTextColor(color_exists_txt);
            } else {
                button_user5.setTextColor(color_not_exists);
            }
            //********* user6 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user6_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user6.setTextColor(color_exists_txt);
            } else {
                button_user6.setTextColor(color_not_exists);
            }
            //********* user7 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user7_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user7.setTextColor(color_exists_txt);
            } else {
                button_user7.setTextColor(color_not_exists);
            }
            //********* user8 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user8_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user8.setTextColor(color_exists_txt);
            } else {
                button_user8.setTextColor(color_not_exists);
            }
        }
    }




    /**
     * Applies the same two-mode colouring to user9 to user12, overwriting the shared file_check,
     * exists and string_check fields on each test.
     */
    public void Check_file_user9_10_11_12(){

        if (camera_mode == true) { // проверяем, какой режим выбран
            //**********user9 проверка **********
            file_check = new File(directory + "/" + name_user9_JPG);
            exists = file_check.exists();
            if (exists == true) { //если файл существует т.е. tru
                button_user9.setTextColor(color_exists_foto);
            } else {
                button_user9.setTextColor(color_not_exists);
            }
            //********* user10 проверка *********
            file_check = new File(directory + "/" + name_user10_JPG);
            exists = file_check.exists();
            if (exists == true) { //если файл существует т.е. tru
                button_user10.setTextColor(color_exists_foto);
            } else {
                button_user10.setTextColor(color_not_exists);
            }
            //********* user11 проверка *********
            file_check = new File(directory + "/" + name_user11_JPG);
            exists = file_check.exists();
            if (exists == true) { // если файл существует т.е. tru
                button_user11.setTextColor(color_exists_foto);
            } else {
                button_user11.setTextColor(color_not_exists);
            }
            //********* user12 проверка *********
            file_check = new File(directory + "/" + name_user12_JPG);
            exists = file_check.exists();
            if (exists == true) { // если файл существует т.е. tru
                button_user12.setTextColor(color_exists_foto);
            } else {
                button_user12.setTextColor(color_not_exists);
            }
        }
        // *** БЛОК РЕЖИМ EDITOR ***
        if (camera_mode == false) {
            //********* user9 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user9_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user9.setTextColor(color_exists_txt);
            } else {
                button_user9.setTextColor(color_not_exists);
            }
            //********* user10 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user10_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user10.setTextColor(color_exists_txt);
            } else {
                button_user10.setTextColor(color_not_exists);
            }
            //********* user11 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user11_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user11.setTextColor(color_exists_txt);
            } else {
                button_user11.setTextColor(color_not_exists);
            }
            //********* user12 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user12_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user12.setTextColor(color_exists_txt);
            } else {
                button_user12.setTextColor(color_not_exists);
            }
        }
    }
    /**
     * Applies the same two-mode colouring to user13 to user16.
     */
    public void Check_file_user13_14_15_16(){

        if (camera_mode == true) { // проверяем, какой режим выбран
            //**********user13 проверка **********
            file_check = new File(directory + "/" + name_user13_JPG);
            exists = file_check.exists();
            if (exists == true) { //если файл существует т.е. tru
                button_user13.setTextColor(color_exists_foto);
            } else {
                button_user13.setTextColor(color_not_exists);
            }
            //********* user14 проверка *********
            file_check = new File(directory + "/" + name_user14_JPG);
            exists = file_check.exists();
            if (exists == true) { //если файл существует т.е. tru
                button_user14.setTextColor(color_exists_foto);
            } else {
                button_user14.setTextColor(color_not_exists);
            }
            //********* user15 проверка *********
            file_check = new File(directory + "/" + name_user15_JPG);
            exists = file_check.exists();
            if (exists == true) { // если файл существует т.е. tru
                button_user15.setTextColor(color_exists_foto);
            } else {
                button_user15.setTextColor(color_not_exists);
            }
            //********* user16 проверка *********
            file_check = new File(directory + "/" + name_user16_JPG);
            exists = file_check.exists();
            if (exists == true) { // если файл существует т.е. tru
                button_user16.setTextColor(color_exists_foto);
            } else {
                button_user16.setTextColor(color_not_exists);
            }
        }
        // *** БЛОК РЕЖИМ EDITOR ***
        if (camera_mode == false) {
            //********* user13 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user13_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user13.setTextColor(color_exists_txt);
            } else {
                button_user13.setTextColor(color_not_exists);
            }
            //********* user14 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user14_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user14.setTextColor(color_exists_txt);
            } else {
                button_user14.setTextColor(color_not_exists);
            }
            //********* user15 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user15_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user15.setTextColor(color_exists_txt);
            } else {
                button_user15.setTextColor(color_not_exists);
            }
            //********* user16 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user16_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user16.setTextColor(color_exists_txt);
            } else {
                button_user16.setTextColor(color_not_exists);
            }
        }
    }

    /**
     * Applies the same two-mode colouring to user17 to user20.
     */
    public void Check_file_user17_18_19_20(){

        if (camera_mode == true) { // проверяем, какой режим выбран
            //**********user17 проверка **********
            file_check = new File(directory + "/" + name_user17_JPG);
            exists = file_check.exists();
            if (exists == true) { //если файл существует т.е. tru
                button_user17.setTextColor(color_exists_foto);
            } else {
                button_user17.setTextColor(color_not_exists);
            }
            //********* user18 проверка *********
            file_check = new File(directory + "/" + name_user18_JPG);
            exists = file_check.exists();
            if (exists == true) { //если файл существует т.е. tru
                button_user18.setTextColor(color_exists_foto);
            } else {
                button_user18.setTextColor(color_not_exists);
            }
            //********* user19 проверка *********
            file_check = new File(directory + "/" + name_user19_JPG);
            exists = file_check.exists();
            if (exists == true) { // если файл существует т.е. tru
                button_user19.setTextColor(color_exists_foto);
            } else {
                button_user19.setTextColor(color_not_exists);
            }
            //********* user20 проверка *********
            file_check = new File(directory + "/" + name_user20_JPG);
            exists = file_check.exists();
            if (exists == true) { // если файл существует т.е. tru
                button_user20.setTextColor(color_exists_foto);
            } else {
                button_user20.setTextColor(color_not_exists);
            }
        }
        // *** БЛОК РЕЖИМ EDITOR ***
        if (camera_mode == false) {
            //********* user17 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user17_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user17.setTextColor(color_exists_txt);
            } else {
                button_user17.setTextColor(color_not_exists);
            }
            //********* user18 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user18_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user18.setTextColor(color_exists_txt);
            } else {
                button_user18.setTextColor(color_not_exists);
            }
            //********* user19 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user19_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user19.setTextColor(color_exists_txt);
            } else {
                button_user19.setTextColor(color_not_exists);
            }
            //********* user20 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user20_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user20.setTextColor(color_exists_txt);
            } else {
                button_user20.setTextColor(color_not_exists);
            }
        }
    }

    /**
     * Applies the same two-mode colouring to user21 to user24, the last group Check_file_full
     * calls.
     */
    public void Check_file_user21_22_23_24(){

        if (camera_mode == true) { // проверяем, какой режим выбран
            //**********user21 проверка **********
            file_check = new File(directory + "/" + name_user21_JPG);
            exists = file_check.exists();
            if (exists == true) { //если файл существует т.е. tru
                button_user21.setTextColor(color_exists_foto);
            } else {
                button_user21.setTextColor(color_not_exists);
            }
            //********* user22 проверка *********
            file_check = new File(directory + "/" + name_user22_JPG);
            exists = file_check.exists();
            if (exists == true) { //если файл существует т.е. tru
                button_user22.setTextColor(color_exists_foto);
            } else {
                button_user22.setTextColor(color_not_exists);
            }
            //********* user23 проверка *********
            file_check = new File(directory + "/" + name_user23_JPG);
            exists = file_check.exists();
            if (exists == true) { // если файл существует т.е. tru
                button_user23.setTextColor(color_exists_foto);
            } else {
                button_user23.setTextColor(color_not_exists);
            }
            //********* user24 проверка *********
            file_check = new File(directory + "/" + name_user24_JPG);
            exists = file_check.exists();
            if (exists == true) { // если файл существует т.е. tru
                button_user24.setTextColor(color_exists_foto);
            } else {
                button_user24.setTextColor(color_not_exists);
            }
        }
        // *** БЛОК РЕЖИМ EDITOR ***
        if (camera_mode == false) {
            //********* user21 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user21_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user21.setTextColor(color_exists_txt);
            } else {
                button_user21.setTextColor(color_not_exists);
            }
            //********* user22 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user22_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user22.setTextColor(color_exists_txt);
            } else {
                button_user22.setTextColor(color_not_exists);
            }
            //********* user23 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user23_file, "")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user23.setTextColor(color_exists_txt);
            } else {
                button_user23.setTextColor(color_not_exists);
            }
            //********* user24 проверка *********
            string_check = String.valueOf(mySharedPreferences.getString(user24_file,"")); // проверям что там-нет
            if (!string_check.equals("")) { // если строка не равно пустому знечению
                button_user24.setTextColor(color_exists_txt);
            } else {
                button_user24.setTextColor(color_not_exists);
            }
        }
    }


//*******************Метод проверки существования файлов и раскраска их*******************
public void Check_file_full()
                {
                    // These groups cover all 28 slots. Each one reads camera_mode itself, so the
                    // mode must be set before this call.
                    Check_file_oil_oilFilter_cabinFilter_airFilter();
                    Check_file_user1_2_3_4();
                    Check_file_user5_6_7_8();
                    Check_file_user9_10_11_12();
                    Check_file_user13_14_15_16();
                    Check_file_user17_18_19_20();
                    Check_file_user21_22_23_24();
                }

    //**********************Обновляет цвета кнопок масла и фильтров**************************
    public void VIS_INVIS_for_seekbar(){

        // Read_data calls this when a tapped slot has no photo in camera mode.
        System.out.println( " Seekbar int = "+ i );
        // Only the oil and filter buttons are refreshed here. The user slots keep their colours
        // until the next Check_file_full.
        Check_file_oil_oilFilter_cabinFilter_airFilter();
    }
//**********************************************************************************************
//**********************************************************************************************
//************************ ПРОЧИЕ КНОПКИ И АЛЕРТ ДИАЛОГИ *****************************************

//***********************************СПРАВКА*********************************************************

    public void AlertDialog_справка_Отдел_Запчастей(View view) {

        // Builds the help dialog with a message and an animated instruction line below it. The
        // dialog can't be cancelled, so it closes only through OK, which records that help has
        // been seen.
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        final TextView textView = new TextView(this);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.anim_info_vis);
        textView.startAnimation(animation);
        ad.setIcon(R.mipmap.information72);
        String справка = getResources().getString(R.string.справка);
        ad.setTitle(справка);
        String справка_Отдел_Запчастей = getResources().getString(R.string.справка_Отдел_Запчастей);
        String инструкция = getResources().getString(R.string.инструкция);
        ad.setMessage(справка_Отдел_Запчастей);
        textView.setText(инструкция);
        textView.setTextColor(0XFFFF7237);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        ad.setView(textView);
        ad.setCancelable(false);
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        // apply saves in the background. onResume tests only that the key exists,
                        // not its value.
                        editor.putInt(autostart_alertinfo_stock, 1);
                        editor.apply();
                        dialog.cancel();
                    }
                });
        ad.show();
    }

//******************Вызвать Диалоговое окно сброс введенной инфы*****************************************
public void AlertDialog_Сброс_Stock(View view) {

    // The first of two reset steps. YES opens the code prompt and NO just closes the dialog;
    // nothing is deleted at this step.
    String Сброс_данных = getResources().getString(R.string.Сброс_данных);
    String AlertDialog_Сброс_данных = getResources().getString(R.string.AlertDialog_Сброс_данных);
    String ДА = getResources().getString(R.string.ДА);
    String НЕТ = getResources().getString(R.string.НЕТ);

    AlertDialog.Builder ad = new AlertDialog.Builder(this);
    ad.setIcon(R.mipmap.urna72);
    ad.setTitle(Сброс_данных);
    ad.setMessage(AlertDialog_Сброс_данных);
    ad.setPositiveButton(ДА, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int arg1) {
            dialog.cancel();
            AlertDialog_Сброс_подтверждение();

        }
    });
    ad.setNegativeButton(НЕТ, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int arg1) {
            dialog.cancel();
        }
    });
    ad.show();
}

    //***************Вызвать окно подтверждение после нажатие ДА в окне сбропс
    public void AlertDialog_Сброс_подтверждение() {
        // The second reset step. The user must type the code shown in the title. Wrong input
        // reopens this prompt, and cancel closes it with nothing deleted.
        String Введите = getResources().getString(R.string.Введите);
        String Отмена = getResources().getString(R.string.Отмена);


        final EditText editText = new EditText(this);// создаем объект с EditText
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        //инициализируем диалоговое окно
        AlertDialog.Builder ad = new AlertDialog.Builder(this);//////////////////////
        ad.setTitle(Введите + " 123");
        ad.setView(editText);
        ad.setCancelable(false);
        //при верном коде удаляем данные, иначе окно открывается снова
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                String exit_code = String.valueOf(editText.getText());
                // The match is an exact string comparison, so input such as "0123" is treated as
                // wrong and the prompt reopens.
                if(exit_code.equals("123")){
                    //удаляем картинки//
                    File file_check = new File(directory + "/" + name_oil_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_oil_filter_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_air_filter_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_cabin_filter_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user1_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user2_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user3_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user4_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user5_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user6_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user7_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user8_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user9_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user10_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user11_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user12_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user13_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user14_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user15_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user16_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user17_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user18_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user19_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user20_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user21_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user22_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user23_JPG);
                    file_check.delete();
                    file_check = new File(directory + "/" + name_user24_JPG);
                    file_check.delete();

                    // Удаляем все настройки//
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    // clear removes every key in the file: mode, titles, icon ids, text keys and
                    // the help flag. The help dialog therefore appears again in the onResume
                    // below. The camera_mode field keeps its current value until the next запись
                    // writes it back.
                    editor.clear();
                    editor.commit(); /**что бы были сделаны изменения тут обязательно должен быть editor.commit();*/
                    dialog.cancel();
                    // Сбрасываем все на первоначальный уровень
                    load_view_elements();
                    onResume();
                    // Stock.this is needed because this inside the listener refers to the
                    // anonymous listener, not the activity.
                    Toast.makeText(Stock.this, "Data deleted", Toast.LENGTH_SHORT).show();// Вывожу сообщение
                } else {
                    AlertDialog_Сброс_подтверждение();
                }
            }

        });
        ad.setNegativeButton(Отмена, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
            }
        });
        ad.show();
    }

    /**
     * Vibrates once if a press is still held after удерживание_кнопки milliseconds; an UP or
     * CANCEL before then sets b to false and stops it. Each ACTION_DOWN creates a new Timer, and
     * its task runs on that Timer's thread, not the UI thread.
     */
    public void Timer_touch_vibrate(MotionEvent event){
        if (event.getAction()==MotionEvent.ACTION_DOWN ) {
            b = true;
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   if (b)
                                       ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
                               }
                           }, удерживание_кнопки
            );
        }
        //*********если мы захватили кнопку и оторвали палец то служба время безвершается*******************************
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            b = false;
        }
    }


//*************************КНОПКА НАЗАД**********************************************************************
public void onBack(View view) {
    // Sends a view click through onBackPressed, so it either leaves the screen or saves and
    // refreshes according to back_leaves, the same as the system back button.
    onBackPressed();
}
}
