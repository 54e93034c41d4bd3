/*
 * Feeds the report base class with ControleCargaDiverso beans by handing the filter as is to the
 * facade bound as controleCargaDiversoFacadeImpl. With no comparator, the report keeps that
 * facade's order.
 */
package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.transporte.domain.CargaReportFilter;
import com.belrifen.antara.transporte.domain.ControleCargaDiverso;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CargaReportFacadeDiversos extends CargaReportFacade<ControleCargaDiverso>
{
	@Resource(name="controleCargaDiversoFacadeImpl")
	private ControleCargaDiversoFacade controleCargaDiversoFacade;

	@Override
	protected List<ControleCargaDiverso> query(CargaReportFilter filter)
	{
		return controleCargaDiversoFacade.query(filter);
	}
}
