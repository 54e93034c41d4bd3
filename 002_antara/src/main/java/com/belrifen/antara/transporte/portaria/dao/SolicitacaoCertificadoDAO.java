/*
 * Reads and writes SolicitacaoCertificado records through the injected DaoManager, and finds the
 * PermissaoExportacao that shares a request's company, official number, series and permission
 * number. Lookups by id and by example pass each result through initialize, so the company and
 * each item's permission type are initialized before the object is returned.
 * getNextSolicitacaoCertificado works out the next permission number within one company, official
 * number and series.
 */
package com.belrifen.antara.transporte.portaria.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.transporte.portaria.domain.PermissaoExportacao;
import com.belrifen.antara.transporte.portaria.domain.SolicitacaoCertificado;
import com.belrifen.antara.transporte.portaria.domain.SolicitacaoItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class SolicitacaoCertificadoDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public SolicitacaoCertificado save(SolicitacaoCertificado obj) {
		// Returns the same instance passed in, so callers can keep using it after dao.save.
		dao.save(obj);
		return obj;
	}

	public void delete(SolicitacaoCertificado obj) {
		dao.delete(obj);
	}

	/**
	 * Obtem o proximo n º da Solicitação Certificado
	 */
	public Integer getNextSolicitacaoCertificado(SolicitacaoCertificado obj) {
		// Numbers are counted per company, official number and series: the query takes the highest
		// nrPermissao among records that share all three with obj.
		HQLBuilder hql = new HQLBuilder();
		hql.append("select max(soce.nrPermissao) ");
		hql.append("from SolicitacaoCertificado soce ");
		hql.append("inner join soce.empresa empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ", obj.getEmpresa().getCdEmpresa());
		hql.append("  and soce.txNrOficial = :txNrOficial ", obj.getTxNrOficial());
		hql.append("  and soce.txNrSerie = :txNrSerie ", obj.getTxNrSerie());

		Integer lastNrSolicitacao = (Integer) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		// With no matching row max() yields null and numbering starts at 1; otherwise it continues
		// from the highest, so a highest of 7 gives 8.
		return lastNrSolicitacao == null ? 1 : lastNrSolicitacao.intValue() + 1;
	}

	public SolicitacaoCertificado get(Integer id) throws AntaraException {
		SolicitacaoCertificado obj = this.dao.load(SolicitacaoCertificado.class, id);
		initialize(obj);
		return obj;
	}

	/**
	 * Initializes the company and, when the item list is not empty, each item's permission type;
	 * both get and getByHql rely on it.
	 */
	private void initialize(SolicitacaoCertificado obj) {
		dao.initialize(obj.getEmpresa());

		if (CollectionsUtil.isNotEmpty(obj.getSolicitacoesItens())) {
			for (SolicitacaoItem item : obj.getSolicitacoesItens()) {
				dao.initialize(item.getTipoPermissao());
			}
		}
	}

	/**
	 * Obtem as Solicitações Certificado conforme o exemplo e o período de solicitação
	 */
	public List<SolicitacaoCertificado> getByHql(SolicitacaoCertificado obj, LocalDate dtInicial, LocalDate dtFinal)
			throws AntaraException {
		// Both dates are cleared on the caller's own example object so they play no part in the
		// where clause built from it; the date filter comes only from dtInicial and dtFinal below,
		// and the caller's instance keeps the nulls afterwards.
		obj.setDtSolicitacao(null);
		obj.setDtSaida(null);

		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select soce ");
		hql.append("from SolicitacaoCertificado as soce ");
		hql.append("left join soce.empresa as empr ");

		hql.append(dao.createWhere(SolicitacaoCertificado.class, obj, "soce", params));

		// These conditions start with "and", so they must follow the where clause from
		// createWhere. Two dates give an inclusive between; a single date matches that exact day
		// only.
		if (dtInicial != null && dtFinal != null) {
			hql.append("and soce.dtSolicitacao between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
		} else if (dtInicial != null && dtFinal == null) {
			hql.append("and soce.dtSolicitacao = ? ");
			params.add(dtInicial);
		} else if (dtInicial == null && dtFinal != null) {
			hql.append("and soce.dtSolicitacao = ? ");
			params.add(dtFinal);
		}

		List<SolicitacaoCertificado> result = dao.query(hql.toString(), params.toArray());
		for (SolicitacaoCertificado soce : result) {
			initialize(soce);
		}
		return result;
	}

	/**
	 * Obter Permissão de Exportação de acordo com a Solicitação Certificado
	 */
	public PermissaoExportacao getPermissaoExportacao(SolicitacaoCertificado obj) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select peex ");
		hql.append("from PermissaoExportacao peex ");
		hql.append("inner join peex.empresa empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ", obj.getEmpresa().getCdEmpresa());
		hql.append("  and peex.txNrOficial = :txNrOficial ", obj.getTxNrOficial());
		hql.append("  and peex.txNrSerie = :txNrSerie ", obj.getTxNrSerie());
		hql.append("  and peex.nrPermissao = :nrPermissao ", obj.getNrPermissao());

		return (PermissaoExportacao) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}
}
