package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.util.List;

/**
 * DAO para manutenção do objeto QuebraPeso
 */
public interface QuebraPesoDAO {
	/**
	 * Retorna os objetos QuebraPeso para o LoteExpediente informado
	 */
	public List<QuebraPeso> getQuebrasPesos(LoteExpediente loteExpediente);

	/**
	 * Persiste o objeto QuebraPeso
	 */
	public void save(QuebraPeso quebraPeso);

	/**
	 * Returns the single QuebraPeso of the given LoteExpediente.
	 */
	QuebraPeso findQuebraPeso(LoteExpediente loteExpediente);
}
