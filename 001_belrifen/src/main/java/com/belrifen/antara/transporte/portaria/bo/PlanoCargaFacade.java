/*
 * Declares the operations on load plans (PlanoCarga) and on the items, tickets, products and
 * vehicle records attached to them. These cover loading by id, saving, deleting, example-based
 * queries and existence checks per company and date. Saving has several entry points: a plain
 * save, a variant for integration and one without it, and item saves that take an isIntegracao
 * flag. PlanoCargaItemVeiculoFacadeImpl reaches this interface through the bean named
 * planoCargaFacadeImpl. It calls saveIasItenPlanCarga with true once a vehicle's tare weight has
 * been recorded.
 */
package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemProduto;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemProdutoDTO;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemTicket;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;

import java.util.List;

import org.joda.time.LocalDate;

public interface PlanoCargaFacade {

	public abstract PlanoCarga get(Integer id) throws AntaraException;

	public abstract void save(PlanoCarga planoCarga);
	
	public abstract void saveFromIntegration(PlanoCarga planoCarga);
	
	public abstract void saveNoIntegration(PlanoCarga planoCarga);
	
	public abstract List<PlanoCarga> queryByExample(PlanoCarga example) throws AntaraException;

	/**
	 * Overload of the plan query that also narrows the result by an initial and a final LocalDate.
	 */
	public abstract List<PlanoCarga> queryByExample(PlanoCarga example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException;

	public abstract void delete(PlanoCarga planoCarga);

	/**
	 * Item-level query by example; unlike the plan queries it declares no AntaraException.
	 */
	public abstract List<PlanoCargaItem> queryByExample(PlanoCargaItem example);

	public abstract List<PlanoCargaItem> queryByLoteExpediente(LoteExpediente loteExpediente);

	public abstract void save(PlanoCargaItem planoCargaItem);

	public abstract void save(PlanoCargaItemTicket planoCargaItemTicket);
	
	public void save(PlanoCargaItemProduto planoCargaItemProduto);

	/**
	 * The isIntegracao flag tells the implementation whether the call comes from an integration;
	 * the vehicle facade always passes true here, right after the tare weight is present.
	 */
	public abstract void saveIasItenPlanCarga(PlanoCargaItem planoCargaItem,
			boolean isIntegracao);

	
	/**
	 * Same pattern as saveIasItenPlanCarga, but for a single item product record.
	 */
	public abstract void saveIasItenPlanCargaIngresso(PlanoCargaItemProduto planoCargaItemProduto,
			boolean isIntegracao);
	public abstract boolean planoCargaExists(Empresa empresa, LocalDate dataPlanoCarga);

	/**
	 * Overload of the existence check that takes a plan id alongside company and date.
	 */
	public abstract boolean planoCargaExists(Empresa empresa, LocalDate dataPlanoCarga, Integer idPlanoCarga);

	/**
	 * Retorna a próxima data que não possue planoCarga para a Data
	 * 
	 * @param empresa
	 * @return
	 */
	public LocalDate getProximaDataSemPlanoCarga(Empresa empresa);

	/**
	 * Consulta os planos por expediente  
	 * @param example
	 * @param permiteVincularPlanoCargaEstornado
	 * @return
	 * @throws AntaraException
	 */
	public abstract List<PlanoCarga> queryByExample(PlanoCarga example, boolean permiteVincularPlanoCargaEstornado) throws AntaraException;

	public abstract PlanoCargaItem queryPlanoCargaItem(PlanoCarga planoCarga, Integer idClassificacao);
	
	public abstract PlanoCargaItem getFromIdOrdemProducao(Integer idOrdemProducao);
	
	public abstract PlanoCargaItemVeiculo getPlanoCargaItemVeiculo(Integer idPlanoCargaItem);
	
	public List<PlanoCargaItemProdutoDTO> queryPlanosCargasItensProdutosValidos(PlanoCargaItem example);
	
	public Integer getMaxNumeroFormulario(PlanoCarga pc);

}
