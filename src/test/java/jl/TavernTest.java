/*
 * Covers the title screen and the tavern. It makes characters by name and job, refuses empty or
 * duplicate names, and takes a saved character into and out of the party, checking the files under
 * data.
 */
package jl;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class TavernTest extends Asobi
{
	@Test
	public void titleToTavernAndMakingRefusesBadNames() throws Exception
	{
		key(5);
		assertTrue(Main.making && !Main.title);
		assertEquals(0, Main.Making.shinkou);   // 初回の挨拶
		key(5);
		namae("Taro");
		key(5);                                 // 戦士
		key(5);
		namae("Hana");
		key(2, 5);                              // 魔法使い
		assertEquals(2, Main.party.size());
		Mikata hana = (Mikata) Main.party.get(1);
		assertEquals(1, hana.job);
		assertEquals("Fire", hana.mahou[0].name);
		// The second job gives job 1 with Fire in the first spell slot and full HP, and the new
		// character is saved at once.
		assertEquals(hana.MAXHP, hana.HP);
		assertTrue(new File("data/Hana.dat").exists());

		key(5);
		namae("");
		// An empty name leaves shinkou at 5 instead of moving on.
		assertEquals(5, Main.Making.shinkou);
		key(5);
		namae("Taro");
		assertEquals("Taroはもういます", Main.Making.message);
		key(5, 2, 2, 2, 5);                     // 街へ行く
		assertTrue(Main.shop && !Main.making);
	}

	@Test
	public void savedCharacterComesBackAndLeavesSaved() throws Exception
	{
		Mikata m = nakama("Jiro", 2, 100);
		m.mahou[0] = new Mahou("Cure");
		m.HP = 7;
		Mikata.Writing(m);
		// The party is cleared before the reload, so Jiro can return only from his file. hikae
		// therefore holds exactly one waiting character.
		Main.party.clear();

		SwingUtilities.invokeAndWait(() -> { apl = new JLabyrinth(); Main = apl.Main; });
		key(5, 5, 2, 5);                        // 仲間に入れる
		assertEquals(1, Main.Making.hikae.size());
		key(5);
		Mikata r = (Mikata) Main.party.get(0);
		assertEquals("Jiro", r.name);
		assertEquals(m.LV, r.LV);
		assertEquals(m.MAXHP, r.MAXHP);
		assertEquals(7, r.HP);
		assertEquals("Cure", r.mahou[0].name);
		assertEquals(6, r.mahou[0].MP);

		// HP changed in play must be written when Jiro leaves, so Reading sees 3.
		r.HP = 3;
		key(5, 2, 2, 5, 5);                     // 仲間から外す
		assertEquals(0, Main.party.size());
		assertEquals(3, Mikata.Reading("Jiro").HP);
	}
}
