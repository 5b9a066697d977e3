package com.alronia.tetris;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alronia.tetris.stubs.SombraSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadow.api.Shadow;

/** What the tests share: touches in cells, reading the screen, and the game's own fields. */
class Ayudante {

	/** The screen is 320 px wide under Robolectric: 20 cells of 16 px. */
	static final int CELDA = 16;

	/**
	 * The content view's only child is the view given to setContentView.
	 */
	static View vista(Activity actividad) {
		ViewGroup contenido = actividad.findViewById(android.R.id.content);
		return contenido.getChildAt(0);
	}

	/** What the surface shows now. */
	static Bitmap pantalla(Activity actividad) {
		SombraSurfaceView superficie = Shadow.extract(vista(actividad));
		return superficie.getImagen();
	}

	static int color(Activity actividad, double celdaX, double celdaY) {
		// OR with Color.BLACK forces alpha to 0xFF, so a pixel is compared as an opaque colour
		// whatever alpha it was drawn with. Cell 0.5 is pixel 8, the middle of the first cell.
		return pantalla(actividad).getPixel((int) (celdaX * CELDA), (int) (celdaY * CELDA)) | Color.BLACK;
	}

	/** A finger down and up at that cell, through the activity's window. */
	static boolean tocar(Activity actividad, double celdaX, double celdaY) {
		float x = (float) (celdaX * CELDA);
		float y = (float) (celdaY * CELDA);
		long t = SystemClock.uptimeMillis();
		MotionEvent abajo = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		// The up event comes 10 ms after the down; only whether the down was handled is returned.
		MotionEvent arriba = MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0);
		boolean atendido = actividad.dispatchTouchEvent(abajo);
		actividad.dispatchTouchEvent(arriba);
		return atendido;
	}

	/** Column and row of each cube, in order. */
	static List<Integer> celdas(Cubo... cubos) {
		List<Integer> celdas = new ArrayList<Integer>();
		for (Cubo cubo : cubos) {
			// Integer division: pixel 152 is column 9, and any pixel inside a cell gives that
			// cell.
			celdas.add(cubo.getX() / CELDA);
			celdas.add(cubo.getY() / CELDA);
		}
		return celdas;
	}

	static List<Integer> celdas(Pieza pieza) {
		return celdas(pieza.getCubo1(), pieza.getCubo2(), pieza.getCubo3(), pieza.getCubo4());
	}

	/** A canvas that keeps every text drawn on it. */
	static class Grabador extends Canvas {
		final List<String> textos = new ArrayList<String>();
		final List<Paint> pinceles = new ArrayList<Paint>();

		Grabador(Bitmap destino) {
			super(destino);
		}

		@Override
		public void drawText(String texto, float x, float y, Paint pincel) {
			textos.add(texto);
			// A copy, so later changes to the caller's Paint do not change what was recorded.
			pinceles.add(new Paint(pincel));
			super.drawText(texto, x, y, pincel);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T campo(Object objeto, String nombre) {
		try {
			// getDeclaredField sees only fields declared on the object's own class; a missing name
			// fails the test.
			Field f = objeto.getClass().getDeclaredField(nombre);
			f.setAccessible(true);
			return (T) f.get(objeto);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void poner(Object objeto, String nombre, Object valor) {
		try {
			Field f = objeto.getClass().getDeclaredField(nombre);
			f.setAccessible(true);
			f.set(objeto, valor);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
