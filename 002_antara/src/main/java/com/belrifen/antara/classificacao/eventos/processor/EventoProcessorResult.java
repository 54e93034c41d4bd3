/*
 * Outcome of a processor; the service closes the event only when eventoProcessado returns true.
 */
package com.belrifen.antara.classificacao.eventos.processor;

import java.io.Serializable;

public interface EventoProcessorResult extends Serializable {
	public boolean eventoProcessado();
}
