/*
 * Saves classification events and reads the events with status 'A' of a production order
 * classification. getProximoEvento returns the one with the earliest dtEvento, and
 * existeEventoAberto reports whether any exist. All access goes through the injected DaoManager.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

import com.belrifen.antara.classificacao.eventos.domain.EventoClassificacaoOP;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class EventoClassificacaoOPDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void salvarEvento(EventoClassificacaoOP evento) {
		this.dao.save(evento);
	}

	/**
	 * Matches events whose dtEvento equals the earliest dtEvento among that classification's
	 * events with status 'A'. When several share that date, the order by does not separate them
	 * and the first returned row wins. Returns null when there is none.
	 */
	public EventoClassificacaoOP getProximoEvento(ClassificacaoOrdemProducao classificacaoOrdemProducao) {

		HQLBuilder hql = new HQLBuilder();

		hql.append("select even ");
		hql.append("from EventoClassificacaoOP even ");
		hql.append("inner join even.classificacaoOrdemProducao clop ");

		hql.append("where even.status = 'A' ");
		hql.append("and clop.id = :idClassificacaoOP ", classificacaoOrdemProducao.getIdClassificacaoOrdemProducao());
		hql.append("and even.dtEvento = ( select min(eve.dtEvento) ");
		hql.append("\t\t\t\t\t\tfrom EventoClassificacaoOP eve ");
		hql.append("\t\t\t\t\t\twhere eve.classificacaoOrdemProducao = clop ");
		hql.append("\t\t\t\t\t\tand eve.status = 'A') ");
		hql.append("order by even.dtEvento ");

		List<EventoClassificacaoOP> eventos = this.dao.namedQuery(hql.toString(), hql.toNamedParameters());

		if (eventos.size() > 0) {
			return eventos.get(0);
		}

		return null;
	}

	/**
	 * Returns true when the classification has at least one event with status 'A'.
	 */
	public boolean existeEventoAberto(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select count(even) ");
		hql.append("from EventoClassificacaoOP even ");

		hql.append("where even.status = 'A' ");
		hql.append("and even.classificacaoOrdemProducao.id = :idClassificacaoOP ", classificacaoOrdemProducao.getIdClassificacaoOrdemProducao());

		Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		return count.longValue() > 0l;

	}

}
