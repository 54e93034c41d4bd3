package com.belrifen.antara.materiais.comprascouro.domain;

import java.io.Serializable;

/**
 * Interface de marcação para extensões do lote.
 */
public interface LoteExpedienteExtension extends Serializable{
	
	
	
}
