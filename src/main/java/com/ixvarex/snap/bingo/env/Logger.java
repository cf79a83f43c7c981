package com.ixvarex.snap.bingo.env;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Wrapper for the platform log function, allows convenient message prefixing and log disabling.
 */
public final class Logger {
  /**
   * Frames whose class is in this set are skipped when looking for the caller's name; the initial
   * size matches the three entries added below.
   */
  private static final Set<String> IGNORED_CLASS_NAMES = new HashSet<>(3);

  static {
    IGNORED_CLASS_NAMES.add("dalvik.system.VMStack");
    IGNORED_CLASS_NAMES.add("java.lang.Thread");
    // Logger itself is skipped, so the name found belongs to the class that created the Logger
    // rather than to this one.
    IGNORED_CLASS_NAMES.add(Logger.class.getCanonicalName());
  }

  private final String tag;
  private final String messagePrefix;
  /**
   * Only VERBOSE is below DEBUG, so it is logged only when Log.isLoggable enables it for the tag.
   */
  private int minLogLevel = Log.DEBUG;

  /**
   * Creates a Logger with the tag "tensorflow" and the simple name of the calling class as the
   * message prefix.
   */
  public Logger() {
    this("tensorflow", null);
  }

  /**
   * Make a Logger that will log using the provided tag and message prefix.
   *
   * @param tag the tag to use for all logging calls.
   * @param messagePrefix a prefix for every message logged; if null, the caller's simple class
   *     name is used.
   */
  public Logger(final String tag, final String messagePrefix) {
    this.tag = tag;
    String prefix = messagePrefix;
    if (prefix == null) {
      prefix = getCallerSimpleName();
    }
    // An empty prefix stays empty, so messages get no stray ": "; a prefix of "Foo" becomes "Foo:
    // ".
    this.messagePrefix = (prefix.length() > 0) ? prefix + ": " : prefix;
  }

  /**
   * Return caller's simple name.
   *
   * <p>Android getStackTrace() returns an array that looks like this: java.lang.VMStack.getThreadStackTrace(Native Method)
   * dalvik.system.VMStack.getThreadStackTrace(VMStack.java:439)
   * java.lang.Thread.getStackTrace(Thread.java:579)
   * com.ixvarex.snap.bingo.env.Logger.getCallerSimpleName(Logger.java:410)
   * com.ixvarex.snap.bingo.env.Logger.debug(Logger.java:129)
   * com.google.android.apps.unveil.examples.MyActivity.onCreate(MyActivity.java:123)
   *
   * <p>We want to return the simple class name -- that is, the name that is visible in the source
   * code -- of the first entry after {@link java.lang.Thread} or {@link com.ixvarex.snap.bingo.env.Logger} in
   * this call stack.
   *
   * @return Caller's simple name.
   */
  private static String getCallerSimpleName() {
    // Get the current callstack so we can pull the class of the caller off of it.
    final StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

    // The first frame whose class is not in the ignored set is taken as the caller.
    for (final StackTraceElement elem : stackTraceElements) {
      final String className = elem.getClassName();
      if (!IGNORED_CLASS_NAMES.contains(className)) {
        // We're only interested in the simple name of the class, not the complete package.
        final String[] classParts = className.split("\\.");
        // Keeps the last dot-separated part, so "a.b.MyActivity" gives "MyActivity"; a nested
        // class keeps its "Outer$Inner" form.
        return classParts[classParts.length - 1];
      }
    }

    // Reached only when every frame belongs to an ignored class.
    return Logger.class.getSimpleName();
  }

  /**
   * Dynamically determines log level
   * @param logLevel is one of android.util.Log level e.g., android.util.Log.DEBUG
   * @return Is the logging at provided level enabled
   */
  public boolean isLoggable(final int logLevel) {
    // A level passes if it meets minLogLevel or if the platform enables it for this tag.
    return logLevel >= minLogLevel || Log.isLoggable(tag, logLevel);
  }

  /**
   * Return the formatted version the message with its message prefix.
   */
  private String toMessage(final String format, final Object... args) {
    // With no args the format is used as is, so a literal '%' in a plain message cannot make
    // String.format throw.
    return messagePrefix + (args.length > 0 ? String.format(format, args) : format);
  }

  public void v(final String format, final Object... args) {
    if (isLoggable(Log.VERBOSE)) {
      Log.v(tag, toMessage(format, args));
    }
  }

  public void d(final String format, final Object... args) {
    if (isLoggable(Log.DEBUG)) {
      Log.d(tag, toMessage(format, args));
    }
  }

  public void i(final String format, final Object... args) {
    if (isLoggable(Log.INFO)) {
      Log.i(tag, toMessage(format, args));
    }
  }

  public void w(final String format, final Object... args) {
    if (isLoggable(Log.WARN)) {
      Log.w(tag, toMessage(format, args));
    }
  }

  public void e(final String format, final Object... args) {
    if (isLoggable(Log.ERROR)) {
      Log.e(tag, toMessage(format, args));
    }
  }

  /**
   * The throwable goes to Log.e so its stack trace is logged with the message.
   */
  public void e(final Throwable t, final String format, final Object... args) {
    if (isLoggable(Log.ERROR)) {
      Log.e(tag, toMessage(format, args), t);
    }
  }
}
