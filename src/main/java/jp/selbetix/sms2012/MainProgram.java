/*
 * Runs a tile-based side-scrolling platform game as a per-frame state machine. mainLoop is called
 * once per frame: it updates the key counters, then dispatches on ml_mode between the title, stage
 * intro, play (100), ending, game over and pause. During play, mainLoop100 moves floor objects,
 * the player, missiles, the boss and enemies, applies the screen lock and time limit, and then
 * builds the frame in makeGameScreen. Every actor is a pooled CharacterObject whose con field
 * holds its state (0 marks a free slot): setters claim the first free slot and movers switch on
 * con. Settings and stage text come from tdb string keys, and the map lives in layer 1 of
 * fmap.map_data as 32-pixel cells.
 */
package jp.selbetix.sms2012;

import java.util.Random;

public class MainProgram{

	/**
	 * Read only in moveEnemyMissile, where true skips setMyMiss(1) when a damaging missile touches
	 * the player; pickups and debris are unaffected.
	 */
	boolean muteki_mode = false;
	/**
	 * ml_mode selects what mainLoop runs: 50 draws the title once, 51 waits for a press, 70/71
	 * show the stage intro, 100 is play, 200/201 the ending, 300/301 game over and 900 pause.
	 * ml_mode_c is the frame counter for the timed modes 71, 201 and 301 and is zeroed on entering
	 * each.
	 */
	public int ml_mode=0,ml_mode_c=0;
	/**
	 * high_score is only updated in initGameStart, so a new record appears when the next game
	 * begins rather than at game over. stage is 1-based and clamped to 1..4 in initGameStart.
	 */
	public int score=0,high_score=0,stage=1;
	/**
	 * g_c1..g_ac2 are animation phases rewritten every play frame by moveGameCounter from the 0..7
	 * step in g_c3. stage_cc is 0 until the stage is cleared and then counts frames toward the
	 * next stage; pause_c counts frames after a start press, and pause begins when it reaches 3.
	 */
	public int g_c1=0,g_c2=0,g_c3=0,g_ac=0,g_ac2=0,stage_cc=0,pause_c=0;
	/**
	 * time_limit holds thousandths of a displayed second: drawScore shows time_limit/1000 and each
	 * play frame subtracts 70. Example: time_limit_max 300 starts at 300*1000+1000-70 = 300930,
	 * which shows 300 until the 14th frame (300930-14*70 = 299950). A time_limit_max of 0 or less
	 * turns the countdown off.
	 */
	int time_limit=0,time_limit_max=0;
	/**
	 * Armed in initGameStart only when the matching threshold is above 0. addScore clears each
	 * flag when it pays out, so each threshold awards at most one extra life per game.
	 */
	boolean score_1up_1_f=false,score_1up_2_f=false;
	/**
	 * While true, each 'y' map cell becomes a hatena block holding item 2000, and collecting that
	 * item clears the flag. It is re-armed at a new game and when moving on to the next stage, but
	 * not by initStageStart, so after a miss on the same stage the 'y' cells become plain chip 41.
	 */
	public boolean kinoko_1up_skf;
	boolean my_left_visible=false;
	/**
	 * Screen size in pixels, used for off-screen culling, the screen-lock edges and the positions
	 * of miss and drop checks.
	 */
	public int system_screen_width=512,system_screen_height=320;

	/**
	 * Set in initCreate from tdb: config_stage_max is forced into 1..4 and config_left_shoki to at
	 * least 1. my_left starts at config_left_shoki-1, so with config_left_shoki 1 the first miss
	 * ends the game.
	 */
	public int config_stage_max=1,config_left_shoki=1;
	private int config_score_1up_1=0,config_score_1up_2=0;

	boolean my_ground_f=false;
	int my_jump_type=0;
	boolean my_run_left_f=false,my_run_right_f=false;
	/**
	 * Pixel y at or below which the player misses (in moveMy100); falling enemies are removed at
	 * miss_y+32. makeStage resets it to 1280, the bottom of the 30 map rows that start at y 320
	 * (320+30*32).
	 */
	public int miss_y=1280;
	/**
	 * Extra lives: each miss subtracts one, and only a result below 0 leads to game over.
	 */
	public int my_left=0;
	boolean my_water_f=false;
	boolean my_ladder_f=false;
	/**
	 * Column index of the ladder just jumped off, so the grab checks skip it; -1 means none. It is
	 * cleared on landing, or when the player's centre column changes while airborne.
	 */
	int my_ladder_cx=-1;
	/**
	 * Index into co_yuka of the pipe (con 700) the player is entering or has just left, or -1 for
	 * none. makeGameScreen reads co_yuka[dokan_cid] whenever co_my.pt is 1100, and moveYuka will
	 * not re-enter the pipe it names until the player steps away.
	 */
	int dokan_cid;
	/**
	 * Rebuilt at the start of every moveYuka call: the index of the floor object the player stands
	 * on this frame, or -1. moveMy100 treats any value of 0 or more as standing on ground.
	 */
	int yuka_ride_id=-1;
	public boolean my_fire_f,my_helm_f,my_drill_f;
	public boolean my_tail_f,my_tail_yf;
	public int my_tail_c,my_tail_direction;
	/**
	 * A ring buffer of 16 past player poses. moveZan writes the newest pose at zan_p,
	 * makeGameScreen draws the zan_nagasa entries before it, and zan_f turns the trail on and off.
	 */
	int[] zan_x=new int[16],zan_y=new int[16];
	int[] zan_pt=new int[16],zan_pt_r=new int[16];
	boolean zan_f;
	int zan_p,zan_nagasa,zan_kc;

	/**
	 * mym_total counts live co_mym slots and lets mainLoop100 skip moveMyMissile when it is zero.
	 * enemy_id_max is the highest co_enemy slot claimed since the last reset (-1 for none); the
	 * enemy loops stop there instead of scanning all 200 slots.
	 */
	public int mym_total;
	public int enemy_id_max=-1;
	/**
	 * Count of co_em slots with con != 0. setEnemyMissile raises it, moveEnemyMissile lowers it
	 * when a slot is freed, and makeGameScreen skips the pool while it is 0.
	 */
	public int em_total=0;

	/**
	 * yuka_id_max bounds the co_yuka loops the way enemy_id_max bounds the enemy loops.
	 * shitakara_cy is the map row of the one-way floor (chip 15) the player is dropping through,
	 * or -1; the landing checks ignore chip 15 in that row.
	 */
	public int yuka_id_max=-1;
	public int shitakara_cy;

	/**
	 * Up to 50 hatena entries: the item code (0 marks a free entry) and the map cell column and
	 * row of the block that releases it, in cells, not pixels.
	 */
	int[] hatena_con=new int[50];
	int[] hatena_x=new int[50],hatena_y=new int[50];


	/**
	 * slock_con is the screen-lock state: 0 off, 100 armed by setBoss until the view reaches
	 * slock_x, 110 with view_x pinned, 200 with both axes pinned, and 210, which also pins the
	 * player vertically. The kscroll_* values are seeded in initStageStart from the stage scroll
	 * mode, and kscroll_con is zeroed when the lock engages.
	 */
	public int slock_con,slock_x,slock_y;
	public int kscroll_con,kscroll_view_x,kscroll_view_y;

	/**
	 * Object pools whose sizes are fixed in initCreate: 200 enemies, 9 player missiles (moveMy100
	 * only fills slots 0 and 1), 128 enemy missiles and 256 floor objects. A slot with con 0 is
	 * free for the setters to claim.
	 */
	public CharacterObject co_my;
	public CharacterObject[] co_enemy,co_mym;
	public CharacterObject co_em[];
	public CharacterObject co_yuka[];
	public CharacterObject co_boss;

	public GameGraphics gg;
	public MapSystem fmap;
	public GameKey gk;
	public TagDataBase tdb;
	public GameSound gs;

	Random ran;

	/**
	 * initCreate runs here and already reads tdb and calls gg, so every collaborator must be ready
	 * when it is passed in.
	 */
	public MainProgram(GameGraphics game_graphics,MapSystem map_system,GameKey game_key,TagDataBase tag_data_base,GameSound game_sound){
		gg=game_graphics;
		fmap=map_system;
		gk=game_key;
		tdb=tag_data_base;
		gs=game_sound;
		initCreate();
	}

	/**
	 * Allocates every pool once; later stages reuse the same objects through init(). Reads the
	 * game-wide settings from tdb, clamps them, and ends with ml_mode 50 so the first mainLoop
	 * call shows the title.
	 */
	void initCreate(){
		int i;
		co_my=new CharacterObject();
		co_enemy=new CharacterObject[200];
		for(i=0;i<co_enemy.length;i++){
			co_enemy[i]=new CharacterObject();
		}
		co_mym=new CharacterObject[9];
		for(i=0;i<co_mym.length;i++){
			co_mym[i]=new CharacterObject();
		}
		co_em=new CharacterObject[128];
		for(i=0;i<co_em.length;i++){
			co_em[i]=new CharacterObject();
		}
		co_yuka=new CharacterObject[256];
		for(i=0;i<co_yuka.length;i++){
			co_yuka[i]=new CharacterObject();
		}
		co_boss=new CharacterObject();
		makeViewConfig();
		ranInit();
		// A value of 0 or less means no time limit; mainLoop, mainLoop100 and drawScore all test
		// time_limit_max > 0.
		time_limit_max = tdb.getValueInt("time_max");
		config_stage_max = tdb.getValueInt("stage_max");
		if(config_stage_max < 1 || config_stage_max > 4){
			config_stage_max = 1;
		}
		config_left_shoki = tdb.getValueInt("jibun_left_shoki");
		if(config_left_shoki < 1){
			config_left_shoki = 1;
		}
		config_score_1up_1 = tdb.getValueInt("score_1up_1");
		config_score_1up_2 = tdb.getValueInt("score_1up_2");
		my_left_visible = false;
		if(config_left_shoki > 1){
			my_left_visible = true;
		}
		// Each colour component is clamped to 0..255 before use: a configured 300 becomes 255 and
		// -5 becomes 0.
		int n1=tdb.getValueInt("scorecolor_red");
		int n2=tdb.getValueInt("scorecolor_green");
		int n3=tdb.getValueInt("scorecolor_blue");
		if(n1 < 0){
			n1 = 0;
		}
		if(n1 > 255){
			n1 = 255;
		}
		if(n2 < 0){
			n2 = 0;
		}
		if(n2 > 255){
			n2 = 255;
		}
		if(n3 < 0){
			n3 = 0;
		}
		if(n3 > 255){
			n3 = 255;
		}
		gg.setStringColor(n1,n2,n3);
		ml_mode=50;
	}

	void makeViewConfig(){
		// Limits for the view origin, and the box the player may move in before the view scrolls.
		// They match makeStage's layout: 180 columns starting at x 32 end at 5792, and minus the
		// 512-pixel screen that gives view_x_max 5280. Likewise 30 rows from y 320 end at 1280,
		// and minus the 320-pixel height that gives view_y_max 960.
		fmap.view_x_mini=32;
		fmap.view_x_max=5280;
		fmap.view_y_mini=320;
		fmap.view_y_max=960;
		fmap.view_my_x_mini=96;
		fmap.view_my_x_max=224;
		fmap.view_my_y_mini=78;
		fmap.view_my_y_max=176;
	}

	void ranInit(){
		ran=new Random();
	}

	int ranInt(int ue){
		// The result is in 0..ue-1: the remainder of nextInt() lies strictly between -ue and ue,
		// and abs folds it positive. ue must be positive, since 0 throws ArithmeticException.
		return Math.abs(ran.nextInt() % ue);
	}


	/**
	 * One frame: key counters are updated first so every mode sees a new press as 1 on exactly one
	 * frame, then the mode runs, then drawScore overlays text on whatever the mode drew.
	 */
	void mainLoop(){
		//グローバル的移動
		moveKeyCounter();

		switch(ml_mode){
		case 50:
			gs.stopBGM();				//BGM停止
			// The title image is drawn only once here; mode 51 does not redraw it and just polls
			// the keys.
			gg.drawListImage(0,0,0);	//タイトル画面
			ml_mode=51;
			break;
		case 51:
			// A value of 1 means the first frame of a press (see moveKeyCounter), so holding the
			// button does not start games repeatedly.
			if(gk.start_c==1 || gk.tr1_c==1){
				initGameStart();		//ゲーム開始
				// With a single stage and a single life the intro screen is skipped and play
				// starts at once; otherwise mode 70 shows the intro first.
				if(config_stage_max<2 && config_left_shoki<=1){
					initStageStart();
					ml_mode=100;
					gs.playSE(0);
					gs.playBGM(stage-1);	//BGMの開始
				}else{
					//ステージ開始表示
					ml_mode=70;
					// initStageStart computes time_limit again from the same formula, so this
					// value only matters during the intro frames.
					if(time_limit_max > 0){
						//時間制限あり
						time_limit=time_limit_max*1000+1000-70;	//制限時間
					}else{
						//時間制限なし
						time_limit=0;
					}
					gs.playSE(0);
				}
				gs.playSE(0);
			}
			break;
		case 70:
			gg.setBackColor(0,0,0);		//背景の色は黒
			gg.fillBackColor();
			// On the last stage (stage at or above config_stage_max), six patterns 52..57 are laid
			// 32 pixels apart from x 160. Otherwise patterns 70..72 start at x 192 and are
			// followed by 74 for stage 2, 75 for stage 3 and 73 for any other stage.
			if(stage >= config_stage_max){
				int kx=160,ky=144;
				gg.drawPattern(kx,ky,52,0);
				gg.drawPattern(kx+32,ky,53,0);
				gg.drawPattern(kx+64,ky,54,0);
				gg.drawPattern(kx+96,ky,55,0);
				gg.drawPattern(kx+128,ky,56,0);
				gg.drawPattern(kx+160,ky,57,0);
			}
			else{
				int kx=192,ky=144;
				gg.drawPattern(kx,ky,70,0);		//STAGE
				gg.drawPattern(kx+32,ky,71,0);
				gg.drawPattern(kx+64,ky,72,0);
				if(stage==2){
					gg.drawPattern(kx+96,ky,74,0);
				}
				else if(stage==3){
					gg.drawPattern(kx+96,ky,75,0);
				}
				else{
					gg.drawPattern(kx+96,ky,73,0);
				}
			}
			if(time_limit_max > 0){
				//時間制限あり
				time_limit=time_limit_max*1000+1000-70;	//制限時間
			}else{
				//時間制限なし
				time_limit=0;
			}
			gs.stopBGM();
			ml_mode=71;
			ml_mode_c=0;
			break;
		case 71:
			// Mode 71 counts ml_mode_c up, and after 30 frames initStageStart builds the stage and
			// play begins. Select is tested afterwards, so pressing it on that frame still returns
			// to the title.
			ml_mode_c++;
			if(ml_mode_c>=30){
				initStageStart();
				gs.playBGM(stage-1);	//BGMの開始
				ml_mode=100;
			}
			if(gk.select_c==1){
				ml_mode=50;
			}
			break;
		case 100:
			mainLoop100();
			break;
		case 200:
			//エンディング
			gs.playBGM(6);	//エンディング曲
			// Remaining whole seconds become points once, because the mode moves on to 201
			// straight away. Example: time_limit 45930 adds 45. Intermediate stage clears add
			// their bonus in mainLoop100; the final clear reaches this point without one.
			if(time_limit_max > 0){
				addScore(time_limit/1000);
			}
			gg.drawListImage(1,0,0);	//エンディング
			ml_mode=201;
			ml_mode_c=0;
			break;
		case 201:
			ml_mode_c++;
			// The ending is held for 120 frames and game over (mode 301) for 40; select cuts
			// either wait short.
			if(ml_mode_c>=120){
				ml_mode=50;
			}
			if(gk.select_c==1){
				ml_mode=50;
			}
			break;
		case 300:
			//ゲームオーバー
			gs.stopBGM();				//BGM停止
			gg.drawListImage(2,0,0);	//ゲームオーバー画面
			ml_mode=301;
			ml_mode_c=0;
			break;
		case 301:
			ml_mode_c++;
			if(ml_mode_c>=40){
				ml_mode=50;
			}
			if(gk.select_c==1){
				ml_mode=50;
			}
			break;
		case 900:
			//ポーズ中
			if(gk.start_c==1){
				// start_c==1 needs a fresh press, since start_c stays at 2 while held. pause_c is
				// zeroed so mainLoop100 does not pause again on the same press.
				pause_c=0;				//ポーズ解除
				ml_mode=100;									//ゲーム再開
				gs.playBGM(stage-1);	//BGMの開始
			}
			if(gk.select_c==1){
				pause_c=0;				//ポーズ解除
				ml_mode=50;								//タイトル画面へ
			}
			break;
		}
		drawScore();
	}


	/**
	 * A play frame, and the order matters. moveYuka runs first so yuka_ride_id is current for the
	 * player move. The screen lock then clamps the moved player. Enemies and missiles test
	 * collisions against the player's new position, and makeGameScreen draws the result.
	 */
	void mainLoop100(){
		//基本的な移動

		moveGameCounter();

		moveYuka();

		//主人公移動
		if(co_my.con==100){
			// con 100 is the controllable state; 110, 120, 130, 140 and the miss states 200..240
			// are animated by moveMy instead.
			moveMy100();	//操作不能で移動
		}else{
			moveMy();	//操作して移動
		}

		if(zan_f){
			moveZan();
		}

		//画面ロック
		if(slock_con>0){
			//画面がロックされている
			if(slock_con==100 && fmap.view_x>=slock_x){
				// State 100 waits until scrolling brings view_x up to slock_x, then freezes x
				// (110) and drops kscroll_con. State 110 keeps the player's centre (x+15) inside
				// [slock_x, slock_x+width) and moves on to 200 once view_y reaches slock_y.
				// Example: with slock_x 3616, the player stops at x 3601 on the left and x 4112 on
				// the right.
				fmap.view_x=slock_x;
				slock_con=110;
				kscroll_con=0;
			}
			if(slock_con==110){
				fmap.view_x=slock_x;
				if(co_my.x+15<slock_x){
					co_my.x=slock_x-15;
					if(co_my.vx<0){
						co_my.vx=0;
					}
				}else
				if(co_my.x+15>=slock_x+system_screen_width){
					co_my.x=slock_x+system_screen_width-16;
					if(co_my.vx>0){
						co_my.vx=0;
					}
				}
				if(fmap.view_y>=slock_y){
					fmap.view_y=slock_y;
					slock_con=200;
				}
			}
			if(slock_con==200){
				fmap.view_x=slock_x;
				fmap.view_y=slock_y;
				if(co_my.x+15<slock_x){
					co_my.x=slock_x-15;
					if(co_my.vx<0){
						co_my.vx=0;
					}
				}else
				if(co_my.x+15>=slock_x+system_screen_width){
					co_my.x=slock_x+system_screen_width-16;
					if(co_my.vx>0){
						co_my.vx=0;
					}
				}
			}else
			if(slock_con==210){
				fmap.view_x=slock_x;
				fmap.view_y=slock_y;
				if(co_my.con>=100 && co_my.con<200){
					if(co_my.x+15<slock_x){
						co_my.x=slock_x-15;
						if(co_my.vx<0){
							co_my.vx=0;
						}
					}else
					if(co_my.x+15>=slock_x+system_screen_width){
						co_my.x=slock_x+system_screen_width-16;
						if(co_my.vx>0){
							co_my.vx=0;
						}
					}
					if(co_my.y<fmap.view_y){
						co_my.y=fmap.view_y;
						if(co_my.vy<0){
							co_my.vy=0;
						}
					}else
					if(co_my.y>=fmap.view_y+system_screen_height){
						setMyMiss(0);
					}
				}

			}
		}

		//プレイヤーミサイル移動
		if(mym_total>0){
			moveMyMissile();
		}

		if(co_boss.con>0){
			moveBoss();
		}

		moveEnemy();		//敵への移動

		moveEnemyMissile();

		//ステージクリア
		if(stage_cc>0){
			// After a clear the counter runs 28 more frames. In a multi-stage game the stage
			// number then advances: passing config_stage_max goes to the ending, otherwise the
			// time bonus is added, the 'y' item is re-armed and mode 70 leads into the next stage.
			// Example: config_stage_max 3 with stage 3 cleared gives stage 4 > 3, so ml_mode
			// becomes 200.
			stage_cc++;		//ステージクリアカウンター
			if(stage_cc>28){
				//ステージクリア
				if(config_stage_max >= 2 ){
					stage++;
					if(stage > config_stage_max){
						ml_mode=200;
					}else{
						if(time_limit_max > 0){
							//時間制限あり
							addScore(time_limit/1000);
						}
						kinoko_1up_skf=true;
						ml_mode=70;
					}
				}else{
					//エンディングへ
					ml_mode=200;
				}
			}
		}
		//制限時間のカウントダウン
		if(time_limit_max > 0){
			//時間制限あり
			if(stage_cc<=0){
				// The countdown stops once stage_cc > 0, so the bonus pays the time left at the
				// moment of the clear. At 0 the value stays clamped, and the player misses with
				// type 2 only while in a 100..199 state; setMyMiss ignores later calls anyway.
				time_limit-=70;
				if(time_limit<=0){
					time_limit=0;
					if(co_my.con>=100 && co_my.con<200){
						setMyMiss(2);
					}
				}
			}
		}

		makeGameScreen();		//ゲーム画面を作成
		// A fresh start press sets pause_c to 1, and the increment below makes it 2; the next
		// frame makes it 3, which switches to mode 900. Pause therefore takes effect one frame
		// after the press.
		if(gk.start_c==1 && pause_c==0){
			pause_c=1;
		}
		if(pause_c>0){
			pause_c++;
			if(pause_c>=3){
				pause_c=3;
				ml_mode=900;	//ポーズ中に
				gs.stopBGM();	//BGM一時停止
				gs.playSER(7);	//ポーズ
			}
		}

		if(gk.select_c==1){
			ml_mode=50;		//タイトル画面へ
		}

		gs.moveSER();

	}

	/**
	 * Keeps the previous score as high_score before resetting it, then takes the starting stage
	 * from stage_kaishi, clamped to 1..4. Example: config_left_shoki 3 gives my_left 2, so misses
	 * take it to 1, then 0, and the third miss ends the game.
	 */
	void initGameStart(){
		if(score>high_score)high_score=score;
		score=0;		//スコアのリセット
		stage=tdb.getValueInt("stage_kaishi");
		if(stage < 1 || stage > 4){
			stage = 1;
		}
		my_left=config_left_shoki - 1;
		kinoko_1up_skf=true;
		if(config_score_1up_1 > 0){
			score_1up_1_f=true;
		}else{
			score_1up_1_f=false;
		}
		if(config_score_1up_2 > 0){
			score_1up_2_f=true;
		}else{
			score_1up_2_f=false;
		}
	}


	/**
	 * Called for every attempt, whether a new stage or a retry after a miss, through mode 70/71 or
	 * directly from mode 51. The pools must be emptied and each *_id_max reset before makeStage,
	 * because setEnemy, setYuka and setHatena claim the first slot whose con is 0.
	 */
	void initStageStart(){
		int i;
		gs.initSER();		//効果音の初期化
		stage_cc=0;			//ステージクリアなし
		pause_c=0;			//ポーズなし
		//カウンタ関係
		g_c1=0;g_c2=0;g_c3=0;g_ac=0;g_ac2=0;
		//自分の位置
		co_my.init();
		co_my.con=100;
		co_my.x=32;
		co_my.y=320;
		co_my.direction=1;
		my_ground_f=false;my_jump_type=0;
		my_run_left_f=false;my_run_right_f=false;
		my_water_f=false;
		shitakara_cy=-1;
		my_ladder_f=false;
		my_ladder_cx=-1;
		dokan_cid=-1;
		gk.initKeyCounter();
		// Marks start and jump as already held (start at its cap of 2, jump at 6). The press that
		// began the stage can then neither pause nor jump until it is released and pressed again.
		gk.start_c=2;gk.tr1_c=6;

		//ザン
		for(i=0;i<=15;i++){
			zan_x[i]=0;	zan_y[i]=0;
			zan_pt[i]=0;zan_pt_r[i]=0;
		}
		zan_f=false;zan_p=0;zan_nagasa=0;zan_kc=0;
		// Every attempt, including a retry after a miss, restarts the clock from full.
		if(time_limit_max > 0){
			//時間制限あり
			time_limit=time_limit_max*1000+1000-70;	//制限時間
		}else{
			//時間制限なし
			time_limit=0;
		}

		// Power-ups are lost at every stage start and every retry.
		my_fire_f = false;        //ファイヤーボールへのパワーアップ
		my_helm_f = false;        //topへのパワーアップ
		my_drill_f = false;       //dril穴掘りへのパワーアップ
		my_tail_f = false;        //tail攻撃へのパワーアップ
		my_tail_yf = false;       //tail y軸移動減速無しのパワーアップ
		my_tail_c = 0;            //tail x軸方向カウンタ
		my_tail_direction = 0;    //自機の向き記録

		int n;
		n = tdb.getValueInt("j_tail_hf");
		if(n == 2){
			//tailを最初から有効に
			my_tail_f = true;
		}

		//自機ミサイル
		for(i=0;i<co_mym.length;i++){
			co_mym[i].init();
		}
		mym_total=0;
		//敵の初期化
		for(i=0;i<co_enemy.length;i++){
			co_enemy[i].init();
		}
		enemy_id_max=-1;
		//敵ミサイルの初期化
		for(i=0;i<co_em.length;i++){
			co_em[i].init();
		}
		em_total=0;
		//床の初期化
		for(i=0;i<co_yuka.length;i++){
			co_yuka[i].init();
		}
		yuka_id_max=-1;
		//ボス
		co_boss.init();
		for(i=0;i<hatena_con.length;i++){
			hatena_con[i]=0;
			hatena_x[i]=0;hatena_y[i]=0;
		}
		//画面ロック解除
		slock_con=0;slock_x=0;slock_y=0;

		//ステージごとのスクロールモード
		if(stage==2){
			n=tdb.getValueInt("scroll_mode_s");
		}
		else if(stage==3){
			n=tdb.getValueInt("scroll_mode_t");
		}
		else if(stage==4){
			n=tdb.getValueInt("scroll_mode_f");
		}
		else{
			n=tdb.getValueInt("scroll_mode");
		}

		// moveViewPosition runs here with the default start (32, 320) and only seeds
		// kscroll_view_x; makeStage then calls setViewPosition(0, 960). Scroll mode 2 gives
		// kscroll_con 100 and mode 3 gives 200; any other value leaves it at 0.
		kscroll_con=0;kscroll_view_x=32;moveViewPosition();
		kscroll_view_x=fmap.view_x;kscroll_view_y=960;
		if(n==2){
			kscroll_con=100;
		}
		else if(n==3){
			kscroll_con=200;
		}
		//マップの作成
		makeStage(stage);
	}


	/**
	 * Builds the stage in layer 1 of the map. Each of the 30 text rows joins the map0, map1 and
	 * map2 values for that row plus the stage suffix. Each character becomes a chip, a hatena
	 * entry, an enemy, a floor object, the boss or the start point. Character (ix, iy) goes to
	 * cell (ix+1, iy+10) at pixel (ix*32+32, iy*32+320); for example, row 0 column 0 is cell
	 * (1,10) at (32,320).
	 */
	void makeStage(int stage) {
		int k_px, k_py;
		String nst, nst2;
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
			// Border chip 21 frames a 182 by 50 cell area: rows 0 and 49, columns 0 and 181. The
			// text cells fill columns 1..180 and rows 10..39 inside it.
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
		// Colour keys use the suffixes "_s", "_t" and "_f", while the map keys below use "-s",
		// "-t" and "-f"; stage 1 uses no suffix.
		if (stage == 2) nst2 = "_s";
		if (stage == 3) nst2 = "_t";
		if (stage == 4) nst2 = "_f";
		n1 = tdb.getValueInt("backcolor_red" + nst2);
		n2 = tdb.getValueInt("backcolor_green" + nst2);
		n3 = tdb.getValueInt("backcolor_blue" + nst2);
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
			nst = tdb.getValue("map0-" + iy + nst2);
			nst += tdb.getValue("map1-" + iy + nst2);
			nst += tdb.getValue("map2-" + iy + nst2);
			map_string[iy] = nst;
		}
		
		//Pad the map so it is a consistent size
		for(int iy = 0; iy <= 29; iy++) {
			// Short rows are padded with '.' (empty) to 180 characters so charAt below stays in
			// range; any characters past 180 are never read.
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
				char1 = map_string[iy].charAt(ix); //Map code at that position
				int chip1 = -1;
				// Digits give chips 1..9 directly. '<' and '>' give the slope chips 18 and 19 that
				// getSakaY handles, '[' gives the one-way chip 15 and ']' gives chip 10, which the
				// ladder code uses. 'a'..'j' give chips 20..29, and the collision code treats any
				// chip of 20 or more as solid.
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
					// Hatena letters put chip 40 on the cell and record the item code with the
					// cell's column and row, which are what pushHatena compares after dividing
					// pixels by 32.
					chip1 = 40;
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
					// Once the item has been collected on this stage, the cell becomes chip 41,
					// the same chip pushHatena leaves behind on a used block.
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
					// For actor cells, chip 4 is copied from the cell to the left, so a run of
					// chip 4 continues under the actor without a gap.
					setEnemy(1000, k_px, k_py);
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				} else if(char1 == 'C') {
					setEnemy(1100, k_px, k_py);
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				} else if(char1 == 'D') {
					// 'D' spawns three straight walkers 80 pixels apart, at x, x+80 and x+160.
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
					// A value of 2 in ugokuyuka*_type suppresses that floor kind; the chip-4 fill
					// below still applies.
					n = tdb.getValueInt("ugokuyuka1_type");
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
					// The boss is placed one cell higher than its text cell, and setBoss also arms
					// the screen lock.
					setBoss(1, ix*32+32, iy*32+320-32); //Boss
					if(fmap.map_data[ix+1-1][iy+10][1] == 4) {
						chip1 = 4;
					}
				}
				// chip1 stays -1 for empty cells and actor-only cells, so those cells are not
				// written.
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
		// On the title modes the score line appears only once some score exists; in every other
		// mode it always shows. The lives text uses y 32 when no time is shown and drops to y 64
		// when it is.
		String nst;

		//Score display
		if((ml_mode != 50 && ml_mode != 51) || (score != 0) || (high_score != 0)) {
			gg.drawString("SCORE " + score, 16, 32);
			gg.drawString("HIGHSCORE " + high_score, 160, 32);
		}
		//Time display
		boolean time_visible = false;
		if((ml_mode != 50 && ml_mode != 51) && (time_limit_max > 0)) {
			int n = time_limit / 1000;
			gg.drawString("TIME " + n, 344, 32);
			time_visible = true;
		}
		//Remaining-lives display
		if((ml_mode != 50 && ml_mode != 51) && my_left_visible == true) {
			nst = tdb.getValue("moji_left") + " " + my_left;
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

	/**
	 * Draws one frame back to front: background, map, floor objects, player missiles, enemy
	 * missiles, boss, enemies, the zan trail and finally the player. World positions become screen
	 * positions by subtracting view_x and view_y, and each pool has its own culling margin.
	 * Pattern values of 1000 and above are composites built from several patterns, and values with
	 * no drawing branch put nothing on screen.
	 */
	void makeGameScreen(){

	    int view_x,view_y;
	    view_x=fmap.view_x;
	    view_y=fmap.view_y;
	    
	    gg.fillBackColor();
	    fmap.drawMapMasao();

	    int i;
	    int trn;

	    for(i=0;i<=yuka_id_max;i=i+1){
	      CharacterObject oy=co_yuka[i];
	      // Floor objects are culled 512 pixels beyond either side of the screen. Pipes (con 700)
	      // get pt 2100 from moveYuka, which has no branch here, so they appear only through the
	      // chips 60..67 that moveYuka writes into the map.
	      if( oy.con >= 500 && oy.x-view_x > -512 && oy.x-view_x < system_screen_width+512){
	        if( oy.con == 5000  ){
	          trn=oy.type;
	        }else{
	          if (oy.pt < 1000){
	        	  gg.drawPattern(oy.x-view_x,oy.y-view_y,oy.pt, oy.pt_r);
	          }else{
	            switch(oy.pt){
	            // Case 1000 is a 3 by 2 block of patterns (96 by 64, the size setYuka gives con
	            // 1000); case 1100 is a single row of three, used by the 80-pixel-wide floors.
	            case 1000:
	                gg.drawPattern(oy.x-view_x   ,oy.y-view_y,183,0);
	                gg.drawPattern(oy.x-view_x+32,oy.y-view_y,184,0);
	                gg.drawPattern(oy.x-view_x+64,oy.y-view_y,185,0);
	                gg.drawPattern(oy.x-view_x   ,oy.y-view_y+32,193,0);
	                gg.drawPattern(oy.x-view_x+32,oy.y-view_y+32,194,0);
	                gg.drawPattern(oy.x-view_x+64,oy.y-view_y+32,195,0);
	                break;
	            case 1100:
	                gg.drawPattern(oy.x-view_x   ,oy.y-view_y,190,0);
	                gg.drawPattern(oy.x-view_x+32,oy.y-view_y,191,0);
	                gg.drawPattern(oy.x-view_x+64,oy.y-view_y,192,0);
	                break;
	            }
	          }
	        }
	      } // if
	    } // for

	    if ( mym_total > 0 ){
	      for( i=0; i<co_mym.length ;i=i+1 ){
	        CharacterObject omym=co_mym[i];
	        if( omym.con >= 500 ){
	          // Missiles with con 2000 or more are not drawn.
	          if( omym.con < 2000 ){
	            if( omym.x-view_x > -64 && omym.x-view_x < system_screen_width+32 ){
	              gg.drawPattern(omym.x-view_x,omym.y-view_y,omym.pt,omym.pt_r);
	            }
	          }else{
	            trn=omym.pt;
	          }
	        }
	      }
	    } // if mym_total > 0

	    if ( em_total > 0 ){
	      for( i=0; i < co_em.length; i=i+1 ){
	        if( co_em[i].con >= 500 ){
	          CharacterObject oem=co_em[i];
	          if ( oem.pt != 0 ){
	            if (oem.pt < 1000){
	              if(oem.x-view_x > -64 && oem.x-view_x < system_screen_width+32){
	                gg.drawPattern(oem.x-view_x,oem.y-view_y,oem.pt, oem.pt_r);
	              }
	            }else if (oem.pt < 2000){
	              gg.drawPattern(oem.x-view_x,oem.ky-view_y,oem.pt-1000,0);
	              gg.drawPattern(oem.x-view_x,(oem.ky+31)/32*32-view_y,41,0);
	        		  
	            }else if (oem.pt == 3000){
	              trn=oem.pt;
	            }else{
	              trn=oem.pt;
	            }
	          }
	        }
	      }
	    } // if em_total > 0

	    // Only pt 2000 (the full 2x2 body) and 2100 (its lower half) are drawn here. pt_r 1 swaps
	    // the left and right columns and passes 1 as the flag.
	    if( co_boss.con >= 500 && co_boss.x-view_x < system_screen_width+64 && co_boss.x-view_x > -128){
	      if(co_boss.pt == 2000){
	        if( co_boss.pt_r == 0 ){
	          gg.drawPattern(co_boss.x-view_x  ,co_boss.y-view_y,186,0);
	          gg.drawPattern(co_boss.x-view_x+32,co_boss.y-view_y,187,0);
	          gg.drawPattern(co_boss.x-view_x  ,co_boss.y-view_y+32,196,0);
	          gg.drawPattern(co_boss.x-view_x+32,co_boss.y-view_y+32,197,0);
	        }else{
	          gg.drawPattern(co_boss.x-view_x  ,co_boss.y-view_y,187,1);
	          gg.drawPattern(co_boss.x-view_x+32,co_boss.y-view_y,186,1);
	          gg.drawPattern(co_boss.x-view_x  ,co_boss.y-view_y+32,197,1);
	          gg.drawPattern(co_boss.x-view_x+32,co_boss.y-view_y+32,196,1);
	        }
	      }else if(co_boss.pt == 2100){
	        if( co_boss.pt_r == 0 ){
	          gg.drawPattern(co_boss.x-view_x  ,co_boss.y-view_y+32,176,0);
	          gg.drawPattern(co_boss.x-view_x+32,co_boss.y-view_y+32,177,0);
	        }else{
	          gg.drawPattern(co_boss.x-view_x  ,co_boss.y-view_y+32,177,1);
	          gg.drawPattern(co_boss.x-view_x+32,co_boss.y-view_y+32,176,1);
	        }
	      }else if(co_boss.pt == 3000){
	        trn=co_boss.pt_r;
	      }else if(co_boss.pt == 3100){
	        trn=co_boss.pt_r;
	      }else if(co_boss.pt == 4000){
	      }else{
	        trn=co_boss.pt;
	      }
	    } // if boss

	    for( i=0; i<=enemy_id_max ;i=i+1){
	      CharacterObject oe=co_enemy[i];
	      // Enemies are drawn only after moveEnemy has set active_f, which happens once view_x
	      // reaches their active_x.
	      if( oe.active_f && oe.con >= 500 ){
	        if( oe.x-view_x >= -64 && oe.x-view_x <= system_screen_width+32 ){
	          gg.drawPattern(oe.x-view_x,oe.y-view_y,oe.pt,oe.pt_r);
	        }
	      }
	    } // for enemy

	    if( zan_f ){
	      int n1,n2;
	      int n3=16;
	      // Starts zan_nagasa slots behind zan_p, wrapping at 16, and draws forward, so the newest
	      // slot zan_p (the player's current pose) is left to the player sprite. Example: zan_p 2
	      // and zan_nagasa 5 give n1 = -3+16 = 13, so slots 13, 14, 15, 0 and 1 are drawn.
	      n1=zan_p-zan_nagasa;
	      if( n1 < 0){ n1 += n3; }
	      for( n2=0; n2<zan_nagasa ;n2=n2+1 ){
	        if(zan_pt[n1] < 1000){
	          gg.drawPattern(zan_x[n1]-view_x,zan_y[n1]-view_y,zan_pt[n1],zan_pt_r[n1]);
	        }
	        n1=n1+1;
	        if( n1 > 15){ n1 = 0; }
	      }
	    } // if zan_f

	    if( co_my.con >= 50 ){
	      if( co_my.pt < 1000 ){
	        gg.drawPattern(co_my.x-fmap.view_x,co_my.y-fmap.view_y,co_my.pt,co_my.pt_r);
	      }else if(co_my.pt == 1000){
	        if( co_my.pt_r == 0 ){
	          gg.drawPattern(co_my.x-fmap.view_x-32,co_my.y-fmap.view_y,117,0);
	          gg.drawPattern(co_my.x-fmap.view_x  ,co_my.y-fmap.view_y,118,0);
	        }else{
	          gg.drawPattern(co_my.x-fmap.view_x  ,co_my.y-fmap.view_y,118,1);
	          gg.drawPattern(co_my.x-fmap.view_x+32,co_my.y-fmap.view_y,117,1);
	        }
	      }else if(co_my.pt == 1100){
	        gg.drawPattern(co_my.x-view_x,co_my.y-view_y+co_my.c2,100,co_my.pt_r);
	        gg.drawPattern(co_yuka[dokan_cid].x-view_x,co_yuka[dokan_cid].y-view_y
	            ,co_yuka[dokan_cid].c3*2+60,0);
	        gg.drawPattern(co_yuka[dokan_cid].x-view_x+32,co_yuka[dokan_cid].y-view_y
	            ,co_yuka[dokan_cid].c3*2+61,0);
	      }
	    }
	  }

	/**
	 * Steps g_c3 through 0..7 once per play frame and sets the phases from it. Starting from g_c3
	 * 0, successive calls give g_c1 1,0,1,0...; g_c2 1,2,3,0...; g_ac 0,1,1,0,0,1,1,0; and g_ac2
	 * 0,1,1,2,2,3,3,0. So g_ac and g_ac2 each hold a value for two frames. initStageStart restarts
	 * the cycle by zeroing g_c3.
	 */
	void moveGameCounter( ) {
	    switch(g_c3){
	    case 0:
	      g_c3=1;
	      g_c1=1;
	      g_c2=1;
	      g_ac=0;
	      g_ac2=0;
	      break;
	    case 1:
	      g_c3=2;
	      g_c1=0;
	      g_c2=2;
	      g_ac=1;
	      g_ac2=1;
	      break;
	    case 2:
	      g_c3=3;
	      g_c1=1;
	      g_c2=3;
	      g_ac=1;
	      g_ac2=1;
	      break;
	    case 3:
	      g_c3=4;
	      g_c1=0;
	      g_c2=0;
	      g_ac=0;
	      g_ac2=2;
	      break;
	    case 4:
	      g_c3=5;
	      g_c1=1;
	      g_c2=1;
	      g_ac=0;
	      g_ac2=2;
	      break;
	    case 5:
	      g_c3=6;
	      g_c1=0;
	      g_c2=2;
	      g_ac=1;
	      g_ac2=3;
	      break;
	    case 6:
	      g_c3=7;
	      g_c1=1;
	      g_c2=3;
	      g_ac=1;
	      g_ac2=3;
	      break;
	    case 7:
	      g_c3=0;
	      g_c1=0;
	      g_c2=0;
	      g_ac=0;
	      g_ac2=0;
	      break;
	    }
	  }
	
	/**
	 * Turns held flags into counters: 0 when released, 1 on the first frame, then 2 while held.
	 * Jump climbs to 6 instead, which moveMy100 uses as a five-frame jump window. Code elsewhere
	 * writes 6, 11 or 21 into tr1_c to use up a press. The *_cdc counters detect a double tap for
	 * running.
	 */
	void moveKeyCounter() {
	  if ( gk.start_f ){
	    gk.start_c=gk.start_c+1;
	    if (gk.start_c > 2){ gk.start_c = 2; }
	  }else{
	    gk.start_c=0;
	  }

	  if ( gk.select_f ){
	    gk.select_c=gk.select_c+1;
	    if (gk.select_c > 2){ gk.select_c = 2; }
	  }else{
	    gk.select_c=0;
	  }

	  if ( gk.tr1_f ){
	    if (gk.tr1_c < 6){ gk.tr1_c=gk.tr1_c+1;}
	  }else{
	    gk.tr1_c=0;
	  }

	  if ( gk.tr2_f ){
	    if (gk.tr2_c < 2){ gk.tr2_c=gk.tr2_c+1;}
	  }else{
	    gk.tr2_c=0;
	  }

	  if ( gk.left_f ){
	    if (gk.left_c <2){ gk.left_c=gk.left_c+1;}
	    gk.right_cdc=0;
	  }else{
	    gk.left_c=0;
	  }

	  if ( gk.right_f ){
	    if (gk.right_c <2){ gk.right_c=gk.right_c+1;}
	    gk.left_cdc=0;
	  }else{
	    gk.right_c=0;
	  }
	  
	  // A first press opens an 8-frame window, and another first press in the same direction while
	  // the window is above 0 turns running on. A press in the other direction clears the window,
	  // and a single press while running turns running off. Example: press, release, then press
	  // again 5 frames later with the window at 4, and my_run_left_f becomes true.
	  if ( gk.left_c == 1 ){
	    if ( gk.left_cdc > 0 && !my_run_left_f ){
	      my_run_left_f=true;
	      my_run_right_f=false;
	      gk.left_cdc=0;
	      gk.right_cdc=0;
	    }else{
	      my_run_left_f=false;
	      my_run_right_f=false;
	      gk.left_cdc=8;
	      gk.right_cdc=0;
	    }
	  }else if( gk.left_cdc > 0){
	      gk.left_cdc=gk.left_cdc-1;
	  }

	  if( gk.right_c == 1 ){
	    if( gk.right_cdc > 0 && !my_run_right_f ){
	      my_run_right_f=true;
	      my_run_left_f=false;
	      gk.right_cdc=0;
	      gk.left_cdc=0;
	    }else{
	      my_run_right_f=false;
	      my_run_left_f=false;
	      gk.right_cdc=8;
	      gk.left_cdc=0;
	    }
	  }else if( gk.right_cdc > 0){
	    gk.right_cdc=gk.right_cdc-1;
	  }

	  if ( gk.up_f ){
	    if (gk.up_c <2){ gk.up_c=gk.up_c+1;}
	  }else{
	    gk.up_c=0;
	  }

	  if ( gk.down_f ){
	    if (gk.down_c <2){ gk.down_c=gk.down_c+1;}
	  }else{
	    gk.down_c=0;
	  }
	}
	
    /**
     * Both thresholds are checked after adding, so one large award can pass both and give two
     * lives. Example: thresholds 1000 and 5000, score 900, addScore(5000) gives 5900 and my_left
     * rises by 2.
     */
    public void addScore( int point ){

        score=score+point;
        // 1Up check
        if( score_1up_1_f && score >= config_score_1up_1 ){
          score_1up_1_f=false;
          my_left=my_left+1;
          my_left_visible=true;
        }
        if( score_1up_2_f && score >= config_score_1up_2 ){
          score_1up_2_f=false;
          my_left=my_left+1;
          my_left_visible=true;
        }
      }

    /**
     * Animates the player states that ignore normal control. It works on my_x/my_y, copied at
     * entry and written back at the end, so any position change has to go through those copies; a
     * direct write to co_my.x or co_my.y inside a branch is replaced by the write-back.
     */
    void moveMy(){
      int ang;
      int my_x=co_my.x;
      int my_y=co_my.y;

      co_my.pt_r = co_my.direction;
      // con 110 is the bounce after a stomp. Left and right steer by 10 per frame up to 60. When
      // c1 passes 2 (three frames from 0, one frame from 2), control returns with jump type 4. On
      // that frame the stored vy is applied once, and the feet are lifted out of a solid chip or
      // raised 16 pixels on a slope.
      if( co_my.con == 110 ){
        if( gk.left_f ){
          co_my.direction=0;
          if( co_my.vx > -60 ){
            co_my.vx=co_my.vx-10;
            if( co_my.vx < -60){
              co_my.vx=-60;
            }
          }
        }else if( gk.right_f ){
          co_my.direction=1;
          if( co_my.vx <  60 ){
            co_my.vx=co_my.vx+10;
            if( co_my.vx >  60){
              co_my.vx= 60;
            }
          }
        }
        co_my.c1=co_my.c1+1;
        if( co_my.c1 > 2){
          co_my.con=100;
          my_jump_type=4;
          my_y=my_y+co_my.vy/10;

          if(fmap.getChipCodePixel(my_x+15,my_y+31) >= 20){
        	  my_y=((my_y+31)/32)*32-32-1;
          }
          ang=fmap.getChipCodePixel(my_x+15,my_y+31);
          if( ang == 18 || ang == 19){ my_y=my_y-16;}
        }
        co_my.pt = 109;
        moveViewPosition();
      }else if( co_my.con == 120 ){
        if( gk.left_f ){
          co_my.direction=0;
        }else if(  gk.right_f ){
          co_my.direction=1;
        }
        co_my.vx= 0;
        co_my.vy= 0;
        co_my.c1=co_my.c1+1;
        if( co_my.c1 > 6){
          co_my.con=100;
          my_jump_type=5;
          co_my.y=co_my.y+co_my.vy/10;
          co_my.vy=co_my.vy+10;
          co_my.pt_r = co_my.direction;
        }
        co_my.pt = 119;
        moveViewPosition();
      }else if( co_my.con == 130 ){
        co_my.vx= 0;
        co_my.vy= 0;
        co_my.c2=co_my.c2+2;
        if( co_my.c2 > 32 ){
          for(int n=0 ;n <= yuka_id_max ;n++){
            if( co_yuka[n].con == 700 && co_yuka[n].c3 == co_yuka[dokan_cid].c3
                && n != dokan_cid){
              my_x=co_yuka[n].x+16;
              my_y=co_yuka[n].y-32;
              dokan_cid=n;
              break;
            }
          }
          co_my.con=140;
          co_my.c1=0;
          co_my.c2=32;
        }
        co_my.pt = 1100;
        moveViewPosition();
      }else if( co_my.con == 140 ){
        co_my.vx= 0;
        co_my.vy= 0;
        co_my.c2=co_my.c2-2;
        if( co_my.c2 <= 0 ){
          co_my.con=100;
        }
        co_my.pt = 1100;
        moveViewPosition();
      }else if( co_my.con == 200 ){
        // Miss wait. c1 is frozen while a clear is counting, so the 28-frame clear transition
        // wins. After c1 passes 18, one life is spent and the stage restarts through mode 70; if
        // lives drop below 0, mode 300 begins instead. Entry from states 210 or 220 sets c1 to 10,
        // leaving 9 frames here.
        if( stage_cc <= 0) {
        	co_my.c1=co_my.c1+1;
        }
        if( co_my.c1 > 18){
          my_left=my_left-1;
          if( my_left < 0 ){
            my_left=0;
            ml_mode=300;
          }else{
            ml_mode=70;
          }
        }
        co_my.pt = 0;
      }else if( co_my.con == 210 ){
        int cn;
        co_my.c1=co_my.c1+1;
        cn=co_my.c1/2;
        if(cn < 1){
          co_my.pt = 110;
        }else if(cn < 2){
          co_my.pt = 111;
        }else if(cn < 3){
          co_my.pt = 112;
        }else if(cn < 4){
          co_my.pt = 113;
        }else if(cn < 5){
          co_my.pt = 110;
        }else if(cn < 6){
          co_my.pt = 111;
        }else if(cn < 7){
          co_my.pt = 112;
            co_my.vy= 0;
        }else{
          co_my.pt = 112;
          co_my.vy = co_my.vy+25;
          if(co_my.vy > 100){ co_my.vy=100;}
          cn=co_my.vy/10;
          my_y += cn;
          if(my_y > fmap.view_y+system_screen_height+32){
            co_my.con=200;
            co_my.c1=10;
          }
        }
      }else if( co_my.con == 220 ){
        // con 220 starts with vy -280 from setMyMiss(2) and moves at once. It rises 25, 23, 20,
        // 18, 15, 13, 10, 8, 5 and 3 pixels (140 in total over 10 frames) before falling, while
        // the pose cycles as in 210.
        int cn;
        co_my.vy = co_my.vy+25;
        if(co_my.vy > 100){ co_my.vy=100;}
        cn=co_my.vy/10;
        my_y += cn;
        if(my_y > fmap.view_y+system_screen_height+32){
          co_my.con=200;
          co_my.c1=10;
        }
        co_my.c1=co_my.c1+1;
        cn=co_my.c1/2;
        if(cn < 1){
          co_my.pt = 110;
        }else if(cn < 2){
          co_my.pt = 111;
        }else if(cn < 3){
          co_my.pt = 112;
        }else if(cn < 4){
          co_my.pt = 113;
        }else if(cn < 5){
          co_my.pt = 110;
        }else if(cn < 6){
          co_my.pt = 111;
        }else{
          co_my.pt = 112;
        }
      }else if( co_my.con == 230 ){
        // con 230 and 240 hold a fixed pose for 28 counted frames, then settle lives the same way
        // as con 200.
        if( stage_cc <= 0) {
        	co_my.c1=co_my.c1+1;
        }
        co_my.pt = 114;
        if( co_my.c1 > 28){
          my_left=my_left-1;
          if( my_left < 0 ){
            my_left=0;
            ml_mode=300;
          }else{
            ml_mode=70;
          }
        }
      }else if( co_my.con == 240 ){
        if( stage_cc <= 0) {
        	co_my.c1=co_my.c1+1;
        }
        co_my.pt = 115;
        if( co_my.c1 > 28){
          my_left=my_left-1;
          if( my_left < 0 ){
            my_left=0;
            ml_mode=300;
          }else{
            ml_mode=70;
          }
        }
      }
      co_my.pt_r = co_my.direction;
      co_my.x=my_x;
      co_my.y=my_y;
    }

	// 自機の1フレーム分の移動処理（歩行・ダッシュ・ジャンプ・梯子・水中・尻尾・ドリル・足元のマス）
	void moveMy100(){
		// 発射ボタン押した
		boolean k_fire_f = false;
		
		// 位置初期化
		int my_x = co_my.x;
		// my_x/my_y carry the new position while co_my.x/co_my.y keep last frame's until the end.
		// The slope, wall and corner checks compare the two to see whether a column or row
		// boundary was crossed.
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
				// shitakara_cy is released once the feet are below that row, when rising with the
				// feet in that row, or when the next row down holds a solid, ladder or one-way
				// chip.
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
		
		// Ground is tested only while not rising (vy >= 0). Ladder tops and one-way floors count
		// only when y is a multiple of 32. A one-way floor in the shitakara_cy row does not count,
		// which is how dropping through works.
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
			// Landing stops vertical speed, resets the jump type and ends the zan trail.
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
						if (co_my.vx > 60) {
							// Brake sound: a first press against the current motion at more than
							// 60 (6 pixels per frame), only on open ground and off ladders.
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
						// Ground walking adds 15 per frame up to 60, which is 6 pixels per frame
						// after the /10 below. Faster speeds left over from running lose 15 per
						// frame and snap to 60 at 75. Example: -120 becomes -105, -90, -75 and
						// then -60.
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
					// ac cycles through 0..3, so (ac/2)+103 gives 103, 103, 104, 104. Pattern 108
					// replaces it while the player still slides the other way.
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
						// Running accelerates by the same 15 per frame but caps at 120 (12 pixels
						// per frame) and uses patterns 105/106.
						co_my.vx = co_my.vx - 15; // 加速
						if (co_my.vx < -120) // 限界速度
						{
							co_my.vx = -120;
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
						// In the air, steering adds 10 per frame and only up to 60. Faster run
						// speed is left untouched, so running momentum carries through a jump.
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
				// With no key on the ground, speed falls by 5 per frame and becomes 0 at 5 or
				// less, so 60 stops in about 12 frames; pattern 107 shows while a run is braking.
				if (co_my.vx < 0) {
					co_my.direction = 0;
				} else if (co_my.vx > 0) {
					co_my.direction = 1;
				}
				if (Math.abs(co_my.vx) <= 5) {
					co_my.vx = 0;
					co_my.ac = 0;
					co_my.pt = 100;
				} else if (co_my.vx > 0) {
					co_my.vx = co_my.vx - 5;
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
				// In water with no key pressed, horizontal speed is clamped to ±30.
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
				// vx is in tenths of a pixel, and integer division truncates toward 0, so any |vx|
				// below 10 does not move the player.
				my_x = my_x + (co_my.vx / 10);
				// ＼坂道 ／坂道 対応
				if (my_ground_f == true) {
					// The centre moved into the column to the left while on the ground. The slope
					// chips decide whether the player climbs, is stopped, or walks off the top of
					// a slope, in which case vy is set from vx so the motion continues along the
					// slope.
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
							// Stepping onto a slope chip 18 below the feet snaps y onto its
							// surface; otherwise a chip 18 in the new column at head or foot
							// height stops the player against it.
							my_y = getSakaY(my_x + 15, my_y + 32);
						} else {
							int nx = ((my_x + 15) / 32);
							int nc1 = fmap.map_data[nx][my_y / 32][1];
							int nc2 = fmap.map_data[nx][(my_y + 31) / 32][1];
							if ((nc1 == 18) || (nc2 == 18)) {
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
				// Snaps onto a slope only when its surface is at or above the current y; if the
				// surface is lower, the next frame's ground check takes over.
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
				// stopMyYuka with direction 0 returns the x at which the player rests against the
				// right edge of a floor object, or -1.
				if (n > 0) {
					my_x = n;
					co_my.vx = 0;
				}
				// マップの壁で止める
				int nx = ((my_x + 15) / 32);
				// Wall stop: if the head or foot cell in the centre column is solid, x becomes
				// nx*32+17, which puts the centre (x+15) on the first pixel of the next column.
				// Example: nx 10 gives x 337, centre 352, which is column 11. The right-hand
				// version uses nx*32-16, putting the centre on the last pixel of the previous
				// column.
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
			// Dropping through needs y on a row boundary, chip 15 in the cell below and no ladder
			// in the foot cell. Recording that row in shitakara_cy makes the next ground check
			// ignore it, and vy 10 starts the fall.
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
			// Grabbing needs up or down held, the centre within 10 pixels of the ladder column's
			// start, and a column other than the one just jumped off; x then snaps to the column.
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
					// Because tr1_c climbs to 6 while held, a jump pressed up to 4 frames before
					// landing is still accepted on landing. With any chip of 18 or more just above
					// the head, no jump starts: a first-frame press under chip 40 releases its
					// hatena item, and with my_helm_f a chip 20 overhead is broken.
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
						// Jump strength depends on horizontal speed: 0 gives -150, below 60 gives
						// -230, exactly 60 gives -260, below 120 gives -290, and 120 or more gives
						// -340 with jump type 2 and starts the trail.
						int n = Math.abs(co_my.vx);
						// 水中ではここでジャンプしない
						if (my_water_f == false) {
							// 横速度が速いほど高く跳ぶ
							if (n == 0) {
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
								// All 16 slots are filled with the current pose so the trail
								// cannot show positions left over from an earlier jump.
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
				// Gravity is 25 per frame, capped at 160 (16 pixels per frame). With less than one
				// 32-pixel cell per step, the foot-row check after each move cannot pass over a
				// solid row.
				if (co_my.vy > 160) {
					co_my.vy = 160;
				}
			}
		}
		if (my_ground_f == true) {
			// 梯子情報消す
			my_ladder_cx = -1;
		}
		// On a ladder, x stays on the column start and horizontal speed is 0. Stepping off
		// sideways needs left or right pressed alone, and the neighbouring column at mid-height
		// must be passable (10 or less, or 15) with support (solid, 15 or 10) a cell lower, or
		// hold a ladder itself; y then snaps to the nearest row.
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
				// Jumping off needs three probe points beside the ladder (y+4, y-20, y+18) that
				// are all 9 or less. my_ladder_cx records this ladder's column so the grab checks
				// ignore it until the player lands or changes column.
				gk.tr1_c = 11;
				co_my.vx = -100;
				my_ladder_f = false;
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
				// Climbing moves 8 pixels per frame and keeps y on multiples of 8. Climbing into a
				// ceiling chip of 18 or more stops the player below it, and once neither the feet
				// nor the mid point is on the ladder, the player stands on the row top.
				if (co_my.vy < 0) {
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
					// Climbing down onto a solid chip stands the player on it; passing the
					// ladder's bottom with nothing below drops the player off with jump type 3.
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
				// The step is capped at 32 pixels (vy -320) even though the big jump starts at
				// -340, so the head check after the move cannot skip a row. Example: vy -340 still
				// moves only 32.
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
				// A head bump on a chip of 18 or more puts the top just below that row. Chip 40
				// releases its hatena item, and with my_helm_f a chip 20 is broken, so both work
				// during a rise as well as from the standing press.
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
					// When the head rises into a new row while a direction is held, and the side
					// cell was open in the old row but solid in the new one, y returns to the old
					// row's top and x is set beside that cell, letting the player slip past the
					// corner.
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
					// One-way floors and slope landings are considered only when the foot row
					// changes this frame, and chip 15 in the shitakara_cy row is skipped.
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
				// Solid chips stand the player on the row above. A ladder chip counts only at its
				// top cell, where there is no chip 10 above it.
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
			// Rounds y to the nearest multiple of 8 (remainders 5..7 round up, 0..4 round down;
			// for example 13 becomes 16 and 12 becomes 8), then pushes the player out of a ceiling
			// or floor chip.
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
			// Fireballs need my_fire_f; no water, unless j_fire_mkf is 2; a first-frame press of
			// either button or a jump started this frame; and no chip above 18 over the head. Only
			// slots 0 and 1 are used, so at most two can be out at once.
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
			// A swing starts on a first-frame press of the second button when my_tail_c is 3 or
			// less, so a new swing can overlap the end of the last. Counting down from 10, the
			// first value handled is 9. With j_tail_type 1 or 3, attackTail runs at 8 down to 5,
			// and 6 and 5 show the two-cell pose 1000. attackTail clears my_tail_yf, so one swing
			// hits at most one enemy.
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
			// Drilling needs my_drill_f, a first-frame down press and chip 20 under the feet. The
			// block is broken, the player is lined up on its column standing on the broken cell,
			// and con 120 takes over.
			co_my.con = 120;
			co_my.c1 = 0;
			my_x = (my_x + 15) / 32 * 32;
			my_y = (((my_y + 32) / 32) * 32) - 32;
			co_my.pt = 119;
		}
		
		// 自機の位置のマス処理
		nc1 = fmap.map_data[(my_x + 15) / 32][(my_y + 15) / 32][1];
		// Effects of the chip at the player's centre. Chip 8 clears the stage (1000 points on the
		// last stage of a multi-stage game, otherwise 100) and chip 9 gives 5 points. Both are
		// removed, leaving chip 4 if the cell to the left is chip 4, so a chip-4 run stays
		// unbroken. Chips 5 and 6 are a miss, with the player snapped to the cell.
		switch (nc1)
		{
		case 8:
			if (fmap.getChipCodePixel(my_x + 15 - 32, my_y + 15) == 4) {
				fmap.setChipCodePixel(4, my_x + 15, my_y + 15, 1);
			} else {
				fmap.setChipCodePixel(0, my_x + 15, my_y + 15, 1);
			}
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
			my_x = (my_x + 15) / 32 * 32;
			my_y = (my_y + 15) / 32 * 32;
			break;
		case 5:
			setMyMiss(1);
			my_x = (my_x + 15) / 32 * 32;
			my_y = (my_y + 15) / 32 * 32;
			break;
		}
		
		// Falling to miss_y is a miss. my_y is reassigned here because the final write-back would
		// otherwise replace the off-screen y that setMyMiss stored.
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
		co_my.y = my_y;
	}

	//自機画面スクロール
	void moveViewPosition()
	{
		// The view moves only when the player's screen position leaves the view_my_x and view_my_y
		// ranges, and it is then clamped to the view limits. Example: player x 500 with view_x 200
		// puts the player at 300, past 224, so view_x becomes 276.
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
	

	
	
	/**
	 * Only the first call takes effect while con is below 200. Type 0 (a fall) stays at con 200
	 * with the player moved 1024 pixels below the view; type 1 gives 210, type 2 gives 220 with an
	 * upward kick, type 3 gives 230 and type 4 gives 240. Any other type stays at 200 without
	 * moving the player. The trail ends in every case.
	 */
	public void setMyMiss(int type)
	{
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
	 * Returns the top y of a 32-pixel sprite whose foot point (ashimoto_x, ashimoto_y) lies in
	 * that cell. With dx as the offset within the cell, chip 18 gives ny*32-dx (surface rising to
	 * the right), chip 19 gives ny*32-31+dx (surface falling to the right), a chip of 20 or more
	 * gives the row above, and anything else gives the cell's own top. Example: x 330 (column 10,
	 * dx 10) in row 12 on chip 18 gives 374, with the feet at 405.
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
	
	/**
	 * Runs after the player has moved and records the current pose in the next slot. Once the
	 * player is no longer rising, it shortens the drawn length by one per frame, so the trail ends
	 * after 5 such frames from its initial length of 5.
	 */
	public void moveZan()
	{
		if (zan_f) {
			zan_p++;
			if (zan_p > 15) {zan_p = 0;}
			zan_x[zan_p] = co_my.x;
			zan_y[zan_p] = co_my.y;
			zan_pt[zan_p] = co_my.pt;
			zan_pt_r[zan_p] = co_my.pt_r;
			
			if (co_my.vy >= 0) {
				zan_nagasa--;
				if (zan_nagasa < 1) {
					zan_f = false;
				}
			}
		}
	}
	
	/**
	 * Only chip 20 breaks. It becomes 0, two debris missiles (520 leftward, 570 rightward) fly out
	 * of the cell, and every enemy with con 1000 or more standing exactly on top within 4 pixels
	 * sideways is knocked up (con 510, vy -250): rightward if its x is at or past the block's x,
	 * leftward otherwise. Debris has con below 1000, so moveEnemyMissile does not treat it as
	 * harmful.
	 */
	public void attackBlock(int x,int y)
	{
		  //ブロック
	    if (fmap.getChipCodePixel(x,y) == 20) {
	        fmap.setChipCodePixel(0,x,y,1);
	        gs.playSER(16);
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
	
	/**
	 * Hits the first enemy with con 1000 or more that is within 28 pixels vertically and whose
	 * near edge lies in a band on the facing side. Facing left, its right edge must be within
	 * x-64..x+14; facing right, its left edge within x+18..x+63. The hit knocks it into con 510.
	 * Enemies with con 5000..6999 get c3 1, so con 510 changes them to 200 instead of removing
	 * them when they leave the view.
	 */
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
	
	/**
	 * Takes the first free slot and does nothing when all 200 are in use. active_x makes moveEnemy
	 * wait until view_x reaches x - screen width - 32, that is, until the enemy is within 32
	 * pixels to the right of the screen. Example: x 2000 waits for view_x 1456.
	 */
	public void setEnemy(int con, int x, int y) {
		int i;
		for (i = 0;i < co_enemy.length;i ++) {
			if (co_enemy[i].con == 0) {break;}
		}
		if (i < co_enemy .length) {
			if (i > enemy_id_max) {enemy_id_max = i;}
			CharacterObject oe = co_enemy[i];
			oe.init();
			oe.con  = con;
			oe.active_f = false;
			oe.active_x = x - system_screen_width - 32 ;
			oe.x = x;oe.y = y;
			
			// Turns spawn codes into starting states. 1100..1102 start falling (1140) at offsets
			// 0, 80 and 160. 1200 keeps its spawn y in ky as the centre of its bobbing. 1400
			// starts waiting (1410) with c1 100, so it may jump at once. 1600 gets vx -50.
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

	// 敵キャラクタを動かす
	// MISS_Yより下にある場合は消去する
	void moveEnemy(){

		// Each enemy is moved through the locals ex/ey and written back after the switch, and
		// inactive enemies are skipped until view_x reaches active_x. After moving, any enemy with
		// con 1000 or more is tested against a controllable player: a falling player, or one in
		// the 110 bounce, stomps it; any other contact is a miss of type 2.
		int nc;
		int je_x;	

		// 動作可能か否か判定する
		int vx = fmap.view_x;
		for(int i=0; i<=enemy_id_max; i++){
			CharacterObject oe = co_enemy[i];
			if(oe.con!=0){
				// 登場するかどうかの判定はココで
				if(oe.active_f==false){
					// とりあえずの横判定
					if(vx<oe.active_x) continue;

					oe.active_f = true;
					// 初動処理
					if(oe.con==1600){
						// 海坊主の場合
						nc = fmap.getChipCodePixel(oe.x+15, oe.y+32);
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
						if(oe.vy>250) oe.vy=250;
						ey += oe.vy/10;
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
								ex = ((ex/32)*32)+17;
								ey = getSakaY(ex+15, ey+32);
								oe.con = 1050;
							}
							// 腰当たり判定
							nc = fmap.getChipCodePixel(ex, ey+10);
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
								if(oe.direction==0){
									oe.con = 1000;
								} else {
									oe.con = 1050;
								}
							}
							break;
						}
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
							if(nc<=9 && je_x!=18){
								// 10px以下の小さい値や坂などの足場なしの地形などは、状態を変化させる
								ex = ((ex+31)/32)*32;
								oe.con = 1140;
								oe.direction = 0;
							}
						}
						break;


					// Moves x through kx in tenths (x = kx/10) under gravity 2 capped at 60, and
					// lands like 1140, choosing 1100 or 1150 by the sign of vx.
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
						ex = oe.kx/10;
						oe.vy += 2;
						if(oe.vy>60) oe.vy=60;
						ey += oe.vy/10;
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
						ey += oe.vy/10;
						if(oe.vy>=0) oe.pt = 145;
						if(ey>=miss_y+32){
							oe.con = 0;
							break;
						}
						// 発射
						if(oe.c2>0 && oe.vy>=0){
							oe.c2 = 0;
							if((Math.abs(co_my.x-ex)>32 || co_my.y>=ey) && oe.y>=fmap.view_y && oe.y<=fmap.view_y + system_screen_height - 16 ){
								setEnemyMissile(1000, ex, ey);
								gs.playSER(10);
							}
						}
						//
						if(oe.vy<0){
							// 上向き・・・坂のブロック分まで
							if(fmap.getChipCodePixel(ex+15,ey)>=18){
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
								ey += oe.vy/10;
								if(oe.vy>=40) oe.pt = 156;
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

	/**
	 * 敵の弾丸の設定
	 * @param con  種類
	 * @param x  x座標
	 * @param y  y座標
	 */
	public void setEnemyMissile( int con, int x, int y ){
		// Claims the first free co_em slot, doing nothing when all 128 are busy, and sets its
		// motion by kind. Velocities are in tenths; most kinds keep kx/ky at ten times x/y and
		// take their first step here. 500/550, 510/560 and 520/570 are left/right pairs that store
		// the kind in con and the side in direction.
		int i;
		int n;
		//空きスロットを探す
		for( i=0; i<co_em.length; i++ ){
			if( this.co_em[i].con == 0 ){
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
				oem.kx = oem.x * 10;
				oem.ky = oem.y * 10;
				
				// Aimed shot at speed 140 (14 pixels per frame) toward the player's y+6. Example:
				// dx 30 and dy 40 give a distance of 50, so vx 84 and vy 112. Closer than 8 pixels
				// it fires level. If the player is not controllable, the slot is released and
				// em_total restored.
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
						oem.vx = ( this.co_my.x - oem.x ) * 140/kyori;
						oem.vy = ( this.co_my.y + 6 - oem.y ) * 140/kyori;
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
				// vx is 40..90 in steps of 10 (ranInt(6) gives 0..5), pointed toward the player,
				// with vy -220.
				n = this.ranInt( 6 );
				oem.vx = n * 10 + 40;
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
				// Random sideways spread: 1600 gives vx -36..9, 1650 gives -9..36, 1610 gives
				// -12..-4 and 1660 gives 4..12, all rising.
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
	 * 敵の弾丸の設定（速度・アイテム種類指定）
	 * @param con  種類
	 * @param x  x座標
	 * @param y  y座標
	 * @param vx  x方向の速度(5000系ではアイテムの種類)
	 * @param vy  y方向の速度
	 */    
	public void setEnemyMissile( int con, int x, int y, int vx, int vy ){
		// Uses the same slot search as the three-argument form. For the 5000 kinds, vx is the item
		// code and is stored in c3. Codes 1800..1999 pop upward and fall back to rest at ky; other
		// codes rise out of the block from ky = y+32. 5010 and 5020 pop higher, resting 32 and 64
		// pixels above, for the triple release, and 5030 always carries code 2100.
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
				oem.c3 = vx;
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
	 * 敵の弾丸を移動させる
	 */ 
	public void moveEnemyMissile(){
		// Moves every live slot, then either counts a freed slot off em_total or tests the slot
		// against a controllable player. Items (5000) are collected within 16 pixels; other kinds
		// from 1000 up, except 1700 and 3000, cause a miss of type 1 within 24 by 28 pixels.
		int n;
		for( int i=0; i<this.co_em.length; i++ ){
			if( this.co_em[i].con != 0 ){
				CharacterObject oem = this.co_em[i];
				switch( oem.con ){	
				
				// Debris falls under gravity 40 capped at 300; once it is falling at that cap, its
				// sideways speed is braked by 10 per frame. It is removed below the screen.
				case 520:
					oem.pt = 136;
					oem.pt_r = oem.direction;
					oem.x += oem.vx/10;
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
					oem.y += oem.vy/10;
					if( oem.y >= this.fmap.view_y + this.system_screen_height ){
						oem.con = 0;
					}
					break;
					
				// Moves in a straight line in tenths. It is removed inside a solid chip, inside
				// chip 4 unless dengeki_mkf is 2, or anywhere off screen.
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
					oem.x = oem.kx/10;
					oem.y = oem.ky/10;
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
					
				// Gravity 20 capped at 120, with the upward step capped at 180; removed below the
				// screen.
				case 1100:
					oem.pt = this.g_c2 + 122;
					if( oem.vx <= 0 ){
						oem.pt_r = 0;
					}
					else{
						oem.pt_r = 1;
					}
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
					oem.x = oem.kx/10;
					oem.y = oem.ky/10;
					//画面下に出たら消す
					if( oem.y >= this.fmap.view_y + this.system_screen_height ){
						oem.con = 0;
					}
					break;
					
				// Once vy reaches 50, the sideways speed is braked by 10 per frame toward ±20;
				// gravity is 20 capped at 100.
				case 1600:
					oem.pt = 139;
					oem.pt_r = 0;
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
					oem.x = oem.kx/10;
					oem.y = oem.ky/10;
					if( oem.y >= this.fmap.view_y + this.system_screen_height ){
						oem.con = 0;
					}
					break;
					
				// ドロップアイテムの移動処理
				case 5000:
					//画面の左右256ドット以内のみ処理する
					if( oem.x >= this.fmap.view_x - 256 && oem.x <= this.fmap.view_x + this.system_screen_width + 256){
						// Items are only updated within 256 pixels of the screen sides; outside
						// that range pt is 0 and makeGameScreen skips them. pt is rebuilt from c3
						// every frame, so the +1000 marker added below never builds up.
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
							if( this.config_stage_max >= 2 && this.stage >= this.config_stage_max ){
								oem.pt = 98;
							}
							else{
								oem.pt = 94;
							}
							// The clear item alternates between two patterns; g_ac2 is 0 for two
							// frames out of every eight.
							if( this.g_ac2 == 0 ){
								oem.pt++;
							}
							break;
						} 
						}
						// Popping items rise while vy < 0, then fall at up to 8 pixels per frame
						// until they rest on ky. Other items rise 4 pixels per frame from ky
						// toward y, which takes 8 frames for a 32-pixel block, and carry pt+1000
						// while still inside it.
						if( oem.c3 >= 1800 && oem.c3 < 2000 ){
							if( oem.vy < 0 ){
								oem.vy += 15;
								oem.y += oem.vy/10;
							}
							else{
								if( oem.y != oem.ky ){
									oem.vy += 15;
									if( oem.vy > 80 ){
										oem.vy = 80;
									}
									oem.y += oem.vy/10;
									if( oem.y >= oem.ky ){
										oem.y = oem.ky;
									}
								}
							}
						}
						else{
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
				//敵の弾丸が消える場合の処理
				if( oem.con <= 0 ){
					// A slot freed during the move is counted off here; the pickup branch below
					// counts off its own slots, and only one of the two runs for any slot.
					this.em_total--;
				}
				else if( this.co_my.con >= 100 && this.co_my.con < 200 ){
					if( oem.con >= 5000 ){
						// Every pickup scores 5 and then applies its code: 1000 fire, 1400 helm,
						// 1500 tail, 1600 drill, 1200 adds 5000 to time_limit (5 displayed
						// seconds) when a limit is set, 2000 an extra life, and 2100 starts the
						// stage clear just as chip 8 does.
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
								this.stage_cc = 1;
								this.gs.playSER( 2 );
								break;
							}        
							oem.con = 0;
							this.em_total--;
						}
					}
					else if( oem.con != 1700 && oem.con != 3000 ){
						// Harmful contact uses a box of 24 pixels sideways and 28 vertically and
						// gives a miss of type 1, unless muteki_mode is set.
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
		// Claims the first free co_yuka slot and takes none when all 256 are busy. moveYuka only
		// updates the object while view_x is within [active_x, active_x2], by default x-width-32
		// to x+256. Pipes (700..730) all become con 700 with c3 0..3. Objects whose x is at or
		// past the last map column are dropped again.
		int i;
		//空きを探す
		for( i = 0; i < co_yuka.length; i++ ){
			if( this.co_yuka[i].con == 0 ){
				break;
			}
		}
		if( i < co_yuka.length ){	//空きがある場合の処理
			if( i > this.yuka_id_max ){
				this.yuka_id_max = i;   //最大値を更新
			}
			CharacterObject oy = this.co_yuka[i];
			oy.init();
			oy.con = con;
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
			// A 96 by 64 block that rests at ky, with a wider activation range than the default.
			case 1000:
				oy.x = x - 32;
				oy.y =
				oy.ky = y;
				oy.width = 96;
				oy.height = 64;
				oy.active_x = oy.x - this.system_screen_width - 256;
				// active_x2 is the right edge (x+96) plus 256.
				oy.active_x2 = (oy.x +96) + 256;
				break;
				
			// An 80 by 14 floor that starts 192 pixels above its cell and moves up and down around
			// ky.
			case 1100:
				oy.x = x + 8;
				oy.y =
				oy.ky = y;
				oy.y = oy.ky - 192;
				oy.vy = 40;
				oy.width = 80;
				oy.height = 14;
				break;
				
			// An 80 by 14 floor travelling between kx and kx+208 at 3 pixels per frame. 1210
			// starts at the right end moving left, and 1220 starts at the left end of a range
			// shifted 320 pixels right, moving right.
			case 1200: //左に移動する床
				oy.kx = x;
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
			if( oy.x >= (this.fmap.map_width - 1) * 32 ){
				oy.con = 0;		//マップ右端を越える床は無効
			}
		}
	}

	//	床の移動
	//	─────────────────────
	private void moveYuka()
	{
		// Clears yuka_ride_id and recomputes it: the player rides an object with con 1000 or more
		// when the feet are exactly on its top (y+32 == oy.y) and the centre is within its width.
		// Objects outside their activation range are skipped and do not move.
		CharacterObject oy;
		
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
				// Every frame the pipe writes its chip pair c3*2+60 and +61 into its two cells.
				// Standing on top within 8 pixels of x+16 in a controllable state starts con 130;
				// no key is tested. dokan_cid blocks re-entry until the player moves at least 10
				// pixels away or leaves the top.
				oy.pt = 2100;
				switch(oy.c3)
				{
				case	0:	//	下への土管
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
				// c2 phases: 0 waits for the player's centre to come within 64 pixels of either
				// side; 100 waits 8 frames; 200 falls 12 pixels per frame to ky+128; 300 rises 3
				// pixels per frame back to ky. At each end vy is reset to the step actually taken,
				// so a rider moves the same distance. Example: at ky+120 a step of 12 would
				// overshoot, so y clamps to ky+128 and vy becomes 8.
				oy.pt = 1000;
				oy.vy = 0;
				//	プレイヤーが近づくまで待つ
				if(oy.c2 <= 0)
				{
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
					// A rider moves with the object, and hitting a ceiling while rising is a miss
					// of type 3. A player not riding is placed on top when the object rises into
					// it, or pushed below when it falls onto the player.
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
				// Changes direction at ky+4 and ky-212, with speed in tenths capped at 40 (4
				// pixels per frame).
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
				// Changes direction at kx and kx+208 at up to 3 pixels per frame. It carries a
				// rider sideways and pushes the rider back out of walls; a player it runs into is
				// pushed from the side and may end up standing on it.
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
							if(nc1 >= 20 || nc1 == 19 || nc2 >= 20 || nc2 == 19)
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
		// Acts only when the player's centre column and vertical span overlap the object. d 0 and
		// 1 push the player off its left or right side, and a wall there is a miss of type 4. d 2
		// puts the player on top, and a ceiling there is a miss of type 3. d 3 puts the player
		// under it with vy v*10, and a solid below is a miss of type 3.
		CharacterObject oy;
		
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
		// Scans on-screen objects with con 1000 or more that overlap the given position and
		// returns the stop coordinate for the direction of travel (0 left, 1 right, 2 up, 3 down).
		// It keeps the one met first: the largest right edge when moving left, the smallest left
		// edge when moving right, and likewise for up and down. -1 means no contact, and callers
		// act only on a positive result.
		CharacterObject oy;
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
		// Fills slot id only when it is free. A fireball starts 8 pixels lower with vy -280 and vx
		// equal to the player's vx ±100 by facing, with a magnitude of at least 20. Example:
		// facing left at vx 90 gives -10, which is raised to -20.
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

	private void moveMyMissile(){
		if(mym_total >= 1){
			// Scans every slot whatever mym_total is; mym_total only lets the whole scan be
			// skipped, so it must drop by exactly one whenever a slot's con becomes 0.
			for(int i=0; i<co_mym.length; i++){
				CharacterObject omym = co_mym[i];
				if(omym.con != 0){
					switch(omym.con){
					// The fireball bounces along floors (vy -280 on landing) and follows slopes.
					// Crossing into a slope cell kicks it up with vy -95. It is removed when it
					// hits a solid while not falling, or when it leaves the screen sideways.
					case 1000:
						//通常の自機の弾
						//砲丸型として扱ってみる（仮）
						omym.pt = 130 + g_c2;
						if(omym.vx <= 0){
							omym.pt_r = 0;
							//左に移動中
							if((omym.x + 15)/32 > (omym.x + omym.vx/10 + 15)/32){
								if(fmap.getChipCodePixel(omym.x + 15, omym.y + 23, 1) == 19){	//坂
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
						}else{
							omym.pt_r = 1;
							//右に移動中
							if((omym.x + 15)/32 < (omym.x + omym.vx/10 + 15)/32){
								if(fmap.getChipCodePixel(omym.x + 15, omym.y + 23, 1) == 18){	//坂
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
						if(omym.x + 31 < fmap.view_x || omym.x >= fmap.view_x + system_screen_width){
							omym.con = 0;
						}
						break;
					}
					if(omym.con == 0){
						mym_total--;
					}else if(omym.con >= 1000 && omym.con < 2000){
						// Hits the first enemy with con 1000 or more within 24 pixels sideways and
						// 20 vertically. The fireball is freed; bosses in 3000..3999 are left
						// untouched, and any other enemy is knocked into con 510 in the fireball's
						// direction.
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
									if(oe.con >= 3000 && oe.con < 4000){
										//ボス系
										break;
									}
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
		// Stores the item in the first free entry; when all 50 entries are used, the block gets no
		// item.
		int i = 0;
    	for(; i<hatena_con.length; i++){
    		if(hatena_con[i] == 0){
    			break;
    		}
    	}
    	if(i < hatena_con.length){
    		hatena_con[i] = con;
    		hatena_x[i] = x;
    		hatena_y[i] = y;
    	}
	}
	/**
	 * Converts the pixel point to a cell and releases the item of the matching entry one cell
	 * above the block; code 1900 releases three. The block becomes chip 41 and the entry is freed,
	 * so each block pays out once.
	 */
	private void pushHatena(int x, int y){
		x = x/32;	//レベル位置に変換
		y = y/32;
		for(int i = 0; i<hatena_con.length; i++){
			if(hatena_con[i] != 0 && x == hatena_x[i] && y == hatena_y[i]){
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

	/**
	 * Types outside 1..3 are ignored. Arms the screen lock so the locked view ends 128 pixels
	 * right of the boss's x: slock_x = x+128-512, but at least 32. Example: boss x 5000 gives
	 * 4616. slock_y 960 equals view_y_max.
	 */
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
		slock_x = co_boss.x + 64 + 64 - system_screen_width;	//64が敵の幅（微調整は考慮せずそのまま）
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
	/**
	 * Three stomps defeat the boss, starting from hp 3. The first leaves hp 2 and con 500 for 11
	 * frames, then 510 slides it left to view_x+64 to attack from there (2500 for type 1). The
	 * second leaves hp 1 and con 550, then 560 slides it right to width-128 (2000 for type 1). The
	 * third leaves hp 0; after 26 frames of con 500 the boss is removed with 100 points and a
	 * clear item (5030). Only states with con 1000 or more touch the player.
	 */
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
			// Unless boss_type is 2, 3 or 4 (which keep c1 still), c1 drives the volley. Pairs
			// fire at frames 3, 14 and 20, one random shot every 7 frames from 28 to 98 (11 shots)
			// and a pair at 130. At 170 c1 returns to 98, so the stretch from 99 to 170 repeats.
			// Here the random vx is (0..39-30)*5, i.e. -150..45.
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
						// In state 2500 the spread is shifted: (0..39-10)*5 gives -50..145.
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
		if(co_boss.con >= 1000 && co_my.con >= 100 && co_my.con < 200){
			// A hit counts as a stomp only while the player is falling at vy 20 or more, and the
			// player then bounces up with vy -320. Any other contact is a miss of type 2.
			if(co_my.x + 15 >= co_boss.x + 4 && co_my.x + 15 < co_boss.x + 64 - 4 && co_my.y + 31 >= co_boss.y + 8 && co_my.y < co_boss.y + 56){	//当たった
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
