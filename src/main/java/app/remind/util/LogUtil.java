/*
 * Writes error-level lines to the Android log, prefixed with the caller's thread, class, method
 * and source line. logError passes through printLog, which filters on enabled and level.
 * buildLogMessage then reads the caller from a fresh stack trace, formatArgs turns the arguments
 * into a body, printWithStack joins the two, and printChunked splits the result into pieces of at
 * most 3000 characters. All settings are static fields shared by every caller.
 */
package app.remind.util;

import android.util.Log;

import java.util.Formatter;

/**
 * Log 日志工具类封装
 */

public class LogUtil {

  private static final String lineSeparator = System.getProperty("line.separator");
  private static final int maxChunkSize = 3000;
  private static int minLevel = Log.VERBOSE;
  private static boolean enabled = true;
  /**
   * Number of stack frames shown, where a value of 1 prints only the caller's location line.
   */
  private static int stackDepth = 1;

  public static void logError(Object... args) {
    // Log.ERROR is 6, so printLog reads level 6 & 15 = 6 from the low four bits and info 6 & 240 =
    // 0 from the next four.
    printLog(Log.ERROR, "freecleaner", args);
  }

  private static LogMessage buildLogMessage(String baseTag) {
    StackTraceElement[] stackTrace = new Throwable().getStackTrace();
    // 跳过日志工具自身的调用帧，取调用者
    StackTraceElement caller = stackTrace[3];
    String sourceFile = getSourceFile(caller);
    String threadName = Thread.currentThread().getName();
    String callerLocation = new Formatter()
        .format("%s, %s.%s(%s:%d)",
            threadName,
            caller.getClassName(),
            caller.getMethodName(),
            sourceFile, caller.getLineNumber())
        .toString();
    String completeTag = " [" + callerLocation + "]: ";
    if (stackDepth <= 1) {
      return new LogMessage(baseTag, new String[]{callerLocation}, completeTag);
    } else {
      String[] stackStrings = new String[Math.min(stackDepth, stackTrace.length - 3)];
      stackStrings[0] = callerLocation;
      // Pads continuation lines by the length of the thread name plus ", ", so that class names
      // line up under the first line's.
      String stackPadding = new Formatter().format("%" + (threadName.length() + 2) + "s", "")
          .toString();
      for (int i = 1, len = stackStrings.length; i < len; i++) {
        StackTraceElement element = stackTrace[i + 3];
        stackStrings[i] = new Formatter()
            .format("%s%s.%s(%s:%d)",
                stackPadding,
                element.getClassName(),
                element.getMethodName(),
                getSourceFile(element), element.getLineNumber())
            .toString();
      }
      return new LogMessage(baseTag, stackStrings, completeTag);
    }

  }

  private static String formatArgs(int info, Object... args) {
    String parameterString;
    // With one argument the body is its toString. With several, each becomes a numbered line, so
    // ("a", null) gives "[0] = a" and "[1] = null".
    if (args != null) {
      if (args.length == 1) {
        Object el = args[0];
        parameterString = el != null ? el.toString() : "null";
      } else {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, len = args.length; i < len; i++) {
          Object el = args[i];
          builder.append("[")
              .append(i)
              .append("]")
              .append(" = ")
              .append(el == null ? "null" : el.toString())
              .append(lineSeparator);
        }
        parameterString = builder.toString();
      }
    } else {
      parameterString = "null";
    }
    // Zero arguments and an empty string both end here as "empty log".
    if (parameterString.length() == 0) {
      parameterString = "empty log";
    }
    return parameterString;
  }

  private static String getSourceFile(StackTraceElement element) {
    String fileName = element.getFileName();
    if (fileName != null) {
      return fileName;
    } else {
      String className = element.getClassName();
      String[] classNameInfo = className.split("\\.");
      if (classNameInfo.length > 0) {
        className = classNameInfo[classNameInfo.length - 1];
      }
      int index = className.indexOf('$');
      if (index != -1) {
        className = className.substring(0, index);
      }
      return className + ".java";
    }
  }

  // 按3000字符分段输出
  private static void printChunked(int priority, String tag, String message) {
    int len = message.length();
    // Worked case for 7000 chars: chunkCount is 2, so pieces 0-3000 and 3000-6000 print, and since
    // i = 6000 is not 7000, the last 1000 print below. At exactly 6000 the early return skips an
    // empty print, and under 3000 the whole message prints once.
    int chunkCount = len / maxChunkSize;
    if (chunkCount > 0) {
      int i = 0;
      Log.println(priority, tag, message.substring(i, i + maxChunkSize) + lineSeparator);

      for (i += maxChunkSize; i < chunkCount * maxChunkSize; i += maxChunkSize) {
        Log.println(priority, tag, ' ' + lineSeparator + message
            .substring(i, i + maxChunkSize) + lineSeparator);
      }

      if (i == len) {
        return;
      }

      message = ' ' + lineSeparator + message.substring(i, len);
    }

    Log.println(priority, tag, message);
  }

  private static void printLog(int logInfoWithPriority, String baseTag,
      Object... args) {
    if (!enabled) {
      return;
    }
    int level = logInfoWithPriority & 15;
    int info = logInfoWithPriority & 240;
    if (level < minLevel) {
      return;
    }

    LogMessage logMessage = buildLogMessage(baseTag);
    String messageBody = formatArgs(info, args);

    printWithStack(level, logMessage.tag, logMessage.lines, messageBody);
  }

  private static void printWithStack(int priority, String logTag, String[] stacks,
      String body) {
    StringBuilder builder = new StringBuilder();
    builder.append(' ');

    for (String line : stacks) {
      builder.append("| ")
          .append(line)
          .append(":")
          .append(lineSeparator);
    }

    // Splitting on the separator puts every body line on its own log line, after one "| location:"
    // line per stack frame.
    String[] bodyLines = body.split(lineSeparator);

    for (String line : bodyLines) {
      builder.append(line)
          .append(lineSeparator);
    }

    printChunked(priority, logTag, builder.toString());
  }

  private static class LogMessage {

    String tag;
    String[] lines;

    LogMessage(String baseTag, String[] lineMessages, String tagLinePrefix) {
      this.tag = baseTag;
      this.lines = lineMessages;
    }
  }
}
