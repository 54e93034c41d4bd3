/*
 * Turns a database constraint name into an I18nMessage, using a properties resource on the
 * classpath for a translatable description.
 */
package com.belrifen.antara.exceptions;

import java.util.Properties;

public class ForeignKeyToUserFriendlyNameTransformer {

    /**
     * Reloads the resource on every call. A known key gives the key, " - " and the i18n of its
     * property value. A load failure is printed to stderr and, like an unknown key, falls back to
     * the bare key.
     */
    public I18nMessage transform(String foreignKey) {
        try {
            Properties properties = new Properties();
            properties.load(getClass().getResourceAsStream("/resources/database.constraints.properties"));
            if (properties.containsKey(foreignKey)) {
                return I18nMessage.create().concat(foreignKey + " - ").concatI18n(properties.getProperty(foreignKey)).end();
            }
        } catch (Exception e) {
            System.err.println("Unable to load database.constraints.properties");
            e.printStackTrace();
        }

        return I18nMessage.create().concat(foreignKey).end();
    }

}
