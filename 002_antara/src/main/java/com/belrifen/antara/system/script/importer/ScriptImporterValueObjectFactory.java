/*
 * Turns the text of an import cell or a configuration field into a typed value, using the column
 * definition attached to it. Both from methods fetch that definition and apply the conversion
 * function chosen by getToObjectFunction.
 */
package com.belrifen.antara.system.script.importer;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreviewCell;
import com.belrifen.domain.EnumDomain;

import java.util.Arrays;
import java.util.function.Function;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class ScriptImporterValueObjectFactory {


    public static Object from(ScriptImportPreviewCell cell) {
        ScriptColumnDefinition column = cell.getField().getColumnDefinition().get();
        return getToObjectFunction(column).apply(cell.getValue());
    }

    public static Object from(ConfigurationFieldData field) {
        ScriptColumnDefinition column = field.getColumnDefinition().get();
        return getToObjectFunction(column).apply(field.getValue());
    }

   /**
    * Checks the domain first, so an enum-domain column is resolved as an enum whatever its Java
    * type. Otherwise it chooses by exact class, and any other type yields a function that returns
    * null.
    */
   private static Function<String, Object> getToObjectFunction(ScriptColumnDefinition column) {
        Class<?> type = column.getTypeAsClass();
        ScriptColumnDomainType domainType = column.getDomainDefinitionType();
        if (domainType==ScriptColumnDomainType.ENUM_CLASS) return (value) -> {
            try {
                // Strips the first "enum:" prefix to get a class name and loads that class. It
                // returns the constant whose EnumDomain value equals the text, and throws
                // BusinessRuleException when none matches or the class is not found.
                String enumClassName = column.getDomainDefinition().replaceFirst("enum:", "");
                Class<?> enumClass = Class.forName(enumClassName);
                return Arrays.stream(enumClass.getEnumConstants())
                        .filter(c -> ((EnumDomain) c).getValue().equals(value)).findFirst().orElseThrow(()-> new BusinessRuleException("Enum value not found "+value+" for "+enumClass.getSimpleName()) );
            } catch (ClassNotFoundException e) {
               throw new BusinessRuleException(e.getMessage(),e);
            }
        };
        if (type == LocalDate.class) return (value) ->  DateTimeFormat.forPattern("dd/MM/yyyy").parseLocalDate(value);
        if (type == LocalDateTime.class) return (value) ->  DateTimeFormat.forPattern("dd/MM/yyyy HH:mm").parseLocalDateTime(value);
        // The numeric parsers throw NumberFormatException on text that is not a number; "42"
        // becomes Integer 42.
        if (type == Integer.class) return (value) ->  Integer.parseInt(value);
        if (type == Double.class) return (value) ->  Double.parseDouble(value);
        if (type == Long.class) return (value) -> Long.parseLong(value);
        if (type == Float.class) return (value) -> Float.parseFloat(value);
        if (type == String.class) return(value)-> value;
        return (value)-> null;
    }

}
