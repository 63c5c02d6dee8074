package jp.selbetix.sms2012;

/**
 * Main game program. Holds the stage builder, which lays out the map tiles and places objects,
 * and the score and status overlay drawing.
 */
public class MainProgram {

	/** Game mode. */
	public int ml_mode = 0;
	/** Current score and high score. */
	public int score = 0, high_score = 0;
	/** Player character. */
	public CharacterObject co_my;
	/** 1-up mushroom flag; decides how 'y' map cells are placed. */
	public boolean kinoko_1up_skf;
	/** Lives remaining. */
	public int my_left = 0;
	/** Whether the remaining-lives counter is shown. */
	boolean my_left_visible = false;
	/** Y coordinate of the miss line. */
	public int miss_y = 1280;
	/** Stage clear counter. */
	public int stage_cc = 0;
	int time_limit, time_limit_max;
	/** Pause counter. */
	public int pause_c = 0;
	
	///////////////////////////////////////////////////////////////////////////
	// Graphics device and map system
	///////////////////////////////////////////////////////////////////////////
	/** Graphics wrapper. */
	public GameGraphics gg;
	/** Map system. */
	public MapSystem fmap;
	/** Settings database. */
	public TagDataBase tdb;

	/**
	 * Builds one stage on layer 1 from 30 text rows of 180 map codes. Text cell (ix, iy) becomes
	 * chip (ix+1, iy+10) at pixel (ix*32+32, iy*32+320). For example, (0, 0) becomes chip (1, 10)
	 * at pixel (32, 320).
	 */
	void makeStage(int stage) {
		int k_px, k_py;
		String cc, nst, nst2;
		int n, n1, n2, n3;
		char char1;

		String map_string[] = new String[30];

		fmap.initMapData(); //Initialize the map data system
		fmap.setViewPosition(0, 960); //Map display region scroll position set
		fmap.setLayerVisible(false, 0);
		fmap.setLayerVisible(true, 1);
		miss_y = 1280;

		//Top and bottom rows
		for (int ix = 0; ix <= 181; ix++) {
			// The chip 21 frame covers columns 0 to 181 and rows 0 to 49, one chip beyond the text
			// area on the left and right.
			fmap.setChipCode(21, ix, 0, 1);
			fmap.setChipCode(21, ix, 49, 1);
		}
		//Left and right edges of the level
		for (int iy = 1; iy <= 48; iy++) {
			fmap.setChipCode(21, 0, iy, 1);
			fmap.setChipCode(21, 181, iy, 1);
		}

		//Stage-specific background color
		nst2 = "";
		if (stage == 2) nst2 = "_s";
		if (stage == 3) nst2 = "_t";
		if (stage == 4) nst2 = "_f";
		n1 = tdb.getValueInt("backcolor_red" + nst2);
		n2 = tdb.getValueInt("backcolor_green" + nst2);
		n3 = tdb.getValueInt("backcolor_blue" + nst2);
		// Each component is clamped to 0 to 255, whatever the settings hold.
		if (n1 < 0) n1 = 0;
		if (n1 > 255) n1 = 255;
		if (n2 < 0) n2 = 0;
		if (n2 > 255) n2 = 255;
		if (n3 < 0) n3 = 0;
		if (n3 > 255) n3 = 255;
		gg.setBackColor(n1, n2, n3);

		nst2 = "";
		if (stage == 2) nst2 = "-s";
		if (stage == 3) nst2 = "-t";
		if (stage == 4) nst2 = "-f";
		
		//Fetch the map data
		for (int iy = 0; iy <= 29; iy++) {
			// Each map row is the concatenation of three setting strings. Only the first 180
			// characters are used.
			nst = tdb.getValue("map0-" + iy + nst2);
			nst += tdb.getValue("map1-" + iy + nst2);
			nst += tdb.getValue("map2-" + iy + nst2);
			map_string[iy] = nst;
		}
		
		//Pad the map so it is a consistent size
		for(int iy = 0; iy <= 29; iy++) {
			// Short rows are padded with empty cells so substring never runs past the end.
			if(map_string[iy].length() < 180) {
				for(int ix = map_string[iy].length(); ix < 180; ix++) {
					map_string[iy] += ".";
				}
			}
		}
		
		//Build the map from the map character data
		for (int iy = 0; iy < 30; iy++) {
			for (int ix = 0; ix < 180; ix++) {
				k_px = ix * 32 + 32; //X coordinate in the level body
				k_py = iy * 32 + 320; //Y coordinate in the level body
				cc = map_string[iy].substring(ix, ix + 1); //Map code at that position
				char1 = cc.charAt(0);
				// -1 means no chip is written, so that cell keeps whatever initMapData left.
				int chip1 = -1;
				if(char1 == '.') {
					//Empty cell
				} else if(char1 == ' ') {
					//Empty cell
				} else if(char1 == '1') {
					chip1 = 1;
				} else if(char1 == '2') {
					chip1 = 2;
				} else if(char1 == '3') {
					chip1 = 3;
				} else if(char1 == '4') {
					chip1 = 4;
				} else if(char1 == '5') {
					chip1 = 5;
				} else if(char1 == '6') {
					chip1 = 6;
				} else if(char1 == '7') {
					chip1 = 7;
				} else if(char1 == '8') {
					chip1 = 8;
				} else if(char1 == '9') {
					chip1 = 9;
				} else if(char1 == '<') {
					chip1 = 18;
				} else if(char1 == '>') {
					chip1 = 19;
				} else if(char1 == '[') {
					chip1 = 15;
				} else if(char1 == ']') {
					chip1 = 10;
				} else if(char1 == 'a') {
					chip1 = 20;
				} else if(char1 == 'b') {
					chip1 = 21;
				} else if(char1 == 'c') {
					chip1 = 22;
				} else if(char1 == 'd') {
					chip1 = 23;
				} else if(char1 == 'e') {
					chip1 = 24;
				} else if(char1 == 'f') {
					chip1 = 25;
				} else if(char1 == 'g') {
					chip1 = 26;
				} else if(char1 == 'h') {
					chip1 = 27;
				} else if(char1 == 'i') {
					chip1 = 28;
				} else if(char1 == 'j') {
					chip1 = 29;
				} else if(char1 == 'k') {
					chip1 = 40;
					// Block contents take chip coordinates, while enemies and floors take pixel
					// coordinates.
					setHatena(1800, ix+1, iy+10);
				} else if(char1 == 'l') {
					chip1 = 40;
					setHatena(1900, ix+1, iy+10);
				} else if(char1 == 'm') {
					chip1 = 40;
					setHatena(1000, ix+1, iy+10);
				} else if(char1 == 'q') {
					chip1 = 40;
					setHatena(1400, ix+1, iy+10);
				} else if(char1 == 'r') {
					chip1 = 40;
					setHatena(1500, ix+1, iy+10);
				} else if(char1 == 's') {
					chip1 = 40;
					setHatena(1600, ix+1, iy+10);
				} //t is free
				else if(char1 == 'u') {
					setYuka(700, ix*32+32, iy*32+320); //Moving floor
				} else if(char1 == 'v') {
					setYuka(710, ix*32+32, iy*32+320); //Moving floor
				} else if(char1 == 'w') {
					setYuka(720, ix*32+32, iy*32+320); //Moving floor
				} else if(char1 == 'x') {
					setYuka(730, ix*32+32, iy*32+320); //Moving floor
				} else if(char1 == 'y') {
					// With the flag set, 'y' becomes a chip 40 block holding 2000. Otherwise it is
					// a plain chip 41.
					if(kinoko_1up_skf) {
						chip1 = 40;
						setHatena(2000, ix+1, iy+10);
					} else {
						chip1 = 41;
					}
				} else if(char1 == 'A') {
					//Player start position
					co_my.x = k_px; co_my.y = k_py;
				} else if(char1 == 'B') {
					setEnemy(1000, k_px, k_py);
					// This reads the chip just left of this cell, which is already set because
					// cells are filled left to right. If it is 4, the object's cell also gets chip
					// 4. At ix 0 it reads the chip 21 frame.
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				} else if(char1 == 'C') {
					setEnemy(1100, k_px, k_py);
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				} else if(char1 == 'D') {
					setEnemy(1100, k_px, k_py);
					setEnemy(1101, k_px, k_py);
					setEnemy(1102, k_px, k_py);
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				} else if(char1 == 'E') {
					setEnemy(1400, k_px, k_py);
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				} else if(char1 == 'F') {
					setEnemy(1500, k_px, k_py);
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				} else if(char1 == 'H') {
					setEnemy(1200, k_px, k_py);
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				} else if(char1 == 'O') {
					setEnemy(1600, k_px, k_py);
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				} else if(char1 == 'K') {
					n = tdb.getValueInt("ugokuyuka1_type");
					// Type 2 places no floor, but the chip 4 copy still applies.
					if(n != 2) setYuka(1100, k_px, k_py);
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				} else if(char1 == 'L') {
					n = tdb.getValueInt("ugokuyuka2_type");
					if(n != 2) setYuka(1200, k_px, k_py);
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				} else if(char1 == 'M') {
					n = tdb.getValueInt("ugokuyuka3_type");
					if(n != 2) {
						setYuka(1210, k_px, k_py);
						setYuka(1220, k_px, k_py);
					}
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				} else if(char1 == 'N') {
					setYuka(1000, k_px, k_py);
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				} else if(char1 == 'S') {
					// The boss is placed one chip (32 px) above its cell.
					setBoss(1, ix*32+32, iy*32+320-32); //Boss
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				}
				if(chip1 >= 1) {
					fmap.setChipCode(chip1, ix+1, iy+10, 1);
				}
			}
		}
	}

	/**
	 * Draw the scores and the current state.
	 */
	public void drawScore() {
		String nst;

		//Score display
		if((ml_mode != 50 && ml_mode != 51) || (score != 0) || (high_score != 0)) {
			gg.drawString("SCORE " + score, 16, 32);
			gg.drawString("HIGHSCORE " + high_score, 160, 32);
		}
		//Time display
		boolean time_visible = false;
		if((ml_mode != 50 && ml_mode != 51) && (time_limit_max > 0)) {
			// Integer division truncates, so 45999 shows as 45.
			int n = time_limit / 1000;
			gg.drawString("TIME " + n, 344, 32);
			time_visible = true;
		}
		//Remaining-lives display
		if((ml_mode != 50 && ml_mode != 51) && my_left_visible == true) {
			nst = tdb.getValue("moji_left") + " " + my_left;
			// The lives line drops to y 64 when the time takes the top row.
			if(time_visible) {
				gg.drawString(nst, 344, 64);
			} else {
				gg.drawString(nst, 344, 32);
			}
		}
		//STAGE CLEAR display
		if(ml_mode == 100 && stage_cc >= 1) {
			gg.drawStringBig("STAGE CLEAR", 144, 96);
		}
		//PAUSE display
		if(pause_c >= 3 && ml_mode == 900) {
			gg.drawString("PAUSE", 16, 64);
		}
	}
}
