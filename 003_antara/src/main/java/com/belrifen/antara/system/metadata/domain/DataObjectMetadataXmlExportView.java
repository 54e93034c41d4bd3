/*
 * Takes a read-only snapshot of six DataObjectMetadata values (id, table name, class name, level,
 * module and program code) when constructed. It exposes them through getters, with no setters and
 * no change events.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.antara.enums.ModuloAntara;

import java.io.Serializable;

public class DataObjectMetadataXmlExportView implements Serializable {

    private final Integer id;
    private final String tableName;
    private final String className;
    private final Integer level;
    private final ModuloAntara module;
    private final String programCode;

    /**
     * Every field is final and set only here, so later changes to the source metadata are not
     * reflected. A null metadata fails with NullPointerException on the first getter call.
     */
    public DataObjectMetadataXmlExportView(final DataObjectMetadata metadata) {
        this.id = metadata.getId();
        this.tableName = metadata.getTableName();
        this.className = metadata.getClassName();
        this.level = metadata.getLevel();
        this.module = metadata.getModule();
        this.programCode = metadata.getProgramCode();
    }

    public Integer getId() {
        return this.id;
    }

    public String getTableName() {
        return this.tableName;
    }

    public String getClassName() {
        return this.className;
    }

    public Integer getLevel() {
        return this.level;
    }

    public ModuloAntara getModule() {
        return this.module;
    }

    public String getProgramCode() {
        return this.programCode;
    }
}
