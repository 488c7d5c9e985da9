/*
 * Kotlin Function1 that takes an ErrorLog and, only when its value is an ErrorLog.Failed, reports
 * the extracted exception together with the stored target; kind picks the sink.
 */
package app.pigeon;

import app.result.ErrorLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FailureForwarderD implements Function1 {
    public final Object target;
    /**
     * Kinds 0 and 1 both use ErrorSink.report; any other value uses WebViewErrorSink.report.
     */
    public final int kind;

    public FailureForwarderD(int kind, Object target) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:         {
                    ErrorLog log = (ErrorLog) o;
                    Object v = log.value;
                    // Successful or other non-failed values produce no report, and the call still
                    // returns Unit.INSTANCE.
                    if (v instanceof ErrorLog.Failed) {
                        ErrorSink.report(target, ErrorLog.exceptionOf(v));
                    }
                    return Unit.INSTANCE;
                }
            case 1:         {
                    ErrorLog log = (ErrorLog) o;
                    Object v = log.value;
                    if (v instanceof ErrorLog.Failed) {
                        ErrorSink.report(target, ErrorLog.exceptionOf(v));
                    }
                    return Unit.INSTANCE;
                }
            // The input is cast to ErrorLog here as in every branch, so another type throws
            // ClassCastException.
            default:         {
                    ErrorLog log = (ErrorLog) o;
                    Object v = log.value;
                    if (v instanceof ErrorLog.Failed) {
                        app.webview.WebViewErrorSink.report(target, ErrorLog.exceptionOf(v));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
