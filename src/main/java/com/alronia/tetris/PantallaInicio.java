/*
 * Draws a start screen onto a SurfaceView and turns taps on it into navigation. When the surface
 * is created, surfaceCreated locks the canvas once and calls onDraw, which sets escala to one
 * twentieth of the view width and places the background, logo and three buttons on a grid measured
 * in escala units. onTouchEvent reuses that same grid to map a tap to a button, so it relies on
 * onDraw having run first; before that escala is 0 and no button region can match.
 */
package com.alronia.tetris;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

// Subclass SurfaceView to create my own View.
public class PantallaInicio extends SurfaceView
		implements SurfaceHolder.Callback {


	/**
	 * Grid unit in pixels, the view width divided by 20, shared by drawing and hit testing; a 720
	 * px wide view gives 36.
	 */
	private int escala;
	private Bitmap botonJugar;
	private Bitmap botonRecords;
	private Bitmap botonSalir;
	private Bitmap mBackgroundImage;
	private Bitmap logo;


	public PantallaInicio(Context context) {
		super(context);
		getHolder().addCallback(this);

	}



	@Override
	protected void onDraw(Canvas canvas) {
		// add drawing code inside this method.

	    escala = (getWidth())/20;
	    
		botonJugar = BitmapFactory.decodeResource(getResources(),R.drawable.botonjugar);
		botonRecords = BitmapFactory.decodeResource(getResources(),R.drawable.botonrecords);
		botonSalir = BitmapFactory.decodeResource(getResources(),R.drawable.botonsalir);
		mBackgroundImage = BitmapFactory.decodeResource(getResources(),R.drawable.background4);
		logo =  BitmapFactory.decodeResource(getResources(),R.drawable.logo);
		
		// The background is stretched to the full view size and drawn at offset (1,1).
		mBackgroundImage = Bitmap.createScaledBitmap(mBackgroundImage, getWidth(), getHeight(), true);
		canvas.drawBitmap(mBackgroundImage, 1, 1, null);
		
		// Logo is 18x9 units at (1,1) units; at escala 36 that is 648x324 px drawn at (36,36).
		logo = Bitmap.createScaledBitmap(logo, escala*18, escala*9, true);
		canvas.drawBitmap(logo, escala*1, escala*1, null);
		
		// All three buttons are 10x2 units at x = 5 units, so 5+10+5 centres them across 20 units;
		// their rows sit at y = 12, 15 and 18 units.
		botonJugar = Bitmap.createScaledBitmap(botonJugar, escala*10, escala*2, true);
		canvas.drawBitmap(botonJugar, escala*5, escala*12, null);
		
		botonRecords = Bitmap.createScaledBitmap(botonRecords, escala*10, escala*2, true);
		canvas.drawBitmap(botonRecords, escala*5, escala*15, null);
		
		botonSalir = Bitmap.createScaledBitmap(botonSalir, escala*10, escala*2, true);
		canvas.drawBitmap(botonSalir, escala*5, escala*18, null);
		
	
	}

	/* Callback invoked when the surface dimensions change. */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/*
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// Passing null locks the whole surface; this is the only place the screen is drawn, once
		// per surface creation.
		Canvas c = holder.lockCanvas(null);
		onDraw(c);
		holder.unlockCanvasAndPost(c);

	}

	/*
	 * Callback invoked when the Surface has been destroyed and must no longer
	 * be touched. WARNING: after this method returns, the Surface/Canvas must
	 * never be touched again!
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean eventConsumed=true;
		Context context = getContext();

		// Only ACTION_DOWN is tested, and the bounds are strict, so a tap exactly on a button edge
		// falls through.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Example at escala 36: the play button spans x 180 to 540 and y 432 to 504.
			if (event.getX()>escala*5 && event.getX()<escala*15 && event.getY()>escala*12 && event.getY()<escala*14){
				
				Intent intent = new Intent(context, Juego.class);
				context.startActivity(intent);
				return eventConsumed;
			}
			else if (event.getX()>escala*5 && event.getX()<escala*15 && event.getY()>escala*15 && event.getY()<escala*17){
				
				Intent intent = new Intent(context, Puntuaciones.class);
				context.startActivity(intent);
				return eventConsumed;
			}
			else if (event.getX()>escala*5 && event.getX()<escala*15 && event.getY()>escala*18 && event.getY()<escala*20){
				
				((Activity) context).finish();
				return eventConsumed;
			}
		} 
		// Taps outside the buttons and all non-down actions go to SurfaceView's default handling.
		eventConsumed=super.onTouchEvent(event);
		return eventConsumed;
	}

	}
