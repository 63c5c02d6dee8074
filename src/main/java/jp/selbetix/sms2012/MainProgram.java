package jp.selbetix.sms2012;

import java.util.Random;

public class MainProgram{

	boolean muteki_mode = false;
	public int ml_mode=0,ml_mode_c=0;
	public int score=0,high_score=0,stage=1;
	public int g_c1=0,g_c2=0,g_c3=0,g_ac=0,g_ac2=0,stage_cc=0,pause_c=0;
	int time_limit=0,time_limit_max=0;
	boolean score_1up_1_f=false,score_1up_2_f=false;
	public boolean kinoko_1up_skf;
	boolean my_left_visible=false;
	public int system_screen_width=512,system_screen_height=320;

	public int config_stage_max=1,config_left_shoki=1;
	private int config_score_1up_1=0,config_score_1up_2=0;

	boolean my_ground_f=false;
	int my_jump_type=0;
	boolean my_run_left_f=false,my_run_right_f=false;
	public int miss_y=1280;
	public int my_left=0;
	boolean my_water_f=false;
	boolean my_ladder_f=false;
	int my_ladder_cx=-1;
	int dokan_cid;
	int yuka_ride_id=-1;
	public boolean my_fire_f,my_helm_f,my_drill_f;
	public boolean my_tail_f,my_tail_yf;
	public int my_tail_c,my_tail_direction;
	int[] zan_x=new int[16],zan_y=new int[16];
	int[] zan_pt=new int[16],zan_pt_r=new int[16];
	boolean zan_f;
	int zan_p,zan_nagasa,zan_kc;

	public int mym_total;
	public int enemy_id_max=-1;
	public int em_total=0;

	public int yuka_id_max=-1;
	public int shitakara_cy;

	int[] hatena_con=new int[50];
	int[] hatena_x=new int[50],hatena_y=new int[50];


	public int slock_con,slock_x,slock_y;
	public int kscroll_con,kscroll_view_x,kscroll_view_y;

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

	public MainProgram(GameGraphics game_graphics,MapSystem map_system,GameKey game_key,TagDataBase tag_data_base,GameSound game_sound){
		gg=game_graphics;
		fmap=map_system;
		gk=game_key;
		tdb=tag_data_base;
		gs=game_sound;
		initCreate();
	}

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
		time_limit_max = tdb.getValueInt("time_max");
		config_stage_max = tdb.getValueInt("stage_max");
		// stage_max is limited to 1..4 because stages pick one of four scroll_mode keys.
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
		// The lives display is shown only when more than one starting life is set.
		if(config_left_shoki > 1){
			my_left_visible = true;
		}
		// Each color channel is clamped to 0..255 before use.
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
		// Java's remainder keeps the sign of nextInt(), so abs gives 0..ue-1; a ue of zero throws
		// ArithmeticException.
		return Math.abs(ran.nextInt() % ue);
	}


	void mainLoop(){
		//グローバル的移動
		moveKeyCounter();

		switch(ml_mode){
		case 50:
			gs.stopBGM();				//BGM停止
			gg.drawListImage(0,0,0);	//タイトル画面
			ml_mode=51;
			break;
		case 51:
			if(gk.start_c==1 || gk.tr1_c==1){
				initGameStart();		//ゲーム開始
				// With one stage and one life, the stage title screen (mode 70) is skipped.
				if(config_stage_max<2 && config_left_shoki<=1){
					initStageStart();
					ml_mode=100;
					gs.playSE(0);
					gs.playBGM(stage-1);	//BGMの開始
				}else{
					//ステージ開始表示
					ml_mode=70;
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
			// From the last configured stage on, a six-pattern banner replaces the STAGE number;
			// stages other than 2 and 3 use pattern 73.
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
			if(time_limit_max > 0){
				addScore(time_limit/1000);
			}
			gg.drawListImage(1,0,0);	//エンディング
			ml_mode=201;
			ml_mode_c=0;
			break;
		case 201:
			ml_mode_c++;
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
		// The score is drawn every frame, whatever the mode.
		drawScore();
	}


	void mainLoop100(){
		//基本的な移動

		moveGameCounter();

		moveYuka();

		//主人公移動
		if(co_my.con==100){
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
				fmap.view_x=slock_x;
				slock_con=110;
				kscroll_con=0;
			}
			if(slock_con==110){
				fmap.view_x=slock_x;
				// Keeps x+15 inside the locked screen; with slock_x 1000 and width 512, x stays
				// within 985..1496, and speed into the edge is zeroed.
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
				time_limit-=70;
				if(time_limit<=0){
					time_limit=0;
					// A timeout takes a life only while co_my.con is in 100..199.
					if(co_my.con>=100 && co_my.con<200){
						setMyMiss(2);
					}
				}
			}
		}

		makeGameScreen();		//ゲーム画面を作成
		// Pause is entered two frames after the start press; pause_c stays nonzero until pause
		// ends, so a held start cannot restart the count.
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

	void initGameStart(){
		// The finished game's score goes to the high score before it is reset.
		if(score>high_score)high_score=score;
		score=0;		//スコアのリセット
		stage=tdb.getValueInt("stage_kaishi");
		if(stage < 1 || stage > 4){
			stage = 1;
		}
		// my_left counts spare lives, so a setting of 3 gives 2.
		my_left=config_left_shoki - 1;
		kinoko_1up_skf=true;
		// A 1-up score threshold of zero or less disables that 1-up.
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
		// Set past 1 after the reset so the start_c==1 and tr1_c==1 checks do not read the press
		// that began the stage as a new press.
		gk.start_c=2;gk.tr1_c=6;

		//ザン
		for(i=0;i<=15;i++){
			zan_x[i]=0;	zan_y[i]=0;
			zan_pt[i]=0;zan_pt_r[i]=0;
		}
		zan_f=false;zan_p=0;zan_nagasa=0;zan_kc=0;
		if(time_limit_max > 0){
			//時間制限あり
			time_limit=time_limit_max*1000+1000-70;	//制限時間
		}else{
			//時間制限なし
			time_limit=0;
		}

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
		for(i=0;i<9;i++){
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
		for(i=0;i<256;i++){
			co_yuka[i].init();
		}
		yuka_id_max=-1;
		//ボス
		co_boss.init();
		for(i=0;i<50;i++){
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

		// moveViewPosition runs with scrolling off and kscroll_view_x at 32, and the view it
		// settles on becomes the auto-scroll origin, so these steps must stay in this order.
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

}
