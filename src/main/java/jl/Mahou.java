/*
 * Describes one spell and fills in its cost, job rule, power thresholds, effect text and success
 * chance from a table keyed by name. The constructor that takes a name and setMahou both use that
 * table. An object built with no name, or whose name matches no entry, keeps an empty name, zero
 * cost, a zero job value and a success chance of 1.0. The static checks compare a spell's job
 * value with a member's job ID by divisibility. When it divides evenly the member casts at the
 * listed MP; otherwise the cast costs double, and learning the spell needs more magic power.
 */
package jl;

class Mahou
{
	protected String name = "";  // 空き枠は""
	protected String effect = "";
	protected int MP;
	protected int job;  //適用職業
	/**
	 * Index 0 is the Maryoku a member needs to learn the spell in oboeru; index 1 is the higher
	 * bar shiyouhantei sets for a member whose job ID does not divide the spell's job value.
	 */
	protected int[] maryoku = new int[2];
	protected double seikou = 1.0; //0~1.0の範囲から成功確率を決める。0が失敗、1.0が100%成功
	
	Mahou(String na)
	{
		name = na;
		// Every other field is looked up from the name, so the name must be assigned before this
		// call.
		setMahou(this);
	}
	
	Mahou()
	{
		
	}

	// setMahouの順の魔法名
	static final String[] NAMES = {"Fire", "Shot", "Crash", "Burst", "Gravity", "Depress", "Provoke",
		"Release", "Delay", "Weaken", "Slow", "Silence", "Cure", "Regenerate", "Recover", "Revive",
		"Refresh", "Wide", "Aura", "Barrier", "Keep", "Quick", "Genius", "Hide", "Teleport"};

    /**
     * The MP a cast takes, as shiyouhantei2 rules it: MP for an allowed job, twice MP for any other.
     */
    static int shouhi(Mikata A, Mahou mahou_W)
    {
    	// For Fire, with MP 5, this gives 5 for an allowed job and 10 for any other.
    	return mahou_W.job % Job.ID(A.job) == 0 ? mahou_W.MP : 2 * mahou_W.MP;
    }


    static boolean shiyouhantei(Mikata A, Mahou mahou_W)
    {
    	boolean B = true;

    	// False only when both hold: the job ID does not divide the job value, and Maryoku is
    	// under maryoku[1]; an allowed job always passes. For Fire, a member of another job with
    	// Maryoku 30 fails against 35.
    	if( ((mahou_W.job % Job.ID(A.job) != 0) && (A.Maryoku < mahou_W.maryoku[1]) ))
    	{
    		B = false;
    	}

    	return B;
    }


    static boolean shiyouhantei2(Mikata A, Mahou mahou_W)
    {
    	boolean B = true;

    	// Passes when current MP covers the cost shouhi would charge: MP for an allowed job, or
    	// 2*MP for any job. With Fire at MP 5, an allowed member with 7 MP passes, while any other
    	// member needs 10.
    	if(  !( (mahou_W.job % Job.ID(A.job) == 0) && (mahou_W.MP <= A.MP) ) && !(2 * mahou_W.MP <= A.MP) )
    	{
    		B = false;
    	}

	return B;
    }


		
	/**
	 * Fields are set in place and only for a matching name, so an unmatched name leaves the object
	 * as it was. Each effect string is built after MP is set, so the cost it shows matches.
	 */
	static void setMahou(Mahou A)
	{
		if(A.name.equals("Fire"))
		{
			A.MP= 5;
			A.job =1105;
			A.maryoku[0] = 23;
			A.maryoku[1] = 35;
			A.effect = "敵単体にダメージ:MP" + A.MP;
			A.seikou = 0.9;
		}
		else if(A.name.equals("Shot"))
		{
			A.MP= 12;
			A.job =1105;
			A.maryoku[0] = 30;
			A.maryoku[1] = 45;
			A.effect = "敵単体にダメージ:MP" + A.MP;
			A.seikou = 0.85;
		}	
		else if(A.name.equals("Crash"))
		{
			A.MP= 15;
			A.job =1105;
			A.maryoku[0] = 35;
			A.maryoku[1] = 60;
			A.effect = "敵単体にダメージ:MP" + A.MP;
			A.seikou = 0.75;
		}
		else if(A.name.equals("Burst"))
		{
			A.MP= 21;
			A.job =1105;
			A.maryoku[0] = 45;
			A.maryoku[1] = 70;
			A.effect = "敵全体にダメージ:MP" + A.MP;
			A.seikou = 0.70;
		}
		else if(A.name.equals("Gravity"))
		{
			A.MP= 28;
			A.job =1105;
			A.maryoku[0] = 60;
			A.maryoku[1] = 90;
			A.effect = "敵単体のHP半減:MP" + A.MP;
			A.seikou = 0.75;
		}
		else if(A.name.equals("Depress"))
		{
			A.MP= 14;
			A.job =1105;
			A.maryoku[0] = 32;
			A.maryoku[1] = 50;
			A.effect = "敵単体のMPにダメージ:MP" + A.MP;
			A.seikou = 0.90;
		}
		else if(A.name.equals("Provoke"))
		{
			A.MP= 10;
			A.job =1105;
			A.maryoku[0] = 32;
			A.maryoku[1] = 50;
			A.effect = "敵単体の防御とパリィを封じる:MP" + A.MP;
			A.seikou = 0.85;
		}
		else if(A.name.equals("Release"))
		{
			A.MP= 16;
			A.job = 2717;
			A.maryoku[0] = 32;
			A.maryoku[1] = 50;
			A.effect = "敵単体の有利な魔法効果解除:MP" + A.MP;
			A.seikou = 0.9;
		}
		else if(A.name.equals("Delay"))
		{
			A.MP= 17;
			A.job =1105;
			A.maryoku[0] = 45;
			A.maryoku[1] = 70;
			A.effect = "敵全体の行動を遅らす:MP" + A.MP;
			A.seikou = 0.65;
		}
		else if(A.name.equals("Weaken"))
		{
			A.MP= 20;
			A.job =   65;
			A.maryoku[0] = 48;
			A.maryoku[1] = 75;
			A.effect = "敵単体の攻撃力と魔法攻撃力減少:MP" + A.MP;
			A.seikou = 0.65;
		}
		else if(A.name.equals("Slow"))
		{
			A.MP= 23;
			A.job =1105;
			A.maryoku[0] = 50;
			A.maryoku[1] = 80;
			A.effect = "敵単体のインターセプトを封じる:MP" + A.MP;
			A.seikou = 0.65;
		}
		else if(A.name.equals("Silence"))
		{
			A.MP= 24;
			A.job = 2717;
			A.maryoku[0] = 40;
			A.maryoku[1] = 65;
			A.effect = "敵単体の魔法を封じる:MP" + A.MP;
			A.seikou = 0.5;
		}
		else if(A.name.equals("Cure"))
		{
			// This entry and the ones after it set no seikou, so they keep the object's current
			// value, which is 1.0 for a new object.
			A.MP= 6;
			A.job =46189;
			A.maryoku[0] = 23;
			A.maryoku[1] = 35;
			A.effect = "味方単体のHP回復:MP" + A.MP;
		}
		else if(A.name.equals("Regenerate"))
		{
			A.MP= 11;
			A.job =46189;
			A.maryoku[0] = 28;
			A.maryoku[1] = 40;
			A.effect = "味方単体のHPを徐々に回復:MP" + A.MP;
		}
		else if(A.name.equals("Recover"))
		{
			A.MP= 13;
			A.job =46189;
			A.maryoku[0] = 30;
			A.maryoku[1] = 45;
			A.effect = "味方全体のHP回復:MP" + A.MP;
		}
		else if(A.name.equals("Revive"))
		{
			A.MP= 26;
			A.job =   143;
			A.maryoku[0] = 50;
			A.maryoku[1] = 80;
			A.effect = "味方単体を死亡から復活:MP" + A.MP;
		}
		else if(A.name.equals("Refresh"))
		{
			A.MP= 8;
			A.job =2717;
			A.maryoku[0] = 28;
			A.maryoku[1] = 40;
			A.effect = "味方単体の不利な魔法効果解除:MP" + A.MP;
		}
		else if(A.name.equals("Wide"))
		{
			A.MP= 9;
			A.job =13;
			A.maryoku[0] = 65;
			A.maryoku[1] = 95;
			A.effect = "味方単体の魔法対象を一回全体化:MP" + A.MP;
		}
		else if(A.name.equals("Aura"))
		{
			A.MP= 18;
			A.job =4199;
			A.maryoku[0] = 50;
			A.maryoku[1] = 80;
			A.effect = "味方単体の会心の一撃発生率上昇:MP" + A.MP;
		}
		else if(A.name.equals("Barrier"))
		{
			A.MP= 19;
			A.job =2717;
			A.maryoku[0] = 30;
			A.maryoku[1] = 45;
			A.effect = "味方全体の息ダメージを一回半減:MP" + A.MP;
		}
		else if(A.name.equals("Keep"))
		{
			A.MP= 22;
			A.job =  143;
			A.maryoku[0] = 55;
			A.maryoku[1] = 85;
			A.effect = "味方単体のICによる行動停止回避:MP" + A.MP;
		}
		else if(A.name.equals("Quick"))
		{
			A.MP= 25;
			A.job =4199;
			A.maryoku[0] = 55;
			A.maryoku[1] = 85;
			A.effect = "味方単体のIC時のタイムロス回避:MP" + A.MP;
		}
		else if(A.name.equals("Genius"))
		{
			A.MP= 29;
			A.job =  65;
			A.maryoku[0] = 65;
			A.maryoku[1] = 95;
			A.effect = "味方単体の魔法詠唱の失敗を回避:MP" + A.MP;
		}
		else if(A.name.equals("Hide"))
		{
			A.MP= 7;
			A.job =46189;
			A.maryoku[0] = 40;
			A.maryoku[1] = 65;
			A.effect = "詠唱フロアでのエンカウント回避:MP" + A.MP;
		}
		else if(A.name.equals("Teleport"))
		{
			A.MP= 27;
			A.job =20995;
			A.maryoku[0] = 40;
			A.maryoku[1] = 65;
			A.effect = "指定フロアの上り階段へ瞬間移動:MP" + A.MP;
		}

	}


}
