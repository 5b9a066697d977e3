/*
 * The records screen is opened with p1, p2 and p4 stored in the "tetriscfg" preferences. The tests
 * check the ten lines it draws, with each missing key shown as 0. They also check that a touch on
 * the back area, or pausing the activity, finishes it.
 */
package com.alronia.tetris;

import static com.alronia.tetris.Ayudante.color;
import static com.alronia.tetris.Ayudante.pantalla;
import static com.alronia.tetris.Ayudante.tocar;
import static com.alronia.tetris.Ayudante.vista;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PuntuacionesTest {

	private ActivityController<Puntuaciones> controlador;
	private Puntuaciones puntuaciones;

	@Before
	public void abrir() {
		// Written before the activity is built; p3 is left unset, so the list shows that a missing
		// key draws as 0.
		RuntimeEnvironment.getApplication().getSharedPreferences("tetriscfg", Context.MODE_PRIVATE)
				.edit().putInt("p1", 900).putInt("p2", 450).putInt("p4", 75).commit();
		controlador = Robolectric.buildActivity(Puntuaciones.class).setup();
		puntuaciones = controlador.get();
	}

	@Test
	public void muestraLosDiezRecordsEnLaFuenteDeAssets() {
		assertEquals(0xFFFFFFFF, color(puntuaciones, 6, 6)); // la hoja, dibujada en la superficie
		Ayudante.Grabador grabador = new Ayudante.Grabador(pantalla(puntuaciones));
		((Puntuaciones.PantallaPuntuaciones) vista(puntuaciones)).onDraw(grabador);

		assertEquals(Arrays.asList("Records:", "1.  900", "2.  450", "3.  0", "4.  75", "5.  0",
				"6.  0", "7.  0", "8.  0", "9.  0", "10.  0"), grabador.textos);
		// A non-null typeface on the title's paint shows that a font was set; which font is not
		// checked.
		assertNotNull(grabador.pinceles.get(0).getTypeface());
	}

	@Test
	public void volverCierraLosRecords() {
		tocar(puntuaciones, 17.5, 23.5);
		assertTrue(puntuaciones.isFinishing());
	}

	@Test
	public void salirDeLaPantallaLaCierra() {
		// Pause alone, without stop or destroy, must finish the screen.
		controlador.pause();
		assertTrue(puntuaciones.isFinishing());
	}
}
