/*
 * Stores a tile map as map_data[x][y][layer] of pattern numbers and draws the part inside a 512 by
 * 320 view onto GameGraphics' offscreen bitmap. Reads and writes take chip or pixel coordinates;
 * outside the map, reads return -1 and writes do nothing. view_x and view_y hold the scroll
 * position in pixels, which the draw methods turn into a starting chip and a sub-chip offset.
 * drawMapMasao and drawMapMasaoOld draw layer 1 only and read mp's fields for some codes, so
 * setMainProgram must be called first.
 */
package jp.selbetix.sms2012;

public class MapSystem {
	public int[][][] map_data;
	public int map_width;
	public int map_height;
	public int view_x = 0;
	public int view_y = 0;
	public int view_width = 0;		//見える範囲の幅(ピクセル単位)
	public int view_height = 0;		//見える範囲の高さ(ピクセル単位)
	public int view_chip_width;	//見える範囲の幅(チップ数単位)
	public int view_chip_height;	//見える範囲の高さ(チップ数単位)
	public int chip_width = 32;
	public int chip_height = 32;
	public int layer_count = 2;
	public boolean[] layer_visible;
	public int view_x_mini = 0;			//キャラがこの座標北どうあればスクロール
	public int view_y_mini = 0;
	public int view_x_max = 100;
	public int view_y_max = 100;
	public int view_my_x_mini = 30;		//スクロールしている時の、キャラの最低座標
	public int view_my_y_mini = 30;
	public int view_my_x_max = 60;		//スクロールしている時の、キャラの最高座標
	public int view_my_y_max = 60;
	public GameGraphics gg;
	public MainProgram mp;
	public MapSystem(int width, int height, GameGraphics gg){
		this.gg=gg;
		this.view_width = 512;		//見える範囲の幅(ピクセル単位)
		this.view_height = 320;
		// 512/32+1 = 17 and 320/32+1 = 11 chips, one more than fit exactly, to cover the partly
		// shown chip when the view is not chip-aligned.
		this.view_chip_width = view_width / chip_width + 1;	//見える範囲の幅(チップ数単位)
		this.view_chip_height = view_height / chip_height + 1;
		setViewPosition(0,0);
		// It is created before newMapData writes to it and has two entries, so newMapData must be
		// given a layer_count of at most 2.
		layer_visible = new boolean[2];
		newMapData(width,height,2,32,32);
	}
	public boolean newMapData(int map_width, int map_height, int layer_count, int chip_width, int chip_height){
		this.map_width = map_width;
		this.map_height = map_height;
		this.layer_count = layer_count;
		this.chip_width = chip_width;
		this.chip_height = chip_height;
		this.view_chip_width = view_width / chip_width + 1;
		this.view_chip_height = view_height / chip_height + 1;
		setViewPosition(0,0);
		// Replacing the array discards the old map, and every chip starts as 0, the empty pattern.
		map_data = new int[map_width][map_height][layer_count];
		for(int i=0;i<this.layer_count;i++){
			this.layer_visible[i] = true;
		}
		initMapData();
		return true;
	}
	public void initMapData(){
		for(int iz=0;iz<layer_count;iz++){
			for(int iy=0;iy<map_height;iy++){
				for(int ix=0;ix<map_width;ix++){
					map_data[ix][iy][iz] = 0;
				}
			}
		}
	}
	public void setMainProgram(MainProgram mp1){
		mp = mp1;
	}
	public void setLayerVisible(boolean v, int l){
		layer_visible[l] = v;
	}
	public void setViewPosition(int x_pos, int y_pos){
		this.view_x=x_pos;
		this.view_y=y_pos;
	}
	public void setChipCode(int c, int x, int y, int l){
		if(!(x<0 || x>=map_width)){
			if(!(y<0 || y>=map_height)){
				if(!(l<0 || l>=layer_count)){
					map_data[x][y][l] = c;
				}
			}
		}
	}
	public void setChipCodePixel(int c, int x, int y, int l){
		// Converts with a fixed 32 rather than chip_width; since integer division truncates toward
		// zero, x from -31 to -1 gives column 0 and is written, not skipped.
		int nx=x/32;
		int ny=y/32;
		if(!(nx<0 || nx>=map_width)){
			if(!(ny<0 || ny>=map_height)){
				if(!(l<0 || l>=layer_count)){
					map_data[nx][ny][l] = c;
				}
			}
		}
	}
	public int getChipCode(int x, int y, int l){
		if(x<0 || x>=map_width) return -1;
		if(y<0 || y>=map_height) return -1;
		if(l<0 || l>=layer_count) return -1;
		return map_data[x][y][l];
	}
	/**
	 * The two-argument form reads layer 1.
	 */
	public int getChipCode(int x, int y){
		if(x<0 || x>=map_width) return -1;
		if(y<0 || y>=map_height) return -1;
		return map_data[x][y][1];
	}
	public int getChipCodePixel(int x, int y, int l){		//x,yをピクセル単位
		int nx=x/32;
		int ny=y/32;
		if(nx<0 || nx>=map_width) return -1;
		if(ny<0 || ny>=map_height) return -1;
		if(l<0 || l>=layer_count) return -1;
		return map_data[nx][ny][l];
	}
	public int getChipCodePixel(int x, int y){				//x,yをピクセル単位
		int nx=x/32;
		int ny=y/32;
		if(nx<0 || nx>=map_width) return -1;
		if(ny<0 || ny>=map_height) return -1;
		return map_data[nx][ny][1];
	}
	public void drawMap(int zh_x, int zh_y){
		// Example: view_x = 70 gives first column 2 and offset -6, so that column is drawn at x =
		// -6 and the view starts 6 pixels into it.
		int kijyun_map_x = view_x / chip_width;
		int kijyun_map_y = view_y / chip_height;
		int zh_view_x = view_x % chip_width * -1;
		int zh_view_y = view_y % chip_height * -1;
		for(int iz=0;iz<layer_count;iz++){
			// Layers are drawn in index order, so higher layers paint over lower ones; zh_x and
			// zh_y shift the whole map on screen.
			if(layer_visible[iz]){
				for(int iy=0;iy<view_chip_height;iy++){
					for(int ix=0;ix<view_chip_width;ix++){
						// Chips past the right or bottom edge of the map are skipped, leaving the
						// background there.
						if((ix+kijyun_map_x)<map_width && (iy+kijyun_map_y)<map_height){
							int code = map_data[ix+kijyun_map_x][iy+kijyun_map_y][iz];
							if(code!=0)gg.drawPattern(ix*chip_width+zh_view_x+zh_x,iy*chip_height+zh_view_y+zh_y,code,0);
						}
					}
				}
			}
		}
	}
	public void drawMapMasaoOld(){
		int kijyun_map_x = view_x / chip_width;
		int kijyun_map_y = view_y / chip_height;
		int zh_view_x = view_x % chip_width * -1;
		int zh_view_y = view_y % chip_height * -1;
		for(int iy=0;iy<view_chip_height;iy++){
			for(int ix=0;ix<view_chip_width;ix++){
				if((ix+kijyun_map_x)<map_width && (iy+kijyun_map_y)<map_height){
					int code = map_data[ix+kijyun_map_x][iy+kijyun_map_y][1];
					if(code!=0){
						switch(code){
						case 8:
							// g_ac2 from the main program picks between the two flag patterns and
							// offsets the fire pattern.
							if(mp.g_ac2 == 0) code = 95; else code = 94;	//フラグは青が95、緑が94
							break;
						case 9:
							code = 90 + mp.g_ac2;				//ファイアは90〜93
							break;
						}
						gg.drawPattern(ix*chip_width+zh_view_x,iy*chip_height+zh_view_y,code,0);
					}
				}
			}
		}
	}
	public void drawMapMasao(){
		int kijyun_map_x = view_x / chip_width;
		int kijyun_map_y = view_y / chip_height;
		int zh_view_x = view_x % chip_width * -1;
		int zh_view_y = view_y % chip_height * -1;
		for(int iy=0;iy<view_chip_height;iy++){
			for(int ix=0;ix<view_chip_width;ix++){
				if((ix+kijyun_map_x)<map_width && (iy+kijyun_map_y)<map_height){
					int code = map_data[ix+kijyun_map_x][iy+kijyun_map_y][1];
					if(code!=0){
						switch(code){
						case 8:
							// When config_stage_max is at least 2 and stage has reached it, flag
							// chips use 99/98 instead of 95/94.
							if(mp.config_stage_max >= 2){
								if(mp.stage >= mp.config_stage_max){
									if(mp.g_ac2 == 0) code = 99; else code = 98;	//フラグは青が99、緑が98
									break;
								}
							}
							if(mp.g_ac2 == 0) code = 95; else code = 94;	//フラグは青が95、緑が94
							break;
						case 9:
							code = 90 + mp.g_ac2;				//ファイアは90〜93
							break;
						// Map codes 10 and 15 keep their stored values but are drawn with patterns
						// 30 and 35.
						case 10:
							code = 30;				//45度の斜面右上が中抜き
							break;
						case 15:
							code = 35;				//45度の斜面右上が中抜き
							break;
						}
						gg.drawPattern(ix*chip_width+zh_view_x,iy*chip_height+zh_view_y,code,0);
					}
				}
			}
		}
	}
}
