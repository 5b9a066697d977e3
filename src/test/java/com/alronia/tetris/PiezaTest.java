/*
 * Pieza's movement rules are tested alone, with no game loop: the pieces get a plain View, and
 * Cubo gets a size of 16 px. Placed cubes are kept in a local list that each collision and
 * rotation call receives. The board runs from column 5 to 14, as the expected stops show.
 */
package com.alronia.tetris;

import static com.alronia.tetris.Ayudante.CELDA;
import static com.alronia.tetris.Ayudante.celdas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PiezaTest {

	private View vista;
	private List<Cubo> colocados = new ArrayList<Cubo>();

	@Before
	public void preparar() {
		// All the expected cells below divide pixel positions by 16, so the cube size must match.
		Cubo.setCuboSize(CELDA);
		vista = new View(RuntimeEnvironment.getApplication());
	}

	private void colocar(int columna, int fila) {
		colocados.add(new Cubo(1, columna * CELDA, fila * CELDA, vista));
	}

	@Test
	public void lasParedesDelTableroFrenanLaPieza() {
		Pieza cuadrado = new Pieza(4, vista); // columns 9 and 10
		int pasos = 0;
		while (!cuadrado.comprobarColisionIzquierda(colocados)) {
			cuadrado.piezaIzquierda();
			pasos++;
		}
		// Four steps take the square from columns 9 and 10 to 5 and 6, against the left wall.
		assertEquals(4, pasos);
		assertEquals(5, cuadrado.getCubo1().getX() / CELDA);

		pasos = 0;
		while (!cuadrado.comprobarColisionDerecha(colocados)) {
			cuadrado.piezaDerecha();
			pasos++;
		}
		// Cube 3 is in the square's right column: eight steps take it from 6 to 14, the last
		// column.
		assertEquals(8, pasos);
		assertEquals(14, cuadrado.getCubo3().getX() / CELDA);
	}

	@Test
	public void losCubosColocadosFrenanLaPiezaPorCadaLado() {
		Pieza cuadrado = new Pieza(4, vista); // (9,5) (9,6) (10,5) (10,6)
		assertFalse(cuadrado.comprobarColisionIzquierda(colocados));
		assertFalse(cuadrado.comprobarColisionDerecha(colocados));
		assertFalse(cuadrado.comprobarColisionAbajo(colocados));

		// One cube is placed beside each side: (8,6) left of cube 2, (11,5) right of cube 3 and
		// (10,7) under cube 4.
		colocar(8, 6);
		colocar(11, 5);
		colocar(10, 7);
		assertTrue(cuadrado.comprobarColisionIzquierda(colocados));
		assertTrue(cuadrado.comprobarColisionDerecha(colocados));
		assertTrue(cuadrado.comprobarColisionAbajo(colocados));

		// the hard drop stops on them too, not on the floor
		cuadrado.bajarParar(colocados);
		// Cube 4 at (10,6) already rests on (10,7), so the drop leaves the square where it was.
		assertEquals(6, cuadrado.getCubo4().getY() / CELDA);
	}

	@Test
	public void noGiraHaciaUnaCeldaOcupada() {
		Pieza pieza = new Pieza(1, vista);
		List<Integer> antes = celdas(pieza);
		colocar(11, 4); // where cubo4 would go
		pieza.rotar(colocados);
		assertEquals(antes, celdas(pieza));
	}

	@Test
	public void laBarraEnLaParedIzquierdaSeTumba() {
		Pieza barra = new Pieza(5, vista);
		barra.rotar(colocados); // vertical, in column 10
		for (int i = 0; i < 5; i++) {
			barra.piezaIzquierda();
		}
		assertEquals(Arrays.asList(5, 7, 5, 6, 5, 5, 5, 4), celdas(barra));

		colocar(7, 5);
		barra.rotar(colocados);
		// Turned about cube 3 at (5,5) the bar would reach columns 3 and 4, outside the board. The
		// expected cells are that turn moved two columns right, so (7,5) blocks it and nothing
		// changes.
		assertEquals(Arrays.asList(5, 7, 5, 6, 5, 5, 5, 4), celdas(barra));

		colocados.clear();
		barra.rotar(colocados);
		assertEquals(Arrays.asList(5, 5, 6, 5, 7, 5, 8, 5), celdas(barra));
	}
}
