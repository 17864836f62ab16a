/*
 * Turns Chinese text into the first letters of its pinyin syllables with pinyin4j, and starts the
 * background copy that installs the multi-reading table. getFirstLetters asks pinyin4j for
 * tone-numbered pinyin and makes sure each tone digit is followed by "&". It then splits on "&"
 * and keeps the first character of each piece. Call prepareLetterFile before lookups whose
 * multi-reading results matter, since the table is redirected only once the writer thread
 * finishes.
 */
package com.solreto.TaxInvoice.util;

import android.content.Context;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtil
{
  private static PinyinUtil instance;
  
  private PinyinUtil() {}
  
  /**
   * Creates the single instance on the first call and returns that same object afterwards.
   */
  public static PinyinUtil getInstance()
  {
    if (instance == null) {
      instance = new PinyinUtil();
    }
    return instance;
  }
  
  public static String getFirstLetters(String text)
  {
    int i = 0;
    StringBuffer letters = new StringBuffer();
    try
    {
      // The default output format yields tone numbers, which toPinyinWithSeparator then uses as
      // syllable boundaries.
      String pinyin = toPinyinWithSeparator(text, new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat(), "&");
      String[] chunks = pinyin.split("&");
      for (; (pinyin != null) && (pinyin.length() > 0) && (i < pinyin.length()); i++) {
        if ((chunks[i] != null) && (chunks[i].length() > 0)) {
          // Example: "zhong1&guo2" splits into "zhong1" and "guo2", giving "zg"; empty pieces add
          // nothing.
          letters.append(chunks[i].subSequence(0, 1));
        }
      }
    }
    catch (BadHanyuPinyinOutputFormatCombination e)
    {
      e.printStackTrace();
    }
    catch (Throwable t)
    {
      // Any other failure returns the letters collected so far instead of propagating.
      return letters.toString();
    }
    return letters.toString();
  }
  
  // Inserts the separator after each tone digit that is not already followed by it
  private static String toPinyinWithSeparator(String text, net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format, String separator)
    throws net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination
  {
    String pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanYuPinyinString(text, format, separator, true);
    StringBuffer result = new StringBuffer();
    if (pinyin != null)
    {
      char[] chars = pinyin.toCharArray();
      int i = chars.length;
      for (int j = 0;; j++)
      {
        if (j >= i) {
          return result.toString();
        }
        result.append(chars[j]);
        // Example: "zhong1guo2" becomes "zhong1&guo2". A digit in the last position, or one
        // already followed by the separator, gets nothing added, and digits kept from non-Chinese
        // input are split the same way.
        if ((String.valueOf(chars[j]).matches("^[\\d]$")) && (j < i - 1) && (!String.valueOf(chars[(j + 1)]).equals(separator))) {
          result.append(separator);
        }
      }
    }
    return result.toString();
  }
  
  public final synchronized void prepareLetterFile(Context context)
  {
    // Only starting the thread is synchronized; the file copy and table redirect happen later on
    // the new thread.
    LetterFileWriter writer = new LetterFileWriter(this, context);
    writer.start();
  }
}
