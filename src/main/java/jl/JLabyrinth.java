/*
 * Starts the game by building a fixed-size window holding the 800×600 main panel, showing it, and
 * giving the panel keyboard focus.
 */
package jl;

import java.awt.Dimension;

import javax.swing.JFrame;

// ゲームの起動。メインのパネルを載せるウィンドウ
public class JLabyrinth extends JFrame
{
	JL_Main Main;

	JLabyrinth()
	{
		super("JLabyrinth");
		Main = new JL_Main(this);
		Main.setPreferredSize(new Dimension(800, 600));
		add(Main);
		pack();
		setResizable(false);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	public static void main(String[] args)
	{
		JLabyrinth apl = new JLabyrinth();
		apl.setVisible(true);
		apl.Main.requestFocusInWindow();  // キーフォーカス
	}
}
