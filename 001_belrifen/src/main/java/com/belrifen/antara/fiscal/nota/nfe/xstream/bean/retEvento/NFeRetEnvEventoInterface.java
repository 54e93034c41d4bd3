package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento;

import java.util.List;

/**
 * Read view of the retEnvEvento batch return and its per-event results.
 */
public interface NFeRetEnvEventoInterface  {

	/**
	 * Identificador do lote de cancelamento
	 */
	public Long getIdLote();
	
	/**
	 * Código do estado de quem enviou o retorno
	 */
	public Integer getcOrgao();
	
	/**
	 * Código do Status do Retorno do cancelamento
	 */
	public String getcStat();
	
	/**
	 * Motivo do retorno do cancelamento 
	 */
	public String getxMotivo();

	/**
	 * Lista de retorno de cancelamentos
	 */
	public List<? extends AbstractNFeRetEvento> getRetEventoList();
	
}
