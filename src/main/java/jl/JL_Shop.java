/*
 * Runs the town screen: a top menu leads to the base, a general store, an inn, a church and the
 * dungeon, each sub-menu marked by one of the flags main, yorozu, yadoya and kyoukai plus the step
 * counter shinkou. JL_Main forwards key codes to typed, which moves the cursor or calls type_yes
 * or type_no and then repaints; draw reads the same flags to pick the panel. Buying, selling,
 * staying and reviving change JL_Main's shared money, item and party lists and save them through
 * MainSystem.Writing and Mikata.Writing. Leaving for the base or the dungeon sets JL_Main's screen
 * flags and starts that screen.
 */
package jl;

import java.awt.Font;
import java.awt.Graphics;

// 商店
class JL_Shop extends Drawer{

	JL_Main Main;  // メインのぱねる
	Font    f;    // フォント

	// 章
	boolean main;            // 一個目
	boolean yorozu;          // よろず屋
	boolean yadoya;          // 宿屋
	boolean kyoukai;         // 教会

	/**
	 * Cursor row; typed keeps it between 0 and s_limit-1.
	 */
	int sentakushi;          // 選択肢
	int s_limit;             // 上限

	// よろず屋
	int shinkou;             // 進行
	/**
	 * Zero-based page of the sell list, seven items per page.
	 */
	int page;                // 売るものの頁
	String name;             // なまえ

	// コンストラクタ
	public JL_Shop(JL_Main main){

		Main = main;

		f = new Font("Monospaced", Font.PLAIN, 20);
	}

	/**
	 * Returns to the town menu and resets every sub-menu's state; finished church, inn and store
	 * steps and the X key all come back through here.
	 */
	void start(){

		Main.title   = false;
		Main.shop    = true;
		
		// 章
		main    = true;
		yorozu  = false;
		yadoya  = false;
		kyoukai = false;

		// 初期化
		sentakushi = 0;
		s_limit    = 5;

		// よろず屋
		shinkou    = 0;
		page       = 0;
		name       = "";

		Main.repaint();
	}

	void typed(int hantei){
		
		if ( hantei == 1 ){                 // 上を押されたら
			// Up stops at row 0 and down at s_limit-1: with s_limit 5 the cursor ranges 0 to 4,
			// and with s_limit 0 it stays at 0.
			sentakushi -= sentakushi>0?1:0;
		}
		else if ( hantei == 2 ){            // 下を押されたら
			sentakushi += sentakushi < s_limit-1?1:0;
		}
		else if ( hantei == 5 ){            // Zを押されたら
			type_yes();
		}
		else if ( hantei == 6 ){            // Xを押されたら
			type_no();
		}

		Main.repaint();   // 画面更新
	}
	void type_yes(){

		if ( main ){   // 一個目
			if ( sentakushi == 0 ){      // アジト
				Main.se_system.play();       // サウンド再生
				main   = false;
				Main.shop   = false;
				Main.making = true;
				Main.bgm_change("opening");  // BGM変更
				Main.Making.start();
			}
			else if ( sentakushi == 1 ){ // よろず屋
				Main.se_system.play();       // サウンド再生
				yorozu = true;
				main   = false;
				shinkou   = 0;
				sentakushi   = 0;
				s_limit = 2;
			}
			else if ( sentakushi == 2 ){ // 宿屋
				Main.se_system.play();       // サウンド再生
				yadoya  = true;
				main    = false;
				shinkou    = 0;
				sentakushi    = 0;
				s_limit  = 2;
			}
			else if ( sentakushi == 3 ){ // 教会
				// The church opens only when Mikata.seizonhantei returns false for the party;
				// otherwise Z does nothing on this row.
				if ( !Mikata.seizonhantei(Main.party) ){   // 生存してる？
					Main.se_system.play();       // サウンド再生
					s_limit  = 5;
					kyoukai = true;
					main    = false;
					shinkou    = 0;
					sentakushi    = 0;
				}
			}
			else if ( sentakushi == 4 ){ // ダンジョン
				Main.se_kaidan.play();
				main      = false;
				sentakushi      = 0;
				s_limit    = 0;
				Main.dungeon = true;
				Main.shop    = false;
				// Dungeon entry: floor 1 is loaded, the encounter counter cleared and the player
				// put at x 10, y 19 before the dungeon screen starts.
				Main.floor_n = 1;
				Main.Dungeon.Reading();
				Main.Dungeon.encount = 0;
				Main.bgm_change("dungeon");
				Main.Dungeon.x = 10;
				Main.Dungeon.y = 19;
				Main.Dungeon.start();
			}
		}
		else if ( kyoukai ){   // 教会

			if ( shinkou == 0 ){      // 復活させる
				// The cursor row is used directly as the party index; a row past the party size, a
				// living member or less than 100 money leaves the state unchanged.
				if (sentakushi < Main.party.size() && Main.money >= 100){
					Mikata mikata = (Mikata) Main.party.get(sentakushi);
					if (!mikata.Life){
						Main.se_system.play();       // サウンド再生
						mikata.HP = mikata.MAXHP;
						mikata.Life = true;
						Main.money -= 100;
						sentakushi = 0;
						s_limit  = 1;
						shinkou = 1;
						name = mikata.name;
						mikata.Writing(mikata);
						MainSystem.Writing(Main.item, Main.money);
					}
				}
			}
			else if ( shinkou == 1 ){   // 戻る
				Main.se_system.play();       // サウンド再生
				start();
			}
		}
		else if ( yadoya ){

			if ( shinkou == 0 ){
				if ( sentakushi == 0 && Main.money >= 100 ){  // 泊まる
					Main.se_system.play();       // サウンド再生
					Main.money -= 100;
					// One charge of 100 covers the whole party; only living members are restored,
					// but every member is saved.
					for ( int i = 0; i<Main.party.size(); i++ ){
						Mikata mikata = (Mikata) Main.party.get(i);
						if ( mikata.Life ){
							mikata.HP = mikata.MAXHP;
							mikata.MP = mikata.MAXMP;
						}
						mikata.Writing(mikata);
					}
					MainSystem.Writing(Main.item, Main.money);
					shinkou   = 1;
					sentakushi   = 0;
					s_limit = 1;
				}
				else if ( sentakushi == 1 ){  // 泊まらない
					Main.se_system.play();       // サウンド再生
					start();
				}
			}
			else if ( shinkou == 1 ){
				Main.se_system.play();       // サウンド再生
				start();
			}
		}
		else if ( yorozu ){

			// Store steps: 0 buy or sell menu, 1 buy list, 2 bought message, 3 sell list, 4 sold
			// message.
			if ( shinkou == 0 ){
				if ( sentakushi == 0 ){      // 買う
					Main.se_system.play();       // サウンド再生
					shinkou  = 1;
					sentakushi  = 0;
					s_limit = 5;
				}
				else if ( sentakushi == 1 && Main.item.size() > 0 ){ // 売る
					Main.se_system.play();       // サウンド再生
					shinkou  = 3;
					sentakushi  = 0;
					// Row 0 of a sell page switches pages and the rest are items, at most seven: 3
					// items on page 0 give 1+3 = 4 rows, 10 items give 8.
					s_limit = Main.item.size()-page*7>7?8:1+Main.item.size()-page*7;
				}
			}
			else if ( shinkou == 1 ){
				// The name chosen by cursor row is filled in by Item.setItem and effect[1] is then
				// used as the price; buying needs that much money and fewer than 100 items held.
				Item item = new Item();  // 一応インスタンス作成して
				name = item_name(sentakushi);   // 買うもの
				item.name = name;
				Item.setItem(item); // 情報設定して
				if ( Main.money >= item.effect[1] && Main.item.size() < 100 ){  // お金あるし、アイテム数以内なら
					Main.se_system.play();  // サウンド再生
					Main.money -= item.effect[1];
					Main.item.add(item);
					shinkou  = 2;
					sentakushi  = 0;
					s_limit = 1;
					MainSystem.Writing(Main.item, Main.money);
				}
			}
			else if ( shinkou == 2 ){         // OK
				Main.se_system.play();        // サウンド再生
				shinkou  = 1;
				sentakushi  = 0;
				s_limit = 5;
			}
			else if ( shinkou == 3 ){

				if ( sentakushi == 0 ){   // 他のものを選択する
					Main.se_system.play();        // サウンド再生
					// Moves on when items remain past this page, otherwise wraps: with 10 items
					// page 0 goes to 1 and page 1 back to 0; with exactly 7 items the page stays
					// 0.
					page = Main.item.size()-(page+1)*7>0?page+1:0;
					s_limit = Main.item.size()-page*7>7?8:1+Main.item.size()-page*7;
					sentakushi = 0;
				}
				else{
					boolean sub_fg = false;
					Main.se_system.play();        // サウンド再生
					// Row r on page p is item r-1+p*7, since row 0 is the page switch.
					Item item = (Item) Main.item.get(sentakushi-1+page*7); // アイテムとりだし
					name = item.name;      // アイテム名
					// Items named like one of the five store goods sell for their effect[1]; any
					// other item sells for 1, and money is capped at 99999999.
					for ( int i = 0; i<5 && sub_fg == false; i++ ){
						if ( name.equals(item_name(i)) ){
							sub_fg = true;
						}
					}
					if ( sub_fg == false ){ Main.money++; }           // 店の品物以外は1G
					else{ Main.money += item.effect[1]; }
					Main.money = 99999999 < Main.money?99999999:Main.money;
					Main.item.remove(sentakushi-1+page*7);
					sentakushi  = 0;
					s_limit = 1;
					shinkou  = 4;
					MainSystem.Writing(Main.item, Main.money);
				}
			}
			else if ( shinkou == 4 ){    // OK
				Main.se_system.play();       // サウンド再生
				page = 0;
				// After a sale the list starts again from page 0, or the town menu returns when
				// nothing is left to sell.
				if ( Main.item.size()>0 ){
					sentakushi = 0;
					shinkou = 3;
					s_limit = Main.item.size()-page*7>7?8:1+Main.item.size()-page*7;
				}
				else{
					start();
				}
			}
		}
	}
	/**
	 * X at any step, including a list or result message, drops straight back to the town menu.
	 */
	void type_no(){   // 選択肢Noの場合

		start();     // 最初に戻る
	}

	/**
	 * Rows 0 to 4 of the buy list in draw order; any other index yields the last name.
	 */
	String item_name(int i){

		if (i == 0){ return "傷薬"; }
		else if (i == 1){ return "高価な傷薬"; }
		else if (i == 2){ return "魔力草"; }
		else if (i == 3){ return "蘇生液"; }
		else{ return "爆弾"; }
	}

	// 商店描画
	public void draw(Graphics bfG){

		bfG.setFont(f);  // フォント設定

		// ステータス描画
		for ( int i = 0; i<4; i++ ){
			// Four 200-pixel status boxes across the bottom, one per party slot, drawn even for
			// empty slots.
			jl_drawRect(bfG, 0+i*200, 400, 200, 200);
		}
		for ( int i = 0; i<Main.party.size(); i++ ){
			jl_drawMStatus(bfG, (Mikata) Main.party.get(i), 0+i*200, 400);
		}

		// 可能な選択肢描画
		if ( main ){
			jl_drawSystem(bfG, " 　　　　　　　　街");
			jl_drawRect(bfG, 200,100,400,200);
			bfG.drawString("＞", 220, 150+sentakushi*30);
			bfG.drawString("アジト", 240, 150);
			bfG.drawString("よろず屋", 240, 180);
			bfG.drawString("宿屋", 240, 210);
			bfG.drawString("教会", 240, 240);
			bfG.drawString("ダンジョンに行く", 240, 270);
		}

		// 教会
		else if ( kyoukai && shinkou == 0 ){   // 選択肢
			jl_drawSystem(bfG, "誰を復活させますか。費用は100Gです");
			jl_drawRect(bfG, 200,100,400,200);
			bfG.drawString("＞", 220, 150+sentakushi*30);
			// 死んでいるキャラのみ選択可
			for ( int i = 0; i < Main.party.size(); i++ ){
				Mikata mikata = (Mikata) Main.party.get(i);
				if ( !mikata.Life ){
					// Dead members are drawn on their own party row and living ones leave that row
					// blank, so the cursor row equals the party index checked in type_yes.
					bfG.drawString(mikata.name, 240, 150+i*30);
				}
			}
			bfG.drawString("所持金"+Main.money+"G", 240, 270);
		}
		else if ( kyoukai && shinkou == 1 ){   // 入力完了
			jl_drawSystem(bfG, name+"を復活させました");
		}

		// 宿屋
		else if ( yadoya && shinkou == 0 ){   // 選択肢
			jl_drawSystem(bfG, "何人でも1泊100Gです");
			jl_drawRect(bfG, 200,100,400,200);
			bfG.drawString("＞", 220, 150+sentakushi*30);
			bfG.drawString("泊まる", 240, 150);
			bfG.drawString("泊まらない", 240, 180);
			bfG.drawString("所持金"+Main.money+"G", 240, 270);
		}
		else if ( yadoya && shinkou == 1 ){   // 入力完了
			jl_drawSystem(bfG, "一泊しました");
		}

		// よろず屋
		else if ( yorozu && shinkou == 0 ){   // 選択肢
			jl_drawSystem(bfG, "行動を選択してください");
			jl_drawRect(bfG, 200,100,400,200);
			bfG.drawString("＞", 220, 150+sentakushi*30);
			bfG.drawString("買う", 240, 150);
			bfG.drawString("売る", 240, 180);
		}
		else if ( yorozu && shinkou == 1 ){   // 種類選択
			jl_drawSystem(bfG, "買うものを選択してください");
			jl_drawRect(bfG, 200,100,400,300);
			bfG.drawString("＞", 220, 150+sentakushi*30);
			bfG.drawString("傷薬            50G", 240, 150);
			bfG.drawString("高価な傷薬     500G", 240, 180);
			bfG.drawString("魔力草         150G", 240, 210);
			bfG.drawString("蘇生液        2000G", 240, 240);
			bfG.drawString("爆弾         10000G", 240, 270);
			bfG.drawString("所持金"+Main.money+"G", 240, 360);
		}
		else if ( yorozu && shinkou == 2 ){   // 入力完了
			jl_drawSystem(bfG, name+"を買いました");
		}
		else if ( yorozu && shinkou == 3 ){   // 売るものの選択
			jl_drawSystem(bfG, "売るものを選択してください");
			jl_drawRect(bfG, 200,100,400,300);
			bfG.drawString("＞", 220, 150+sentakushi*30);
			bfG.drawString("他のものを選択する", 240, 150);
			// Lists up to seven items from index page*7 onward, starting one row below the page
			// switch.
			for ( int i = 0; i<Main.item.size()-page*7&&i<7; i++ ){
				bfG.drawString(((Item) Main.item.get(i+page*7)).name, 240, 180+i*30);
			}
		}
		else if ( yorozu && shinkou == 4 ){   // 入力完了
			jl_drawSystem(bfG, name+"を売りました");
		}
	}
}
