/*
 * Loads, saves, deletes and queries sale forecasts and their versions through DaoManager. load,
 * getSaleForecastVersion and query force the forecast's referenced entities, versions, items and
 * periods to be loaded with dao.initialize before returning. Saving assigns the next per-year code
 * when none is set, and version status changes are stamped with today's date and the user. Two HQL
 * builders return flat approval rows, or forecasts joined to their latest version.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.enums.AprovacaoPrevisaoVendaEnum;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.prospeccao.domain.SaleForecast;
import com.belrifen.antara.venda.prospeccao.domain.SaleForecastAprovacaoView;
import com.belrifen.antara.venda.prospeccao.domain.SaleForecastFilter;
import com.belrifen.antara.venda.prospeccao.domain.SaleForecastItem;
import com.belrifen.antara.venda.prospeccao.domain.SaleForecastVersion;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class SaleForecastService {

	@Resource
	private DaoManager dao;

	public static class ForecastInperiod implements Serializable {

		private Integer cdSaleForecast;
		private Integer nrAno;

		public Integer getCdSaleForecast() {
			return cdSaleForecast;
		}

		public Integer getNrAno() {
			return nrAno;
		}

		public void setCdSaleForecast(Integer cdSaleForecast) {
			this.cdSaleForecast = cdSaleForecast;
		}

		public void setNrAno(Integer nrAno) {
			this.nrAno = nrAno;
		}
	}

	/**
	 * Fetches by id, then loads the forecast's references and every version with its items,
	 * without reloading the forecast from each version.
	 */
	public SaleForecast load(Integer idSaleForecast) {
		SaleForecast found = dao.get(SaleForecast.class, idSaleForecast);
		initilizeOneSaleForecast(found);
		return  found;
	}

	/**
	 * Passes true so the parent forecast and its references are loaded too, not only this
	 * version's items.
	 */
	public SaleForecastVersion getSaleForecastVersion(Integer idSaleForecastVersion) {
		SaleForecastVersion found = dao.get(SaleForecastVersion.class, idSaleForecastVersion);
		initializeSaleForecastVersion(found, true);
		return  found;
	}

    /**
     * A missing cdSaleForecast is filled before saving with the next code for the forecast's
     * nrAno; an existing code is kept.
     */
    @AntaraTransactional
	public void save(SaleForecast saleForecast){
		if (saleForecast.getCdSaleForecast() == null) {
			saleForecast.setCdSaleForecast(getProximoCodigo(saleForecast));
		}
		dao.save(saleForecast);
	}

	/**
	 * Reads the version by id, sets the new approval status, stamps today's date and the given
	 * user, and saves it, all in one transaction.
	 */
	@AntaraTransactional
	public void mudaStatusVersao(Integer idVersao, AprovacaoPrevisaoVendaEnum novoStatus, String usuarioStamp){
		SaleForecastVersion versao = dao.load(SaleForecastVersion.class, idVersao);
		versao.setAprovacao(novoStatus);
		versao.setDtAprovacaoDesaprovacao(new LocalDate());
		versao.setUsuarioStamp(usuarioStamp);

		dao.save(versao);
	}

    @AntaraTransactional
    public void delete(SaleForecast saleForecast){
        dao.delete(saleForecast);
    }

    /**
     * Returns forecasts matching the example's fields, each joined only to its highest-numbered
     * version. With both dates given, only versions created between them count toward that
     * maximum. So a forecast with versions 1, 2 and 3, where only 1 and 2 fall in range, comes
     * back with version 2, and a forecast with no version in range gets a null maximum and is left
     * out. Giving only one date applies no date limit.
     */
    public List<SaleForecast> query(SaleForecast example, LocalDate dtInicial, LocalDate dtFinal){
	    StringBuilder hql = new StringBuilder();
	    Map<String,Object> parameters = new HashMap<>();

        hql.append("select safo ");
	    hql.append("from SaleForecast safo ");
	    hql.append("inner join safo.versions sfve ");
	    hql.append(dao.createWhereNamed(SaleForecast.class,example,"safo",parameters));
	    // The leading " and" assumes the text from createWhereNamed already opens a where clause.
	    hql.append(" and sfve.sqVersao = ( ");
	    hql.append(" 	select max(ssfve.sqVersao) ");
	    hql.append(" 	from SaleForecastVersion ssfve ");
	    hql.append(" 	where ssfve.saleForecast = safo ");

        if (dtInicial != null && dtFinal != null) {
            hql.append("    and ssfve.dtCriacao between :dtInicialParam and :dtFinalParam ");
            parameters.put("dtInicialParam", dtInicial);
            parameters.put("dtFinalParam", dtFinal);
        }

	    hql.append(" ) ");

        List<SaleForecast> found = dao.namedQuery(hql.toString(), parameters);
        initialize(found);
        return found;
    }

    /**
     * Returns one approval row per version, filtered by the non-null filter fields and ordered by
     * forecast code, then version. The filter's id and version number are not read here.
     */
    public List<SaleForecastAprovacaoView> getForecastsAprovacao(SaleForecastFilter filter){
        HQLBuilder hql = new HQLBuilder();
        hql.append("select  ");
        // The alias idSaleForcastVersion must match the SaleForecastAprovacaoView property name
        // exactly for the value to be mapped.
        hql.append("   sfv.idSaleForecastVersion as idSaleForcastVersion ");
        hql.append(" , sf.idSaleForecast as idSaleForecast ");
        hql.append(" , sf.cdSaleForecast as cdSaleForecast ");
        hql.append(" , sf.nrAno as nrAno ");
        hql.append(" , sf.dtInicial as dtInicial ");
        hql.append(" , sf.dtFinal as dtFinal ");
        hql.append(" , sfv.sqVersao as sqVersao ");
        hql.append(" , sfv.aprovacao as aprovacao ");
        hql.append(" , sfv.dtCriacao as dtCriacaoVersao ");
        hql.append(" , sfv.dtAprovacaoDesaprovacao as dtAprovacao ");
        hql.append(" , empr.nmFantasia as nmFantasiaEmpresa ");
        hql.append(" , sfv.txObservacao as txObservacao ");
        hql.append("from SaleForecastVersion as sfv ");
        hql.append("inner join sfv.saleForecast as sf ");
        hql.append("inner join sf.empresa as empr ");
        // where 1=1 lets each optional condition below begin with "and".
        hql.append("where 1=1 ");

        if(null != filter.getDtInicialForecast()){
            hql.append("and sf.dtInicial >= :dtInicialForecast ", filter.getDtInicialForecast());
        }

        if(null != filter.getDtFinalForecsat()){
            hql.append("and sf.dtFinal <= :dtFinalForecast ", filter.getDtFinalForecsat());
        }

        if(null != filter.getDtCriacaoVersaoForecast()){
            hql.append("and sfv.dtCriacao = :dtCriacaoVersao ", filter.getDtCriacaoVersaoForecast());
        }

        if(null != filter.getCdSaleForecast()){
            hql.append("and sf.cdSaleForecast = :cdSaleForecast ", filter.getCdSaleForecast());
        }

        if(null != filter.getNrAno()){
            hql.append("and sf.nrAno = :nrAno ", filter.getNrAno());
        }

        if(null != filter.getEmpresa()){
            hql.append("and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
        }

        if(null != filter.getAprovacao()){
            hql.append("and sfv.aprovacao = :dmAprovacao ", filter.getAprovacao());
        }

        hql.append("order by sf.cdSaleForecast, sfv.sqVersao ASC ");

        List<SaleForecastAprovacaoView> found = dao.namedQuery(SaleForecastAprovacaoView.class, hql.toString(), hql.toNamedParameters());

        return  found;
    }

    private void initialize(List<SaleForecast> found) {
        for (SaleForecast saleForecast : found) {
            initilizeOneSaleForecast(saleForecast);
        }
    }

    /**
     * True when at least one LeatherNecessity references the given version, since the query
     * returns a row for each such record.
     */
    public boolean hasLeatherNecessityRegister(Integer idSaleForecastVersion){
	    HQLBuilder hql = new HQLBuilder();
	    hql.append(" select sfv.idSaleForecastVersion from LeatherNecessity as ln ");
        hql.append(" 	inner join ln.saleForecastVersion sfv ");
        hql.append("where 1=1");
        hql.append(" and sfv.idSaleForecastVersion = :idSaleForecastVersion", idSaleForecastVersion);
        return CollectionsUtil.isNotEmpty(dao.namedQuery(hql.toString(), hql.toNamedParameters()));
    }

	/**
	 * Gives the next code within the forecast's year: the highest cdSaleForecast for that nrAno
	 * plus one, so codes 1, 2 and 5 give 6. An empty result, or a null max as an aggregate over no
	 * rows yields, gives 1.
	 */
	private Integer getProximoCodigo(SaleForecast saleForecast) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select max(sf.cdSaleForecast) as maxNrAno from SaleForecast as sf where sf.nrAno=:nrAno ", saleForecast.getNrAno());
		List<NrAnoResult> found = dao.namedQuery(NrAnoResult.class, hql.toString(), hql.toNamedParameters());

        if (found.isEmpty()) {
            return 1;
        }

        if (null == found.get(0).getMaxNrAno()) {
            return 1;
        }

        return found.get(0).getMaxNrAno()+1;
	}

	/**
	 * Loads the forecast's five referenced entities, then each version's items without
	 * re-initializing the forecast, which is already loaded.
	 */
	private void initilizeOneSaleForecast(SaleForecast saleForecast) {
		dao.initialize(saleForecast.getEmpresa());
		dao.initialize(saleForecast.getEstadoPele());
		dao.initialize(saleForecast.getFaseProducao());
		dao.initialize(saleForecast.getIndiceEconomico());
		dao.initialize(saleForecast.getZonaVenda());

		List<SaleForecastVersion> versions = saleForecast.getVersions();

		for (SaleForecastVersion saleForecastVersion : versions) {
			initializeSaleForecastVersion(saleForecastVersion, false);
		}
	}

	/**
	 * initFather also loads the parent forecast and its references, for callers that start from a
	 * version. For each item the product, client, unit and periods are loaded. The product's units
	 * are touched only when a product is set, since reading them from a null product would throw.
	 */
	private void initializeSaleForecastVersion(SaleForecastVersion saleForecastVersion, boolean initFather) {
		if (initFather) {
			dao.initialize(saleForecastVersion.getSaleForecast());
			dao.initialize(saleForecastVersion.getSaleForecast().getEmpresa());
			dao.initialize(saleForecastVersion.getSaleForecast().getEstadoPele());
			dao.initialize(saleForecastVersion.getSaleForecast().getFaseProducao());
			dao.initialize(saleForecastVersion.getSaleForecast().getIndiceEconomico());
			dao.initialize(saleForecastVersion.getSaleForecast().getZonaVenda());
		}

		List<SaleForecastItem> saleForecastItens = saleForecastVersion.getSaleForecastItens();

		for (SaleForecastItem saleForecastItem : saleForecastItens) {
			dao.initialize(saleForecastItem.getProduto());
			dao.initialize(saleForecastItem.getCliente());
			if(null != saleForecastItem.getProduto()){
				dao.initialize(saleForecastItem.getProduto().getUnidadeMedida());
				dao.initialize(saleForecastItem.getProduto().getUnidadeMedidaGerencial());
			}
			dao.initialize(saleForecastItem.getUnidadeMedida());
			dao.initialize(saleForecastItem.getPeriodos());
		}
	}

	/**
	 * Receives the aliased max from getProximoCodigo; maxNrAno holds the highest forecast code,
	 * not a year.
	 */
	public static class NrAnoResult implements Serializable {
		public Integer maxNrAno;

		public Integer getMaxNrAno() {
			return this.maxNrAno;
		}

		public void setMaxNrAno(Integer maxNrAno) {
			this.maxNrAno = maxNrAno;
		}
	}
}
