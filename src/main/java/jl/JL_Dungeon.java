/*
 * Runs the dungeon screen: a 20 by 20 floor map read from a text file, walking with the arrow
 * codes, stairs, random and boss battles, and a field spell menu limited to Hide and Teleport.
 * typed either moves the party (mode 0, codes 1 to 4) or steps through the menu modes. aruku hands
 * control to the shop or battle screen by calling their start.
 */
package jl;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Random;

// ダンジョン
class JL_Dungeon extends Drawer{

	JL_Main Main;  // メインのぱねる
	Font    f;     // フォント
	Random  r = new Random();

	/**
	 * x is the column and y the row, so the map is indexed as floor[y][x].
	 */
	int x, y;      // 位置
	/**
	 * Steps since the last random battle.
	 */
	int encount;   // エンカウント
	/**
	 * Taking stairs or Teleport resets hide, so Hide only protects the floor it was cast on.
	 */
	int hide;      // Hideをかけたフロア。0はなし

	// 魔法メニューの進行: 0 歩く, 1 誰が, 2 どの魔法, 3 どのフロアへ, 4 メッセージ
	int shinkou;
	int sentakushi;          // 選択肢
	Mikata mikata;           // 唱える人
	Mahou  mahou;            // 唱える魔法
	String message;          // メッセージ

	// コンストラクタ
	public JL_Dungeon(JL_Main main){

		Main = main;

		f = new Font("Monospaced", Font.PLAIN, 20);
	}

	// data/floor<n>.txt をMain.floorへ。0 道, 1 壁, 2 上り階段, 3 下り階段, 4 ボス
	void Reading(){

		// Each of the first 20 lines needs at least 20 digits; any read error is swallowed and
		// leaves the untouched cells of floor as they were.
		try(BufferedReader in = new BufferedReader(new FileReader("data/floor" + Main.floor_n + ".txt"))){
			for ( int j = 0; j<20; j++ ){
				String s = in.readLine();
				for ( int i = 0; i<20; i++ ){
					Main.floor[j][i] = s.charAt(i) - '0';
				}
			}
		} catch (Exception ex){;}
	}

	void start(){

		Main.dungeon = true;
		Main.battle  = false;
		shinkou = 0;

		Main.repaint();
	}

	// フロアnへ移って、その階段に立つ
	void idou(int n, int kaidan){

		Main.se_kaidan.play();
		Main.floor_n = n;
		hide = 0;
		Reading();
		for ( int j = 0; j<20; j++ ){
			for ( int i = 0; i<20; i++ ){
				// The last matching tile in the row-by-row scan wins; if none matches, x and y
				// keep their old values.
				if ( Main.floor[j][i] == kaidan ){ x = i; y = j; }
			}
		}
	}

	// 今の選択肢
	String[] gyou(){

		if ( shinkou == 3 ){ return new String[]{"1F", "2F", "3F"}; }
		return shinkou == 2 ? mikata.mahou_list() : jl_namae(Main.party);
	}

	void typed(int hantei){

		// In walking mode, codes 1 to 4 move the party, and Z falls through to type_yes, which
		// opens the spell menu.
		if ( shinkou == 0 && hantei <= 4 ){   // 歩く
			aruku(hantei);
		}
		else if ( hantei == 1 ){                 // 上を押されたら
			sentakushi -= sentakushi>0?1:0;
		}
		else if ( hantei == 2 ){            // 下を押されたら
			sentakushi += sentakushi < gyou().length-1?1:0;
		}
		else if ( hantei == 5 ){            // Zを押されたら
			type_yes();
		}
		else if ( hantei == 6 ){            // Xで一つ戻る
			// X backs up one level from the spell or floor list and returns to walking from
			// anywhere else.
			shinkou = shinkou == 2 || shinkou == 3 ? shinkou-1 : 0;
			sentakushi = 0;
		}

		Main.repaint();   // 画面更新
	}

	void aruku(int hantei){

		int nx = x + (hantei == 3 ? -1 : hantei == 4 ? 1 : 0);
		int ny = y + (hantei == 1 ? -1 : hantei == 2 ? 1 : 0);
		// Moves off the grid or into a wall are ignored and do not count as steps.
		if ( nx < 0 || ny < 0 || nx > 19 || ny > 19 || Main.floor[ny][nx] == 1 ){ return; }   // 壁
		x = nx;
		y = ny;
		encount++;

		if ( Main.floor[y][x] == 3 ){                 // 下り階段
			idou(Main.floor_n+1, 2);
		}
		else if ( Main.floor[y][x] == 2 && Main.floor_n == 1 ){   // 街へ
			Main.se_kaidan.play();
			hide = 0;
			Main.dungeon = false;
			Main.bgm_change("opening");
			Main.Shop.start();
		}
		else if ( Main.floor[y][x] == 2 ){            // 上り階段
			idou(Main.floor_n-1, 3);
		}
		else if ( Main.floor[y][x] == 4 ){            // ボス
			Main.Battle.boss = true;
			Main.Battle.start();
		}
		else if ( hide != Main.floor_n && encount > 5 && r.nextInt(10) == 0 ){   // 敵
			encount = 0;
			Main.Battle.start();
		}
	}

	void type_yes(){

		int sentaku = sentakushi;
		sentakushi = 0;

		if ( shinkou == 0 ){   // 魔法メニュー
			shinkou = 1;
		}
		else if ( shinkou == 1 ){   // 誰が
			mikata = (Mikata) Main.party.get(sentaku);
			if ( !mikata.Life ){ oshirase(mikata.name + "は死んでいる"); }
			else if ( mikata.mahou[0].name.equals("") ){ oshirase(mikata.name + "は魔法を使えない"); }
			else{ shinkou = 2; }
		}
		else if ( shinkou == 2 ){   // どの魔法
			mahou = mikata.mahou[sentaku];
			// Only Hide and Teleport pass, and the MP check comes before either.
			if ( !mahou.name.equals("Hide") && !mahou.name.equals("Teleport") ){ oshirase("ここでは使えない"); }
			else if ( !Mahou.shiyouhantei2(mikata, mahou) ){ oshirase("MPが足りない"); }
			else if ( mahou.name.equals("Teleport") ){ shinkou = 3; }
			else{
				mikata.MP -= Mahou.shouhi(mikata, mahou);
				hide = Main.floor_n;
				oshirase("このフロアでは敵に会わなくなった");
			}
		}
		else if ( shinkou == 3 ){   // Teleport
			// Teleport charges MP only after a floor is chosen; choice 0 to 2 becomes floor 1 to
			// 3, arriving on that floor's up stairs.
			mikata.MP -= Mahou.shouhi(mikata, mahou);
			idou(sentaku+1, 2);
			shinkou = 0;
		}
		else{
			shinkou = 0;
		}
	}

	void oshirase(String s){
		message = s;
		shinkou = 4;
	}

	// ダンジョン描画
	public void draw(Graphics bfG){

		bfG.setFont(f);  // フォント設定

		// 上から見たフロア。灰 壁, 緑 上り階段, 青 下り階段, 赤 ボス, 黄 パーティ
		Color[] iro = {Color.black, Color.gray, Color.green, Color.blue, Color.red};
		for ( int j = 0; j<20; j++ ){
			for ( int i = 0; i<20; i++ ){
				// Tile codes 0 to 4 index iro directly.
				bfG.setColor(iro[Main.floor[j][i]]);
				bfG.fillRect(200+i*20, j*20, 20, 20);
			}
		}
		bfG.setColor(Color.yellow);
		bfG.fillOval(203+x*20, 3+y*20, 14, 14);
		bfG.setColor(Color.white);
		bfG.drawString("B" + Main.floor_n + "F", 40, 50);

		jl_drawParty(bfG, Main.party);

		String[] s = {"", "誰が唱えますか", "どの魔法を唱えますか", "どのフロアへ行きますか", message};
		if ( shinkou > 0 ){
			jl_drawSystem(bfG, s[shinkou]);
		}
		if ( shinkou > 0 && shinkou < 4 ){
			jl_drawList(bfG, gyou(), sentakushi);
		}
	}
}
