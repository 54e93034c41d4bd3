package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.enums.SituacaoPlanoCargaItem;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * Facade for the vehicle record of a plan item: weighing, release and reversal.
 */
public interface PlanoCargaItemVeiculoFacade {

	public abstract PlanoCargaItemVeiculo get(Integer id) throws AntaraException;

	/**
	 * Looks the record up by the id of its plan item, not by its own id.
	 */
	public abstract PlanoCargaItemVeiculo getPlanoCargaItemVeiculo(Integer idPlanoCargaItem) throws AntaraException;

	public abstract void save(PlanoCargaItemVeiculo planoCargaItemVeiculo, LogProgramacaoProducao parameters);

	/**
	 * The isIntegracao flag plays no part in the save itself; the overload exists to mark the
	 * integration point.
	 */
	public abstract void save(PlanoCargaItemVeiculo planoCargaItemVeiculo,
			boolean isIntegracao, LogProgramacaoProducao parameters);

	public abstract List<PlanoCargaItemVeiculo> queryByExample(PlanoCargaItemVeiculo example);

	/**
	 * Consulta {@link PlanoCargaItemVeiculo} através de um objeto exemplo, situação, data inicial e 
	 * final e empresa.
	 * 
	 * @param example
	 * @param situacao
	 * @param dtInicial
	 * @param dtFinal
	 * @param empresa
	 * @return
	 */
	public List<PlanoCargaItemVeiculo> queryByExample(PlanoCargaItemVeiculo example, SituacaoPlanoCargaItem situacao,
			LocalDate dtInicial, LocalDate dtFinal, Empresa empresa);

	/**
	 * Removes the record, reverses any transfer between companies and puts the item back to
	 * AGUARDA_VEICULO.
	 */
	public abstract void delete(PlanoCargaItemVeiculo planoCargaItemVeiculo);

	/**
	 * Removendo planoCargaItemVeiculo da finalização do veículo
	 * 
	 * @param planoCargaItemVeiculo
	 */
	public abstract void deleteFinalizacaoVeiculo(PlanoCargaItemVeiculo planoCargaItemVeiculo);

	public boolean validaNrNotaFiscal(PlanoCargaItemVeiculo bean);
	/**
	 * Deleta os PlanoCargaItemVeiculoLogEstorno do planoCargaItemVeiculo
	 * 
	 * @param planoCargaItemVeiculo
	 */
	public void deletePlanoCargaItemVeiculoLogEstorno(PlanoCargaItemVeiculo planoCargaItemVeiculo);
}
