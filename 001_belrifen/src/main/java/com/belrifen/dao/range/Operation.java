/*
 * Writes one HQL predicate into the builder given at creation.
 */
package com.belrifen.dao.range;

interface Operation {
	void append();

}
