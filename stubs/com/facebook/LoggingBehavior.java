// Stand-in for the Facebook SDK's kinds of debug logging.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
