/*
 * Draws one square block of a falling-piece game as a star bitmap on a canvas. The constructor
 * picks and scales the bitmap from a color code, and onDraw paints it at the block's pixel
 * position. All blocks share one static side length, which must be set through setCuboSize before
 * any block is built.
 */
package com.alronia.tetris;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class Cubo {
	private int x, y;


	/**
	 * Side length in pixels shared by every block; it stays 0 until setCuboSize runs, and scaling
	 * to a size of 0 makes createScaledBitmap throw.
	 */
	private static int cuboSize;
	private int width, height;
	private Bitmap bitmapazul, bitmapRojo, bitmapVerde, bitmapAmarillo, bitmapAzul2, bitmapVioleta, bitmapNaranja, bitmapGris;
	private int color;
	private Bitmap bmp;
	public Cubo(int c, int x, int y, View view) {
		
		this.x = x;
		this.y = y;
		this.color = c;
		bitmapazul= BitmapFactory.decodeResource(view.getResources(),R.drawable.bluestar);
		bitmapRojo=BitmapFactory.decodeResource(view.getResources(),R.drawable.redstar);
		bitmapVerde=BitmapFactory.decodeResource(view.getResources(),R.drawable.greenstar);
		bitmapAmarillo=BitmapFactory.decodeResource(view.getResources(),R.drawable.yellowstar);
		bitmapAzul2=BitmapFactory.decodeResource(view.getResources(),R.drawable.bluestar2);
		bitmapVioleta=BitmapFactory.decodeResource(view.getResources(),R.drawable.violetstar);
		bitmapNaranja=BitmapFactory.decodeResource(view.getResources(),R.drawable.orangestar);
		bitmapGris=BitmapFactory.decodeResource(view.getResources(),R.drawable.greystar);
		 
		// Color codes 1 to 7 each pick one star image; any other code leaves bmp unset, so the
		// getWidth call below would fail.
		switch (c) {
		case 1:
        	bmp = Bitmap.createScaledBitmap(bitmapazul, cuboSize, cuboSize, false);
			break;
		case 2:
        	bmp = Bitmap.createScaledBitmap(bitmapRojo, cuboSize, cuboSize, false);
			break;
		case 3:
        	bmp = Bitmap.createScaledBitmap(bitmapVerde, cuboSize, cuboSize, false);
			break;
		case 4:
        	bmp = Bitmap.createScaledBitmap(bitmapAmarillo, cuboSize, cuboSize, false);
			break;
		case 5:
        	bmp = Bitmap.createScaledBitmap(bitmapAzul2, cuboSize, cuboSize, false);
			break;
		case 6:
        	bmp = Bitmap.createScaledBitmap(bitmapVioleta, cuboSize, cuboSize, false);
			break;
		case 7:
        	bmp = Bitmap.createScaledBitmap(bitmapNaranja, cuboSize, cuboSize, false);
			break;

		default:
			break;
		}

		// After scaling, width and height both equal cuboSize, so each block covers a cuboSize
		// square.
		width = bmp.getWidth();
		height = bmp.getHeight();
	}

	public void onDraw(Canvas canvas) {
		// The source rectangle is the whole bitmap.
		Rect src = new Rect(0, 0, width, height);
		// With x 80, y 120 and size 40, the block fills the rectangle from (80,120) to (120,160).
		Rect dst = new Rect(x, y, x + width, y + height);
		canvas.drawBitmap(bmp, src, dst, null);
	}

	public int getY() {
		return y;
	}

	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public static int getcuboSize() {
		return cuboSize;
	}

	public static void setCuboSize(int cuboSize) {
		Cubo.cuboSize = cuboSize;
	}
	
}
