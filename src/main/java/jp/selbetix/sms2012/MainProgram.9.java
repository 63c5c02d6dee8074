package jp.selbetix.sms2012;

public class MainProgram {

	public int g_c2 = 0;
	public CharacterObject co_my;
	public CharacterObject co_boss;
	public MapSystem fmap;
	public GameSound gs;
	public TagDataBase tdb;
	public CharacterObject[] co_enemy;
	public CharacterObject[] co_mym;
	public int mym_total;
	public int enemy_id_max = -1;
	public int system_screen_width = 512;
	public int system_screen_height = 320;
	//障害物
	int[] hatena_con = new int[50];
	int[] hatena_x = new int[50];
	int[] hatena_y = new int[50];
	//ボスの画面部分固定管理
	public int slock_con;
	public int slock_x, slock_y;	//レベルのpx指定

	private void moveMyMissile(){
		if(mym_total >= 1){
			// Scans all nine slots whatever mym_total is; mym_total only lets the whole scan be
			// skipped, so it must drop by exactly one whenever a slot's con becomes 0.
			for(int i=0; i<9; i++){
				CharacterObject omym = co_mym[i];
				if(omym.con != 0){
					switch(omym.con){
					case 1000:
						//通常の自機の弾
						//砲丸型として扱ってみる（仮）
						omym.pt = 130 + g_c2;
						if(omym.vx <= 0){
							omym.pt_r = 0;
							//左に移動中
							if((omym.x + 15)/32 > (omym.x + omym.vx/10 + 15)/32){
								if(fmap.getChipCodePixel(omym.x + 15, omym.y + 23, 1) == 19){	//坂
									// Snaps so y+24 sits on the top edge of the row holding y+23,
									// e.g. y=50: (73/32)*32-24 = 40.
									omym.y = (((omym.y + 23)/32) * 32) - 24;
									omym.vy = -95;
								}
							}
							omym.x += omym.vx/10;
							int nc = fmap.getChipCodePixel(omym.x + 15, omym.y + 23);
							if(nc == 18 || nc == 19){	//坂
								omym.y = this.getSakaY(omym.x + 15, omym.y + 23) + 8;
							}
							// Adds 50 per frame, capped at 250, so y moves at most 25 pixels per
							// frame.
							omym.vy += 50;
							if(omym.vy > 250){
								omym.vy = 250;
							}
							omym.y += omym.vy/10;
							if(omym.vy < 0){
								int nc1 = fmap.getChipCodePixel(omym.x + 15, omym.y + 8);
								int nc2 = fmap.getChipCodePixel(omym.x + 15, omym.y + 23);
								// Codes 20 and above block; while rising or level, the shot is
								// removed rather than bounced.
								if(nc1 >= 20 || nc2 >= 20){
									omym.con = 0;
									break;
								}
							}else if(omym.vy > 0){
								nc = fmap.getChipCodePixel(omym.x + 15, omym.y + 23);
								// Falling onto code 20 or above, 10 or 15 bounces with vy -280.
								if(nc >= 20 || nc == 10 || nc == 15){
									omym.y = (((omym.y + 23)/32) * 32) - 24;
									omym.vy = -280;
								}else if(nc == 18 || nc == 19){	//坂
									int n = this.getSakaY(omym.x + 15, omym.y + 23) + 8;
									// Only a slope surface above the current y lifts and bounces
									// the shot.
									if(n < omym.y){
										omym.y = n;
										omym.vy = -280;
									}
								}
							}else{
								int nc1 = fmap.getChipCodePixel(omym.x + 15, omym.y + 8);
								int nc2 = fmap.getChipCodePixel(omym.x + 15, omym.y + 23);
								if(nc1 >= 20 || nc2 >= 20){
									omym.con = 0;
									break;
								}
							}
						}else{
							omym.pt_r = 1;
							//右に移動中
							if((omym.x + 15)/32 < (omym.x + omym.vx/10 + 15)/32){
								if(fmap.getChipCodePixel(omym.x + 15, omym.y + 23, 0) == 18){	//坂
									omym.y = (((omym.y + 23)/32) * 32) - 24;
									omym.vy = -95;
								}
							}
							omym.x += omym.vx/10;
							int nc = fmap.getChipCodePixel(omym.x + 15, omym.y + 23);
							if(nc == 18 || nc == 19){	//坂
								omym.y = this.getSakaY(omym.x + 15, omym.y + 23) + 8;
							}
							omym.vy += 50;
							if(omym.vy > 250){
								omym.vy = 250;
							}
							omym.y += omym.vy/10;
							if(omym.vy < 0){
								int nc1 = fmap.getChipCodePixel(omym.x + 15, omym.y + 8);
								int nc2 = fmap.getChipCodePixel(omym.x + 15, omym.y + 23);
								if(nc1 >= 20 || nc2 >= 20){
									omym.con = 0;
									break;
								}
							}else if(omym.vy > 0){
								nc = fmap.getChipCodePixel(omym.x + 15, omym.y + 23);
								if(nc >= 20 || nc == 10 || nc == 15){
									omym.y = (((omym.y + 23)/32) * 32) - 24;
									omym.vy = -280;
								}else if(nc == 18 || nc == 19){	//坂
									int n = this.getSakaY(omym.x + 15, omym.y + 23) + 8;
									if(n < omym.y){
										omym.y = n;
										omym.vy = -280;
									}
								}
							}else{
								int nc1 = fmap.getChipCodePixel(omym.x + 15, omym.y + 8);
								int nc2 = fmap.getChipCodePixel(omym.x + 15, omym.y + 23);
								if(nc1 >= 20 || nc2 >= 20){
									omym.con = 0;
									break;
								}
							}
						}
						// Removed once its 32-pixel width is fully outside the horizontal view.
						if(omym.x + 31 < fmap.view_x || omym.x >= fmap.view_x + system_screen_width){
							omym.con = 0;
						}
						break;
					}
					// The breaks above leave only the switch, so every removal in it reaches this
					// single decrement.
					if(omym.con == 0){
						mym_total--;
					}else if(omym.con >= 1000 && omym.con < 2000){
						for(int i2=0; i2<=enemy_id_max; i2++){
							if(co_enemy[i2].con >= 1000){
								CharacterObject oe = co_enemy[i2];
								if(Math.abs(oe.x - omym.x) < 24 && Math.abs(oe.y - omym.y) < 20){
									//当たった
									if(omym.con == 1500){
										//パワービームなので消えず
										omym.con = 2000;
										omym.c4 = 30;
									}else{
										omym.con = 0;
										mym_total--;
									}
									// Boss-range con 3000-3999 ends the scan with the enemy
									// unchanged, but the shot is still spent.
									if(oe.con >= 3000 && oe.con < 4000){
										//ボス系
										break;
									}
									// Enemy con 5000-6999 gets c3 = 1, all others c3 = 0, before
									// both become 510.
									if(oe.con >= 5000 && oe.con < 7000){
										//自機の攻撃アイテム、位置そのまま攻撃消滅状態へ
										oe.c3 = 1;
									}else{
										oe.c3 = 0;
									}
									oe.con = 510;
									oe.vy = -250;
									if(omym.vx >= 0){
										oe.vx = 30;
										oe.pt_r = 0;
									}else{
										oe.vx = -30;
										oe.pt_r = 1;
									}
									gs.playSER(9);
									break;
								}
							}
						}//i2
					}
				}
			}//i
		}
	}

	//障害物
	public void setHatena(int con, int x, int y){
		// Takes the first free slot; with all 50 in use the call is dropped.
		int i = 0;
    	for(; i<50; i++){
    		if(hatena_con[i] == 0){
    			break;
    		}
    	}
    	if(i < 50){
    		hatena_con[i] = con;
    		hatena_x[i] = x;
    		hatena_y[i] = y;
    	}
	}
	private void pushHatena(int x, int y){
		// Stored hatena_x/y are 32-pixel cells, e.g. x=70 gives cell 2 and items spawn at 64, one
		// cell above.
		x = x/32;	//レベル位置に変換
		y = y/32;
		for(int i = 0; i<50; i++){
			if(hatena_con[i] != 0 && x == hatena_x[i] && y == hatena_y[i]){
	    		// 1900 spawns three items, any other code one; only the first matching entry is
	    		// used and cleared.
	    		if(hatena_con[i] == 1900){
	    			setEnemyMissile(5000, x*32, y*32 - 32, hatena_con[i], 0);
	    			setEnemyMissile(5010, x*32, y*32 - 32, hatena_con[i], 0);
	    			setEnemyMissile(5020, x*32, y*32 - 32, hatena_con[i], 0);
	    		}else{
	    			setEnemyMissile(5000, x*32, y*32 - 32, hatena_con[i], 0);
	    		}
	    		fmap.setChipCode(41, x, y, 1);	//マップチップを固体ブロックに
	    		hatena_con[i] = 0;
	    		break;
	    	}
    	}
	}

	public void setBoss(int t, int x, int y){
		//t: ボスの種類（1～3）
		if(t < 1 || t > 3){
			return;
		}
		co_boss.con = 1000;
		co_boss.x = x;
		co_boss.y = y;
		co_boss.hp = 3;
		slock_con = 100;
		// Example x=1000: 1000+128-512 = 616; small x is clamped to 32.
		slock_x = co_boss.x + 64 + 64 - 512;	//64が敵の幅（微調整は考慮せずそのまま）
		slock_y = 960;
		if(slock_x < 32){slock_x = 32;}
		if(t == 1){
			co_boss.c3 = 1;
		}else if(t == 2){
			co_boss.c3 = 2;
		}else if(t == 3){
			co_boss.c3 = 3;
			co_boss.c4 = 0;
			co_boss.c5 = 0;
			co_boss.ky = co_boss.y;
		}
	}
	private void moveBoss(){
		int n;
		switch(co_boss.con){
		case 500:
			//ダメージ
			co_boss.pt_r = 0;
			if(co_boss.c3 == 1){
				co_boss.pt = 2100;
			}else if(co_boss.c3 == 2){
				co_boss.pt = 3100;
			}else if(co_boss.c3 == 3){
				co_boss.pt = 4100;
			}
			co_boss.c1++;
			// At hp 0 it waits 26 frames, then scores and drops the 5030 item; otherwise it
			// resumes after 11 frames.
			if(co_boss.hp <= 0){
				if(co_boss.c1 >= 26){
					co_boss.con = 0;
					this.addScore(100);
					if(slock_con == 200){
						setEnemyMissile(5030, fmap.view_x + 224, fmap.view_y + 128, 2100, 0);
					}else{
						setEnemyMissile(5030, fmap.view_x + 224, fmap.view_y + 96, 2100, 0);
					}
				}
			}else if(co_boss.c1 >= 11){
				co_boss.con = 510;
			}
			break;
		case 510:
			//攻撃のため左に移動中
			co_boss.pt_r = 0;
			if(co_boss.c3 == 1){
				co_boss.pt = 2000;
			}else if(co_boss.c3 == 2){
				co_boss.pt = 3000;
			}else if(co_boss.c3 == 3){
				co_boss.pt = 4000;
			}
			n = 14;
			co_boss.x -= n;
			boolean nb = false;
			if(co_boss.x <= fmap.view_x + 64){	//64が敵の平均の幅
				co_boss.x = fmap.view_x + 64;
				nb = true;
			}
			if(nb){
				//攻撃開始（2000）
				co_boss.c1 = 0;
				co_boss.c2 = 0;
				if(co_boss.c3 == 2){
					co_boss.con = 3500;
				}else if(co_boss.c3 == 3){
					co_boss.con = 4500;
				}else{
					co_boss.con = 2500;
				}
			}
			break;
		case 550:
			//ダメージ
			co_boss.pt_r = 1;
			if(co_boss.c3 == 1){
				co_boss.pt = 2100;
			}else if(co_boss.c3 == 2){
				co_boss.pt = 3100;
			}else if(co_boss.c3 == 3){
				co_boss.pt = 4100;
			}
			co_boss.c1++;
			if(co_boss.c1 >= 11){
				co_boss.con = 560;
			}
			break;
		case 560:
			//攻撃のため右に移動中
			co_boss.pt_r = 1;
			if(co_boss.c3 == 1){
				co_boss.pt = 2000;
			}else if(co_boss.c3 == 2){
				co_boss.pt = 3000;
			}else if(co_boss.c3 == 3){
				co_boss.pt = 4000;
			}
			n = 14;
			co_boss.x += n;
			nb = false;
			// With a 512-wide screen the boss stops at view_x + 384.
			if(co_boss.x >= fmap.view_x + system_screen_width - 64 - 64){	//64が敵の平均の幅
				co_boss.x = fmap.view_x + system_screen_width - 64 - 64;
				nb = true;
			}
			if(nb){
				//攻撃開始（2000）
				co_boss.c1 = 0;
				co_boss.c2 = 0;
				if(co_boss.c3 == 2){
					co_boss.con = 3000;
				}else if(co_boss.c3 == 3){
					co_boss.con = 4000;
				}else{
					co_boss.con = 2000;
				}
			}
			break;
		case 600:
			co_boss.x += co_boss.vx/10;
			co_boss.vy += 2;
			if(co_boss.vy >= 40){
				co_boss.vy = 40;
			}
			co_boss.y += co_boss.vy/10;
			// vy is capped at 40, so the fall is at most 4 pixels per frame until 32 below the
			// view.
			if(co_boss.y >= fmap.view_y + system_screen_height + 32){
				co_boss.con = 0;
				this.addScore(100);
				if(slock_con == 200){
					setEnemyMissile(5030, fmap.view_x + 224, fmap.view_y + 128, 2100, 0);
				}else{
					setEnemyMissile(5030, fmap.view_x + 224, fmap.view_y + 96, 2100, 0);
				}
			}
			break;
		case 1000:
			//見つかる
			co_boss.pt_r = 0;
			if(co_boss.c3 == 1){
				co_boss.pt = 2000;
			}else if(co_boss.c3 == 2){
				co_boss.pt = 3000;
			}else{
				co_boss.pt = 4000;
			}
			// Waits here until slock_con reaches 110.
			if(slock_con >= 110){
				co_boss.c1 = 0;
				co_boss.c2 = 0;
				if(co_boss.c3 == 2){
					co_boss.con = 3000;
				}else if(co_boss.c3 == 3){
					co_boss.con = 4000;
				}else{
					co_boss.con = 2000;
				}
				
			}
			break;
		case 2000:
			co_boss.pt_r = 0;
			co_boss.pt = 2000;
			n = tdb.getValueInt("boss_type");
			// boss_type 2, 3 or 4 turns this firing pattern off.
			if(n != 2 && n != 3 && n != 4){
				co_boss.c1++;
				if(co_boss.c1 == 3){
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, -40, -180);
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, 40, -180);
					gs.playSER(17);
				}else if(co_boss.c1 == 14){
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, -60, -200);
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, 60, -200);
				}else if(co_boss.c1 == 20){
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, -30, -240);
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, 30, -240);
				}else if(co_boss.c1 >= 28 && co_boss.c1 <= 98){
					if(co_boss.c1 % 7 == 0){
						n = (ranInt(40) - 30) * 5;
						setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, n, -320);
					}
				}else if(co_boss.c1 == 130){
					n = (ranInt(8) + 3) * 10;
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, -n, -300);
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, n, -300);
				}else if(co_boss.c1 >= 170){
					co_boss.c1 = 98;
				}
			}
			break;
		case 2500:
			co_boss.pt_r = 1;
			co_boss.pt = 2000;
			n = tdb.getValueInt("boss_type");
			if(n != 2 && n != 3 && n != 4){
				co_boss.c1++;
				if(co_boss.c1 == 3){
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, -40, -180);
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, 40, -180);
					gs.playSER(17);
				}else if(co_boss.c1 == 14){
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, -60, -200);
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, 60, -200);
				}else if(co_boss.c1 == 20){
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, -30, -240);
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, 30, -240);
				}else if(co_boss.c1 >= 28 && co_boss.c1 <= 98){
					if(co_boss.c1 % 7 == 0){
						// Offset -10 here against -30 in state 2000 shifts the spread the other
						// way.
						n = (ranInt(40) - 10) * 5;
						setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, n, -320);
					}
				}else if(co_boss.c1 == 130){
					n = (ranInt(8) + 3) * 10;
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, -n, -300);
					setEnemyMissile(1600, co_boss.x + 16, co_boss.y + 16, n, -300);
				}else if(co_boss.c1 >= 170){
					co_boss.c1 = 98;
				}
			}
			break;
		}
		// States below 1000 (hurt, moving, falling) cannot be stomped or hurt the player.
		if(co_boss.con >= 1000 && co_my.con >= 100 && co_my.con < 200){
			if(co_my.x + 15 >= co_boss.x + 4 && co_my.x + 15 < co_boss.x + 64 - 4 && co_my.y + 31 >= co_boss.y + 8 && co_my.y < co_boss.y + 56){	//当たった
				// vy of 20 or more counts as a stomp; any other touch costs the player.
				if(co_my.vy >= 20){
					//落下中、やっつけた！
					co_my.con = 110;
					co_my.c1 = 0;
					co_my.y = co_boss.y + 15;
					co_my.vy = -320;
					co_my.pt = 109;
					co_boss.c4 = 0;
					co_boss.hp--;
					co_boss.c1 = 0;
					// From hp 3: the first stomp leads left (500), the second right (550), the
					// third to defeat (500 at hp 0).
					if(co_boss.hp == 2 || co_boss.hp == 0){
						co_boss.con = 500;
						co_boss.pt_r = 0;
					}else{
						co_boss.con = 550;
						co_boss.pt_r = 1;
					}
					if(co_boss.c3 == 1){
						co_boss.pt = 2100;
					}else if(co_boss.c3 == 2){
						co_boss.pt = 3100;
					}else if(co_boss.c3 == 3){
						co_boss.pt = 4100;
					}
					gs.playSER(8);
				}else{
					this.setMyMiss(2);
				}
			}
		}
	}

}
