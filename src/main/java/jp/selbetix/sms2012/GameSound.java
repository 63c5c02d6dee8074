/*
 * Loads sound effects and background music from raw resources into MediaPlayer objects and plays
 * them by numeric id. Each effect id gets four players, so the same effect can overlap up to four
 * times; ids mapped to -1 have no players and are ignored. Music tracks one current id and a pause
 * flag: pauseBGM keeps the id, continueBGM starts that track again, and playBGM stops any other
 * track first. A reserved effect set by playSER sounds only when moveSER runs.
 */
package jp.selbetix.sms2012;

import android.content.Context;
import android.media.MediaPlayer;

public class GameSound {
	MediaPlayer[] bgmPlayer;
	public Context context;
	MediaPlayer[][] sePlayer;
	/**
	 * Maps an effect id to a resource id, where -1 means silent; only indexes 0 to 26 are filled.
	 */
	int[] se_r_name = new int[30];
	public int ser_id;
    public int bgm_plaing_id;
	int[] bgm_r_name = new int[10];
	boolean bgm_pause_f;
	public GameSound(Context mc){
		ser_id = -1;			//予約音なし
        bgm_plaing_id = -1;		//BGMを何も演奏していないことにする
        bgm_pause_f = false;
        context = mc;
        loadSEFromResource();
	}
	void loadSEFromResource(){
		se_r_name[0] = R.raw.item;			//SOUND01
		se_r_name[1] = -1;					//SOUND02
		se_r_name[2] = R.raw.item;
		se_r_name[3] = R.raw.jump;		//SOUND03	SJUMP01
		se_r_name[4] = R.raw.bomb;			//SOUND04	SKILL01
		se_r_name[5] = R.raw.brake;		//SOUND05	SBRAKE
		se_r_name[6] = R.raw.coin;			//SOUND06	THUD02
		se_r_name[7] = R.raw.item;		//SOUND07	OUBTR
		se_r_name[8] = R.raw.fire;			//SOUND08	CHIRON3
		se_r_name[9] = R.raw.bomb;		//SOUND09	SCHILD00
		se_r_name[10] = R.raw.water;		//SOUND10	CAI
		se_r_name[11] = R.raw.water;		//SOUND11	THUD00
		se_r_name[12] = R.raw.miss;		//SOUND12	SDIE00
		se_r_name[13] = R.raw.item;		//SOUND13	HEALTH
		se_r_name[14] = R.raw.water;		//SOUND14	OPIB
		se_r_name[15] = R.raw.water;		//SOUND15	SYOKU00
		se_r_name[16] = R.raw.bomb;		//SOUND16	SRAZOR
		se_r_name[17] = R.raw.bomb;		//SOUND17	SCHIRON5
		se_r_name[18] = R.raw.water;		//SOUND18	SROCK00
		se_r_name[19] = R.raw.fire;			//SOUND19	SLINE
		se_r_name[20] = R.raw.water;		//SOUND20	COGNI1
		se_r_name[21] = R.raw.item;		//SOUND21	OBIBKIN
		se_r_name[22] = R.raw.fire;		//SOUND22	MBIT2
		se_r_name[23] = R.raw.fire;		//SOUND23	FEDOUT
		se_r_name[24] = R.raw.miss;		//SOUND24	OUMISS
		se_r_name[25] = -1;					//≠音
		se_r_name[26] = R.raw.water;		//100点
		// An exception here stops loading the remaining effects, and playSE skips null slots.
		try {
			sePlayer = new MediaPlayer[30][4];
			for(int i=0;i<=26;i++){
				if(se_r_name[i]>=0){
					for(int j=0;j<4;j++){
			        	sePlayer[i][j] = MediaPlayer.create(context, se_r_name[i]);
			        	sePlayer[i][j].setLooping(false);
					}
				}
			}
        	}
        catch(Exception e) {
        }
		bgm_r_name[0] = R.raw.stage1;
		bgm_r_name[1] = R.raw.stage2;
		bgm_r_name[2] = R.raw.stage3;
		bgm_r_name[3] = -1;
		bgm_r_name[4] = -1;
		bgm_r_name[5] = -1;
		bgm_r_name[6] = R.raw.ending;
		try {
			bgmPlayer = new MediaPlayer[10];
			for(int i=0;i<=6;i++){
				if(bgm_r_name[i]>=0){
		        	bgmPlayer[i] = MediaPlayer.create(context, bgm_r_name[i]);
		        	// Of these two indexes only 6 has a resource, so the ending track plays once
		        	// and every stage track loops.
		        	if((i==5)||(i==6)){
		        		bgmPlayer[i].setLooping(false);
		        	}else{
			        	bgmPlayer[i].setLooping(true);
		        	}
				}
			}
        	}
        catch(Exception e) {
        }
	}
	public void playSE(int se_id){
		if (sePlayer == null) return;
        if (se_r_name[se_id] < 0) return;
        // Starts the first slot that exists and is idle, then returns; when all four are playing,
        // the call is dropped.
        for(int i=0;i<4;i++){
		   try {
		      if (sePlayer[se_id][i] == null) continue;
		      if (sePlayer[se_id][i].isPlaying()){
		 	  	continue;
		      }else{
		    	sePlayer[se_id][i].seekTo(0);
		 	 	sePlayer[se_id][i].start();
		      }
		   }catch (Exception e){
		      return;
		   }
			return;
		}
	}
	public void initSER(){
		ser_id = -1;
	}
	public void playSER(int se_id){
		// Overwrites any earlier reservation, so only the last id reserved before moveSER is
		// played.
		ser_id = se_id;
	}
	public void moveSER(){
		if(ser_id >= 0){
			playSE(ser_id);
			ser_id = -1;
		}
	}
	public void playBGM(int id){
		 if (bgmPlayer == null) return;
	     if (bgm_r_name[id] < 0) return;
	     // A paused track takes this path even with the same id: stopBGM finds it not playing and
	     // clears the id, and the seekTo(0) below restarts it from the beginning rather than from
	     // where it paused.
	     if ((id != bgm_plaing_id) || (bgm_pause_f)){
	        if (bgm_plaing_id >= 0){
	           stopBGM();
	        }
	        try{
	           if (bgmPlayer[id] == null) return; //再生するMediaPlayerがないなら、あきらめる
	           if (bgmPlayer[id].isPlaying()) return;
	           bgmPlayer[id].seekTo(0);
	           bgmPlayer[id].start();
	           bgm_plaing_id = id; //BGMを演奏中
	        }catch (Exception e){
	        }
	        bgm_pause_f = false;
	    }
		
	}
	 public void stopBGM(){
	    if ((bgm_plaing_id >= 0)&&(bgmPlayer != null)){
	        try{
	           if (bgmPlayer[bgm_plaing_id] == null){
	              bgm_plaing_id = -1; //何も演奏していないことにする
	              bgm_pause_f = false;
	              return;
	           }
	           if (!bgmPlayer[bgm_plaing_id].isPlaying()){
	              bgm_plaing_id = -1; //何も演奏していないことにする
	              bgm_pause_f = false;
	              return;
	           }
	           bgmPlayer[bgm_plaing_id].pause(); //再生を停止
	        }catch (Exception e){
	        }
	        bgm_plaing_id = -1; //何も演奏していないことにする
	        bgm_pause_f = false;
	    }
	 }
	 public void pauseBGM(){
	    if ((bgm_plaing_id >= 0)&&(bgmPlayer != null)){
	        try{
	           if (bgmPlayer[bgm_plaing_id] == null) return;
	           if (!bgmPlayer[bgm_plaing_id].isPlaying()) return;
	           bgmPlayer[bgm_plaing_id].pause(); //再生を停止
	        }catch (Exception e){
	        }
	        bgm_pause_f = true;
	    }
	 }
	 public void continueBGM(){
		    // Does nothing unless pauseBGM set the flag, so a call after stopBGM plays nothing.
		    if (bgm_pause_f){
		    	if(bgm_plaing_id >= 0){
		    		playBGM(bgm_plaing_id);
		    	}
		    	bgm_pause_f = false;
		    }
	 }
}
