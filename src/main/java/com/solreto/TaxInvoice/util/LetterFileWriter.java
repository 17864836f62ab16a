package com.solreto.TaxInvoice.util;

import android.content.Context;

import com.solreto.cqgs.TaxInvoice.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class LetterFileWriter
  extends Thread
{
  final PinyinUtil pinyinUtil;
  final Context context;
  
  LetterFileWriter(PinyinUtil paramPinyinUtil, Context paramContext)
  {
    this.pinyinUtil = paramPinyinUtil;
    this.context = paramContext;
  }
  
  @Override
  public final void run()
  {
    super.run();
    try
    {
      String[] arrayOfString = this.context.getResources().getStringArray(R.array.multi_pinyin);
      // Mode 0 is private and truncating, so each run replaces letter.txt.
      FileOutputStream localFileOutputStream = this.context.openFileOutput("letter.txt", 0);
      for (int i = 0;; i++)
      {
        if ((arrayOfString == null) || (i >= arrayOfString.length))
        {
          localFileOutputStream.flush();
          localFileOutputStream.close();
          // The path is assigned only after the file is flushed and closed.
          net.sourceforge.pinyin4j.multipinyin.MultiPinyinConfig.multiPinyinPath = "data/data/" + this.context.getPackageName() + "/files/" + "letter.txt";
          // pinyin4j 2.5.1 reads multiPinyinPath when its table first loads: the first lookup loads it now
          net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray('0');
          return;
        }
        // Each array entry becomes one GBK-encoded line.
        localFileOutputStream.write((arrayOfString[i] + "\n").getBytes("GBK"));
      }
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      // If opening or writing fails, the path is never assigned.
      localFileNotFoundException.printStackTrace();
      return;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }
}
