package com.alronia.tetris.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

/**
 * Stand-in for the phone's display surface, which Robolectric does not have: a shadow of
 * SurfaceView (registered in robolectric.properties) whose holder draws into a bitmap the size of
 * the view. The surface is created, and its size given, once the view has its frame, and it is
 * destroyed when the view leaves the window.
 */
@Implements(SurfaceView.class)
public class SombraSurfaceView extends ShadowView {

	@RealObject
	private SurfaceView vista;
	private final List<SurfaceHolder.Callback> callbacks = new ArrayList<SurfaceHolder.Callback>();
	private final Superficie superficie = new Superficie();
	private Bitmap imagen;

	@Implementation
	public SurfaceHolder getHolder() {
		return superficie;
	}

	@Implementation
	protected void onAttachedToWindow() {
	}

	// SurfaceView llama a updateSurface cuando la vista recibe su marco.
	@Implementation
	protected void updateSurface() {
		int ancho = vista.getWidth();
		int alto = vista.getHeight();
		if (imagen != null || ancho <= 0 || alto <= 0) {
			return;
		}
		imagen = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(callbacks)) {
			callback.surfaceCreated(superficie);
		}
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(callbacks)) {
			callback.surfaceChanged(superficie, PixelFormat.RGBA_8888, ancho, alto);
		}
	}

	@Implementation
	protected void onDetachedFromWindow() {
		if (imagen == null) {
			return;
		}
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(callbacks)) {
			callback.surfaceDestroyed(superficie);
		}
		imagen = null;
	}

	/** Lo que la superficie muestra ahora, o null si no existe. */
	public Bitmap getImagen() {
		return imagen;
	}

	private class Superficie implements SurfaceHolder {

		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		/**
		 * Unlike Android, nothing is locked here, so two threads can draw at once.
		 */
		public Canvas lockCanvas() {
			Bitmap actual = imagen;
			return actual == null ? null : new Canvas(actual);
		}

		public Canvas lockCanvas(Rect sucio) {
			return lockCanvas();
		}

		// Lo dibujado ya está en la imagen.
		public void unlockCanvasAndPost(Canvas canvas) {
		}

		public boolean isCreating() {
			// Always false here; Android reports true while surfaceCreated callbacks run.
			return false;
		}

		public void setType(int tipo) {
		}

		public void setFixedSize(int ancho, int alto) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int formato) {
		}

		public void setKeepScreenOn(boolean encendida) {
		}

		public Rect getSurfaceFrame() {
			return new Rect(0, 0, vista.getWidth(), vista.getHeight());
		}

		public Surface getSurface() {
			// Null here; Android returns the view's Surface object.
			return null;
		}
	}
}
