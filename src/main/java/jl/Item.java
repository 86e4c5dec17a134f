/*
 * Names the shop goods with their effect and price table; setItem copies a matching row into the
 * first two effect slots and leaves zeros for other names.
 */
package jl;

class Item
{
	protected String name = "";
	// 装備なら攻撃、防御、魔法攻撃、魔法防御、素早さ、運。店の品物なら効果量、値段
	protected int[] effect = new int[6];

	// 店の品物と、その効果量、値段
	static final String[] NAME = {"傷薬", "高価な傷薬", "魔力草", "蘇生液", "爆弾"};
	static final int[][] KOUKA = {{50, 50}, {300, 500}, {30, 150}, {9999, 2000}, {300, 10000}};

	static void setItem(Item A)
	{
		A.effect = new int[6];

		for(int i=0; i<NAME.length; i++)
		{
			if(A.name.equals(NAME[i]))
			{
				A.effect[0] = KOUKA[i][0];
				A.effect[1] = KOUKA[i][1];
			}
		}
	}
}
