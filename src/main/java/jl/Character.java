/*
 * Holds the stats, level, experience, alive flag and status set that the battle code reads and
 * changes for both party members and enemies.
 */
package jl;

import java.util.HashSet;

// 味方と敵に共通の能力値
class Character
{
	protected String name = "";
	protected int LV;
	protected int experience;
	protected int HP;
	protected int MAXHP;
	protected int MP;
	protected int MAXMP;
	protected int Kougeki;
	protected int Bougyo;
	protected int M_kougeki;
	protected int M_bougyo;
	protected int Subayasa;
	protected int Un;
	protected boolean Life = true;

	// 戦闘中の状態: かかっている魔法の名前と"TimeLoss"
	protected HashSet joutai = new HashSet();
}
