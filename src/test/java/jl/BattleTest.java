/*
 * Tests the battle screen in two ways: some run the full key flow from the town into a one-slime
 * fight, and others call kougeki, tonaeru, iki and dougu directly on hand-built enemies. A Sai
 * random makes every roll fixed, so each expected HP, MP and reward can be worked out.
 */
package jl;

import static org.junit.Assert.*;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class BattleTest extends Asobi
{
	// 街からダンジョンへ行き、6歩でスライム1匹に会う。その後の乱数はv
	void sentou(int v) throws Exception
	{
		machi();
		key(2, 2, 2, 2, 5);
		// With every roll 0, start spawns one enemy from row 0, the floor-1 slime, and the
		// dungeon's encounter roll succeeds.
		Main.Dungeon.r = new Sai(0, 0);
		Main.Battle.r = new Sai(0, 0);
		// Six accepted steps bring encount to 6, the first count that passes encount > 5.
		key(1, 1, 2, 1, 2, 1);
		assertTrue(Main.battle);
		Main.Battle.r = new Sai(v, 0);
		// Z reads the appearance message and begins command input.
		key(5);
	}

	// メッセージを読み進める
	void yomu() throws Exception
	{
		for(int i=0; i<20 && Main.Battle.shinkou == 5 && Main.battle; i++) key(5);
	}

	Character teki(String name)
	{
		Character c = new Character();
		c.name = name;
		c.HP = c.MAXHP = 100;
		c.Kougeki = 30;
		c.Bougyo = 20;
		c.M_kougeki = 40;
		Main.Battle.teki.add(c);
		return c;
	}

	Item item(String name)
	{
		Item i = new Item();
		i.name = name;
		Item.setItem(i);
		Main.item.add(i);
		return i;
	}

	@Test
	public void wonBattleGivesExpGoldLevelAndSpell() throws Exception
	{
		Mikata t = nakama("Taro", 0, 100);
		Mikata h = nakama("Hana", 1, 7);
		h.maryoku = 22;
		h.set_all();
		sentou(4);
		// Each member picks たたかう and then the only enemy.
		key(5, 5, 5, 5);                         // 二人ともたたかう
		yomu();
		assertTrue(Main.dungeon && !Main.battle);
		// The slime is worth 4 exp and 10 G, so Taro ends on 104.
		assertEquals(104, t.experience);
		assertEquals(1010, Main.money);
		assertEquals(1, h.LV);
		assertEquals("Fire", h.mahou[0].name);
	}

	@Test
	public void lostBattleEndsOnTheTitle() throws Exception
	{
		nakama("Taro", 0, 0).HP = 1;
		sentou(4);
		// Three downs reach にげる; Sai(4) makes nextInt(2) return 1, so the escape fails and the
		// slime's round knocks out Taro's single HP.
		key(2, 2, 2, 5);                         // にげる: 失敗して敵だけが動く
		assertEquals(2, Main.Battle.owari);
		yomu();
		assertTrue(Main.title && !Main.battle);
		assertEquals(0, Main.party.size());
	}

	@Test
	public void fleeingWorksExceptFromTheBoss() throws Exception
	{
		nakama("Taro", 0, 0);
		sentou(0);
		// With v 0 the escape roll succeeds.
		key(2, 2, 2, 5);
		yomu();
		assertTrue(Main.dungeon && !Main.battle);

		Main.Battle.boss = true;
		Main.Battle.r = new Sai(9, 0);
		SwingUtilities.invokeAndWait(() -> Main.Battle.start());
		// Z reads the boss's appearance line, then にげる is refused, which leaves kotoba set and the
		// battle running.
		key(5, 2, 2, 2, 5);
		assertEquals("逃げられない", Main.Battle.kotoba);
		assertTrue(Main.battle);
	}

	@Test
	public void attackInterceptionParryAndTheirSeals()
	{
		JL_Battle b = Main.Battle;
		Character A = teki("A"), B = teki("B");
		b.r = new Sai(4, 0);
		b.kougeki(A, B);
		// Rolls of 4 avoid interception, dodge and a critical hit, so the damage is 30 - 20/2 + 4
		// = 24.
		assertEquals(100 - (30 - 10 + 4), B.HP);
		A.joutai.add("Weaken");
		B.joutai.add("Provoke");
		b.kougeki(A, B);
		// Weaken halves the attack to 15 and Provoke drops the defence, so the damage is 15 + 4 =
		// 19.
		assertEquals(76 - (15 + 4), B.HP);

		A.joutai.clear();
		B.joutai.clear();
		b.r = new Sai(0, 0);                     // インターセプトもパリィも起きる
		b.kougeki(A, B);
		// With every roll 0, B intercepts for 30 - 10 = 20, and A, lacking Keep, stops there.
		assertEquals(57, B.HP);
		assertEquals(80, A.HP);
		assertTrue(A.joutai.remove("TimeLoss"));
		A.joutai.add("Keep");
		A.joutai.add("Quick");
		// Keep lets A carry on and Quick spares it TimeLoss, but the dodge roll of 0 parries; A
		// takes another 20.
		b.kougeki(A, B);                         // 止まらずに攻めるが、パリィされる
		assertEquals(57, B.HP);
		assertEquals(60, A.HP);
		assertFalse(A.joutai.contains("TimeLoss"));
		B.joutai.add("Slow");
		B.joutai.add("Provoke");
		A.joutai.add("Aura");
		// Slow and Provoke block both the interception and the dodge, and Aura makes the roll of 0
		// a critical hit: (30 - 0 + 0) × 2 = 60, more than the 57 HP left.
		b.kougeki(A, B);                         // 会心の一撃
		assertEquals(0, B.HP);
		assertFalse(B.Life);
	}

	@Test
	public void castCostFailureGeniusWideAndSilence()
	{
		JL_Battle b = Main.Battle;
		Mikata h = nakama("Hana", 1, 0);
		h.MP = 100;
		Character e1 = teki("E1"), e2 = teki("E2");
		// Enemies built by teki have magic defence 0, so Fire deals M_kougeki + 5 × 3.
		int fire = Math.max(1, h.M_kougeki + 15);
		// 0.95 fails the success roll, yet Fire's 5 MP is still spent.
		b.r = new Sai(0, 0.95);                  // Fireの成功率0.9を外す
		b.tonaeru(h, new Mahou("Fire"), e1, b.teki, Main.party);
		assertEquals(95, h.MP);
		assertEquals(100, e1.HP);
		h.joutai.add("Genius");
		b.tonaeru(h, new Mahou("Fire"), e1, b.teki, Main.party);
		assertEquals(100 - fire, e1.HP);
		b.tonaeru(h, new Mahou("Cure"), h, b.teki, Main.party);
		assertEquals(90 - 12, h.MP);             // 魔法使いのCureは倍
		h.joutai.add("Wide");
		b.tonaeru(h, new Mahou("Fire"), e1, b.teki, Main.party);
		// Wide spreads Fire to both enemies and is consumed by that cast.
		assertEquals(100 - fire, e2.HP);
		assertFalse(h.joutai.contains("Wide"));
		h.joutai.add("Silence");
		b.tonaeru(h, new Mahou("Fire"), e1, b.teki, Main.party);
		// Silence ends the cast before MP is spent, so MP stays at 78 - 5 = 73.
		assertEquals(73, h.MP);
		assertEquals(100 - fire, e2.HP);
	}

	@Test
	public void barrierReleaseRefreshAndItems()
	{
		JL_Battle b = Main.Battle;
		Mikata t = nakama("Taro", 0, 100), h = nakama("Hana", 1, 0);
		Character d = teki("D");
		b.r = new Sai(0, 0);
		t.HP = 200;
		h.HP = 80;
		t.joutai.add("Barrier");
		b.iki(d);
		b.iki(d);
		// Each breath is 40 + 0; Taro's Barrier halves the first to 20 and is gone for the second.
		assertEquals(200 - 20 - 40, t.HP);
		assertEquals(0, h.HP);

		h.Life = true;
		h.MP = 100;
		d.joutai.addAll(java.util.Arrays.asList("Aura", "Quick", "Slow"));
		b.tonaeru(h, new Mahou("Release"), d, b.teki, Main.party);
		// Release strips only the YUURI names, so Slow stays.
		assertEquals("[Slow]", d.joutai.toString());
		t.joutai.addAll(java.util.Arrays.asList("Aura", "Silence", "Weaken"));
		b.tonaeru(h, new Mahou("Refresh"), t, b.teki, Main.party);
		assertEquals("[Aura]", t.joutai.toString());

		h.Life = false;
		b.dougu(t, item("傷薬"), t);
		// 傷薬 heals 50, taking Taro from 140 to 190.
		assertEquals(190, t.HP);
		b.dougu(t, item("蘇生液"), h);
		assertTrue(h.Life);
		// 蘇生液's 9999 is capped at MAXHP.
		assertEquals(h.MAXHP, h.HP);
		b.dougu(t, item("爆弾"), null);
		// The bomb's 300 damage exceeds D's 100 HP.
		assertFalse(d.Life);
		assertEquals(0, Main.item.size());
	}
}
