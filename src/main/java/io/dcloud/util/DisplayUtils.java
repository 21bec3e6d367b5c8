/*
 * Reads screen sizes from a Context's display metrics and picks a file name from a URL, else the
 * caller's default, else a timestamp name.
 */
package io.dcloud.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DisplayUtils {

  public static int getScreenWidth(Context context){
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    return dm.widthPixels;
  }

  public static int getDialogHeight(Context context){
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    // Truncates, e.g. a height of 1920 pixels gives 1536.
    return (int)(dm.heightPixels*0.8f);
  }

  /**
   *用于匹配网络获取的url最后的文件名
   *@param url    需要匹配的地址
   *@param suffix 文件后缀
   *@param defaultName 匹配不到时使用的默认文件名
   */
  public static String resolveFileName(String url, String suffix, String defaultName) {
    if (TextUtils.isEmpty(suffix)) {
      String reg =
          "[\\w\\.]+[\\.]" + "(" + "avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc" + ")"; //正则表达式的规则
      Matcher matcher = Pattern.compile(reg).matcher(url);
      // find() takes the earliest match anywhere in the URL, query included, e.g. "get?f=clip.mp4"
      // gives "clip.mp4".
      if (matcher.find()) {
        defaultName = matcher.group();
      } else {
        if (TextUtils.isEmpty(defaultName)) {
          // Only when no name matched and defaultName is empty, e.g. "1700000000000.dat".
          defaultName = System.currentTimeMillis() + ".dat";
        }
      }
    } else {
      String name = Uri.parse(url).getLastPathSegment();
      // A substring test, so with suffix ".pdf" both "report.pdf" and "a.pdf.tmp" are accepted.
      if (name != null && name.contains(suffix)) {
        defaultName = name;
      } else {
        if (TextUtils.isEmpty(defaultName)) {
          // The suffix is appended as given, with no dot added.
          defaultName = System.currentTimeMillis() + suffix;
        }
      }
    }
    return defaultName;
  }
}
