/*
 * Feeds the report base class with PlanoCargaItem beans by passing the filter unchanged to the
 * facade bound as planoCargaItemFacadeImpl. No comparator is set, so rows stay in that facade's
 * order.
 */
package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.transporte.domain.CargaReportFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CargaReportFacadeCouro extends CargaReportFacade<PlanoCargaItem>
{
	@Resource(name="planoCargaItemFacadeImpl")
	private PlanoCargaItemFacade planoCargaItemFacade;

	@Override
	protected List<PlanoCargaItem> query(CargaReportFilter filter)
	{
		return planoCargaItemFacade.query(filter);
	}
}
