/*
 * Holds an import script: its name, script text, audit user and the ordered list of column
 * definitions that template fields refer to. Most setters fire bound property changes, but
 * setMetadataName and setUsuarioStamp assign without notifying listeners. getColumn finds a
 * definition by field name, and updateFieldSequences renumbers the list.
 */
package com.belrifen.antara.system.script.importer;

import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

public class ImporterScriptData implements Serializable {

    @LookupFilter(maxLenght = 10)
    private Integer id;

    @LookupProperty(maxLenght = 255)
    private String metadataName;

    private String script;

    private String usuarioStamp;

    private Date dataStamp;

    /**
     * List order becomes the sequence order once updateFieldSequences has run.
     */
    private List<ScriptColumnDefinition> columns;

    private PropertyChangeSupport changeSupport;

    public ImporterScriptData() {
        this.changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    /**
     * Declares this getter as table column 0 with the header key "Script Name".
     */
    @AnnotatedTableColumn(
            column = 0,
            columnNameKey = "Script Name"
    )
    public String getMetadataName() {

        return metadataName;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        String oldValue = this.script;
        this.script = script;

        changeSupport.firePropertyChange("script", oldValue, script);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public List<ScriptColumnDefinition> getColumns() {
        return columns;
    }

    public void setColumns(List<ScriptColumnDefinition> columns) {
        List<ScriptColumnDefinition> oldValue = this.columns;
        this.columns = columns;

        changeSupport.firePropertyChange("columns", oldValue, columns);
    }

    public void setId(Integer id) {

        Integer oldValue = this.id;
        this.id = id;
        changeSupport.firePropertyChange("id", oldValue, id);
    }

    public Integer getId() {
        return id;
    }

    public Optional<ScriptColumnDefinition> getColumn(String column) {
        // Uses an exact, case-sensitive name match: the first definition wins, and an unknown name
        // gives an empty Optional. getColumns must not be null.
        return getColumns().stream()
                .filter(field -> field.getFieldName().equals(column))
                .findFirst();
    }

    public void updateFieldSequences() {
        // Numbering starts at 1 and follows list order, so three columns get sequences 1, 2 and 3.
        // Running it again after reordering or removing columns closes any gaps.
        AtomicInteger counter = new AtomicInteger(1);

        getColumns().forEach(field -> {
            // AtomicInteger lets the lambda update a counter, because captured locals must be
            // effectively final.
            field.setSequence(counter.getAndIncrement());
        });
    }
}
