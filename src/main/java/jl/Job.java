package jl;

/**
 * Jobs 0-5. ID is a prime that divides a spell's job value when the job may cast it: 2 divides
 * none of them.
 */
class Job
{
	static final String[] NAME = {"戦士", "魔法使い", "僧侶", "賢者", "魔法剣士", "聖騎士"};
	static final int[] id = {2, 5, 11, 13, 17, 19};

	// 成長率: HP, MP, 力, 体力, 魔力, 精神, 素早さ, 運, 必要経験値
	static final double[][] ritsu = {
		{1.5, 0.0, 2.0, 2.0, 0.5, 0.5, 1.0, 1.0, 1.0},
		{0.5, 1.5, 0.5, 0.5, 2.0, 1.5, 1.0, 1.0, 1.1},
		{1.0, 1.5, 1.0, 1.0, 2.0, 2.0, 1.0, 1.0, 1.1},
		{1.0, 1.5, 1.0, 1.0, 2.0, 2.0, 1.0, 1.0, 1.3},
		{1.0, 1.0, 1.5, 1.5, 1.5, 1.0, 1.5, 1.0, 1.2},
		{1.5, 1.0, 1.5, 2.0, 1.5, 1.5, 1.0, 1.0, 1.2}};

	static int ID(int job){ return id[job]; }
	static double HP(int job){ return ritsu[job][0]; }
	static double MP(int job){ return ritsu[job][1]; }
	static double chikara(int job){ return ritsu[job][2]; }
	static double tairyoku(int job){ return ritsu[job][3]; }
	static double maryoku(int job){ return ritsu[job][4]; }
	static double seishin(int job){ return ritsu[job][5]; }
	static double subayasa(int job){ return ritsu[job][6]; }
	static double un(int job){ return ritsu[job][7]; }
	static double seityou(int job){ return ritsu[job][8]; }
}
