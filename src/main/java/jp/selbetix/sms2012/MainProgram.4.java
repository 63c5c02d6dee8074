package jp.selbetix.sms2012;

public class MainProgram {
	// オブジェクト制御 自機
	public CharacterObject co_my;
	// オブジェクト制御 自機弾
	public CharacterObject co_mym[];
	public boolean my_drill_f;
	public boolean my_fire_f;
	public boolean my_helm_f;
	public int my_tail_c;
	public int my_tail_direction;
	public boolean my_tail_f;
	public boolean my_tail_yf;
	public int shitakara_cy;
	boolean zan_f;
	int zan_kc;
	int zan_nagasa;
	int zan_p;
	// ステージ番号
	public int stage = 1;
	public int stage_cc = 0;
	public int config_stage_max = 1;
	boolean my_ground_f = false;
	int my_jump_type = 0;
	boolean my_run_left_f = false;
	boolean my_run_right_f = false;
	public int miss_y = 1280;
	boolean my_water_f = false;
	boolean my_ladder_f = false;
	int my_ladder_cx = -1;
	int yuka_ride_id = -1;
	int[] zan_x = new int[16];
	int[] zan_y = new int[16];
	int[] zan_pt = new int[16];
	int[] zan_pt_r = new int[16];
	public MapSystem fmap;
	public GameKey gk;
	public TagDataBase tdb;
	public GameSound gs;

	// 自機の1フレーム分の移動処理（歩行・ダッシュ・ジャンプ・梯子・水中・尻尾・ドリル・足元のマス）
	void moveMy100(){
		// 発射ボタン押した
		boolean k_fire_f = false;
		
		// 位置初期化
		int my_x = co_my.x;
		// All movement works on these local copies. Positions are pixels with 32-pixel tiles and a
		// 32x32 sprite, so +15 is the horizontal centre, +31 the bottom row and +32 the first
		// pixel below the feet.
		int my_y = co_my.y;
		// 自機キャラクタ ハンドリング
		// 基本画像
		co_my.pt = 100;
		
		// 移動前の足元のチップ取得
		int old_ashimoto_chip = fmap.getChipCodePixel(my_x + 15, my_y + 31);
		
		// ★★★足元床処理
		// １テンポ前の足元床処理系の取り消し
		if (shitakara_cy >= 0) {
			// すり抜け床より下に来たら解除
			if (((my_y + 31) / 32) > shitakara_cy) {
				// shitakara_cy is the tile row of the pass-through floor being dropped through,
				// and -1 means none. It is cleared once the feet are below that row.
				shitakara_cy = -1;
			} else
				// 上昇時のすり抜け床は Y 座標が等しい場合は上がれる
				if ((co_my.vy < 0) && (((co_my.y + 31) / 32) == shitakara_cy)) {
					shitakara_cy = -1;
				} else if (((my_y + 32) / 32) > shitakara_cy) {// 下降時 次の Y位置がすり抜け床より下の時
					// Y軸次のマップ指定
					int nc = fmap.map_data[(my_x + 15) / 32][(my_y + 32) / 32][1];
					// 床の場合は解除
					if (nc >= 20 || // 通常床
								nc == 10 || // 梯子
								nc == 15) // すり抜け床
					{
						shitakara_cy = -1;
					}
				}
		}
		
		// The ground flag is recomputed from scratch every frame. In this method, codes 20 and
		// above are solid, 10 is a ladder, 15 is a pass-through floor and 18/19 are slopes.
		my_ground_f = false;
		// 着地判断 Y軸速度 0 未満無視
		if (co_my.vy >= 0) {
			// 接地しているか判定
			int nc = fmap.getChipCodePixel(my_x + 15, my_y + 32);
			if (nc >= 20) {
				// 次の位置に床があるところにきた 着地した
				my_ground_f = true;
			} else if (yuka_ride_id >= 0) {
				my_ground_f = true;
			} else if ((nc == 10) && (((my_y) % 32) == 0)) {
				// 梯子の上端
				my_ground_f = true;
			} else if ((nc == 15) && (((my_y) % 32) == 0) && (((my_y + 32) / 32) != shitakara_cy)) {
				// すり抜け床
				my_ground_f = true;
			} else if ((((my_y) % 32) == 0) && (fmap.getChipCodePixel(my_x + 15, my_y + 31) == 10)
						&& (my_ladder_f == false)) {
				// Standing on the top rung counts as ground only when not climbing, so a climber
				// does not stop there.
				my_ground_f = true;
			} else if (((old_ashimoto_chip == 18) || // 坂道　＼
								(old_ashimoto_chip == 19)) // 坂道　／
						&& (my_y == getSakaY(my_x + 15, my_y + 31)))
			{
				// 坂道
				my_ground_f = true;
			}
		}
		
		// 着地時の状態リセット
		if (my_ground_f == true) {
			co_my.vy = 0;
			my_jump_type = 0;
			zan_f = false;
			// 離れた梯子の記録を消す
			my_ladder_cx = -1;
		} else {
			// 別の列に移ったら梯子の記録を消す
			if (my_ladder_cx != (my_x + 15) / 32) {
				my_ladder_cx = -1;
			}
		}
		
		// 地上で逆方向キーを押した時のブレーキ音
		if (my_ground_f == true) {
			if (my_ladder_f == false) {
				if (my_water_f == false) {
					if (gk.left_c == 1) {
						// The brake sound plays only on the first frame of the opposite key
						// (counter 1), and only above walking speed 60.
						if (co_my.vx > 60) {
							gs.playSER(5);
						}
					}
					if (gk.right_c == 1) {
						if (co_my.vx < -60) {
							gs.playSER(5);
						}
					}
				}
			}
		}
		
		// 自機ハンドリング
		if (my_ladder_f == true) {
			// While on a ladder, left and right only change facing. Leaving the ladder sideways is
			// handled further down.
			if (gk.left_f == true) {
				co_my.direction = 0;
			} else if (gk.right_f == true) {
				co_my.direction = 1;
			}
		} else if (gk.left_f == true) // ←
		{
			// 地上はすばやく動ける 空中・水中は影響をうける
			if (my_ground_f == true) {
				co_my.direction = 0;
				if (my_run_left_f == false) {
					// 走っておらず地上での動き方
					if (my_water_f == false)// 通常ダッシュ系
					{
						// Above walking speed, for example after a dash, the character slows by 15
						// per frame and snaps to the limit once within 15 of it: -120, -105, -90,
						// -75, -60.
						if (co_my.vx < -60) // 限界速度
						{
							if (co_my.vx >= -75) // 限界速度
							{
								co_my.vx = -60;
							} else {
								co_my.vx += 15; // 減速
							}
						} else {
							co_my.vx -= 15; // 加速
							if (co_my.vx < -60) // 限界速度
							{
								co_my.vx = -60;
							}
						}
					}
					// 画像 103 から歩き画像
					co_my.pt = (co_my.ac / 2) + 103;
					co_my.ac = co_my.ac + 1;
					if (co_my.ac > 3) {
						co_my.ac = 0;
					}
					// 逆方向に動いている時は切り返し画像
					if (co_my.vx > 0) {
						co_my.pt = 108;
						co_my.ac = 0;
					}
				} else {
					if (my_water_f == false) // 走ってる場合 常に画像もダッシュ画像
					{
						co_my.vx = co_my.vx - 15; // 加速
						if (co_my.vx < -120) // 限界速度
						{
							co_my.vx = -120;
						}
					}
					// ac is clamped before use so a value left by another state cannot select a
					// frame outside 105..106.
					if (co_my.ac > 3) {
						co_my.ac = 0;
					}
					// 画像 105 にダッシュ画像
					co_my.pt = (co_my.ac / 2) + 105;
					co_my.ac = co_my.ac + 1;
					if (co_my.ac > 3) {
						co_my.ac = 0;
					}
					// 逆方向に動いている時は切り返し画像
					if (co_my.vx > 0) {
						co_my.pt = 108;
						co_my.ac = 0;
					}
				}
			} else// 空中・水中は影響を受ける ジャンプ動作
			{
				if (my_water_f == false) {
					// 空中での加速
					if (co_my.vx > -60) {
						// Air steering only accelerates up to 60, so a dash speed of up to 120 is
						// kept through the jump.
						co_my.vx = co_my.vx - 10;
						if (co_my.vx < -60) // 限界速度
						{
							co_my.vx = -60;
						}
					}
					// ジャンプ初動の場合は
					if ((my_jump_type == 1) || (my_jump_type == 2)) {
						if (co_my.vy < 20) // 上昇時
						{
							// ジャンプ上昇
							co_my.pt = 101;
						} else {
							// ジャンプ下降
							co_my.pt = 102;
						}
					} else if (my_jump_type == 0) {
						// 通常立ち とび
						co_my.pt = 103;
					} else if (my_jump_type == 3) {
						// 落下時
						co_my.pt = 100;
					} else if (my_jump_type == 4) {
						// jpアタック
						co_my.pt = 109;
					} else if (my_jump_type == 5) {
						// drillアタック
						co_my.pt = 119;
					} else // その他
					{
						co_my.pt = 107;
					}
				}
			}
		} else if (gk.right_f == true) // →
		{
			// 地上はすばやく動ける 空中・水中は影響をうける
			if (my_ground_f == true) {
				co_my.direction = 1;
				if (my_run_right_f == false) {
					// 走っておらず地上での動き方
					if (my_water_f == false) {
						// 通常ダッシュ系
						if (co_my.vx > 60) {
							if (co_my.vx <= 75) {
								// 限界速度
								co_my.vx = 60;
							} else {
								// 減速
								co_my.vx = co_my.vx - 15;
							}
						} else {
							// 加速
							co_my.vx = co_my.vx + 15;
							if (co_my.vx > 60) {
								// 限界速度
								co_my.vx = 60;
							}
						}
					}
					// 画像 103 から歩き画像
					co_my.pt = (co_my.ac / 2) + 103;
					co_my.ac = co_my.ac + 1;
					if (co_my.ac > 3) {
						co_my.ac = 0;
					}
					// 逆方向に動いている時は切り返し画像
					if (co_my.vx < 0) {
						co_my.pt = 108;
						co_my.ac = 0;
					}
				} else {
					if (my_water_f == false) {
						// 走ってる場合 常に画像もダッシュ画像
						// 加速
						co_my.vx = co_my.vx + 15;
						// 限界速度
						if (co_my.vx > 120) {
							co_my.vx = 120;
						}
					}
					if (co_my.ac > 3) {
						co_my.ac = 0;
					}
					// 画像 105 にダッシュ画像
					co_my.pt = (co_my.ac / 2) + 105;
					co_my.ac = co_my.ac + 1;
					if (co_my.ac > 3) {
						co_my.ac = 0;
					}
					// 逆方向に動いている時は切り返し画像
					if (co_my.vx < 0) {
						co_my.pt = 108;
						co_my.ac = 0;
					}
				}
			} else// 空中・水中は影響を受ける ジャンプ動作
			{
				if (my_water_f == false) {
					// 空中での加速
					if (co_my.vx < 60) {
						co_my.vx = co_my.vx + 10;
						if (co_my.vx > 60) // 限界速度
						{
							co_my.vx = 60;
						}
					}
					// ジャンプ初動の場合は
					if ((my_jump_type == 1) || (my_jump_type == 2)) {
						if (co_my.vy < 20) // 上昇時
						{
							// ジャンプ上昇
							co_my.pt = 101;
						} else {
							// ジャンプ下降
							co_my.pt = 102;
						}
					} else if (my_jump_type == 0) {
						// 通常立ち とび
						co_my.pt = 103;
					} else if (my_jump_type == 3) {
						// 落下時
						co_my.pt = 100;
					} else if (my_jump_type == 4) {
						// jpアタック
						co_my.pt = 109;
					} else if (my_jump_type == 5) {
						// drillアタック
						co_my.pt = 119;
					} else // その他
					{
						co_my.pt = 107;
					}
				}
			}
		} else {
			// 左右とも押していない場合
			// 地上の場合 速度が遅くなる
			if (my_ground_f == true) {
				if (co_my.vx < 0) {
					co_my.direction = 0;
				} else if (co_my.vx > 0) {
					co_my.direction = 1;
				}
				// Friction is 5 per frame, and speeds within 5 of zero stop outright.
				if (Math.abs(co_my.vx) <= 5) {
					co_my.vx = 0;
					co_my.ac = 0;
					co_my.pt = 100;
				} else if (co_my.vx > 0) {
					co_my.vx = co_my.vx - 5;
					// While the run flag is still set, coasting shows the skid pose 107 instead of
					// the walk cycle.
					if ((my_run_right_f == true) && (my_water_f == false)) {
						co_my.ac = 0;
						co_my.pt = 107;
					} else {
						if (co_my.ac > 3) {
							co_my.ac = 0;
						}
						// 画像 103+ Xにダッシュ画像
						// だんだんスピード落ちている状態
						co_my.pt = (co_my.ac / 2) + 103;
						co_my.ac = co_my.ac + 1;
						if (co_my.ac > 3) {
							co_my.ac = 0;
						}
					}
				} else {
					co_my.vx = co_my.vx + 5;
					if ((my_run_left_f == true) && (my_water_f == false)) {
						co_my.ac = 0;
						co_my.pt = 107;
					} else {
						if (co_my.ac > 3) {
							co_my.ac = 0;
						}
						// 画像 103+ Xにダッシュ画像
						// だんだんスピード落ちている状態
						co_my.pt = (co_my.ac / 2) + 103;
						co_my.ac = co_my.ac + 1;
						if (co_my.ac > 3) {
							co_my.ac = 0;
						}
					}
				}
			} else if (my_water_f == false)// 空中の場合はそのまま スピード制限もそのまま
			{
				co_my.ac = 0;
				if ((my_jump_type == 1) || (my_jump_type == 2)) {
					if (co_my.vy < 20) // 上昇時
					{
						// ジャンプ上昇
						co_my.pt = 101;
					} else {
						// ジャンプ下降
						co_my.pt = 102;
					}
				} else if (my_jump_type == 0) {
					// 通常立ち とび
					co_my.pt = 103;
				} else if (my_jump_type == 3) {
					// 落下時
					co_my.pt = 100;
				} else if (my_jump_type == 4) {
					// jpアタック
					co_my.pt = 109;
				} else if (my_jump_type == 5) {
					// drillアタック
					co_my.pt = 119;
				} else // その他
				{
					co_my.pt = 107;
				}
			} else {
				co_my.ac = 0;
				// 水中の横速度制限
				if (co_my.vx < -30) // 限界速度
				{
					co_my.vx = -30;
				} else if (co_my.vx > 30) // 限界速度
				{
					co_my.vx = 30;
				}
			}
			
		}
		
		// ＼坂道 ／坂道 対応
		if (my_ladder_f == false) {
			// 左移動
			if (co_my.vx < 0) {
				// Velocities are tenths of a pixel per frame. Java division truncates toward zero,
				// so vx -120 moves 12 px, while any |vx| below 10 moves nothing.
				my_x = my_x + (co_my.vx / 10);
				// ＼坂道 ／坂道 対応
				if (my_ground_f == true) {
					// This branch runs only when this frame's move crossed into the next column to
					// the left.
					if (((co_my.x + 15) / 32) > ((my_x + 15) / 32)) {
						int nc;
						if (old_ashimoto_chip == 19) // ／ 登り坂＜
						{
							// ×○
							// ×x＜
							// Y底辺補正
							my_y = ((co_my.y + 31) / 32) * 32 - 32;
							// 補正先が床または＼坂道の場合は座標後退
							if ((fmap.getChipCodePixel(my_x + 15, my_y + 31) >= 20)
										|| (fmap.getChipCodePixel(my_x + 15, my_y + 31) == 18))
							{
								my_x = (((my_x + 15) / 32) * 32) + 16;
								my_y = my_y + 1;
								co_my.vx = 0;
							} else {
								// 坂の底面が無い 速度決定
								nc = fmap.getChipCodePixel(my_x + 15, my_y + 32);
								if (nc <= 9) {
									co_my.vy = co_my.vx;
									my_jump_type = 0;
								}
							}
						} else if (old_ashimoto_chip == 18) // ＼ 登り坂
						{
							// Y底辺補正
							my_y = ((co_my.y + 31) / 32) * 32;
							// 坂の底面が無い 速度決定
							nc = fmap.getChipCodePixel(my_x + 15, my_y + 32);
							if (nc <= 9) {
								co_my.vy = co_my.vx * -1;
								my_jump_type = 0;
							}
						}
						
						// 次の垂直補正処理も兼ねる
						if (fmap.getChipCodePixel(my_x + 15, my_y + 32) == 18) {
							my_y = getSakaY(my_x + 15, my_y + 32);
						} else {
							int nx = ((my_x + 15) / 32);
							int nc1 = fmap.map_data[nx][my_y / 32][1];
							int nc2 = fmap.map_data[nx][(my_y + 31) / 32][1];
							if ((nc1 == 18) || (nc2 == 18)) {
								// This places the centre on the first pixel of the column right of
								// the blocking one. For example, nx 3 gives my_x 113 and centre
								// 128.
								my_x = (nx * 32) + 17;
								co_my.vx = 0;
							}
						}
					} else// 同一Xマップ
					{
						if (old_ashimoto_chip == 18) {
							// 坂道上にいる
							my_y = getSakaY(my_x + 15, my_y + 31);
						}
					}
				} else// 空中の床処理
				{
					// Xマップ変化あり
					if (((co_my.x + 15) / 32) > ((my_x + 15) / 32)) {
						if (old_ashimoto_chip == 19) // ／ 登り坂
						{
							// ×○
							// ×x＜
							// Y底辺補正
							my_y = ((co_my.y + 31) / 32) * 32 - 32;
						}
						int nx = ((my_x + 15) / 32);
						int nc1 = fmap.map_data[nx][my_y / 32][1];
						int nc2 = fmap.map_data[nx][(my_y + 31) / 32][1];
						
						if ((nc1 == 18) || (nc2 == 18)) {
							// ＼坂道にぶつかっている
							// X補正
							my_x = (nx * 32) + 17;
							co_my.vx = 0;
						} else if (nc1 == 19)// ／ 登り坂
						{
							if ((my_y % 32) != 0) {
								my_x = (nx * 32) + 17;
								co_my.vx = 0;
							}
						}
					}
				}
				// 坂道への飛び乗り補正
				int nc1 = fmap.getChipCodePixel(my_x + 15, my_y + 31);
				if ((nc1 == 18)// ＼
							|| (nc1 == 19))// ／
				{
					int ny = getSakaY(my_x + 15, my_y + 31);
					// 飛び乗り処理 落下は無視、接地判定から発動する
					if (ny <= my_y) {
						my_y = ny;
						co_my.vy = 0;
					}
				}
				// 動く床との横当たり
				int n = stopMyYuka(my_x, my_y, 0);
				if (n > 0) {
					my_x = n;
					co_my.vx = 0;
				}
				// マップの壁で止める
				int nx = ((my_x + 15) / 32);
				nc1 = fmap.map_data[nx][my_y / 32][1];
				int nc2 = fmap.map_data[nx][(my_y + 31) / 32][1];
				if ((nc1 >= 20) || (nc2 >= 20)) {
					my_x = (nx * 32) + 17;
					co_my.vx = 0;
				}
			} else if (co_my.vx > 0) {
				my_x = my_x + (co_my.vx / 10);
				// 坂道処理系 右
				// ＼坂道 ／坂道 対応
				if (my_ground_f == true) {
					if (((co_my.x + 15) / 32) < ((my_x + 15) / 32)) {
						int nc;
						if (old_ashimoto_chip == 18) // ＼ 登り坂
						{
							// x＞
							// ×○
							// Y底辺補正
							my_y = ((co_my.y + 31) / 32) * 32 - 32;
							if (fmap.getChipCodePixel(my_x + 15, my_y + 31) >= 19) {
								my_x = (((my_x + 15) / 32) * 32) - 16;
								// 坂の底はあるが、頭が引っかかる
								my_y = my_y + 1;
								co_my.vx = 0;
							} else {
								// 坂の底は無い、次へ速度決定
								nc = fmap.getChipCodePixel(my_x + 15, my_y + 32);
								if (nc <= 9) {
									co_my.vy = co_my.vx * -1;
									my_jump_type = 0;
								}
							}
						} else if (old_ashimoto_chip == 19) // ／
						// 坂道
						{
							// Y底辺補正
							my_y = ((co_my.y + 31) / 32) * 32;
							// 坂の底面が無い 速度決定
							nc = fmap.getChipCodePixel(my_x + 15, my_y + 32);
							if (nc <= 9) {
								co_my.vy = co_my.vx;
								my_jump_type = 0;
							}
						}
						// 次の垂直補正処理も兼ねる
						if (fmap.getChipCodePixel(my_x + 15, my_y + 32) == 19) {
							my_y = getSakaY(my_x + 15, my_y + 32);
						} else {
							int nx = ((my_x + 15) / 32);
							int nc1 = fmap.map_data[nx][my_y / 32][1];
							int nc2 = fmap.map_data[nx][(my_y + 31) / 32][1];
							if ((nc1 == 19) || (nc2 == 19)) {
								// For rightward moves, nx*32-16 puts the centre on the last pixel
								// of the column before the blocking one.
								my_x = (nx * 32) - 16;
								co_my.vx = 0;
							}
						}
					} else// 同一Xマップ
					{
						if (old_ashimoto_chip == 19) {
							// 坂道上にいる
							my_y = getSakaY(my_x + 15, my_y + 31);
						}
					}
				} else// 空中の床処理
				{
					// Xマップ変化あり
					if (((co_my.x + 15) / 32) < ((my_x + 15) / 32)) {
						if (old_ashimoto_chip == 18) // ＼ 登り坂
						{
							// x＞
							// ×○
							// Y底辺補正
							my_y = ((co_my.y + 31) / 32) * 32 - 32;
						}
						int nx = ((my_x + 15) / 32);
						int nc1 = fmap.map_data[nx][my_y / 32][1];
						int nc2 = fmap.map_data[nx][(my_y + 31) / 32][1];
						
						if ((nc1 == 19) || (nc2 == 19)) {
							// ／坂道にぶつかっている
							// X補正
							my_x = (nx * 32) - 16;
							co_my.vx = 0;
						} else if (nc1 == 18)// ＼ 登り坂
						{
							if ((my_y % 32) != 0) {
								my_x = (nx * 32) - 16;
								co_my.vx = 0;
							}
						}
					}
				}
				// 坂道への飛び乗り補正 右版
				int nc1 = fmap.getChipCodePixel(my_x + 15, my_y + 31);
				if ((nc1 == 18)// ＼
							|| (nc1 == 19))// ／
				{
					int ny = getSakaY(my_x + 15, my_y + 31);
					// 飛び乗り処理 落下は無視、接地判定から発動する
					if (ny <= my_y) {
						my_y = ny;
						co_my.vy = 0;
					}
				}
				// 動く床との横当たり
				int n = stopMyYuka(my_x, my_y, 1);
				if (n > 0) {
					my_x = n;
					co_my.vx = 0;
				}
				// マップの壁で止める
				int nx = ((my_x + 15) / 32);
				nc1 = fmap.map_data[nx][my_y / 32][1];
				int nc2 = fmap.map_data[nx][(my_y + 31) / 32][1];
				if ((nc1 >= 20) || (nc2 >= 20)) {
					my_x = (nx * 32) - 16;
					co_my.vx = 0;
				}
			}
		}
		
		// 梯子判定用 自機の中央と足元のマップ
		int nc1 = fmap.map_data[(my_x + 15) / 32][(my_y + 15) / 32][1];
		int nc2 = fmap.map_data[(my_x + 15) / 32][(my_y + 31) / 32][1];
		// すり抜け床の上で下キーを押すと下に降りる
		if ((((my_y) % 32) == 0) && (gk.down_f == true)
					&& (fmap.map_data[(my_x + 15) / 32][(my_y + 32) / 32][1] == 15)
					&& (fmap.map_data[(my_x + 15) / 32][(my_y + 31) / 32][1] != 10)) {
			// Remembering this row makes the landing checks ignore this floor while falling
			// through it. vy 10 starts the drop at 1 px per frame.
			shitakara_cy = ((my_y + 32) / 32);
			co_my.vy = 10;
		} else if (((((nc1 == 10) || (nc2 == 10)) && ((gk.up_f == true) || (gk.down_f == true))))
					&& (Math.abs(((((my_x + 15) / 32) * 32) - my_x)) <= 10)// x のずれが 10 以内
					&& (my_ladder_cx != (my_x + 15) / 32))
		{
			// 梯子につかまる
			if (my_ladder_f == false) {
				co_my.ac = 0;
			}
			// Grabbing from the ground needs the x offset from the ladder column to be within 10
			// px. The mid-air grabs below allow 31, or 15 when vertical speed is zero.
			my_ladder_f = true;
			my_ladder_cx = -1;
			// x 位置を梯子に合わせる
			my_x = (my_x + 15) / 32 * 32;
			co_my.vx = 0;
		} else if ((((my_y) % 32) == 0) && (fmap.map_data[(my_x + 15) / 32][(my_y + 32) / 32][1] == 10)
					&& (gk.down_f == true) && (Math.abs(((((my_x + 15) / 32) * 32) - my_x)) <= 10)// x のずれが 10 以内
					&& (my_ladder_cx != (my_x + 15) / 32))
		{
			// 梯子の上端から下に降りる
			if (my_ladder_f == false) {
				co_my.ac = 0;
			}
			my_ladder_f = true;
			my_ladder_cx = -1;
			// x 位置を梯子に合わせる
			my_x = (my_x + 15) / 32 * 32;
			co_my.vx = 0;
		} else if (fmap.map_data[(my_x + 15) / 32][(my_y + 31) / 32][1] != 10) {
			// 梯子にいない場合 ジャンプ・重力処理
			if (my_ground_f == true) {
				// ジャンプボタン押し始め
				if ((gk.tr1_c >= 1) && (gk.tr1_c <= 5)) {
					// y-1 is the tile directly above the head.
					nc1 = fmap.map_data[(my_x + 15) / 32][(my_y - 1) / 32][1];
					if (nc1 >= 18) {
						// 頭上にブロックがある
						if (nc1 == 40) {
							if (gk.tr1_c == 1) {
								// はてなブロックを押す
								pushHatena(my_x + 15, my_y - 1);
								gk.tr1_c = 6;
							}
						}
						
						// ヘルメット装備時はブロックを壊す
						if (my_helm_f == true) {
							if (nc1 == 20) {
								attackBlock(my_x + 15, my_y - 1);
								gk.tr1_c = 21;
							}
						}
					} else {
						// ジャンプ開始
						gk.tr1_c = 6;
						co_my.pt = 101;
						k_fire_f = true;
						int n = Math.abs(co_my.vx);
						// 水中ではここでジャンプしない
						if (my_water_f == false) {
							// 横速度が速いほど高く跳ぶ
							if (n == 0) {
								// Jump strength depends on horizontal speed: 0 gives -150, below
								// 60 gives -230, exactly 60 gives -260, below 120 gives -290, and
								// 120 or more gives -340 with the afterimage trail.
								co_my.vy = -150;
								my_jump_type = 1;
								gs.playSER(3);
							} else if (n < 60) {
								co_my.vy = -230;
								my_jump_type = 1;
								gs.playSER(3);
							} else if (n == 60) {
								co_my.vy = -260;
								my_jump_type = 1;
								gs.playSER(3);
							} else if (n < 120) {
								co_my.vy = -290;
								my_jump_type = 1;
								gs.playSER(3);
							} else {
								// 120 以上は大ジャンプ 残像を初期化
								co_my.vy = -340;
								my_jump_type = 2;
								gs.playSER(4);
								zan_f = true;
								zan_p = 0;
								zan_nagasa = 5;
								zan_kc = 0;
								// All 16 trail slots are seeded with the current position so no
								// stale positions appear in the trail.
								for (int i = 0; i <= 15; i++) {
									zan_x[i] = co_my.x;
									zan_y[i] = co_my.y;
									zan_pt[i] = 101;
									zan_pt_r[i] = co_my.direction;
								}
							}
						}
					}
				}
			} else if ((my_ladder_f == false) && (my_water_f == false)) {
				// 重力 梯子にかかっていない場合のみ
				co_my.vy += 25;
				if (co_my.vy > 160) {
					// Fall speed is capped at 160, which is 16 px per frame. That is half a tile,
					// so the single-row floor checks below cannot step over a floor tile.
					co_my.vy = 160;
				}
			}
		}
		if (my_ground_f == true) {
			// 梯子情報消す
			my_ladder_cx = -1;
		}
		if (my_ladder_f == true) {
			// 梯子上では x を固定
			my_x = my_x / 32 * 32;
			co_my.vx = 0;
			// 左右キーで梯子から降りる
			if (my_x >= 0) {
				// 左処理
				if ((gk.left_f == true) && (gk.up_f == false) && (gk.down_f == false)
							&& ((((fmap.getChipCodePixel(my_x - 1, my_y + 15) <= 10) || (fmap
							.getChipCodePixel(my_x - 1, my_y + 15) == 15)) && // ×・床・すり抜け床
							((fmap.getChipCodePixel(my_x - 1, my_y + 15 + 32) >= 20) ||
										(fmap.getChipCodePixel(my_x - 1, my_y + 15 + 32) == 15) || // すり抜け床
											(fmap.getChipCodePixel(my_x - 1, my_y + 15 + 32) == 10) // 梯子
								)) ||
							(fmap.getChipCodePixel(my_x - 1, my_y + 15) == 10)))// 梯子
				{
					// 梯子を離れて Y を合わせる
					co_my.direction = 0;
					
					// (y+15)/32*32 rounds y to the nearest tile row when stepping off the ladder.
					my_y = ((my_y + 15) / 32) * 32;
					my_ladder_f = false;
					co_my.vx = 0;
					co_my.vy = 0;
				} else if ((gk.right_f == true) && (gk.up_f == false) && (gk.down_f == false)
							&& ((((fmap.getChipCodePixel(my_x + 32, my_y + 15) <= 10) || (fmap
							.getChipCodePixel(my_x + 32, my_y + 15) == 15)) && // ×床
							((fmap.getChipCodePixel(my_x + 32, my_y + 15 + 32) >= 20) ||
										(fmap.getChipCodePixel(my_x + 32, my_y + 15 + 32) == 15) || // すり抜け床
											(fmap.getChipCodePixel(my_x + 32, my_y + 15 + 32) == 10) // 梯子
								)) ||
							(fmap.getChipCodePixel(my_x + 32, my_y + 15) == 10)))// 梯子
				{
					// 右処理
					// 梯子を離れて Y を合わせる
					co_my.direction = 1;
					my_y = ((my_y + 15) / 32) * 32;
					my_ladder_f = false;
					co_my.vx = 0;
					co_my.vy = 0;
				}
			}
			// ジャンプボタンで梯子から左へ飛び降りる 飛び降り先が空いている場合のみ
			if ((gk.tr1_c == 1) && (co_my.direction == 0)
						&& (fmap.getChipCodePixel(my_x - 1, my_y + 4, 1) <= 9)
						&& (fmap.getChipCodePixel(my_x - 1, my_y - 20, 1) <= 9)
						&& (fmap.getChipCodePixel(my_x - 1, my_y + 18, 1) <= 9))
			{
				gk.tr1_c = 11;
				co_my.vx = -100;
				my_ladder_f = false;
				// The ladder column is recorded so the rising and falling grab checks skip this
				// same ladder until landing or changing column.
				my_ladder_cx = (my_x + 15) / 32;
				co_my.vy = -150;
				my_jump_type = 1;
				co_my.pt = 101;
				gs.playSER(3);
			} else if ((gk.tr1_c == 1) && (co_my.direction == 1)
						&& (fmap.getChipCodePixel(my_x + 32, my_y + 4, 1) <= 9)
						&& (fmap.getChipCodePixel(my_x + 32, my_y - 20, 1) <= 9)
						&& (fmap.getChipCodePixel(my_x + 32, my_y + 18, 1) <= 9))
			{
				// 梯子から右へ飛び降りる
				gk.tr1_c = 11;
				co_my.vx = 100;
				my_ladder_f = false;
				my_ladder_cx = (my_x + 15) / 32;
				co_my.vy = -150;
				my_jump_type = 1;
				co_my.pt = 101;
				gs.playSER(3);
			} else if (gk.up_f == true) {
				// 梯子 上登り
				co_my.vy = -80;
				co_my.ac = co_my.ac + 1;
				if (co_my.ac > 3) {
					co_my.ac = 0;
				}
				// The climb animation alternates 210,210,211,211.
				co_my.pt = (co_my.ac / 2) + 210;
			} else if (gk.down_f == true) {
				// 梯子 下降
				co_my.vy = 80;
				co_my.ac = co_my.ac + 1;
				if (co_my.ac > 3) {
					co_my.ac = 0;
				}
				co_my.pt = (co_my.ac / 2) + 210;
			} else {
				// 梯子 停止
				co_my.vy = 0;
				co_my.ac = 0;
				co_my.pt = 210;
			}
			// 梯子上の上下移動
			if (my_ladder_cx != (my_x + 15) / 32) {
				if (co_my.vy < 0) {
					// Climbing moves in whole 8-pixel steps. With vy -80 that is exactly 8 px per
					// frame.
					my_y = ((my_y + (co_my.vy / 10)) / 8) * 8;
					// 動く床との当たり
					int n = stopMyYuka(my_x, my_y, 2);
					if (n > 0) {
						my_y = n;
						co_my.vy = 0;
					}
					int ny = my_y / 32;
					// 頭上の床で止める
					if (fmap.map_data[(my_x + 15) / 32][ny][1] >= 18) {
						my_y = (ny * 32) + 32;
						co_my.vy = 0;
					}
					// 梯子の上端を越えたら梯子から離れる
					if (fmap.getChipCodePixel(my_x + 15, my_y + 31) != 10) {
						if (fmap.getChipCodePixel(my_x + 15, my_y + 15) != 10) {
							my_y = ((my_y + 31) / 32) * 32;
							co_my.vy = 0;
							my_ladder_f = false;
							co_my.ac = 0;
							co_my.pt = 100;
						}
					}
				} else if (co_my.vy > 0) {
					my_y = ((my_y + (co_my.vy / 10)) / 8) * 8;
					// 動く床との当たり
					int n = stopMyYuka(my_x, my_y, 3);
					if (n > 0) {
						my_y = n;
						co_my.vy = 0;
					}
					int ny = (my_y + 31) / 32;
					// 床に着いたら梯子から離れる
					if (fmap.map_data[(my_x + 15) / 32][ny][1] >= 20) {
						my_y = (ny * 32) - 32;
						co_my.vy = 0;
						my_ladder_f = false;
						co_my.ac = 0;
						co_my.pt = 100;
					}
					
					if (fmap.getChipCodePixel(my_x + 15, my_y + 31) != 10) {
						if (fmap.getChipCodePixel(my_x + 15, my_y + 15) != 10) {
							// 梯子の下端を越えたら落下
							co_my.vy = 0;
							my_ladder_f = false;
							co_my.ac = 0;
							co_my.pt = 100;
							my_jump_type = 3;
						}
					}
				}
			}
		} else// 梯子にいない場合の上下移動
		{
			if (co_my.vy < 0) {
				// 上昇
				int n = co_my.vy;
				// The rise is capped at 32 px per frame, one tile, for the same reason as the fall
				// cap.
				if (n < -320) {
					n = -320;
				}
				my_y = my_y + (n / 10);
				// 動く床との当たり
				n = stopMyYuka(my_x, my_y, 2);
				if (n > 0) {
					my_y = n;
					co_my.vy = 0;
				}
				int ny = my_y / 32;
				nc1 = fmap.map_data[(my_x + 15) / 32][ny][1];
				if (nc1 >= 18) {
					my_y = (ny * 32) + 32;
					co_my.vy = 0;
					if (nc1 == 40) {
						pushHatena(my_x + 15, my_y - 1);
					}
					if (my_helm_f == true) {
						if (nc1 == 20) {
							attackBlock(my_x + 15, my_y - 1);
						}
					}
				}
				
				// 上昇中に梯子につかまる
				if (((fmap.map_data[(my_x + 15) / 32][(my_y + 15) / 32][1] == 10) ||
							(fmap.map_data[(my_x + 15) / 32][(my_y + 31) / 32][1] == 10)) &&
							(Math.abs(((((my_x + 15) / 32) * 32) - my_x)) <= 31) &&
							(((my_x + 15) / 32) != my_ladder_cx))// 直前に離れた梯子は除く
				{
					if (my_ladder_f == false) {
						co_my.ac = 0;
					}
					my_ladder_f = true;
					my_ladder_cx = -1;
					// x 位置を梯子に合わせる
					my_x = (my_x + 15) / 32 * 32;
					co_my.vx = 0;
				}
				// 頭が壁の角に当たった場合は角の上へ回り込む
				if ((my_y / 32) < (co_my.y / 32)) {
					if (gk.left_f == true) {
						if ((fmap.map_data[((my_x + 14)) / 32][co_my.y / 32][1] < 18) && // 空間
									(fmap.map_data[((my_x + 14)) / 32][my_y / 32][1] >= 20)) // 壁
						{
							my_x = (((my_x + 14)) / 32 * 32) + 32 - 16;
							my_y = (co_my.y / 32) * 32;
						}
					} else if (gk.right_f == true) {
						if ((fmap.map_data[((my_x + 16)) / 32][co_my.y / 32][1] < 18) && // 空間
									(fmap.map_data[((my_x + 16)) / 32][my_y / 32][1] >= 20)) // 壁
						{
							my_x = (((my_x + 16)) / 32 * 32) - 15;
							my_y = (co_my.y / 32) * 32;
						}
					}
				}
				
			} else if (co_my.vy > 0) {
				// 落下
				int old_my_y = my_y;
				// y移動
				my_y = my_y + (co_my.vy / 10);
				// 落下時の坂道・すり抜け床への着地
				if (((old_my_y + 31) / 32) < ((my_y + 31) / 32)) {
					// This checks the row the feet left this frame, so a slope crossed during a
					// fast fall still catches the character.
					nc1 = fmap.map_data[(my_x + 15) / 32][(old_my_y + 31) / 32][1];
					if ((nc1 == 18) || // ＼坂道
								(nc1 == 19)) // ／坂道
					{
						my_y = (((my_y + 31) / 32) * 32) - 32;
						my_y = getSakaY(my_x + 15, my_y + 31);
						co_my.vy = 0;
					}
					if (fmap.map_data[(my_x + 15) / 32][(my_y + 31) / 32][1] == 15) {
						if (((my_y + 31) / 32) != shitakara_cy) {
							// すり抜け床に着地
							my_y = (((my_y + 31) / 32) * 32) - 32;
						}
					}
				}
				// 動く床との当たり
				int n = stopMyYuka(my_x, my_y, 3);
				if (n > 0) {
					my_y = n;
					co_my.vy = 0;
				}
				int ny = (my_y + 31) / 32;
				// 床に着地
				nc1 = fmap.map_data[(my_x + 15) / 32][ny][1];
				if (my_ladder_f == false) {
					if (nc1 >= 20) {
						my_y = (ny * 32) - 32;
						co_my.vy = 0;
					} else if ((nc1 == 10) && (fmap.map_data[(my_x + 15) / 32][ny - 1][1] != 10)) {
						// 梯子の上端に着地
						if (my_ladder_f == false) {
							my_y = (ny * 32) - 32;
							co_my.vy = 0;
						}
					}
				}
				
				// 落下中に梯子につかまる
				if (((fmap.map_data[(my_x + 15) / 32][(my_y + 15) / 32][1] == 10) ||
							(fmap.map_data[(my_x + 15) / 32][(my_y + 31) / 32][1] == 10)) &&
							(Math.abs(((((my_x + 15) / 32) * 32) - my_x)) <= 31) &&
							(((my_x + 15) / 32) != my_ladder_cx))// 直前に離れた梯子は除く
				{
					if (my_ladder_f == false) {
						co_my.ac = 0;
					}
					my_ladder_f = true;
					my_ladder_cx = -1;
					// x 位置を梯子に合わせる
					my_x = (my_x + 15) / 32 * 32;
					co_my.vx = 0;
				}
				
				// 坂道への着地
				nc1 = fmap.getChipCodePixel(my_x + 15, my_y + 31);
				if ((nc1 == 18)// ＼
							|| (nc1 == 19))// ／
				{
					ny = getSakaY(my_x + 15, my_y + 31);
					// 飛び乗り処理 落下は無視、接地判定から発動する
					if (ny <= my_y) {
						my_y = ny;
						co_my.vy = 0;
					}
				}
				
				// 足元が壁の角に当たった場合は角の上へ回り込む
				if (((my_y + 31) / 32) > ((co_my.y + 31) / 32)) {
					if (gk.left_f == true) {
						if ((fmap.map_data[((my_x + 14)) / 32][(co_my.y + 31) / 32][1] < 18) && // 空間
									(fmap.map_data[((my_x + 14)) / 32][(my_y + 31) / 32][1] >= 20)) // 壁
						{
							my_x = (((my_x + 14)) / 32 * 32) + 32 - 16;
							my_y = ((co_my.y + 31) / 32) * 32;
						}
					} else if (gk.right_f == true) {
						if ((fmap.map_data[((my_x + 16)) / 32][(co_my.y + 31) / 32][1] < 18) && // 空間
									(fmap.map_data[((my_x + 16)) / 32][(my_y + 31) / 32][1] >= 20)) // 壁
						{
							my_x = (((my_x + 16)) / 32 * 32) - 15;
							my_y = ((co_my.y + 31) / 32) * 32;
						}
					}
				}
			} else {
				// 空中で静止している時に梯子につかまる
				if ((my_ground_f == false) && // 接地していない
							(my_ladder_f == false) && // はしご関係なし
							(
								(fmap.map_data[((my_x + 15)) / 32][(my_y + 15) / 32][1] == 10) || // はしご
										(fmap.map_data[((my_x + 15)) / 32][(my_y + 31) / 32][1] == 10)) && // はしご

							(Math.abs(((((my_x + 15) / 32) * 32) - my_x)) <= 15) && // x のずれが 15 以内
							(((my_x + 15) / 32) != my_ladder_cx))// 直前に離れた梯子は除く
				{
					if (my_ladder_f == false) {
						co_my.ac = 0;
					}
					my_ladder_f = true;
					my_ladder_cx = -1;
					// x 位置を梯子に合わせる
					my_x = (my_x + 15) / 32 * 32;
					co_my.vx = 0;
				}
			}
		}
		
		// 梯子上の Y 位置補正
		if (my_ladder_f == true) {
			// The ladder position is rounded to the nearest multiple of 8, with 4 rounding down.
			// For example, 12 becomes 8 and 13 becomes 16.
			my_y = ((my_y + 3) / 8) * 8;
			// 頭上の床から押し出す
			int ny = my_y / 32;
			if (fmap.map_data[(my_x + 15) / 32][ny][1] >= 18) {
				my_y = ((my_y) / 32 * 32) + 32;
			}
			// 足元の床から押し出す
			ny = (my_y + 31) / 32;
			if (fmap.map_data[(my_x + 15) / 32][ny][1] >= 20) {
				my_y = (((my_y + 31) / 32) * 32) - 32;
			}
		}
		
		// 火玉処理
		if (((my_water_f == false) ||
					(tdb.getValueInt("j_fire_mkf") == 2)) && // 水中では火を噴けない
					(my_fire_f == true) && // 火玉取得済み
			((gk.tr1_c == 1) || (gk.tr2_c == 1) || (k_fire_f == true)) && // ボタン入力
					(fmap.getChipCodePixel(my_x + 15, my_y - 1) <= 18)) {
			// At most two fireballs exist at a time, in slots 0 and 1. When both are in use the
			// press is ignored.
			if (co_mym[0].con == 0) {
				// 火玉をセット
				setMyMissile(1000, my_x, my_y, 0);
				gs.playSER(23);
			} else if (co_mym[1].con == 0) {
				// 火玉をセット
				setMyMissile(1000, my_x, my_y, 1);
				gs.playSER(23);
			}
		}
		
		// 尻尾処理
		if (my_tail_f == true) {
			if ((gk.tr2_c == 1) && // ボタン入力
						(my_tail_c <= 3)) {
				// 尻尾攻撃開始
				my_tail_c = 10;
				my_tail_yf = true;
				my_tail_direction = co_my.direction;
			}
			
			if (my_tail_c > 0) {
				my_tail_c = my_tail_c - 1;
				// 攻撃中は向きを固定
				co_my.direction = my_tail_direction;
				
				// Counting down from 9: 9..7 show pose 116 and attack on 8 and 7, 6..5 use pose
				// 1000 and attack, and 4..0 show 116 again. Attacks happen only for j_tail_type 1
				// or 3.
				if (my_tail_c <= 4) {
					// 画像 116 尻尾1
					co_my.pt = 116;
				} else if (my_tail_c <= 6) {
					// 尻尾の当たり判定
					co_my.pt = 1000;
					int n = tdb.getValueInt("j_tail_type");
					if ((n == 1) || (n == 3)) {
						attackTail(my_x, my_y);
					}
				} else {
					co_my.pt = 116;
					int n = tdb.getValueInt("j_tail_type");
					if (((n == 1) || (n == 3)) && (my_tail_c <= 8)) {
						// 尻尾攻撃
						attackTail(my_x, my_y);
					}
					if ((my_tail_c == 23) && ((n == 2) || (n == 3))) {
						int direction = co_my.direction;
					}
				}
			}
		}
		
		// drill処理
		if ((my_drill_f == true) && (gk.down_c == 1) && (fmap
					.getChipCodePixel(my_x + 15, my_y + 32) == 20)) {
			// 足元のブロックを壊して潜る
			attackBlock(my_x + 15, my_y + 32);
			// con 120 switches the character into another state, and c1 restarts that state's
			// counter.
			co_my.con = 120;
			co_my.c1 = 0;
			my_x = (my_x + 15) / 32 * 32;
			my_y = (((my_y + 32) / 32) * 32) - 32;
			co_my.pt = 119;
		}
		
		// 自機の位置のマス処理
		nc1 = fmap.map_data[(my_x + 15) / 32][(my_y + 15) / 32][1];
		switch (nc1)
		{
		case 8:
			if (fmap.getChipCodePixel(my_x + 15 - 32, my_y + 15) == 4) {
				// The collected tile becomes 4 when the tile to its left is 4, and 0 otherwise.
				fmap.setChipCodePixel(4, my_x + 15, my_y + 15, 1);
			} else {
				fmap.setChipCodePixel(0, my_x + 15, my_y + 15, 1);
			}
			// The larger score applies only on the last stage, and only when more than one stage
			// is configured.
			if ((config_stage_max >= 2) && (stage >= config_stage_max)) {
				addScore(1000);
			} else {
				addScore(100);
			}
			stage_cc = 1;
			gs.playSER(2);
			break;
		case 9:
			if (fmap.getChipCodePixel(my_x + 15 - 32, my_y + 15) == 4) {
				fmap.setChipCodePixel(4, my_x + 15, my_y + 15, 1);
			} else {
				fmap.setChipCodePixel(0, my_x + 15, my_y + 15, 1);
			}
			addScore(5);
			gs.playSER(6);
			break;
		case 6:
			setMyMiss(1);
			// The position is snapped to the tile that caused the miss.
			my_x = (my_x + 15) / 32 * 32;
			my_y = (my_y + 15) / 32 * 32;
			break;
		case 5:
			setMyMiss(1);
			my_x = (my_x + 15) / 32 * 32;
			my_y = (my_y + 15) / 32 * 32;
			break;
		}
		
		// miss_y defaults to 1280, which is 40 rows of 32 px.
		if (my_y >= miss_y) {
			// 画面下に落ちたらミス
			setMyMiss(0);
			my_y = fmap.view_y + 1024;
		}
		
		// 画像反転操作
		co_my.pt_r = co_my.direction;
		// 画面位置の更新
		moveViewPosition();
		
		// 位置を反映
		co_my.x = my_x;
		// co_my.x and co_my.y keep the position from the start of the frame until these two
		// stores. Every "did the column or row change" test above compares them with my_x and
		// my_y, so moving these stores earlier would break slope, corner and landing handling.
		co_my.y = my_y;
	}
}
