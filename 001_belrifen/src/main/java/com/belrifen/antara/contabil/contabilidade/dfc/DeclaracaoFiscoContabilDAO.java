/*
 * Builds and runs two HQL queries that read fiscal-book note items for one company and a date
 * range: one over entry items and one over exit items. Each returns a list of ItemEscritaFiscal.
 * Both select largely the same aliased columns from the item, its note, the counterpart person
 * with city, state and country, the nature of operation, the note species, and the optional ledger
 * account and fiscal classification. Each method builds its query text in a StringBuffer while
 * collecting named parameters in a map, then passes both to DaoManager.namedQuery. Nothing is kept
 * between calls apart from the injected DaoManager.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

/**
 * Carries the same AntaraService annotation as the facade. Nothing here assigns dao, so an
 * instance is only usable once the injected DaoManager is in place.
 */
@AntaraService
public class DeclaracaoFiscoContabilDAO {

	/**
	 * Every query in this class runs through this field, so it must be set before either method is
	 * called.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Returns entry-note items for the filter's company. Only notes that are posted
	 * (dmLancamentoEfetivado 'S'), in situation '1' and released (dmNotaLiberada 'S') qualify.
	 * filter.getEmpresa() must not be null, or the call throws NullPointerException before any
	 * query runs.
	 */
	@SuppressWarnings("unchecked")
	public List<ItemEscritaFiscal> buscaNotasEntrada(DeclaracaoFiscoContabilFilter filter, Object tipo) {

		// Keys put here are bound by name to the :placeholders in the query text, so each key must
		// match its placeholder exactly.
		HashMap<String, Object> map = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		// Every column carries an alias, and the exit query below reuses most of these aliases.
		// Both lists therefore carry the same fields wherever the aliases coincide.
		hql.append(" select empr.cdEmpresa as cdEmpresa ");
		hql.append("   \t  \t  ,coco.cdConta as cdConta ");
		hql.append("          ,naop.cdNaturezaOperacao as cdNaturezaOperacaoOrdenacao ");
		hql.append("          ,item.dmIpi as dmIpi ");
		hql.append("          ,item.dmValorFiscal as dmValorFiscal ");
		hql.append("          ,item.vlContabil as vlContabil ");
		hql.append("          ,item.vlBaseIpi as vlBaseIpi ");
		hql.append("          ,item.vlIpi as vlIpi ");
		hql.append("          ,pess.cdPessoa as cdPessoa ");
		hql.append("          ,pess.nmRazaoSocial as nmPessoa ");
		hql.append("          ,nota.dtEntrada as dtEntradaConvertido ");
		hql.append("          ,item.sqItemEntradaEscrita as sqItemEscrita ");
		hql.append("          ,item.dmValorFiscal as dmValorFiscal ");
		hql.append("          ,nota.nrSerieFornecedor as NrSerieFornecedor ");
		hql.append("          ,nota.nrNotaFiscalFornecedor as NrNotaFiscalFornecedor ");
		hql.append("          ,nota.dtEmissao as dtEmissaoConvertido ");
		hql.append("          ,itna.idItemNatureza as idItemNatureza ");
		hql.append("          ,itna.sqItemNatureza as sqItemNatureza ");
		hql.append("          ,itna.nmItemNatureza as nmItemNatureza ");
		hql.append("          ,naop.nmNaturezaOperacao as nmNaturezaOperacao ");
		hql.append("          ,pess.nrInscricaoEstadual as nrInscricaoEstadual ");
		hql.append("          ,pess.dmCnpjCpf as  dmCnpjCpf ");
		hql.append("          ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		hql.append("          ,unfe.nmUnidadeFederativa as  nmUnidadeFederativa ");
		hql.append("          ,clfi.nmClassificacaoFiscal as nmClassificacaoFiscal ");
		hql.append("          ,item.peIpi as  peIpi ");
		hql.append("          ,pais.cdPais as cdPais ");
		hql.append("          ,pais.nmPais as  nmPais ");
		hql.append("          ,item.dmTransfIcms as dmTransfIcms ");
		hql.append("          ,item.idItemEntradaEscrita as IdItemEscrita ");
		hql.append("          ,esnf.nmAbreviatura as NmAbreviaturaEspecieNF ");
		hql.append("          ,item.vlBaseIcms as  vlBaseIcms ");
		hql.append("          ,item.vlIcms as vlIcms ");
		hql.append("          ,item.peIcms as peIcms ");
		hql.append("          ,item.txObservacao as  txObservacao ");
		hql.append("          ,item.dmIcms as  dmIcms ");
		hql.append("          ,item.dmIcmsReduzido as dmIcmsReduzido ");
		hql.append("          ,esnf.cdModeloEspecie as cdModeloNf  ");
		hql.append("          ,nota.dmSituacao as dmSituacaoNota   ");
		// These constant columns tag each row as an entry with 'E' and 'ENTRADAS'. The exit query
		// emits 'S' and 'SAIDAS' under the same aliases.
		hql.append("          ,'E' as entradaSaidaString  ");
		hql.append("          ,'ENTRADAS' as dmTipo ");
		hql.append("          ,itna.dmTransfereIcms as transferenciaIcms ");
		hql.append("          ,item.vlDiferencaAliquota as vlDiferencaAliquota ");
		hql.append("          ,mudm.cdMunicipioDmd as cdMunicipio ");
		hql.append("          ,esnf.modeloDocumento as modeloDocumento ");
		// esib is reached only through left joins, so nmEstadoIbge comes back null when a city has
		// no IBGE municipality or state. The state agrupadores route rows by this value.
		hql.append("          ,esib.nmEstadoIbge as nmEstadoIbge ");

		// The inner joins drop any item whose note lacks a person, nature, company, city,
		// federative unit, country or species. The left joins keep items that have no
		// municipality, classification or account, and leave those columns null.
		hql.append("from ItemEntradaEscrita as item ");
		hql.append("inner join item.notaEntradaEscrita as nota ");
		hql.append("inner join nota.pessoa as pess ");
		hql.append("inner join item.itemNatureza as itna ");
		hql.append("inner join itna.naturezaOperacao as naop ");
		hql.append("inner join nota.empresa as empr ");
		hql.append("inner join pess.cidade as cida ");
		hql.append(" left join cida.municipioDmd as mudm ");
		hql.append(" left join cida.municipioIbge as muib ");
		hql.append(" left join muib.estadoIbge as esib ");
		hql.append("inner join cida.unidadeFederativa as unfe ");
		hql.append("inner join unfe.pais as pais ");
		hql.append("inner join nota.especieNotaFiscal as esnf ");
		hql.append("left join item.classificacaoFiscal as clfi ");
		hql.append("left join item.contaContabil as coco ");
		// 1=1 lets every following condition start uniformly with and.
		hql.append("where 1=1 ");
		hql.append("  and nota.dmLancamentoEfetivado = 'S' ");
		hql.append("  and nota.dmSituacao = '1' ");
		hql.append("  and nota.dmNotaLiberada = 'S' ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");

		// Example: a filter whose company has cdEmpresa 3 binds :cdEmpresa to 3, which keeps only
		// that company's notes.
		map.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		if ("DFC".equals(tipo)) {
			// Entry notes are filtered by their entry date, not their issue date. between includes
			// both bounds, so a note whose dtEntrada equals dtFinal is kept.
			hql.append("  and nota.dtEntrada ");
			hql.append(" between :dtInicial and :dtFinal ");

			map.put("dtInicial", filter.getDtInicial());
			map.put("dtFinal", filter.getDtFinal());

		} else {
			hql.append("  and nota.dtEntrada ");
			hql.append(" between :dtInicial and :dtFinal ");

			map.put("dtInicial", filter.getDtInicial());
			map.put("dtFinal", filter.getDtFinal());

		}

		// Rows are sorted by company, nature of operation, entry date, supplier note number,
		// account, and then the IPI and fiscal-value flags. Because coco is left-joined, items
		// without an account sort with a null cdConta.
		hql.append("order by empr.cdEmpresa ");
		hql.append("        ,naop.cdNaturezaOperacao ");
		hql.append("        ,nota.dtEntrada ");
		hql.append("        ,nota.nrNotaFiscalFornecedor ");
		hql.append("        ,coco.cdConta ");
		hql.append("        ,item.dmIpi ");
		hql.append("        ,item.dmValorFiscal ");

		// namedQuery receives the result type, the finished query text and the parameter map built
		// above.
		List<ItemEscritaFiscal> namedQuery = dao.namedQuery(ItemEscritaFiscal.class, hql.toString(), map);
		return namedQuery;
	}

	/**
	 * Works like buscaNotasEntrada, but for exit notes. It requires only posted notes in situation
	 * '1', with no released-note condition. The client series and number fill the
	 * NrSerieFornecedor and NrNotaFiscalFornecedor aliases, the note's dataStamp fills dtEntrada,
	 * and txObsNotaSaidaEscrita adds the note-level observation. bean.getEmpresa() must not be
	 * null.
	 */
	@SuppressWarnings("unchecked")
	public List<ItemEscritaFiscal> buscaNotasSaida(DeclaracaoFiscoContabilFilter bean, Object tipo) {

		HashMap<String, Object> map = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select empr.cdEmpresa as cdEmpresa ");
		hql.append("  \t  ,coco.cdConta as cdConta");
		hql.append("      ,naop.cdNaturezaOperacao as cdNaturezaOperacaoOrdenacao");
		hql.append("      ,item.dmIpi as dmIpi");
		hql.append("      ,item.dmValorFiscal as dmValorFiscal ");
		hql.append("      ,item.vlContabil as vlContabil ");
		hql.append("      ,item.vlBaseIpi as vlBaseIpi ");
		hql.append("      ,item.vlIpi as vlIpi");
		hql.append("      ,pess.cdPessoa as cdPessoa ");
		hql.append("      ,pess.nmRazaoSocial as nmPessoa ");
		hql.append("      ,nota.dataStamp as dtEntrada ");
		hql.append("      ,item.sqItemSaidaEscrita as sqItemEscrita ");
		hql.append("      ,item.dmValorFiscal as dmValorFiscal ");
		hql.append("      ,nota.nrSerieCliente as NrSerieFornecedor ");
		hql.append("      ,nota.nrNotaFiscalCliente as NrNotaFiscalFornecedor ");
		hql.append("      ,nota.dtEmissao as dtEmissaoConvertido  ");
		hql.append("      ,itna.idItemNatureza as idItemNatureza ");
		hql.append("      ,itna.sqItemNatureza as sqItemNatureza ");
		hql.append("      ,itna.nmItemNatureza as nmItemNatureza ");
		hql.append("      ,naop.nmNaturezaOperacao as nmNaturezaOperacao ");
		hql.append("      ,pess.nrInscricaoEstadual as nrInscricaoEstadual  ");
		hql.append("      ,pess.dmCnpjCpf as  dmCnpjCpf ");
		hql.append("      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa   ");
		hql.append("      ,unfe.nmUnidadeFederativa as  nmUnidadeFederativa ");
		hql.append("      ,clfi.nmClassificacaoFiscal as nmClassificacaoFiscal ");
		hql.append("      ,item.peIpi as  peIpi ");
		hql.append("      ,pais.cdPais as cdPais  ");
		hql.append("      ,pais.nmPais as  nmPais ");
		hql.append("      ,item.dmTransfIcms as dmTransfIcms ");
		hql.append("      ,item.idItemSaidaEscrita as IdItemEscrita ");
		hql.append("      ,esnf.nmAbreviatura as NmAbreviaturaEspecieNF ");
		hql.append("      ,item.vlBaseIcms as  vlBaseIcms ");
		hql.append("      ,item.vlIcms as vlIcms  ");
		hql.append("      ,item.peIcms as peIcms  ");
		hql.append("      ,item.txObservacao as  txObservacao ");
		hql.append("      ,item.dmIcms as  dmIcms ");
		hql.append("      ,item.dmIcmsReduzido as dmIcmsReduzido  ");
		hql.append("      ,esnf.cdModeloEspecie as cdModeloNf ");
		hql.append("      ,nota.dmSituacao as dmSituacaoNota  ");
		hql.append("      ,'S' as entradaSaidaString  ");
		hql.append("      ,'SAIDAS' as dmTipo ");
		hql.append("      ,itna.dmTransfereIcms as transferenciaIcms ");
		hql.append("      ,item.vlDiferencaAliquota as vlDiferencaAliquota ");
		hql.append("      ,nota.txObservacao as txObsNotaSaidaEscrita ");
		hql.append("      ,mudm.cdMunicipioDmd as cdMunicipio ");
		hql.append("      ,esnf.modeloDocumento as modeloDocumento ");
		hql.append("      ,esib.nmEstadoIbge as nmEstadoIbge ");

		hql.append("from ItemSaidaEscrita as item ");
		hql.append("inner join item.notaSaidaEscrita as nota ");
		hql.append("inner join nota.pessoa as pess ");
		hql.append("inner join item.itemNatureza as itna ");
		hql.append("inner join itna.naturezaOperacao as naop ");
		hql.append("inner join nota.empresa as empr ");
		hql.append("inner join pess.cidade as cida ");
		hql.append(" left join cida.municipioDmd as mudm ");
		hql.append(" left join cida.municipioIbge as muib ");
		hql.append(" left join muib.estadoIbge as esib ");
		hql.append("inner join cida.unidadeFederativa as unfe ");
		hql.append("inner join unfe.pais as pais ");
		hql.append("inner join nota.especieNotaFiscal as esnf ");
		hql.append("left join item.classificacaoFiscal as clfi ");
		hql.append("left join item.contaContabil as coco ");
		// There is no 1=1 prefix here, so the first condition opens the where clause directly and
		// every later condition must begin with and.
		hql.append("where nota.dmLancamentoEfetivado = 'S' ");
		hql.append("  and nota.dmSituacao = '1' ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");

		map.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

		if ("DFC".equals(tipo)) {
			// Exit notes are filtered by issue date, inclusive at both ends.
			hql.append("  and nota.dtEmissao ");
			hql.append(" between :dtInicial and :dtFinal ");

			map.put("dtInicial", bean.getDtInicial());
			map.put("dtFinal", bean.getDtFinal());

		} else {
			hql.append("  and nota.dtEmissao ");
			hql.append(" between :dtInicial and :dtFinal ");

			map.put("dtInicial", bean.getDtInicial());
			map.put("dtFinal", bean.getDtFinal());

		}

		// Ordered by company, account, nature of operation, client note number, and then the IPI
		// and fiscal-value flags. Unlike the entry query, the account comes before the nature and
		// no date key is used.
		hql.append("order by empr.cdEmpresa ");
		hql.append("        ,coco.cdConta ");
		hql.append("        ,naop.cdNaturezaOperacao ");
		hql.append("        ,nota.nrNotaFiscalCliente ");
		hql.append("        ,item.dmIpi ");
		hql.append("        ,item.dmValorFiscal ");

		List<ItemEscritaFiscal> listSaida = dao.namedQuery(ItemEscritaFiscal.class, hql.toString(), map);

		return listSaida;

	}
}
