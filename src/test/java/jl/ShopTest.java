/*
 * Drives the town's shop, inn and church by key input and checks that money, items and characters
 * reach disk. Saved state is read back either by building a fresh JLabyrinth on the Swing event
 * thread or through Mikata.Reading.
 */
package jl;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ShopTest extends Asobi
{
	@Test
	public void buyAndSellAreSavedAndReadBack() throws Exception
	{
		nakama("Taro", 0, 0);
		machi();
		key(2, 5, 5);                            // よろず屋、買う
		key(5, 5);                               // 傷薬 50G
		key(2, 2, 2, 5);                         // 蘇生液 2000Gは足りない
		// The unaffordable 2000G pick leaves shinkou at 1 rather than moving on.
		assertEquals(1, Main.Shop.shinkou);
		key(1, 5, 5);                            // 魔力草 150G
		// 1000 less 50 and 150 leaves 800. Selling the salve then returns 50, giving 850, and one
		// item remains.
		assertEquals(800, Main.money);
		key(6, 2, 5, 2, 5, 2, 5);                // 売る: 傷薬
		assertEquals(850, Main.money);
		assertEquals(1, Main.item.size());

		// apl and Main are swapped together so later key calls act on the reloaded game.
		SwingUtilities.invokeAndWait(() -> { apl = new JLabyrinth(); Main = apl.Main; });
		assertEquals(850, Main.money);
		assertEquals("魔力草", ((Item) Main.item.get(0)).name);
		key(5);
		assertFalse(Main.shokai);
	}

	@Test
	public void innHealsTheLivingAndSaves() throws Exception
	{
		Mikata m = nakama("Taro", 0, 0);
		m.HP = 1;
		machi();
		key(2, 2, 5, 5);
		// An inn stay costs 100, taking 1000 to 900. The healed HP is also what Reading finds on
		// disk.
		assertEquals(900, Main.money);
		assertEquals(m.MAXHP, m.HP);
		assertEquals(m.MAXHP, Mikata.Reading("Taro").HP);
	}

	@Test
	public void innTellsWhenSavingFails() throws Exception
	{
		nakama("Taro", 0, 0);
		machi();
		key(2, 2, 5);
		// Renaming the data folder makes saving fail. The finally block puts it back even when an
		// assertion fails.
		File data = new File("data"), kari = new File("data_kari");
		assertTrue(data.renameTo(kari));         // 保存先がない
		try
		{
			// The call is queued with invokeLater so the test thread is free to read, in order,
			// the per-character failure message and then the general one.
			SwingUtilities.invokeLater(() -> Main.joukyouhantei(5));
			assertTrue(tojiru().startsWith("Taroを保存できませんでした"));
			assertTrue(tojiru().startsWith("保存できませんでした"));
		}
		finally
		{
			kari.renameTo(data);
		}
	}

	@Test
	public void churchOnlyWhileSomeoneIsDead() throws Exception
	{
		nakama("Taro", 0, 0);
		Mikata m = nakama("Hana", 1, 0);
		machi();
		key(2, 2, 2, 5);
		// With everyone alive, the church is refused and main stays true.
		assertTrue(Main.Shop.main);              // みんな生きていれば入れない
		m.Life = false;
		m.HP = 0;
		key(5, 2, 5);                            // Hanaの行
		assertTrue(m.Life);
		// Reviving Hana costs 100, and her living state is saved.
		assertEquals(900, Main.money);
		assertTrue(Mikata.Reading("Hana").Life);
	}
}
