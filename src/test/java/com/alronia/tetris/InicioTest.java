/*
 * Each test builds a fresh Inicio, then samples colours from the stub surface's bitmap or sends a
 * finger down and up through the window. It then checks which intent was queued or whether the
 * activity is finishing. Positions are in 16 px cells, so 5.5 means pixel 88.
 */
package com.alronia.tetris;

import static com.alronia.tetris.Ayudante.color;
import static com.alronia.tetris.Ayudante.tocar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	private Inicio inicio;

	@Before
	public void arrancar() {
		// setup() takes the activity through create, start, resume and visible, so the view is
		// laid out and the surface bitmap exists before a test samples it.
		inicio = Robolectric.buildActivity(Inicio.class).setup().get();
	}

	@Test
	public void alArrancarDibujaFondoLogoYBotones() {
		// Most samples sit on half cells so they fall inside a shape rather than on its border;
		// color() ORs in full alpha, so only the RGB part is compared.
		assertEquals(0xFFFFF3C8, color(inicio, 0.5, 28));   // fondo
		assertEquals(0xFF0D47A1, color(inicio, 1.5, 1.5));  // logo
		assertEquals(0xFF2E7D32, color(inicio, 5.5, 12.5)); // Jugar
		assertEquals(0xFF1565C0, color(inicio, 5.5, 15.5)); // Records
		assertEquals(0xFFC62828, color(inicio, 5.5, 18.5)); // Salir
	}

	@Test
	public void jugarAbreElJuego() {
		// Only this touch checks the return value: dispatchTouchEvent gives true when the view
		// consumed the down event.
		assertTrue(tocar(inicio, 10, 13));
		Intent abierta = shadowOf(inicio).getNextStartedActivity();
		assertEquals(Juego.class.getName(), abierta.getComponent().getClassName());
	}

	@Test
	public void recordsAbreLasPuntuaciones() {
		tocar(inicio, 10, 16);
		Intent abierta = shadowOf(inicio).getNextStartedActivity();
		assertEquals(Puntuaciones.class.getName(), abierta.getComponent().getClassName());
	}

	@Test
	public void salirCierraLaApp() {
		tocar(inicio, 10, 19);
		assertTrue(inicio.isFinishing());
	}

	@Test
	public void fueraDeLosBotonesNoPasaNada() {
		// on the logo, between two buttons, beside one, and on the very edge of Jugar
		tocar(inicio, 10, 5);
		tocar(inicio, 10, 14.5);
		tocar(inicio, 3, 13);
		tocar(inicio, 5, 13);
		// getNextStartedActivity takes from a queue, so null here means none of the four touches
		// started an activity.
		assertNull(shadowOf(inicio).getNextStartedActivity());
		assertFalse(inicio.isFinishing());
	}
}
