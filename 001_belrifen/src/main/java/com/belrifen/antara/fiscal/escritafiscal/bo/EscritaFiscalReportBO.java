/*
 * Builds the fiscal-book reports. Each public query builds an HQL string and a parameter map, runs
 * it through the inherited dao, and post-processes the rows. Entry and exit items are read by
 * parallel queries whose shared filter conditions come from one of two clause builders. The
 * apuração and entry-summary paths recompute IPI and ICMS split columns on every row and tag it
 * with a sort prefix. The summary paths wrap rows in ResumoFiscal lists and order them with padded
 * string keys. The DIPI support path takes its rows from SintegraBO and adds per-company totals.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.antara.enums.ClientePeTotal;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.GeraEscrita;
import com.belrifen.antara.enums.QuebraResumoEntrada;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoNcmPessoa;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ApoioDIPIReport;
import com.belrifen.antara.fiscal.escritafiscal.domain.CalculadorBaseOutrasIPI;
import com.belrifen.antara.fiscal.escritafiscal.domain.CalculadorValorOutrasIPIFactory;
import com.belrifen.antara.fiscal.escritafiscal.domain.EntradaSaidaIpiReportView;
import com.belrifen.antara.fiscal.escritafiscal.domain.EscritaFiscalFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalDTO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalFornecedorList;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalList;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalNcmList;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalNotaList;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValoresIcmsIpiResumoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.report.DemonstrativoMensalDiferidoFilter;
import com.belrifen.antara.fiscal.escritafiscal.report.DemonstrativoMensalDiferidoRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.util.BeanUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Stateless apart from the injected SintegraBO. Every query runs through the dao inherited from
 * BOTemplate, with a fresh StringBuffer and parameter map per call, so concurrent calls share no
 * query state.
 */
public class EscritaFiscalReportBO extends BOTemplate {

	/**
	 * Supplies the rows for getRegistroFiscal. That is the only method here that reads fiscal
	 * items through another BO instead of its own HQL.
	 */
	@Resource
	private SintegraBO sintegraBo;

	/**
	 * Returns entry items followed by exit items, each block in its own query's order. The
	 * combined list gets no further sort, so callers see every entry before any exit.
	 */
	public List<ItemEscritaFiscal> queryItemEscritaEntradaSaida( EscritaFiscalFilter escritaFiscalFilter ) throws AntaraException {

		// Works on a copy because the direction is overwritten twice below. Without the copy, the
		// caller's filter would come back set to SAIDA.
		EscritaFiscalFilter eFilter = BeanUtils.cloneBean( escritaFiscalFilter );

		// The direction must be set before querying, because criaHqlFiscalFilter reads it to
		// choose between the entry-date and emission-date columns.
		eFilter.setEntradaSaida( EntradaSaida.ENTRADA );
		List<ItemEscritaFiscal> listEntrada = queryRegistroFiscalEntrada( eFilter );

		// Same copy switched to SAIDA, so the emission date bounds the exit query while every
		// other filter value stays the same.
		eFilter.setEntradaSaida( EntradaSaida.SAIDA );
		List<ItemEscritaFiscal> listSaida = queryRegistroFiscalSaida( eFilter );

		List<ItemEscritaFiscal> listRetorno = new ArrayList<>();
		listRetorno.addAll( listEntrada );
		listRetorno.addAll( listSaida );
		return listRetorno;
	}

	/**
	 * Dispatches on the filter's direction alone. Only ENTRADA goes to the entry query; SAIDA,
	 * null or any other value reads exit items.
	 */
	public List<ItemEscritaFiscal> queryRegistroFiscal( EscritaFiscalFilter escritaFiscalFilter ) throws AntaraException {

		if ( EntradaSaida.ENTRADA.equals( escritaFiscalFilter.getEntradaSaida() ) ) {
			return queryRegistroFiscalEntrada( escritaFiscalFilter );
		} else {
			return queryRegistroFiscalSaida( escritaFiscalFilter );

		}

	}

	/**
	 * Lists exit-note items with company, account, CFOP, partner, location and tax columns, in the
	 * shape the entry query also returns. Only launched notes are read, optionally narrowed by
	 * situation.
	 */
	private List<ItemEscritaFiscal> queryRegistroFiscalSaida( EscritaFiscalFilter escritaFiscalFilter )
			throws AntaraException {
		HashMap<String, Object> map = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append( "select empr.cdEmpresa as cdEmpresa " );
		hql.append( "  	  ,coco.cdConta as cdConta" );
		hql.append( "      ,naop.cdNaturezaOperacao as cdNaturezaOperacaoOrdenacao" );
		hql.append( "      ,item.dmIpi as dmIpi" );
		hql.append( "      ,item.dmValorFiscal as dmValorFiscal " );
		hql.append( "      ,item.vlContabil as vlContabil " );
		hql.append( "      ,item.vlBaseIpi as vlBaseIpi " );
		hql.append( "      ,item.vlIpi as vlIpi" );
		hql.append( "      ,pess.cdPessoa as cdPessoa " );
		hql.append( "      ,pess.nmRazaoSocial as nmPessoa " );
		// On exits the dtEntrada column is filled from the note's dataStamp, while the entry query
		// fills dtEntradaConvertido from the real entry date.
		hql.append( "      ,nota.dataStamp as dtEntrada " );
		hql.append( "      ,item.sqItemSaidaEscrita as sqItemEscrita " );
		hql.append( "      ,item.dmValorFiscal as dmValorFiscal " );
		hql.append( "      ,nota.nrSerieCliente as NrSerieFornecedor " );
		hql.append( "      ,nota.nrNotaFiscalCliente as NrNotaFiscalFornecedor " );
		hql.append( "      ,nota.dtEmissao as dtEmissaoConvertido  " );
		hql.append( "      ,itna.idItemNatureza as idItemNatureza " );
		hql.append( "      ,itna.sqItemNatureza as sqItemNatureza " );
		hql.append( "      ,itna.nmItemNatureza as nmItemNatureza " );
		hql.append( "      ,naop.nmNaturezaOperacao as nmNaturezaOperacao " );
		hql.append( "      ,pess.nrInscricaoEstadual as nrInscricaoEstadual  " );
		hql.append( "      ,pess.dmCnpjCpf as  dmCnpjCpf " );
		hql.append( "      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa   " );
		hql.append( "      ,unfe.nmUnidadeFederativa as  nmUnidadeFederativa " );
		hql.append( "      ,clfi.nmClassificacaoFiscal as nmClassificacaoFiscal " );
		hql.append( "      ,item.peIpi as  peIpi " );
		hql.append( "      ,pais.cdPais as cdPais  " );
		hql.append( "      ,pais.nmPais as  nmPais " );
		hql.append( "      ,item.dmTransfIcms as dmTransfIcms " );
		hql.append( "      ,item.idItemSaidaEscrita as IdItemEscrita " );
		hql.append( "      ,esnf.nmAbreviatura as NmAbreviaturaEspecieNF " );
		hql.append( "      ,item.vlBaseIcms as  vlBaseIcms " );
		hql.append( "      ,item.vlIcms as vlIcms  " );
		hql.append( "      ,item.peIcms as peIcms  " );
		hql.append( "      ,item.txObservacao as  txObservacao " );
		hql.append( "      ,item.dmIcms as  dmIcms " );
		hql.append( "      ,item.dmIcmsReduzido as dmIcmsReduzido  " );
		hql.append( "      ,esnf.cdModeloEspecie as cdModeloNf " );
		hql.append( "      ,nota.dmSituacao as dmSituacaoNota  " );
		// Constant columns mark each row's direction, so rows from both queries can be told apart
		// once they are merged into one list.
		hql.append( "      ,'S' as entradaSaidaString  " );
		hql.append( "      ,'SAIDAS' as dmTipo " );
		hql.append( "      ,itna.dmTransfereIcms as transferenciaIcms " );
		hql.append( "      ,item.vlDiferencaAliquota as vlDiferencaAliquota " );
		hql.append( "      ,nota.txObservacao as txObsNotaSaidaEscrita " );
		hql.append("	  ,item.vlBaseIcmsSubstituicao as vlBaseIcmsSubstituicao " );
		hql.append("      ,item.vlIcmsSubstituicao as vlIcmsSubstituicao " );
		hql.append("      ,item.dmTransfIcms as dmTransfIcms " );
		hql.append(" 	  ,itna.peIcmsDiferimento as peIcmsDiferimento " );
		hql.append("	  ,trib.cdTributacao as cdTributacao " );
		hql.append("      ,itna.utilizaValorContabilIPI as utilizaValorContabilIPI " );
		
		hql.append( "from ItemSaidaEscrita as item " );
		hql.append( "inner join item.notaSaidaEscrita as nota " );
		hql.append( "inner join nota.pessoa as pess " );
		hql.append( "inner join item.itemNatureza as itna " );
		hql.append( "inner join itna.naturezaOperacao as naop " );
		hql.append( "inner join nota.empresa as empr " );
		hql.append( "inner join pess.cidade as cida " );
		hql.append( "inner join cida.unidadeFederativa as unfe " );
		hql.append( "inner join unfe.pais as pais " );
		hql.append( "inner join nota.especieNotaFiscal as esnf " );
		hql.append( "left join item.classificacaoFiscal as clfi " );
		hql.append( "left join item.contaContabil as coco " );
		// Left join, so items whose natureza item has no tributação still appear, with a null
		// cdTributacao.
		hql.append( "left join itna.tributacao trib " );
		// The exit query always requires an effective launch. The canceled-notes option below can
		// only narrow this further, never widen it.
		hql.append( "where nota.dmLancamentoEfetivado = 'S' " );

		// Only an explicit NAO adds the situation restriction. A null option leaves notes of every
		// situation in the result.
		if ( escritaFiscalFilter.getComCanceladas() != null && SimNao.NAO.equals( escritaFiscalFilter.getComCanceladas() ) ) {
			hql.append( "  and nota.dmSituacao = '1' " );
		}

		// The shared filter appends its conditions after the base where clause and before the
		// order by. It also fills the map with the named parameters it uses.
		criaHqlFiscalFilter( escritaFiscalFilter, map, hql );

		// Exits are ordered by company, then account, then CFOP, then client note number. The
		// ordering by account puts rows with a null account together.
		hql.append( "order by empr.cdEmpresa " );
		hql.append( "        ,coco.cdConta " );
		hql.append( "        ,naop.cdNaturezaOperacao " );
		hql.append( "        ,nota.nrNotaFiscalCliente " );
		hql.append( "        ,item.dmIpi " );
		hql.append( "        ,item.dmValorFiscal " );

		return dao.namedQuery( ItemEscritaFiscal.class, hql.toString(), map );

	}

	/**
	 * Entry counterpart of queryRegistroFiscalSaida. Its launch and release rules depend on the
	 * canceled-notes option instead of being fixed in the base clause.
	 */
	private List<ItemEscritaFiscal> queryRegistroFiscalEntrada( EscritaFiscalFilter escritaFiscalFilter )
			throws PersistenceMechanismException {
		HashMap<String, Object> map = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append( " select empr.cdEmpresa as cdEmpresa " );
		hql.append( "   	  	  ,coco.cdConta as cdConta " );
		hql.append( "          ,naop.cdNaturezaOperacao as cdNaturezaOperacaoOrdenacao " );
		hql.append( "          ,item.dmIpi as dmIpi " );
		hql.append( "          ,item.dmValorFiscal as dmValorFiscal " );
		hql.append( "          ,item.vlContabil as vlContabil " );
		hql.append( "          ,item.vlBaseIpi as vlBaseIpi " );
		hql.append( "          ,item.vlIpi as vlIpi " );
		hql.append( "          ,pess.cdPessoa as cdPessoa " );
		hql.append( "          ,pess.nmRazaoSocial as nmPessoa " );
		// The entry date comes from the note's dtEntrada under the alias dtEntradaConvertido.
		// criaHqlFiscalFilter also bounds entries by this column.
		hql.append( "          ,nota.dtEntrada as dtEntradaConvertido " );
		hql.append( "          ,item.sqItemEntradaEscrita as sqItemEscrita " );
		hql.append( "          ,item.dmValorFiscal as dmValorFiscal " );
		hql.append( "          ,nota.nrSerieFornecedor as NrSerieFornecedor " );
		hql.append( "          ,nota.nrNotaFiscalFornecedor as NrNotaFiscalFornecedor " );
		hql.append( "          ,nota.dtEmissao as dtEmissaoConvertido " );
		hql.append( "          ,itna.idItemNatureza as idItemNatureza " );
		hql.append( "          ,itna.sqItemNatureza as sqItemNatureza " );
		hql.append( "          ,itna.nmItemNatureza as nmItemNatureza " );
		hql.append( "          ,naop.nmNaturezaOperacao as nmNaturezaOperacao " );
		hql.append( "          ,pess.nrInscricaoEstadual as nrInscricaoEstadual " );
		hql.append( "          ,pess.dmCnpjCpf as  dmCnpjCpf " );
		hql.append( "          ,unfe.cdUnidadeFederativa as cdUnidadeFederativa " );
		hql.append( "          ,unfe.nmUnidadeFederativa as  nmUnidadeFederativa " );
		hql.append( "          ,clfi.nmClassificacaoFiscal as nmClassificacaoFiscal " );
		hql.append( "          ,item.peIpi as  peIpi " );
		hql.append( "          ,pais.cdPais as cdPais " );
		hql.append( "          ,pais.nmPais as  nmPais " );
		hql.append( "          ,item.idItemEntradaEscrita as IdItemEscrita " );
		hql.append( "          ,esnf.nmAbreviatura as NmAbreviaturaEspecieNF " );
		hql.append( "          ,item.vlBaseIcms as  vlBaseIcms " );
		hql.append( "          ,item.vlIcms as vlIcms " );
		hql.append( "          ,item.peIcms as peIcms " );
		hql.append( "          ,item.txObservacao as  txObservacao " );
		hql.append( "          ,item.dmIcms as  dmIcms " );
		hql.append( "          ,item.dmIcmsReduzido as dmIcmsReduzido " );
		hql.append( "          ,esnf.cdModeloEspecie as cdModeloNf  " );
		hql.append( "          ,nota.dmSituacao as dmSituacaoNota   " );
		hql.append( "          ,'E' as entradaSaidaString  " );
		hql.append( "          ,'ENTRADAS' as dmTipo " );
		hql.append( "          ,item.dmTransfIcms as dmTransfIcms " );
		hql.append( "          ,item.dmTransfIcms as transferenciaIcms " );
		hql.append( "          ,item.vlDiferencaAliquota as vlDiferencaAliquota " );
		hql.append("		  ,item.vlBaseIcmsSubstituicao as vlBaseIcmsSubstituicao ");
		hql.append("		  ,item.vlIcmsSubstituicao as vlIcmsSubstituicao ");
		hql.append("          ,itna.utilizaValorContabilIPI as utilizaValorContabilIPI ");

		
		hql.append( "from ItemEntradaEscrita as item " );
		hql.append( "inner join item.notaEntradaEscrita as nota " );
		hql.append( "inner join nota.pessoa as pess " );
		hql.append( "inner join item.itemNatureza as itna " );
		hql.append( "inner join itna.naturezaOperacao as naop " );
		hql.append( "inner join nota.empresa as empr " );
		hql.append( "inner join pess.cidade as cida " );
		hql.append( "inner join cida.unidadeFederativa as unfe " );
		hql.append( "inner join unfe.pais as pais " );
		hql.append( "inner join nota.especieNotaFiscal as esnf " );
		hql.append( "left join item.classificacaoFiscal as clfi " );
		hql.append( "left join item.contaContabil as coco " );
		// The always-true condition lets both branches below, and the shared filter, start every
		// clause with "and".
		hql.append( "where 1=1 " );

		// With NAO, a note must be launched, have situation '1' and be released. All three
		// conditions must hold.
		if ( escritaFiscalFilter.getComCanceladas() != null && SimNao.NAO.equals( escritaFiscalFilter.getComCanceladas() ) ) {
			hql.append( "  and nota.dmLancamentoEfetivado = 'S' " );
			hql.append( "  and nota.dmSituacao = '1' " );
			hql.append( "  and nota.dmNotaLiberada = 'S' " );
		} else {
			// Otherwise, notes with situation '9' are also accepted even when not launched or not
			// released. Every other situation still needs both flags set to 'S'.
			hql.append( "  and (nota.dmLancamentoEfetivado = 'S' or (nota.dmSituacao = '9' and nota.dmLancamentoEfetivado = 'N') ) " );
			hql.append( "  and (nota.dmNotaLiberada = 'S' or (nota.dmSituacao = '9' and nota.dmNotaLiberada = 'N') ) " );
		}
		

		// Same shared filter as the exit query. Because the direction is ENTRADA here, its date
		// condition uses nota.dtEntrada.
		criaHqlFiscalFilter( escritaFiscalFilter, map, hql );

		// Entries are ordered by company, CFOP, entry date, then supplier note number. This
		// differs from the exit order, which puts the account second.
		hql.append( "order by empr.cdEmpresa " );
		hql.append( "        ,naop.cdNaturezaOperacao " );
		hql.append( "        ,nota.dtEntrada " );
		hql.append( "        ,nota.nrNotaFiscalFornecedor " );
		hql.append( "        ,coco.cdConta " );
		hql.append( "        ,item.dmIpi " );
		hql.append( "        ,item.dmValorFiscal " );

		return dao.namedQuery( ItemEscritaFiscal.class, hql.toString(), map );
	}

	/**
	 * Merges entry and exit apuração rows, then orders them by the one-character CFOP prefix set
	 * on each row in the sub-queries.
	 */
	public List<ItemEscritaFiscal> queryApuracaoItemEscritaFiscal( EscritaFiscalFilter escritaFiscalFilter ) throws AntaraException {
		List<ItemEscritaFiscal> itensEscritasFiscais = new ArrayList<>();
		// Entries are added before exits. The stable sort below keeps that relative order among
		// rows that share the same prefix key.
		itensEscritasFiscais.addAll( queryApuracaoEntradas( escritaFiscalFilter ) );
		itensEscritasFiscais.addAll( queryApuracaoSaidas( escritaFiscalFilter ) );

		// Collections.sort is stable, so rows with equal ordenacao keep the order their HQL query
		// returned. For example, every CFOP starting with 5 sorts together under key "5000".
		Collections.sort( itensEscritasFiscais, new Comparator<ItemEscritaFiscal>() {
			public int compare( ItemEscritaFiscal itemEscritaFiscal1, ItemEscritaFiscal itemEscritaFiscal2 ) {
				return itemEscritaFiscal1.getOrdenacao().toString().compareTo( itemEscritaFiscal2.getOrdenacao().toString() );
			}
		} );

		return itensEscritasFiscais;
	}

	/**
	 * Reads launched and released entry items for the apuração. The order by follows the chosen
	 * summary break, and each row's IPI and ICMS split columns are recomputed.
	 */
	private List<ItemEscritaFiscal> queryApuracaoEntradas( EscritaFiscalFilter filter ) throws AntaraException {
		HashMap<String, Object> map = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		// The trailing numbers count the select columns and match nothing at runtime. Adding or
		// removing a column does not require matching another list.
		hql.append( "select 'ENTRADAS' as dmTipo " ); // 1
		hql.append( ", 'E' as entradaSaidaString  " ); // 2
		hql.append( ", empr.cdEmpresa as cdEmpresa " ); // 3
		hql.append( ", coco.cdConta as cdConta " ); // 4
		hql.append( ", naop.cdNaturezaOperacao as cdNaturezaOperacao " ); // 5
		hql.append( ", item.dmIpi as dmIpi " ); // 6
		hql.append( ", itna.utilizaValorContabilIPI as utilizaValorContabilIPI " ); // 7
		hql.append( ", item.dmValorFiscal as dmValorFiscal " ); // 8
		hql.append( ", item.vlContabil as vlContabil " ); // 9
		hql.append( ", item.vlBaseIpi as vlBaseIpi " ); // 10
		hql.append( ", item.vlIpi as vlIpi " ); // 11
		hql.append( ", pess.cdPessoa as cdPessoa " ); // 12
		hql.append( ", pess.nmRazaoSocial as nmPessoa " ); // 13
		hql.append( ", nota.dtEntrada as dtEntradaConvertido" ); // 14
		hql.append( ", nota.dtEntrada as dtRecebimento " ); // 15
		hql.append( ", item.sqItemEntradaEscrita as sqItemEscrita " ); // 16
		hql.append( ", item.dmValorFiscal as dmValorFiscal " ); // 17
		hql.append( ", nota.nrSerieFornecedor as nrSerieFornecedor " ); // 18
		hql.append( ", nota.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor " ); // 19
		hql.append( ", nota.dtEmissao as dtEmissaoConvertido " ); // 20
		hql.append( ", itna.idItemNatureza as idItemNatureza " ); // 21
		hql.append( ", itna.sqItemNatureza as sqItemNatureza " ); // 22
		hql.append( ", itna.nmItemNatureza as nmItemNatureza " ); // 23
		hql.append( ", naop.nmNaturezaOperacao as nmNaturezaOperacao " ); // 24
		// Here the inscrição estadual comes from the company. The registro queries take it from
		// the partner.
		hql.append( ", empr.nrInscricaoEstadual as nrInscricaoEstadual " ); // 25
		hql.append( ", pess.dmCnpjCpf as dmCnpjCpf " ); // 26
		hql.append( ", unfe.cdUnidadeFederativa as cdUnidadeFederativa " ); // 27
		hql.append( ", unfe.nmUnidadeFederativa as nmUnidadeFederativa " ); // 28
		hql.append( ", clfi.nmClassificacaoFiscal as nmClassificacaoFiscal " ); // 29
		hql.append( ", item.peIpi as peIpi " ); // 30
		hql.append( ", pais.cdPais as cdPais " ); // 31
		hql.append( ", pais.nmPais as nmPais " ); // 32
		hql.append( ", item.dmTransfIcms as dmTransfIcms " ); // 33
		hql.append( ", item.idItemEntradaEscrita as idItemEscrita " ); // 34
		hql.append( ", esnf.nmAbreviatura as nmEspecieNotaFiscal " ); // 35
		hql.append( ", item.vlBaseIcms as vlBaseIcms " ); // 36
		hql.append( ", item.vlIcms as vlIcms " ); // 37
		hql.append( ", item.peIcms as peIcms " ); // 38
		hql.append( ", item.txObservacao as txObservacao " ); // 39
		hql.append( ", item.dmIcms as dmIcms " ); // 40
		hql.append( ", item.dmIcmsReduzido as dmIcmsReduzido " ); // 41
		hql.append( ", empr.nmFantasia as nmEmpresaLogada " ); // 42

		hql.append( "from ItemEntradaEscrita as item " );
		hql.append( "inner join item.notaEntradaEscrita as nota " );
		hql.append( "inner join nota.pessoa as pess " );
		hql.append( "inner join item.itemNatureza as itna " );
		hql.append( "inner join itna.naturezaOperacao as naop " );
		hql.append( "inner join nota.empresa as empr " );
		hql.append( "inner join pess.cidade as cida " );
		hql.append( "inner join cida.unidadeFederativa as unfe " );
		hql.append( "inner join unfe.pais as pais " );
		hql.append( "inner join nota.especieNotaFiscal as esnf " );
		hql.append( "left join item.classificacaoFiscal as clfi " );
		hql.append( "left join item.contaContabil as coco " );
		// Unlike the registro entry query, no canceled-notes option exists here. Both launch and
		// release are always required.
		hql.append( "where nota.dmLancamentoEfetivado = 'S' " );
		hql.append( "  and nota.dmNotaLiberada = 'S' " );

		// The "ENTRADA" tag makes the filter bound nota.dtEntrada by the emission-date fields of
		// the filter.
		criaHqlEscritaFiscalFilter( filter, map, hql, "ENTRADA" );

		// Company is always the first sort key. The break option only reorders the keys that
		// follow it.
		hql.append( "order by empr.cdEmpresa " );

		// The break field decides which grouping key comes right after the company. For example,
		// ESTADO orders by state, then entry date, then CFOP, then supplier.
		if ( QuebraResumoEntrada.CFOP == filter.getDmQuebraResumoEntrada() ) {
			hql.append( "        ,naop.cdNaturezaOperacao " );
			hql.append( "        ,nota.dtEntrada " );
			hql.append( "        ,unfe.cdUnidadeFederativa " );
			hql.append( "        ,pess.cdPessoa " );
		} else if ( QuebraResumoEntrada.ITEM == filter.getDmQuebraResumoEntrada() ) {
			hql.append( "        ,naop.cdNaturezaOperacao " );
			hql.append( "        ,itna.sqItemNatureza " );
			hql.append( "        ,nota.dtEntrada " );
			hql.append( "        ,unfe.cdUnidadeFederativa " );
			hql.append( "        ,pess.cdPessoa " );
		} else if ( QuebraResumoEntrada.ESTADO == filter.getDmQuebraResumoEntrada() ) {
			hql.append( "        ,unfe.cdUnidadeFederativa " );
			hql.append( "        ,nota.dtEntrada " );
			hql.append( "        ,naop.cdNaturezaOperacao " );
			hql.append( "        ,pess.cdPessoa " );
		} else if ( QuebraResumoEntrada.FORNECEDOR == filter.getDmQuebraResumoEntrada() ) {
			hql.append( "        ,pess.cdPessoa " );
			hql.append( "        ,nota.dtEntrada " );
			hql.append( "        ,naop.cdNaturezaOperacao " );
			hql.append( "        ,unfe.cdUnidadeFederativa " );
		} else {
			hql.append( "        ,nota.dtEntrada " );
			hql.append( "        ,naop.cdNaturezaOperacao " );
			hql.append( "        ,unfe.cdUnidadeFederativa " );
			hql.append( "        ,pess.cdPessoa " );
		}

		// These tie-breakers follow every break choice, so rows of the same note keep a fixed
		// order by account and flags.
		hql.append( "        ,nota.nrNotaFiscalFornecedor " );
		hql.append( "        ,coco.cdConta " );
		hql.append( "        ,item.dmIpi " );
		hql.append( "        ,item.dmValorFiscal " );

		List<ItemEscritaFiscal> itens = dao.namedQuery( ItemEscritaFiscal.class, hql.toString(), map );

		for ( ItemEscritaFiscal itemEscritaFiscal : itens ) {
			// Keeps only the first CFOP digit and appends "000". For example, CFOP 1102 gives
			// "1000", which queryApuracaoItemEscritaFiscal sorts on. The inner join makes the CFOP
			// non-null.
			itemEscritaFiscal.setOrdenacao( itemEscritaFiscal.getCdNaturezaOperacao().toString().substring( 0, 1 ) + "000" );
			// IPI runs first because it may zero vlContabil. The ICMS split that follows then
			// works from the zeroed value.
			calculaValoresIpiItemEscritaFiscal( itemEscritaFiscal );
			calculaValoresIcmsItemEscritaFiscal( itemEscritaFiscal );
		}

		return itens;
	}

	/**
	 * Exit counterpart of queryApuracaoEntradas. It has a fixed ordering, and the same per-row
	 * post-processing.
	 */
	private List<ItemEscritaFiscal> queryApuracaoSaidas( EscritaFiscalFilter escritaFiscalFilter ) throws AntaraException {
		HashMap<String, Object> map = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append( "select 'SAIDAS' as dmTipo " );
		hql.append( ", 'S' as entradaSaidaString  " );
		hql.append( ", empr.cdEmpresa as cdEmpresa " );
		hql.append( ", coco.cdConta as cdConta " );
		hql.append( ", naop.cdNaturezaOperacao as cdNaturezaOperacao " );
		hql.append( ", item.dmIpi as dmIpi " );
		hql.append( ", itna.utilizaValorContabilIPI as utilizaValorContabilIPI " );
		hql.append( ", item.dmValorFiscal as dmValorFiscal " );
		hql.append( ", item.vlContabil as vlContabil " );
		hql.append( ", item.vlBaseIpi as vlBaseIpi " );
		hql.append( ", item.vlIpi as vlIpi " );
		hql.append( ", pess.cdPessoa as cdPessoa " );
		hql.append( ", pess.nmRazaoSocial as nmPessoa " );
		// Exit rows carry only the emission date. No entry or receipt date alias is selected, so
		// those fields stay unset.
		hql.append( ", nota.dtEmissao as dtEmissaoConvertido " );
		hql.append( ", item.sqItemSaidaEscrita as sqItemEscrita " );
		hql.append( ", item.dmValorFiscal as dmValorFiscal " );
		hql.append( ", nota.nrSerieCliente as nrSerieFornecedor " );
		hql.append( ", nota.nrNotaFiscalCliente as nrNotaFiscalFornecedor " );
		hql.append( ", itna.idItemNatureza as idItemNatureza " );
		hql.append( ", itna.sqItemNatureza as sqItemNatureza " );
		hql.append( ", itna.nmItemNatureza as nmItemNatureza " );
		hql.append( ", naop.nmNaturezaOperacao as nmNaturezaOperacao " );
		hql.append( ", empr.nrInscricaoEstadual as nrInscricaoEstadual " );
		hql.append( ", pess.dmCnpjCpf as dmCnpjCpf " );
		hql.append( ", unfe.cdUnidadeFederativa as cdUnidadeFederativa " );
		hql.append( ", unfe.nmUnidadeFederativa as nmUnidadeFederativa " );
		hql.append( ", clfi.nmClassificacaoFiscal as nmClassificacaoFiscal " );
		hql.append( ", item.peIpi as peIpi " );
		hql.append( ", pais.cdPais as cdPais " );
		hql.append( ", pais.nmPais as nmPais " );
		hql.append( ", item.dmTransfIcms as dmTransfIcms " );
		hql.append( ", item.idItemSaidaEscrita as idItemEscrita " );
		hql.append( ", esnf.nmAbreviatura as nmEspecieNotaFiscal " );
		hql.append( ", item.vlBaseIcms as vlBaseIcms " );
		hql.append( ", item.vlIcms as vlIcms " );
		hql.append( ", item.peIcms as peIcms " );
		hql.append( ", item.txObservacao as txObservacao " );
		hql.append( ", item.dmIcms as dmIcms " );
		hql.append( ", item.dmIcmsReduzido as dmIcmsReduzido " );
		hql.append( ", empr.nmFantasia as nmEmpresaLogada " );

		hql.append( "from ItemSaidaEscrita as item " );
		hql.append( "inner join item.notaSaidaEscrita as nota " );
		hql.append( "inner join nota.pessoa as pess " );
		hql.append( "inner join item.itemNatureza as itna " );
		hql.append( "inner join itna.naturezaOperacao as naop " );
		hql.append( "inner join nota.empresa as empr " );
		hql.append( "inner join pess.cidade as cida " );
		hql.append( "inner join cida.unidadeFederativa as unfe " );
		hql.append( "inner join unfe.pais as pais " );
		hql.append( "inner join nota.especieNotaFiscal as esnf " );
		hql.append( "left join item.classificacaoFiscal as clfi " );
		hql.append( "left join item.contaContabil as coco " );
		// Exits in the apuração must be launched and have situation '1'. There is no option to
		// include other situations.
		hql.append( "where nota.dmLancamentoEfetivado = 'S' " );
		hql.append( "  and nota.dmSituacao = '1' " );

		// The "SAIDA" tag bounds nota.dtEmissao by the filter's emission-date range.
		criaHqlEscritaFiscalFilter( escritaFiscalFilter, map, hql, "SAIDA" );

		// Exit order ignores the summary break option. It is always company, account, CFOP and
		// flags.
		hql.append( "order by empr.cdEmpresa " );
		hql.append( "        ,coco.cdConta " );
		hql.append( "        ,naop.cdNaturezaOperacao " );
		hql.append( "        ,item.dmIpi " );
		hql.append( "        ,item.dmValorFiscal " );

		List<ItemEscritaFiscal> itens = dao.namedQuery( ItemEscritaFiscal.class, hql.toString(), map );

		// Same per-row steps as for entries. The prefix key comes from the first CFOP digit, and
		// IPI is computed before ICMS.
		for ( ItemEscritaFiscal itemEscritaFiscal : itens ) {
			itemEscritaFiscal.setOrdenacao( itemEscritaFiscal.getCdNaturezaOperacao().toString().substring( 0, 1 ) + "000" );
			calculaValoresIpiItemEscritaFiscal( itemEscritaFiscal );
			calculaValoresIcmsItemEscritaFiscal( itemEscritaFiscal );
		}

		return itens;

	}

	/**
	 * Filter builder for the apuração and summary queries. It appends "and" clauses to the open
	 * where clause and puts their named values into map.
	 */
	private void criaHqlEscritaFiscalFilter( EscritaFiscalFilter escritaFiscalFilter, HashMap<String, Object> map, StringBuffer hql,
			String dmTipo ) {
		// With no company range and no consolidation, the query is limited to the logged company.
		// A null logged company binds null, which makes the equality match nothing.
		if ( escritaFiscalFilter.getFaixaEmpresa() == null && !SimNao.SIM.equals( escritaFiscalFilter.getConsolidado() ) ) {

			hql.append( "  and empr.cdEmpresa = :cdEmpresa " );
			map.put( "cdEmpresa", escritaFiscalFilter.getCdEmpresaLogada() );
		} else if ( escritaFiscalFilter.getFaixaEmpresa() != null ) {
			HQLRangeParser parser = new HQLRangeParser();
			
			// The range text is parsed into an OR of conditions on empr.cdEmpresa. Its values are
			// embedded in the HQL text rather than put in map.
			parser.parse( "empr.cdEmpresa", escritaFiscalFilter.getFaixaEmpresa(), true, HQLRangeParser.Operator.OR );
			
			hql.append( " and " ).append( parser.hql() ).append( " " );
		}

		// dmTipo only picks the date column. The bound values below come from the emission-date
		// fields for all three tags.
		if ( "SAIDA".equals( dmTipo ) ) {
			hql.append( "  and nota.dtEmissao " );
		} else if ( "ENTRADA".equals( dmTipo ) ) {
			hql.append( "  and nota.dtEntrada " );
		} else if ( "RECEBIMENTO".equals( dmTipo ) ) {
			hql.append( "  and nota.dtRecebimento " );
		}

		// The date range is always bound, unlike in criaHqlFiscalFilter. Both filter dates are
		// placed in map even when they are null.
		hql.append( " between :dtInicial and :dtFinal " );
		map.put( "dtInicial", escritaFiscalFilter.getDtEmissaoDe() );
		map.put( "dtFinal", escritaFiscalFilter.getDtEmissaoAte() );

		// Each remaining filter adds an equality condition only when its value is non-null.
		if ( escritaFiscalFilter.getCdNaturezaOperacao() != null ) {
			hql.append( "  and naop.cdNaturezaOperacao = :cdNaturezaOperacao " );
			map.put( "cdNaturezaOperacao", escritaFiscalFilter.getCdNaturezaOperacao() );
		}

		if ( escritaFiscalFilter.getIdItemNatureza() != null ) {
			hql.append( "  and itna.idItemNatureza = :idItemNatureza " );
			map.put( "idItemNatureza", escritaFiscalFilter.getIdItemNatureza() );
		}

		if ( escritaFiscalFilter.getCdPessoa() != null ) {
			hql.append( "  and pess.cdPessoa = :cdPessoa " );
			map.put( "cdPessoa", escritaFiscalFilter.getCdPessoa() );
		}

		// The credit base and the PIS/COFINS situations are compared on the natureza item, so they
		// narrow by the item's setup, not by note values.
		if ( escritaFiscalFilter.getBaseDeCalculoCredito() != null ) {
			hql.append( "  and itna.baseDeCalculoCredito = :baseDeCalculoCredito " );
			map.put( "baseDeCalculoCredito", escritaFiscalFilter.getBaseDeCalculoCredito() );
		}

		if ( escritaFiscalFilter.getSituacaoTributariaCofins() != null ) {
			hql.append( "  and itna.situacaoTributariaCofins = :situacaoTributariaCofins " );
			map.put( "situacaoTributariaCofins", escritaFiscalFilter.getSituacaoTributariaCofins() );
		}

		if ( escritaFiscalFilter.getSituacaoTributariaPis() != null ) {
			hql.append( "  and itna.situacaoTributariaPis = :situacaoTributariaPis " );
			map.put( "situacaoTributariaPis", escritaFiscalFilter.getSituacaoTributariaPis() );
		}

	}

	/**
	 * Filter builder for the registro queries. Company scope, date column and CFOP handling differ
	 * from criaHqlEscritaFiscalFilter.
	 */
	private void criaHqlFiscalFilter( EscritaFiscalFilter escritaFiscalFilter, HashMap<String, Object> map, StringBuffer hql ) {
		// Company scope uses the first rule that applies: the explicit company list, then a
		// non-empty range, then the logged company when not consolidated. If none applies, no
		// company condition is added.
		if ( escritaFiscalFilter.getListaEmpresas() != null && escritaFiscalFilter.getListaEmpresas().size() > 0 ) {

			// The list is bound as a collection parameter, so it matches empresa entities
			// directly, not codes.
			hql.append( "  and empr in (:empresas) " );
			map.put( "empresas", escritaFiscalFilter.getListaEmpresas() );
		} else if ( escritaFiscalFilter.getFaixaEmpresa() != null && !"".equals( escritaFiscalFilter.getFaixaEmpresa() ) ) {
			HQLRangeParser parser = new HQLRangeParser();
			
			parser.parse( "empr.cdEmpresa", escritaFiscalFilter.getFaixaEmpresa(), true, HQLRangeParser.Operator.OR );
			
			hql.append( " and " ).append( parser.hql() ).append( " " );
		} else if ( !SimNao.SIM.equals( escritaFiscalFilter.getConsolidado() ) && escritaFiscalFilter.getCdEmpresaLogada() != null ) {

			hql.append( "  and empr.cdEmpresa = :cdEmpresa " );
			map.put( "cdEmpresa", escritaFiscalFilter.getCdEmpresaLogada() );
		}

		// The date condition is appended only when both dates are present. The date column follows
		// EntradaSaida: entry date for entries, emission date otherwise, as the exit query is used.
		if ( escritaFiscalFilter.getDtEmissaoDe() != null && escritaFiscalFilter.getDtEmissaoAte() != null ) {
			if ( EntradaSaida.ENTRADA.equals( escritaFiscalFilter.getEntradaSaida() ) ) {
				hql.append( "  and nota.dtEntrada " );
			} else {
				hql.append( "  and nota.dtEmissao " );
			}
			hql.append( " between :dtInicial and :dtFinal " );
			map.put( "dtInicial", escritaFiscalFilter.getDtEmissaoDe() );
			map.put( "dtFinal", escritaFiscalFilter.getDtEmissaoAte() );
		}

		// A single CFOP wins over the CFOP range text. The range is parsed only when no single
		// code is set and the text is non-empty.
		if ( escritaFiscalFilter.getCdNaturezaOperacao() != null ) {
			hql.append( "  and naop.cdNaturezaOperacao = :cdNaturezaOperacao " );
			map.put( "cdNaturezaOperacao", escritaFiscalFilter.getCdNaturezaOperacao() );
		} else if ( escritaFiscalFilter.getCdNaturezasOperacoes() != null && !"".equals( escritaFiscalFilter.getCdNaturezasOperacoes() ) ) {
			HQLRangeParser parser = new HQLRangeParser();
			
			parser.parse( " naop.cdNaturezaOperacao", escritaFiscalFilter.getCdNaturezasOperacoes(), true );
			
			hql.append( " and " ).append( parser.hql() ).append( " " );
		}

		if ( escritaFiscalFilter.getIdItemNatureza() != null ) {
			hql.append( "  and itna.idItemNatureza = :idItemNatureza " );
			map.put( "idItemNatureza", escritaFiscalFilter.getIdItemNatureza() );
		}

		if ( escritaFiscalFilter.getCdPessoa() != null ) {
			hql.append( "  and pess.cdPessoa = :cdPessoa " );
			map.put( "cdPessoa", escritaFiscalFilter.getCdPessoa() );
		}

		// The sequence filter matches itna.sqItemNatureza, the item sequence within its natureza.
		// It can combine with the seqItens range below.
		if ( escritaFiscalFilter.getSqNaturezaOperacao() != null ) {
			hql.append( "  and itna.sqItemNatureza = :sqNaturezaOperacao " );
			map.put( "sqNaturezaOperacao", escritaFiscalFilter.getSqNaturezaOperacao() );
		}

		// An empty string counts as absent, so only a non-empty range text adds a condition.
		if ( escritaFiscalFilter.getSeqItens() != null && !escritaFiscalFilter.getSeqItens().equals( "" ) ) {
			HQLRangeParser parser = new HQLRangeParser();
			
			parser.parse( "itna.sqItemNatureza", escritaFiscalFilter.getSeqItens(), true );
			
			hql.append( " and " ).append( parser.hql() ).append( " " );
		}

		// State filter compares the partner city's federative-unit code with the filter value.
		if ( escritaFiscalFilter.getUf() != null ) {
			hql.append( "  and unfe.cdUnidadeFederativa = :uf " );
			map.put( "uf", escritaFiscalFilter.getUf() );
		}
		
		// Excludes rather than includes. CFOPs inside faixaCFOP are removed by wrapping the parsed
		// range in "not (...)".
		if ( escritaFiscalFilter.getFaixaCFOP() != null ) {
			HQLRangeParser parser = new HQLRangeParser();
			
			parser.parse( "naop.cdNaturezaOperacao", escritaFiscalFilter.getFaixaCFOP(), true );
			
			hql.append( "  and not (" ).append( parser.hql() ).append( ") " );
		}

	}

	/**
	 * Persists the apuração value through the inherited dao in one save call.
	 */
	public void upDateValorApuracao( ValorApuracao valorApuracao ) throws AntaraException {
		dao.save( valorApuracao );
	}

	/**
	 * Derives IPI columns in place. It sets the outras base through the factory calculator, then
	 * fills the isentas base, then clears values that the flags mark as not applicable.
	 */
	private void calculaValoresIpiItemEscritaFiscal( ItemEscritaFiscal itemEscritaFiscal ) {
		// The factory picks a calculator for this item, and the item computes its own outras base
		// with it. This runs before vlContabil can be zeroed below.
		CalculadorBaseOutrasIPI calculadorBaseOutrasIPI = CalculadorValorOutrasIPIFactory.instance().createCalculadorBaseOutrasIPI(
				itemEscritaFiscal );
		itemEscritaFiscal.calculaValorBaseOutrasIPI( calculadorBaseOutrasIPI );

		// Flag "2" moves the IPI base into isentas. If the base is null or zero, the contábil
		// value is used, so an item with base 0 and contábil 150 gets isentas 150.
		if ( "2".equals( itemEscritaFiscal.getDmIpi() ) ) {
			Double vlBaseIsentasIpi = itemEscritaFiscal.getVlBaseIpi();

			if ( vlBaseIsentasIpi == null || vlBaseIsentasIpi.doubleValue() == 0 ) {
				vlBaseIsentasIpi = itemEscritaFiscal.getVlContabil();
			}
			itemEscritaFiscal.setVlBaseIsentasIpi( vlBaseIsentasIpi );

		} else {
			// Any other flag leaves nothing in isentas, so later totals never count an item both
			// as taxed and exempt.
			itemEscritaFiscal.setVlBaseIsentasIpi( new Double( 0 ) );
		}

		// Flag "2" zeroes the contábil value. This comes after the isentas fallback above, so that
		// fallback still sees the original amount.
		if ( "2".equals( itemEscritaFiscal.getDmValorFiscal() ) ) {
			itemEscritaFiscal.setVlContabil( new Double( 0 ) );
		}

		// Only flag "1" keeps the IPI base and tax. Every other value, including null, clears both
		// to zero.
		if ( !"1".equals( itemEscritaFiscal.getDmIpi() ) ) {
			itemEscritaFiscal.setVlBaseIpi( new Double( 0 ) );
			itemEscritaFiscal.setVlIpi( new Double( 0 ) );
		}

	}

	/**
	 * Splits the part of the contábil value outside the ICMS base into isentas or outras. Which
	 * one is chosen depends on the ICMS and reduction flags.
	 */
	private void calculaValoresIcmsItemEscritaFiscal( ItemEscritaFiscal itemEscritaFiscal ) {
		Double vlBaseOutrasIsentasICMS = new Double( 0 );
		// Difference taken at two decimal places. For example, contábil 100.00 with ICMS base
		// 60.00 leaves 40.00 for the reduced-base split.
		vlBaseOutrasIsentasICMS = DecimalUtil.subtrair( itemEscritaFiscal.getVlContabil(), itemEscritaFiscal.getVlBaseIcms(), 2 );

		// The reduced-base branch applies only when the reduction flag is set and the ICMS flag is
		// "1". Then only the untaxed difference is split.
		if ( itemEscritaFiscal.getDmIcmsReduzido() != null && "1".equals( itemEscritaFiscal.getDmIcms() ) ) {

			// Reduction "2" puts the difference in isentas and "3" in outras. Any other reduction
			// value leaves both fields as they were.
			if ( "2".equals( itemEscritaFiscal.getDmIcmsReduzido() ) ) {
				itemEscritaFiscal.setVlBaseOutrasIcms( 0.0 );
				itemEscritaFiscal.setVlBaseIsentasIcms( vlBaseOutrasIsentasICMS );
			}
			if ( "3".equals( itemEscritaFiscal.getDmIcmsReduzido() ) ) {
				itemEscritaFiscal.setVlBaseOutrasIcms( vlBaseOutrasIsentasICMS );
				itemEscritaFiscal.setVlBaseIsentasIcms( 0.0 );
			}

		} else {
			// Without a reduced base, ICMS flag "2" puts the whole contábil value in isentas and
			// "3" puts it in outras. Any other flag leaves both fields untouched.
			if ( "2".equals( itemEscritaFiscal.getDmIcms() ) ) {
				itemEscritaFiscal.setVlBaseOutrasIcms( 0.0 );
				itemEscritaFiscal.setVlBaseIsentasIcms( itemEscritaFiscal.getVlContabil() );
			}

			if ( "3".equals( itemEscritaFiscal.getDmIcms() ) ) {
				itemEscritaFiscal.setVlBaseOutrasIcms( itemEscritaFiscal.getVlContabil() );
				itemEscritaFiscal.setVlBaseIsentasIcms( 0.0 );
			}

		}

	}
	
	/**
	 * Chooses the entry-summary source by the filter's generation mode. RESUMO_ENTRADA reads entry
	 * apuração rows, and SEM_ESCRITA_FISCAL reads supplier-note items with no fiscal book entry.
	 */
	public List<ItemEscritaFiscal> reportResumoEntrada( EscritaFiscalFilter filter ){
		List<ItemEscritaFiscal> resultEntradas = new ArrayList<>();
		if(GeraEscrita.RESUMO_ENTRADA == filter.getDmGeraEscrita()){
			resultEntradas.addAll( queryApuracaoEntradas( filter ) );
		} else if(GeraEscrita.SEM_ESCRITA_FISCAL == filter.getDmGeraEscrita()){
			resultEntradas.addAll( queryNotasSemEscritaFiscal( filter ) );
		}
		
		// Any other mode, or no rows, returns Collections.emptyList(), which is immutable. Callers
		// must not add to the result in that case.
		if(CollectionsUtil.isEmpty( resultEntradas )){
			return Collections.emptyList();
		}else{
			return resultEntradas;
		}
		
	}
	
	/**
	 * Reads launched and released supplier-note items whose natureza item has dmEscrita 'N'. It
	 * returns them in the same ItemEscritaFiscal shape and post-processing as the apuração
	 * entries.
	 */
	private List<ItemEscritaFiscal> queryNotasSemEscritaFiscal( EscritaFiscalFilter filter ) throws AntaraException {
		HashMap<String, Object> map = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append( "select 'ENTRADAS' as dmTipo " ); 
		hql.append( ", 'E' as entradaSaidaString  " ); 
		hql.append( ", empr.cdEmpresa as cdEmpresa " ); 
		// The cdConta alias holds the supplier note's id here, so account-based grouping
		// downstream groups these rows by note.
		hql.append( ", nota.idNotaFornecedor as cdConta " ); 
		hql.append( ", naop.cdNaturezaOperacao as cdNaturezaOperacao " ); 
		hql.append( ", itna.utilizaValorContabilIPI as utilizaValorContabilIPI " );
		// IPI, fiscal-value, transfer and ICMS flags come from the natureza item, not from the
		// note item. The IPI and ICMS splits below therefore follow the natureza setup.
		hql.append( ", itna.dmIpi as dmIpi " ); 
		hql.append( ", itna.dmValorFiscal as dmValorFiscal " ); 
		// Contábil value and IPI base both take the indexer row's vlItem, so the IPI outras and
		// isentas split starts from that amount.
		hql.append( ", itemIdx.vlItem as vlContabil " );
		hql.append( ", itemIdx.vlItem as vlBaseIpi " );
		hql.append( ", itemIdx.vlIpi as vlIpi " );
		hql.append( ", pess.cdPessoa as cdPessoa " ); 
		hql.append( ", pess.nmRazaoSocial as nmPessoa " ); 
		// The receipt date fills both date aliases, and the filter bounds this same column through
		// the "RECEBIMENTO" tag.
		hql.append( ", nota.dtRecebimento as dtEntradaConvertido" ); 
		hql.append( ", nota.dtRecebimento as dtRecebimento " );
		hql.append( ", item.sqItemNotaFornecedor as sqItemEscrita " ); 
		hql.append( ", itna.dmValorFiscal as dmValorFiscal " );
		hql.append( ", nota.nrSerieFornecedor as nrSerieFornecedor " ); 
		hql.append( ", nota.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor " ); 
		hql.append( ", nota.dtEmissao as dtEmissaoConvertido " ); 
		hql.append( ", itna.idItemNatureza as idItemNatureza " ); 
		hql.append( ", itna.sqItemNatureza as sqItemNatureza " ); 
		hql.append( ", itna.nmItemNatureza as nmItemNatureza " ); 
		hql.append( ", naop.nmNaturezaOperacao as nmNaturezaOperacao " ); 
		hql.append( ", pess.nrInscricaoEstadual as nrInscricaoEstadual " ); 
		hql.append( ", pess.dmCnpjCpf as dmCnpjCpf " ); 
		hql.append( ", unfe.cdUnidadeFederativa as cdUnidadeFederativa " ); 
		hql.append( ", unfe.nmUnidadeFederativa as nmUnidadeFederativa " ); 
		hql.append( ", clfi.nmClassificacaoFiscal as nmClassificacaoFiscal " ); 
		hql.append( ", item.peIpi as peIpi " ); 
		hql.append( ", pais.cdPais as cdPais " ); 
		hql.append( ", pais.nmPais as nmPais " ); 
		hql.append( ", itna.dmTransfereIcms as dmTransfIcms " ); 
		hql.append( ", item.idItemNotaFornecedor as idItemEscrita " ); 
		hql.append( ", esnf.nmAbreviatura as nmEspecieNotaFiscal " ); 
		hql.append( ", item.vlBaseIcms as vlBaseIcms " );
		hql.append( ", item.vlIcms as vlIcms " );
		hql.append( ", item.peIcms as peIcms " );
		hql.append( ", item.txItem as txObservacao " ); 
		hql.append( ", itna.dmIcms as dmIcms " ); 
		hql.append( ", itna.dmIcmsReduzido as dmIcmsReduzido " ); 
		hql.append( ", empr.nmFantasia as nmEmpresaLogada " ); 
		

		hql.append( "from ItemNotaFornecedor as item " );
		// Joins each item to its indexer rows and their economic indices. The condition on inecIdx
		// below keeps only rows whose index equals the note's own index.
		hql.append( "inner join item.itensNotasFornecedoresIdx itemIdx ");
		hql.append( "inner join itemIdx.parametroIndexador pain ");
		hql.append( "inner join pain.indiceEconomico inecIdx ");
		hql.append( "inner join item.notaFornecedor as nota " );
		hql.append( "inner join nota.indiceEconomico as inec ");
		hql.append( "inner join nota.emitente as pess " );
		hql.append( "inner join item.itemNaturezaOperacao as itna " );
		hql.append( "inner join itna.naturezaOperacao as naop " );
		hql.append( "inner join nota.empresa as empr " );
		hql.append( "inner join pess.cidade as cida " );
		hql.append( "inner join cida.unidadeFederativa as unfe " );
		hql.append( "inner join unfe.pais as pais " );
		hql.append( "inner join nota.especieNotaFiscal as esnf " );
		hql.append( "left join item.classificacaoFiscal as clfi " );
		hql.append( "where nota.dmLancamentoEfetivado = 'S' " );
		hql.append( "  and nota.dmNotaLiberada = 'S' " );
		// Only natureza items flagged 'N' for escrita are read.
		hql.append( "  and itna.dmEscrita = 'N' " );
		hql.append( "  and inecIdx.idIndiceEconomico = inec.idIndiceEconomico ");
		
		criaHqlEscritaFiscalFilter( filter, map, hql, "RECEBIMENTO" );

		// Same break-dependent ordering as queryApuracaoEntradas, with dtRecebimento in place of
		// dtEntrada.
		hql.append( "order by empr.cdEmpresa " );

		if ( QuebraResumoEntrada.CFOP == filter.getDmQuebraResumoEntrada() ) {
			hql.append( "        ,naop.cdNaturezaOperacao " );
			hql.append( "        ,nota.dtRecebimento " );
			hql.append( "        ,unfe.cdUnidadeFederativa " );
			hql.append( "        ,pess.cdPessoa " );
		} else if ( QuebraResumoEntrada.ITEM == filter.getDmQuebraResumoEntrada() ) {
			hql.append( "        ,naop.cdNaturezaOperacao " );
			hql.append( "        ,itna.sqItemNatureza " );
			hql.append( "        ,nota.dtRecebimento " );
			hql.append( "        ,unfe.cdUnidadeFederativa " );
			hql.append( "        ,pess.cdPessoa " );
		} else if ( QuebraResumoEntrada.ESTADO == filter.getDmQuebraResumoEntrada() ) {
			hql.append( "        ,unfe.cdUnidadeFederativa " );
			hql.append( "        ,nota.dtRecebimento " );
			hql.append( "        ,naop.cdNaturezaOperacao " );
			hql.append( "        ,pess.cdPessoa " );
		} else if ( QuebraResumoEntrada.FORNECEDOR == filter.getDmQuebraResumoEntrada() ) {
			hql.append( "        ,pess.cdPessoa " );
			hql.append( "        ,nota.dtRecebimento " );
			hql.append( "        ,naop.cdNaturezaOperacao " );
			hql.append( "        ,unfe.cdUnidadeFederativa " );
		} else {
			hql.append( "        ,nota.dtRecebimento " );
			hql.append( "        ,naop.cdNaturezaOperacao " );
			hql.append( "        ,unfe.cdUnidadeFederativa " );
			hql.append( "        ,pess.cdPessoa " );
		}

		// No account tie-breaker here, since these items have no contaContabil join. The flags
		// come from the natureza item.
		hql.append( "        ,nota.nrNotaFiscalFornecedor " );
		hql.append( "        ,itna.dmIpi " );
		hql.append( "        ,itna.dmValorFiscal " );

		List<ItemEscritaFiscal> itens = dao.namedQuery( ItemEscritaFiscal.class, hql.toString(), map );

		// Same per-row tagging and IPI-then-ICMS split as the apuração queries. The IPI step may
		// zero vlContabil before the ICMS step reads it.
		for ( ItemEscritaFiscal itemEscritaFiscal : itens ) {
			itemEscritaFiscal.setOrdenacao( itemEscritaFiscal.getCdNaturezaOperacao().toString().substring( 0, 1 ) + "000" );
			calculaValoresIpiItemEscritaFiscal( itemEscritaFiscal );
			calculaValoresIcmsItemEscritaFiscal( itemEscritaFiscal );
		}

		return itens;

	}
	

	/**
	 * Builds three orderings of one registro result: by note, by CFOP and by state. All three are
	 * backed by the same ResumoFiscal objects.
	 */
	public ResumoFiscalDTO queryRegistroEntradaSaidaFiscal( EscritaFiscalFilter escritaFiscalFilter ) throws AntaraException {

		List<ItemEscritaFiscal> list = queryRegistroFiscal( escritaFiscalFilter );

		// Only the outras IPI base is computed here. The isentas and ICMS split steps used by the
		// apuração queries are not applied to these rows.
		for ( ItemEscritaFiscal itemEscritaFiscal : list ) {
			CalculadorBaseOutrasIPI calculadorBaseOutrasIPI = CalculadorValorOutrasIPIFactory.instance().createCalculadorBaseOutrasIPI(
					itemEscritaFiscal );
			itemEscritaFiscal.calculaValorBaseOutrasIPI( calculadorBaseOutrasIPI );
		}

		ResumoFiscalNotaList resumoFiscalListNota = new ResumoFiscalNotaList();
		ResumoFiscalNotaList resumoFiscalListCfop = new ResumoFiscalNotaList();
		ResumoFiscalNotaList resumoFiscalListEstado = new ResumoFiscalNotaList();
		ResumoFiscalDTO resumoFiscalDTO = new ResumoFiscalDTO();

		// The nota list groups the items into ResumoFiscal entries. It is sorted first, so the
		// other two lists start from note order.
		resumoFiscalListNota.addAllItensEscritasFiscais( list );
		ordenaListaNota( escritaFiscalFilter, resumoFiscalListNota );
		resumoFiscalDTO.setResumoFiscalNota( resumoFiscalListNota );

		// The CFOP and state lists hold the same ResumoFiscal references as the nota list, not
		// copies. A change to an entry shows in all three.
		for ( ResumoFiscal resumoFiscal : resumoFiscalListNota ) {
			resumoFiscalListCfop.add( resumoFiscal );
			resumoFiscalListEstado.add( resumoFiscal );
		}

		// Each list is sorted on its own, and Collections.sort is stable. So entries with equal
		// CFOP or state keep their note order.
		ordenaPorCfop( resumoFiscalListCfop );
		resumoFiscalDTO.setResumoFiscalCfop( resumoFiscalListCfop );

		ordenaPorEstado( resumoFiscalListEstado );
		resumoFiscalDTO.setResumoFiscalEstado( resumoFiscalListEstado );

		return resumoFiscalDTO;
	}

	/**
	 * Orders by a key of the state code right-padded to 3 plus the state name right-padded to 30,
	 * so the code decides first and the name breaks ties.
	 */
	private void ordenaPorEstado( ResumoFiscalList resumoFiscalListEstado ) {
		Collections.sort( resumoFiscalListEstado, new Comparator<ResumoFiscal>() {
			public int compare( ResumoFiscal o1, ResumoFiscal o2 ) {

				String refi1 = StrUtil.rpad( o1.getDadosGerais().getCdUnidadeFederativa(), 3, " " ) + StrUtil.rpad( o1.getDadosGerais().getNmUnidadeFederativa(), 30, " " );

				String refi2 = StrUtil.rpad( o2.getDadosGerais().getCdUnidadeFederativa(), 3, " " ) + StrUtil.rpad( o2.getDadosGerais().getNmUnidadeFederativa(), 30, " " );

				return refi1.compareTo( refi2 );
			}
		} );
	}

	/**
	 * Orders by CFOP left-padded with zeros to 10, so the string comparison follows numeric order.
	 * For example, 5102 gives "0000005102", which sorts before "0000006102".
	 */
	private void ordenaPorCfop( ResumoFiscalList resumoFiscalListCfop ) {
		Collections.sort( resumoFiscalListCfop, new Comparator<ResumoFiscal>() {
			public int compare( ResumoFiscal o1, ResumoFiscal o2 ) {
				String refi1 = StrUtil.lpad( o1.getDadosGerais().getCdNaturezaOperacao().toString(), 10, "0" );
				String refi2 = StrUtil.lpad( o2.getDadosGerais().getCdNaturezaOperacao().toString(), 10, "0" );

				return refi1.compareTo( refi2 );
			}
		} );
	}

	/**
	 * Orders the nota list by direction. Entries use entry date, partner name and note number.
	 * Exits use note number only. A null direction leaves the list as built.
	 */
	private void ordenaListaNota( EscritaFiscalFilter escritaFiscalFilter, ResumoFiscalList resumoFiscalListNota ) {
		if ( EntradaSaida.ENTRADA.equals( escritaFiscalFilter.getEntradaSaida() ) ) {
			Collections.sort( resumoFiscalListNota, new Comparator<ResumoFiscal>() {
				public int compare( ResumoFiscal o1, ResumoFiscal o2 ) {

					// Both dates are converted to joda LocalDate, so only year, month and day go
					// into the key.
					LocalDate dt1 = DateUtils.convertDateToLocalDate( o1.getDadosGerais().getDtEntrada() );
					LocalDate dt2 = DateUtils.convertDateToLocalDate( o2.getDadosGerais().getDtEntrada() );

					// +10 keeps month and day at two digits so the key sorts chronologically
					String refi1 = String.valueOf( dt1.getYear() ) + String.valueOf( dt1.getMonthOfYear() + 10 )
							+ String.valueOf( dt1.getDayOfMonth() + 10 ) + StrUtil.rpad( o1.getDadosGerais().getNmPessoa(), 30, " " )
							+ StrUtil.rpad( o1.getDadosGerais().getNrNotaFiscalFornecedor(), 30, " " );

					String refi2 = String.valueOf( dt2.getYear() ) + String.valueOf( dt2.getMonthOfYear() + 10 )
							+ String.valueOf( dt2.getDayOfMonth() + 10 ) + StrUtil.rpad( o2.getDadosGerais().getNmPessoa(), 30, " " )
							+ StrUtil.rpad( o2.getDadosGerais().getNrNotaFiscalFornecedor(), 30, " " );

					return refi1.compareTo( refi2 );
				}
			} );
		} else if ( EntradaSaida.SAIDA.equals( escritaFiscalFilter.getEntradaSaida() ) ) {
			Collections.sort( resumoFiscalListNota, new Comparator<ResumoFiscal>() {
				public int compare( ResumoFiscal o1, ResumoFiscal o2 ) {
					// Note numbers are left-padded with spaces to 30. Shorter numbers then sort
					// first: "99" pads to 28 spaces plus "99", which precedes 27 spaces plus "100"
					// because a space sorts before digits.
					String refi1 = StrUtil.lpad( o1.getDadosGerais().getNrNotaFiscalFornecedor(), 30, " " );
					String refi2 = StrUtil.lpad( o2.getDadosGerais().getNrNotaFiscalFornecedor(), 30, " " );

					return refi1.compareTo( refi2 );
				}
			} );
		}
	}

	/**
	 * Builds the DIPI support report. It loads fiscal items through SintegraBO, groups them by NCM
	 * or by supplier, orders them, and attaches per-company totals.
	 */
	public ApoioDIPIReport getRegistroFiscal( EscritaFiscalFilter escritaFiscalFilter ) throws AntaraException {
		ApoioDIPIReport apoioDIPIEntradaReport = new ApoioDIPIReport();
		// Sets notaObrigatorio to NAO on the caller's own filter before the query. The caller sees
		// this change after the call returns.
		escritaFiscalFilter.setNotaObrigatorio( SimNao.NAO );
		// The agrupamento value picks the ResumoFiscalList subtype, so the same items can group
		// differently.
		ResumoFiscalList resumoFiscal = defineImplementacao( escritaFiscalFilter );

		List<ItemEscritaFiscal> list = sintegraBo.queryRegistroFiscal( escritaFiscalFilter );

		resumoFiscal.addAllItensEscritasFiscais( list );
		// The ordering must come before the totals only for the report's display. The totals map
		// does not depend on list order.
		ordenaResumoFiscal( resumoFiscal, escritaFiscalFilter.getClientePeTotal() );
		apoioDIPIEntradaReport.setResumoFiscalList( resumoFiscal );
		apoioDIPIEntradaReport.setMapTotais( getMapTotais( resumoFiscal ) );

		return apoioDIPIEntradaReport;
	}

	/**
	 * Sums vlContabilDIPI per company code. For example, a company with entries 100.0 and 50.0
	 * maps to 150.0. Each element must be a ValoresIcmsIpiResumoFiscal for the cast to succeed.
	 */
	private Map<Integer, Double> getMapTotais( ResumoFiscalList resumoFiscalList ) {

		Map<Integer, Double> mapTotais = new HashMap<Integer, Double>();

		for ( ResumoFiscal resumoFiscal : resumoFiscalList ) {
			Integer key = resumoFiscal.getDadosGerais().getCdEmpresa();

			// The first entry for a company is stored as is, and later ones are added to the
			// running total.
			Double total = mapTotais.get( key );
			Double vlContabil = ((ValoresIcmsIpiResumoFiscal) resumoFiscal).getVlContabilDIPI();

			if ( total != null ) {
				mapTotais.put( key, vlContabil + total );
			} else {
				mapTotais.put( key, vlContabil );
			}

		}

		return mapTotais;

	}

	/**
	 * Orders in passes that rely on stable sorting. A composite-key sort is reversed, then a
	 * stable sort by company restores company order while keeping the reversed order inside each
	 * company.
	 */
	private void ordenaResumoFiscal( ResumoFiscalList resumoFiscal, ClientePeTotal clientePeTotal ) {
		// The format is created once and captured by the comparator. Formatting with grouping and
		// three decimals gives the value text that is padded into the key.
		final DecimalFormat format = new DecimalFormat( "#,##0.000" );
		Collections.sort( resumoFiscal, new Comparator<ResumoFiscal>() {

			public int compare( ResumoFiscal o1, ResumoFiscal o2 ) {
				// Key is company left-padded to 4, formatted contábil value left-padded to 14,
				// name to 10 and person code to 25, all with "0". For example, value 1234.5
				// formats as "1,234.500" and pads to "000001,234.500".
				String str1 = StrUtil.lpad( o1.getDadosGerais().getCdEmpresa().toString(), 4, "0" )
						+ StrUtil.lpad( format.format( o1.getDadosGerais().getVlContabil() ), 14, "0" ) + StrUtil.lpad( o1.getDadosGerais().getNmPessoa().toString(), 10, "0" )
						+ StrUtil.lpad( o1.getDadosGerais().getCdPessoa().toString(), 25, "0" );

				String str2 = StrUtil.lpad( o2.getDadosGerais().getCdEmpresa().toString(), 4, "0" )
						+ StrUtil.lpad( format.format( o2.getDadosGerais().getVlContabil() ), 14, "0" ) + StrUtil.lpad( o2.getDadosGerais().getNmPessoa().toString(), 10, "0" )
						+ StrUtil.lpad( o2.getDadosGerais().getCdPessoa().toString(), 25, "0" );

				return str1.compareTo( str2 );
			}
		} );

		// Reversing turns the ascending composite order into descending, so larger contábil values
		// come first once the company sort below regroups the list.
		Collections.reverse( resumoFiscal );

		// Company code is left-padded to 4 with "0" so codes compare numerically. Stability keeps
		// the descending value order within each company.
		Collections.sort( resumoFiscal, new Comparator<ResumoFiscal>() {

			public int compare( ResumoFiscal o1, ResumoFiscal o2 ) {

				String str1 = StrUtil.lpad( o1.getDadosGerais().getCdEmpresa().toString(), 4, "0" );
				String str2 = StrUtil.lpad( o2.getDadosGerais().getCdEmpresa().toString(), 4, "0" );

				return str1.compareTo( str2 );

			}
		} );

		// PE_TOTAL adds one more sort over the whole list by vlContabilDIPI ascending. This drops
		// the company grouping, and ties keep their previous order.
		if ( ClientePeTotal.PE_TOTAL.equals( clientePeTotal ) ) {
			Collections.sort( resumoFiscal, new Comparator<ResumoFiscal>() {

				public int compare( ResumoFiscal o1, ResumoFiscal o2 ) {

					Double vl1 = ((ValoresIcmsIpiResumoFiscal) o1).getVlContabilDIPI();
					Double vl2 = ((ValoresIcmsIpiResumoFiscal) o2).getVlContabilDIPI();

					return vl1.compareTo( vl2 );

				}
			} );

		}

	}

	/**
	 * Returns an NCM grouping only for NCM. Any other agrupamento, including null, gets the
	 * supplier grouping.
	 */
	private ResumoFiscalList defineImplementacao( EscritaFiscalFilter escritaFiscalFilter ) {
		return TipoNcmPessoa.NCM.equals( escritaFiscalFilter.getAgrupamento() ) ? new ResumoFiscalNcmList() : new ResumoFiscalFornecedorList();
	}

	/**
	 * Lists IPI-taxed entry items and, unless somenteEntrada is true, IPI-taxed exit items in one
	 * view type. Only the combined result is sorted; entry-only results keep query order.
	 */
	public List<EntradaSaidaIpiReportView> queryMontaEntradaSaidaReportView( final EscritaFiscalFilter filter, boolean somenteEntrada ) throws AntaraException {

		List<EntradaSaidaIpiReportView> result = new ArrayList<>();
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append( " select noee.nrNotaFiscalFornecedor as nrNotaFiscal " );
		hql.append( "       ,noee.nrSerieFornecedor as nrSerie " );
		hql.append( "       ,noee.dtEntrada as dtEntrada " );
		hql.append( "       ,noee.dtEmissao as dtEmissao " );
		hql.append( "       ,pess.nmRazaoSocial as nmPessoa " );
		hql.append( "       ,pess.dmCnpjCpf as dmCnpjCpf " );
		hql.append( "       ,itee.vlContabil as vlNota " );
		hql.append( "       ,itee.vlIpi as vlIpi " );
		hql.append( "       ,itee.vlBaseIpi as vlBaseIpi " );
		hql.append( "       ,naop.cdNaturezaOperacao as cdNaturezaOperacao " );
		hql.append( "       ,'E' as dmCfopEntradaSaida " );
		hql.append( "       ,empr.nrCnpjCpf as dmCnpjCpfEmpresa " );
		hql.append( " from ItemEntradaEscrita as itee " );
		hql.append( " inner join itee.notaEntradaEscrita as noee " );
		hql.append( " inner join noee.empresa as empr " );
		hql.append( " inner join noee.pessoa as pess " );
		hql.append( " inner join itee.itemNatureza as itno " );
		hql.append( " inner join itno.naturezaOperacao as naop " );
		// Only items with IPI flag '1' are listed, in both the entry and exit queries.
		hql.append( " where itee.dmIpi = '1' " );

		// The date range applies only when both bounds are set, and entries are bounded by their
		// entry date.
		if ( filter.getDtEmissaoDe() != null && filter.getDtEmissaoAte() != null ) {
			hql.append( " and noee.dtEntrada between :dtInicial and :dtFinal " );
			parameters.put( "dtInicial", filter.getDtEmissaoDe() );
			parameters.put( "dtFinal", filter.getDtEmissaoAte() );
		}

		if ( filter.getNaturezaOperacao() != null ) {
			hql.append( " and naop.cdNaturezaOperacao = :naturezaOperacao " );
			// Binds the CFOP code taken from the filter's natureza object, not the object itself.
			parameters.put( "naturezaOperacao", filter.getNaturezaOperacao().getCdNaturezaOperacao() );
		}

		if ( CollectionsUtil.isNotEmpty( filter.getListaEmpresas() ) ) {
			// Company restriction is added only for a non-empty list, through HQLUtil.hugeInHQL,
			// which writes into both hql and parameters.
			HQLUtil.hugeInHQL( filter.getListaEmpresas(), "empr", hql, parameters );
		}

		result.addAll( dao.namedQuery( EntradaSaidaIpiReportView.class, hql.toString(), parameters ) );

		// The exit query builds a new HQL string but reuses the parameters map filled by the entry
		// query. So dtInicial, dtFinal and naturezaOperacao are bound with the values already
		// stored there.
		if ( !somenteEntrada ) {
			hql = new StringBuffer();
			hql.append( " select nose.nrNotaFiscalCliente as nrNotaFiscal " );
			hql.append( "       ,nose.nrSerieCliente as nrSerie " );
			// Exit notes have no entry date, so the emission date fills both the dtEntrada and
			// dtEmissao aliases.
			hql.append( "       ,nose.dtEmissao as dtEntrada " );
			hql.append( "       ,nose.dtEmissao as dtEmissao " );
			hql.append( "       ,pess.nmRazaoSocial as nmPessoa " );
			hql.append( "       ,pess.dmCnpjCpf as dmCnpjCpf " );
			hql.append( "       ,itse.vlContabil as vlNota " );
			hql.append( "       ,itse.vlIpi as vlIpi " );
			hql.append( "       ,itse.vlBaseIpi as vlBaseIpi " );
			hql.append( "       ,naop.cdNaturezaOperacao as cdNaturezaOperacao " );
			hql.append( "       ,'S' as dmCfopEntradaSaida " );
			hql.append( "       ,empr.nrCnpjCpf as dmCnpjCpfEmpresa " );
			hql.append( " from ItemSaidaEscrita as itse " );
			hql.append( " inner join itse.notaSaidaEscrita as nose " );
			hql.append( " inner join nose.empresa as empr " );
			hql.append( " inner join nose.pessoa as pess " );
			hql.append( " inner join itse.itemNatureza as itno " );
			hql.append( " inner join itno.naturezaOperacao as naop " );
			hql.append( " where itse.dmIpi = '1' " );

			// Only the clause is appended here. The bound values were stored in parameters by the
			// entry query under the same names.
			if ( filter.getDtEmissaoDe() != null && filter.getDtEmissaoAte() != null ) {
				hql.append( " and nose.dtEmissao between :dtInicial and :dtFinal " );
			}

			if ( filter.getNaturezaOperacao() != null ) {
				hql.append( " and naop.cdNaturezaOperacao = :naturezaOperacao " );
			}

			if ( CollectionsUtil.isNotEmpty( filter.getListaEmpresas() ) ) {
				HQLUtil.hugeInHQL( filter.getListaEmpresas(), "empr", hql, parameters );
			}

			result.addAll( dao.namedQuery( EntradaSaidaIpiReportView.class, hql.toString(), parameters ) );

			// The final ordering uses the view's own sort keys. Option "A" picks the analytic key
			// and any other value, including null, picks the synthetic key.
			Collections.sort( result, new Comparator<EntradaSaidaIpiReportView>() {

				public int compare( EntradaSaidaIpiReportView ob1, EntradaSaidaIpiReportView ob2 ) {

					// The filter is declared final so this anonymous comparator can read its
					// report option.
					if ( "A".equals( filter.getDmOpcaoRelatorio() ) ) {
						return ob1.getOrdenacaoAnalitico().compareTo( ob2.getOrdenacaoAnalitico() );
					} else {
						return ob1.getOrdenacaoSintetico().compareTo( ob2.getOrdenacaoSintetico() );
					}
				}
			} );

		}

		return result;
	}

	/**
	 * Lists entry-note items for the monthly deferred report with product group, municipality and
	 * person type. The query uses positional parameters bound in the order the conditions are
	 * appended.
	 */
	public List<DemonstrativoMensalDiferidoRepView> queryDemonstrativoMensalDiferidoRep( DemonstrativoMensalDiferidoFilter filter ) {

		// Positional parameters must be added in exactly the order their "?" marks appear in the
		// HQL. Each optional condition adds its value right after its clause.
		List<Object> parameters = new ArrayList<Object>();
		// One parser is reused for every range condition. Each parse is appended to hql right
		// after it is made, before the next parse runs.
		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();
		hql.append( "select nees.nrNotaFiscalFornecedor as nrNotaFiscal " );
		hql.append( "	  ,nees.nrSerieFornecedor as nrSerieNotaFiscal " );
		hql.append( "	  ,itee.sqItemEntradaEscrita as sqItemEntradaEscrita " );
		hql.append( "	  ,nees.pessoa.nmRazaoSocial as nmEmitente " );
		hql.append( "	  ,nees.dtEntrada as dtEntrada " );
		hql.append( "	  ,grpr.nmGrupoProduto as nmGrupoProduto " );
		hql.append( "	  ,mdmd.cdMunicipioDmd as cdMunicipioDmd " );
		hql.append( "	  ,mdmd.nmMunicipioDmd as nmMunicipioDmd " );
		hql.append( "	  ,pess.dmIdentificaPessoa as dmIdentificaPessoa " );
		hql.append( "	  ,itee.qtItemNota as qtItem " );
		hql.append( "	  ,unme.cdUnidadeMedida as unidadeMedida " );
		hql.append( "	  ,itee.vlContabil as vlContabil " );
		hql.append( " from ItemEntradaEscrita itee " );
		hql.append( " inner join itee.itemNatureza as itna " );
		hql.append( " inner join itee.unidadeMedida as unme " );
		hql.append( " inner join itna.naturezaOperacao as naop " );
		hql.append( " inner join itee.produto as prod " );
		hql.append( " inner join prod.grupoProduto as grpr " );
		hql.append( " inner join itee.notaEntradaEscrita nees " );
		hql.append( " inner join nees.pessoa pess " );
		hql.append( " inner join pess.cidade cida " );
		hql.append( " left  join cida.municipioDmd as mdmd " );
		// Only partners whose identification is 'F' or 'J' are read.
		hql.append( " where pess.dmIdentificaPessoa in ('F','J') " );
		// The entry-date range is always applied. Both filter dates are bound even when null.
		hql.append( " and nees.dtEntrada between ? and ? " );
		parameters.add( filter.getDtInicial() );
		parameters.add( filter.getDtFinal() );
		
		// A company restricts by its code. Without one, notes of every company are included.
		if ( filter.getEmpresa() != null ) {
			hql.append( " and nees.empresa.cdEmpresa = ? " );
			parameters.add( filter.getEmpresa().getCdEmpresa() );
		}

		// Range texts are applied only when non-null and non-empty, and each one adds its clause
		// to the where condition with "and".
		if ( filter.getCdsGruposProdutos() != null && !"".equals( filter.getCdsGruposProdutos() ) ) {
			parser.parse( "grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), false );
			
			hql.append( " and " ).append( parser.hql() ).append( " " );
		}

		if ( filter.getIdsItensNatureza() != null && !"".equals( filter.getIdsItensNatureza() ) ) {
			parser.parse( "itna.sqItemNatureza", filter.getIdsItensNatureza(), true );
			hql.append( " and " ).append( parser.hql() ).append( " " );
		}

		if ( filter.getCdsNaturezaOperacao() != null && !"".equals( filter.getCdsNaturezaOperacao() ) ) {
			parser.parse( "naop.cdNaturezaOperacao", filter.getCdsNaturezaOperacao(), true );
			hql.append( " and " ).append( parser.hql() ).append( " " );
		}

		if ( filter.getCdsUnidadesFederativas() != null && !"".equals( filter.getCdsUnidadesFederativas() ) ) {
			parser.parse( "cida.unidadeFederativa.cdUnidadeFederativa", filter.getCdsUnidadesFederativas(), false );
			hql.append( " and " ).append( parser.hql() ).append( " " );
		}

		// This range is checked only for null, not for an empty string. Because municipioDmd is
		// left-joined, applying it drops rows whose city has no DMD municipality.
		if ( filter.getCdsMunicipiosDMD() != null ) {
			parser.parse( "mdmd.cdMunicipioDmd", filter.getCdsMunicipiosDMD(), false );
			hql.append( " and " ).append( parser.hql() ).append( " " );
		}

		// Sorting by group name, municipality name and person type lays the rows out in the
		// report's grouping order.
		hql.append( "order by grpr.nmGrupoProduto, mdmd.nmMunicipioDmd, pess.dmIdentificaPessoa " );

		// The list is turned into an array so each "?" receives the value at its position.
		return ( dao.query( DemonstrativoMensalDiferidoRepView.class, hql.toString(), parameters.toArray() ) );
	}

}
