/*
 * Lists the operational steps of a production order as view rows for classification display.
 * getFluxoOperacionalOP reloads the order by id through DaoManager, then maps each OpOperacional
 * to a view with sequence, operation code and name, status and realized date.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.industrial.controleproducao.view.FluxoOperacionalOpClassificacaoView;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class FluxoOperacionaOpClassificacaoService {

	@Resource
	private DaoManager dao;
	/**
	 * Only the argument's id is used. The steps come from the reloaded order, so unsaved changes
	 * on the passed object are ignored.
	 */
	public List<FluxoOperacionalOpClassificacaoView> getFluxoOperacionalOP(final OrdemProducao ordemProducao) {
		final OrdemProducao carregado = this.dao.load(OrdemProducao.class, ordemProducao.getIdOrdemProducao());
		final List<FluxoOperacionalOpClassificacaoView> views = new ArrayList<>();
		// One view per step, in the order getOperacionais returns them. An order with no steps
		// yields an empty list.
		for(final OpOperacional operacional: carregado.getOperacionais()) {
			views.add(this.createView(operacional));
		}
		return views;
	}

	private FluxoOperacionalOpClassificacaoView createView(final OpOperacional operacional) {
		final FluxoOperacionalOpClassificacaoView view = new FluxoOperacionalOpClassificacaoView();
		view.setSequencia(operacional.getSqOpOperacional());
		// The step's operation is dereferenced for both code and name, so each step must have one.
		view.setCdOperacao(operacional.getOperacao().getCdOperacao());
		view.setNmOperacao(operacional.getOperacao().getNmOperacao());
		view.setDmStatus(operacional.getDmStatusOperacao());
		// Joda LocalDate built from a null date gives today, so an operation not yet done keeps
		// an empty realized date.
		view.setDataRealizado(operacional.getDtRealizado() == null ? null : new LocalDate(operacional.getDtRealizado()));

		return view;
	}

}
