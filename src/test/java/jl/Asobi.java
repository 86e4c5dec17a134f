/*
 * Base class for the GUI tests. Before each test it deletes every file in data except the floor
 * maps and builds the window on the Swing thread. Key codes go straight to Main.joukyouhantei,
 * each one through invokeAndWait. Helpers drive the name dialog, build party members, and walk
 * from the title to the town, and Sai makes Random return fixed values.
 */
package jl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

// テストの土台: JLabyrinthと同じくJL_Mainを作り、キーをjoukyouhanteiへ送る
abstract class Asobi
{
	JLabyrinth apl;
	JL_Main Main;

	@Before
	public void hajime() throws Exception
	{
		for(File f : new File("data").listFiles())
		{
			// Only files whose names start with floor survive, so characters saved by earlier
			// tests are gone.
			if(!f.getName().startsWith("floor")) f.delete();
		}
		SwingUtilities.invokeAndWait(() -> { apl = new JLabyrinth(); Main = apl.Main; });
	}

	@After
	public void owari()
	{
		apl.dispose();
	}

	void key(int... keys) throws Exception
	{
		for(int k : keys) SwingUtilities.invokeAndWait(() -> Main.joukyouhantei(k));
	}

	// 酒場のメニューで仲間を作るを選び、ダイアログに名前を入れてOKを押す
	void namae(String na) throws Exception
	{
		key(5);
		JDialog d = dialog();
		JTextField tf = (JTextField) sagasu(d, JTextField.class);
		JButton ok = (JButton) sagasu(d, JButton.class);
		SwingUtilities.invokeLater(() -> { tf.setText(na); ok.doClick(); });
		while(d.isShowing()) Thread.sleep(50);
		key();
		SwingUtilities.invokeAndWait(() -> {});
	}

	// 出たダイアログの文を読み、OKで閉じる
	String tojiru() throws Exception
	{
		JDialog d = dialog();
		Object bun = ((JOptionPane) sagasu(d, JOptionPane.class)).getMessage();
		JButton ok = (JButton) sagasu(d, JButton.class);
		SwingUtilities.invokeLater(() -> ok.doClick());
		while(d.isShowing()) Thread.sleep(50);
		return (String) bun;
	}

	JDialog dialog() throws Exception
	{
		JDialog d = null;
		// Checks up to 200 times at 50 ms intervals, about ten seconds, and returns null if no
		// dialog appears.
		for(int i=0; i<200 && d == null; i++)
		{
			Thread.sleep(50);
			for(Window w : Window.getWindows()) if(w instanceof JDialog && w.isShowing()) d = (JDialog) w;
		}
		return d;
	}

	static Component sagasu(Container c, Class k)
	{
		for(Component x : c.getComponents())
		{
			// Depth-first search that returns the first component of the class k.
			Component y = k.isInstance(x) ? x : x instanceof Container ? sagasu((Container) x, k) : null;
			if(y != null) return y;
		}
		return null;
	}

	// 経験値expの仲間をパーティに入れる
	Mikata nakama(String name, int job, int exp)
	{
		Mikata m = new Mikata();
		m.name = name;
		m.job = job;
		// Fixed base stats keep the derived values predictable for assertions.
		m.maxhp = 40;
		m.maxmp = 20;
		m.chikara = m.tairyoku = m.maryoku = m.seishin = m.subayasa = 20;
		m.experience = exp;
		m.set_all();
		m.HP = m.MAXHP;
		m.MP = m.MAXMP;
		Main.party.add(m);
		return m;
	}

	// タイトルから酒場を通って街へ
	void machi() throws Exception
	{
		// Z from the title opens the tavern, a second Z clears the greeting, three downs reach
		// 街へ行く, and Z goes to the shop.
		key(5, 5, 2, 2, 2, 5);
	}

	// nextIntはいつもv(n-1まで)、nextDoubleはd
	static class Sai extends Random
	{
		int v;
		double d;
		Sai(int v, double d){ this.v = v; this.d = d; }
		/**
		 * The result is v clamped to the bound, so Sai(4, 0).nextInt(2) returns 1.
		 */
		public int nextInt(int n){ return Math.min(v, n-1); }
		public double nextDouble(){ return d; }
	}
}
