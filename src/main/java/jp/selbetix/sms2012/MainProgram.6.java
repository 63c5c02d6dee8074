package jp.selbetix.sms2012;

public class MainProgram {

	// ゲーム本体
	public CharacterObject[] co_enemy;
	public CharacterObject co_my;    // 自機キャラクタ
	public int slock_con;   // 次面ロック
	public int g_ac = 0;
	public int system_screen_width = 512;
	public int system_screen_height = 320;
	public int miss_y = 1280;
	/**
	 * This is the highest used index into co_enemy, inclusive, and -1 means none.
	 */
	public int enemy_id_max = -1;
	public MapSystem fmap;
	public GameSound gs;

	
	// 敵キャラクタを動かす
	// MISS_Yより下にある場合は消去する
	void moveEnemy(){

		int nc;
		int je_x;	

		// 動作可能か否か判定する
		int vx = fmap.view_x;
		// The bound is inclusive, so an enemy_id_max of -1 processes nothing. A con of 0 marks an
		// empty slot.
		for(int i=0; i<=enemy_id_max; i++){
			CharacterObject oe = co_enemy[i];
			if(oe.con!=0){
				// 登場するかどうかの判定はココで
				if(oe.active_f==false){
					// とりあえずの横判定
					if(vx<oe.active_x) continue;

					// Activation depends only on the horizontal view position and happens once.
					// Inactive enemies are skipped.
					oe.active_f = true;
					// 初動処理
					if(oe.con==1600){
						// 海坊主の場合
						nc = fmap.getChipCodePixel(oe.x+15, oe.y+32);
						// An enemy in state 1600 that activates on a slope starts at the slope
						// height instead of its placed y.
						if(nc==18 || nc==19){
							// 坂の中心値でスタートさせたい
							oe.y = getSakaY(oe.x+15, oe.y+32);
						}
					}
				}

				int ex = oe.x;
				int ey = oe.y;
				switch(oe.con){
					// 破壊されたとき
					case 500:
						// c1 counts up from 0, so the slot is freed and scored on the 13th frame.
						oe.c1++;
						// アニメ後消去
						if(oe.c1>12){
							oe.con = 0;
							addScore(oe.score);
						}
						break;
					//
					// ミサイル初動
					// vx, vy は10倍した値
					case 510:
						// 強制横スライド移動
						ex += oe.vx/10;
						// 縦重力
						oe.vy += 50;
						// Velocities here are in tenths of a pixel, so the cap of 250 limits the
						// drop to 25 px per frame.
						if(oe.vy>250) oe.vy=250;
						ey += oe.vy/10;
						// The view is padded by 64 px on the left and top and by 32 px on the
						// right and bottom. Leaving it ends the missile, or turns it into state
						// 200 when c3 is 1.
						if(ex+63>=fmap.view_x && ex < fmap.view_x+system_screen_width+32 && ey+63>=fmap.view_y && ey < fmap.view_y+system_screen_height+32) {
							//変更なし
						} else {
							if(oe.c3==1){
								// ランダーへ遷移する
								oe.con = 200;
								oe.c1 = 0;
							} else {
								// 画面外の場合は消滅する
								oe.con = 0;
								addScore(oe.score);
							}
						}
						break;
					//
					// 最初の動作A（左向き移動）
					case 1000:
						oe.pt = g_ac+140;
						oe.pt_r = 0;
						// 次の動作へ
						// ただし横状態のチェックをしなくてはいけない
						// 横判定は一つ足音先で処理を切り替える
						nc = fmap.getChipCodePixel(ex+15, ey+32);
						// ey+32 is the chip just under the feet and ey+31 the one at foot level. A
						// code of 9 or less below, with no slope at the feet, starts a fall that
						// remembers direction 0.
						je_x = fmap.getChipCodePixel(ex+15, ey+31);
						if(nc<=9 && je_x!=18 && je_x!=19){ 
							oe.con = 1040;
							oe.direction = 0;
							break;
						}
						nc = fmap.getChipCodePixel(ex+15, ey+31);
						if(nc==19){
							// 左坂
							if((ex+15)/32>(ex+15-3)/32) ey = ((ey+31)/32)*32 - 32;
							ex -= 3;
							nc = fmap.getChipCodePixel(ex+15, ey+32);
							if(nc==18){
								// 逆にくるくる坂を下っていく
								ey = getSakaY(ex+15, ey+32);
								break;
							}
							je_x = fmap.getChipCodePixel(ex+15, ey+31);
							if(je_x==18 || je_x==19) {
								// どっちの坂なのかで処理は分ける
								ey = getSakaY(ex+15, ey+31);
							}
							// 足元が一定ピクセル以下ならば進行方向は次へ移行する
							if(fmap.getChipCodePixel(ex+15, ey+32)<=9 && fmap.getChipCodePixel(ex+15, ey+31)!=19){
								// This places the enemy 17 px into its current column, so ex 70
								// gives 64+17 = 81.
								ex = ((ex/32)*32)+17;
								ey = getSakaY(ex+15, ey+32);
								oe.con = 1050;
							}
							// 腰当たり判定
							nc = fmap.getChipCodePixel(ex, ey+10);
							// The waist probe sits 10 px below the top. Codes of 20 and up, or 18,
							// block leftward walking and move the enemy to the next column right.
							if(nc>=20 || nc==18){
								// 行動不可の状態でしたら反転させる
								ex = ((ex/32)*32) + 32;
								oe.con = 1050;
								break;
							}
						} else if(nc==18) {
							// くるくる坂を自動的に上る
							if((ex+15)/32>(ex+15-3)/32) ey = ((ey+31)/32)*32; 
							ex -= 3;
							// この時点に次に進むかどうかを判断する
							je_x = fmap.getChipCodePixel(ex+15, ey+31);
							if(je_x==18 || je_x==19){
								// どっちの坂なのかで処理は分ける
								ey = getSakaY(ex+15, ey+31);
							}
							if(fmap.getChipCodePixel(ex+15, ey+32)<=9 && fmap.getChipCodePixel(ex+15-1, ey+32)!=18){
								ex = ((ex/32)*32)+17;
								ey = getSakaY(ex+15, ey+31);
								oe.con = 1050;
							}
							// 腰当たり判定
							nc = fmap.getChipCodePixel(ex, ey+10);
							if(nc>=20 || nc==18){
								// 行動不可の状態でしたら反転させる
								ex = ((ex/32)*32) + 32;
								oe.con = 1050;
							}
						} else {
							// 坂のない移動状態
							ex -= 3;
							// 先読みのような処理
							nc = fmap.getChipCodePixel(ex+15, ey+32);
							if(nc==18){
								// 坂道を下っていく
								ey = getSakaY(ex+15, ey+32);
							} else {
								nc = fmap.getChipCodePixel(ex, ey+31);
								if(fmap.getChipCodePixel(ex, ey+32)<=9 || nc>=20 || nc==18){
									// 10px以下の小さい値や坂などの足場なしの地形などは、状態を変化させる
									ex = ((ex/32)*32) + 32;
									oe.con = 1050;
								}
							}
						}
						break;
					// 動作B・・・落下状態
					case 1040:
						oe.pt = 140;
						oe.pt_r = oe.direction;
						// 落下処理
						ey += 5;
						// Falling past miss_y+32 clears the slot without adding score.
						if(ey>=miss_y+32){
							oe.con = 0;
							break;
						}
						nc = fmap.getChipCodePixel(ex+15, ey+31);
						if(nc==18 || nc==19){
							// どっちの坂なのかで処理は分ける
							int n = getSakaY(ex+15, ey+31);
							// The enemy snaps onto the slope only when the slope surface is at or
							// above the current y. Otherwise it keeps falling through the slope
							// tile.
							if(n<=ey){
								ey = n;
								if(oe.direction==0){
									oe.con = 1000;
								} else {
									oe.con = 1050;
								}
							}
							break;
						}
						// Only codes 20 and up, 10 and 15 count as floor, and any other code lets
						// the fall continue. Landing snaps ey to the top of the tile row, so ey
						// 100 gives 96.
						if(nc<20 && nc!=10 && nc!=15) break;
						ey = ((ey+31)/32)*32 - 32;
						if(oe.direction==0){
							oe.con = 1000;
						} else {
							oe.con = 1050;
						}
						break;
					// 右向き移動
					case 1050:
						oe.pt = g_ac+140;
						oe.pt_r = 1;
						// 坂チェック
						nc = fmap.getChipCodePixel(ex+15, ey+32);
						je_x = fmap.getChipCodePixel(ex+15, ey+31);
						if(nc<=9 && je_x!=18 && je_x!=19){ 
							oe.con = 1040;
							oe.direction = 1;
							break;
						}
						// 次動作へ移動する
						nc = fmap.getChipCodePixel(ex+15, ey+31);
						if(nc==18){
							// くるくる坂下り
							if((ex+15)/32<(ex+15+3)/32) ey = ((ey+31)/32)*32 - 32;
							ex += 3;
							nc = fmap.getChipCodePixel(ex+15, ey+32);
							if(nc==19){
								// 坂道を下っていく
								ey = getSakaY(ex+15, ey+32);
							}
							// 移動先の足元をチェックして下降する
							nc = fmap.getChipCodePixel(ex+15, ey+31);
							if(nc==18 || nc==19){
								// どっちの坂なのかで処理は分ける
								ey = getSakaY(ex+15, ey+31);
							}
							// 足元が一定ピクセル以下ならば進行方向は次へ移行する
							if(fmap.getChipCodePixel(ex+15, ey+32)<=9 && fmap.getChipCodePixel(ex+15, ey+31)!=18){
								// This aligns ex 15 px into the column left of the one holding
								// ex+31. For example, ex 70 gives (101/32)*32-32+15 = 79.
								ex = ((ex+31)/32)*32 - 32 + 15;
								ey = getSakaY(ex+15, ey+32);
								oe.con = 1000;
							}
							// 幅判定 ☆反転
							if(fmap.getChipCodePixel(ex+31, ey+10)>=19){
								// 行動不可の状態でしたら反転させる ☆
								ex = ((ex+31)/32)*32 - 32;
								oe.con = 1000;
								break;
							}
						} else if(nc==19) {
							// 逆にくるくる坂を自動的に上る
							if((ex+15)/32<(ex+15+3)/32) ey = ((ey+31)/32)*32;
							ex += 3;
							// この時点に次に進むかどうかを判断する
							nc = fmap.getChipCodePixel(ex+15, ey+31);
							if(nc==18 || nc==19){
								ey = getSakaY(ex+15, ey+31);
							}
							// 移動先に平地がある場合は上り坂終着点のために処理の変換を実行する
							if(fmap.getChipCodePixel(ex+15, ey+32)<=9 && fmap.getChipCodePixel(ex+15+1, ey+32)!=19){
								ex = ((ex+31)/32)*32 - 32 + 15;
								ey = getSakaY(ex+15, ey+31);
								oe.con = 1000;
							}
							// 幅判定 ☆反転
							if(fmap.getChipCodePixel(ex+31, ey+10)>=19){
								// 行動不可の状態でしたら反転させる ☆
								ex = ((ex+31)/32)*32 - 32;
								oe.con = 1000;
							}
						} else {
							// 坂のない移動状態
							ex += 3;
							// 先読みのような処理
							nc = fmap.getChipCodePixel(ex+15, ey+32);
							if(nc==19){
								// 坂道を下っていく
								ey = getSakaY(ex+15, ey+32);
							} else {
								// 足元・・・
								nc = fmap.getChipCodePixel(ex+31, ey+31);
								// Rightward probes use the right edge ex+31, and any code of 19 or
								// more blocks.
								if(fmap.getChipCodePixel(ex+31, ey+32)<=9 || nc>=19){
									// 足場なしの地形や行動不可の状態でしたら反転させる
									ex = ((ex+31)/32)*32 - 32;
									oe.con = 1000;
								}
							}
						}
						break;
					//
					// 直進移動（左向き）
					case 1100:
						oe.pt = g_ac+140;
						oe.pt_r = 0;
						// 次の動作へ
						// ただし横状態のチェックをしなくてはいけない
						// 横判定は一つ足音先で処理を切り替える
						nc = fmap.getChipCodePixel(ex+15, ey+31);
						if(nc==19){
							// 左坂
							if((ex+15)/32>(ex+15-3)/32) ey = ((ey+31)/32)*32 - 32;
							ex -= 3;
							// Once slock_con reaches 110, straight walkers are removed when 32 px
							// past the left edge of the view.
							if(slock_con>=110 && ex<=fmap.view_x-32){
								oe.con = 0;
							}
							// Within the first column, only the slope height is adjusted, and the
							// enemy is removed once ex reaches 0.
							if(ex<32){
								nc = fmap.getChipCodePixel(ex+15, ey+31);
								if(nc==18 || nc==19){
									ey = getSakaY(ex+15, ey+31);
								}
								if(ex<=0) oe.con = 0;
								break;
							}
							nc = fmap.getChipCodePixel(ex+15, ey+32);
							if(nc==18){
								// 逆にくるくる坂を下っていく
								ey = getSakaY(ex+15, ey+32);
								break;
							}
							nc = fmap.getChipCodePixel(ex+15, ey+31);
							if(nc==18 || nc==19) {
								// どっちの坂なのかで処理は分ける
								ey = getSakaY(ex+15, ey+31);
							}
							// 腰当たり判定
							nc = fmap.getChipCodePixel(ex, ey+10);
							if(nc>=20 || nc==18){
								// 行動不可の状態でしたら反転させる
								ex = ((ex/32)*32) + 32;
								oe.con = 1150;
								break;
							}
						} else if(nc==18) {
							// くるくる坂を自動的に上る
							if((ex+15)/32>(ex+15-3)/32) ey = ((ey+31)/32)*32;
							ex -= 3;
							if(slock_con>=110 && ex<=fmap.view_x-32){
								oe.con = 0;
							}
							if(ex<32){
								nc = fmap.getChipCodePixel(ex+15, ey+31);
								if(nc==18 || nc==19){
									ey = getSakaY(ex+15, ey+31);
								}
								if(ex<=0) oe.con = 0;
								break;
							}
							nc = fmap.getChipCodePixel(ex+15, ey+31);
							if(nc==18 || nc==19) {
								// どっちの坂なのかで処理は分ける
								ey = getSakaY(ex+15, ey+31);
							}
							// 腰当たり判定
							nc = fmap.getChipCodePixel(ex, ey+10);
							if(nc>=20 || nc==18){
								// 行動不可の状態でしたら反転させる
								ex = ((ex/32)*32) + 32;
								oe.con = 1150;
								break;
							}
						} else {
							// 坂のない移動状態
							ex -= 3;
							nc = fmap.getChipCodePixel(ex+15, ey+32);
							if(nc==18){
								// 坂道を下っていく
								ey = getSakaY(ex+15, ey+32);
								break;
							}
							if(slock_con>=110 && ex<=fmap.view_x-32){
								oe.con = 0;
							}
							if(ex<32){
								if(ex<=0) oe.con = 0;
								break;
							}
							// 腰当たり判定
							nc = fmap.getChipCodePixel(ex, ey+31);
							if(nc>=20 || nc==18){
								// 行動不可の状態でしたら反転させる
								ex = ((ex/32)*32) + 32;
								oe.con = 1150;
							}
							// 足元当たり判定
							nc = fmap.getChipCodePixel(ex+31, ey+32);
							je_x = fmap.getChipCodePixel(ex+31, ey+31);
							// Walking off an edge here snaps ex to the next column and starts a
							// fall in state 1140 rather than turning back.
							if(nc<=9 && je_x!=18){
								// 10px以下の小さい値や坂などの足場なしの地形などは、状態を変化させる
								ex = ((ex+31)/32)*32;
								oe.con = 1140;
								oe.direction = 0;
							}
						}
						break;


					case 1130:
						// 移動
						oe.pt = 140;
						// 向き
						if(oe.vx<=0){
							oe.pt_r = 0;
						} else {
							oe.pt_r = 1;
						}
						// 落下処理
						oe.kx += oe.vx;
						// kx keeps x in tenths of a pixel so that fractional vx accumulates, and
						// ex is derived from it every frame.
						ex = oe.kx/10;
						oe.vy += 2;
						if(oe.vy>60) oe.vy=60;
						ey += oe.vy/10;
						// Terrain is ignored while rising. Landing is checked only when vy is
						// positive, and the state it lands in follows the sign of vx.
						if(oe.vy>0){
							if(ey>=miss_y+32){
								oe.con = 0;
								break;
							}
							nc = fmap.getChipCodePixel(ex+15, ey+31);
							if(nc==18 || nc==19){
								// どっちの坂なのかで処理は分ける
								int n = getSakaY(ex+15, ey+31);
								if(n<=ey){
									ey = n;
									if(oe.vx<=0){
										oe.con = 1100;
									} else {
										oe.con = 1150;
									}
								}
								break;
							}
							// 平地を検出する
							if(nc<20 && nc!=10 && nc!=15) break;
							ey = ((ey+31)/32)*32 - 32; 
							if(oe.vx<=0){
								oe.con = 1100;
							} else {
								oe.con = 1150;
							}
						}
						break; // 1130
					// 落下状態
					case 1140:
						oe.pt = 140;
						oe.pt_r = oe.direction;
						// 落下処理
						ey += 5;
						if(ey>=miss_y+32){
							oe.con = 0;
							break;
						}
						nc = fmap.getChipCodePixel(ex+15, ey+31);
						if(nc==18 || nc==19){
							// 坂の駆け下りエフェクトのほうがいい
							// どっちの坂なのかで処理は分ける
							int n = getSakaY(ex+15, ey+31);
							if(n<=ey){
								ey = n;
								if(oe.direction==0){
									oe.con = 1100;
								} else {
									oe.con = 1150;
								}
							}
							break;
						}
						if(nc<20 && nc!=10 && nc!=15) break;
						ey = ((ey+31)/32)*32 - 32; 
						if(oe.direction==0){
							oe.con = 1100;
						} else {
							oe.con = 1150;
						}
						break; // 1140
					// 直進移動（右向き）
					case 1150:
						oe.pt = g_ac+140;
						oe.pt_r = 1;
						nc = fmap.getChipCodePixel(ex+15, ey+31);
						// 足元の坂タイプチェック
						// 逆なので逆に考える
						if(nc==18) {
							// くるくる坂が先にある状態
							if((ex+15)/32<(ex+15+3)/32) ey = ((ey+31)/32)*32 - 32;
							ex += 3;
							if(slock_con>=110 && ex>=fmap.view_x+system_screen_width) oe.con = 0;
							// 坂に注意する・・・
							if(fmap.getChipCodePixel(ex+15, ey+32)==19){
								ey = getSakaY(ex+15, ey+32);
							}
							nc = fmap.getChipCodePixel(ex+15, ey+31);
							if(nc==18 || nc==19) {
								// どっちの坂なのかで処理は分ける
								ey = getSakaY(ex+15, ey+31);
							}
							// 幅判定 ☆反転
							if(fmap.getChipCodePixel(ex+31, ey+10)>=19){
								// 行動不可の状態でしたら反転させる ☆
								ex = ((ex+31)/32)*32 - 32;
								oe.con = 1100;
								break;
							}
						} else if(nc==19) {
							// 逆にくるくる坂を自動的に上る
							if((ex+15)/32<(ex+15+3)/32) ey = ((ey+31)/32)*32;
							ex += 3;
							if(slock_con>=110 && ex>=fmap.view_x+system_screen_width) oe.con = 0;
							// この時点に次に進むかどうかを判断する
							nc = fmap.getChipCodePixel(ex+15, ey+31);
							if(nc==18 || nc==19){
								ey = getSakaY(ex+15, ey+31);
							}
							// 幅判定 ☆反転
							if(fmap.getChipCodePixel(ex+31, ey+10)>=19){
								// 行動不可の状態でしたら反転させる ☆
								ex = ((ex+31)/32)*32 - 32;
								oe.con = 1100;
								break;
							}
						} else {
							// 坂のない移動状態
							ex += 3;
							if(slock_con>=110 && ex>=fmap.view_x+system_screen_width) oe.con = 0;
							// 先読みのような処理
							nc = fmap.getChipCodePixel(ex+15, ey+32);
							if(nc==19){
								// 坂道を下っていく
								ey = getSakaY(ex+15, ey+32);
							} else {
								// 幅判定
								nc = fmap.getChipCodePixel(ex+31, ey+31);
								if(nc>=19){
									// 行動不可の状態でしたら反転させる
									ex = ((ex+31)/32)*32 - 32;
									oe.con = 1100;
								}
								// 足元当たり判定
								nc = fmap.getChipCodePixel(ex, ey+32);
								int nc2 = fmap.getChipCodePixel(ex, ey+31);
								if(nc<=9 && nc2!=19){
									ex = (ex/32)*32;
									oe.con = 1140;
									oe.direction = 1;
								}
							}
						}
						break;
					//
					// 炊飯器球
					case 1200:
						oe.pt = g_ac+147;
						if(ex+32<=co_my.x){
							oe.pt_r = 1;
						} else {
							oe.pt_r = 0;
						}
						// ky を中心に上下に揺れる
						if(ey<=oe.ky-64+14){
							oe.vy += 10;
							if(oe.vy>40) oe.vy=40;
						}
						else if(ey>=oe.ky-14){
							oe.vy -= 10;
							if(oe.vy<-40) oe.vy=-40;
						}
						ey += oe.vy/10;
						break;
					//
					//　レオパレット
					case 1400:
						oe.pt = 144;
						if(ex+32<=co_my.x){
							oe.pt_r = 1;
						} else {
							oe.pt_r = 0;
						}
						//
						oe.vy += 10;
						if(oe.vy>140) oe.vy=140;
						// This local stays in scope for the later cases of the switch, and case
						// 1610 assigns it too.
						int vy = oe.vy;
						ey += oe.vy/10;
						if(oe.vy>=0) oe.pt = 145;
						if(ey>=miss_y+32){
							oe.con = 0;
							break;
						}
						// 発射
						if(oe.c2>0 && oe.vy>=0){
							oe.c2 = 0;
							// It fires only if the player is more than 32 px away horizontally or
							// not above the enemy. oe.y, which still holds last frame's y, must
							// also lie within the view height less 16 px.
							if((Math.abs(co_my.x-ex)>32 || co_my.y>=ey) && oe.y>=fmap.view_y && oe.y<=fmap.view_y + system_screen_height - 16 ){
								setEnemyMissile(1000, ex, ey);
								gs.playSER(10);
							}
						}
						//
						if(oe.vy<0){
							// 上向き・・・坂のブロック分まで
							if(fmap.getChipCodePixel(ex+15,ey)>=18){
								// On a ceiling hit the enemy moves below the tile row and stops
								// rising.
								ey = (ey/32)*32 + 32;
								oe.vy = 0;
								nc = fmap.getChipCodePixel(ex+15, ey+32);
								if(nc>=20 || nc==10 || nc==15){
									oe.pt = 143;
								}
								break;
							}
							break;
						} else {
							nc = fmap.getChipCodePixel(ex+15, ey+31);
							if(nc==18 || nc==19){
								// どっちの坂なのかで処理は分ける
								int n = getSakaY(ex+15, ey+31);
								if(n<=ey){
									ey = n;
									oe.con = 1410;
									oe.c1 = 0;
									oe.pt = 143;
									break;
								}
							}
							nc = fmap.getChipCodePixel(ex+15, ey+32);
							if(nc>=20 || nc==10 || nc==15){
								ey = ((ey+32)/32)*32 - 32;
								oe.con = 1410;
								oe.c1 = 0;
								oe.pt = 143;
								break;
							} 
						}
						break;
					//
					//　レオパレット待機状態
					case 1410:
						oe.pt = 143;
						if(ex+32<=co_my.x){
							oe.pt_r = 1;
						} else {
							oe.pt_r = 0;
						}
						// The enemy waits 30 frames after landing, then jumps with vy -140, but
						// only while the player is within 260 px (32*8+4) horizontally.
						if(oe.c1<30) oe.c1++;
						else {
							if(Math.abs(co_my.x-ex)<=32*8+4){
								// 一定距離以内の場合のみ
								oe.con = 1400;
								oe.vy = -140;
								oe.c2 = 1;
							}
						}
						break;
					//
					// 磁気カセット
					case 1500:
						oe.pt = 150;
						if(ex+32<=co_my.x){
							oe.pt_r = 1;
						} else {
							oe.pt_r = 0;
						}
						// A c2 of 0 means idle. Once a burst is running, c2 counts up every frame.
						if(oe.c2>0) oe.c2++;
						
						if(oe.c2<=0 && Math.abs(co_my.x-ex)<=256){
							//  距離判定
							oe.c2 = 2;
							gs.playSER(11);
						}
						//
						if(oe.c2==2 || oe.c2==10 || oe.c2==18 || oe.c2==26){
							setEnemyMissile(1100, ex, ey);
						}
						// Once the counter passes 84 it returns to idle, and a new burst needs the
						// player in range again.
						if(oe.c2>84) oe.c2 = 0;
						break;
					//
					// 海坊主登場
					case 1600:
						{
						oe.pt = 154;
						// 横
						if(oe.vx<=0){
							oe.pt_r = 0;
						} else {
							oe.pt_r = 1;
						}
						
						// The enemy waits 25 frames on the ground, then jumps with vy -170.
						if(oe.c2<25){
							// ジャンプまでの待ち時間
							oe.c2 += 1;
						} else {
							oe.con = 1610;
							oe.vy = -170;
						}
						}
						break;
					//
					// 海坊主ジャンプ
					case 1610:
						{
						oe.pt = 155;
						// 横
						if(oe.vx<=0){
							oe.pt_r = 0;
						} else {
							oe.pt_r = 1;
						}
						// 横
						ex += oe.vx/10;
						if(oe.vx<0){
							// 左
							if(ex<32){
								// 画面外	
								// 強制的に落下処理を追加する
								oe.vy += 15;
								if(oe.vy>170) oe.vy=170;
								vy = oe.vy;
								ey += oe.vy/10;
								if(oe.vy>=40) oe.pt = 156;
								// In the leftmost column the jump only falls, skipping wall and
								// floor checks, and it ends once ex reaches 0.
								if(ex<=0) oe.con = 0;
								break;
							}  else {
								int nc1 = fmap.getChipCodePixel(ex+6,ey);
								if(nc1>=20 || nc1==18){
									// 縦の壁に当たった
									// 当たり判定と位置を補正する
									ex = ((ex+6)/32)*32 + 32 -5;
									oe.vx = 50;
								}
							}
						} else if(oe.vx>0){
							if(fmap.getChipCodePixel(ex+31-6, ey)>=19){
								// 右向きの壁に当たった
								// マップ当たり判定と座標を修正する
								ex = ((ex+31-6)/32)*32 - 32 +5;
								oe.vx = -50;
							}
						}
						
						// ジャンプ
						oe.vy += 15;
						if(oe.vy>170) oe.vy=170;
						vy = oe.vy;
						ey += oe.vy/10;
						if(oe.vy>=40) oe.pt = 156;
						if(ey>=miss_y+32){
							oe.con = 0;
							break;
						}
						//
						// 上昇中の処理
						if(oe.vy<0){
							nc = fmap.getChipCodePixel(ex+6, ey);
							int nc2 = fmap.getChipCodePixel(ex+31-6, ey);
							if(nc>=18 || nc2>=18){
								// 上方向の当たり判定
								ey = (ey/32)*32 + 32;
								oe.vy = 0;
								// 屋根にあった場合は位置を補正して停止する
								// 下サンプルする
								nc = fmap.getChipCodePixel(ex+15, ey+32);
								if(nc>=20 || nc==10 || nc==15){
									oe.pt = 154;
								}
							}
						} else {
							nc = fmap.getChipCodePixel(ex+15, ey+31);
							if(nc==18 || nc==19){
								// どっちの坂なのかで処理は分ける
								int n = getSakaY(ex+15, ey+31);
								if(n<=ey){
									ey = n;
									oe.con = 1600;
									oe.c2 = 0;
									oe.pt = 154;
									// 着地時の萎縮状態
									break;
								}
							}
							// 平地を検出する
							nc = fmap.getChipCodePixel(ex+15, ey+32);
							if(nc>=20 || nc==10 || nc==15){
								ey = ((ey+32)/32)*32 - 32; 
								oe.con = 1600;
								oe.c2 = 0;
								oe.pt = 154;
								// ジャンプ前の状態
								break;
							} 
						}
						// With slock_con at 110 or more, the jumper is removed as soon as it
						// leaves the view horizontally.
						if(slock_con>=110 && (ex<=vx-32 || ex>=system_screen_width+vx)){
							oe.con = 0;
						}
						}
						break;
				}
				
				// 動作Lの場合に座標を大きくずらさないように修正する
				if(oe.con<500){
					oe.x = ex;
					oe.y = ey;
				} else {
					if(oe.con>=1000){
						// 自機との当たり判定
						if(co_my.con>=100 && co_my.con<200 && Math.abs(co_my.x - ex)<28 && Math.abs(co_my.y - ey)<24){
							// A player whose vy is 0 or less loses a life unless already in bounce
							// state 110. A player moving down stomps the enemy instead.
							if(co_my.vy<=0 && co_my.con!=110){
								setMyMiss(2);
							} else {
								co_my.con = 110;
								co_my.c1 = 0;
								co_my.y = ey - 12;
								co_my.vy = -160;
								co_my.pt = 109;
								gs.playSER(8);
								// エネミーのための特殊エフェクト(好きにしてください)
								if(oe.con>=1200 && oe.con<1400){
									// おにぎり
									oe.pt = 149;
									co_my.vy = -220;
									co_my.c1 = 2;
								} else if(oe.con>=1400 && oe.con<1500){
									// レオパレット
									oe.pt = 146;
								} else if(oe.con>=1500 && oe.con<1600){
									// 磁気カセット
									oe.pt = 151;
								} else if(oe.con>=1600 && oe.con<1700){
									// 海坊主
									oe.pt = 157;
								} else if(oe.con>=1800 && oe.con<1900){
									// とうふ兄弟
									oe.pt = 159;
								} else if(oe.con>=1900 && oe.con<2000){
									// ソフトクリーム
									oe.pt = 163;
								} else if(oe.con>=2000 && oe.con<2100){
									// キャンプカーゴ
									oe.pt = 165;
									co_my.vy = -220;
									co_my.c1 = 2;
								} else {
									// おまり
									oe.pt = 142;
								}
								// 破壊状態へ
								oe.con = 500;
								// Entering 500 with c1 at 0 starts the 13-frame break animation.
								// The score is added only when that animation ends.
								oe.c1 = 0;
							}
						}
					}
					oe.x = ex;
					oe.y = ey;
				}
			}
		}
	}
}
