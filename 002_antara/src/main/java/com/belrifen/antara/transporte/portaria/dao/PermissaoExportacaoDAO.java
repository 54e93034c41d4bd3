/*
 * Data access for PermissaoExportacao. It lists a company's permissions for one date, saves and
 * deletes them, and computes the next permission number within a company, official number and
 * series. It also rebuilds a permission view from certificate request items.
 * getSolicitacaoCertificado sums the items per request header and then calls getTipoPermissao with
 * the same key, so the permission type of the request's first item is attached. Parameters are
 * bound by name, either through a HashMap or through HQLBuilder.
 */
package com.belrifen.antara.transporte.portaria.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.transporte.portaria.domain.PermissaoExportacao;
import com.belrifen.antara.transporte.portaria.domain.TipoPermissao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PermissaoExportacaoDAO
{
	@Resource
	private DaoManager dao;

	/**
	 * empresa must not be null. The date must match exactly, and each result gets its company and
	 * permission type passed to dao.initialize before it is returned.
	 */
	public List<PermissaoExportacao> buscaPermissaoExportacao(Empresa empresa, LocalDate dtPermissao)
	{
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select peex ");
		hql.append("from PermissaoExportacao peex ");
		hql.append("inner join peex.empresa empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		hql.append("  and peex.dtPermissao = :dtPermissao ");
		parameters.put("dtPermissao", dtPermissao);

		List<PermissaoExportacao> result = dao.namedQuery(hql.toString(), parameters);
		for (PermissaoExportacao permissaoExportacao : result)
		{
			dao.initialize(permissaoExportacao.getEmpresa());
			dao.initialize(permissaoExportacao.getTipoPermissao());
		}
		return result;
	}
	
	@AntaraTransactional
	public PermissaoExportacao savePermissaoExportacao(PermissaoExportacao permissaoExportacao)
	{
		dao.save(permissaoExportacao);
		return permissaoExportacao;
	}

	public void excluiPermissaoExportacao(PermissaoExportacao permissaoExportacao)
	{
		dao.delete(permissaoExportacao);
	}

	/**
	 * The next number is the highest existing one plus one, counted only within the same company,
	 * official number and series. With a maximum of 41 the result is 42; with no matching rows,
	 * max returns null and the result is 1. view.getEmpresa() must not be null.
	 */
	public Integer getNextPermissaoExportacao(PermissaoExportacao view)
	{
		HQLBuilder hql = new HQLBuilder();
		hql.append("select max(peex.nrPermissao) ");
		hql.append("from PermissaoExportacao peex ");
		hql.append("inner join peex.empresa empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ", view.getEmpresa().getCdEmpresa());
		hql.append("  and peex.txNrOficial = :txNrOficial ", view.getTxNrOficial());
		hql.append("  and peex.txNrSerie = :txNrSerie ", view.getTxNrSerie());		
		Integer lastNrPermissao = (Integer) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return lastNrPermissao == null ? 1 : lastNrPermissao + 1;
	}
	
	public PermissaoExportacao getSolicitacaoCertificado(PermissaoExportacao obj)
	{
		// Any missing key part returns null before a query is built. This also keeps
		// getTipoPermissao from being called with a null company.
		if ((obj.getTxNrOficial() == null) || (obj.getTxNrSerie() == null) || (obj.getNrPermissao() == null) || (obj.getEmpresa() == null))
		{
			return null;
		}

		HQLBuilder hql = new HQLBuilder();
		hql.append("select soce.txNrOficial as txNrOficial ");
		hql.append("      ,soce.txNrSerie as txNrSerie ");
		hql.append("      ,soce.nrPermissao as nrPermissao ");
		hql.append("      ,soce.txLugarEmissao as txLugarEmissao ");
		hql.append("      ,soce.txPaisDestino as txPaisDestino ");
		hql.append("      ,soce.txCidadeDestino as txCidadeDestino ");
		hql.append("      ,soce.txTransporte as txTransporte ");
		// The three totals sum over every item of a request. Grouping by all header columns yields
		// one row per request.
		hql.append("      ,sum(soit.qtPesoBruto) as qtPesoBrutoTotal ");
		hql.append("      ,sum(soit.qtPesoLiquido) as qtPesoLiquidoTotal ");
		hql.append("      ,sum(soit.qtSaida) as qtSaidaTotal ");
		hql.append("from SolicitacaoItem soit ");
		hql.append("inner join soit.solicitacaoCertificado soce ");
		hql.append("inner join soce.empresa empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ", obj.getEmpresa().getCdEmpresa());
		hql.append("  and soce.txNrOficial = :txNrOficial ", obj.getTxNrOficial());
		hql.append("  and soce.txNrSerie = :txNrSerie ", obj.getTxNrSerie());		
		hql.append("  and soce.nrPermissao = :nrPermissao ", obj.getNrPermissao());
		hql.append("group by soce.txNrOficial, soce.txNrSerie, soce.nrPermissao, soce.txLugarEmissao ");
		hql.append("        ,soce.txPaisDestino, soce.txCidadeDestino, soce.txTransporte ");

		// The select aliases use PermissaoExportacao property names, and the class is passed to
		// namedQuery, which builds the returned objects from these rows.
		List<PermissaoExportacao> list = dao.namedQuery(PermissaoExportacao.class, hql.toString(), hql.toNamedParameters());
		if (CollectionsUtil.isNotEmpty(list))
		{
			// Only the first row is used. Because the key columns are fixed by the where clause
			// and all selected header columns are grouped, this row holds that request's totals.
			PermissaoExportacao view = list.get(0);
			view.setTipoPermissao(getTipoPermissao(obj));
			return view;
		}
		return null;
	}

	public TipoPermissao getTipoPermissao(PermissaoExportacao obj)
	{
		HQLBuilder hql = new HQLBuilder();
		hql.append("select tipe ");
		hql.append("from SolicitacaoItem soit ");
		hql.append("inner join soit.solicitacaoCertificado soce ");
		hql.append("left join soce.empresa as empr ");
		// Left join on the type, so an item without a permission type yields a null result rather
		// than no row.
		hql.append("left join soit.tipoPermissao as tipe ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ", obj.getEmpresa().getCdEmpresa());
		hql.append("  and soce.txNrOficial = :txNrOficial ", obj.getTxNrOficial());
		hql.append("  and soce.txNrSerie = :txNrSerie ", obj.getTxNrSerie());		
		hql.append("  and soce.nrPermissao = :nrPermissao ", obj.getNrPermissao());
		// The subquery takes the lowest item id of the same certificate request, so only the
		// first item's permission type is returned.
		hql.append("  and soit.idSolicitacaoItem = (select min(soit1.idSolicitacaoItem) ");
		hql.append("\t\t\t\t\t\t  from SolicitacaoItem as soit1 ");
		hql.append("\t\t\t\t\t\t  where soit1.solicitacaoCertificado = soce) ");
		
		return (TipoPermissao) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

}
