/*
 * Exercises dungeon play on top of the Asobi test base. Each test adds party members with nakama,
 * goes to town with machi, drives play with key, and checks the state held on Main and its
 * Dungeon. The tests cover walls, both stairs, the way back to town, spell refusals, Teleport and
 * Hide.
 */
package jl;

import static org.junit.Assert.*;

import org.junit.Test;

public class DungeonTest extends Asobi
{
	@Test
	public void wallsStopAndStairsLeadDownAndBackToTown() throws Exception
	{
		nakama("Taro", 0, 0);
		machi();
		key(2, 2, 2, 2, 5);                      // ダンジョンに行く
		JL_Dungeon d = Main.Dungeon;
		assertTrue(Main.dungeon && !Main.shop);
		key(3);                                  // 壁
		// The blocked step leaves x at 10. The next step ends at y 18, the same square used later
		// to get back to town.
		assertEquals(10, d.x);
		key(1);
		assertEquals(18, d.y);

		// Moves the party by hand beside the down stairs. The floor grid is indexed row first, as
		// floor[y][x].
		d.x = 2; d.y = 1;
		key(3);                                  // 下り階段
		assertEquals(2, Main.floor_n);
		assertEquals(2, Main.floor[d.y][d.x]);
		key(4, 3);                               // 上り階段
		assertEquals(1, Main.floor_n);
		assertEquals(3, Main.floor[d.y][d.x]);

		// Going back to x 10, y 18 and stepping once more must set shop and clear dungeon.
		d.x = 10; d.y = 18;
		key(2);
		assertTrue(Main.shop && !Main.dungeon);
	}

	@Test
	public void teleportAndSpellMenuRefusals() throws Exception
	{
		nakama("Taro", 0, 0);
		Mikata m = nakama("Hana", 3, 0);
		m.mahou[0] = new Mahou("Teleport");
		m.mahou[1] = new Mahou("Fire");
		m.MP = 30;
		machi();
		key(2, 2, 2, 2, 5);
		key(5, 5);
		assertEquals("Taroは魔法を使えない", Main.Dungeon.message);
		key(5, 5, 2, 5, 2, 5);                   // Hana, Fire
		assertEquals("ここでは使えない", Main.Dungeon.message);
		// Teleport to floor 2 drops MP from 30 to 3, a cost of 27. So the next cast at 3 MP is
		// refused with the shortage message.
		key(5, 5, 2, 5, 5, 2, 5);                // Hana, Teleport, 2F
		assertEquals(2, Main.floor_n);
		assertEquals(2, Main.floor[Main.Dungeon.y][Main.Dungeon.x]);
		assertEquals(3, m.MP);
		key(5, 2, 5, 5);
		assertEquals("MPが足りない", Main.Dungeon.message);
	}

	@Test
	public void hideStopsEncountersOnItsFloor() throws Exception
	{
		Mikata m = nakama("Hana", 5, 0);
		m.mahou[0] = new Mahou("Hide");
		machi();
		key(2, 2, 2, 2, 5, 1);
		// Replacing r means an encounter comes on every step unless Hide is active.
		Main.Dungeon.r = new Sai(0, 0);          // 隠れていなければ必ず会う
		key(5, 5, 5, 5);
		// Hide costs 7 MP from a full pool.
		assertEquals(m.MAXMP - 7, m.MP);
		// Fifty rounds of moves with no battle show that Hide holds on this floor. Clearing hide
		// then lets the very next step start one.
		for(int i=0; i<50; i++) key(1, 2);
		assertTrue(Main.dungeon && !Main.battle);
		Main.Dungeon.hide = 0;
		key(1);
		assertTrue(Main.battle);
	}
}
