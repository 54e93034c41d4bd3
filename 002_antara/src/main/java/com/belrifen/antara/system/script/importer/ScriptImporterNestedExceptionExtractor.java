/*
 * Digs a nested SQLException out of a DataIntegrityViolationException. It looks two causes deep
 * and, if that exception's message contains GETNEXTEXCEPTION in any letter case, returns its next
 * exception; every other input yields null.
 */
package com.belrifen.antara.system.script.importer;

import java.sql.SQLException;

import org.springframework.dao.DataIntegrityViolationException;

public class ScriptImporterNestedExceptionExtractor {

    public static Exception extractNestedException(Exception exception) {
        if ((exception instanceof DataIntegrityViolationException)) {
            Throwable cause = exception.getCause();
            if (cause != null) {
                cause = cause.getCause();
                if (isPostgresIntermediateException(cause)) {
                    return ((SQLException) cause).getNextException();
                }
            }
        }
        return null;
    }

    private static boolean isPostgresIntermediateException(Throwable throwable) {
        // Uppercasing makes the text match case-insensitive.
        return (throwable instanceof SQLException) && throwable.getMessage().toUpperCase().contains("GETNEXTEXCEPTION");
    }
}
