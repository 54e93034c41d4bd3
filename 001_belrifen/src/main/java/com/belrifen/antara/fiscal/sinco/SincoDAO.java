/*
 * Assembles HQL text and named-parameter maps for the SINCO data loads and runs each one through
 * the injected DaoManager, returning rows as view objects or, in one case, a map. The
 * filter-driven loaders read the period, company codes, economic index and optional person group
 * from a SincoFilter, and select note items or financial title movements. The id-driven loaders
 * take collections of keys of the kind those rows carry, such as note ids, person codes and nature
 * codes. For those keys they fetch stock, import, export, tax, nature, person and ledger-account
 * details. Every method builds its own buffer and parameter map, so the DAO reference is the only
 * state shared between calls.
 */
package com.belrifen.antara.fiscal.sinco;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.fiscal.sinco.domain.SincoFilter;
import com.belrifen.antara.fiscal.sinco.view.ControleEstoqueSincoView;
import com.belrifen.antara.fiscal.sinco.view.ExportacaoSincoView;
import com.belrifen.antara.fiscal.sinco.view.ImportacaoSincoView;
import com.belrifen.antara.fiscal.sinco.view.ImpostoItemNotaSincoView;
import com.belrifen.antara.fiscal.sinco.view.ItemNotaEscritaSincoView;
import com.belrifen.antara.fiscal.sinco.view.MovimentoTituloSincoView;
import com.belrifen.antara.fiscal.sinco.view.NaturezaOperacaoSincoView;
import com.belrifen.antara.fiscal.sinco.view.PessoaSincoView;
import com.belrifen.antara.geral.domain.TipoPessoaKey;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class SincoDAO {

	/**
	 * Injected by name. Every query in the class runs through it, so it must be set before a
	 * loader reaches its namedQuery call.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Loads the stock quantities booked against the given supplier notes, valued in the filter's
	 * economic index. Rows are tagged 'E', where loadEstoquesNotasSaidas tags 'S', so both kinds
	 * share one view type.
	 */
	public List<ControleEstoqueSincoView> loadEstoquesNotasEntradas( Collection<Integer> idsNotasEntradas, SincoFilter filter ){
		// A null or empty id collection returns a new empty list without running a query, so the
		// id helper is never handed an empty list.
		if ( CollectionsUtil.isEmpty( idsNotasEntradas ) ){
			return new ArrayList<ControleEstoqueSincoView>();
		}
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		// vlTotal is computed in the query as managed stock quantity times indexed unit price; for
		// example, 4 units at 2.50 give 10.00. The aliases are handed to namedQuery together with
		// ControleEstoqueSincoView, so they must stay in step with that view.
		hql.append(" select 'E'                         as dmEntradaSaida ")
		   .append("      , nofo.nrSerieFornecedor      as nrSerieDocumento ")
		   .append("      , nofo.nrNotaFiscalFornecedor as nrDocumento ")
		   .append("      , prod.cdProduto              as cdProduto ")
		   .append("      , prod.nmProduto              as nmProduto ")
		   .append("      , prod.dtCadastro             as dtCadastroProduto ")
		   .append("      , unmg.cdUnidadeMedida        as cdUnidadeMedida ")
		   .append("      , einf.qtEstoqueGerencial     as qtProduto ")
		   .append("      , idx.vlPrecoUnitario         as vlUnitario ")
		   .append("      , (einf.qtEstoqueGerencial * idx.vlPrecoUnitario) as vlTotal ")

		   .append(" from EstoqueItemNotaFornecedor einf ")
		   .append(" inner join einf.itemNotaFornecedor itnf ")
		   .append(" inner join itnf.itensNotasFornecedoresIdx idx ")
		   .append(" inner join idx.parametroIndexador pain ")
		   .append(" inner join pain.indiceEconomico inec ")
		   .append(" inner join itnf.notaFornecedor nofo ")
		   .append(" inner join einf.produto prod ")
		   .append(" inner join prod.unidadeMedidaGerencial unmg ")
			;
		
		// The index condition opens the where clause, so the id restriction added below by
		// HQLUtil.hugeInHQL follows an existing condition.
		hql.append(" where inec.idIndiceEconomico = :idIndiceEconomico ");
		// filter and its economic index must be non-null here. The map key must match the
		// :idIndiceEconomico placeholder exactly.
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		// The ids are copied into a new ArrayList, so any Collection, such as a Set, can be passed
		// in. The path nofo.idNotaFornecedor must name an alias already joined above.
		HQLUtil.hugeInHQL(new ArrayList<Integer>( idsNotasEntradas ), "nofo.idNotaFornecedor", hql);

		return dao.namedQuery(ControleEstoqueSincoView.class, hql.toString(), parameters );
	}
	
	/**
	 * Counterpart for customer notes. It reads the stock movements reached through
	 * ItemNotaOrdemProducao rows of each customer note item, tags them 'S' and includes the
	 * movement date.
	 */
	public List<ControleEstoqueSincoView> loadEstoquesNotasSaidas( Collection<Integer> idsNotasSaidas, SincoFilter filter ){
		if ( CollectionsUtil.isEmpty( idsNotasSaidas ) ){
			return new ArrayList<ControleEstoqueSincoView>();
			
		}

		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();

		// Unlike the entry query, vlUnitario and vlTotal are read as stored on the indexed item
		// rather than computed, and the note number goes to nrDocumentoAsInteger instead of
		// nrDocumento. One row comes out per stock movement, so an item with two movements yields
		// two rows carrying the same item value.
		hql.append("select 'S'                      as dmEntradaSaida ")
		   .append("     , senf.nrSerie             as nrSerieDocumento ")
		   .append("     , nocl.nrNotaFiscalCliente as nrDocumentoAsInteger ")
		   .append("     , prod.cdProduto           as cdProduto ")
		   .append("     , prod.nmProduto           as nmProduto ")
		   .append("     , prod.dtCadastro          as dtCadastroProduto ")
		   .append("     , moes.dtMovimento         as dtMovimentacao ")
		   .append("     , moes.qtMovimentoGer      as qtProduto ")
		   .append("     , unmg.cdUnidadeMedida     as cdUnidadeMedida ")
		   .append("     , idx.vlUnitario           as vlUnitario ")
		   .append("     , idx.vlItem               as vlTotal ")

		   .append("from ItemNotaOrdemProducao inop ")
		   .append("inner join inop.itemNotaCliente itnc ")
		   .append("inner join itnc.itensNotasClientesIdx idx ")
		   .append("inner join idx.parametroIndexador pain ")
		   .append("inner join pain.indiceEconomico inec ")
		   .append("inner join itnc.notaCliente nocl ")
		   .append("inner join nocl.serieNotaFiscal senf ")
		   .append("inner join inop.movimentosEstoques moes ")
		   .append("inner join moes.produto prod ")
		   .append("inner join prod.unidadeMedidaGerencial unmg ")
	   
		   .append("where inec.idIndiceEconomico = :idIndiceEconomico ")
			;
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		// Restricts the rows to the given customer note ids on nocl.idNotaCliente, after the index
		// condition.
		HQLUtil.hugeInHQL(new ArrayList<Integer>( idsNotasSaidas ), "nocl.idNotaCliente", hql);
		
		return dao.namedQuery( ControleEstoqueSincoView.class, hql.toString(), parameters );
	}
	
	
	/**
	 * Loads export complements for the given customer note ids, pairing the written exit note's
	 * model, series, number and issue date with its export registration and dispatch numbers. The
	 * query starts from ComplementoExportacao, so a note without one produces no row.
	 */
	public List<ExportacaoSincoView> loadExportacoes(Collection<Integer> idsNotasSaidas) {
		
		// Null or empty input returns a new empty list with no query.
		if ( CollectionsUtil.isEmpty( idsNotasSaidas ) ){
			return new ArrayList<ExportacaoSincoView>();
		}

		StringBuffer hql = new StringBuffer();
		
		hql.append("select esnf.modeloDocumento      as modeloDocumento ")
		   .append("     , nota.nrSerieCliente       as nrSerie ")
		   .append("     , nota.nrNotaFiscalCliente  as nrNotaFiscal ")
		   .append("     , nota.dtEmissao            as dtEmissao ")
		   .append("     , coex.nrRegistroExportacao as nrRegistroExportacao ")
		   .append("     , coex.nrDespacho           as nrDespacho ")

		   .append("from ComplementoExportacao coex ")
		   .append(" inner join coex.notaSaidaEscrita nota ")
		   .append(" inner join nota.especieNotaFiscal esnf ")
		   .append(" inner join nota.notaCliente nocl ")
		   			   
		   .append("where 1 = 1 ")
			;
		
		// The query has no named parameters, so this id restriction is the only thing that narrows
		// it. The constant 'where 1 = 1' above gives the restriction a condition to follow, which
		// is also why an empty map is passed below.
		HQLUtil.hugeInHQL( new ArrayList<Integer>(idsNotasSaidas), "nocl.idNotaCliente", hql);
		
		return dao.namedQuery( ExportacaoSincoView.class, hql.toString(), new HashMap<String,Object>() );
	}

	/**
	 * Mirror of loadExportacoes for supplier notes. It returns one row per OperacaoImportacao
	 * linked to a written entry note whose supplier note id is in the list, carrying the import
	 * document number.
	 */
	public List<ImportacaoSincoView> loadImportacoes(Collection<Integer> idsNotasEntradas) {

		if ( CollectionsUtil.isEmpty( idsNotasEntradas ) ){
			return new ArrayList<ImportacaoSincoView>();
		}

		StringBuffer hql = new StringBuffer();
		
		hql.append("select esnf.modeloDocumento        as modeloDocumento ")
		   .append("     , nota.nrSerieFornecedor      as nrSerie ")
		   .append("     , nota.nrNotaFiscalFornecedor as nrNotaFiscal ")
		   .append("     , nota.dtEmissao              as dtEmissao ")
		   .append("     , opim.nrDocumentoImportacao  as nrDocumentoImportacao ")

		   .append("from OperacaoImportacao opim ")
		   .append(" inner join opim.notaEntradaEscrita nota ")
		   .append(" inner join nota.especieNotaFiscal esnf ")
		   .append(" inner join nota.notaFornecedor nofo ")
		   			   
		   .append("where 1 = 1 ")
			;
		
		// Same placeholder pattern as the export query, this time filtering on
		// nofo.idNotaFornecedor.
		HQLUtil.hugeInHQL( new ArrayList<Integer>(idsNotasEntradas), "nofo.idNotaFornecedor", hql);
		
		return dao.namedQuery( ImportacaoSincoView.class, hql.toString(), new HashMap<String,Object>() );
	}

	
	/**
	 * Keeps entry items whose supplier note has a linked notaFiscalEntrada.
	 */
	public List<ItemNotaEscritaSincoView> loadItensNotasEntradasEmissaoPropria(SincoFilter filter) {
		return loadItensNotasEntradas( filter, ProprioTerceiro.PROPRIO );
	}
	
	/**
	 * Keeps entry items whose supplier note has no linked notaFiscalEntrada.
	 */
	public List<ItemNotaEscritaSincoView> loadItensNotasEntradasEmissaoTerceiros( SincoFilter filter ) {
		return loadItensNotasEntradas( filter, ProprioTerceiro.TERCEIRO );
	}
	
	
	/**
	 * Shared body of the two entry-item loaders. emissao only decides the notaFiscalEntrada test;
	 * any value other than PROPRIO or TERCEIRO adds neither test and returns both kinds.
	 */
	private List<ItemNotaEscritaSincoView> loadItensNotasEntradas( SincoFilter filter, ProprioTerceiro emissao ) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();

		// Selects one row per written entry item, mixing item values (quantity, IPI, ICMS, indexed
		// price, PIS, COFINS) with note totals from nIdx, so the note totals repeat on every item
		// row of the same note. unidadeMedida and classificacaoFiscal are left joins, so items
		// lacking them still appear, with a null cdUnidadeMedida or nrNcm. Every other join is
		// inner and drops the item when its target is missing.
		hql.append("select 'E' as entradaSaidaAsString ")
		   .append("     , esnf.modeloDocumento as modeloDocumento ")
		   .append("     , nota.nrSerieFornecedor as nrSerieNotaFiscal ")
		   .append("     , nota.nrNotaFiscalFornecedor as nrNotaFiscal ")
		   .append("     , nota.dtEmissao as dtEmissao ")
		   .append("     , nota.dtEntrada as dtEntradaSaida ")
		   .append("     , nota.dmSituacao as dmSituacaoNota ")
		   .append("     , pess.cdPessoa as cdPessoa ")
		   .append("     , item.sqItemEntradaEscrita as sqItemNota ")
		   .append("     , prod.cdProduto as cdProduto ")
		   .append("     , prod.nmProduto as nmProduto ")
		   .append("     , prod.dtCadastro as dtCadastroProduto ")
		   .append("     , naop.cdNaturezaOperacao as cdNaturezaOperacao ")
		   .append("     , itna.idItemNatureza as idItemNatureza ")
		   .append("     , nofo.idNotaFornecedor as idNota ")
		   .append("     , clfi.nrNcm as nrNcm ")
		   .append("     , item.qtItemNota as qtItemNota ")
		   .append("     , unme.cdUnidadeMedida as cdUnidadeMedida ")
		   .append("     , item.dmIpi as dmIpi ")
		   .append("     , item.peIpi as peIpi ")
		   .append("     , item.vlBaseIpi as vlBaseIpi ")
		   .append("     , item.vlIpi as vlIpi ")
		   .append("     , prod.dmOrigemProduto as dmOrigemProduto ")
		   .append("     , item.dmIcms as dmIcms ")
		   .append("     , item.peIcms as peIcms ")
		   .append("     , item.vlBaseIcms as vlBaseIcms ")
		   .append("     , item.vlIcms as vlIcms ")
		   .append("     , item.vlBaseIcmsSubstituicao as vlBaseIcmsSubstituicao ")
		   .append("     , item.vlIcmsSubstituicao as vlIcmsSubstituicao ")
		   .append("     , itna.situacaoTribIPI as situacaoTributariaIPI ")
		   .append("     , iIdx.vlPrecoUnitario as vlUnitario ")
		   .append("     , iIdx.vlItem as vlItem ")
		   .append("     , iIdx.vlDescontoAcrescimo as vlDescontoAcrescimo ")
		   .append("     , iIdx.vlBasePis as vlBasePis ")
		   .append("     , iIdx.vlPis as vlPis ")
		   .append("     , iIdx.vlBaseCofins as vlBaseCofins ")
		   .append("     , iIdx.vlCofins as vlCofins ")
		   .append("     , nIdx.vlMercadorias as vlMercadoriasNota ")
		   .append("     , nIdx.vlDescontoAcrescimo as vlDescontoAcrescimoNota ")
		   .append("     , nIdx.vlFrete as vlFreteNota ")
		   .append("     , nIdx.vlSeguro as vlSeguroNota ")
		   .append("     , nIdx.vlOutrasDespesas as vlOutrasDespesasNota ")
		   .append("     , nIdx.vlIpi as vlIpiNota ")
		   .append("     , nIdx.vlNota as vlTotalNota ")
		   .append("     , nofo.txObservacao as txObservacaoNota ")
		   .append("     , copa.nrPrazoMedio as nrPrazoMedioCondicaoPagamento ")
		   .append("     , nIdx.vlIcmsSubstituicao as vlIcmsSubstituicaoNota ")
		   .append("     , itna.situacaoTributariaPis as situacaoTributariaPis ")
		   .append("     , itna.situacaoTributariaCofins as situacaoTributariaCofins ")
		   .append("from ItemEntradaEscrita as item ")
		   .append(" inner join item.notaEntradaEscrita as nota ")
		   .append(" inner join nota.notaFornecedor as nofo ")
		   .append(" inner join nofo.notasFornecedoresIdx nIdx ")
		   .append(" inner join nIdx.parametroIndexador pain ")
		   .append(" inner join pain.indiceEconomico inec ")
		   .append(" inner join nofo.itensNotasFornecedores itnf\t ")
		   .append(" inner join itnf.itensNotasFornecedoresIdx iIdx ")
		   .append(" inner join nofo.condicaoPagamento as copa ")
		   .append(" inner join nota.pessoa pess ")
		   .append(" inner join pess.tiposPessoas tipe ")
		   .append(" inner join item.itemNatureza as itna ")
		   .append(" inner join itna.naturezaOperacao as naop ")
		   .append(" inner join nota.empresa as empr ")
		   .append(" inner join nota.especieNotaFiscal as esnf ")
		   .append(" left  join item.unidadeMedida as unme ")
		   .append(" inner join item.produto as prod ")
		   .append(" left  join item.classificacaoFiscal as clfi ")
		   .append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		// The filter's index picks which nIdx row supplies the note totals. iIdx is tied to the
		// same parametroIndexador just below.
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
			
		// The written item and the supplier note items meet only through the note, so matching
		// sqItemNotaFornecedor to sqItemEntradaEscrita is what pairs each item with its own
		// indexed values; without that test, a note with 3 items would return 9 rows. Tying iIdx
		// to pain keeps item values in the same index as the note totals. The remaining tests keep
		// only effected, released notes in situation '1' whose items have tributacao set, and drop
		// species model '18'.
		hql.append("  and itnf.sqItemNotaFornecedor = item.sqItemEntradaEscrita ")
		   .append("  and iIdx.parametroIndexador = pain ")
		   .append("  and nota.dmLancamentoEfetivado = 'S' ")
		   .append("  and nota.dmNotaLiberada = 'S' ")
		   .append("  and item.tributacao is not null ")
		   .append("  and nota.dmSituacao = '1' ")
		   .append("  and esnf.cdModeloEspecie <> '18' ")
		   
		   ;
			
		// PROPRIO keeps notes whose supplier note points to a notaFiscalEntrada; TERCEIRO keeps
		// those that do not.
		if ( emissao == ProprioTerceiro.PROPRIO ) {
			hql.append(" and nofo.notaFiscalEntrada is not null ");
		
		} else if ( emissao == ProprioTerceiro.TERCEIRO ) {
			hql.append(" and nofo.notaFiscalEntrada is null ");
		}
		
		
		// Turns the filter's company codes into a condition on empr.cdEmpresa. Its text is
		// appended after ' and ' as the next condition of the where clause.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		
		hql.append("  and ").append( parser.hql() );
		
		// Entry items are selected by the note's entry date, not its issue date. HQL between
		// includes both ends, so a note entered on dtFinal is kept.
		hql.append("  and nota.dtEntrada between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		hql.append("  and tipe.dmTipoPessoa = 'F' ");		
		// The group test is optional: with no supplier group in the filter, suppliers from every
		// group are included. When present, the group's code is what gets bound.
		if ( filter.getGrupoPessoaFornecedor() != null ) {
			hql.append(" and tipe.grupoPessoa = :cdGrupoPessoa ");
			parameters.put("cdGrupoPessoa", filter.getGrupoPessoaFornecedor().getCdGrupoPessoa() );
		}

		return dao.namedQuery(ItemNotaEscritaSincoView.class, hql.toString(), parameters );
	}

	
	/**
	 * Loads written exit items issued in the period, one row per item, in the same view type as
	 * the entry loaders but tagged 'S'. Besides the tax values, each row carries the customer note
	 * and item ids, transport data and the carrier's person code.
	 */
	public List<ItemNotaEscritaSincoView> loadItensNotasSaidas( SincoFilter filter ) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();

		// dtEntradaSaida repeats the issue date because exit notes are selected by dtEmissao.
		// condicaoPagamento, tipoFrete and pessoaTransportadora are left joins here, so notes
		// without them keep their rows with nulls. tributacao is an inner join, so items without
		// one are dropped, much as the entry query's 'tributacao is not null' test does.
		hql.append("select 'S' as entradaSaidaAsString ")
		   .append("     , nota.nrSerieCliente as nrSerieNotaFiscal ")
		   .append("     , nota.nrNotaFiscalCliente as nrNotaFiscal ")
		   .append("     , nota.dtEmissao as dtEmissao ")
		   .append("     , nota.dtEmissao as dtEntradaSaida ")
		   .append("     , pess.cdPessoa as cdPessoa ")
		   .append("     , esnf.modeloDocumento as modeloDocumento ")
		   .append("     , item.sqItemSaidaEscrita as sqItemNota ")
		   .append("     , prod.cdProduto as cdProduto ")
		   .append("     , prod.nmProduto as nmProduto ")
		   .append("     , prod.dtCadastro as dtCadastroProduto ")
		   .append("     , naop.cdNaturezaOperacao as cdNaturezaOperacao ")
		   .append("     , itna.idItemNatureza as idItemNatureza ")
		   .append("     , nocl.idNotaCliente as idNota ")
		   .append("     , itnc.idItemNotaCliente as idItemNota ")
		   .append("     , clfi.nrNcm as nrNcm ")
		   .append("     , item.qtItemNota as qtItemNota ")
		   .append("     , unme.cdUnidadeMedida as cdUnidadeMedida ")
		   .append("     , iIdx.vlUnitario as vlUnitario ")
		   .append("     , iIdx.vlItem as vlItem ")
		   .append("     , iIdx.vlDescontoAcrescimo as vlDescontoAcrescimo ")
		   .append("     , item.dmIpi as dmIpi ")
		   .append("     , item.peIpi as peIpi ")
		   .append("     , item.vlBaseIpi as vlBaseIpi ")
		   .append("     , item.vlIpi as vlIpi ")
		   .append("     , prod.dmOrigemProduto as dmOrigemProduto ")
		   .append("     , item.dmIcms as dmIcms ")
		   .append("     , item.peIcms as peIcms ")
		   .append("     , item.vlBaseIcms as vlBaseIcms ")
		   .append("     , item.vlIcms as vlIcms ")
		   .append("     , item.vlBaseIcmsSubstituicao as vlBaseIcmsSubstituicao ")
		   .append("     , item.vlIcmsSubstituicao as vlIcmsSubstituicao ")
		   .append("     , itna.situacaoTribIPI as situacaoTributariaIPI ")
		   .append("     , nIdx.vlProduto as vlMercadoriasNota ")
		   .append("     , nIdx.vlDescontoAcrescimo as vlDescontoAcrescimoNota ")
		   .append("     , nIdx.vlFrete as vlFreteNota ")
		   .append("     , nIdx.vlSeguro as vlSeguroNota ")
		   .append("     , nIdx.vlNota as vlTotalNota ")
		   .append("     , nocl.txViaTransporte as txViaTransporte ")
		   .append("     , nocl.qtVolumes as qtVolumes ")
		   .append("     , nocl.txEspecie as txEspecie ")
		   .append("     , nocl.qtPesoBruto as qtPesoBruto ")
		   .append("     , nocl.qtPesoLiquido as qtPesoLiquido ")
		   .append("     , tifr.nmTipoFrete as nmTipoFrete ")
		   .append("     , nocl.nrPlacaVeiculo as nrPlacaVeiculo ")
		   .append("     , nota.dmSituacao as dmSituacaoNota ")
		   .append("     , copa.nrPrazoMedio as nrPrazoMedioCondicaoPagamento ")
		   .append("     , nota.txObservacao as txObservacaoNota ")
		   .append("     , petr.cdPessoa as cdPessoaTransportadora ")
		   .append("     , itna.situacaoTributariaPis as situacaoTributariaPis ")
		   .append("     , itna.situacaoTributariaCofins as situacaoTributariaCofins ")
		   .append("from ItemSaidaEscrita as item ")
		   .append(" inner join item.notaSaidaEscrita as nota ")
		   .append(" inner join nota.notaCliente as nocl ")
		   .append(" inner join nocl.notasClientesIdx nIdx ")
		   .append(" inner join nIdx.parametroIndexador pain ")
		   .append(" inner join pain.indiceEconomico inec ")
		   .append(" inner join nocl.itensNotasClientes itnc ")
		   .append(" inner join itnc.itensNotasClientesIdx iIdx ")
		   .append(" left join nocl.condicaoPagamento as copa ")
		   .append(" inner join nota.pessoa as pess ")
		   .append(" inner join pess.tiposPessoas tipe ")
		   .append(" inner join item.itemNatureza as itna ")
		   .append(" inner join itna.naturezaOperacao as naop ")
		   .append(" inner join nota.empresa as empr ")
		   .append(" inner join nota.especieNotaFiscal as esnf ")
		   .append(" left  join item.unidadeMedida as unme ")
		   .append(" inner join item.produto as prod ")
		   .append(" inner join item.tributacao as trib ")
		   .append(" left  join item.classificacaoFiscal as clfi ")
		   .append(" left  join nocl.tipoFrete as tifr ")
		   .append(" left  join nocl.pessoaTransportadora as petr ")
		   .append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
			
		// As in the entry query, matching sqItemNotaCliente to sqItemSaidaEscrita pairs each
		// written item with its own customer note item and indexed values. Only effected notes are
		// kept and species model '18' is excluded. There is no released-note or situation test, so
		// rows come back for any dmSituacaoNota.
		hql.append("  and itnc.sqItemNotaCliente = item.sqItemSaidaEscrita ")
		   .append("  and iIdx.parametroIndexador = pain ")
		   .append("  and nota.dmLancamentoEfetivado = 'S' ")
		   .append("  and esnf.cdModeloEspecie <> '18' ");
		   
		   ;
					
		// Company restriction built the same way as in loadItensNotasEntradas.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		hql.append("  and ").append( parser.hql() );
		
		// Inclusive issue-date range: a note issued exactly on dtInicial or dtFinal is included.
		hql.append("  and nota.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		// Only persons with a customer type record 'C' qualify. The optional customer group
		// narrows this further by its code.
		hql.append("  and tipe.dmTipoPessoa = 'C' ");		
		if ( filter.getGrupoPessoaCliente() != null ) {
			hql.append(" and tipe.grupoPessoa = :cdGrupoPessoa ");
			parameters.put("cdGrupoPessoa", filter.getGrupoPessoaCliente().getCdGrupoPessoa() );
		}

		return dao.namedQuery(ItemNotaEscritaSincoView.class, hql.toString(), parameters );
	}
	

	/**
	 * Loads per-item tax amounts for the given customer note ids, limited to tax codes 4 and 5 and
	 * to the filter's economic index. Rows are keyed by idItemNota, the same value
	 * loadItensNotasSaidas returns under that alias, so the two results can be matched on it.
	 */
	public List<ImpostoItemNotaSincoView> loadImpostosItensNotasClientes( Collection<Integer> idsNotasClientes, SincoFilter filter ) {

		// Null or empty ids return a new empty list without a query.
		if ( CollectionsUtil.isEmpty( idsNotasClientes ) ) {
			return new ArrayList<ImpostoItemNotaSincoView>();
		}
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select itnc.idItemNotaCliente as idItemNota ")
		   .append("     , impo.cdImposto         as cdImposto ")
		   .append("     , idx.vlBaseCalculo      as vlBaseCalculo ")
		   .append("     , idx.peImposto          as peImposto ")
		   .append("     , idx.vlImposto          as vlImposto ")

		   .append("from ItemNotaClienteImpostoIdx idx ")
		   .append("inner join idx.parametroIndexador pain ")
		   .append("inner join pain.indiceEconomico inec ")
		   .append("inner join idx.imposto impo ")
		   .append("inner join idx.itemNotaCliente itnc ")
		   .append("inner join itnc.notaCliente nocl ")

		   .append("where impo.cdImposto in ( 4, 5 ) ")
		   .append("  and inec.idIndiceEconomico = :idIndiceEconomico ")
			;
		
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		HQLUtil.hugeInHQL(new ArrayList<Integer>( idsNotasClientes ), "nocl.idNotaCliente", hql);
		
		return dao.namedQuery(ImpostoItemNotaSincoView.class, hql.toString(), parameters);
	}


	/**
	 * Loads every item nature under the given nature-operation codes. One operation code can yield
	 * several rows, one per ItemNatureza, and each carries the operation's dataStamp. The
	 * parameter map stays empty because the helper's restriction is the only filter.
	 */
	public List<NaturezaOperacaoSincoView> loadItensNaturezas(Collection<Integer> cdsNaturezasOperacoes) {

		if ( CollectionsUtil.isEmpty( cdsNaturezasOperacoes )) {
			return new ArrayList<NaturezaOperacaoSincoView>();			
		}

		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select itna.idItemNatureza as idItemNatureza ")
		   .append("      , itna.nmItemNatureza as nmItemNatureza ")
		   .append("      , naop.dataStamp      as dataStamp ")
		   .append(" from ItemNatureza itna ")
		   .append(" inner join itna.naturezaOperacao naop ")
		   .append(" where 1 = 1 ")
			;
		
		HQLUtil.hugeInHQL(new ArrayList<Integer>( cdsNaturezasOperacoes ), "naop.cdNaturezaOperacao", hql );
		
		return dao.namedQuery(NaturezaOperacaoSincoView.class, hql.toString(), parameters );
	}


	/**
	 * Loads registration data for the given person codes; null or empty input returns a new empty
	 * list.
	 */
	public List<PessoaSincoView> loadPessoas(Collection<Integer> cdsPessoas) {
		if ( CollectionsUtil.isEmpty( cdsPessoas ) ) {
			return new ArrayList<PessoaSincoView>();
		}

		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		// cidade is an inner join, so a person without a city yields no row, while the state,
		// country and IBGE joins are left joins. coalesce prefers IBGE data: a city linked to an
		// IBGE municipality returns that municipality's name, and otherwise its own name. Likewise
		// the IBGE state code is used before the federative unit code, both under nmEstado.
		hql.append(" select pess.cdPessoa             as cdPessoa ")
		   .append("      , pess.dmCnpjCpf            as dmCnpjCpf ")
		   .append("      , pess.nrInscricaoEstadual  as nrInscricaoEstadual ")
		   .append("      , pess.nrInscricaoMunicipal as nrInscricaoMunicipal ")
		   .append("      , pess.nmRazaoSocial        as nmRazaoSocial ")
		   .append("      , pess.nmEndereco           as nmEndereco ")
		   .append("      , pess.nmBairro             as nmBairro ")
		   .append("      , pess.dmCep                as dmCep ")
		   .append("      , pais.nmPais               as nmPais ")
		   .append("      , pess.dtCadastro           as dtCadastro ")
		   .append("      , coalesce(mIbge.nmMunicipioIbge, cida.nmCidade)         as nmCidade ")
		   .append("      , coalesce(eIbge.cdEstadoIbge, unfe.cdUnidadeFederativa) as nmEstado ")

		   .append(" from Pessoa pess ")
		   .append(" inner join pess.cidade cida ")
		   .append(" left  join cida.unidadeFederativa unfe ")
		   .append(" left  join unfe.pais pais ")
		   .append(" left  join cida.municipioIbge mIbge ")
		   .append(" left  join mIbge.estadoIbge eIbge ")
		   
		   .append(" where 1 = 1 ")
			;

		HQLUtil.hugeInHQL(new ArrayList<Integer>( cdsPessoas ), "pess.cdPessoa", hql );
		return dao.namedQuery(PessoaSincoView.class, hql.toString(), parameters );
	}

	/**
	 * Loads supplier account movements whose financial event is marked for the auxiliary diary,
	 * skipping reversed movements and titles that are not effected. Each row pairs the movement
	 * value with its installment's title value and is tagged 'F'.
	 */
	public List<MovimentoTituloSincoView> loadMovimentosFornecedores(SincoFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		// 'pain = tIdx.parametroIndexador' makes the installment value come from the same indexing
		// parameter as the movement value, so both are in the filter's index. Without it, each
		// movement would repeat once per installment index row.
		hql.append(" select  forn.cdPessoa              as cdPessoa ")
		   .append("       , forn.dmCnpjCpf             as dmCnpjCpf ")
		   .append("       , mofo.dtLancamento          as dtLancamento ")
		   .append("       , mofo.observacao            as observacao ")
		   .append("       , idx.vlLancamento           as vlLancamento ")
		   .append("       , mofo.dmDebitoCredito       as tpOperacaoMovimentoFornecedor ")
		   .append("       , tipa.nrTituloFornecedor    as nrTitulo ")
		   .append("       , tIdx.vlTitulo              as vlTitulo ")
		   .append("       , tipa.dtEmissao             as dtDocumento ")
		   .append("       , tipp.dtVencimento          as dtVencimento ")
		   .append("       , mofo.sqMovimentoFornecedor as sqMovimento ")
		   .append("       , empr.cdEmpresa             as cdEmpresa ")
		   .append("       , 'F'                        as dmTipoPessoa ")
		   .append(" from MovimentoFornecedorIdx idx ")
		   .append(" inner join idx.movimentoFornecedor mofo ")
		   .append(" inner join mofo.eventoFinanceiro as evfi ")
		   .append(" inner join mofo.tituloParcelaPagar tipp ")
		   .append(" inner join tipp.tituloPagar tipa ")
		   .append(" inner join tipa.empresa empr ")
		   .append(" inner join tipa.fornecedor forn ")
		   .append(" inner join forn.tiposPessoas tipe ")
		   .append(" inner join idx.parametroIndexador pain ")
		   .append(" inner join pain.indiceEconomico inec ")
		   .append(" inner join tipp.titulosParcelasPagarIdx tIdx ")
		   .append(" where pain = tIdx.parametroIndexador ")
		   .append("   and evfi.dmEmissaoDiarioAuxiliar = 'S' ")
		   .append("   and tipe.dmTipoPessoa = 'F'  ")
		   .append("   and mofo.dmLancamentoEstornado = 'N' ")
		   .append("   and tipa.dmLancamentoEfetivado = 'S' ")
		   .append(" and inec.idIndiceEconomico = :idIndiceEconomico ")
			;
		
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		// Movements are picked by launch date, with both ends inclusive.
		hql.append(" and mofo.dtLancamento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal() );
		
		// Optional: when the filter has no supplier group, movements of every group are kept.
		if ( filter.getGrupoPessoaFornecedor() != null ) {
			hql.append(" and tipe.grupoPessoa = :grupoPessoa ");
			parameters.put("grupoPessoa", filter.getGrupoPessoaFornecedor());
		}
		
		// The company restriction is appended last, after the optional group test.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true );
		hql.append(" and ").append( parser.hql() );

		return dao.namedQuery(MovimentoTituloSincoView.class, hql.toString(), parameters );
	}

	/**
	 * Customer-side twin of loadMovimentosFornecedores over receivable titles, tagged 'C'. The
	 * title number goes to nrTituloAsInteger and the debit/credit flag to
	 * tpOperacaoMovimentoCliente, so the two loaders fill different properties of the shared view.
	 */
	public List<MovimentoTituloSincoView> loadMovimentosClientes(SincoFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
	   
		hql.append(" select  clie.cdPessoa           as cdPessoa ")
		   .append("       , clie.dmCnpjCpf          as dmCnpjCpf ")
		   .append("       , mocl.dtLancamento       as dtLancamento ")
		   .append("       , mocl.txObservacao       as observacao ")
		   .append("       , idx.vlLancamento        as vlLancamento ")
		   .append("       , mocl.dmDebitoCredito    as tpOperacaoMovimentoCliente ")
		   .append("       , tire.nrTituloReceber    as nrTituloAsInteger ")
		   .append("       , tIdx.vlTitulo           as vlTitulo ")
		   .append("       , tire.dtEmissao          as dtDocumento ")
		   .append("       , tipr.dtVencimento       as dtVencimento ")
		   .append("       , mocl.sqMovimentoCliente as sqMovimento ")
		   .append("       , empr.cdEmpresa          as cdEmpresa ")
		   .append("       , 'C'                     as dmTipoPessoa ")
		   .append(" from MovimentoClienteIdx idx ")

		   .append(" inner join idx.movimentoCliente mocl ")
		   .append(" inner join mocl.eventoFinanceiro as evfi ")
		   .append(" inner join mocl.tituloParcelaReceber tipr ")
		   .append(" inner join tipr.tituloReceber tire ")
		   .append(" inner join tire.empresa empr ")
		   .append(" inner join tire.cliente clie ")
		   .append(" inner join clie.tiposPessoas tipe ")
		   .append(" inner join idx.parametroIndexador pain ")
		   .append(" inner join pain.indiceEconomico inec ")
		   .append(" inner join tipr.titulosParcelasRecebIdx tIdx ")
		   
		   .append(" where pain = tIdx.parametroIndexador ")
		   .append("   and tipe.dmTipoPessoa = 'C' ")
		   .append("   and evfi.dmEmissaoDiarioAuxiliar = 'S' ")
		   .append("   and mocl.dmLancamentoEstornado = 'N' ")
		   .append("   and tire.dmLancamentoEfetivado = 'S' ")
		   .append(" and inec.idIndiceEconomico = :idIndiceEconomico ")
		   ;
		
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append(" and mocl.dtLancamento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal() );
		
		// Optional: when the filter has no customer group, movements of every group are kept.
		if ( filter.getGrupoPessoaCliente() != null ) {
			hql.append(" and tipe.grupoPessoa = :grupoPessoa ");
			parameters.put("grupoPessoa", filter.getGrupoPessoaCliente());
		}

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true );
		hql.append(" and ").append( parser.hql() );
		
		
		return dao.namedQuery(MovimentoTituloSincoView.class, hql.toString(), parameters );
	}

	/**
	 * Maps each pair of person code and person type to the ledger account id set up for that pair
	 * in one company, for types 'F' and 'C' only. A person registered as both gets two entries,
	 * for example (42,'F') → 7 and (42,'C') → 9.
	 */
	public Map<TipoPessoaKey, Integer> loadContaContabilPorPessoa(Collection<Integer> cdsPessoas, Integer cdEmpresa) {
		// Null or empty codes, or a null company, return a new empty map without a query.
		if ( CollectionsUtil.isEmpty( cdsPessoas ) || cdEmpresa == null ) {
			return new HashMap<TipoPessoaKey, Integer>();
		}
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		// No aliases and no view class: rows come back as Object[] in select order and are read by
		// position below, so reordering these columns breaks the casts.
		hql.append("select pess.cdPessoa ")
		   .append("     , tipe.dmTipoPessoa ")
		   .append("     , coco.idContaContabil ")

		   .append("from ContaContabilPessoa cocp ")
		   .append("inner join cocp.contaContabil coco ")
		   .append("inner join cocp.tipoPessoa tipe ")
		   .append("inner join tipe.pessoa pess ")
		   .append("inner join cocp.empresa empr ")
		   
		   .append("where tipe.dmTipoPessoa in ('F', 'C') ")
		   .append("  and empr.cdEmpresa = :cdEmpresa ")
			;
		
		parameters.put("cdEmpresa", cdEmpresa );
		
		HQLUtil.hugeInHQL(new ArrayList<Integer>( cdsPessoas ), "pess.cdPessoa", hql);

		// Raw form of namedQuery, called without a result class.
		List<Object[]> contasContabeisPessoas = dao.namedQuery(hql.toString(), parameters);

		Map<TipoPessoaKey, Integer> map = new HashMap<TipoPessoaKey, Integer>();
		
		for( Object[] obj : contasContabeisPessoas ){
			// Index 0 is cdPessoa, 1 is dmTipoPessoa and 2 is idContaContabil. If two accounts
			// share the same person, type and company, HashMap.put keeps the one read last.
			map.put( new TipoPessoaKey( (Integer) obj[0], (String) obj[1]), (Integer) obj[2] );
		}
		
		return map;
	}

	
}
