/*
 * Shows the ten stored top scores full screen. onCreate removes the title bar, sets fullscreen and
 * installs the inner PantallaPuntuaciones view, which draws once when its surface is created,
 * reading each score from the SharedPreferences file "tetriscfg" under the keys in puntuaciones. A
 * tap on the back image finishes the activity, and onPause also finishes it, so it is closed
 * whenever it loses the foreground.
 */
package com.alronia.tetris;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

public class Puntuaciones extends Activity {

	/**
	 * Preference keys for ranks 1 to 10; index i holds rank i+1, and onDraw reads exactly ten, so
	 * the array needs at least ten entries.
	 */
	private String[] puntuaciones = { "p1", "p2", "p3", "p4", "p5", "p6", "p7",
			"p8", "p9", "p10" };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these calls precede it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The view is a non-static inner class, so it can call the enclosing activity's getAssets
		// and getSharedPreferences.
		PantallaPuntuaciones puntuacion = new PantallaPuntuaciones(this);
		setContentView(puntuacion);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		finish();
	}

	public class PantallaPuntuaciones extends SurfaceView implements
			SurfaceHolder.Callback {

		private Bitmap mBackgroundImage;
		private Bitmap mBackgroundImage2;
		private Bitmap bmVolver;

		private SharedPreferences prefs;
		private String archivo = "tetriscfg";
		private int escala;

		public PantallaPuntuaciones(Context context) {
			super(context);
			getHolder().addCallback(this);

		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			Context context = getContext();
			
			
			// This box matches the 3x3-unit back image drawn at (16,22) units; any action inside
			// it finishes, not only ACTION_DOWN, and the event still reaches super afterwards.
			if (event.getX() > escala * 16 && event.getX() < escala * 19
					&& event.getY() > escala * 22 && event.getY() < escala * 25) {
				((Activity) context).finish();
			}

			return super.onTouchEvent(event);
		}

		protected void onDraw(Canvas canvas) {

			escala = (getWidth()) / 20;

			mBackgroundImage = BitmapFactory.decodeResource(getResources(),
					R.drawable.background4);

			mBackgroundImage = Bitmap.createScaledBitmap(mBackgroundImage,
					getWidth(), getHeight(), true);

			canvas.drawBitmap(mBackgroundImage, 1, 1, null);

			mBackgroundImage2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.hojacuaderno);

			// The sheet is 10x15 units plus 10 px and drawn 5 px up and left, so it overhangs the
			// 10x15 box by 5 px on each side; at escala 36 it is 370x550 px at (175,175).
			mBackgroundImage2 = Bitmap.createScaledBitmap(mBackgroundImage2, escala*10+10,
					escala*15+10, true);
			canvas.drawBitmap(mBackgroundImage2, escala*5-5, escala*5-5, null);

			bmVolver = BitmapFactory.decodeResource(getResources(),
					R.drawable.volver2);
			bmVolver = Bitmap
					.createScaledBitmap(bmVolver, escala*3, escala*3, true);
			canvas.drawBitmap(bmVolver, escala*16, escala*22, null);

			Typeface face = Typeface.createFromAsset(getAssets(),
					"KGLesBouquinistesdeParis.ttf");

			Paint pincel1 = new Paint();
			pincel1.setColor(Color.BLUE);
			pincel1.setTextSize(escala*2);
			pincel1.setTypeface(face);
			canvas.drawText("Records:", escala*7, escala*8, pincel1);
			// The title uses two-unit text; the score rows below use one-unit text.
			pincel1.setTextSize(escala);

			// Mode 0 is Context.MODE_PRIVATE; a key never written reads as the default 0.
			prefs = getSharedPreferences(archivo, 0);

			for (int i = 0; i < 10; i++) {
				String cadenaPuntuacion = (i + 1) + ".  "
						+ prefs.getInt(puntuaciones[i], 0);
				// Rows land at y = 10 to 19 units; at escala 36, rank 1 is drawn at y 360 and rank
				// 10 at y 684.
				canvas.drawText(cadenaPuntuacion, escala*7, (i + 10)*escala, pincel1);

			}

		}

		/*
		 * Callback invoked when the surface dimensions change.
		 */
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		/*
		 * Callback invoked when the Surface has been created and is ready to be
		 * used.
		 */
		public void surfaceCreated(SurfaceHolder holder) {

			// The score list is drawn only here, once each time the surface is created.
			Canvas c = holder.lockCanvas(null);
			onDraw(c);
			holder.unlockCanvasAndPost(c);

		}

		/*
		 * Callback invoked when the Surface has been destroyed and must no
		 * longer be touched. WARNING: after this method returns, the
		 * Surface/Canvas must never be touched again!
		 */
		public void surfaceDestroyed(SurfaceHolder holder) {

		}
	}
}
