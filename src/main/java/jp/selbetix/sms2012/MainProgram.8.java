package jp.selbetix.sms2012;

public class MainProgram 
{
	public MapSystem fmap;
	public CharacterObject co_my;
	int dokan_cid;			// プレイヤーが入った土管のID
	public CharacterObject[] co_mym;	// プレイヤーミサイルリスト
	public int mym_total;			// 現在発射しているプレイヤーミサイル数
	public CharacterObject[] co_yuka;	// 床リスト
	public int yuka_id_max = -1;		// 床IDの最大値(初期値=-1)
	public int system_screen_width = 512;	// 画面の大きさ
	public int system_screen_height = 320;
	int yuka_ride_id = -1;	// プレイヤーが乗っている床のID
	public GameSound gs;
	
	//	床の移動
	//	─────────────────────
	private void moveYuka()
	{
		CharacterObject oy;
		
		// Riding is worked out again every frame, so after the loop this holds only the floor
		// found under the player this frame, or -1.
		yuka_ride_id = -1;
		
		for(int i = 0; i <= yuka_id_max; i++)
		{
			oy = co_yuka[i];
			
			//	表示エリア内の床だけ
			if(oy.con == 0) continue;
			if(fmap.view_x < oy.active_x || fmap.view_x > oy.active_x2) continue;
			
			//	プレイヤーが立っている床か判定
			if(oy.con >= 1000 && oy.cross_type != 2 &&
			   co_my.y + 32 == oy.y &&
			   co_my.x + 15 >= oy.x && co_my.x + 15 < oy.x + oy.width) yuka_ride_id = i;
			
			//	動く床処理
			//	───────────────
			switch(oy.con)
			{
			//	土管の設定
			//	────────────
			case 700:
				oy.pt = 2100;
				switch(oy.c3)
				{
				case	0:	//	下への土管
					// Writes the pipe's two tiles into map layer 1 every frame while the pipe is
					// active.
					fmap.map_data[oy.x / 32][oy.y / 32][1] = 60;
					fmap.map_data[oy.x / 32 + 1][oy.y / 32][1] = 61;
					break;
				case	1:	//	左への土管
					fmap.map_data[oy.x / 32][oy.y / 32][1] = 62;
					fmap.map_data[oy.x / 32 + 1][oy.y / 32][1] = 63;
					break;
				case	2:	//	上への土管
					fmap.map_data[oy.x / 32][oy.y / 32][1] = 64;
					fmap.map_data[oy.x / 32 + 1][oy.y / 32][1] = 65;
					break;
				case	3:	//	右への土管
					fmap.map_data[oy.x / 32][oy.y / 32][1] = 66;
					fmap.map_data[oy.x / 32 + 1][oy.y / 32][1] = 67;
					break;
				}
				//	上から入る (x:8離れてもよい)
				if(co_my.y == oy.y - 32 && Math.abs(co_my.x - (oy.x + 16)) <= 8 &&
				 dokan_cid != i &&
				 co_my.con >= 100 && co_my.con < 200 && co_my.con != 130 && co_my.con != 140)
				{
					co_my.x = oy.x + 16;	//	座標をX軸に
					co_my.con = 130;
					co_my.c1 = 0;
					co_my.c2 = 0;
					dokan_cid = i;
					//	SE 土管に入る(下)
					gs.playSER(21);
				}
				//	土管から離れたら入った土管の記録を消す
				if(dokan_cid == i &&
				   co_my.con >= 100 && co_my.con < 200 && co_my.con != 130 && co_my.con != 140 &&
				   (co_my.y != oy.y - 32 || Math.abs(co_my.x - (oy.x + 16)) >= 10)) dokan_cid = -1;
				break;
			//	ズンの設定
			//	──────
			case 1000:
				oy.pt = 1000;
				oy.vy = 0;
				//	プレイヤーが近づくまで待つ
				if(oy.c2 <= 0)
				{
					// Triggers while the player's centre is within 64 pixels either side of a span
					// 96 wide.
					if(oy.x - 64 < co_my.x + 15 && oy.x + 96 + 64 > co_my.x + 15)
					{
						oy.c2 = 100;	//	待ち時間
						oy.c1 = 0;
					}
				}
				//	落ちる前の待ち時間
				else if(oy.c2 <= 100)
				{
					oy.c1++;
					// c1 reaches 8 before the fall starts, so the floor waits eight frames.
					if(oy.c1 > 7) oy.c2 = 200;
				}
				//	下まで落ちる
				else if(oy.c2 <= 200)
				{
					//	スピード
					oy.vy = 12;
					//	移動
					int n = oy.y;
					oy.y += oy.vy;
					//	下に着いた
					if(oy.y >= oy.ky + 128)
					{
						oy.y = oy.ky + 128;
						oy.c2 = 300;
						//	床移動量の再設定
						oy.vy = oy.y - n;
						//	SE ズンが地面に着いた
						if(oy.y > fmap.view_y - 64 && oy.y < fmap.view_y + system_screen_height) gs.playSER(12);
					}
				}
				//	上まで戻る
				else if(oy.c2 <= 300)
				{
					//	スピード
					oy.vy = -3;
					//	移動
					int n = oy.y;
					oy.y += oy.vy;
					//	上に着いた
					if(oy.y <= oy.ky)
					{
						oy.y = oy.ky;
						oy.c2 = 0;
						//	床移動量の再設定
						oy.vy = oy.y - n;
					}
				}
				//	上に乗っているプレイヤーも動かす
				if(co_my.con >= 100 && co_my.con < 200)
				{
					// yuka_ride_id was set from this floor's position before it moved this frame,
					// so the rider follows the step just taken.
					if(yuka_ride_id == i)
					{
						//	乗っている
						co_my.y += oy.vy;
						//	上に移動中に、私の真上にブロックがあるなら下から叩いたことになる
						if(oy.vy < 0)
						{
							int nc = fmap.getChipCodePixel(co_my.x + 15, co_my.y);
							if(nc >= 18)
							{
								//	下から叩いた
								setMyMiss(3);
								//	プレイヤーの位置調整
								co_my.y = co_my.y / 32 * 32 + 16;
							}
						}
					}
					else if(oy.vy <= -1)
					{
						//	上から乗った
						pushMyYuka(i, 2, 0);
						//	乗ったか再判定
						if(co_my.y + 32 == oy.y && co_my.x + 15 >= oy.x && co_my.x + 15 < oy.x + oy.width) yuka_ride_id = i;
					}
					else if(oy.vy >= 1)
					{
						//	下から当たった
						pushMyYuka(i, 3, oy.vy);
					}
				}
				break;
			//	チョコの設定
			//	───────────────
			case 1100:
				oy.pt = 1100;
				//	移動
				if(oy.y >= oy.ky + 4)
				{
					oy.vy -= 10;
					if(oy.vy < -40) oy.vy = -40;
				}
				else if(oy.y <= oy.ky - 212)
				{
					oy.vy += 10;
					if(oy.vy > 40) oy.vy = 40;
				}
				// vy is in tenths of a pixel. At the ±40 cap that is 4 pixels a frame, and integer
				// division drops any remainder toward zero.
				oy.y += oy.vy / 10;
				//	上に乗っているプレイヤーも動かす
				if(co_my.con >= 100 && co_my.con < 200)
				{
					if(yuka_ride_id == i)
					{
						//	乗っている
						co_my.y += oy.vy / 10;
						//	上に移動中に、私の真上にブロックがあるなら下から叩いたことになる
						if(oy.vy <= -10)
						{
							int nc = fmap.getChipCodePixel(co_my.x + 15, co_my.y, 1);
							if(nc >= 18)
							{
								//	下から叩いた
								setMyMiss(3);
								//	プレイヤーの位置調整
								co_my.y = co_my.y / 32 * 32 + 16;
							}
						}
					}
					else if(oy.vy <= -10)
					{
						//	上から乗った
						pushMyYuka(i, 2, 0);
						//	乗ったか再判定
						if(co_my.y + 32 == oy.y && co_my.x + 15 >= oy.x && co_my.x + 15 < oy.x + oy.width) yuka_ride_id = i;
					}
					else if(oy.vy >= 10) pushMyYuka(i, 3, oy.vy / 10);	//	下から当たった
				}
				break;
			//	スケボー
			//	───────────────
			case 1200:
				oy.pt = 1100;	//	画像
				//	移動
				if(oy.x >= oy.kx + 208)
				{
					oy.vx -= 10;
					if(oy.vx < -30) oy.vx = -30;
				}
				else if(oy.x <= oy.kx)
				{
					oy.vx += 10;
					if(oy.vx > 30) oy.vx = 30;
				}
				// Speed is in tenths of a pixel, capped at ±30, so at most 3 pixels a frame.
				oy.x += oy.vx / 10;
				//	スケボーに乗っているプレイヤーも動かす
				if(co_my.con >= 100 && co_my.con < 200)
				{
					if(yuka_ride_id == i)	//	スケボーに乗っているなら
					{
						//	プレイヤーも移動
						co_my.x += oy.vx / 10;
						//	プレイヤーがブロックの中に入り込んだか判定 左
						if(oy.vx <= -10)
						{
							int nc1 = fmap.getChipCodePixel(co_my.x + 15, co_my.y);
							int nc2 = fmap.getChipCodePixel(co_my.x + 15, co_my.y + 31);
							if(nc1 >= 20 || nc1 == 18 || nc2 >= 20 || nc2 == 18)
							{
								//	戻す
								co_my.x = (co_my.x + 15) / 32 * 32 + 32 - 15;
							}
						}
						else if(oy.vx >= 10)		//	左右判定右
						{
							int nc1 = fmap.getChipCodePixel(co_my.x + 15, co_my.y);
							int nc2 = fmap.getChipCodePixel(co_my.x + 15, co_my.y + 31);
							if(nc1 >= 20 || nc1 == 18 || nc2 >= 20 || nc2 == 18)
							{
								//	戻す
								co_my.x = (co_my.x + 15) / 32 * 32 - 16;
							}
						}
					}
					else if(oy.vx <= -10)
					{
						pushMyYuka(i, 0, 0);	//	左
						//	乗ったか再判定
						if(co_my.y + 32 == oy.y && co_my.x + 15 >= oy.x && co_my.x + 15 < oy.x + oy.width) yuka_ride_id = i;
					}
					else if(oy.vx >= 10)
					{
						pushMyYuka(i, 1, 0);	//	右
						//	乗ったか再判定
						if(co_my.y + 32 == oy.y && co_my.x + 15 >= oy.x && co_my.x + 15 < oy.x + oy.width) yuka_ride_id = i;
					}
					
				}
				break;
			}
		}
	}
	
	public void showMessage(int t, String name, String m1, String m2, String m3) {
	}

	//	動く床にプレイヤーがぶつかった時
	//	────────────────
	//	id=床のid
	//	d=ぶつかった方向(0=左, 1=右, 2=上, 3=下)
	//	v=速度
	public void pushMyYuka(int id, int d, int v)
	{
		CharacterObject oy;
		
		// Nothing happens unless the player's box overlaps this floor.
		oy = co_yuka[id];
		
		//	床に触れたか
		if(co_my.x + 15 >= oy.x &&
		   co_my.x + 15 < oy.x + oy.width &&
		   co_my.y + 31 >= oy.y &&
		   co_my.y < oy.y + oy.height)
		{
			//	プレイヤーを離す(対応方向が左ならプレイヤーを左に移動)
			if(d == 0)
			{
				co_my.x = oy.x - 16;
				//	加速度が残っていれば止める
				if(co_my.vx > 0) co_my.vx = 0;
				//	ブロックにめり込んでいないか判定
				int nc1 = fmap.getChipCodePixel(co_my.x + 15, co_my.y);
				int nc2 = fmap.getChipCodePixel(co_my.x + 15, co_my.y + 31);
				if(nc1 >= 20 || nc1 == 18 || nc2 >= 20 || nc2 == 18)
				{
					setMyMiss(4);
					//	戻す
					co_my.x = (co_my.x + 15) / 32 * 32 + 32 - 11;
				}
			}
			else if(d == 1)
			{
				co_my.x = oy.x + oy.width - 15;
				//	加速度が残っていれば止める
				if(co_my.vx < 0) co_my.vx = 0;
				//	ブロックにめり込んでいないか判定
				int nc1 = fmap.getChipCodePixel(co_my.x + 15, co_my.y);
				int nc2 = fmap.getChipCodePixel(co_my.x + 15, co_my.y + 31);
				if(nc1 >= 19 || nc2 >= 19)
				{
					setMyMiss(4);
					//	戻す
					co_my.x = (co_my.x + 15) / 32 * 32 - 32 + 11;
				}
			}
			else if(d == 2)
			{
				co_my.y = oy.y - 32;
				co_my.vy = 0;
				//	真上にブロックがあるか判定
				int nc = fmap.getChipCodePixel(co_my.x + 15, co_my.y);
				if(nc >= 18)
				{
					//	下から叩いた
					setMyMiss(3);
					//	プレイヤーの位置調整
					co_my.y = co_my.y / 32 * 32 + 16;
				}
			}
			else if(d == 3)
			{
				co_my.y = oy.y + oy.height;
				//	床移動量
				co_my.vy = v * 10;
				//	ブロックにめり込んでいないか判定
				int nc = fmap.getChipCodePixel(co_my.x + 15, co_my.y + 31);
				if(nc >= 20)
				{
					//	下から入り込んだ
					setMyMiss(3);
					co_my.y = (co_my.y + 31) / 32 * 32 - 32;
				}
			}
		}
	}

	//	プレイヤーが動く床に当たった時に止める位置を求める
	//	────────────────
	//	my_x, my_y=プレイヤーの座標
	//	d=移動方向
	//	戻り値=止める座標(当たっていなければ-1)
	public int stopMyYuka(int my_x, int my_y, int d)
	{
		CharacterObject oy;
		// -1 means no floor was touched. For d 0 and 2 the largest stop value wins, and for d 1
		// and 3 the smallest.
		int modori = -1;
		
		for(int i = 0; i <= yuka_id_max; i++)
		{
			oy = co_yuka[i];
			
			//	画面内の床に触れたか
			if(oy.con >= 1000 &&
			   fmap.view_x <= oy.x + oy.width &&
			   fmap.view_x + system_screen_width >= oy.x &&
			   oy.cross_type != 2 &&
			   my_x + 15 >= oy.x &&
			   my_x + 15 < oy.x + oy.width &&
			   my_y + 31 >= oy.y &&
			   my_y < oy.y + oy.height)
			{
				if(d == 0)
				{
					int n = oy.x + oy.width - 15;
					if(modori < 0 || n > modori) modori = n;
				}
				else if(d == 1)
				{
					int n = oy.x - 16;
					if(modori < 0 || n < modori) modori = n;
				}
				else if(d == 2)
				{
					int n = oy.y + oy.height;
					if(modori < 0 || n > modori) modori = n;
				}
				else if(d == 3)
				{
					int n = oy.y - 32;
					if(modori < 0 || n < modori) modori = n;
				}
			}
		}
		
		return modori;
	}

	//	プレイヤーミサイルを発射
	//	──────────
	//	con:コンディション
	//	x, y:座標
	//	id:ミサイルのid
	public void setMyMissile(int con, int x, int y, int id)
	{
		CharacterObject omym;
		
		omym = co_mym[id];
		
		//	使われていないミサイルで発射
		if(omym.con <= 0)
		{
			omym.con = con;
			omym.x = x;
			omym.y = y;
			switch(con)
			{
			case 1000:
				omym.x = x;
				omym.y = y + 8;
				omym.vy = -280;
				if(co_my.direction == 0)
				{
					omym.vx = co_my.vx - 100;
				}
				else
				{
					omym.vx = co_my.vx + 100;
				}
				// Keep horizontal speed at least 20 either way. A vx of 0 becomes +20.
				if(Math.abs(omym.vx) < 20)
				{
					if(omym.vx >= 0)
					{
						omym.vx = 20;
					}
					else
					{
						omym.vx = -20;
					}
				}
				break;
			}
			
			mym_total++;
		}
	}
}
