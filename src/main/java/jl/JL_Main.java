/*
 * Hosts the whole game screen: boolean screen flags pick which sub-panel gets input and which one
 * draws. Arrow, Z and X presses become codes 1 to 6 and reach joukyouhantei once per press, which
 * forwards them to the active screen's typed method; paintComponent sends drawing to the same
 * screen's draw. The sub-panels switch screens by setting these flags directly, and the
 * constructor builds every sub-panel, starts the opening music and reads money and items through
 * MainSystem.Reading.
 */
package jl;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.swing.JPanel;

class JL_Main extends JPanel implements KeyListener{

	Image    bf;      // ダブルバッファ
	Graphics G;       // ダブルバッファ用グラフィック
	boolean  bf_maked = false;

	Toolkit tk = getToolkit();  // Toolkitをtkに

	/**
	 * Held-key flags: each is set on the first keyPressed and cleared on keyReleased, so
	 * auto-repeat while a key stays down produces no further action.
	 */
	boolean  up, down, left, right, z, x;
	/**
	 * joukyouhantei and paintComponent test these flags in a fixed order and act on the first true
	 * one, so only one should be true at a time.
	 */
	boolean  title    = true;   // タイトル
	boolean  making   = false;  // 酒場
	boolean  shop     = false;  // 商店
	boolean  dungeon  = false;  // ダンジョン
	boolean  battle   = false;  // 戦闘
	boolean  shokai   = true;   // 初回判定
	int      floor_n;           // フロア数
	int      money;             // お金

	ArrayList party = new ArrayList();   // パーティ一覧
	ArrayList item  = new ArrayList();   // アイテム一覧

	Font f;				  // フォント

	// 酒場、商店をくくりこんでいるパネル
	JLabyrinth apl;  // パネルリスト
	JL_Making Making;             // 酒場パネル
	JL_Shop   Shop;               // 商店パネル
	JL_Battle Battle;             // 戦闘パネル
	JL_Dungeon Dungeon;           // ダンジョンパネル
	Image logo;                   // ロゴ
	static AudioClip se_system;   // サウンド系
	static AudioClip se_kaidan;
	/**
	 * 20 by 20 grid; the shop places the player at x 10, y 19, the last row index of this grid.
	 */
	int floor [][] = new int[20][20];  // フロア情報

	/**
	 * Static so that the static bgm_change, called from any screen, can stop the clip that is
	 * playing.
	 */
	static AudioClip bgm;   // BGM

	// コンストラクタ
	JL_Main(JLabyrinth apl){

		// アプレットリスト設定
		this.apl = apl;

		// MediaTracker
		MediaTracker tracker = new MediaTracker(this);

		// 画像読み込み
		logo  = tk.getImage(JL_Main.class.getResource("img/jl_logo.jpg"));
		tracker.addImage(logo, 1);
		// Blocks until the logo has loaded so the title screen can draw it on the first paint; a
		// load failure or interruption is ignored.
		try{ tracker.waitForID(1); }catch(Exception ex){;}

		// フォント設定
		f = new Font("Monospaced", Font.PLAIN, 32);

		// パネル作成
		Making   = new JL_Making(this, this.apl);
		Shop     = new JL_Shop(this);
		Battle   = new JL_Battle(this);
		Dungeon  = new JL_Dungeon(this);

		// サウンド初期化
		se_system  = Applet.newAudioClip(JL_Main.class.getResource("sound/system.wav"));
		se_kaidan  = Applet.newAudioClip(JL_Main.class.getResource("sound/kaidan.wav"));
		bgm_change("opening");   // BGM再生

		// お金、品物読み込み
		money = MainSystem.Reading(item);

		// KeyListener登録
		addKeyListener(this);
		requestFocus(); // キーフォーカス

	}

	// BGM切り変え
	static void bgm_change(String str){

		// On the first call bgm is still null, so stop throws and the exception is swallowed;
		// later calls stop the previous clip.
		try{ bgm.stop(); } catch (Exception ex){;}
		try{
			// BGM初期化
			bgm = Applet.newAudioClip(JL_Main.class.getResource("sound/"+str+".au"));
			// Any failure to load or loop the new clip is swallowed and leaves the game silent.
			bgm.loop();
		} catch (Exception ex){;}
	}

	// キーを押されたときに
	public void keyPressed(KeyEvent e){

		// Code mapping used by every screen: up 1, down 2, left 3, right 4, Z 5, X 6.
		if ( e.getKeyCode() == KeyEvent.VK_UP ){            // カーソル上を押されたら
			if ( !up ){
				up = true;
				joukyouhantei(1);
			}
		}
		else if ( e.getKeyCode() == KeyEvent.VK_DOWN ){     // カーソル下を押されたら
			if ( !down ){
				down = true;
				joukyouhantei(2);
			}
		}
		else if ( e.getKeyCode() == KeyEvent.VK_LEFT ){     // カーソル左を押されたら
			if ( !left ){
				left = true;
				joukyouhantei(3);
			}
		}
		else if ( e.getKeyCode() == KeyEvent.VK_RIGHT ){    // カーソル右を押されたら
			if ( !right ){
				right = true;
				joukyouhantei(4);
			}
		}
		else if ( e.getKeyCode() == KeyEvent.VK_Z ){        // Zを押されたら
			if ( !z ){
				z = true;
				joukyouhantei(5);
			}
		}
		else if ( e.getKeyCode() == KeyEvent.VK_X ){        // Xを押されたら
			if ( !x ){
				x = true;
				joukyouhantei(6);
			}
		}
	}
	public void keyTyped(KeyEvent e){
	}
	public void keyReleased(KeyEvent e){

		if ( e.getKeyCode() == KeyEvent.VK_UP ){          // はなされたら
			up = false;
		}
		else if ( e.getKeyCode() == KeyEvent.VK_DOWN ){   // はなされたら
			down = false;
		}
		else if ( e.getKeyCode() == KeyEvent.VK_LEFT ){   // はなされたら
			left = false;
		}
		else if ( e.getKeyCode() == KeyEvent.VK_RIGHT ){  // はなされたら
			right = false;
		}
		else if ( e.getKeyCode() == KeyEvent.VK_Z ){      // はなされたら
			z = false;
		}
		else if ( e.getKeyCode() == KeyEvent.VK_X ){      // はなされたら
			x = false;
		}
	}

	// 状況判定
	void joukyouhantei(int key){

		if ( title ){          // タイトル画面
			if ( key == 5 ){
				se_system.play();   // サウンド再生
				// Only a readable data/system file whose first UTF string equals the expected
				// marker clears shokai; a missing or unreadable file leaves it true, and either
				// way the game moves on to Making.start.
				try(DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream("data/system")))){   // あり？
					if ( in.readUTF().equals("systemfile_made_by_taro") ){
						shokai = false;
					}
				} catch (Exception ex){;}
				Making.start();
			}
		}
		else if ( making ){    // 酒場
			Making.typed(key);
		}
		else if ( battle ){    // 戦闘
			Battle.typed(key);
		}
		else if ( shop ){      // 商店
			Shop.typed(key);
		}
		else if ( dungeon ){   // ダンジョン
			Dungeon.typed(key);
		}
	}

	// リスタート
	void restart(){

		// 変数初期化
		item.clear();
		party.clear();
		bgm_change("opening");
		// Reading gets the emptied list and its return value becomes money, as in the constructor.
		money = MainSystem.Reading(item);
		Battle.boss    = false;
		title   = true;
		making  = false;
		shop    = false;
		dungeon = false;
		battle  = false;
	}

	// 描画
	public void paintComponent(Graphics bfG){
		super.paintComponent(bfG);
		bfG.setColor(Color.black);
		// Clears a fixed 800 by 600 area before the active screen draws over it.
		bfG.fillRect(0, 0, 800, 600);   // 背景色
		bfG.setColor(Color.white);
		if ( title ){   // タイトル画面
			bfG.setFont(f);
			bfG.drawImage(logo, 100, 100, this);
			bfG.drawString("　　製作　　　たろう　　", 220, 400);
			bfG.drawString(" Zキーを押してください", 220, 500);
		}
		else if ( making ){   // 酒場
			Making.draw(bfG);
		}
		else if ( shop ){     // 商店
			Shop.draw(bfG);
		}
		else if ( dungeon ){  // ダンジョン
			Dungeon.draw(bfG);
		}
		else if ( battle ){   // 戦闘
			Battle.draw(bfG);
		}
	}
}
