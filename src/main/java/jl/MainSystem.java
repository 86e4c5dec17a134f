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

class MainSystem
{
	static boolean[] B = new boolean[10];

	/**
	 * Layout is header, money, 10 flags, then at most 100 item names. Reading must read in this
	 * exact order. It is written to a temporary file first, so a failed save leaves the old one.
	 */
	static void Writing(ArrayList items, int money)
	{
		File tmp = new File("data/system.tmp");
		try(DataOutputStream out = new DataOutputStream(
				new BufferedOutputStream(new FileOutputStream(tmp))))
		{
			out.writeUTF("systemfile_made_by_taro");
			out.writeInt(money);

			for(int i=0; i<10; i++)
			{
				out.writeBoolean(B[i]);	
			}
		
			for(int i=0; i<100 && i<items.size(); i++)
			{
				out.writeUTF( ((Item)items.get(i)).name);
			}

			out.close();
			Files.move(tmp.toPath(), new File("data/system").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch(Exception ex)
		{
			tmp.delete();
			JOptionPane.showMessageDialog(null, "保存できませんでした\n" + ex);
		}

	}

	static int Reading(ArrayList items)
	{
		// Returned when the file is missing or its header does not match.
		int money = 1000;

		try(DataInputStream in = new DataInputStream(
				new BufferedInputStream(new FileInputStream("data/system"))))
		{
			if( in.readUTF().equals("systemfile_made_by_taro") )
			{
				money = in.readInt();
			

				for(int i=0; i<10; i++)
				{
					B[i] = in.readBoolean();
				}	

				// The end of file stops this loop, so a save with fewer than 100 items is fine.
				// Items are added to the list without clearing it.
				try
				{
					for(int i=0; i<100; i++)
					{
						Item item = new Item();
						
						item.name = in.readUTF();

						Item.setItem(item);

						items.add(item);
					}
				}
				catch(Exception ex)
				{
				}
			}
		}
		catch(Exception ex)
		{
		}

		return money;
	}
}
