/*
 * Keeps beans created during an import under caller-chosen keys, wrapping each in a StoredBean
 * that also collects the preview rows it came from. Callers add a bean first, then relate rows to
 * its key, then walk the stored beans and their rows with forEach and forEachRow.
 */
package com.belrifen.antara.system.script.importer;

import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreviewRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class BeanImporterRepository {

    private Map<Object, StoredBean> registry;

    public BeanImporterRepository() {
        registry = new HashMap<>();
    }

    public boolean contains(Object key) {
        return registry.containsKey(key);
    }

    /**
     * Returns the StoredBean wrapper, not the bean itself, so callers call bean() on it. An
     * unknown key gives null.
     */
    public Object get(Object key) {
        if (contains(key)) {
            return registry.get(key);
        } else {
            return null;
        }
    }

    /**
     * Adding under an existing key replaces the old wrapper and drops its related rows.
     */
    public void add(Object key, Object bean) {
        StoredBean storedBean = new StoredBean(bean);

        registry.put(
                key,
                storedBean
        );
    }

    public void relateRowToBean(Object key, ScriptImportPreviewRow row) {
        // Rows for keys that were never added are ignored.
        if (contains(key)) {
            registry
                    .get(key)
                    .addRelatedRow(row);
        }

    }

    /**
     * HashMap values are visited in no defined order.
     */
    public void forEach(Consumer<StoredBean> action) {
        registry.values()
                .forEach(action);
    }


    public static class StoredBean {

        private Object bean;

        private List<ScriptImportPreviewRow> rows;

        public StoredBean(Object bean) {
            this.rows = new ArrayList<>();
            this.bean = bean;
        }

        public Object bean() {
            return bean;
        }

        public void forEachRow(Consumer<ScriptImportPreviewRow> action) {
            rows.forEach(action);
        }

        public void addRelatedRow(ScriptImportPreviewRow row) {
            rows.add(row);
        }
    }

}
