/*
 * Runs the tavern screen, where characters are created, added to the party or removed from it. The
 * menu (mode 1) leads to name entry followed by job choice (mode 2), to saved characters not yet
 * in the party (mode 3), or to the party list (mode 4). Every result is shown in message mode 5,
 * and Z there returns to the menu. Creating and removing a character write it through
 * Mikata.Writing.
 */
package jl;

import java.awt.Font;
import java.awt.Graphics;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.swing.JOptionPane;
import javax.swing.Timer;

// 酒場
class JL_Making extends Drawer{

	JL_Main    Main;  // メインのぱねる
	/**
	 * Parent window for the name input dialog.
	 */
	JLabyrinth apl;   // 名前入力の親
	Font       f;     // フォント
	Random     r = new Random();

	// 進行: 0 挨拶, 1 メニュー, 2 職業選択, 3 仲間に入れる, 4 仲間から外す, 5 メッセージ
	int shinkou;
	int sentakushi;          // 選択肢
	String name;             // 作る仲間の名前
	String message;          // メッセージ
	/**
	 * Rebuilt from the data directory each time 仲間に入れる is chosen.
	 */
	ArrayList hikae = new ArrayList();  // 仲間に入れられるキャラ

	static final String[] MENU = {"仲間を作る", "仲間に入れる", "仲間から外す", "街へ行く"};

	// コンストラクタ
	public JL_Making(JL_Main main, JLabyrinth apl){

		Main = main;
		this.apl = apl;

		f = new Font("Monospaced", Font.PLAIN, 20);
	}

	void start(){

		Main.title  = false;
		Main.shop   = false;
		Main.making = true;

		// 初回だけ挨拶
		shinkou = Main.shokai ? 0 : 1;
		Main.shokai = false;
		sentakushi = 0;

		Main.repaint();
	}

	// 今の選択肢
	String[] gyou(){

		if ( shinkou == 1 ){ return MENU; }
		if ( shinkou == 2 ){ return Job.NAME; }
		return jl_namae(shinkou == 3 ? hikae : shinkou == 4 ? Main.party : new ArrayList());
	}

	void typed(int hantei){

		// The limit is read before the key acts, so it belongs to the list currently on screen.
		int s_limit = gyou().length;   // 上限

		if ( hantei == 1 ){                 // 上を押されたら
			sentakushi -= sentakushi>0?1:0;
		}
		else if ( hantei == 2 ){            // 下を押されたら
			sentakushi += sentakushi < s_limit-1?1:0;
		}
		else if ( hantei == 5 ){            // Zを押されたら
			Main.se_system.play();   // サウンド再生
			type_yes();
		}
		else if ( hantei == 6 && shinkou > 1 ){   // Xでメニューに戻る
			shinkou = 1;
			sentakushi = 0;
		}

		Main.repaint();   // 画面更新
	}

	void type_yes(){

		int sentaku = sentakushi;
		sentakushi = 0;

		if ( shinkou == 0 || shinkou == 5 ){   // メニューへ
			shinkou = 1;
		}
		else if ( shinkou == 1 && sentaku == 0 ){   // 仲間を作る。押したZが名前に入らないよう、離してから聞く
			// The timer fires every 20 ms, returns while Main.z is set, and stops itself at the
			// first tick without it; only then does the dialog open.
			new Timer(20, e -> {
				if ( Main.z ){ return; }
				((Timer) e.getSource()).stop();
				name = JOptionPane.showInputDialog(apl, "名前を入力してください");
				// A cancelled dialog returns null and counts as an empty name; an existing
				// data/<name>.dat means the name is taken.
				if ( name == null || name.equals("") ){
					oshirase("名前を入力してください");
				}
				else if ( new File("data/" + name + ".dat").exists() ){
					oshirase(name + "はもういます");
				}
				else{
					shinkou = 2;
				}
				Main.repaint();
			}).start();
		}
		else if ( shinkou == 1 && sentaku == 1 && Main.party.size() >= 4 ){
			oshirase("仲間は4人までです");
		}
		else if ( shinkou == 1 && sentaku == 1 ){   // 仲間に入れる
			hikae.clear();
			String[] files = new File("data").list();
			// Sorting by file name keeps hikae in a fixed order; each .dat name without its
			// extension goes to Mikata.Reading, and null results or names already in the party are
			// skipped.
			Arrays.sort(files);
			for ( int i = 0; i<files.length; i++ ){
				Mikata m = files[i].endsWith(".dat") ? Mikata.Reading(files[i].substring(0, files[i].length()-4)) : null;
				if ( m != null && !nakama(m.name) ){
					hikae.add(m);
				}
			}
			if ( hikae.size() == 0 ){
				oshirase("入れられる人がいません");
			}
			else{
				shinkou = 3;
			}
		}
		else if ( shinkou == 1 && Main.party.size() == 0 ){   // 外す、街へ行く
			oshirase("仲間がいません");
		}
		else if ( shinkou == 1 && sentaku == 2 ){   // 仲間から外す
			shinkou = 4;
		}
		else if ( shinkou == 1 ){   // 街へ行く
			Main.making = false;
			Main.Shop.start();
		}
		else if ( shinkou == 2 ){   // 職業を決めて作る
			Mikata m = new Mikata();
			m.name     = name;
			m.job      = sentaku;
			m.maxhp    = sai(Job.HP(m.job), 30);
			m.maxmp    = sai(Job.MP(m.job), 10);
			m.chikara  = sai(Job.chikara(m.job), 10);
			m.tairyoku = sai(Job.tairyoku(m.job), 10);
			m.maryoku  = sai(Job.maryoku(m.job), 12);
			m.seishin  = sai(Job.seishin(m.job), 10);
			m.subayasa = sai(Job.subayasa(m.job), 10);
			m.un       = sai(Job.un(m.job), 10);
			m.set_all();
			m.oboeru();
			m.HP = m.MAXHP;
			m.MP = m.MAXMP;
			Mikata.Writing(m);
			// The new character is written out in every case but joins the party only if there is
			// room.
			if ( Main.party.size() < 4 ){
				Main.party.add(m);
			}
			oshirase(name + "を作りました");
		}
		else if ( shinkou == 3 ){   // 入れる
			Mikata m = (Mikata) hikae.get(sentaku);
			Main.party.add(m);
			oshirase(m.name + "が仲間に入りました");
		}
		else if ( shinkou == 4 ){   // 外す。先に書き込む
			Mikata m = (Mikata) Main.party.get(sentaku);
			// Writing before removal keeps the character's latest state in its file, so it can be
			// added again from hikae.
			Mikata.Writing(m);
			Main.party.remove(m);
			oshirase(m.name + "が仲間から外れました");
		}
	}

	// 職業の率で振った初期値
	int sai(double ritsu, int kihon){
		// A job rate times a base plus a random bonus below half the base: rate 1.5 with base 30
		// draws 30 to 44 and gives 45 to 66.
		return (int)(ritsu * (kihon + r.nextInt(kihon/2)));
	}

	// その名前のキャラがパーティにいるか
	boolean nakama(String na){
		for ( int i = 0; i<Main.party.size(); i++ ){
			if ( ((Mikata) Main.party.get(i)).name.equals(na) ){
				return true;
			}
		}
		return false;
	}

	void oshirase(String s){
		message = s;
		shinkou = 5;
	}

	// 酒場描画
	public void draw(Graphics bfG){

		bfG.setFont(f);  // フォント設定
		jl_drawParty(bfG, Main.party);

		String[] s = {"ようこそ酒場へ。上下キーで選び、Zで決定、Xで戻ります\nまずは仲間を作って、街へ行きましょう",
			"酒場", "職業を選んでください", "仲間に入れる人を選んでください", "外す人を選んでください", message};
		jl_drawSystem(bfG, s[shinkou]);
		// The choice list appears only in modes 1 to 4.
		if ( shinkou >= 1 && shinkou <= 4 ){
			jl_drawList(bfG, gyou(), sentakushi);
		}
	}
}
