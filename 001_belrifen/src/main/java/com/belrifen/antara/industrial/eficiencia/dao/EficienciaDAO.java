/*
 * Queries the data behind the efficiency and standard-minute reports through Hibernate criteria.
 * The two finders select production orders of one company within a date range. One matches the
 * ENCERRADA situation code by dtEncerramento, and the other matches the ABERTA and PREVISTA codes
 * by dtEmbarque. Both can be narrowed by article, article group, order type and client, and a null
 * for any of these adds no restriction. mediaTempo and tempoAtual each return a single aggregate
 * figure and return zero instead of null when the aggregate is empty.
 */
package com.belrifen.antara.industrial.eficiencia.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.metodotempo.domain.MtBancoTempo;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.dao.annotation.AntaraRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@AntaraRepository
public class EficienciaDAO extends HibernateDaoSupport {


	/**
	 * Returns orders whose dmSituacao equals ENCERRADA and whose dtEncerramento lies between
	 * dataInicial and dataFinal, both ends included as in SQL BETWEEN. The empresa restriction is
	 * added unconditionally, unlike the optional filters below.
	 */
	@SuppressWarnings("unchecked")
	public List<OrdemProducao> findOrdensProducoesEncerradas(DetalheCaracteristica artigo, DetalheCaracteristica grupoArtigo,
						TipoOrdemProducao tipoOrdemProducao, Pessoa cliente, LocalDate dataInicial, LocalDate dataFinal,
						Empresa empresa) {

		final String ENCERRADA = "1";

		DetachedCriteria criteria = DetachedCriteria.forClass(OrdemProducao.class);

		criteria.add(Restrictions.eq("dmSituacao",ENCERRADA));
		criteria.add(Restrictions.between("dtEncerramento", dataInicial, dataFinal));
		criteria.add(Restrictions.eq("empresa",empresa));

		// Fetch-joining the article, its parent and letraAno loads them in the same query as the
		// orders, so reading them from the returned orders needs no further selects.
		criteria.setFetchMode("artigo", FetchMode.JOIN);
		criteria.setFetchMode("artigo.detalheCaracteristicaPai", FetchMode.JOIN);
		criteria.setFetchMode("letraAno", FetchMode.JOIN);

		if (artigo != null) {
			criteria.add(Restrictions.eq("artigo", artigo));
		}

		// The group is matched against the article's parent: createCriteria joins artigo and
		// compares detalheCaracteristicaPai. When both artigo and grupoArtigo are given, an order
		// must satisfy both.
		if (grupoArtigo != null) {
			criteria.createCriteria("artigo")
					.add(Restrictions.eq("detalheCaracteristicaPai", grupoArtigo));
		}

		if (tipoOrdemProducao != null) {
			criteria.add(Restrictions.eq("tipoOrdemProducao", tipoOrdemProducao));
		}

		if (cliente != null) {
			criteria.add(Restrictions.eq("cliente", cliente));
		}

		return (List<OrdemProducao>) getHibernateTemplate().findByCriteria(criteria);

	}

	/**
	 * Uses the same filter shape as findOrdensProducoesEncerradas, but matches dmSituacao against
	 * ABERTA or PREVISTA through an IN list and ranges over dtEmbarque instead of the closing
	 * date.
	 */
	public List<OrdemProducao> findOrdensProducoesMinutoPadrao(DetalheCaracteristica artigo, DetalheCaracteristica grupoArtigo,
						TipoOrdemProducao tipoOrdemProducao, Pessoa cliente, LocalDate dataInicial, LocalDate dataFinal, Empresa empresa) {

		final String ABERTA = "0";
		final String PREVISTA = "3";

		ArrayList<Object> arrayDmSituacao = new ArrayList<Object>();
		arrayDmSituacao.add(ABERTA);
		arrayDmSituacao.add(PREVISTA);

		DetachedCriteria criteria = DetachedCriteria.forClass(OrdemProducao.class);

		criteria.add(Restrictions.eq("empresa",empresa));
		criteria.add(Restrictions.in("dmSituacao", arrayDmSituacao));
		criteria.add(Restrictions.between("dtEmbarque", dataInicial, dataFinal));

		criteria.setFetchMode("artigo", FetchMode.JOIN);
		criteria.setFetchMode("artigo.detalheCaracteristicaPai", FetchMode.JOIN);
		criteria.setFetchMode("letraAno", FetchMode.JOIN);

		if (artigo != null) {
			criteria.add(Restrictions.eq("artigo", artigo));
		}

		if (grupoArtigo != null) {
			criteria.createCriteria("artigo")
					.add(Restrictions.eq("detalheCaracteristicaPai", grupoArtigo));
		}

		if (tipoOrdemProducao != null) {
			criteria.add(Restrictions.eq("tipoOrdemProducao", tipoOrdemProducao));
		}

		if (cliente != null) {
			criteria.add(Restrictions.eq("cliente", cliente));
		}

		return (List<OrdemProducao>) getHibernateTemplate().findByCriteria(criteria);

	}
	

	/**
	 * Averages nrTempoCronometrado over the MtBancoTempo rows of the operation; for example,
	 * timings of 10 and 14 give 12. The projection yields one row, which singleResult unwraps, and
	 * with no rows the null average comes back as 0.
	 */
	public BigDecimal mediaTempo(Operacao operacao) {

		DetachedCriteria criteria = DetachedCriteria.forClass(MtBancoTempo.class);

		criteria.setProjection(Projections.avg("nrTempoCronometrado"));

		criteria.add(Restrictions.eq("operacao", operacao));

		Double result = (Double) DataAccessUtils.singleResult(getHibernateTemplate().findByCriteria(criteria));

		if (result == null) result = Double.valueOf(0);

		return BigDecimal.valueOf(result);

	}

	/**
	 * Sums nrMinTrabalhados over the order's Informe rows whose eventoParada is null, so entries
	 * tied to a stoppage event are left out. For example, rows of 30 and 45 plus a stoppage row of
	 * 20 give 75. With no matching rows the sum is null and is returned as zero.
	 */
	public BigDecimal tempoAtual(OrdemProducao ordemProducao) {

		DetachedCriteria criteria = DetachedCriteria.forClass(Informe.class);

		criteria.setProjection(Projections.sum("nrMinTrabalhados"));

		criteria.add(Restrictions.eq("ordemProducao", ordemProducao));
		criteria.add(Restrictions.isNull("eventoParada"));

		Double result = (Double) DataAccessUtils.singleResult(getHibernateTemplate().findByCriteria(criteria));

		if (result == null) result = 0.0;

		return BigDecimal.valueOf(result);

	}
}
