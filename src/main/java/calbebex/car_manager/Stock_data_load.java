/*
 * Shows one maintenance item as either a zoomable image in a WebView or an editable note, and
 * switches between the two with buttons. onCreate reads the starting image name, preference key,
 * banner text, slot index and an image-present flag from the Intent, plus the last display mode
 * from the "mySettings_Stock" preferences, then hands them to Read_data. Read_data sets which
 * views are shown and records the slot in flag_ct and flag_save. onClick_button_cam_text reads
 * flag_ct to choose the next slot and direction. запись writes the mode and the note of slot
 * flag_save back to the same preferences, on each return to image mode and in onPause.
 */
package calbebex.car_manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * flag_ct holds the switch case the next button press runs: odd means switch to the note for that
 * slot, even means save it and go back to the image. flag_save holds the odd slot whose note
 * запись writes, and stays 0 until text mode is first shown.
 */
public class Stock_data_load extends Activity {

	/**
	 * Banner showing the Intent's "bt" text; a touch on the WebView hides it and a button press
	 * shows it again.
	 */
	TextView textView;
	/**
	 * WebView used to show a local jpg through a file URL, so it gets WebView pinch zoom.
	 */
	WebView mImageView;
	ProgressBar progressBar;
	Button button_text, button_cam, bt_search;
	EditText editText;

	// Объект класса Stock
	Stock stock = new Stock();

	// переменные для флага количество нажатий
	int flag_ct = 0, flag_save = 0, index;

	// имя файла на SD
	String fileName,
	// имя файла в Настройках
	fileKey,
	// текст TextView
	bannerText;

	// Сохранение настроек через SharedPreferences
	SharedPreferences mySharedPreferences;
	// файлы в директории
	Boolean exists, image_mode;

	/**
	 * Runs once per Activity instance; the first Read_data call sets up the initial view from the
	 * Intent extras and the saved mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// убираем ЗАТРОЧКУ (вверху строка состояния) !
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// НЕ показываем НАЗВАНИЕ Activity(вверхуHome)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, otherwise the framework throws; the
		// fullscreen flag only hides the status bar.
		setContentView(R.layout.stock_data);

		// Получить настройки
		mySharedPreferences = getSharedPreferences("mySettings_Stock",
				MODE_PRIVATE);

		// The lookups need the layout set just above; before setContentView they would return
		// null.
		textView = findViewById(R.id.id_textView);
		editText = findViewById(R.id.id_editText);
		mImageView = findViewById(R.id.id_Webview);
		button_cam = findViewById(R.id.id_button_cam);
		button_text = findViewById(R.id.id_button_text);
		bt_search = findViewById(R.id.bt_search);

		progressBar = findViewById(R.id.progressBar);

		// --------- принимаем данные------
		Intent data = getIntent();
		// имя файла для запуска
		fileName = data.getStringExtra("s1");
		// имя файла для Название заполнения в EditText
		fileKey = data.getStringExtra("s2");
		// The index is the starting slot and should be one of the odd cases handled in
		// onClick_button_cam_text, e.g. 1 for the oil slot; with no extra it is 0, which the
		// switch ignores.
		bannerText = data.getStringExtra("bt");
		// index
		index = data.getIntExtra("index", 0);
		// проверить есть ли картинки в директории
		exists = data.getBooleanExtra("exists", true);
		// ------------------------------
		// режим показа: true - изображение, false - текст
		image_mode = mySharedPreferences.getBoolean("aBoolean", true);

		// Both buttons share one handler, because the direction comes from flag_ct and not from
		// the button pressed.
		button_cam.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onClick_button_cam_text(null);
			}
		});
		button_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onClick_button_cam_text(null);
			}
		});

		// для запуска поиска по тексту из EditText
		bt_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Concatenating with "" turns the Editable into a String; an empty note starts
				// nothing.
				String search_data = "" + editText.getText();
				if (!search_data.equals("")) {
					// Methods.WebSearch builds the Intent started here from the note text.
					startActivity(Methods.WebSearch(search_data));
				}
			}
		});

		// - открыть Картинку для зума и прочее
		Read_data(fileName, fileKey, bannerText, index);
		// ---

	}

	// для прятанья textView
	private void onTouch_webView() {
		// Read_data calls this each time, so a new listener replaces the previous one on the same
		// WebView.
		mImageView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				// если коснулись WebView, прячем TextView
				case MotionEvent.ACTION_DOWN:
					// Hiding runs only while the banner is visible, so touches on an already
					// hidden banner do nothing.
					if (textView.getVisibility() == View.VISIBLE) {
						// анимация скрытия TextView
						Animation a = AnimationUtils.loadAnimation(
								getApplicationContext(),
								R.anim.anim_stock_txt_vis_of);

						textView.startAnimation(a);

						a.setAnimationListener(new AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								// INVISIBLE, not GONE, keeps the layout in place, and
								// onClick_button_cam_text checks for exactly INVISIBLE to decide
								// whether to show it again.
								textView.setVisibility(View.INVISIBLE);

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}
						});
					}
					break;
				default:
					break;
				}
				// Returning false leaves the touch unconsumed, so the WebView still gets it for
				// scrolling and pinch zoom.
				return false;
			}
		});
	}

	// сохранение данных при паузе
	@Override
	protected void onPause() {
		// Saves the current mode and the note of slot flag_save; flag_save keeps its last text
		// slot after a return to image mode, so this rewrites that slot from the EditText's kept
		// content.
		запись();
		System.out.println("запись(); = " + image_mode);
		super.onPause();

	}

	// ------- Чтение изображений-------
	// показывает изображение или сохранённый текст в зависимости от image_mode
	@SuppressLint("NewApi")
	public void Read_data(String name_file, String key_TXT_Uri, String txt_bt,
			int flag) {

		// stock.open_allowed --> проверка получения значения
		if (stock.open_allowed) {
			// Спрятать TextView
			onTouch_webView();
			// текст заголовка
			textView.setText(txt_bt);
			// режим изображения
			if (image_mode) {
				// In image mode only the text button stays, so the one way out is to the note.
				button_cam.setVisibility(View.INVISIBLE);
				bt_search.setVisibility(View.INVISIBLE);
				button_text.setVisibility(View.VISIBLE);

				// An odd flag_ct means the next press opens the note of this same slot; e.g. flag
				// 3 leaves flag_ct at 3.
				flag_ct = flag;
				mImageView.setVisibility(View.VISIBLE);

				editText.setVisibility(View.INVISIBLE);
				// если не включено приближение
				if (!mImageView.getSettings().getBuiltInZoomControls()) {
					Масштабирование(name_file);
				}
			}
			// A separate check, not an else; image_mode does not change between the two, so only
			// one branch runs.
			if (!image_mode) {

				button_text.setVisibility(View.INVISIBLE);

				// показываем кнопки и текстовое поле
				button_cam.setVisibility(View.VISIBLE);
				bt_search.setVisibility(View.VISIBLE);
				// Offsets in pixels place the camera button left and the search button right of
				// their layout position.
				button_cam.setTranslationX(-70);
				bt_search.setTranslationX(70);

				// Without images only search stays, centred at offset 0, and no button returns to
				// image mode.
				if (!exists) {
					button_cam.setVisibility(View.INVISIBLE);
					button_text.setVisibility(View.INVISIBLE);
					bt_search.setVisibility(View.VISIBLE);
					bt_search.setTranslationX(0);
				}

				// чётное значение - следующее нажатие вернёт к изображению
				flag_ct = flag + 1;

				// убрать изображение и включить показ EditText для записи
				mImageView.setVisibility(View.INVISIBLE);
				editText.setVisibility(View.VISIBLE);

				// проверяем, есть ли сохранённое значение
				if (mySharedPreferences.contains(key_TXT_Uri)) {
					// получить сохраненное значение
					editText.setText("" + mySharedPreferences.getString(key_TXT_Uri,
							""));
				} else
				// сохранённого текста нет
				{
					editText.setText("");
				}
				// слот для запись()
				flag_save = flag;
			}
		}
	}

	// - открыть Картинку для зума и прочее
	public void Масштабирование(String name_file) {

		// определить директорию с изображениями
		stock.New_Директория();

		// включить приближение
		mImageView.getSettings().setBuiltInZoomControls(true);
		// setDisplayZoomControls exists from API 11, hence the guard; pinch zoom stays on while
		// the on-screen zoom buttons are hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			mImageView.getSettings().setDisplayZoomControls(false);

		// включить масштабирование до размеров экрана
		mImageView.getSettings().setLoadWithOverviewMode(true);

		// уровень масштабирования как в VIEW
		mImageView.getSettings().setUseWideViewPort(true);

		// прозрачный фон
		mImageView.setBackgroundColor(0x00000000);

		// показать прогресс бар
		progressBar.setVisibility(View.VISIBLE);
		mImageView.loadUrl("file://" + stock.directory + "/" + name_file);
		// The client only hides the progress bar once the page finishes.
		mImageView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// спрятать прогресс бар
				progressBar.setVisibility(View.INVISIBLE);
				super.onPageFinished(view, url);
			}
		});
	}

	// ---------НАЖИМАЕМ НА КНОПКУ: переключение между изображением и текстом
	public void onClick_button_cam_text(View v) {
		// Debug print of the pending case before the switch runs.
		System.out.println("flag_ct = " + flag_ct);

		// Анимация появления TextView
		if (textView.getVisibility() == View.INVISIBLE) {
			// The banner becomes VISIBLE only when the show animation ends, matching how the touch
			// handler hides it.
			Animation a = AnimationUtils.loadAnimation(this,
					R.anim.anim_stock_txt_vis_on);
			// применить анимацию к затрочке
			textView.startAnimation(a);
			// по окончании анимации показать TextView
			a.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					textView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}

		// нечётный flag_ct - показать текст, чётный - сохранить текст и
		// показать изображение
		switch (flag_ct) {

		// Cases pair up per slot: 1–2 oil, 3–4 oil filter, 5–6 air filter, 7–8 cabin filter, then
		// 9–56 user1 to user24. Each odd case sets text mode and each even case saves and sets
		// image mode, both calling Read_data with the odd slot number. Example: flag_ct 1 runs
		// case 1, Read_data makes flag_ct 2 and flag_save 1; the next press runs case 2, saving
		// "oil_file" and setting flag_ct back to 1.
		case 1:
			image_mode = false;
			Read_data("oil.jpg", "oil_file", bannerText, 1);
			break;

		case 2:
			// image_mode is set before запись() so the saved mode is image. запись() must run before
			// Read_data, while flag_save and editText still hold the slot being left.
			image_mode = true;
			запись();
			Read_data("oil.jpg", "oil_file", bannerText, 1);
			break;

		case 3:
			image_mode = false;
			Read_data("oil_filter.jpg", "oil_filter_file", bannerText, 3);
			break;

		case 4:
			image_mode = true;
			запись();
			Read_data("oil_filter.jpg", "oil_filter_file", bannerText, 3);
			break;

		case 5:
			image_mode = false;
			Read_data("air_filter.jpg", "air_filter_file", bannerText, 5);
			break;

		case 6:
			image_mode = true;
			запись();
			Read_data("air_filter.jpg", "air_filter_file", bannerText, 5);
			break;

		case 7:
			image_mode = false;
			Read_data("cabin_filter.jpg", "cabin_filter_file", bannerText, 7);
			break;

		case 8:
			image_mode = true;
			запись();
			Read_data("cabin_filter.jpg", "cabin_filter_file", bannerText, 7);
			break;

		case 9:
			image_mode = false;
			Read_data("user1.jpg", "user1_file", bannerText, 9);
			break;

		case 10:
			image_mode = true;
			запись();
			Read_data("user1.jpg", "user1_file", bannerText, 9);
			break;

		case 11:
			image_mode = false;
			Read_data("user2.jpg", "user2_file", bannerText, 11);
			break;

		case 12:
			image_mode = true;
			запись();
			Read_data("user2.jpg", "user2_file", bannerText, 11);
			break;

		case 13:
			image_mode = false;
			Read_data("user3.jpg", "user3_file", bannerText, 13);
			break;

		case 14:
			image_mode = true;
			запись();
			Read_data("user3.jpg", "user3_file", bannerText, 13);
			break;

		case 15:
			image_mode = false;
			Read_data("user4.jpg", "user4_file", bannerText, 15);
			break;

		case 16:
			image_mode = true;
			запись();
			Read_data("user4.jpg", "user4_file", bannerText, 15);
			break;

		case 17:
			image_mode = false;
			Read_data("user5.jpg", "user5_file", bannerText, 17);
			break;

		case 18:
			image_mode = true;
			запись();
			Read_data("user5.jpg", "user5_file", bannerText, 17);
			break;

		case 19:
			image_mode = false;
			Read_data("user6.jpg", "user6_file", bannerText, 19);
			break;

		case 20:
			image_mode = true;
			запись();
			Read_data("user6.jpg", "user6_file", bannerText, 19);
			break;

		case 21:
			image_mode = false;
			Read_data("user7.jpg", "user7_file", bannerText, 21);
			break;

		case 22:
			image_mode = true;
			запись();
			Read_data("user7.jpg", "user7_file", bannerText, 21);
			break;

		case 23:
			image_mode = false;
			Read_data("user8.jpg", "user8_file", bannerText, 23);
			break;

		case 24:
			image_mode = true;
			запись();
			Read_data("user8.jpg", "user8_file", bannerText, 23);
			break;

		case 25:
			image_mode = false;
			Read_data("user9.jpg", "user9_file", bannerText, 25);
			break;

		case 26:
			image_mode = true;
			запись();
			Read_data("user9.jpg", "user9_file", bannerText, 25);
			break;

		case 27:
			image_mode = false;
			Read_data("user10.jpg", "user10_file", bannerText, 27);
			break;

		case 28:
			image_mode = true;
			запись();
			Read_data("user10.jpg", "user10_file", bannerText, 27);
			break;

		case 29:
			image_mode = false;
			Read_data("user11.jpg", "user11_file", bannerText, 29);
			break;

		case 30:
			image_mode = true;
			запись();
			Read_data("user11.jpg", "user11_file", bannerText, 29);
			break;

		case 31:
			image_mode = false;
			Read_data("user12.jpg", "user12_file", bannerText, 31);
			break;

		case 32:
			image_mode = true;
			запись();
			Read_data("user12.jpg", "user12_file", bannerText, 31);
			break;

		case 33:
			image_mode = false;
			Read_data("user13.jpg", "user13_file", bannerText, 33);
			break;

		case 34:
			image_mode = true;
			запись();
			Read_data("user13.jpg", "user13_file", bannerText, 33);
			break;

		case 35:
			image_mode = false;
			Read_data("user14.jpg", "user14_file", bannerText, 35);
			break;

		case 36:
			image_mode = true;
			запись();
			Read_data("user14.jpg", "user14_file", bannerText, 35);
			break;

		case 37:
			image_mode = false;
			Read_data("user15.jpg", "user15_file", bannerText, 37);
			break;

		case 38:
			image_mode = true;
			запись();
			Read_data("user15.jpg", "user15_file", bannerText, 37);
			break;

		case 39:
			image_mode = false;
			Read_data("user16.jpg", "user16_file", bannerText, 39);
			break;

		case 40:
			image_mode = true;
			запись();
			Read_data("user16.jpg", "user16_file", bannerText, 39);
			break;

		case 41:
			image_mode = false;
			Read_data("user17.jpg", "user17_file", bannerText, 41);
			break;

		case 42:
			image_mode = true;
			запись();
			Read_data("user17.jpg", "user17_file", bannerText, 41);
			break;

		case 43:
			image_mode = false;
			Read_data("user18.jpg", "user18_file", bannerText, 43);
			break;

		case 44:
			image_mode = true;
			запись();
			Read_data("user18.jpg", "user18_file", bannerText, 43);
			break;

		case 45:
			image_mode = false;
			Read_data("user19.jpg", "user19_file", bannerText, 45);
			break;

		case 46:
			image_mode = true;
			запись();
			Read_data("user19.jpg", "user19_file", bannerText, 45);
			break;

		case 47:
			image_mode = false;
			Read_data("user20.jpg", "user20_file", bannerText, 47);
			break;

		case 48:
			image_mode = true;
			запись();
			Read_data("user20.jpg", "user20_file", bannerText, 47);
			break;

		case 49:
			image_mode = false;
			Read_data("user21.jpg", "user21_file", bannerText, 49);
			break;

		case 50:
			image_mode = true;
			запись();
			Read_data("user21.jpg", "user21_file", bannerText, 49);
			break;

		case 51:
			image_mode = false;
			Read_data("user22.jpg", "user22_file", bannerText, 51);
			break;

		case 52:
			image_mode = true;
			запись();
			Read_data("user22.jpg", "user22_file", bannerText, 51);
			break;

		case 53:
			image_mode = false;
			Read_data("user23.jpg", "user23_file", bannerText, 53);
			break;

		case 54:
			image_mode = true;
			запись();
			Read_data("user23.jpg", "user23_file", bannerText, 53);
			break;

		case 55:
			image_mode = false;
			Read_data("user24.jpg", "user24_file", bannerText, 55);
			break;

		case 56:
			image_mode = true;
			запись();
			Read_data("user24.jpg", "user24_file", bannerText, 55);
			break;

		// flag_ct is 0 when Read_data never passed the stock.open_allowed check, or when the start
		// index was 0; then a press changes only the banner.
		default:
			break;
		}
	}

	// - ---------------[Добавление/запись]
	// сохранение режима и текста текущего слота в настройки
	public void запись() {
		// Запуск SharedPreferences
		SharedPreferences.Editor e = mySharedPreferences.edit();
		// save for change flag
		e.putBoolean("aBoolean", image_mode);
		// The mode is committed first and on every call, even when flag_save matches no slot.
		e.commit();

		// текст из EditText
		String txt;

		// flag_save is the odd slot from Read_data, using the same numbering as
		// onClick_button_cam_text; each case writes the EditText to that slot's key.
		switch (flag_save) {

		// Example: after the oil note was open, flag_save is 1, so the current field text is
		// stored under "oil_file" and shown there the next time case 1 runs.
		case 1:
			// берем текст из EditText
			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("oil_file", txt);
			// commit writes synchronously, so each save finishes before Read_data or onPause goes
			// on.
			e.commit();
			break;

		case 3:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("oil_filter_file", txt);
			e.commit();
			break;

		case 5:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("air_filter_file", txt);
			e.commit();
			break;

		case 7:

			txt = String.valueOf(editText.getText());
			e.putString("cabin_filter_file", txt);
			e.commit();
			break;

		case 9:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user1_file", txt);
			e.commit();
			break;

		case 11:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user2_file", txt);
			e.commit();
			break;

		case 13:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user3_file", txt);
			e.commit();
			break;

		case 15:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user4_file", txt);
			e.commit();
			break;

		case 17:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user5_file", txt);
			e.commit();
			break;

		case 19:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user6_file", txt);
			e.commit();
			break;

		case 21:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user7_file", txt);
			e.commit();
			break;

		case 23:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user8_file", txt);
			e.commit();
			break;

		case 25:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user9_file", txt);
			e.commit();
			break;

		case 27:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user10_file", txt);
			e.commit();
			break;

		case 29:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user11_file", txt);
			e.commit();
			break;

		case 31:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user12_file", txt);
			e.commit();
			break;

		case 33:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user13_file", txt);
			e.commit();
			break;

		case 35:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user14_file", txt);
			e.commit();
			break;

		case 37:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user15_file", txt);
			e.commit();
			break;

		case 39:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user16_file", txt);
			e.commit();
			break;

		case 41:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user17_file", txt);
			e.commit();
			break;

		case 43:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user18_file", txt);
			e.commit();
			break;

		case 45:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user19_file", txt);
			e.commit();
			break;

		case 47:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user20_file", txt);
			e.commit();
			break;

		case 49:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user21_file", txt);
			e.commit();
			break;

		case 51:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user22_file", txt);
			e.commit();
			break;

		case 53:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user23_file", txt);
			e.commit();
			break;

		case 55:

			txt = String.valueOf(editText.getText());
			// сохраняем
			e.putString("user24_file", txt);
			e.commit();
			break;

		// flag_save 0, or any even value, saves only the mode written above.
		default:
			break;
		}
	}
}
