/*
 * Contract for computing a string value from a given import Row.
 */
package com.belrifen.antara.system.script.importer;

public interface Value {
	String getValue(Row row);
}
