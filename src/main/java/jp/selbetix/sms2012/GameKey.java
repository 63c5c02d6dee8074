/*
 * Keeps a pressed flag and a counter for each game button; init clears both, while initKeyCounter
 * clears only the counters.
 */
package jp.selbetix.sms2012;

public class GameKey {
	public boolean left_f, right_f, up_f, down_f, tr1_f, tr2_f, start_f, select_f;
	public int tr1_c, tr2_c, start_c, select_c, left_c, right_c, up_c, down_c;
	public int left_cdc, right_cdc;
	public int key_code, key_char;
	/**
	 * Unlike init, the constructor also zeroes key_code and key_char.
	 */
	public GameKey(){
		left_f = false; right_f = false; up_f = false; down_f = false; tr1_f = false; tr2_f = false;
		start_f = false; select_f = false;
		left_c = 0; right_c = 0; up_c = 0; down_c = 0; tr1_c = 0; tr2_c = 0; start_c = 0; select_c = 0;
		left_cdc = 0; right_cdc = 0;
		key_code = 0;
		key_char = 0;
	}
	public void init(){
		left_f = false; right_f = false; up_f = false; down_f = false; tr1_f = false; tr2_f = false;
		start_f = false; select_f = false;
		initKeyCounter();
	}
	/**
	 * left_cdc and right_cdc are cleared here too, so all counters reset together.
	 */
	public void initKeyCounter(){
		tr1_c = 0; tr2_c = 0; start_c = 0; select_c = 0; left_c = 0; right_c = 0;
		left_cdc = 0; right_cdc = 0;
		up_c = 0; down_c = 0;
	}
}
