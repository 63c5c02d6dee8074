package jp.selbetix.sms2012;

public class MainProgram {
	public int ml_mode=0;
	public int score=0;
    public int g_c1=0;
    public int g_c2=0;
	public int g_c3=0;
	public int g_ac=0;
	public int g_ac2=0;
	public int stage_cc=0;
	public CharacterObject[] co_mym;
	public int mym_total;
	int dokan_cid;
	boolean score_1up_1_f=false;
	boolean score_1up_2_f=false;
	public int system_screen_width=512;
	public int system_screen_height=320;
    private int config_score_1up_1=0;
    private int config_score_1up_2=0;
    public CharacterObject co_my;
    public CharacterObject[] co_yuka;
    public CharacterObject co_boss;
    public CharacterObject[] co_em;
    public CharacterObject[] co_enemy;
    int my_jump_type=0;

    boolean my_run_left_f=false;
    boolean my_run_right_f=false;
    public int my_left=0;
    boolean zan_f;
    int zan_nagasa;
	int zan_p;
    int[] zan_x=new int[16];
    int[] zan_y=new int[16];
    int[] zan_pt=new int[16];
    int[] zan_pt_r=new int[16];
    public int enemy_id_max=-1;
    public int em_total=0;
    public int yuka_id_max=-1;
    public GameGraphics gg;
    public MapSystem fmap;
    public GameKey gk;
    
	void makeGameScreen(){

	    int view_x,view_y;
	    view_x=fmap.view_x;
	    view_y=fmap.view_y;
	    
	    gg.fillBackColor();
	    fmap.drawMapMasao();

	    int i;
	    int trn;

	    // The wide 512-pixel margin keeps multi-tile floors, up to 96 pixels wide, from vanishing
	    // at the screen edges.
	    for(i=0;i<=yuka_id_max;i=i+1){
	      CharacterObject oy=co_yuka[i];
	      if( oy.con >= 500 && oy.x-view_x > -512 && oy.x-view_x < system_screen_width+512){
	        if( oy.con == 5000  ){
	          trn=oy.type;
	        }else{
	          if (oy.pt < 1000){
	        	  gg.drawPattern(oy.x-view_x,oy.y-view_y,oy.pt, oy.pt_r);
	          }else{
	            switch(oy.pt){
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
	      // A fixed count of 9 is used, so co_mym needs at least nine entries whenever mym_total
	      // is positive.
	      for( i=0; i<9 ;i=i+1 ){
	        CharacterObject omym=co_mym[i];
	        if( omym.con >= 500 ){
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
	              // Patterns 1000 to 1999 are drawn as pattern pt-1000 at ky, not at y.
	              gg.drawPattern(oem.x-view_x,oem.ky-view_y,oem.pt-1000,0);
	              // (ky+31)/32*32 rounds ky up to the next multiple of 32, so pattern 41 lands on
	              // a tile row. For example, ky=40 gives 64 and ky=64 stays 64.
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

	    if( co_boss.con >= 500 && co_boss.x-view_x < system_screen_width+64 && co_boss.x-view_x > -128){
	      if(co_boss.pt == 2000){
	        if( co_boss.pt_r == 0 ){
	          gg.drawPattern(co_boss.x-view_x  ,co_boss.y-view_y,186,0);
	          gg.drawPattern(co_boss.x-view_x+32,co_boss.y-view_y,187,0);
	          gg.drawPattern(co_boss.x-view_x  ,co_boss.y-view_y+32,196,0);
	          gg.drawPattern(co_boss.x-view_x+32,co_boss.y-view_y+32,197,0);
	        }else{
	          // The mirrored form swaps the left and right halves as well as flipping each
	          // pattern.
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
	      if( oe.active_f && oe.con >= 500 ){
	        if( oe.x-view_x >= -64 && oe.x-view_x <= system_screen_width+32 ){
	          gg.drawPattern(oe.x-view_x,oe.y-view_y,oe.pt,oe.pt_r);
	        }
	      }
	    } // for enemy

	    if( zan_f ){
	      int n1,n2;
	      int n3=16;
	      // The trail is a 16-slot ring, and drawing starts zan_nagasa entries behind zan_p,
	      // wrapping below zero. For example, zan_p=3 and zan_nagasa=5 gives n1=14, so slots 14,
	      // 15, 0, 1 and 2 are drawn.
	      n1=zan_p-zan_nagasa;
	      if( n1 < 0){ n1 += n3; }
	      for( n2=0; n2<zan_nagasa ;n2=n2+1 ){
	        if(zan_pt[n1] < 1000){
	          gg.drawPattern(zan_x[n1]-view_x,zan_y[n1]-view_y,zan_pt[n1],zan_pt_r[n1]);
	          n1=n1+1;
	          if( n1 > 15){ n1 = 0; }
	        }
	      }
	    } // if zan_f

	    // The player is drawn last so it covers everything else. Its visibility threshold is 50,
	    // not 500.
	    if( co_my.con >= 50 ){
	      if( co_my.pt < 1000 ){
	        gg.drawPattern(co_my.x-fmap.view_x,co_my.y-fmap.view_y,co_my.pt,co_my.pt_r);
	      }else if(co_my.pt == 1000){
	        if( co_my.pt_r == 0 ){
	          // This 64-pixel form extends to the left when pt_r is 0 and to the right otherwise.
	          gg.drawPattern(co_my.x-fmap.view_x-32,co_my.y-fmap.view_y,117,0);
	          gg.drawPattern(co_my.x-fmap.view_x  ,co_my.y-fmap.view_y,118,0);
	        }else{
	          gg.drawPattern(co_my.x-fmap.view_x  ,co_my.y-fmap.view_y,118,1);
	          gg.drawPattern(co_my.x-fmap.view_x+32,co_my.y-fmap.view_y,117,1);
	        }
	      }else if(co_my.pt == 1100){
	        // The yuka is drawn after the player, so the player, shifted down by c2, appears to
	        // sink behind it.
	        gg.drawPattern(co_my.x-view_x,co_my.y-view_y+co_my.c2,100,co_my.pt_r);
	        gg.drawPattern(co_yuka[dokan_cid].x-view_x,co_yuka[dokan_cid].y-view_y
	            ,co_yuka[dokan_cid].c3*2+60,0);
	        gg.drawPattern(co_yuka[dokan_cid].x-view_x+32,co_yuka[dokan_cid].y-view_y
	            ,co_yuka[dokan_cid].c3*2+61,0);
	      }
	    }
	  }

	/**
	 * This is an 8-step cycle. g_c1 alternates 1,0; g_c2 runs 1,2,3,0; g_ac changes every two
	 * steps; g_ac2 runs 0,1,1,2,2,3,3,0.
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
	 * Most counters stop at 2 and tr1_c at 6, so a value of 1 always means the key went down this
	 * frame.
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

	  // Pressing one direction clears the other direction's double-tap window, so tapping left
	  // then right never starts a run.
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
	  
	  // left_c equals 1 only on the first frame of a press, because the counter stops at 2. A
	  // second press within the 8-frame window set by the first press starts a run, unless already
	  // running.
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
     * Each 1-up is granted at most once, because its flag is cleared. One large point value can
     * pass both thresholds in a single call.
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

    boolean my_left_visible=false;
    /**
     * Position changes must go through my_x and my_y, because the end of this method writes them
     * back over co_my.x and co_my.y.
     */
    void moveMy(){
      int ang;
      int my_x=co_my.x;
      int my_y=co_my.y;

      co_my.pt_r = co_my.direction;
      // vx changes by 10 per frame, capped at plus or minus 60. After three frames this state
      // hands over to con 100.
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
          co_my.y=co_my.y+co_my.vy/10;

          // A chip code of 20 or more under the foot snaps y to just above that tile. For example,
          // my_y=100 gives 128-33=95.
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
        // The player is held still for seven frames before con 100 resumes.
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
        // c2 grows by 2 per frame to past 32, then con 140 counts it back down to 0.
        if( co_my.c2 > 32 ){
          for(int n=0 ;n <= yuka_id_max ;n++){
            // Looks for the other yuka with con 700 and the same c3. If none exists, the position
            // and dokan_cid stay unchanged.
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
        // The wait counter pauses while stage_cc is positive. Afterwards a life is taken, and
        // going below zero clamps to 0 and selects ml_mode 300.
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
        // Each pattern is held for two frames.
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
          // vy grows by 25 per frame up to 100, so the fall speed is at most 10 pixels per frame.
          co_my.pt = 112;
          co_my.vy = co_my.vy+25;
          if(co_my.vy > 100){ co_my.vy=100;}
          cn=co_my.vy/10;
          my_y += cn;
          if(my_y > fmap.view_y+system_screen_height+32){
            co_my.con=200;
            // Starting con 200 at c1=10 leaves nine more frames before the life is taken.
            co_my.c1=10;
          }
        }
      }else if( co_my.con == 220 ){
        int cn;
        co_my.vy = co_my.vy+25;
        if(co_my.vy > 100){ co_my.vy=100;}
        cn=co_my.vy/10;
        my_y += cn;
        if(co_my.y > fmap.view_y+system_screen_height+32){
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
	
}
