package jl;

class Item
{
	protected String name = "";
	// 装備なら攻撃、防御、魔法攻撃、魔法防御、素早さ、運。店の品物なら効果量、値段
	protected int[] effect = new int[6];

	static void setItem(Item A)
	{
		A.effect = new int[6];

		if(A.name.equals("傷薬"))
		{
			A.effect[0] = 50;
			A.effect[1] = 50;
		}
		else if(A.name.equals("高価な傷薬"))
		{
			A.effect[0] = 300;
			A.effect[1] = 500;
		}
		else if(A.name.equals("魔力草"))
		{
			A.effect[0] = 30;
			A.effect[1] = 150;
		}
		else if(A.name.equals("蘇生液"))
		{
			A.effect[0] = 9999;
			A.effect[1] = 2000;
		}
		else if(A.name.equals("爆弾"))
		{
			A.effect[0] = 300;
			A.effect[1] = 10000;
		}
	}
}
