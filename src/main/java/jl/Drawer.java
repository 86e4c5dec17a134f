/*
 * Shared drawing helpers that the screen classes extend: a double-bordered black box, a message
 * window at the top, four party status boxes along the bottom, and a scrolling list of choices
 * with a cursor.
 */
package jl;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

// 画面に共通の描画
class Drawer
{
	// 枠
	void jl_drawRect(Graphics g, int x, int y, int w, int h)
	{
		g.setColor(Color.black);
		// The fill and both borders are inset by 4 and 7 pixels, so boxes placed edge to edge at
		// multiples of 200 keep a gap between them.
		g.fillRect(x+4, y+4, w-8, h-8);
		g.setColor(Color.white);
		g.drawRect(x+4, y+4, w-8, h-8);
		g.drawRect(x+7, y+7, w-14, h-14);
	}

	// 上のメッセージ窓。改行で2行目へ
	void jl_drawSystem(Graphics g, String text)
	{
		jl_drawRect(g, 0, 0, 800, 100);
		String[] gyou = text.split("\n");
		for(int i=0; i<gyou.length; i++)
		{
			g.drawString(gyou[i], 30, 45+i*30);
		}
	}

	// ステータス窓の中身
	void jl_drawMStatus(Graphics g, Mikata m, int x, int y)
	{
		g.drawString(m.name + (m.Life ? "" : " 死亡"), x+20, y+40);
		g.drawString(Job.NAME[m.job] + " LV" + m.LV, x+20, y+70);
		g.drawString("HP" + m.HP_MAXHP(), x+20, y+100);
		g.drawString("MP" + m.MP_MAXMP(), x+20, y+130);
		g.drawString("次 " + m.nokori_exp(), x+20, y+160);
	}

	// 下に並ぶパーティのステータス
	void jl_drawParty(Graphics g, ArrayList party)
	{
		for(int i=0; i<4; i++)
		{
			jl_drawRect(g, i*200, 400, 200, 200);
		}
		for(int i=0; i<party.size(); i++)
		{
			jl_drawMStatus(g, (Mikata) party.get(i), i*200, 400);
		}
	}

	// キャラの名前の選択肢
	String[] jl_namae(ArrayList list)
	{
		String[] s = new String[list.size()];
		for(int i=0; i<s.length; i++)
		{
			s[i] = ((Character) list.get(i)).name;
		}
		return s;
	}

	// 選択肢の窓。8行ずつ
	void jl_drawList(Graphics g, String[] gyou, int sentakushi)
	{
		int top = sentakushi/8*8;
		jl_drawRect(g, 200, 100, 400, 290);
		g.drawString("＞", 220, 150+(sentakushi-top)*30);
		for(int i=top; i<gyou.length && i<top+8; i++)
		{
			g.drawString(gyou[i], 240, 150+(i-top)*30);
		}
	}
}
