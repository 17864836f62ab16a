/*
 * Copies the string-array resource of multi-reading pinyin entries into a private app file on a
 * background thread, then points pinyin4j's multi-pinyin table at that file.
 * PinyinUtil.prepareLetterFile creates and starts the thread. The redirect happens only after
 * every entry is written and the stream is closed, so lookups made before the thread finishes do
 * not see the file.
 */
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
  
  LetterFileWriter(PinyinUtil util, Context ctx)
  {
    this.pinyinUtil = util;
    this.context = ctx;
  }
  
  @Override
  public final void run()
  {
    super.run();
    try
    {
      String[] entries = this.context.getResources().getStringArray(R.array.multi_pinyin);
      // Mode 0 is private and truncating, so each run rewrites letter.txt from scratch rather than
      // appending.
      FileOutputStream out = this.context.openFileOutput("letter.txt", 0);
      for (int i = 0;; i++)
      {
        if ((entries == null) || (i >= entries.length))
        {
          out.flush();
          out.close();
          net.sourceforge.pinyin4j.multipinyin.MultiPinyinConfig.multiPinyinPath = "data/data/" + this.context.getPackageName() + "/files/" + "letter.txt";
          // pinyin4j 2.5.1 reads multiPinyinPath when its table first loads: the first lookup loads it now
          net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray('0');
          return;
        }
        // Each entry becomes one GBK-encoded line; an IOException here ends the run before the
        // table path is set.
        out.write((entries[i] + "\n").getBytes("GBK"));
      }
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
