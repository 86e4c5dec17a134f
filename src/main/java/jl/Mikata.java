/*
 * A party member whose stored base values, job and level yield its combat stats, with eight item,
 * three equipment and eight spell slots. Reading restores only the slot names. set_all then
 * refills each slot from its name, sets LV from experience and recomputes the derived stats, each
 * job-scaled stat before the total that adds equipment to it. oboeru adds spells to empty slots,
 * and mahou_list reads them. The static checks report whether any or all members of a list are
 * alive.
 */
package jl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import javax.swing.JOptionPane;

class Mikata extends Character
{
	//参値
	protected int maxhp;
	/**
	 * The lowercase values are the stored base stats; the set_ methods add job growth times LV to
	 * give the capitalized ones.
	 */
	protected int maxmp;
	protected int chikara;
	protected int tairyoku;
	protected int maryoku;
	protected int seishin;
	protected int subayasa;
	protected int un;

	//力値
	protected int Chikara;
	protected int Tairyoku;
	protected int Maryoku;
	protected int Seishin;

	protected int syuzoku;

	//初期データ
	protected int job;

	protected Item[] item = new Item[8];
	protected Item[] soubi = new Item[3];
	protected Mahou[] mahou = new Mahou[8];

	Mikata()
	{
		for(int i=0; i<8; i++)
		{
			item[i] = new Item();
			mahou[i] = new Mahou();
		}
		for(int i=0; i<3; i++)
		{
			soubi[i] = new Item();
		}
	}


	String HP_MAXHP()
	{
		// Pads each number on the left to width 4, so HP 75 of 120 gives "  75/ 120"; longer
		// numbers are not cut.
		String A = HP + "";
		while( A.length() < 4)
		{
			A = " " + A;
		}
		A = A + "/";
		String B = MAXHP + "";
		while( B.length() < 4)
		{
			B = " " + B;
		}
		A = A + B;
		return A;
	}



	String MP_MAXMP()
	{
		String A = MP + "";
		while( A.length() < 4)
		{
			A = " " + A;
		}
		A = A + "/";
		String B = MAXMP + "";
		while( B.length() < 4)
		{
			B = " " + B;
		}
		A = A + B;
		return A;
	}




	void set_MAXHP()
	{
		// The job factor times LV is cut to an int before the multiply by 50, so MAXHP grows in
		// steps of 50. A factor of 1.5 at LV 3 gives (int)4.5 = 4, which adds 200.
		MAXHP = maxhp + 50 * (int)(Job.HP(job) * LV);
	}


	void set_MAXMP()
	{
		MAXMP = maxmp + 5 * (int)(Job.MP(job) * LV);
	}


	void set_Chikara()
	{
		Chikara = chikara + (int)(Job.chikara(job) * LV);
	}


	void set_Kougeki()
	{
		// Starts from Chikara, so set_Chikara must run first, as set_all does.
		Kougeki = Chikara;

		for(int i=0;i<3;i++)
		{
			Kougeki += soubi[i].effect[0];
		}
	}


	void set_Tairyoku()
	{
		Tairyoku = tairyoku + (int)(Job.tairyoku(job) * LV);
	}


	void set_Bougyo()
	{
		Bougyo = Tairyoku;

		for(int i=0;i<3;i++)
		{
			Bougyo += soubi[i].effect[1];
		}
	}


	void set_Maryoku()
	{
		Maryoku = maryoku + (int)(Job.maryoku(job) * LV);
	}


	void set_M_kougeki()
	{
		M_kougeki = Maryoku;

		for(int i=0;i<3;i++)
		{
			M_kougeki += soubi[i].effect[2];
		}
	}


	void set_Seishin()
	{
		Seishin = seishin + (int)(Job.seishin(job) * LV);
	}


	void set_M_bougyo()
	{
		M_bougyo = Seishin;

		for(int i=0;i<3;i++)
		{
			M_bougyo += soubi[i].effect[3];
		}
	}


	void set_Subayasa()
	{
		Subayasa = subayasa + (int)(Job.subayasa(job) * LV);

		for(int i=0;i<3;i++)
		{
			Subayasa += soubi[i].effect[4];
		}
	}


	void set_Un()
	{
		Un = un + (int)(Job.un(job) * LV);

		for(int i=0;i<3;i++)
		{
			Un += soubi[i].effect[5];
		}
	}


	int set_LV(int exp)
	{
		int lv = 1;
		int baisu=13;
		int kijunti = 10;

		// Thresholds start at 10 and grow as (int)(1.4*kijunti) + 13*lv, each scaled by the job's
		// seityou. With a factor of 1, exp 30 passes 10 and 27 but not 63, so lv reaches 3 and the
		// method returns 2; exp under 10 returns 0. The lv<=50 cap makes 50 the highest result.
		while( (int)(kijunti * Job.seityou(job)) <= exp && lv<=50 )
		{
			kijunti = (int)(1.4*kijunti) + baisu * lv;
			lv++;
		}

		return lv-1;
	}


	int nokori_exp()
	{
		if(LV == 50) return 0;

		int lv = 1;
		int baisu=13;
		int kijunti = 10;

		while( (int)(kijunti * Job.seityou(job)) <= experience && lv<=50 )
		{
			kijunti = (int)(1.4*kijunti) + baisu * lv;
			lv++;
		}

		// Runs the same loop as set_LV, so this is the first threshold not yet reached minus
		// experience: 63 - 30 = 33 in the example there.
		return ((int)(kijunti * Job.seityou(job))) - experience;
	}



	void set_LV()
	{
		LV = set_LV(experience);
	}


	void set_all()
	{
		// LV comes first because every job-scaled stat multiplies by it.
		set_LV();
		for(int i=0;i<8;i++)
		{
			// Rebuilds each slot from its name, the only thing Reading restores.
			Item.setItem(item[i]);
			Mahou.setMahou(mahou[i]);
		}
		for(int i=0;i<3;i++)
		{
			Item.setItem(soubi[i]);
		}


		set_MAXHP();
		set_MAXMP();
		set_Chikara();
		set_Tairyoku();
		set_Maryoku();
		set_Seishin();

		set_Kougeki();
		set_Bougyo();
		set_M_kougeki();
		set_M_bougyo();

		set_Subayasa();
		set_Un();
	}




	/**
	 * The spells learnt, each with the MP its cast takes, for the spell menus.
	 */
	String[] mahou_list()
	{
		int n = 0;
		// Counting stops at the first empty slot, so spells after a gap are not listed; oboeru
		// fills the lowest empty slot and so adds no gap.
		while(n<8 && !mahou[n].name.equals(""))
		{
			n++;
		}
		String[] s = new String[n];
		for(int i=0; i<n; i++)
		{
			s[i] = mahou[i].name + " MP" + Mahou.shouhi(this, mahou[i]);
		}
		return s;
	}


	/**
	 * Fills empty slots, in setMahou's order, with each spell not yet known that this member may
	 * learn. Returns the names learnt, or "".
	 */
	String oboeru()
	{
		String oboeta = "";

		for(int i=0; i<Mahou.NAMES.length; i++)
		{
			Mahou M = new Mahou(Mahou.NAMES[i]);
			int aki = -1;
			boolean shitteru = false;

			// Scanning from 7 down to 0 leaves aki at the lowest empty index, and sets shitteru if
			// any slot already holds the name.
			for(int j=7; j>=0; j--)
			{
				if(mahou[j].name.equals(M.name)) shitteru = true;
				if(mahou[j].name.equals("")) aki = j;
			}
			// Learning needs an unknown spell, a free slot, a pass from shiyouhantei and Maryoku
			// of at least maryoku[0]. The result starts with a space, as in " Fire Shot".
			if(!shitteru && aki >= 0 && Mahou.shiyouhantei(this, M) && Maryoku >= M.maryoku[0])
			{
				mahou[aki] = M;
				oboeta = oboeta + " " + M.name;
			}
		}

		return oboeta;
	}




    /**
     * True when at least one member is alive; an empty list gives false.
     */
    static boolean shibouhantei(ArrayList D)
    {
    	boolean B = false;

    	for(int i=0; i<D.size() && !B; i++)
    	{
    		if(((Mikata)D.get(i)).Life)
    		{
    			B = true;
    		}
    	}

    	return B;
    }




    /**
     * True when every member is alive; an empty list gives true.
     */
    static boolean seizonhantei(ArrayList D)
    {
    	boolean B = true;

    	for(int i=0; i<D.size() && B; i++)
    	{
    		if(! ((Mikata)D.get(i)).Life)
    		{
    			B = false;
    		}
    	}

    	return B;
    }


	/**
	 * The field order is the save format and must match any reader. It is written to a temporary
	 * file first, so a failed save leaves the old one.
	 */
	static void Writing(Mikata mikata)
	{
		File tmp = new File("data/" + mikata.name + ".dat.tmp");
		try(DataOutputStream out = new DataOutputStream(
				new BufferedOutputStream(new FileOutputStream(tmp))))
		{
			out.writeUTF("charafile_made_by_taro");
			out.writeUTF(mikata.name);
			out.writeInt(mikata.syuzoku);
			out.writeInt(mikata.job);
			out.writeInt(mikata.maxhp);
			out.writeInt(mikata.HP);
			out.writeInt(mikata.maxmp);
			out.writeInt(mikata.MP);
			out.writeInt(mikata.chikara);
			out.writeInt(mikata.tairyoku);
			out.writeInt(mikata.maryoku);
			out.writeInt(mikata.seishin);
			out.writeInt(mikata.subayasa);
			out.writeInt(mikata.un);
			out.writeInt(mikata.experience);

			for(int i=0; i<8; i++)
			{
				out.writeUTF(mikata.item[i].name);	
			}

			for(int i=0; i<3; i++)
			{
				out.writeUTF(mikata.soubi[i].name);	
			}

			for(int i=0; i<8; i++)
			{
				out.writeUTF(mikata.mahou[i].name);	
			}
			// Closing here flushes the buffer into the temporary file before that file replaces
			// the real one.
			out.close();
			Files.move(tmp.toPath(), new File("data/" + mikata.name + ".dat").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch(Exception ex)
		{
			tmp.delete();
			JOptionPane.showMessageDialog(null, mikata.name + "を保存できませんでした\n" + ex);
		}

	}


	/**
	 * Reads what Writing wrote, in the same order. Null when the file is missing or the header
	 * differs.
	 */
	static Mikata Reading(String name)
	{
		Mikata mikata = new Mikata();

		try(DataInputStream in = new DataInputStream(
				new BufferedInputStream(new FileInputStream("data/" + name + ".dat"))))
		{
			if( !in.readUTF().equals("charafile_made_by_taro") )
			{
				return null;
			}
			mikata.name = in.readUTF();
			mikata.syuzoku = in.readInt();
			mikata.job = in.readInt();
			mikata.maxhp = in.readInt();
			mikata.HP = in.readInt();
			mikata.maxmp = in.readInt();
			mikata.MP = in.readInt();
			mikata.chikara = in.readInt();
			mikata.tairyoku = in.readInt();
			mikata.maryoku = in.readInt();
			mikata.seishin = in.readInt();
			mikata.subayasa = in.readInt();
			mikata.un = in.readInt();
			mikata.experience = in.readInt();

			for(int i=0; i<8; i++)
			{
				mikata.item[i].name = in.readUTF();
			}

			for(int i=0; i<3; i++)
			{
				mikata.soubi[i].name = in.readUTF();
			}

			for(int i=0; i<8; i++)
			{
				mikata.mahou[i].name = in.readUTF();
			}
		}
		catch(Exception ex)
		{
			// Any read failure, whether the file is missing or cut short, returns null rather than
			// a partly filled member.
			return null;
		}

		// Life is not saved, so it is derived from the stored HP.
		mikata.Life = mikata.HP > 0;
		mikata.set_all();
		return mikata;
	}

}
