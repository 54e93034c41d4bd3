/*
 * A unit of work that a depreciation batch runner queues and runs.
 */
package com.belrifen.antara.contabil.imobilizado.service;

public interface DepreciacaoBatchCommand {

	void run();
	
}
