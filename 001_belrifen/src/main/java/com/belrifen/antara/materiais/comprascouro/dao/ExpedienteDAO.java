/*
 * Declares the persistence contract for Expediente records and their LoteExpediente lots. It
 * covers saving, lot lookups and movement checks, entry balance queries keyed by an attendance id,
 * and the data used to apportion additional values over a set of expediente numbers in one
 * IndiceEconomico.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.dto.ManutencaoExpedienteDto;
import com.belrifen.antara.materiais.comprascouro.report.DadosParaRateioValoresAdicionaisExpedienteDTO;

import java.util.List;
import java.util.Set;

public interface ExpedienteDAO {

	public void saveExpediente(Expediente entity);

	public boolean existeMovimentoNormalDeSaidaDoLote(LoteExpediente loteExpe);
	
	public ManutencaoExpedienteDto getSaldoDeEntrada(Integer idAtendimentoOS);
	
	public List<ManutencaoExpedienteDto> getSaldoDeValorEntrada(Integer idAtendimentoOS);
	
	public LoteExpediente getLoteExpedienteByNrContrato(String nrContrato);
	
	public List<DadosParaRateioValoresAdicionaisExpedienteDTO> getDadosParaRateioValoresAdicionaisExpediente(Set<Integer> nrExpedientes, IndiceEconomico indiceEconomico);
}
