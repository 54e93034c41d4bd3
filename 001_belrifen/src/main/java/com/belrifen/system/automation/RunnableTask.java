package com.belrifen.system.automation;

import java.util.List;

/**
 * Acao executada por uma tarefa automatica; os argumentos chegam na ordem de getParameters.
 */
public interface RunnableTask {

	List<RunnableTaskParameter> getParameters();

	/**
	 * Arguments arrive as strings whatever type getParameters declares.
	 */
	void run(String... args);
}
