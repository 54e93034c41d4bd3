/*
 * Declares the operations on ControleCargaDiverso records: lookup by id, queries by example
 * (optionally within a date range), queries by report filter and by selection filter, save and
 * delete, and closing or reopening a record from an EfetivacaoPlanoCargaTransferencia.
 */
package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.materiais.comprascouro.domain.EfetivacaoPlanoCargaTransferencia;
import com.belrifen.antara.transporte.domain.CargaReportFilter;
import com.belrifen.antara.transporte.domain.ControleCargaDiverso;
import com.belrifen.antara.transporte.domain.ControleCargaDiversoSelectionFilter;

import java.util.List;

import org.joda.time.LocalDate;

public interface ControleCargaDiversoFacade
{
	public ControleCargaDiverso get(Integer idControleCargaDiverso);

	public List<ControleCargaDiverso> queryByExample(ControleCargaDiverso example);

	public List<ControleCargaDiverso> queryByExample(ControleCargaDiverso example, LocalDate dtInicial, LocalDate dtFinal);

	public List<ControleCargaDiverso> query(CargaReportFilter filter);

	/**
	 * ControleCargaDiversoFacadeImpl numbers the record, recomputes its weights and validates it
	 * before persisting, and returns the same instance it was given.
	 */
	public ControleCargaDiverso save(ControleCargaDiverso controleCargaDiverso);

	public void delete(ControleCargaDiverso controleCargaDiverso);

	public List<ControleCargaDiverso> query(ControleCargaDiversoSelectionFilter filter);

	public void encerrarControleCargaDiverso(EfetivacaoPlanoCargaTransferencia efetivacao);

	public void reabrirControleCargaDiverso(EfetivacaoPlanoCargaTransferencia efetivacao);
}
