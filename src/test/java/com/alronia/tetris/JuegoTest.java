/*
 * The game activity is played without a screen. Most tests stop the background loop thread and
 * draw frames on the test thread with fotograma(), so each frame is one game step they control.
 * The board, falling piece, score and level are read or replaced through reflection. Touches go in
 * 16 px cells and keys through dispatchKeyEvent. Results are read back as cube cells, drawn texts,
 * surface colours and the "tetriscfg" preferences, whose keys p1 to p10 hold the record table.
 */
package com.alronia.tetris;

import static com.alronia.tetris.Ayudante.CELDA;
import static com.alronia.tetris.Ayudante.campo;
import static com.alronia.tetris.Ayudante.celdas;
import static com.alronia.tetris.Ayudante.color;
import static com.alronia.tetris.Ayudante.pantalla;
import static com.alronia.tetris.Ayudante.poner;
import static com.alronia.tetris.Ayudante.tocar;
import static com.alronia.tetris.Ayudante.vista;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JuegoTest {

	/**
	 * Kept so that terminar() can pause, stop and destroy the same activity.
	 */
	private ActivityController<Juego> controlador;
	private Juego juego;
	private GameView vista;
	private SharedPreferences prefs;

	@Before
	public void empezar() {
		controlador = Robolectric.buildActivity(Juego.class).setup();
		juego = controlador.get();
		vista = (GameView) vista(juego);
		prefs = juego.getSharedPreferences("tetriscfg", Context.MODE_PRIVATE);
	}

	@After
	public void terminar() throws InterruptedException {
		// The loop thread is stopped and joined, for at most 5 s, before teardown so it does not
		// draw while the activity is destroyed.
		detenerBucle();
		controlador.pause().stop().destroy();
	}

	private GameLoopThread bucle() {
		// Read on each call, never cached: the tests expect the view to put a new thread in this
		// field when play resumes, as the assertNotSame checks show.
		return campo(vista, "gameLoopThread");
	}

	private void detenerBucle() throws InterruptedException {
		bucle().setRunning(false);
		bucle().join(5000);
	}

	/** One frame as the loop draws it, onto the surface. */
	private Ayudante.Grabador fotograma() {
		Ayudante.Grabador grabador = new Ayudante.Grabador(pantalla(juego));
		// Locks the holder as GameLoopThread.run does, so a frame drawn here cannot interleave
		// with one drawn by the loop.
		synchronized (vista.getHolder()) {
			vista.onDraw(grabador);
		}
		return grabador;
	}

	/** The loop stopped and the first frame drawn, with a piece of this model at its start. */
	private Pieza empezarCon(int modelo) throws InterruptedException {
		detenerBucle();
		// A frame drops the falling piece one row, so it is drawn before the new piece is set; the
		// returned piece then still sits on its spawn cells, row 5.
		fotograma();
		Pieza pieza = new Pieza(modelo, vista);
		poner(vista, "pieza", pieza);
		return pieza;
	}

	private List<Cubo> cubos() {
		return campo(vista, "arrayCubos");
	}

	private void colocar(int columna, int fila) {
		// Cells become pixels by times 16: colocar(13, 23) puts a cube at x 208, y 368.
		cubos().add(new Cubo(1, columna * CELDA, fila * CELDA, vista));
	}

	/** Nivel, Líneas and Puntos as the next frame shows them. */
	private List<String> marcador() {
		// Texts 0 to 2 are the labels "Nivel:", "Líneas:", "Puntos:", so 3 to 5 are their values;
		// this draws a frame, which also advances the game one step.
		return fotograma().textos.subList(3, 6);
	}

	/** The surface goes and comes back, as when the app leaves the screen and returns. */
	private void recrearSuperficie() {
		ViewGroup contenido = juego.findViewById(android.R.id.content);
		// Removing and re-adding the view makes the stub fire surfaceDestroyed; idling the looper
		// lays the view out again, which fires surfaceCreated and then surfaceChanged.
		contenido.removeView(vista);
		contenido.addView(vista);
		vista.requestFocus(); // on the phone the view stays in place and keeps its focus
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to five seconds for the loop to take the falling piece below its first row. */
	private void esperarQueBaje() throws InterruptedException {
		// A Y above 5 × 16 = 80 px means the piece has fallen at least once; 100 tries of 50 ms
		// make the five seconds.
		for (int i = 0; i < 100 && (campo(vista, "pieza") == null
				|| ((Pieza) campo(vista, "pieza")).getCubo1().getY() <= 5 * CELDA); i++) {
			Thread.sleep(50);
		}
	}

	private void pulsar(int tecla) {
		juego.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, tecla));
		juego.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, tecla));
	}

	@Test
	public void laPiezaCaeYAlTocarFondoEntraLaDeLaVistaPrevia() throws InterruptedException {
		// the loop draws by itself: the first piece comes down
		esperarQueBaje();
		detenerBucle();
		Pieza pieza = campo(vista, "pieza");
		int fila = pieza.getCubo1().getY() / CELDA;
		assertTrue(fila > 5);

		fotograma();
		// With the loop stopped, one hand-drawn frame moves the piece exactly one row.
		assertEquals(fila + 1, pieza.getCubo1().getY() / CELDA);

		List<Integer> cola = campo(vista, "piezasAleatorias");
		// The second entry in the queue is taken as the next model, which must become the falling
		// piece once the current one lands.
		int siguiente = cola.get(1);
		// Each frame drops one row, so 30 frames are more than enough to go from row 6 to the
		// floor.
		for (int i = 0; i < 30 && cubos().isEmpty(); i++) {
			fotograma();
		}
		assertEquals(4, cubos().size());
		int fondo = 0;
		for (Cubo cubo : cubos()) {
			fondo = Math.max(fondo, cubo.getY() / CELDA);
		}
		assertEquals(24, fondo);
		Pieza nueva = campo(vista, "pieza");
		assertEquals(siguiente, (int) campo(nueva, "modelo"));
		assertEquals(5, nueva.getCubo1().getY() / CELDA);

		// The expected score is the first stored cube's landing row minus the spawn row 5; landing
		// at row 23 would give 18.
		int puntos = cubos().get(0).getY() / CELDA - 5;
		List<String> textos = fotograma().textos;
		assertEquals(Arrays.asList("Nivel:", "Líneas:", "Puntos:", "1", "0", "" + puntos),
				textos.subList(0, 6));
	}

	@Test
	public void losMandosTactilesMuevenGiranBajanYSalen() throws InterruptedException {
		Pieza pieza = empezarCon(1);
		// Model 1 spawns at (9,5) (10,5) (11,5) (11,6); the touch on the lower-left area moves
		// every cube one column left.
		tocar(juego, 2, 18);
		assertEquals(Arrays.asList(8, 5, 9, 5, 10, 5, 10, 6), celdas(pieza));
		tocar(juego, 18, 18);
		tocar(juego, 18, 18);
		assertEquals(Arrays.asList(10, 5, 11, 5, 12, 5, 12, 6), celdas(pieza));
		tocar(juego, 18, 23.5);
		// Rotation keeps cube 2 in place at (11,5): the row becomes a column through it and cube 4
		// swings from below to above the top end.
		assertEquals(Arrays.asList(11, 6, 11, 5, 11, 4, 12, 4), celdas(pieza));
		tocar(juego, 2, 24);
		// The hard drop puts cube 1, the lowest, on the floor row 24 and keeps the piece's shape.
		assertEquals(Arrays.asList(11, 24, 11, 23, 11, 22, 12, 22), celdas(pieza));
		assertFalse(juego.isFinishing());
		// The touch near the top-right corner ends the activity.
		tocar(juego, 17.5, 2);
		assertTrue(juego.isFinishing());
	}

	@Test
	public void laCrucetaMueveGiraYBaja() throws InterruptedException {
		Pieza pieza = empezarCon(1);
		pulsar(KeyEvent.KEYCODE_DPAD_LEFT);
		// The expected cells match the touch test move for move, so each D-pad key must act
		// exactly like its touch area.
		assertEquals(Arrays.asList(8, 5, 9, 5, 10, 5, 10, 6), celdas(pieza));
		pulsar(KeyEvent.KEYCODE_DPAD_RIGHT);
		pulsar(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(Arrays.asList(10, 5, 11, 5, 12, 5, 12, 6), celdas(pieza));
		pulsar(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(Arrays.asList(11, 6, 11, 5, 11, 4, 12, 4), celdas(pieza));
		pulsar(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(Arrays.asList(11, 24, 11, 23, 11, 22, 12, 22), celdas(pieza));
	}

	@Test
	public void conUnaSuperficieNuevaLaPartidaSigue() throws InterruptedException {
		Pieza pieza = empezarCon(1);
		// as in the first game after the app starts, with surfaceChanged coming late
		poner(vista, "cuboSize", 0);
		// The stub runs every callback's surfaceCreated before any surfaceChanged, so this sleep
		// delays every surfaceChanged by 300 ms.
		vista.getHolder().addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}

			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});
		recrearSuperficie();
		esperarQueBaje();
		// The piece reference from before the new surface is still the one falling, so the game
		// kept its state.
		assertTrue(pieza.getCubo1().getY() > 5 * CELDA);
		assertTrue(bucle().isAlive());
	}

	@Test
	public void unaFilaCompletaSeBorraYLoDeEncimaBaja() throws InterruptedException {
		empezarCon(5);
		// The board spans columns 5 to 14 and the model 5 bar lies in columns 8 to 11, so after
		// the drop row 24 is full; the cube at (13,23) is all that stays.
		for (int columna : new int[] { 5, 6, 7, 12, 13, 14 }) {
			colocar(columna, 24);
		}
		colocar(13, 23);
		tocar(juego, 2, 24);
		fotograma();

		assertEquals(1, cubos().size());
		assertEquals(Arrays.asList(13, 24), celdas(cubos().get(0)));
		// landing at row 24 gives 24 - 5, and one line 50 more
		assertEquals(Arrays.asList("1", "1", "69"), marcador());
	}

	@Test
	public void variasFilasEnUnaCaidaPuntuanJuntas() throws InterruptedException {
		Pieza barra = empezarCon(5);
		barra.rotar(cubos());
		// Column 10 is left open for the bar, which rotar stood upright in column 10, rows 4 to 7.
		for (int columna = 5; columna <= 14; columna++) {
			if (columna != 10) {
				colocar(columna, 23);
				colocar(columna, 24);
			}
		}
		colocar(5, 22);
		tocar(juego, 2, 24);
		fotograma();

		// rows 23 and 24 go; the bar's top half and the cube at row 22 drop two rows
		List<Cubo> quedan = new ArrayList<Cubo>(cubos());
		quedan.sort(Comparator.comparingInt(Cubo::getX).thenComparingInt(Cubo::getY));
		assertEquals(Arrays.asList(5, 24, 10, 23, 10, 24), celdas(quedan.toArray(new Cubo[0])));
		// The drop lands cube 1 on row 24, worth 19 by the same rule, so 169 leaves 150 for two
		// lines at once, against 50 for one.
		assertEquals(Arrays.asList("1", "2", "169"), marcador());
	}

	@Test
	public void conMasDeQuinceLineasSubeDeNivel() throws InterruptedException {
		empezarCon(4);
		colocar(5, 20);
		poner(vista, "contadorLineas", 16);
		// Set without a thread so the test can see the level change clear the flag.
		bucle().setRunning(true);
		Ayudante.Grabador grabador = fotograma();

		assertTrue(grabador.textos.contains("Nivel: 2"));
		assertEquals(2, (int) campo(vista, "nivel"));
		assertTrue(cubos().isEmpty());
		// The start value 2.0 plus 0.2 for one level.
		assertEquals(2.2, GameLoopThread.FPS, 1e-9);
		assertFalse(bucle().isRunning());
		// the highest cube was at row 15 of the board: 15 empty rows above it
		assertEquals(750, (int) campo(vista, "puntuacion"));
		recrearSuperficie();
		bucle().join(5000);
		// Recreating the surface during the level change must not restart the game at level 1.
		assertEquals(2, (int) campo(vista, "nivel"));

		GameLoopThread parado = bucle();
		pulsar(KeyEvent.KEYCODE_DPAD_LEFT);
		// During the level change any key resumes play with a new loop thread in place of the
		// stopped one.
		assertEquals(GameView.CORRIENDO, vista.estado);
		assertNotSame(parado, bucle());
		assertTrue(bucle().isAlive());

		detenerBucle();
		vista.estado = GameView.CAMBIONIVEL;
		parado = bucle();
		// A touch anywhere resumes it just as a key does.
		tocar(juego, 10, 10);
		assertEquals(GameView.CORRIENDO, vista.estado);
		assertNotSame(parado, bucle());
		assertTrue(bucle().isAlive());
	}

	@Test
	public void laPausaDetieneElBucleYOtroToqueLoReanuda() throws InterruptedException {
		GameLoopThread primero = bucle();
		// The pause area sits at the bottom centre; after the touch the old thread ends and the
		// surface shows "Pausado" in amber.
		tocar(juego, 10.5, 27.5);
		primero.join(5000);
		assertFalse(primero.isAlive());
		assertEquals(GameView.PAUSADO, vista.estado);
		assertEquals(0xFFFFA000, color(juego, 13.2, 26.2)); // Pausado

		tocar(juego, 10.5, 27.5);
		assertEquals(GameView.CORRIENDO, vista.estado);
		// The same touch resumes, and bucle() returns a running thread.
		assertTrue(bucle().isAlive());
	}

	@Test
	public void alLlenarseElTableroTerminaYGuardaElRecord() throws InterruptedException {
		detenerBucle();
		// Each pass draws one frame, which lands the dropped piece and brings the next, then
		// hard-drops that one, until pieces stack up to the spawn rows; 300 passes are only a cap.
		for (int i = 0; i < 300 && vista.estado != GameView.GAMEOVER; i++) {
			fotograma();
			tocar(juego, 2, 24);
		}
		assertEquals(GameView.GAMEOVER, vista.estado);
		assertFalse(bucle().isRunning());
		assertEquals(0xFF212121, color(juego, 7.2, 10.2)); // Game Over
		assertEquals(0xFFFFD54F, color(juego, 6.2, 18.2)); // Nuevo récord
		int puntos = campo(vista, "puntuacion");
		assertTrue(puntos > 0);
		// Each test starts with empty preferences, so this game's score becomes p1.
		assertEquals(puntos, prefs.getInt("p1", 0));
		recrearSuperficie();
		bucle().join(5000);
		assertEquals(0, prefs.getInt("p2", 0)); // the same game is not stored twice

		// the controls no longer move anything
		Pieza ultima = campo(vista, "pieza");
		List<Integer> antes = celdas(ultima);
		tocar(juego, 2, 18);
		tocar(juego, 18, 18);
		tocar(juego, 18, 23.5);
		tocar(juego, 2, 24);
		assertEquals(antes, celdas(ultima));
		assertFalse(juego.isFinishing());

		// The touch at the lower right of the game-over screen closes the activity.
		tocar(juego, 13.5, 23.5);
		assertTrue(juego.isFinishing());

		// The records screen reads the same preferences, so the score just saved must head its
		// list, after the "Records:" title at index 0.
		Puntuaciones records = Robolectric.buildActivity(Puntuaciones.class).setup().get();
		Ayudante.Grabador grabador = new Ayudante.Grabador(pantalla(records));
		((Puntuaciones.PantallaPuntuaciones) vista(records)).onDraw(grabador);
		assertEquals("1.  " + puntos, grabador.textos.get(1));
	}

	/** Ends the game at once with this score: the next piece has no room to fall. */
	private void terminarCon(int puntos) {
		poner(vista, "puntuacion", puntos);
		poner(vista, "pieza", new Pieza(1, vista));
		// Model 1 spawns with cubes in columns 9 to 11 and cube 4 at (11,6), so cubes in row 6
		// from column 8 to 11 block it at once.
		for (int columna = 8; columna <= 11; columna++) {
			colocar(columna, 6);
		}
		fotograma();
		assertEquals(GameView.GAMEOVER, vista.estado);
	}

	private List<Integer> records() {
		List<Integer> lista = new ArrayList<Integer>();
		// A missing key reads as 0.
		for (int i = 1; i <= 10; i++) {
			lista.add(prefs.getInt("p" + i, 0));
		}
		return lista;
	}

	@Test
	public void losRecordsVanDeMayorAMenorYUnEmpateNoEntra() throws InterruptedException {
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 1; i <= 10; i++) {
			// p1 = 1000 down to p10 = 100: a full table.
			editor.putInt("p" + i, 1100 - i * 100);
		}
		editor.commit();
		empezarCon(1);

		// 100 only equals the lowest entry, so the table must stay as it was and no "Nuevo récord"
		// shows.
		terminarCon(100);
		assertEquals(Arrays.asList(1000, 900, 800, 700, 600, 500, 400, 300, 200, 100), records());
		assertEquals(0xFFDDDDDD, color(juego, 6.2, 18.2)); // no Nuevo récord

		// The same view is reused for a second game by putting the state back and emptying the
		// board by hand.
		vista.estado = GameView.CORRIENDO;
		cubos().clear();
		terminarCon(450);
		// 450 goes between 500 and 400, each lower entry moves down one key, and 100 drops off the
		// end.
		assertEquals(Arrays.asList(1000, 900, 800, 700, 600, 500, 450, 400, 300, 200), records());
		assertEquals(0xFFFFD54F, color(juego, 6.2, 18.2));
	}
}
