/*
 * Declares a type with no fields or methods, so it carries no data.
 */
package com.belrifen.antara.system.script.importer;

public class Column {
}
