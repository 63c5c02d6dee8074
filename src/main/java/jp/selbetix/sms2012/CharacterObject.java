/*
 * Holds one game character's state as plain public fields, and init() restores every field to its
 * default so an instance can be reset and reused.
 */
package jp.selbetix.sms2012;

public class CharacterObject {
	public int con;
	public int x, y;
	public int vx, vy;
	public int kx, ky;		//キャラの中心点の座標(X座標は画面左端から何ピクセル、Y座標は地面から何ピクセル)
	public int width, height;
	public int direction, pt;		//4軸の方向、0:上、1:右、2:下、3:左
	public int c1,c2,c3,c4,c5;	//タイマーなど
	public int type, ac;			//ファイア色など  type:種類(0:masao 1:tuppa 2:zassou 3:fire 4:item)
	public int score, hp;
	public boolean active_f;
	public int active_x;
	public int active_x2;
	public boolean move_f;
	public int move_x, move_y;
	public int cross_type;
	public int view_x, view_y;
	public int pt_r;		//左右反転しているかどうか
	public CharacterObject(){
		init();
	}
	/**
	 * The defaults give a 32 by 32 character worth 10 points with 1 hit point, inactive and not
	 * moving.
	 */
	public void init(){
		con = 0;
		x=0;y=0;vx=0;vy=0;
		direction = 0; pt = 0; pt_r = 0; ac = 0;
		view_x=0; view_y=0;
		c1 = 0; c2 = 0; c3 = 0; c4 = 0; c5 = 0;
		score = 10; hp = 1;
		active_x=0; active_x2=0; active_f=false;
		kx=0; ky=0;
		width = 32; height = 32;
		type = 0;
		move_f = false;
		move_x = 0; move_y = 0;
		cross_type = 0;
		//気に入らない敵は,height=1にして登場させないように
	}
}
