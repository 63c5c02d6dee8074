package jp.selbetix.sms2012;

public class MainProgram {
	public CharacterObject co_my;		//自機のCharacterObject
	public CharacterObject[] co_em;	//すべての敵の配列
	public CharacterObject[] co_yuka;    //すべての床の配列
	public GameSound gs;                      //サウンドを担当するオブジェクト
	public MapSystem fmap;                    //マップを担当するオブジェクト
	public TagDataBase tdb;                    //タグデータを担当するオブジェクト
	boolean muteki_mode =false;               //無敌モード
	public  int stage = 1;                  //现在的stage number
	public  boolean my_fire_f;              //fire获得
	public  boolean kinoko_1up_skf;         //1UPキノコのフラグ
	public  boolean my_helm_f;              //头盔获得
	public  boolean my_drill_f;             //钻头获得
	public  boolean my_tail_f;              //尾巴获得
	public  int my_tail_c;                  //尾巴计数器
	public  int g_c1 = 0;                   //动画计数器１
	public  int g_c2 = 0;                   //动画计数器２
	public  int g_ac2 = 0;                  //动画计数器
	public  int stage_cc = 0;               //stage结束计数器
	int time_limit = 0;               //制限時間(ms)
	int time_limit_max = 0;           //制限時間の初期値(ms)
	boolean my_left_visible = false;  //自机の数を画面表示中か
	public int system_screen_width = 512; //画面横サイズ
	public int system_screen_height = 320; //画面縦サイズ
	public int config_stage_max = 1;      //ステージ数
	public int my_left = 0;
	public int em_total = 0;             //敌的总数
	// 床配列を走査するときに使用する最大ID
	public int yuka_id_max = -1;  //-1は未使用
	
	/**
	 * 敌の弾丸の設定
	 * @param con  種類
	 * @param x  x座標
	 * @param y  y座標
	 */
	public void setEnemyMissile( int con, int x, int y ){
		// Takes the first slot whose con is 0. When every slot is in use the shot is silently
		// dropped and em_total is left unchanged.
		int i;
		int n;
		//空きスロットを探す
		for( i=0; i<co_em.length; i++ ){
			if( this.co_em[i].con == 0 ){
				break;
			}
		}
		if( i < co_em.length ){
			// Counted before the switch, so any case that cancels the shot has to decrement
			// em_total again, as case 1000 does.
			this.em_total++;
			CharacterObject oem = this.co_em[i];
			oem.init();
			oem.con = con;
			oem.x = x;
			oem.y = y;
			switch( con ){
			
			// The second code of each pair only sets direction to 1 and is then stored as the
			// first code.
			case 500: case 550:
				oem.con = 500;
				oem.direction = 0;
				if( con == 550 ){
					oem.direction = 1;
				}
				this.gs.playSER( 20 );
				break;
				
			case 510: case 560:
				oem.con = 510;
				oem.direction = 0;
				if( con == 560 ){
					oem.direction = 1;
				}
				break;
				
			case 520: case 570:
				oem.con = 520;
				oem.direction = 0;
				oem.vx = -1 * 120;
				oem.vy = -1 * 240;
				if( con == 570 ){
					oem.con = 520;
					oem.direction = 1;
					oem.vx = 120;
					oem.vy = -1 * 240;
				}
				break;
				
			case 1000:  //自機を狙う弾
				// kx, ky and the velocities are in tenths of a pixel, and moveEnemyMissile sets x
				// = kx/10.
				oem.kx = oem.x * 10;
				oem.ky = oem.y * 10;
				
				// Aims only while the player's con is in 100..199. Otherwise the slot is freed and
				// the count is undone.
				if( this.co_my.con >= 100 && this.co_my.con < 200 ){
					//目標までの距離
					n = (int)(( Math.pow((this.co_my.x - oem.x), 2) + Math.pow((this.co_my.y + 6 - oem.y), 2) ));
					int kyori;
					if( n < 4 ){
						kyori = 2;
					}
					else{
						kyori = (int)Math.sqrt( n );
					}
					// Under 8 pixels the shot flies straight sideways, so the division by a tiny
					// distance is never used. Example: dx=30, dy=40 gives kyori 50, vx 84 and vy
					// 112, a speed of 140.
					if( kyori < 8 ){
						if( oem.x >= this.co_my.x ){
							oem.vx = -140;
						}
						else{
							oem.vx = 140;
						}
						oem.vy = 0;
					}
					else{
						oem.vx = (int)(( this.co_my.x - oem.x ) * 140)/kyori;
						oem.vy = (int)(( this.co_my.y + 6 - oem.y ) * 140)/kyori;
					}
					oem.kx += oem.vx;
					oem.ky += oem.vy;
				}
				else{
					oem.con = 0;
					this.em_total--;
				}
				break;
				
			case 1100:
				oem.kx = oem.x * 10;
				oem.ky = oem.y * 10;
				oem.vy = -220;
				n = this.ranInt( 6 );
				oem.vx = n * 10 + 40;
				// Moves left when the player is at or left of x+32.
				if( this.co_my.x <= oem.x + 32 ){
					oem.vx = oem.vx * -1;
				}
				oem.kx += oem.vx;
				oem.ky += oem.vy;
				break;
				
			case 1110:
				oem.con = 1100;
				oem.kx = oem.x * 10;
				oem.ky = oem.y * 10;
				oem.vy = -8 - 79;
				n = this.ranInt( 5 );
				// 1110 and 1160 mirror each other. Unlike 1100, they do not pre-advance kx or ky.
				oem.vx = (n * 5 + 20) * -1;
				break;
				
			case 1160:
				oem.con = 1100;
				oem.kx = oem.x * 10;
				oem.ky = oem.y * 10;
				oem.vy = -8 - 79;
				n = this.ranInt( 5 );
				oem.vx = n * 5 + 20;
				break;
				
			case 1600:
				oem.con = 1600;
				oem.kx = oem.x * 10;
				oem.ky = oem.y * 10;
				oem.vy = -68;
				n = this.ranInt( 46 );
				oem.vx = -36 + n;
				oem.kx += oem.vx;
				break;
				
			case 1610:
				oem.con = 1600;
				oem.kx = oem.x * 10;
				oem.ky = oem.y * 10;
				oem.vy = -52;
				n = this.ranInt( 9 );
				oem.vx = -12 + n;
				oem.kx += oem.vx;
				break;
				
			case 1650:
				oem.con = 1600;
				oem.kx = oem.x * 10;
				oem.ky = oem.y * 10;
				oem.vy = -68;
				n = this.ranInt( 46 );
				// 1650 and 1660 mirror 1600 and 1610.
				oem.vx = 36 - n;
				oem.kx += oem.vx;
				break;
				
			case 1660:
				oem.con = 1600;
				oem.kx = oem.x * 10;
				oem.ky = oem.y * 10;
				oem.vy = -52;
				n = this.ranInt( 9 );
				oem.vx = 12 - n;
				oem.kx += oem.vx;
				break;
			}
		}
	}


	/**
	 * 敌の弾丸の設定（速度・アイテム種類指定）
	 * @param con  種類
	 * @param x  x座標
	 * @param y  y座標
	 * @param vx  x方向の速度(5000系ではアイテムの種類)
	 * @param vy  y方向の速度
	 */    
	public void setEnemyMissile( int con, int x, int y, int vx, int vy ){
		int i;
		//空きスロットを探す
		for( i=0; i<co_em.length; i++ ){
			if( co_em[i].con == 0 ){
				break;
			}
		}
		if( i < co_em.length ){	
			this.em_total++;
			CharacterObject oem = this.co_em[i];
			oem.init();
			oem.con = con;
			oem.x = x;
			oem.y = y;
			switch( con ){
			
			case 1600:
				oem.kx = oem.x * 10;
				oem.ky = oem.y * 10;
				oem.vx = vx;
				oem.vy = vy;
				oem.kx += oem.vx;
				break;
			// ドロップアイテムの設定 
			case 5000:
				// For the 5000 codes vx carries the item kind, not a speed.
				oem.c3 = vx;
				// Kinds 1800..1999 pop upward and fall back to ky, so 5010 and 5020 land 32 or 64
				// pixels higher. Other kinds start 32 below y and rise into place.
				if( vx >= 1800 && vx < 2000 ){
					oem.vy = -100;
					oem.ky = y;
					this.gs.playSER( 6 );
				} else{
					oem.c3 = vx;
					oem.ky = y + 32;
					this.gs.playSER( 13 );
				}
				break;
				
			case 5010:
				oem.con = 5000;
				oem.c3 = vx;
				if( vx >= 1800 && vx < 2000 ){
					oem.vy = -140;
					oem.ky = y - 32;
				}
				else{
					oem.c3 = vx;
					oem.ky = y + 32;
				}
				this.gs.playSER( 6 );
				break;
				
			case 5020:
				oem.con = 5000;
				oem.c3 = vx;
				if( vx >= 1800 && vx < 2000 ){
					oem.vy = -180;
					oem.ky = y - 64;
				}
				else{
					oem.c3 = vx;
					oem.ky = y + 32;
				}
				this.gs.playSER( 6 );
				break;
				
			case 5030:
				oem.con = 5000;
				oem.c3 = 2100;
				oem.ky = y;
				this.gs.playSER( 13 );
				break;
			}
		}
	}   
	

	/**
	 * 敌の弾丸を移動させる
	 */ 
	public void moveEnemyMissile(){
		int n;
		for( int i=0; i<this.co_em.length; i++ ){
			if( this.co_em[i].con != 0 ){
				CharacterObject oem = this.co_em[i];
				switch( oem.con ){	
				
				case 520:
					oem.pt = 136;
					oem.pt_r = oem.direction;
					oem.x += (int)(oem.vx/10);
					// Gravity of 40 per frame, capped at 300. Once capped, vx decays by 10 toward
					// 0.
					oem.vy += 40;
					if( oem.vy > 300 ){
						oem.vy = 300;
						if( Math.abs( oem.vx ) < 10 ){
							oem.vx = 0;
						}
						else if( oem.vx < 0 ){
							oem.vx += 10;
						}
						else if( oem.vx > 0 ){
							oem.vx -= 10;
						}
					}
					oem.y += (int)(oem.vy/10);
					if( oem.y >= this.fmap.view_y + this.system_screen_height ){
						oem.con = 0;
					}
					break;
					
				case 1000:
					oem.pt = this.g_c1 + 120;
					if(oem.vx <= 0 ){
						oem.pt_r = 0;
					}
					else{
						oem.pt_r = 1;
					}
					oem.kx += oem.vx;
					oem.ky += oem.vy;
					oem.x = (int) (oem.kx/10);
					oem.y = (int)(oem.ky/10);
					//ブロックに埋もれたら消してしまおう
					if( this.fmap.getChipCodePixel(oem.x + 15, oem.y + 15) >= 20 ){
						oem.con = 0;
					}
					//dengeki_mkfが2でなければチップ4で消す
					else if( this.tdb.getValueInt("dengeki_mkf") != 2 && 
							this.fmap.getChipCodePixel(oem.x + 15,oem.y + 15)== 4 ){
						oem.con = 0;
					}
					//画面外に出たら消す
					else if( oem.x + 31 < this.fmap.view_x || oem.x >= this.fmap.view_x + this.system_screen_width 
					|| oem.y + 31 < this.fmap.view_y || oem.y >= this.fmap.view_y + this.system_screen_height ){
						oem.con = 0;
					}
					break;
					
				case 1100:
					oem.pt = this.g_c2 + 122;
					if( oem.vx <= 0 ){
						oem.pt_r = 0;
					}
					else{
						oem.pt_r = 1;
					}
					// Falls at most 120 per frame. Upward steps are clamped to 180, so the initial
					// -220 moves only 18 pixels.
					oem.vy += 20;
					if( oem.vy > 120 ){
						oem.vy = 120;
					}
					oem.kx += oem.vx;
					n = oem.vy;
					if( n < -180 ){
						n = -180;
					}
					oem.ky += n;
					oem.x = (int)(oem.kx/10);
					oem.y = (int)(oem.ky/10);
					//画面下に出たら消す
					if( oem.y >= this.fmap.view_y + this.system_screen_height ){
						oem.con = 0;
					}
					break;
					
				case 1600:
					oem.pt = 139;
					oem.pt_r = 0;
					// Horizontal speed decays only while falling (vy of 50 or more), by 10 per
					// frame while its magnitude exceeds 20.
					if( oem.vy >= 50 ){
						//右向きの速度を減衰
						if( oem.vx > 20 ){
							oem.vx -= 10;
						}
						
						//左向きの速度を減衰
						else if( oem.vx < -20 ){
							oem.vx += 10;
						}
					}			
					oem.kx += oem.vx;
					//y方向に加速度をかける
					oem.vy += 20;
					if( oem.vy > 100 ){
						oem.vy = 100;
					}
					n = oem.vy;
					if( n < -160 ){
						n = -160;
					}
					oem.ky += n;
					oem.x = (int)(oem.kx/10);
					oem.y = (int)(oem.ky/10);
					if( oem.y >= this.fmap.view_y + this.system_screen_height ){
						oem.con = 0;
					}
					break;
					
				// ドロップアイテムの移動処理
				case 5000:
					//画面の左右256ドット以内のみ処理する
					if( oem.x >= this.fmap.view_x - 256 && oem.x <= this.fmap.view_x + this.system_screen_width + 256){
						oem.pt = 42;
						oem.pt_r = 0;
						switch( oem.c3 ){
						case 1100: oem.pt = 43;  break;
						case 1200: oem.pt = 44;  break;
						case 1300: oem.pt = 45;  break;
						case 1400: oem.pt = 46;  break;
						case 1500: oem.pt = 47;  break;
						case 1600: oem.pt = 48;  break;
						case 1700: oem.pt = 49;  break;
						case 1800: oem.pt = this.g_ac2 + 90;   break;
						case 1900: oem.pt = this.g_ac2 + 90; break;
						case 2000: oem.pt = 59; break;
						case 2100:{
							// The goal item uses pattern 98 on the last stage of a multi-stage
							// game and 94 otherwise. It adds 1 while g_ac2 is 0.
							if( this.config_stage_max >= 2 && this.stage >= this.config_stage_max ){
								oem.pt = 98;
							}
							else{
								oem.pt = 94;
							}
							if( this.g_ac2 == 0 ){
								oem.pt++;
							}
							break;
						} 
						}
						if( oem.c3 >= 1800 && oem.c3 < 2000 ){
							if( oem.vy < 0 ){
								oem.vy += 15;
								oem.y += (int)(oem.vy/10);
							}
							else{
								if( oem.y != oem.ky ){
									oem.vy += 15;
									if( oem.vy > 80 ){
										oem.vy = 80;
									}
									oem.y += (int)(oem.vy/10);
									if( oem.y >= oem.ky ){
										oem.y = oem.ky;
									}
								}
							}
						}
						else{
							// ky steps 4 pixels per frame toward y, 8 frames for the 32-pixel
							// offset. During that time pt is offset by 1000.
							if( oem.ky > oem.y ){
								oem.ky -= 4;
								if( oem.ky > oem.y ){
									oem.pt += 1000;
								}
							}
						}
					}
					else{
						oem.pt = 0;
					}
					break;
				}
				//敌の弾丸が消える場合の処理
				if( oem.con <= 0 ){
					this.em_total--;
				}
				else if( this.co_my.con >= 100 && this.co_my.con < 200 ){
					if( oem.con >= 5000 ){
						// Every pickup scores 5 before its own effect.
						if( Math.abs( this.co_my.x - oem.x ) < 16 && Math.abs( this.co_my.y - oem.y ) < 16 ){
							this.addScore( 5 );
							switch( oem.c3 ){
							case 1000: // fire
								this.my_fire_f = true;
								this.gs.playSER( 7 );
								break; 
							case 1100:
								this.gs.playSER( 7 );
								break;
								
							case 1200: // timer
								// Extra time is added only when the stage has a time limit.
								if( this.time_limit_max > 0 ){
									this.time_limit += 5000;
								}
								this.gs.playSER( 7 );
								break;
								
							case 1300:
								this.gs.playSER( 7 );
								break;
								
							case 1400: // helm
								this.my_helm_f = true;
								this.gs.playSER( 7 );
								break;
								
							case 1500: // tail
							{
								this.my_tail_f = true;
								this.my_tail_c = 0;
								this.gs.playSER( 7 );
								break;
							}
							case 1600: // drill
								this.my_drill_f = true;
								this.gs.playSER( 7 );
								break;
								
							case 1700:
								this.gs.playSER( 7 );
								break;
								
							case 1800:
								this.gs.playSER( 6 );
								break;
								
							case 1900:
								this.gs.playSER( 6 );
								break;
								
							case 2000: // 1_up_kinoko
								this.my_left++;
								this.kinoko_1up_skf = false;
								this.my_left_visible = true;
								this.gs.playSER( 7 );
								break;
								
							case 2100: // game_clear
								if( this.config_stage_max >= 2 && this.stage >= this.config_stage_max ){
									this.addScore( 1000 );
								}
								else{
									this.addScore( 100 );
								}
								// Sets stage_cc to 1 to start the stage-end count.
								this.stage_cc = 1;
								this.gs.playSER( 2 );
								break;
							}        
							oem.con = 0;
							this.em_total--;
						}
					}
					else if( oem.con != 1700 && oem.con != 3000 ){
						if( oem.con >= 1000 && Math.abs( this.co_my.x - (oem.x) ) < 24 && Math.abs( this.co_my.y - (oem.y) ) < 28 ){
							if( this.muteki_mode == false ){
								this.setMyMiss( 1 );
							}
						}
					}
				}
			} 
		}
	}    
	
	/**
	 * 床の設定
	 * @param con  種類
	 * @param x  x座標
	 * @param y  y座標
	 */	
	public void setYuka( int con, int x, int y ){
		int i;
		//空きを探す
		for( i = 0; i < 256; i++ ){
			if( this.co_yuka[i].con == 0 ){
				break;
			}
		}
		if( i < 256 ){	//空きがある場合の処理
			if( i > this.yuka_id_max ){
				this.yuka_id_max = i;   //最大値を更新
			}
			CharacterObject oy = this.co_yuka[i];
			oy.init();
			oy.con = con;
			// The default active range runs from one screen width plus 32 left of x to 256 right
			// of it.
			oy.active_x = x - this.system_screen_width - 32;
			oy.active_x2 = x + 256;
			oy.x = x;
			oy.y = y;
			switch( con ){
			case 700: //床１
				oy.active_x2 = oy.x + 96;	//幅の終着点設定
				oy.c3 = 0;
				break;
				
			case 710: //床１
				oy.con = 700;
				oy.active_x2 = oy.x + 96;	//幅の終着点設定
				oy.c3 = 1;
				break;
				
			case 720: //床１
				oy.con = 700;
				oy.active_x2 = oy.x + 96;	//幅の終着点設定
				oy.c3 = 2;
				break;
				
			case 730: //床１
				oy.con = 700;
				oy.active_x2 = oy.x + 96;	//幅の終着点設定
				oy.c3 = 3;
				break;
			case 1000:
				oy.x = x - 32;
				oy.y =
				oy.ky = y;
				oy.width = 96;
				oy.height = 64;
				oy.active_x = oy.x - this.system_screen_width - 256;
				// c4 is the right edge (x+96) plus 256.
				oy.c4 = (oy.x +96) + 256;
				break;
				
			case 1100:
				oy.x = x + 8;
				oy.y =
				oy.ky = y;
				// The chained assignment is overridden here, so the floor starts 192 pixels above
				// ky and moves at vy 40.
				oy.y = oy.ky - 192;
				oy.vy = 40;
				oy.width = 80;
				oy.height = 14;
				break;
				
			case 1200: //左に移動する床
				oy.kx = x;
				// Starts 208 pixels right of kx and moves left at 30. 1210 extends active_x2 by
				// 320, and 1220 starts at x+320 moving right.
				oy.x = oy.kx + 208;
				oy.y = y + 8;
				oy.active_x2 = (oy.kx+208) + 128;
				oy.vx = -30;
				oy.width = 80;
				oy.height = 14;
				break;
				
			case 1210: //左に移動する床
				oy.con = 1200;
				oy.kx = x;
				oy.x = oy.kx + 208;
				oy.y = y + 8;
				oy.active_x2 = (oy.kx+208) + 128 + 320;
				oy.vx = -30;
				oy.width = 80;
				oy.height = 14;
				break;
				
			case 1220: //右に移動する床
				oy.con = 1200;
				oy.kx = x + 320;
				oy.x = oy.kx;
				oy.y = y + 8;
				oy.active_x2 = (oy.kx+208) + 128 + 320;
				oy.vx = 30;
				oy.width = 80;
				oy.height = 14;
				break;
				
			}
			// Frees the slot when x reaches the last map column, for example x of 3168 or more
			// when map_width is 100. yuka_id_max keeps the raised value.
			if( oy.x >= (this.fmap.map_width - 1) * 32 ){
				oy.con = 0;		//マップ右端を越える床は無効
			}
		}
	}
}
