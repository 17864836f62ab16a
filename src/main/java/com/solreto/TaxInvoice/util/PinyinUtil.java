package com.solreto.TaxInvoice.util;

import android.content.Context;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtil
{
  private static PinyinUtil instance;
  
  private PinyinUtil() {}
  
  public static PinyinUtil getInstance()
  {
    if (instance == null) {
      instance = new PinyinUtil();
    }
    return instance;
  }
  
  /**
   * Takes the first character of each separator-delimited chunk, so "ab1&cd2" gives "ac". Empty
   * chunks are skipped, and any Throwable returns the letters collected so far.
   */
  public static String getFirstLetters(String paramString)
  {
    int i = 0;
    StringBuffer localStringBuffer = new StringBuffer();
    try
    {
      String str = toPinyinWithSeparator(paramString, new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat(), "&");
      String[] arrayOfString = str.split("&");
      for (; (str != null) && (str.length() > 0) && (i < str.length()); i++) {
        if ((arrayOfString[i] != null) && (arrayOfString[i].length() > 0)) {
          localStringBuffer.append(arrayOfString[i].subSequence(0, 1));
        }
      }
    }
    catch (BadHanyuPinyinOutputFormatCombination localBadHanyuPinyinOutputFormatCombination)
    {
      localBadHanyuPinyinOutputFormatCombination.printStackTrace();
    }
    catch (Throwable localThrowable)
    {
      return localStringBuffer.toString();
    }
    return localStringBuffer.toString();
  }
  
  // Inserts the separator after each tone digit that is not already followed by it
  private static String toPinyinWithSeparator(String paramString1, net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat paramb, String paramString2)
    throws net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination
  {
    String str = net.sourceforge.pinyin4j.PinyinHelper.toHanYuPinyinString(paramString1, paramb, paramString2, true);
    StringBuffer localStringBuffer = new StringBuffer();
    // A null conversion result yields an empty string. For "ab1cd2" with "&" the result is
    // "ab1&cd2", because a trailing digit gets no separator.
    if (str != null)
    {
      char[] arrayOfChar = str.toCharArray();
      int i = arrayOfChar.length;
      for (int j = 0;; j++)
      {
        if (j >= i) {
          return localStringBuffer.toString();
        }
        localStringBuffer.append(arrayOfChar[j]);
        if ((String.valueOf(arrayOfChar[j]).matches("^[\\d]$")) && (j < i - 1) && (!String.valueOf(arrayOfChar[(j + 1)]).equals(paramString2))) {
          localStringBuffer.append(paramString2);
        }
      }
    }
    return localStringBuffer.toString();
  }
  
  /**
   * Each call starts a new writer thread; synchronized only orders the starts, not the writes.
   */
  public final synchronized void prepareLetterFile(Context paramContext)
  {
    LetterFileWriter localLetterFileWriter = new LetterFileWriter(this, paramContext);
    localLetterFileWriter.start();
  }
}
