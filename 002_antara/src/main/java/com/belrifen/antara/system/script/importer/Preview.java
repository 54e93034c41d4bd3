package com.belrifen.antara.system.script.importer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * This class represents all the information on our preview....
 * It will show the result after preview only
 */
public class Preview {

    private List<Map<String, ValueHolder>> values = new ArrayList<>();

    /**
     * Returns the amount of rows on this preview
     *
     * @return
     */
    public long getRowCount() {
        // Returned as long, though the count comes from an int.
        return values.size();
    }

    /**
     * Iterates over this preview
     *
     * @param action
     */
    public void forEach(Consumer<Map<String, ValueHolder>> action) {
        Objects.requireNonNull(action);
        values.forEach(action);
    }

    /**
     * Add a new row
     *
     * @param mappedRow
     */
    public void add(Map<String, ValueHolder> mappedRow) {
        // The map is stored as given, not copied.
        values.add(mappedRow);
    }
}
