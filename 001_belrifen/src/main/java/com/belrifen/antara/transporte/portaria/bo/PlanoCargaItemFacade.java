package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemDTO;
import com.belrifen.antara.materiais.comprascouro.domain.ResumoPlanoCarga;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.transporte.domain.CargaReportFilter;
import com.belrifen.antara.transporte.domain.PlanoCargaItemFilter;

import java.util.List;

/**
 * Facade for querying and saving PlanoCargaItem records on their own, apart from the plan that
 * holds them.
 */
public interface PlanoCargaItemFacade {

	public abstract PlanoCargaItem getPlanoCargaItem(Integer id);

	/**
	 * Two query overloads take different filter types and are chosen by the filter's static type.
	 */
	public abstract List<PlanoCargaItem> query(PlanoCargaItemFilter filter);

	public abstract List<PlanoCargaItem> query(CargaReportFilter filter);

	public abstract void save(PlanoCargaItem planoCargaitem);

	/**
	 * Estados das peles
	 * 
	 * @param filter
	 * @return
	 */
	public abstract List<DetalheCaracteristica> queryEstadosPeles(PlanoCargaItemFilter filter);

	
	/**
	 * Consulta DTO
	 * @param filter
	 * @return
	 */
	public List<PlanoCargaItemDTO> queryDTO(PlanoCargaItemFilter filter);

	public List<ResumoPlanoCarga>queryResumoPlanoCarga(PlanoCargaItemFilter filter);

	/**
	 * Método que seta todas as propriedades de {@link PlanoCargaItem} de origem 
	 * para destino, exceto as de criação 
	 * @param origem
	 * @param destino
	 */
	public void transfereDadosPlanoCargaItem(PlanoCargaItem origem, PlanoCargaItem destino);
	
}
