/*
 * Cuts a sprite sheet into 250 tiles of 32 by 32 pixels, each kept in a normal and a left-right
 * mirrored form, and draws tiles, text and filled shapes onto one 512 by 320 offscreen bitmap.
 * Every draw method targets offscreen_g, so a frame is built up in offscreen_img. The string and
 * pen paints are shared state: setStringColor and setPenColor change the color for every later
 * call until it is set again.
 */
package jp.selbetix.sms2012;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class GameGraphics {
	public Bitmap[] list_img;
	/**
	 * Indexed as [pattern number][0 normal, 1 mirrored]; pattern n comes from column n%10 and row
	 * n/10 of the sheet.
	 */
	public Bitmap[][] spt_img;
	Paint paint_pen, paint_string, paint_string_big;
	public int back_color;
	public Bitmap all_img, offscreen_img;
	public Canvas offscreen_g;
	
	public GameGraphics(Bitmap pattern) {
		spt_img = new Bitmap[250][2];
		list_img = new Bitmap[32];
		back_color = Color.argb(0xff, 0x00, 0x00, 0x00);
		int[] all_pixels = new int[32*10*25*32];	//画像は10列、25段、全部で250、32x32ドットで構成されているから
		int[] s_pixels = new int[32*32];
		all_img = pattern;
        offscreen_img = Bitmap.createBitmap(512, 320, Bitmap.Config.ARGB_8888);
        offscreen_g = new Canvas(offscreen_img);
        offscreen_g.drawColor(back_color);
        
		// Reads 320 by 800 pixels with a row stride of 320, so pixel (px,py) lands at py*320+px;
		// the pattern bitmap must be at least that size.
		all_img.getPixels(all_pixels,0,320,0,0,320,800);
        for(int i=0;i<=249;i++){
        	spt_img[i][0] = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        	spt_img[i][1] = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        }
        for(int iy=0;iy<=24;iy++){
        	for(int ix=0;ix<=9;ix++){
        		for(int iy2=0;iy2<=31;iy2++){
        			for(int ix2=0;ix2<=31;ix2++){
        				// Tile (ix,iy) starts at ix*32 + iy*32*320, and each tile row adds 320;
        				// for example, pattern 13 (ix 3, iy 1) starts at 96 + 10240 = 10336.
        				s_pixels[iy2*32+ix2] = all_pixels[ix*32+iy*320*32+iy2*320+ix2];
        			}
        		}
    			spt_img[iy*10+ix][0].setPixels(s_pixels,0,32,0,0,32,32);
        		for(int iy2=0;iy2<=31;iy2++){
        			for(int ix2=0;ix2<=31;ix2++){
        				// Reading column 31-ix2 mirrors the tile horizontally for the pt_r = 1
        				// variant.
        				s_pixels[iy2*32+ix2] = all_pixels[ix*32+iy*320*32+iy2*320+(31-ix2)];
        			}
        		}
    			spt_img[iy*10+ix][1].setPixels(s_pixels,0,32,0,0,32,32);
        	}
        }

        paint_string = new Paint();
        paint_string.setColor(android.graphics.Color.BLUE);
        paint_string.setTextSize(20);
        paint_string_big = new Paint();
        paint_string_big.setColor(android.graphics.Color.WHITE);
        paint_string_big.setTextSize(36);
        
        paint_pen = new Paint();
        paint_pen.setColor(android.graphics.Color.WHITE);
	}
	public void setListImage(Bitmap list_image, int id){	//Bitmap画像を直接設定
		list_img[id] = list_image;
	}
	public void drawListImage(int id, int x, int y){
		if(list_img[id]!=null){
			offscreen_g.drawBitmap(list_img[id], x, y, null);
		}
	}
	public void drawString(String t, int x, int y){
        offscreen_g.drawText(t, x, y, paint_string);
	}
	public void setStringColor(int r, int g, int b){
		int n_color = android.graphics.Color.rgb(r,g,b);
		paint_string.setColor(n_color);
	}
	public void drawStringBig(String t, int x, int y){
		// Drawing in blue at four one-pixel offsets and then in white on top gives the text a blue
		// outline; the color is set on each call because the paint ends white.
		paint_string_big.setColor(android.graphics.Color.BLUE);
        offscreen_g.drawText(t, x-1, y, paint_string_big);
        offscreen_g.drawText(t, x+1, y, paint_string_big);
        offscreen_g.drawText(t, x, y-1, paint_string_big);
        offscreen_g.drawText(t, x, y+1, paint_string_big);
		paint_string_big.setColor(android.graphics.Color.WHITE);
        offscreen_g.drawText(t, x, y, paint_string_big);
	}
	public void fillBackColor(){
		offscreen_g.drawColor(back_color);
	}
	public void setBackColor(int r, int g, int b){
		back_color = android.graphics.Color.rgb(r, g, b);
	}
	public void drawPattern(int x, int y, int pt, int pt_r){
		// Pattern 0 draws nothing, so it serves as an empty tile.
		if(pt>0){
			offscreen_g.drawBitmap(spt_img[pt][pt_r], x, y, null);
		}
	}
	public void drawCircle(int x, int y, int r){
		paint_pen.setStyle(Paint.Style.FILL);
		offscreen_g.drawCircle(x, y, r, paint_pen);
	}
	public void setPenColor(int r, int g, int b){
		paint_pen.setColor(android.graphics.Color.rgb(r, g, b));
	}
	public void setPenColor(int a, int r, int g, int b){
		paint_pen.setColor(android.graphics.Color.argb(a, r, g, b));
	}
	public void drawPolygon(int x1, int y1, int x2, int y2, int x3, int y3) {
		// FILL_AND_STROKE is set on each call because drawCircle switches the shared pen to FILL.
		paint_pen.setStyle(Paint.Style.FILL_AND_STROKE);
		Path path1 = new Path();
		path1.moveTo(x1, y1);
		path1.lineTo(x2, y2);
		path1.lineTo(x3, y3);
		offscreen_g.drawPath(path1, paint_pen);
	}
	public void drawPolygon(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		paint_pen.setStyle(Paint.Style.FILL_AND_STROKE);
		Path path1 = new Path();
		path1.moveTo(x1, y1);
		path1.lineTo(x2, y2);
		path1.lineTo(x3, y3);
		path1.lineTo(x4, y4);
		offscreen_g.drawPath(path1, paint_pen);
	}
}
