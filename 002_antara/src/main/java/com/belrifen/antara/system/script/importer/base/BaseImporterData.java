/*
 * Common contract for any definition that registers itself into a MetadataRegistry.
 */
package com.belrifen.antara.system.script.importer.base;

public interface BaseImporterData {
    public void register(MetadataRegistry registry);
}
