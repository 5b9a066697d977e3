package com.alronia.tetris;

import android.graphics.Canvas;

// Bucle del juego: dibuja la GameView FPS veces por segundo mientras está corriendo.
public class GameLoopThread extends Thread {

	// Fotogramas por segundo; GameView lo sube 0.2 en cada nivel.
	public static double FPS = 2.0;
	private GameView view;
	private volatile boolean running = false;

	public GameLoopThread(GameView view) {
		this.view = view;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		while (running) {
			// lockCanvas gives null while there is no surface: that frame is skipped, but the loop
			// still sleeps and keeps running.
			long inicio = System.currentTimeMillis();
			Canvas c = view.getHolder().lockCanvas();
			if (c != null) {
				// el mismo bloqueo que toma surfaceChanged de GameView
				synchronized (view.getHolder()) {
					view.onDraw(c);
				}
				view.getHolder().unlockCanvasAndPost(c);
			}
			// FPS is a double, so 1000 / FPS keeps fractions: at 2.2 FPS a frame lasts 454 ms.
			long espera = (long) (1000 / FPS) - (System.currentTimeMillis() - inicio);
			try {
				// At least 10 ms, even when drawing overran the frame.
				sleep(Math.max(espera, 10));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
