/*
 * Runs a turn-based battle screen driven by key codes. start spawns enemies for the current floor,
 * or the boss, and opens with a message. typed and type_yes then take each living party member
 * through command, target, spell and item choices, kept in arrays indexed by party slot. Once the
 * last member has chosen, sentou plays one round in speed order and queues every result line in
 * msgs. Message mode shows two lines per Z press, and tsuzuki then uses owari to choose between
 * commands, the dungeon and the title.
 */
package jl;

import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

// 戦闘
class JL_Battle extends Drawer{

	JL_Main Main;  // メインのぱねる
	Font    f;     // フォント
	Random  r = new Random();
	boolean boss;  // ボス戦

	// 敵の表: 階(4 ボス), HP, MP, 攻撃, 防御, 魔法攻撃, 魔法防御, 素早さ, 運, 経験値, お金, 息(1 あり)
	static final String[] TEKI_NAME = {"スライム", "コウモリ", "ゴブリン", "オーク", "魔術師", "僧兵",
		"ゴーレム", "魔導士", "竜", "魔王"};
	/**
	 * Columns follow the header comment; start only uses rows whose first column equals floor_n,
	 * or 4 in a boss fight.
	 */
	static final int[][] TEKI = {
		{1,   20,   0,  12,  6,  0,  4,  8,  2,    4,    10, 0},
		{1,   15,   0,  14,  4,  0,  4, 20,  2,    5,     8, 0},
		{1,   30,  10,  16, 10,  5,  6, 10,  4,    8,    20, 0},
		{2,  120,   0,  60, 16,  0, 10, 12,  5,   25,    60, 0},
		{2,   80,  80,  30, 10, 40, 20, 15,  5,   30,    80, 0},
		{2,  100,  60,  45, 20, 30, 20, 14,  5,   28,    70, 0},
		{3,  250,   0,  75, 30,  0, 20,  5,  5,  120,   200, 0},
		{3,  150, 200,  50, 20, 50, 40, 25, 10,  130,   250, 0},
		{3,  300,   0,  70, 30, 55, 30, 20, 10,  160,   300, 1},
		{4, 1000, 999, 100, 30, 70, 50, 40, 10, 1000,  5000, 1}};
	/**
	 * Spell names per row in TEKI_NAME order; an empty array leaves that enemy only attack and, if
	 * flagged, breath.
	 */
	static final String[][] TEKI_MAHOU = {{}, {}, {"Provoke"}, {},
		{"Fire", "Shot", "Weaken", "Silence", "Provoke", "Slow"}, {"Cure", "Barrier", "Keep", "Refresh"},
		{}, {"Shot", "Crash", "Delay", "Release", "Depress", "Aura", "Quick", "Genius", "Wide", "Regenerate"}, {},
		{"Burst", "Gravity", "Silence", "Slow", "Weaken", "Provoke", "Delay", "Barrier", "Aura", "Quick",
		 "Keep", "Genius", "Wide", "Regenerate", "Release", "Refresh"}};

	// 有利な状態と不利な状態
	static final List YUURI = Arrays.asList("Wide", "Aura", "Barrier", "Keep", "Quick", "Genius", "Regenerate");
	/**
	 * Release strips the YUURI names from a target and Refresh strips the FURI names.
	 */
	static final List FURI  = Arrays.asList("Provoke", "Delay", "Weaken", "Slow", "Silence", "TimeLoss");
	static final String[] COMMAND = {"たたかう", "まほう", "どうぐ", "にげる"};

	ArrayList teki = new ArrayList();   // 敵
	/**
	 * shurui[i] is the TEKI row of the i-th entry in teki, used for enemy actions and rewards;
	 * four slots match the largest spawn.
	 */
	int[] shurui = new int[4];          // 敵の表の行

	// 進行: 0 コマンド, 1 敵を選ぶ, 2 魔法を選ぶ, 3 道具を選ぶ, 4 味方を選ぶ, 5 メッセージ
	int shinkou;
	int sentakushi;          // 選択肢
	int ban;                 // コマンドを選んでいる仲間
	int owari;               // メッセージの後: 0 コマンドへ, 1 ダンジョンへ, 2 タイトルへ, 3 エンディングの後タイトルへ
	String kotoba;           // コマンド中の注意
	ArrayList msgs = new ArrayList();   // メッセージ

	// 仲間ごとの行動: 0 たたかう, 1 まほう, 2 どうぐ
	int[] koudou = new int[4];
	/**
	 * erabi_m and erabi_i hold the spell or item chosen by each party slot, and sentou reads them
	 * by the same index as koudou.
	 */
	Mahou[] erabi_m = new Mahou[4];
	Item[] erabi_i = new Item[4];
	Character[] aite = new Character[4];

	// コンストラクタ
	public JL_Battle(JL_Main main){

		Main = main;

		f = new Font("Monospaced", Font.PLAIN, 20);
	}

	void start(){

		Main.dungeon = false;
		Main.battle  = true;
		Main.bgm_change("battle");

		// Clearing party statuses here makes buffs and debuffs last for one battle only.
		for ( int i = 0; i<Main.party.size(); i++ ){
			((Mikata) Main.party.get(i)).joutai.clear();
		}

		// 敵を出す
		teki.clear();
		// nextInt(4) yields 0 to 3, so normal fights have 1 to 4 enemies; a boss fight has exactly
		// one.
		int n = boss ? 1 : 1 + r.nextInt(4);
		for ( int i = 0; i<n; i++ ){
			int k;
			// Rerolls until the row's floor column matches, so at least one row must exist for
			// floor_n (rows exist for 1 to 3) or for 4 when boss is set.
			do{ k = r.nextInt(TEKI.length); }while( TEKI[k][0] != (boss ? 4 : Main.floor_n) );
			shurui[i] = k;
			int[] t = TEKI[k];
			Character c = new Character();
			// Suffixes are added only when there are several enemies; with n = 3 the names end in
			// A, B and C.
			c.name = TEKI_NAME[k] + (n > 1 ? "ABCD".charAt(i) : "");
			c.HP = c.MAXHP = t[1];
			c.MP = c.MAXMP = t[2];
			c.Kougeki = t[3];
			c.Bougyo = t[4];
			c.M_kougeki = t[5];
			c.M_bougyo = t[6];
			c.Subayasa = t[7];
			c.Un = t[8];
			teki.add(c);
		}

		msgs.clear();
		msgs.add(n > 1 ? "敵が" + n + "体現れた" : TEKI_NAME[shurui[0]] + "が現れた");
		owari = 0;
		// The fight opens in message mode; reading the appearance line reaches tsuzuki with owari
		// 0, which starts input for the first living member.
		shinkou = 5;

		Main.repaint();
	}

	// 今の選択肢
	String[] gyou(){

		if ( shinkou == 0 ){ return COMMAND; }
		if ( shinkou == 2 ){ return ((Mikata) Main.party.get(ban)).mahou_list(); }
		if ( shinkou == 3 ){
			String[] s = new String[Main.item.size()];
			for ( int i = 0; i<s.length; i++ ){
				s[i] = ((Item) Main.item.get(i)).name;
			}
			return s;
		}
		// Target lists include fallen characters, so the chosen index maps straight into teki or
		// party.
		return jl_namae(shinkou == 1 ? teki : Main.party);
	}

	void typed(int hantei){

		kotoba = null;

		if ( hantei == 1 ){                 // 上を押されたら
			sentakushi -= sentakushi>0?1:0;
		}
		else if ( hantei == 2 ){            // 下を押されたら
			// Down stops at the last choice of whichever list gyou returns for the current mode.
			sentakushi += sentakushi < gyou().length-1?1:0;
		}
		else if ( hantei == 5 ){            // Zを押されたら
			type_yes();
		}
		else if ( hantei == 6 && shinkou == 0 ){   // 前の仲間へ
			// In command mode, X steps back to the nearest earlier living member and stays put if
			// there is none.
			int b = ban-1;
			while ( b >= 0 && !((Mikata) Main.party.get(b)).Life ){ b--; }
			ban = b >= 0 ? b : ban;
		}
		else if ( hantei == 6 && shinkou < 5 ){    // 一つ戻る
			// From a target list, X returns to the list that led there: koudou 1 gives new
			// int[]{0, 2, 3}[1] = 2, the spell list. From the spell or item list it returns to
			// commands.
			shinkou = shinkou == 1 || shinkou == 4 ? new int[]{0, 2, 3}[koudou[ban]] : 0;
			sentakushi = 0;
		}

		Main.repaint();   // 画面更新
	}

	void type_yes(){

		// The cursor is reset before dispatch, so every next list opens at its top.
		int sentaku = sentakushi;
		sentakushi = 0;

		if ( shinkou == 5 ){   // メッセージは2行ずつ
			// Two lines are dropped per press to match draw, which shows msgs[0] and msgs[1]; once
			// the queue is empty, tsuzuki decides what comes next.
			msgs.remove(0);
			if ( msgs.size() > 0 ){ msgs.remove(0); }
			if ( msgs.size() == 0 ){ tsuzuki(); }
		}
		else if ( shinkou == 0 ){
			// koudou is recorded even if the command is refused below; shinkou then stays 0 and
			// kotoba holds the warning.
			koudou[ban] = sentaku;
			if ( sentaku == 0 ){ shinkou = 1; }
			else if ( sentaku == 1 && !((Mikata) Main.party.get(ban)).mahou[0].name.equals("") ){ shinkou = 2; }
			else if ( sentaku == 2 && Main.item.size() > 0 ){ shinkou = 3; }
			else if ( sentaku == 3 ){ nigeru(); }
			else{ kotoba = sentaku == 1 ? "魔法を覚えていない" : "道具を持っていない"; }
		}
		else if ( shinkou == 1 || shinkou == 4 ){   // 相手を決めて次の仲間へ
			// One branch serves both enemy targets (mode 1) and ally targets (mode 4).
			aite[ban] = (Character) (shinkou == 1 ? teki : Main.party).get(sentaku);
			tsugi();
		}
		else if ( shinkou == 2 ){
			Mahou m = ((Mikata) Main.party.get(ban)).mahou[sentaku];
			// Hide and Teleport are refused in battle; the dungeon menu accepts only those two.
			if ( m.name.equals("Hide") || m.name.equals("Teleport") ){ kotoba = "ここでは使えない"; }
			else if ( !Mahou.shiyouhantei2((Mikata) Main.party.get(ban), m) ){ kotoba = "MPが足りない"; }
			else{
				// aite is cleared so spells that hit a whole side carry no target over from an
				// earlier turn; those skip target selection and go straight to the next member.
				erabi_m[ban] = m;
				aite[ban] = null;
				if ( m.effect.startsWith("敵単体") ){ shinkou = 1; }
				else if ( m.effect.startsWith("味方単体") ){ shinkou = 4; }
				else{ tsugi(); }
			}
		}
		else if ( shinkou == 3 ){
			erabi_i[ban] = (Item) Main.item.get(sentaku);
			// 爆弾 hits every living enemy in dougu, so it needs no target; every other item asks
			// for an ally.
			if ( erabi_i[ban].name.equals("爆弾") ){ tsugi(); }
			else{ shinkou = 4; }
		}
	}

	// 次の生きている仲間へ。みんな決めたら戦う
	void tsugi(){

		// The do-while always advances at least once, so starting from ban = -1 lands on the first
		// living member.
		do{ ban++; }while( ban < Main.party.size() && !((Mikata) Main.party.get(ban)).Life );
		shinkou = 0;
		sentakushi = 0;
		// sentou runs after shinkou is set to 0, so its own shinkou = 5 takes effect and the
		// round's messages are shown.
		if ( ban >= Main.party.size() ){
			sentou(false);
		}
	}

	// メッセージを読み終えたら
	void tsuzuki(){

		if ( owari == 0 ){
			ban = -1;
			tsugi();
		}
		else if ( owari == 1 ){
			Main.bgm_change("dungeon");
			Main.Dungeon.start();
		}
		else{
			// After the ending, every party member and the item bag with money are passed to the
			// Writing methods before restart.
			if ( owari == 3 ){   // クリアしたら保存
				for ( int i = 0; i<Main.party.size(); i++ ){
					Mikata.Writing((Mikata) Main.party.get(i));
				}
				MainSystem.Writing(Main.item, Main.money);
			}
			Main.restart();
		}
	}

	void nigeru(){

		if ( boss ){
			kotoba = "逃げられない";
		}
		else if ( r.nextInt(2) == 0 ){
			msgs.add("うまく逃げ切れた");
			owari = 1;
			shinkou = 5;
		}
		else{
			msgs.add("逃げられなかった");
			sentou(true);
		}
	}

	// 遅れる者は最後
	int hayasa(Character c){
		// Delay or TimeLoss subtracts 100000, which puts that character after everyone unaffected
		// while keeping speed order among the delayed; Subayasa 40 with Delay ranks at -99960.
		return c.Subayasa - (c.joutai.contains("Delay") || c.joutai.contains("TimeLoss") ? 100000 : 0);
	}

	// 1ラウンド。素早い順に行動。teki_dakeは逃げ損ねたとき
	void sentou(boolean teki_dake){

		ArrayList jun = new ArrayList();
		// minna holds the party first and then the enemies; the sort is stable, so at equal speed
		// party members act first.
		ArrayList minna = new ArrayList(Main.party);
		minna.addAll(teki);
		for ( int i = 0; i<minna.size(); i++ ){
			Character c = (Character) minna.get(i);
			if ( c.Life && !(teki_dake && c instanceof Mikata) ){ jun.add(c); }
		}
		jun.sort((a, b) -> hayasa((Character) b) - hayasa((Character) a));
		// Delay and TimeLoss are cleared after ordering, so each pushes a character back for one
		// round only; a TimeLoss gained during this round applies to the next.
		for ( int i = 0; i<minna.size(); i++ ){
			((Character) minna.get(i)).joutai.removeAll(Arrays.asList("Delay", "TimeLoss"));
		}

		// The round stops as soon as one side is wiped out; here and in the defeat check below,
		// shibouhantei is treated as true while the party can still fight.
		for ( int i = 0; i<jun.size() && ikiteru(teki) && Mikata.shibouhantei(Main.party); i++ ){
			Character c = (Character) jun.get(i);
			int b = Main.party.indexOf(c);
			// Characters who fell earlier in this round are skipped.
			if ( !c.Life ){ continue; }
			// A negative indexOf marks an enemy, whose TEKI row comes from shurui at its index in
			// teki.
			if ( b < 0 ){ teki_koudou(c, shurui[teki.indexOf(c)]); }
			else if ( koudou[b] == 0 ){ kougeki(c, nerau(teki, aite[b])); }
			else if ( koudou[b] == 1 ){ tonaeru(c, erabi_m[b], aite[b], teki, Main.party); }
			else{ dougu(c, erabi_i[b], aite[b]); }
		}

		for ( int i = 0; i<minna.size(); i++ ){   // Regenerate
			Character c = (Character) minna.get(i);
			// Each living holder heals MAXHP/20+1 at the end of every round, 5 for MAXHP 80,
			// including a round after a failed escape.
			if ( c.Life && c.joutai.contains("Regenerate") ){ msgs.add(kaifuku(c, c.MAXHP/20+1)); }
		}

		// Victory is checked before defeat, so it wins if both sides fall in the same round.
		owari = 0;
		if ( !ikiteru(teki) ){ shouri(); }
		else if ( !Mikata.shibouhantei(Main.party) ){
			msgs.add("全滅した…");
			owari = 2;
		}
		shinkou = 5;
	}

	void shouri(){

		// Rewards add up over every spawned enemy, and each living member gets the full total
		// rather than a share; two slimes give 8 exp and 20 G.
		int exp = 0, gold = 0;
		for ( int i = 0; i<teki.size(); i++ ){
			exp  += TEKI[shurui[i]][9];
			gold += TEKI[shurui[i]][10];
		}
		msgs.add("敵をやっつけた");
		msgs.add(exp + "の経験値と" + gold + "Gを手に入れた");
		for ( int i = 0; i<Main.party.size(); i++ ){
			Mikata m = (Mikata) Main.party.get(i);
			int lv = m.LV;
			if ( m.Life ){
				m.experience += exp;
				m.set_all();
			}
			// Fallen members gain nothing, so their level cannot rise here.
			if ( m.LV > lv ){
				msgs.add(m.name + "はLV" + m.LV + "になった");
				String oboeta = m.oboeru();
				if ( !oboeta.equals("") ){ msgs.add(m.name + "は" + oboeta + " を覚えた"); }
			}
		}
		Main.money = Math.min(99999999, Main.money + gold);
		owari = 1;
		// A boss victory sets owari 3, so tsuzuki writes out the party and returns to the title.
		if ( boss ){
			msgs.add("魔王は倒れ、迷宮に平和が戻った");
			msgs.add("おめでとう　THE END");
			owari = 3;
		}
	}

	// 一人でも生きているか
	boolean ikiteru(ArrayList list){
		for ( int i = 0; i<list.size(); i++ ){
			if ( ((Character) list.get(i)).Life ){ return true; }
		}
		return false;
	}

	// 選んだ相手。倒れていたら生きている誰か
	Character nerau(ArrayList list, Character c){
		ArrayList ikiteru = new ArrayList();
		for ( int i = 0; i<list.size(); i++ ){
			if ( ((Character) list.get(i)).Life ){ ikiteru.add(list.get(i)); }
		}
		// Keeps the chosen target while it lives and otherwise picks a random living one; sentou
		// only acts while both sides have someone standing, so the list is never empty here.
		return c != null && c.Life ? c : (Character) ikiteru.get(r.nextInt(ikiteru.size()));
	}

	// 敵は攻撃、息、唱えられる魔法から選ぶ
	void teki_koudou(Character A, int k){

		ArrayList te = new ArrayList();
		te.add("攻撃");
		if ( TEKI[k][11] == 1 ){ te.add("息"); }
		// Silence removes every spell option, and a spell is offered only if its MP cost fits the
		// enemy's MP; attack, breath and each spell are equally likely.
		for ( int i = 0; i<TEKI_MAHOU[k].length && !A.joutai.contains("Silence"); i++ ){
			if ( new Mahou(TEKI_MAHOU[k][i]).MP <= A.MP ){ te.add(TEKI_MAHOU[k][i]); }
		}
		String t = (String) te.get(r.nextInt(te.size()));
		if ( t.equals("攻撃") ){ kougeki(A, nerau(Main.party, null)); }
		else if ( t.equals("息") ){ iki(A); }
		else{ tonaeru(A, new Mahou(t), null, Main.party, teki); }
	}

	// 攻撃。インターセプトとパリィあり
	void kougeki(Character A, Character B){

		msgs.add(A.name + "の攻撃");
		// One time in ten, unless the defender has Slow, the defender strikes first; the attacker
		// then loses its next turn unless it has Quick, and carries on only with Keep and while
		// still alive.
		if ( !B.joutai.contains("Slow") && r.nextInt(10) == 0 ){
			msgs.add(B.name + "のインターセプト");
			msgs.add(dageki(B, A));
			if ( !A.joutai.contains("Quick") ){ A.joutai.add("TimeLoss"); }
			if ( !A.joutai.contains("Keep") || !A.Life ){ return; }
		}
		// Then, unless the defender is provoked, it dodges one time in ten.
		if ( !B.joutai.contains("Provoke") && r.nextInt(10) == 0 ){
			msgs.add(B.name + "は攻撃をかわした");
			return;
		}
		msgs.add(dageki(A, B));
	}

	String dageki(Character A, Character B){

		// Damage is attack (halved by Weaken) minus half the target's defence (ignored under
		// Provoke) plus 0 to 4, with a minimum of 1; for example 30 - 20/2 + 4 = 24.
		int d = (A.joutai.contains("Weaken") ? A.Kougeki/2 : A.Kougeki)
			- (B.joutai.contains("Provoke") ? 0 : B.Bougyo/2) + r.nextInt(5);
		d = Math.max(1, d);
		// The critical chance in percent is Un/2, plus 30 with Aura; a critical hit doubles the
		// damage after the minimum of 1 is applied.
		if ( r.nextInt(100) < A.Un/2 + (A.joutai.contains("Aura") ? 30 : 0) ){   // 会心の一撃
			return "会心の一撃 " + itai(B, 2*d);
		}
		return itai(B, d);
	}

	String itai(Character T, int d){

		T.HP -= d;
		// HP is clamped at 0 and Life cleared, while the message still reports the full damage
		// dealt.
		if ( T.HP <= 0 ){
			T.HP = 0;
			T.Life = false;
			return T.name + "に" + d + "のダメージ " + T.name + "は倒れた";
		}
		return T.name + "に" + d + "のダメージ";
	}

	String kaifuku(Character T, int n){

		T.HP = Math.min(T.MAXHP, T.HP + n);
		return T.name + "のHPが回復した";
	}

	String ikikaeru(Character T, int hp){

		// Only fallen targets revive, with hp capped at MAXHP, so 蘇生液's 9999 gives full HP.
		if ( T.Life ){ return T.name + "には効かなかった"; }
		T.Life = true;
		T.HP = Math.min(T.MAXHP, hp);
		return T.name + "は生き返った";
	}

	// 息。Barrierで一度だけ半減
	void iki(Character A){

		msgs.add(A.name + "は息を吐いた");
		for ( int i = 0; i<Main.party.size(); i++ ){
			Mikata T = (Mikata) Main.party.get(i);
			// Breath uses the breather's magic attack plus 0 to 4 and ignores magic defence;
			// Barrier is removed when it triggers, so it halves only one breath.
			int d = A.M_kougeki + r.nextInt(5);
			if ( T.Life ){ msgs.add(itai(T, T.joutai.remove("Barrier") ? d/2 : d)); }
		}
	}

	// 魔法。teki_gawaは唱える者から見た敵
	void tonaeru(Character A, Mahou m, Character erabi, ArrayList teki_gawa, ArrayList mikata_gawa){

		msgs.add(A.name + "は" + m.name + "を唱えた");
		// Silence and, for party members, lack of MP stop the cast before any MP is spent; after
		// that the cost is paid before the success roll, so a failed cast still costs MP.
		if ( A.joutai.contains("Silence") ){
			msgs.add("しかし魔法を封じられている");
			return;
		}
		if ( A instanceof Mikata && !Mahou.shiyouhantei2((Mikata) A, m) ){
			msgs.add("しかしMPが足りない");
			return;
		}
		// Party members pay Mahou.shouhi, which may differ from m.MP; enemies pay m.MP.
		A.MP -= A instanceof Mikata ? Mahou.shouhi((Mikata) A, m) : m.MP;
		// Genius skips the roll; otherwise the cast succeeds when nextDouble is below m.seikou.
		if ( !A.joutai.contains("Genius") && r.nextDouble() >= m.seikou ){
			msgs.add("しかし失敗した");
			return;
		}

		// Effect text starting with 敵 aims at teki_gawa, anything else at mikata_gawa; both are
		// seen from the caster, so an enemy's attack spell lands on the party.
		ArrayList gawa = m.effect.startsWith("敵") ? teki_gawa : mikata_gawa;
		ArrayList taishou = new ArrayList();
		// Because of short-circuit evaluation, Wide is removed only when it actually widens a
		// single-target spell.
		if ( m.effect.contains("全体") || A.joutai.remove("Wide") ){ taishou.addAll(gawa); }
		else{ taishou.add(m.name.equals("Revive") ? erabi : nerau(gawa, erabi)); }

		int mk = A.joutai.contains("Weaken") ? A.M_kougeki/2 : A.M_kougeki;
		for ( int i = 0; i<taishou.size(); i++ ){
			Character T = (Character) taishou.get(i);
			// Magic attack (halved by Weaken) plus three times the MP cost, minus half the
			// target's magic defence, plus 0 to 4, with a minimum of 1; only damage spells and
			// Depress use it.
			int d = Math.max(1, mk + m.MP*3 - T.M_bougyo/2 + r.nextInt(5));
			// Revive is checked before the Life test so it can reach fallen targets; every other
			// effect skips them.
			if ( m.name.equals("Revive") ){ msgs.add(ikikaeru(T, T.MAXHP/2)); }
			else if ( !T.Life ){ continue; }
			else if ( m.effect.contains("にダメージ") ){ msgs.add(itai(T, d)); }
			else if ( m.name.equals("Gravity") ){ msgs.add(itai(T, T.HP/2)); }
			else if ( m.name.equals("Depress") ){
				T.MP = Math.max(0, T.MP - d);
				msgs.add(T.name + "のMPが" + d + "減った");
			}
			else if ( m.name.equals("Cure") || m.name.equals("Recover") ){ msgs.add(kaifuku(T, mk + m.MP*5)); }
			else if ( m.name.equals("Release") || m.name.equals("Refresh") ){
				T.joutai.removeAll(m.name.equals("Release") ? YUURI : FURI);
				msgs.add(T.name + "の魔法効果が消えた");
			}
			else{
				// Any other spell name goes into the status set as it is; a name already present
				// changes nothing.
				T.joutai.add(m.name);
				msgs.add(T.name + "に" + m.name + "がかかった");
			}
		}
	}

	// 道具。使ったら袋から消える
	void dougu(Character A, Item it, Character T){

		// The item leaves the shared bag at the moment of use; if another member already used the
		// same object this round, remove fails and the action is skipped silently.
		if ( !Main.item.remove(it) ){   // 先に誰かが使った
			return;
		}
		msgs.add(A.name + "は" + it.name + "を使った");
		if ( it.name.equals("爆弾") ){
			// 爆弾 ignores the target and deals its fixed effect to each living enemy.
			for ( int i = 0; i<teki.size(); i++ ){
				Character c = (Character) teki.get(i);
				if ( c.Life ){ msgs.add(itai(c, it.effect[0])); }
			}
		}
		else if ( it.name.equals("蘇生液") ){ msgs.add(ikikaeru(T, it.effect[0])); }
		else if ( !T.Life ){ msgs.add(T.name + "には効かなかった"); }
		else if ( it.name.equals("魔力草") ){
			T.MP = Math.min(T.MAXMP, T.MP + it.effect[0]);
			msgs.add(T.name + "のMPが回復した");
		}
		else{ msgs.add(kaifuku(T, it.effect[0])); }
	}

	// 戦闘描画
	public void draw(Graphics bfG){

		bfG.setFont(f);  // フォント設定

		// 敵
		jl_drawRect(bfG, 0, 100, 200, 290);
		for ( int i = 0; i<teki.size(); i++ ){
			Character c = (Character) teki.get(i);
			// A fallen enemy leaves a blank row, so every row keeps the position of its teki
			// index.
			if ( c.Life ){ bfG.drawString(c.name, 20, 150+i*30); }
		}

		jl_drawParty(bfG, Main.party);

		if ( shinkou == 5 ){
			jl_drawSystem(bfG, msgs.get(0) + (msgs.size() > 1 ? "\n" + msgs.get(1) : ""));
		}
		else{
			String[] s = {"はどうする", "は誰を攻撃する", "はどの魔法を使う", "はどの道具を使う", "は誰に使う"};
			// kotoba, set when a choice is refused, replaces the prompt until the next key press
			// clears it.
			jl_drawSystem(bfG, kotoba != null ? kotoba : ((Mikata) Main.party.get(ban)).name + s[shinkou]);
			jl_drawList(bfG, gyou(), sentakushi);
		}
	}
}
