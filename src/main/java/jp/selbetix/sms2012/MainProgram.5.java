package jp.selbetix.sms2012;

public class MainProgram {
	
	//キャラデータ
	public CharacterObject co_my;
	public CharacterObject[] co_enemy;
	public int my_tail_direction;	// 0:右から左 1:左から右
	public boolean my_tail_yf;
	public int system_screen_width = 512;

	//残像の軌跡
	int[] zan_x = new int[16];
	int[] zan_y = new int[16];
	int[] zan_pt = new int[16];
	int[] zan_pt_r = new int[16];
	public int enemy_id_max = -1;
	
	//マップ
	public MapSystem fmap;
	
	//サウンド
	public GameSound gs;
	
	
	//自機画面スクロール
	void moveViewPosition()
	{
		co_my.view_x = co_my.x - fmap.view_x;
		co_my.view_y = co_my.y - fmap.view_y;
		
		
		if (co_my.view_x < fmap.view_my_x_mini) {
			fmap.view_x = co_my.x - fmap.view_my_x_mini;
		} else if (co_my.view_x > fmap.view_my_x_max) {
			fmap.view_x = co_my.x - fmap.view_my_x_max;
		}
		
		if (co_my.view_y < fmap.view_my_y_mini) {
			fmap.view_y = co_my.y - fmap.view_my_y_mini;
		} else if (co_my.view_y > fmap.view_my_y_max) {
			fmap.view_y = co_my.y - fmap.view_my_y_max;
		}
		
		
		// The map limits are applied after the follow margins, so at a map edge they win.
		if (fmap.view_x <fmap. view_x_mini) {
			fmap.view_x = fmap.view_x_mini;
		} else if (fmap.view_x > fmap.view_x_max) {
			fmap.view_x = fmap.view_x_max;
		}
		
		if (fmap.view_y < fmap.view_y_mini) {
			fmap.view_y = fmap.view_y_mini;
		} else if (fmap.view_y > fmap.view_y_max) {
			fmap.view_y = fmap.view_y_max;
		}
	}
	
	boolean zan_f;
	int zan_nagasa;
	int zan_p;

	
	
	public void setMyMiss(int type)
	{
		// Once con is 200 or more, further misses are ignored until con is reset.
		if (co_my.con < 200) {
			co_my.con = 200;
			co_my.c1 = 0;
			zan_f = false;
			gs.playSER(24);
			if (type == 0) {
				co_my.x = fmap.view_x+150;
				co_my.y = fmap.view_y+1024;
			} else if (type == 1) {
				co_my.con = 210;
				co_my.pt = 110;
			} else if (type == 2) {
				co_my.con = 220;
				co_my.vy = -280;
				co_my.pt = 110;
			} else if (type == 3) {
				co_my.con = 230;
				co_my.pt = 114;
			} else if (type == 4) {
				co_my.con = 240;
				co_my.pt = 115;
			}
		}
	}
	
	/**
	 * Returns the foot Y on slope chip 18 or 19 and the tile above for chip 20 or higher. For
	 * example, x=70 on chip 18 at ny=3 gives 32-6+64=90.
	 */
	int getSakaY(int ashimoto_x, int ashimoto_y)
	{
	    int nx = ashimoto_x / 32;
	    int ny = ashimoto_y / 32;
	    int i;

	    int chip = fmap.map_data[nx][ny][1];

	    i = (ny * 32);
	    if (chip == 18){//  '↓　/

	    	i = 32 - (ashimoto_x - (nx * 32));i = i +(ny-1) * 32;
	    } else {
	        if (chip == 19){// '↓　＼
	        	i = ashimoto_x - (nx * 32);i = i+(1+(ny*32-32));
	        } else {
	            if (chip >= 20) {i = (ny * 32 - 32);}
	        }
	    }
	    return i;
	}
	
	public void moveZan()
	{
		// zan arrays are a 16-entry ring buffer and zan_p wraps 15 back to 0, so only the last 16
		// positions are kept.
		if (zan_f) {
			zan_p++;
			if (zan_p > 15) {zan_p = 0;}
			zan_x[zan_p] = co_my.x;
			zan_y[zan_p] = co_my.y;
			zan_pt[zan_p] = co_my.pt;
			zan_pt_r[zan_p] = co_my.pt_r;
			
			// The trail only shortens while not rising, so it lasts through the whole ascent.
			if (co_my.vy >= 0) {
				zan_nagasa--;
				if (zan_nagasa < 1) {
					zan_f = false;
				}
			}
		}
	}
	
	public void attackBlock(int x,int y)
	{
		  //ブロック
	    if (fmap.getChipCodePixel(x,y) == 20) {
	        fmap.setChipCodePixel(0,x,y,1);
	        gs.playSER(16);
			// Snaps to the 32-pixel tile origin.
			int bx = (x / 32)*32;
			int by = (y / 32)*32;
	        //発射
	        setEnemyMissile(520,bx,by);
	        //発射
	        setEnemyMissile(570,bx,by);

	        //上のキャラを押し上げる
	        for (int i2 = 0;i2 <= enemy_id_max;i2 ++) {
	            if (co_enemy[i2] .con >= 1000) {
	            	CharacterObject oe = co_enemy[i2];
	                if ((oe.x + 31 >= bx - 4) && (oe.x <= bx + 31 + 4) && (oe.y == by - 32)) {
	                	
	                	oe.con = 510;oe.vy = -250;
	                    if (oe.x >= bx)  {oe.vx = 30;oe.pt_r = 0;}
	                    else{oe.vx = -30;oe.pt_r = 1;}
	                }
	            }
	        }
	    }
	}
	
	private void attackTail(int my_x,int my_y)
	{

	    if (my_tail_yf){

	        for (int i2 = 0;i2 <= enemy_id_max;i2 ++) {
	            if (co_enemy[i2] .con >= 1000) {
	            	CharacterObject oe = co_enemy[i2];
		            if (Math.abs(my_y - oe.y) < 28){
		            	boolean mf = false;
			            if (my_tail_direction == 0) {//右から左
			                if (oe.x + 31 >= my_x - 64)
			                    if (oe.x + 31 <= my_x + 14) {mf = true;}
			                	
			            } else {//左から右
			            	if (oe.x < my_x + 64)
			                    if (oe.x >= my_x + 18){mf = true;}
			            }
			            
			            if (mf) {
		                    // Cleared before returning, so one tail swing hits at most one enemy.
		                    my_tail_yf = false;
		                    if (oe.con >= 5000) {if (oe.con < 7000) {oe.c3 = 1;} else {oe.c3 = 0;}} else {oe.c3 = 0;}
		                    oe.con = 510;oe.vy = -250;
		                    if (my_tail_direction == 1){oe.vx = 30;oe.pt_r = 0;}
		                    else {oe.vx = -30;oe.pt_r = 1;}
		                    gs.playSER(9);return;
		                }
		            }
	            }
	        }
	    }
	}
	
	public void setEnemy(int con, int x, int y) {
		int i;
		// The first slot with con 0 is reused. If none is free the spawn is silently dropped.
		for (i = 0;i < co_enemy.length;i ++) {
			if (co_enemy[i].con == 0) {break;}
		}
		if (i < co_enemy .length) {
			// enemy_id_max only ever grows, so loops up to it still visit freed slots and must
			// check con.
			if (i > enemy_id_max) {enemy_id_max = i;}
			CharacterObject oe = co_enemy[i];
			oe.init();
			oe.con  = con;
			oe.active_f = false;
			// With the 512 width this is x-544, one screen plus a tile to the left of the spawn
			// point.
			oe.active_x = x - system_screen_width - 32 ;
			oe.x = x;oe.y = y;
			
			switch (con) {
				case 1100:
					oe.con = 1140;break;
				case 1101:
					oe.con = 1140;oe.x = x + 80;break;
				case 1102:
					oe.con = 1140;oe.x = x + 160;break;
				case 1200:
					oe.x = x - 10;oe.ky = oe.y;oe.vy = -40;break;
				case 1400:
					oe.con = 1410;oe.c1 = 100;break;
				case 1600:
					oe.vx = -50;oe.c2 = 0;break;
			}
		}
	}
}
