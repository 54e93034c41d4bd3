/*
 * Builds one report from both kinds of load: plano de carga items always, and ControleCargaDiverso
 * records unless the filter asks for the predicted date. The constructor gives the base class a
 * comparator on dtRecebimento. After queryToReport converts the mixed list, rows from both sources
 * are interleaved by receipt date, ascending.
 */
package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.enums.TipoDataControleCargaDiverso;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.transporte.domain.CargaReportFilter;
import com.belrifen.antara.transporte.domain.CargaReportView;
import com.belrifen.antara.transporte.domain.CargaReportViewTransformable;
import com.belrifen.antara.transporte.domain.ControleCargaDiverso;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CargaReportFacadeTodosProdutos extends CargaReportFacade
{
	@Resource(name="planoCargaItemFacadeImpl")
	private PlanoCargaItemFacade planoCargaItemFacade;

	@Resource(name="controleCargaDiversoFacadeImpl")
	private ControleCargaDiversoFacade controleCargaDiversoFacade;

	public CargaReportFacadeTodosProdutos()
	{
		super(new Comparator<CargaReportView>()
		{
			@Override
			public int compare(CargaReportView o1, CargaReportView o2)
			{
				return o1.getDtRecebimento().compareTo(o2.getDtRecebimento());
			}
		});
	}

	@Override
	protected List query(CargaReportFilter filter)
	{
		List<PlanoCargaItem> planosCarga = planoCargaItemFacade.query(filter);

		List<CargaReportViewTransformable> todosOsProdutos = new ArrayList<>();
		todosOsProdutos.addAll(planosCarga);

		// With DATA_PREVISTA, only plano de carga items are returned. Any other value, null
		// included, also adds the ControleCargaDiverso records for the same filter.
		if( filter.getTipoDataControleCargaDiverso() != TipoDataControleCargaDiverso.DATA_PREVISTA )
		{
			List<ControleCargaDiverso> controlesCarga = controleCargaDiversoFacade.query(filter);
			todosOsProdutos.addAll(controlesCarga);
		}

		return todosOsProdutos;
	}
}
