/*
 * A falling-block puzzle game drawn on a SurfaceView, where onDraw runs both the game logic and
 * the drawing for each frame. Each frame it scales and draws the board and the on-screen buttons,
 * moves the current Pieza down, and locks the piece into arrayCubos when it can fall no further.
 * After a lock it clears full rows, adds to the score, takes the next piece from a two-entry
 * queue, and sets estado to level change or game over. Key and touch handlers move, rotate or drop
 * the piece and restart a stopped GameLoopThread by creating a new one. Every position is a
 * multiple of cuboSize, which is the view width divided by 20.
 */
package com.alronia.tetris;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class GameView extends SurfaceView {

	private Paint paint;
	private Bitmap mBackgroundImage;
	private Bitmap bmNivel;
	private Bitmap bmPuntuacion;
	private Bitmap bmLineas;
	private Bitmap bmInformacion;
	private Bitmap mBackgroundImage2;
	private Bitmap bmIzquierda;
	private Bitmap bmDerecha;
	private Bitmap bmArriba;
	private Bitmap bmAbajo;
	private Bitmap bmPausa;
	private Bitmap bmPausado;
	private Bitmap bmGameOver;
	private Bitmap bmNuevoRecord;
	private Bitmap bmVolver;
	private Bitmap bmSalir;
	/**
	 * Cell size in pixels. The playfield is 10 cells wide from x = 5 cells to 15 cells and 20 rows
	 * tall from y = 5 cells, so a cube's row is getY()/cuboSize - 5.
	 */
	private static int cuboSize;
	private Pieza pieza;
	private Pieza piezaReserva1;
	private List<Cubo> arrayCubos = new ArrayList<Cubo>();
	private int mCanvasWidth = 1;
	private int mCanvasHeight = 1;
	private boolean primeraPieza = true;
	private int contadorLineas = 0;
	private int nivel = 1;
	private int puntuacion = 0;
	/**
	 * Queue of piece types from 1 to 7. Index 0 is the piece in play or about to spawn, and index
	 * 1 is the piece shown in the preview box.
	 */
	private ArrayList<Integer> piezasAleatorias = new ArrayList<Integer>(2);
	public static final int GAMEOVER = 1;
	public static final int PAUSADO = 2;
	public static final int CORRIENDO = 3;
	public static final int CAMBIONIVEL = 4;
	/**
	 * Shared by onDraw and both input handlers. PAUSADO, GAMEOVER and CAMBIONIVEL each leave the
	 * loop stopped, and only input moves CAMBIONIVEL and PAUSADO back to CORRIENDO.
	 */
	public int estado = CORRIENDO;
	private String archivo = "tetriscfg";
	private SharedPreferences prefs2;
	/**
	 * Preference keys for the ten-entry high score table, highest score first.
	 */
	private String[] puntuaciones = { "p1", "p2", "p3", "p4", "p5", "p6", "p7",
			"p8", "p9", "p10" };
	private Context context;
	private SoundPool soundPool;
	private AssetManager assetManager;
	private int miSonidoId;

	/** Handle to the surface manager object we interact with */
	private SurfaceHolder holder = getHolder();
	/**
	 * Replaced in surfaceCreated and whenever play resumes, so any reference to the running loop
	 * must go through this field.
	 */
	private GameLoopThread gameLoopThread = new GameLoopThread(this);

	public GameView(Context context) {
		super(context);
		miSonidoId=-1;
		// Mode 0 opens the preferences file as private to the app.
		prefs2 = context.getSharedPreferences(archivo, 0);
		setFocusableInTouchMode(true);
		requestFocus();
		mBackgroundImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.background3);
		mBackgroundImage2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.background2);
		bmIzquierda = BitmapFactory.decodeResource(getResources(),
				R.drawable.izquierda);
		bmDerecha = BitmapFactory.decodeResource(getResources(),
				R.drawable.derecha);
		bmArriba = BitmapFactory.decodeResource(getResources(),
				R.drawable.arriba);
		bmAbajo = BitmapFactory.decodeResource(getResources(), R.drawable.abajo);
		bmPausa = BitmapFactory.decodeResource(getResources(), R.drawable.pause);
		bmGameOver = BitmapFactory.decodeResource(getResources(),
				R.drawable.gameover);
		bmNuevoRecord = BitmapFactory.decodeResource(getResources(),
				R.drawable.nuevorecord);
		bmVolver = BitmapFactory.decodeResource(getResources(),
				R.drawable.volver1);
		bmSalir = BitmapFactory.decodeResource(getResources(),
				R.drawable.volver3);
		
		// Fills the queue with two types before the first frame, because onDraw reads index 0 and
		// dibujarPiezasSiguientes reads index 1.
		crearAleatorios();

		// add callback 
		
		holder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// detener el thread
				gameLoopThread.setRunning(false);
				// Puts back the static frame rate that subirNivel raises, so the speed gained from
				// levels is lost when the surface goes away.
				GameLoopThread.FPS=2.0;
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// crear el thread para actualizar la vista
				// A Java thread can only be started once, so each new surface gets a new loop. The
				// loop may draw before surfaceChanged, so cuboSize is set here first. After a game
				// over or on the level change it stays stopped: a new frame would score the last
				// piece or raise the level once more.
				cuboSize = getWidth() / 20;
				gameLoopThread = new GameLoopThread(GameView.this);
				if (estado != GAMEOVER && estado != CAMBIONIVEL) {
					gameLoopThread.setRunning(true);
					gameLoopThread.start();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				// ajustar a nuevo tamano

				synchronized (holder) {
					mCanvasWidth = width;
					mCanvasHeight = height;
					// Keeps cuboSize equal to width/20 so that every layout multiple follows the
					// new size.
					cuboSize = width / 20;
					mBackgroundImage = Bitmap.createScaledBitmap(
							mBackgroundImage, width * 2, height, true);
				}
			}
		});

	}

	/**
	 * Each call appends two values from 1 to 7, so it must run only while the list is empty to
	 * keep the queue at two entries.
	 */
	private void crearAleatorios() {
		for (int i = 0; i < 2; i++) {
			int tipoPieza = new Random().nextInt(7) + 1;
			piezasAleatorias.add(tipoPieza);

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// Clearing a sixteenth line since the last level change switches to the level-change
		// state, and subirNivel handles it at the end of this frame.
		if (contadorLineas > 15) {
			estado = CAMBIONIVEL;
		}

		// Keeps the cell size that Cubo holds in step with this view's width.
		Cubo.setCuboSize(getWidth() / 20);

		// Spawns from the head of the queue on the first frame and again after subirNivel sets the
		// flag back to true.
		if (primeraPieza == true) {
			pieza = new Pieza(piezasAleatorias.get(0), this);
			primeraPieza = false;
		}

		canvas.drawColor(Color.BLACK);

		// escalar los fondos al tamano actual
		mBackgroundImage = Bitmap.createScaledBitmap(
				mBackgroundImage, mCanvasWidth, mCanvasHeight, true);

		// The inner background is 10 cells plus 10 pixels wide and is drawn 5 pixels up and left
		// of the playfield. For example, with cuboSize 54 it is 550×1090 at (265,265), matching
		// the red frame from 265 to 815.
		mBackgroundImage2 = Bitmap.createScaledBitmap(
				mBackgroundImage2, cuboSize * 10 + 10, cuboSize * 20 + 10,
				true);

		canvas.drawBitmap(mBackgroundImage, 1, 1, null);
		canvas.drawBitmap(mBackgroundImage2, cuboSize * 5 - 5, cuboSize * 5 - 5, null);

		Paint pincel = new Paint();
		pincel.setARGB(255, 255, 0, 0);
		pincel.setStyle(Paint.Style.STROKE);
		pincel.setStrokeWidth(3);

		canvas.drawRect(cuboSize * 5 - 5, cuboSize * 5 - 5, cuboSize * 15 + 5,
				cuboSize * 25 + 3, pincel);

										
		// dibujar iconos izquierda,derecha,abajo,arriba
		
		bmIzquierda = Bitmap.createScaledBitmap(
				bmIzquierda, cuboSize * 4, cuboSize * 4, true);
		// Each button's position and size here must match its hit box in onTouchEvent. For
		// example, left is drawn at (0,16) cells, 4 cells square, and its touch box is x 0–4, y
		// 16–20.
		canvas.drawBitmap(bmIzquierda, 0, cuboSize * 16, null);

		bmDerecha = Bitmap.createScaledBitmap(
				bmDerecha, cuboSize * 4, cuboSize * 4, true);
		canvas.drawBitmap(bmDerecha, cuboSize  * 16, cuboSize * 16, null);

		bmArriba = Bitmap.createScaledBitmap(
				bmArriba, cuboSize * 4, cuboSize * 4, true);
		canvas.drawBitmap(bmArriba, cuboSize * 16, cuboSize * 22, null);

		bmAbajo = Bitmap.createScaledBitmap(bmAbajo,
				cuboSize * 4, cuboSize * 4, true);
		canvas.drawBitmap(bmAbajo, 0, cuboSize * 22, null);

		bmPausa = Bitmap.createScaledBitmap(bmPausa,
				cuboSize * 4, cuboSize * 4, true);
		canvas.drawBitmap(bmPausa, cuboSize * 9, cuboSize * 26, null);
		
		bmSalir = Bitmap.createScaledBitmap(bmSalir,
				cuboSize * 3, cuboSize * 3, true);
		canvas.drawBitmap(bmSalir, cuboSize * 16, cuboSize * 1, null);

		// si está pausado, bloqueamos y mostramos mensaje
		if (estado == PAUSADO) {
			// The banner is drawn on the frame that follows a pause tap. That same frame stops the
			// loop, so onTouchEvent later sees isRunning false and resumes play.
			bmPausado = BitmapFactory.decodeResource(getResources(),
					R.drawable.pausado);
			bmPausado = Bitmap.createScaledBitmap(bmPausado,
					cuboSize * 6, cuboSize * 2, true);

			canvas.drawBitmap(bmPausado, cuboSize * 13, cuboSize * 26, null);
			gameLoopThread.setRunning(false);
		}

		dibujarInformacion(canvas);
		actualizarInformacion(canvas);

		dibujarPiezasSiguientes(canvas);

		
		

		// comprobar si puede mover o tiene que quedarse quieta por
		// choque

		if (pieza.comprobarColisionAbajo(arrayCubos)) {
			pieza.setMovimiento(false);
		}
		
		dibujarCubosFijos(canvas);

		// si puede mover actualiza y dibuja en nueva posicion
		if (pieza.isMovimiento()) {
			pieza.update();
			pieza.onDraw(canvas);
			

		}
		// si no puede mover, la añade al array de cubos y crea pieza nueva
		else {
			// A piece that locks while its first cube is still on the top row, y = 5 cells, ends
			// the game.
			if (pieza.getCubo1().getY() == cuboSize* 5)
				estado = GAMEOVER;
			// Precedence gives (y/cuboSize)*nivel - 5. For example, a lock at y = 20 cells scores
			// 15 on level 1 and 35 on level 2, so lower locks and higher levels earn more.
			puntuacion += pieza.getCubo1().getY()/cuboSize*nivel - 5;
			// The piece's four cubes join the fixed list first, so the row count in
			// comprobarLineaCompleta includes them.
			pasarPiezaCubos();
			comprobarLineaCompleta();
			pieza.onDraw(canvas);
			
			dibujarCubosFijos(canvas);
			// para que solo cree pieza nueva si sigue corriendo
			if (estado == CORRIENDO) {
				int tipoPieza = new Random().nextInt(7) + 1;

				// Shifts the queue so that the old preview becomes the new piece and a fresh
				// random type becomes the preview.
				piezasAleatorias.remove(0);
				piezasAleatorias.add(tipoPieza);
				pieza = new Pieza(piezasAleatorias.get(0), this);
				pieza.onDraw(canvas);

				
				dibujarPiezasSiguientes(canvas);	
				piezaReserva1.onDraw(canvas);
			}

		}

		// si el jugador sube de nivel
		if (estado == CAMBIONIVEL) {
			// Runs after a lock has already spawned the next piece, and subirNivel then sets
			// primeraPieza to true so that the next frame spawns from the queue again.
			subirNivel(canvas);
		}

		// si se acaba la partida, muestra game over
		if (estado == GAMEOVER) {
			gameLoopThread.setRunning(false);

			// Covers the playfield with the inner background, so the game-over image is drawn over
			// an empty board.
			canvas.drawBitmap(mBackgroundImage2, cuboSize * 5 - 5, cuboSize * 5 - 5,
					null);
			pincel.setARGB(255, 255, 0, 0);
			pincel.setStyle(Paint.Style.STROKE);
			pincel.setStrokeWidth(3);

			canvas.drawRect(cuboSize * 5 - 5, cuboSize * 5 - 5, cuboSize * 15 + 5,
					cuboSize * 25 + 3, pincel);

			bmGameOver = Bitmap.createScaledBitmap(
					bmGameOver, cuboSize * 6, cuboSize * 6, true);

			canvas.drawBitmap(bmGameOver, cuboSize * 7, cuboSize * 10, null);

			// Enters the score into the stored table on each frame drawn in this state. The record
			// image appears only when the score took a place.
			if (guardarRecord(puntuacion)) {
				bmNuevoRecord = Bitmap.createScaledBitmap(
						bmNuevoRecord, cuboSize * 8, cuboSize * 4, true);

				canvas.drawBitmap(bmNuevoRecord, cuboSize * 6, cuboSize * 18, null);
			}

			bmVolver = Bitmap.createScaledBitmap(
					bmVolver, cuboSize * 3, cuboSize * 3, true);

			canvas.drawBitmap(bmVolver, cuboSize * 12, cuboSize * 22, null);

		}

	}

	/**
	 * Reads the ten stored scores, which default to 0 when a key is missing. The score goes into
	 * the first slot holding a strictly lower value, lower entries shift down and the last one is
	 * dropped, and all ten are written back. For example, [500,300,0,…] with 400 becomes
	 * [500,400,300,0,…]. A tie does not place, and a score of 0 never places.
	 */
	private boolean guardarRecord(int score) {

		boolean nuevoRecord = false;
		int[] highscores = new int[10];

		for (int indice = 0; indice < 10; indice++) {
			highscores[indice] = prefs2.getInt(puntuaciones[indice], 0);
		}

		String[] puntuaciones = { "p1", "p2", "p3", "p4", "p5", "p6", "p7",
				"p8", "p9", "p10" };

		// Try to place our new score
		for (int i = 0; i < 10; i++) {
			if (highscores[i] < score) {
				nuevoRecord = true;

				// Shifting from the bottom up copies each entry before it is overwritten, and the
				// old tenth entry falls off.
				for (int j = 9; j > i; j--) {
					highscores[j] = highscores[j - 1];
				}

				highscores[i] = score;
				break;

			}
		}

		SharedPreferences.Editor editor = prefs2
				.edit(); /*
						 * inicia una nueva transaccion de escritura para este
						 * Editor
						 */

		for (int indice = 0; indice < 10; indice++) {
			// Each commit writes the editor's changes so far, so after the last pass all ten keys
			// hold the new table.
			editor.putInt(puntuaciones[indice], highscores[indice]);
			editor.commit(); /* escribimos la puntuacion */
		}
		return nuevoRecord;
	}

	/**
	 * Draws the preview box 6 cells wide from x = 7 to 13 cells and y = 1.5 to 4.5 cells. It then
	 * builds a fresh, non-moving Pieza from queue index 1, so piezaReserva1 is replaced on every
	 * call.
	 */
	private void dibujarPiezasSiguientes(Canvas canvas) {

		Paint pincel = new Paint();
		pincel.setColor(Color.BLACK);

		canvas.drawRect(cuboSize * 7, cuboSize * 2 - cuboSize / 2, cuboSize * 13,
				cuboSize * 4 + cuboSize / 2, pincel);

		pincel.setStyle(Paint.Style.STROKE);
		pincel.setStrokeWidth(3);
		pincel.setColor(Color.RED);

		canvas.drawRect(cuboSize * 7, cuboSize * 2 - cuboSize / 2, cuboSize * 13,
				cuboSize * 4 + cuboSize / 2, pincel);

		
		piezaReserva1 = new Pieza(piezasAleatorias.get(1), this);
		piezaReserva1.setMovimiento(false);
		piezaReserva1.getCubo1().setX(piezaReserva1.getCubo1().getX());
		// Raises each of the four cubes by three cells so the preview sits inside the box above
		// the playfield.
		piezaReserva1.getCubo1().setY(piezaReserva1.getCubo1().getY() - cuboSize * 3);
		piezaReserva1.getCubo2().setX(piezaReserva1.getCubo2().getX());
		piezaReserva1.getCubo2().setY(piezaReserva1.getCubo2().getY() - cuboSize * 3);
		piezaReserva1.getCubo3().setX(piezaReserva1.getCubo3().getX());
		piezaReserva1.getCubo3().setY(piezaReserva1.getCubo3().getY() - cuboSize * 3);
		piezaReserva1.getCubo4().setX(piezaReserva1.getCubo4().getX());
		piezaReserva1.getCubo4().setY(piezaReserva1.getCubo4().getY() - cuboSize * 3);
		
		piezaReserva1.onDraw(canvas);

	}

	private void dibujarCubosFijos(Canvas canvas) {

		// dibuja las piezas fijas en sus posiciones
		Iterator<Cubo> iterador = arrayCubos.iterator();
		while (iterador.hasNext()) {

			Cubo iteradorPiezas = iterador.next();
			iteradorPiezas.onDraw(canvas);

		}

	}

	/**
	 * Locks the piece by adding its four cubes to the list that collision checks and row clearing
	 * use.
	 */
	private void pasarPiezaCubos() {

		arrayCubos.add(pieza.getCubo1());
		arrayCubos.add(pieza.getCubo2());
		arrayCubos.add(pieza.getCubo3());
		arrayCubos.add(pieza.getCubo4());
		
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// During a level change, any key starts a new loop and returns to play, because a started
		// thread cannot be reused.
		if (estado == CAMBIONIVEL) {
			gameLoopThread = new GameLoopThread(this);
			gameLoopThread.setRunning(true);
			gameLoopThread.start();
			estado = CORRIENDO;

		}

		// izquierda
		else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					
			
			// The piece moves only when the collision check against the fixed cubes finds the way
			// clear.
			if (!pieza.comprobarColisionIzquierda(arrayCubos)) {

				pieza.piezaIzquierda();
			}
			return true;

		}
		// derecha
		else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
		
			
			if (!pieza.comprobarColisionDerecha(arrayCubos)) {

				pieza.piezaDerecha();
			}
			return true;

		}
		// rotar
		else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			// An up key on a piece that has stopped is not consumed and falls through to the
			// superclass handler.
			if (pieza.isMovimiento()) {

				pieza.rotar(arrayCubos);
				return true;
			}

		}

		// bajar
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

			// The down check is its own if rather than else-if, so it is also reached after the
			// level-change branch above.
			if (pieza.isMovimiento()) {
				
				pieza.bajarParar(arrayCubos);
				return true;
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Counts the cubes in each row, then checks rows 1 to 19 from top to bottom and clears each
	 * row that holds 10 cubes. Bonus points depend on how many rows cleared at once: 1 → 50, 2 →
	 * 150, 3 → 300, 4 → 600.
	 */
	private void comprobarLineaCompleta() {

		int variasFilas = 0;
		// Holds 21 counters, indexed from row 0 at y = 5 cells through row 20.
		int piezasFila[] = new int[21];

		// contar los cubos de cada fila
		Iterator<Cubo> iterador = arrayCubos.iterator();
		while (iterador.hasNext()) {

			Cubo iteradorPiezas = iterador.next();

			piezasFila[iteradorPiezas.getY() / cuboSize - 5]++;

		}

		// Going from top to bottom keeps the counts valid, because borrarFila moves only rows
		// above the one it clears. For example, if rows 17 and 19 are full, clearing 17 leaves row
		// 19 where it was, still with a count of 10.
		for (int x = 1; x < 20; x++) {

			// comprobar si completa filas
			if (piezasFila[x] == 10) {
				variasFilas++; // para ver si ha completado varias filas y
								// sumar mucho más puntos
				contadorLineas++;
				borrarFila(x);

			}

		}
		
		switch (variasFilas) {
		case 1:
			puntuacion += 50 ;
			break;
		case 2:
			puntuacion += 150;
			break;
		case 3:
			puntuacion += 300;
			break;
		case 4:
			puntuacion += 600;
			break;

		}

	}

	/**
	 * First removes every cube in the row, using the iterator's remove to avoid a concurrent
	 * modification error. A second pass then moves every cube above that row down by one cell.
	 */
	private void borrarFila(int fila) {

		Iterator<Cubo> iterador = arrayCubos.iterator();
		while (iterador.hasNext()) {

			Cubo iteradorPiezas = iterador.next();
			if (iteradorPiezas.getY() / cuboSize - 5 == fila) {
				iterador.remove();

			}

		}

		iterador = arrayCubos.iterator(); // volvemos a llamarla para que
		// refresque los datos y baje las
		// piezas
		while (iterador.hasNext()) {

			Cubo iteradorPiezas = iterador.next();
			if (iteradorPiezas.getY() / cuboSize - 5 < fila) {
				iteradorPiezas.setY(iteradorPiezas.getY() + cuboSize);

			}

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		Context context = getContext();

		// si se pulsa la pantalla estando en game over se cierra el juego
		if (estado == CAMBIONIVEL) {
			// During a level change, a touch anywhere restarts play the same way a key does in
			// onKeyDown.
			gameLoopThread = new GameLoopThread(this);
			gameLoopThread.setRunning(true);
			gameLoopThread.start();
			estado = CORRIENDO;

		} else if (estado == GAMEOVER) {
			// After game over, only a press inside the back icon, 3 cells square at (12,22) cells,
			// does anything. It closes the Activity, so the view must be created with an Activity
			// context.
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& event.getX() > cuboSize * 12
					&& event.getX() < cuboSize * 15
					&& event.getY() > cuboSize * 22
					&& event.getY() < cuboSize * 25) {
				((Activity) context).finish();
			}
		} else {

			// Every hit box below tests ACTION_DOWN only, so a drag or lift over a button does
			// nothing.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// izquierda
				
				if (event.getX() > 0 && event.getX() < cuboSize * 4
						&& event.getY() > cuboSize * 16
						&& event.getY() < cuboSize * 20) {

					System.out.println("izquierda");
					if (!pieza.comprobarColisionIzquierda(arrayCubos)) {
						pieza.piezaIzquierda();
					}
					return true;
				}

				// derecha
				if (event.getX() > cuboSize*16 && event.getX() < cuboSize * 20
						&& event.getY() > cuboSize * 16
						&& event.getY() < cuboSize * 20) {

					System.out.println("derecha");
					if (!pieza.comprobarColisionDerecha(arrayCubos)) {
						pieza.piezaDerecha();
					}

					return true;
				}

				// abajo
				if (event.getX() > 0 && event.getX() < cuboSize * 4
						&& event.getY() > cuboSize * 22
						&& event.getY() < cuboSize * 26) {

					System.out.println("abajo");
					
					

					// Drop acts only on a piece that is still moving. Otherwise the event goes on
					// to the superclass handler.
					if (pieza.isMovimiento()) {
						pieza.bajarParar(arrayCubos);

						return true;
					}

				}

				// rotar
				if (event.getX() > cuboSize*16 && event.getX() < cuboSize * 20
						&& event.getY() > cuboSize * 22
						&& event.getY() < cuboSize * 25) {

					System.out.println("rotar");
					if (pieza.isMovimiento()) {

						pieza.rotar(arrayCubos);
					}

					return true;
				}

				// salir
				if (event.getX() > cuboSize*16 && event.getX() < cuboSize * 19
						&& event.getY() > cuboSize  * 1
						&& event.getY() < cuboSize * 3) {

					((Activity) context).finish();

					return true;
				}

				// pausa
				if (event.getX() > cuboSize*9 && event.getX() < cuboSize*12
						&& event.getY() > cuboSize*26
						&& event.getY() < cuboSize*29) {

					// si está corriendo la pausa

					if (gameLoopThread.isRunning()) {

						// Pausing only sets the state, and the next onDraw stops the loop and
						// shows the banner.
						estado = PAUSADO;

					} else { // si ya está pausado se reanuda el juego
						// Resuming needs a new thread, because the stopped one cannot be started
						// again.
						gameLoopThread = new GameLoopThread(this);
						gameLoopThread.setRunning(true);
						gameLoopThread.start();
						estado = CORRIENDO;

					}
					// Returning false on the press means the rest of that gesture is not delivered
					// to this view.
					return false;

				}

			}
		}

		return super.onTouchEvent(event);

	}

	/**
	 * Decodes the panel image and draws the panels at rows 6, 9 and 12 cells with their labels. It
	 * also creates the paint field, so it must run before actualizarInformacion, which reuses that
	 * paint.
	 */
	private void dibujarInformacion(Canvas canvas) {

		bmInformacion = BitmapFactory.decodeResource(getResources(),
				R.drawable.baseinformacion);

		bmPuntuacion = Bitmap.createScaledBitmap(bmInformacion,
				cuboSize * 4, cuboSize * 2, true);
		canvas.drawBitmap(bmPuntuacion,  cuboSize * 16 - cuboSize / 2 , cuboSize * 6, null);

		bmLineas = Bitmap.createScaledBitmap(bmInformacion,
				cuboSize * 4, cuboSize * 2, true);
		canvas.drawBitmap(bmPuntuacion,  cuboSize * 16 - cuboSize / 2 , cuboSize * 9, null);

		bmNivel = Bitmap.createScaledBitmap(bmInformacion,
				cuboSize * 4, cuboSize * 2, true);
		canvas.drawBitmap(bmPuntuacion,  cuboSize * 16 - cuboSize / 2 , cuboSize * 12, null);	
		

		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setTextSize(cuboSize - cuboSize/3);
		paint.setFakeBoldText(true);

		canvas.drawText("Nivel:", cuboSize * 16, cuboSize * 7 - cuboSize/4, paint);
		canvas.drawText("Líneas:", cuboSize * 16, cuboSize * 10 - cuboSize/4, paint);
		canvas.drawText("Puntos:", cuboSize * 16, cuboSize * 13 - cuboSize/4, paint);

	}

	/**
	 * Writes level, lines and score each one cell below its label, using the blue paint set up by
	 * dibujarInformacion.
	 */
	private void actualizarInformacion(Canvas canvas) {
		
		canvas.drawText(Integer.toString(nivel), cuboSize * 16, cuboSize * 8 - cuboSize / 3, paint);
		canvas.drawText(Integer.toString(contadorLineas), cuboSize * 16, cuboSize * 11 - cuboSize / 3, paint);
		canvas.drawText(Integer.toString(puntuacion), cuboSize * 16, cuboSize * 14 - cuboSize / 3, paint);
	
		
	}

	/**
	 * Handles the level change: stops the loop, raises the speed, waits one second and adds a
	 * bonus. It then empties the board and draws the level number on black. The state stays
	 * CAMBIONIVEL until a key or touch restarts the loop.
	 */
	private void subirNivel(Canvas canvas) {

		nivel++;
		contadorLineas = 0;
		gameLoopThread.setRunning(false);
		// A static increase of 0.2 per level, which lasts until surfaceDestroyed puts the value
		// back to 2.0.
		GameLoopThread.FPS += 0.2;
		try {
			// Blocks whichever thread called onDraw for one second.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Starts at 20, so an empty board scores the full 1000 bonus.
		int filaMenor = 20;

		// para dar puntuacion dependiendo de la fila más alta ocupada

		Iterator<Cubo> iterador = arrayCubos.iterator();
		while (iterador.hasNext()) {

			Cubo iteradorPiezas = iterador.next();
			if (iteradorPiezas.getY() / cuboSize - 5 < filaMenor) {

				filaMenor = iteradorPiezas.getY() / cuboSize - 5;

			}
		}

		// The bonus grows with the empty space above the highest cube. For example, a top cube in
		// row 12 gives 600.
		puntuacion += (filaMenor * 50);

		iterador = arrayCubos.iterator(); // volvemos a llamarla para que
		// refresque los datos y borre las
		// piezas
		while (iterador.hasNext()) {

			Cubo iteradorPiezas = iterador.next();
			iterador.remove();

		}

		// Makes the next onDraw spawn a new piece from the head of the queue onto the now empty
		// board.
		primeraPieza = true;

		canvas.drawColor(Color.BLACK); // dar un fondo negro puro

		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setTextSize(cuboSize  * 2);
		paint.setFakeBoldText(true);

		// The paint field now holds large red text, and the next dibujarInformacion replaces it
		// with the blue label paint.
		canvas.drawText("Nivel: " + nivel, cuboSize * 6, cuboSize* 10, paint);

	}
	
}
