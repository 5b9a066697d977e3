/*
 * Unlike the phone's launcher, which hands the intent to startActivity, this test resolves the
 * activity class itself and builds it directly with that intent.
 */
package com.alronia.tetris.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the phone's launcher: starts the activity that the manifest names for
 * MAIN/LAUNCHER under Robolectric and saves what its screen shows as target/pantalla-inicio.png.
 * Run with: mvn -B test -Dtest=Lanzador
 */
@RunWith(RobolectricTestRunner.class)
public class Lanzador {

	@Test
	public void arrancar() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo lanzable = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0);
		Class<? extends Activity> clase = Class.forName(lanzable.activityInfo.name)
				.asSubclass(Activity.class);
		Activity actividad = Robolectric.buildActivity(clase, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup contenido = actividad.findViewById(android.R.id.content);
		SombraSurfaceView superficie = Shadow.extract(contenido.getChildAt(0));
		Bitmap pantalla = superficie.getImagen();
		try (OutputStream salida = new FileOutputStream("target/pantalla-inicio.png")) {
			pantalla.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}
		System.out.println("Pantalla de " + clase.getSimpleName() + " guardada en target/pantalla-inicio.png");
	}
}
