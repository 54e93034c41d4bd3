/*
 * Converts a HibernateException whose cause is a database constraint violation into an
 * IntegrityException with an i18n message. It checks the cause's upper-cased message for FK, UK or
 * PK markers. A SQLException whose message mentions getNextException is classified by its chained
 * exception instead. An ORA- message is wrapped as-is. The constraint name is pulled out by a
 * regex, and for foreign keys it is turned into a friendly name by
 * ForeignKeyToUserFriendlyNameTransformer.
 */
package com.belrifen.antara.exceptions;

import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.HibernateException;

public class HibernateExceptionConverter {

    /**
     * The direct cause's FK, UK and PK markers are checked first, then the chained-SQLException
     * case, then the ORA- prefix. Returns null when there is no cause or no case applies, so
     * callers must handle null.
     */
    public static IntegrityException buildIntegrityException(HibernateException exception) throws IntegrityException {
        if (exception.getCause() != null) {
            Throwable cause = exception.getCause();
            if (isConstraintException(cause, "FK")
                    || isConstraintException(cause, "UK")
                    || isConstraintException(cause, "PK")) {
                return createIntegrityException(exception.getCause());
            }

            if (isPostgresIntermediateException(cause)) {
                SQLException sqlException = (SQLException)cause;
                // Classifies the chained exception rather than the wrapper. The result is null if
                // its message has none of the FK, PK or UK markers.
                return createIntegrityException(sqlException.getNextException());
            }

            if (isOracleGenericException(cause)) {
                return new IntegrityException(cause.getMessage());
            }
        }

        return null;
    }

    /**
     * FK is tested before PK and UK, so a message containing both FK_ and PK_ yields the
     * foreign-key message.
     */
    private static IntegrityException createIntegrityException(Throwable exception) {
        String message = exception.getMessage().toUpperCase();
        if (isConstraintException(exception, "FK")) {
            // The name is taken from the upper-cased message, so it comes out upper-case. It is
            // null when no quoted or bracketed name matches.
            String cons = extractKeyName(message, "FK");
            ForeignKeyToUserFriendlyNameTransformer transformer = new ForeignKeyToUserFriendlyNameTransformer();
            return new IntegrityException(I18nMessage.create().concatI18n("IMPOSSIVEL_APAGAR")
                    .concat(": ")
                    .concatI18n("REGISTRO_JA_ESTA_SENDO_UTILIZADO").concat("\n")
                    .copyMessagesFrom(transformer.transform(cons)));
        }
        
        if (isConstraintException(exception, "PK")) {
            String cons = extractKeyName(message, "PK");
            return new IntegrityException(I18nMessage.create().concatI18n("MSG_REGISTRO_JA_EXISTENTE").concat("\n" + cons).end());
        }
        
        if (isConstraintException(exception, "UK")) {
            String cons = extractKeyName(message, "UK");
            return new IntegrityException(I18nMessage.create().concatI18n("MSG_REGISTRO_JA_EXISTENTE").concat("\n" + cons).end());
        }
        
        return null;
    }

    private static String extractKeyName(String message, String keyType) {
        // Group 3 is the name containing the key type, between quotes or parentheses, with an
        // optional schema prefix dropped. In "APP.FK_PEDIDO_CLIENTE" (with quotes) it is
        // FK_PEDIDO_CLIENTE. Names containing digits do not match.
        Matcher matcher = Pattern.compile("([\"'\\(])([a-zA-Z_]+\\.)?([a-zA-Z_]*" + keyType + "[a-zA-Z_]*)([\"'\\)])", Pattern.MULTILINE).matcher(message);
        if (matcher.find()) {
            return matcher.group(3);
        } else {
            return null;
        }
    }

    private static boolean isConstraintException(Throwable exception, String keyType) {
        String message = exception.getMessage().toUpperCase();
        // An underscore must touch the key type, so FK_X or X_FK match but FKEY alone does not.
        return message.contains("_" + keyType) || message.contains(keyType + "_");
    }

    private static boolean isPostgresIntermediateException(Throwable throwable) {
        return throwable instanceof SQLException && throwable.getMessage().toUpperCase().contains("GETNEXTEXCEPTION");
    }

    private static boolean isOracleGenericException(Throwable throwable) {
        // Case-sensitive prefix test on the raw message, unlike the other checks, which upper-case
        // it first.
        return throwable.getMessage().startsWith("ORA-");
    }

}
