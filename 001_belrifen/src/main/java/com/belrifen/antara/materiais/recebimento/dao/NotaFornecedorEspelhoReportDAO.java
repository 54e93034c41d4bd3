/*
 * Builds and runs the HQL queries behind the supplier-note "espelho" report. reportEspelho turns a
 * NotaFornecedorEspelhoReportFilter into the main query, with one row per note item, and runs it
 * through dao.namedQuery. Each other method takes a set of ids and returns one detail section:
 * stock, transport documents, client notes, expedientes, rateios, fiscal entries, beneficiamentos,
 * purchase orders, payables, item rows, pre-lancamentos or their management splits. Their rows
 * carry idNotaFornecedor, idItemNotaFornecedor or the pre-lancamento id, so they can be matched to
 * rows of an earlier query. Every method builds its own text and parameter map, so the methods
 * share no state and can be called in any order.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelho;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoBeneficiamento;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoEscritaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoEstoque;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoEstoqueBeneficiamento;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoExpediente;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoFinanceiro;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoItem;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoNotaCliente;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoPedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoPreLancamento;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoPrlcGerencial;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoRateio;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoTransporte;
import com.belrifen.antara.materiais.recebimento.report.NotaFornecedorEspelhoReportFilter;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Only the two injected query services are fields; all query text and parameters live in locals,
 * so concurrent calls do not touch each other's data.
 */
@AntaraService
public class NotaFornecedorEspelhoReportDAO {

    /**
     * Used only by reportEspelho, which passes NotaFornecedorEspelho as the row type together with
     * the query text and named parameters.
     */
    @Resource
    private DaoManager dao;
    
    /**
     * Runs every detail query; besides the text and the named parameters it gets a separate id
     * set, which takes the place of the "<set>" marker written into each query.
     */
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;
    
	/**
	 * Returns one row per supplier-note item that passes the filter. The filter's empresa and
	 * indice economico are dereferenced without a null check, so both must be set; the other
	 * criteria are optional and add a condition only when present.
	 */
	public List<NotaFornecedorEspelho> reportEspelho(NotaFornecedorEspelhoReportFilter filter) throws AntaraException {
		
		// Each optional criterion below appends its ":name" clause and puts that name in this map
		// in the same branch, so the map holds exactly the names the text uses.
		Map<String, Object> params = new HashMap<String, Object>();
		
		// Each fragment begins or ends with whitespace, so the appended pieces never fuse into one
		// token; keep that padding when adding clauses.
		StringBuffer hql = new StringBuffer();
	
		// Each column gets an alias, and the text is handed to namedQuery together with
		// NotaFornecedorEspelho.class, so the alias is the only name a column carries in the
		// result.
		hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append("      ,itnf.idItemNotaFornecedor as idItemNotaFornecedor ");
		hql.append("      ,empr.cdEmpresa as cdEmpresaNotaFornecedor ");
		hql.append("      ,empr.nmRazaoSocial as nmRazaoEmpresaNotaFornecedor ");
		hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append("      ,nofo.nrSerieFornecedor as nrSerieNotaFornecedor ");
		hql.append("      ,nofo.dtLiberacao as dtLiberacao ");
		hql.append("      ,emit.cdPessoa as cdPessoaEmitente ");
		hql.append("      ,emit.nmRazaoSocial as nmRazaoEmitente ");
		hql.append("      ,emit.nrInscricaoEstadual as nrInscricaoEstadualEmitente ");
		hql.append("      ,emit.dmCnpjCpf as dmCnpjCpfEmitente ");
		hql.append("      ,emit.nmBairro as nmBairroEmitente ");
		hql.append("      ,emit.dmCep as dmCepEmitente ");
		hql.append("      ,emit.nmEndereco as nmEnderecoEmitente ");
		hql.append("      ,unfe.cdUnidadeFederativa as cdUnidadeFederativaEmitente ");
		hql.append("      ,nofo.dtRecebimento as dtRecebimento ");
		hql.append("      ,cida.nmCidade as nmCidadeEmitente ");
		hql.append("      ,nofo.dtEmissao as dtEmissao ");
		hql.append("      ,suco.idSugestaoContabil as idSugestaoContabil ");
		hql.append("      ,nofi.vlDescontoAcrescimo as vlDescontoAcrescimoNotaIdx ");
		hql.append("      ,nofi.vlMercadorias as vlMercadoriasNotaIdx ");
		hql.append("      ,nofi.vlNota as vlNotaIdx ");
		hql.append("      ,nofo.dmNotaLiberada as dmNotaLiberada ");
		hql.append("      ,copa.idCondicaoPagamento as idCondicaoPagamento ");
		hql.append("      ,copa.nmCondicaoPagamento as nmCondicaoPagamento ");		
		// These are the values stored on the note itself; the columns ending in "Idx" next to them
		// come from the note's index row (nofi) for the chosen economic index, so both versions of
		// the totals reach the report.
		hql.append("      ,nofo.vlDescontoAcrescimo as vlDescontoAcrescimoNota ");
		hql.append("      ,nofo.vlMercadorias as vlMercadoriasNota ");
		hql.append("      ,nofo.vlNota as vlNota ");
		hql.append("      ,nofo.dtSaida as dtSaidaNota ");
		hql.append("\t  ,nofo.nrPlaca as nrPlacaNota ");
		hql.append("\t  ,nofo.qtVolumes as qtVolumesNota ");
		hql.append("\t  ,nofo.txEspecie as txEspecieNota ");
		hql.append("\t  ,nofo.txMarca as txMarcaNota ");
		hql.append("\t  ,nofo.txNumeroVolume as txNumeroVolumeNota ");
		hql.append("\t  ,nofo.qtPesoBruto as qtPesoBrutoNota ");
		hql.append("\t  ,nofo.qtPesoLiquido as qtPesoLiquidoNota ");
		hql.append("      ,nofo.dataStamp as dataStampNota ");
		hql.append("      ,nofo.usuarioStamp as usuarioStampNota ");
		hql.append("      ,nofo.txObservacao as txObservacaoNota ");
		// Tax and freight totals from the note's index row; they are null when the note has no
		// index row, because nofi is left-joined.
		hql.append("\t  ,trib.cdTributacao as cdTributacaoItem ");
		hql.append("\t  ,nofi.vlBaseIcms as vlBaseIcmsNotaIdx ");
		hql.append("\t  ,nofi.vlIcms as vlIcmsNotaIdx ");
		hql.append("\t  ,nofi.vlFrete as vlFreteNotaIdx ");
		hql.append("\t  ,nofi.vlSeguro as vlSeguroNotaIdx ");
		hql.append("\t  ,nofi.vlDescontoAcrescimo as vlDescontoAcrescimoNotaIdx ");
		hql.append("\t  ,nofi.vlOutrasDespesas as vlOutrasDespesasNotaIdx ");
		hql.append("\t  ,nofi.vlIpi as vlIpiNotaIdx ");
		hql.append("\t  ,nofi.vlPrevidenciaRural as vlPrevidenciaRuralNotaIdx ");
		hql.append("\t  ,nofi.vlBaseIcmsSubstituicao as vlBaseIcmsSubstituicaoNotaIdx ");
		hql.append("\t  ,nofi.vlIcmsSubstituicao as vlIcmsSubstituicaoNotaIdx ");
		hql.append("\t  ,nofi.vlBaseIssqn as vlBaseIssqnNotaIdx ");
		hql.append("\t  ,nofi.vlIssqn as vlIssqnNotaIdx ");
		hql.append("\t  ,nofi.vlImpostoRenda as vlImpostoRendaNotaIdx ");
		hql.append("\t  ,nofi.vlInss as vlInssNotaIdx ");
		hql.append("\t  ,nofi.vlDiferencaAliqIcms as vlDiferencaAliqIcmsNotaIdx ");
		hql.append("\t  ,nofi.vlContribuicao as vlContribuicaoNotaIdx ");
		hql.append("\t  ,nofi.vlSestSenat as vlSestSenatNotaIdx ");
		// Nature-of-operation columns are left-joined through itna, so they are null for an item
		// with no itemNaturezaOperacao; they are also the extra sort keys used when a grouping is
		// chosen.
		hql.append("      ,naop.cdNaturezaOperacao as cdNaturezaOperacao ");
		hql.append("      ,itna.sqItemNatureza as sqItemNatureza ");
		hql.append("\t  ,itnf.dmOrigemProduto as dmOrigemProdutoItem ");
		hql.append("      ,itnf.txItem as txItemNotaFornecedor ");
        hql.append("      ,itnf.qtItem as qtItemNotaFornecedor ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,itnf.qtItemGerencial as qtGerencialItemNotaFornecedor ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
		hql.append("\t  ,itnf.peIcms as peIcmsItem ");
		hql.append("\t  ,itnf.peIpi as peIpiItem ");
        // Item-level values come from the item's index row (infi) for the same economic index as
        // the note values.
        hql.append("      ,infi.vlPrecoUnitario as vlPrecoUnitarioItemIdx ");
        hql.append("      ,infi.vlDescontoAcrescimo as vlDescontoAcrescimoItemIdx ");
		hql.append(" \t  ,infi.vlIpi as vlIpiItemIdx ");
		hql.append("\t  ,infi.vlCsll as vlCsllItemIdx ");
		hql.append("\t  ,infi.vlPis as vlPisItemIdx ");
		hql.append("\t  ,infi.vlFrete as vlFreteItemIdx ");
		hql.append("\t  ,infi.vlCofins as vlCofinsItemIdx ");
		hql.append("\t  ,infi.vlBaseIssqn as vlBaseIssqnItemIdx ");
		hql.append("\t  ,infi.vlIssqn as vlIssqnItemIdx ");
		hql.append("\t  ,infi.vlItem as vlItemIdx ");
		// Transporter data is left-joined and stays null when the note has no transporter.
		hql.append("\t  ,nftr.nmFantasia as nmFantasiaTransportador ");
		hql.append("\t  ,nftr.nmRazaoSocial as nmRazaoSocialTransportador ");
		hql.append("\t  ,nftr.dmCnpjCpf as dmCnpjCpfTransportador ");
		hql.append("\t  ,nftr.nmEndereco as nmEnderecoTransportador ");
		hql.append("\t  ,nftr.nmBairro as nmBairroTransportador ");
		hql.append("\t  ,nftr.nrInscricaoEstadual as nrInscricaoEstadualTransportador ");
		hql.append("      ,tipo.idTipoNota as idTipoNota ");
		hql.append("      ,tipo.nmTipoNota as nmTipoNota ");
		hql.append("      ,espe.cdEspecieNotaFiscal as cdEspecieNotaFiscal ");
		hql.append("      ,espe.nmEspecieNotaFiscal as nmEspecieNotaFiscal ");
		hql.append("      ,itnf.peVAT as peVatItem ");
		hql.append("      ,nofo.dmLancamentoEfetivado as dmLancamentoEfetivado ");
		hql.append("      ,tifr.cdTipoFrete as cdTipoFrete ");
		hql.append("      ,tifr.nmTipoFrete as nmTipoFrete ");
		

		// The query starts from the item, so a note appears once per item. The inner joins require
		// a note, emitter, company, emitter city and its state, and an item missing any of them is
		// dropped. The left joins keep the item and leave the columns null.
		hql.append(" from      ItemNotaFornecedor             as itnf  ");
		hql.append("inner join itnf.notaFornecedor            as nofo  ");
		hql.append("left  join nofo.tipoFrete                 as tifr  "); 
		hql.append("inner join nofo.emitente                  as emit  ");
		hql.append("inner join nofo.empresa                   as empr  ");
		hql.append("inner join emit.cidade                    as cida  ");
		hql.append("inner join cida.unidadeFederativa         as unfe  ");
		hql.append(" left join nofo.condicaoPagamento         as copa  ");
		// Item and note index collections can hold more than one row each; the where clause
		// narrows them to the chosen economic index, or accepts a missing row.
		hql.append(" left join itnf.itensNotasFornecedoresIdx as infi  ");
		hql.append(" left join nofo.notasFornecedoresIdx      as nofi  ");
		hql.append(" left join itnf.unidadeMedida             as unme  ");
		hql.append(" left join itnf.unidadeMedidaGerencial    as unmg  ");
		hql.append(" left join itnf.sugestaoContabil          as suco  ");
		// The parametroIndexador and indiceEconomico joins are only there to reach the index id
		// tested in the where clause; none of their columns is selected.
		hql.append(" left join nofi.parametroIndexador        as pain1 ");
		hql.append(" left join pain1.indiceEconomico          as inec1 ");		
		hql.append(" left join infi.parametroIndexador        as pain2 ");
		hql.append(" left join pain2.indiceEconomico          as inec2 ");		
		hql.append(" left join itnf.itemNaturezaOperacao      as itna  ");
		hql.append(" left join itna.naturezaOperacao          as naop  ");
		hql.append(" left join itna.tributacao                as trib  ");
		hql.append(" left join nofo.transportador             as nftr  ");
		hql.append(" left join nofo.especieNotaFiscal         as espe  ");
		hql.append(" left join nofo.tipoNota                  as tipo  ");
		
		// Only notes whose dmSituacao is '0' or '1' are listed; notes in any other situation never
		// reach the report, whatever the filter says.
		hql.append("  where (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");


		// EMPRESA PESQUISA
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");		
		// getEmpresa() must not return null here, or building the query fails with a
		// NullPointerException before anything runs.
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());	
		
		// indice economico
		hql.append("  and (nofi is null or inec1.idIndiceEconomico = :idIndiceEconomico) ");
		hql.append("  and (infi is null or inec2.idIndiceEconomico = :idIndiceEconomico) ");
		// The same name appears twice in the text, but one map entry binds both;
		// getIndiceEconomico() must be non-null for the same reason as the company.
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());		
		
		// NUMERO NOTA FORNECEDOR
		if (StringUtils.isNotBlank(filter.getNrNotaFiscalFornecedor())){
			// StringUtils.isNotBlank skips null, empty and whitespace-only numbers, so only a real
			// value adds this exact-match condition on the note number.
			hql.append("  and nofo.nrNotaFiscalFornecedor = :nrNotaFiscalFornecedor ");
			params.put("nrNotaFiscalFornecedor", filter.getNrNotaFiscalFornecedor());
		}
		
		
		// DATA DE EMISSAO
		if ((filter.getDtEmissaoInicial() != null && filter.getDtEmissaoFinal() != null)){
			
			// With both dates set, between includes both bounds: a range from the 1st to the 31st
			// keeps notes issued on the 1st and on the 31st.
			hql.append("  and nofo.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
			params.put("dtEmissaoInicial", filter.getDtEmissaoInicial());
			params.put("dtEmissaoFinal", filter.getDtEmissaoFinal() );
			
		} else if (filter.getDtEmissaoInicial() != null && filter.getDtEmissaoFinal() == null){
			
			// With only the initial date set, it becomes an exact match on that date. If only the
			// final date is set, or neither, no emission-date condition is added.
			hql.append("  and nofo.dtEmissao = :dtEmissao ");
			params.put("dtEmissao", filter.getDtEmissaoInicial() );
		}
		
		
		// DATA DE RECEBIMENTO
		if (filter.getDtRecebimentoInicial() != null && filter.getDtRecebimentoFinal() != null){
			
			// Receipt date follows the same rule: both bounds give an inclusive range, the initial
			// date alone gives equality, and otherwise there is no condition.
			hql.append("  and nofo.dtRecebimento between :dtRecebimentoInicial and :dtRecebimentoFinal ");
			params.put("dtRecebimentoInicial", filter.getDtRecebimentoInicial());
			params.put("dtRecebimentoFinal", filter.getDtRecebimentoFinal() );
			
		} else if (filter.getDtRecebimentoInicial() != null && filter.getDtRecebimentoFinal() == null){
			
			// The initial receipt date is bound under its own name dtRecebimento, apart from the
			// range parameters, so the map never carries an unused range entry.
			hql.append("  and nofo.dtRecebimento = :dtRecebimento ");
			params.put("dtRecebimento", filter.getDtRecebimentoInicial() );
		}
		
		
		// TIPO NOTA
		if( filter.getTipoNota() != null ){
		
			// A non-null tipoNota restricts by its id; tipo is left-joined, so this condition also
			// drops notes with no tipoNota.
			hql.append("  and tipo.idTipoNota = :idTipoNota ");
			params.put("idTipoNota", filter.getTipoNota().getIdTipoNota() );
		}
		
		
		// EMITENTE
		if( filter.getEmitente() != null ){
		
			// Emitter restriction compares cdPessoa; emit is an inner join, so every row already
			// has an emitter to compare.
			hql.append("  and emit.cdPessoa = :cdEmitente ");
			params.put("cdEmitente", filter.getEmitente().getCdPessoa() );
		}

		// Nota Liberada / Nota Não Liberada
		if (filter.getDmNotaLiberada() != null) {
			hql.append("  and nofo.dmNotaLiberada = :dmNotaLiberada ");
			// getValue() of the liberation option is bound, not the option object, so the stored
			// dmNotaLiberada value is compared directly.
			params.put("dmNotaLiberada", filter.getDmNotaLiberada().getValue() );
		}
		
		// Both orderings begin with emitter name and note id, which keeps all items of a note
		// together. With a grouping chosen, items inside a note are also ordered by natureza and
		// its sequence, so items sharing a natureza come out next to each other.
		if (filter.getTipoAgrupamento() != null) {
			hql.append("order by emit.nmRazaoSocial, nofo.idNotaFornecedor, naop.cdNaturezaOperacao, itna.sqItemNatureza,  itnf.idItemNotaFornecedor ");
		}else {
			hql.append("order by emit.nmRazaoSocial, nofo.idNotaFornecedor, itnf.idItemNotaFornecedor ");
		}
		
		
		// The order by is the last fragment, appended after every optional where condition; a new
		// condition must go before it.
		List<NotaFornecedorEspelho> reportList = dao.namedQuery(NotaFornecedorEspelho.class, hql.toString(), params);
				
		return reportList;
	}

	/**
	 * cria estoqueBeneficiamento
	 * @param idsNotasFornecedores
	 * @return
	 */
	public List<NotaFornecedorEspelhoEstoqueBeneficiamento> criaEstoqueBeneficiamentoQuery
	(Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)  {
		
		// Holds only the index id; the note ids travel separately to
		// sessionQueryHelperService.find.
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		// Origin and destination locations, with their companies, are prefixed loor/lode so the
		// two sides keep separate column names.
		hql.append("select produtoEstoque.cdProduto as cdProduto ");
		hql.append("      ,produtoEstoque.nmProduto as nmProduto ");
		hql.append("      ,produtoSuperior.cdProduto as cdProdutoSuperior ");
		hql.append("      ,produtoSuperior.nmProduto as nmProdutoSuperior ");
		hql.append("      ,produtoNota.cdProduto as cdProdutoNota ");
		hql.append("      ,produtoNota.nmProduto as nmProdutoNota ");
		hql.append("      ,trei.tipoProdutoTransferencia as tipoProdutoTransferencia ");
		hql.append("      ,loor.cdLocalizacaoEstoque as loorCdLocalizacaoEstoque ");
		hql.append("      ,loor.nmLocalizacaoEstoque as loorNmLocalizacaoEstoque ");
		hql.append("      ,lode.cdLocalizacaoEstoque as lodeCdLocalizacaoEstoque ");
		hql.append("      ,lode.nmLocalizacaoEstoque as lodeNmLocalizacaoEstoque ");
		hql.append("      ,esbe.qtPrincipal as qtPrincipal ");
		hql.append("      ,esbe.qtGerencial as qtGerencial ");
		hql.append("      ,oper.dmMovimento as dmMovimento ");
		hql.append("      ,ebidx.vlEstoque as vlEstoque ");
		hql.append("      ,prvm.vlCustoMedio as vlCustoMedio ");
		hql.append("      ,oper.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("      ,nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append("      ,loorEmpr.cdEmpresa as loorCdEmpresa ");
		hql.append("      ,loorEmpr.nmRazaoSocial as loorNmEmpresa ");
		hql.append("      ,lodeEmpr.cdEmpresa as lodeCdEmpresa ");
		hql.append("      ,lodeEmpr.nmRazaoSocial as lodeNmEmpresa ");
		// The movement must have a transfer item and an operation. Origin, destination and their
		// companies are left-joined, so a one-sided transfer still appears with nulls on the
		// missing side.
		hql.append("from MovimentoEstoqueBeneficiamento moeb ");
		hql.append("inner join moeb.transferenciaEstoqueItem trei ");
		hql.append("inner join trei.operacaoEstoque oper ");
		hql.append("left join trei.localizacaoOrigem loor ");
		hql.append("left join loor.empresa as loorEmpr ");
		hql.append("left join trei.localizacaoDestino lode ");
		hql.append("left join lode.empresa as lodeEmpr ");
		// The stock row, its index rows, parameter and index are inner joins, so a movement with
		// no index row is excluded, not shown without value.
		hql.append("inner join moeb.estoqueBeneficiamento esbe ");
		hql.append("inner join esbe.estoquesBeneficiamentosIdx ebidx ");
		hql.append("inner join ebidx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		// Stock product and its superior product are left-joined, because the CASE below may need
		// only one of them.
		hql.append("left join esbe.produto produtoEstoque ");
		hql.append("left join produtoEstoque.unidadeMedidaGerencial umProdutoEstoque ");
		hql.append("left join produtoEstoque.produtoSuperior produtoSuperior ");
		hql.append("left join produtoSuperior.unidadeMedidaGerencial umProdutoSuperior ");
		// The note item's product and its management unit are required; they are the 'PN' choice
		// in the CASE.
		hql.append("inner join esbe.itemNotaFornecedor itnf ");
		hql.append("inner join itnf.produto produtoNota ");
		hql.append("inner join produtoNota.unidadeMedidaGerencial umProdutoNota ");
		hql.append("inner join itnf.notaFornecedor nofo ");
		hql.append("inner join nofo.empresa empr ");
		// The comma adds ProdutoValorMoeda as a second root with no join path; it pairs every
		// movement with every price row until the where conditions below cut the pairs down to the
		// matching ones.
		hql.append(", ProdutoValorMoeda prvm ");		
		hql.append(" left join prvm.parametroIndexador prvmPain ");
		hql.append(" left join prvmPain.indiceEconomico prvmInec ");
		hql.append(" left join prvm.produto prvmProd ");
		hql.append(" left join prvm.unidadeMedida prvmUnme ");
		hql.append(" left join prvm.empresa prvmEmpr ");
		// 1=1 lets every following condition start with "and" in the same way.
		hql.append("where 1=1 ");
		// The price row's product depends on the transfer type. For 'PS' it must be
		// produtoSuperior. Any other code leaves the CASE null, and so does a null superior
		// product, so the equality is not true and the movement is dropped.
		hql.append("and prvmProd = CASE  ");
		hql.append("\t\t\tWHEN trei.tipoProdutoTransferencia = 'EN' THEN produtoEstoque  ");
		hql.append("\t\t\tWHEN trei.tipoProdutoTransferencia = 'PS' THEN produtoSuperior ");
		hql.append("\t\t\tWHEN trei.tipoProdutoTransferencia = 'PN' THEN produtoNota ");
		hql.append("\t\t       END ");
		// The unit of measure is picked with the same code as the product, so the price row
		// matches both the product and that product's management unit.
		hql.append("and prvmUnme = CASE ");
		hql.append("\t\t\tWHEN trei.tipoProdutoTransferencia = 'EN' THEN umProdutoEstoque  ");
		hql.append("\t\t\tWHEN trei.tipoProdutoTransferencia = 'PS' THEN umProdutoSuperior ");
		hql.append("\t\t\tWHEN trei.tipoProdutoTransferencia = 'PN' THEN umProdutoNota ");
		hql.append("\t\t       END ");
		// The price row must belong to the note's company and to the same economic index as the
		// stock value, so vlCustoMedio and vlEstoque are in the same index.
		hql.append("and prvmEmpr = empr ");
		hql.append("and prvmInec = inec ");
		hql.append("  and  inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);		
		// "<set>" is the place where the id set given to find goes; it is not a parameter name and
		// must not be added to params.
		hql.append("  and nofo.idNotaFornecedor in (<set>) ");		
		// Sorted only by note id, so all movements of one note come out together.
		hql.append("order by nofo.idNotaFornecedor");
		
		
		// efetua a query
		List<NotaFornecedorEspelhoEstoqueBeneficiamento> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoEstoqueBeneficiamento.class, hql.toString(), params, idsNotasFornecedores);
		
		return result;				
	}
	
	/**
	 * Cria Fatura Espelho Nota
	 * @param idsNotasFornecedores
	 * @param idIndiceEconomico
	 * @return
	 */
	public List<NotaFornecedorEspelhoTransporte> criaFaturaDocTransporteEspelhoNotaQuery 
											(Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)  {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		// idNotaFornecedor is the given note, and idNotaFornecedorTransporte is the linked
		// transport document, so the two ids show which document belongs to which note.
		hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append("      ,notr.idNotaFornecedor as idNotaFornecedorTransporte ");
		hql.append("      ,notr.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append("      ,notr.dtEmissao as dtEmissao ");
		hql.append("      ,notr.dtRecebimento as dtRecebimento ");
		hql.append("      ,nfix.vlNota as vlNota ");
		hql.append(" from NotaFornecedor as nofo ");
		// The joins are left joins, but the where condition on inec rejects null, so a note with
		// no transport document, or one whose document has no row for the index, produces no row.
		hql.append(" left join nofo.notasFornecedoresTransportes as notr ");
		hql.append(" left join notr.notasFornecedoresIdx as nfix ");
		hql.append(" left join nfix.parametroIndexador as pain ");
		hql.append(" left join pain.indiceEconomico as inec ");
		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);		
		hql.append("  and nofo.idNotaFornecedor in (<set>) ");		
		// Within each note, documents are ordered by emission date, then by receipt date.
		hql.append("order by nofo.idNotaFornecedor, notr.dtEmissao, notr.dtRecebimento ");
		
		
		// efetua a query
		List<NotaFornecedorEspelhoTransporte> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoTransporte.class, hql.toString(), params, idsNotasFornecedores);
		
		return result;				
	}

	/**
	 * Cria Nota CLiente Espelho Nota
	 * @param idsNotasFornecedores
	 * @param idIndiceEconomico
	 * @return
	 */
	public List<NotaFornecedorEspelhoNotaCliente> criaNotaClienteEspelhoNotaQuery 
											(Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)  {
		
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// distinct is needed because one client note linked to several items of the same supplier
		// note would otherwise produce identical rows, one per link.
		hql.append("select distinct nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append("\t   ,pecl.cdPessoa as cdCliente ");
		hql.append("\t   ,pecl.nmFantasia as nmCliente ");
		hql.append("\t   ,nocl.dtEmissao as dtEmissao ");
		hql.append("  \t   ,copa.nmCondicaoPagamento as nmCondicaoPagamento ");
		hql.append("\t   ,ncix.vlProduto as vlProduto ");
		hql.append("\t   ,ncix.vlNota as vlNota ");
		hql.append("\t   ,ncix.vlFaturado\tas vlFaturado ");
		hql.append("\t   ,nofo.idNotaFornecedor as idNotaFornecedor ");
		// The link entity is the starting point, so only client notes that are actually tied to an
		// item of the given notes appear.
		hql.append("from ItemNotaFiscalFornecedorCliente as infc ");
		hql.append("inner join infc.itemNotaCliente as incl ");
		hql.append("inner join incl.notaCliente as nocl ");
		// Payment condition, client and client-note index are inner joins; a client note missing
		// any of them is not listed.
		hql.append("inner join nocl.condicaoPagamento as copa ");
		hql.append("inner join nocl.pessoa as pecl ");
		hql.append("inner join nocl.notasClientesIdx as ncix ");
		hql.append("inner join infc.itemNotaFornecedor as itnf ");
		hql.append("inner join itnf.notaFornecedor as nofo ");
		hql.append("inner join ncix.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		// The client note's value columns come from its index row for the chosen index only.
		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);		
		hql.append("  and nofo.idNotaFornecedor in (<set>) ");		
		hql.append("order by nofo.idNotaFornecedor ");
		
		
		// efetua a query
		List<NotaFornecedorEspelhoNotaCliente> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoNotaCliente.class, hql.toString(), params, idsNotasFornecedores);
		
		return result;				
	}
	
	
	/**
	 * Cria Expediente Espelho Nota
	 * @param idsNotasFornecedores
	 * @param idIndiceEconomico
	 * @return
	 */
	public List<NotaFornecedorEspelhoExpediente> criaExpedienteEspelhoNotaQuery 
											(Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)  {
		
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
		// Employee columns are left-joined and are null when the expediente has no
		// pessoaFuncionario.
		hql.append(" \t  ,pefu.cdPessoa as cdFuncionario ");
		hql.append("\t  ,pefu.nmFantasia as nmFuncionario ");
		hql.append("\t  ,expe.nrExpediente as nrExpediente ");
		hql.append("\t  ,expe.dtExpediente as dtExpediente ");
		hql.append("\t  ,expe.qtPeles as qtPeles ");
		hql.append("      ,expe.dmSituacao as dmSituacao ");
		hql.append("\t  ,expi.vlTotal as vlTotalExpeIdx ");
		hql.append("\t  ,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("\t  ,loex.sqLoteExpediente as sqLoteExpediente ");
		hql.append("\t  ,loex.qtGerencial as qtGerencial ");
		hql.append("\t  ,umes.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("\t  ,loex.qtPrincipal as qtPrincipal ");
		hql.append("\t  ,umeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("\t  ,leix.vlTotal as vlTotalLoexIdx ");
		// The query starts at the link between expediente lot and note item; a lot is listed once
		// for each item of a given note it is linked to.
		hql.append("from LoteExpedienteItemNotaFornecedor as lein ");
		hql.append("inner join lein.itemNotaFornecedor as info ");
		hql.append("inner join info.notaFornecedor nofo ");
		hql.append("inner join lein.loteExpediente as loex ");
		// The lot's index rows and both of its units of measure are inner joins, so a lot missing
		// any of them is not listed.
		hql.append("inner join loex.lotesExpedientesIdx as leix ");
		hql.append("inner join loex.unidadeMedidaEst as umes ");
		hql.append("inner join loex.unidadeMedidaEstGer as umeg ");
		hql.append("inner join leix.parametroIndexador as lepi ");
		hql.append("inner join lepi.indiceEconomico as lpie ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("left join expe.pessoaFuncionario as pefu ");
		hql.append("inner join expe.localizacaoEstoque as loes ");
		// The expediente's index is left-joined, but the where clause then requires a match, so an
		// expediente with no row for the index is dropped like an inner join.
		hql.append("left join expe.expedientesIdx as expi ");
		hql.append("left join expi.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		// The two conditions share one parameter, so vlTotalExpeIdx and vlTotalLoexIdx are always
		// in the same economic index.
		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		hql.append("  and lpie.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);		
		hql.append("  and nofo.idNotaFornecedor in (<set>) ");		
		hql.append("order by nofo.idNotaFornecedor ");
		
		
		// efetua a query
		List<NotaFornecedorEspelhoExpediente> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoExpediente.class, hql.toString(), params, idsNotasFornecedores);
		
		return result;				
	}
	
	
	/**
	 * CRIA RATEIOS (notas de rateio cujos rateios apontam para as notas informadas)
	 * @param idsNotasFornecedores
	 * @param idIndiceEconomico
	 * @return
	 */
	public List<NotaFornecedorEspelhoRateio> criaRateiosEspelhoNotaQuery2 
														(Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)  {
		
		// montagem do HQL
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append("      ,nfrt.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append("      ,nfrt.nrSerieFornecedor as nrSerieFornecedor ");
		hql.append("      ,nrem.cdPessoa as cdEmitente ");
		hql.append("      ,nrem.nmRazaoSocial as nmEmitente ");
		hql.append("      ,nfrt.dtEmissao as dtEmissao ");
		hql.append("      ,nfrt.dtRecebimento as dtRecebimento ");
		hql.append("      ,nfridx.vlNota as vlNota ");
		hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append("      ,nfrt.dmNotaLiberada as dmNotaLiberada ");
		// The query starts at nfrt and walks to nofo, and the id set filters nofo, so a row is
		// returned for each note whose rateio collection contains one of the given notes.
		// criaRateiosEspelhoNotaQuery walks the same association the other way.
		hql.append("from NotaFornecedor as nfrt ");
		hql.append("inner join nfrt.notasFornecedoresRateios nofo ");
		hql.append("inner join nfrt.emitente as nrem ");
		// The rateio note's index row is an inner join, so vlNota and nmIndiceEconomico are those
		// of the chosen index, and a rateio note without that row is left out.
		hql.append("inner join nfrt.notasFornecedoresIdx as nfridx "); 
		hql.append("inner join nfridx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);		
		hql.append("  and nofo.idNotaFornecedor in (<set>) ");		
		// Sorted by the given note's id, so rateio notes for one note are adjacent.
		hql.append("order by nofo.idNotaFornecedor ");
		
		
		// efetua a query
		List<NotaFornecedorEspelhoRateio> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoRateio.class, hql.toString(), params, idsNotasFornecedores);
		
		return result;				
	}
	

	/**
	 * CRIA RATEIOS (notas de rateio vinculadas às notas informadas)
	 * @param idsNotasFornecedores
	 * @param idIndiceEconomico
	 * @return
	 */
	public List<NotaFornecedorEspelhoRateio> criaRateiosEspelhoNotaQuery 
														(Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)  {
		
		// montagem do HQL
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append("      ,nfrt.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append("      ,nfrt.nrSerieFornecedor as nrSerieFornecedor ");
		hql.append("      ,nrem.cdPessoa as cdEmitente ");
		hql.append("      ,nrem.nmRazaoSocial as nmEmitente ");
		hql.append("      ,nfrt.dtEmissao as dtEmissao ");
		hql.append("      ,nfrt.dtRecebimento as dtRecebimento ");
		hql.append("      ,nfridx.vlNota as vlNota ");
		hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append("      ,nfrt.dmNotaLiberada as dmNotaLiberada ");
		// Here nofo is the root and the given ids filter it, so the columns describe the rateio
		// notes listed in the given note's collection, keyed by the given note's id.
		hql.append("from NotaFornecedor as nofo ");
		hql.append("inner join nofo.notasFornecedoresRateios nfrt ");
		// Emitter, index row, parameter and index of the rateio note are all inner joins; a rateio
		// note lacking any of them is not returned.
		hql.append("inner join nfrt.emitente as nrem ");
		hql.append("inner join nfrt.notasFornecedoresIdx as nfridx "); 
		hql.append("inner join nfridx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);		
		hql.append("  and nofo.idNotaFornecedor in (<set>) ");		
		hql.append("order by nofo.idNotaFornecedor ");
		
		
		// efetua a query
		List<NotaFornecedorEspelhoRateio> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoRateio.class, hql.toString(), params, idsNotasFornecedores);
		
		return result;				
	}	
	
	/**
	 * cria FISCAL ESCRITA
	 * @param idsNotasFornecedores
	 * @return
	 */
	public List<NotaFornecedorEspelhoEscritaFiscal> criaEscritaFiscalQuery (Set<Integer> idsNotasFornecedores)  {
		
		// Stays empty because this query has no named parameter; the ids still reach the query
		// through the "<set>" marker.
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select naop.cdNaturezaOperacao as cdNaturezaOperacao ");
		hql.append("\t   ,itna.sqItemNatureza as sqItemNatureza ");
		hql.append("\t   ,itee.vlContabil as vlContabil ");
		hql.append("\t   ,itee.dmIcms as dmIcms ");
		hql.append("\t   ,itee.vlBaseIcms as vlBaseIcms ");
		hql.append("\t   ,itee.peIcms as peIcms ");
		hql.append("\t   ,itee.vlIcms as vlIcms ");
		hql.append("\t   ,itee.dmIpi as dmIpi ");
		hql.append("\t   ,itee.vlBaseIpi as vlBaseIpi ");
		hql.append("\t   ,itee.peIpi as peIpi ");
		hql.append("\t   ,itee.vlIpi as vlIpi ");
		hql.append("       ,itee.dmIcmsReduzido as dmIcmsReduzido ");
		hql.append("       ,nofo.idNotaFornecedor as idNotaFornecedor ");
		// The joins from the fiscal entry are left joins, but the inner join on itee.itemNatureza
		// afterwards drops entries that have no item or no natureza.
		hql.append("from NotaEntradaEscrita as ness ");
		hql.append("left join ness.itensEntradasEscritas as itee ");
		hql.append("left join ness.notaFornecedor as nofo ");
		hql.append("inner join itee.itemNatureza as itna ");
		hql.append("inner join itna.naturezaOperacao as naop ");
		// The where clause on nofo also drops entries not linked to a note; values are read as
		// stored on itee, not from an index row.
		hql.append("where nofo.idNotaFornecedor in (<set>) ");
		hql.append("order by nofo.idNotaFornecedor ");
		
		// efetua a query
		List<NotaFornecedorEspelhoEscritaFiscal> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoEscritaFiscal.class, hql.toString(), params, idsNotasFornecedores);
		
		return result;				
	}

	/**
	 * CRIA Beneficiamentos Em Terceiros Espelho Nota
	 * @param idsNotasFornecedores
	 * @param idIndiceEconomico
	 * @return
	 */
	public List<NotaFornecedorEspelhoBeneficiamento> criaBeneficiamentosEmTerceirosEspelhoNotaQuery 
											(Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)  {
		
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append("\t  ,pecl.cdPessoa as cdCliente ");
		hql.append("      ,pecl.nmFantasia as nmCliente ");
		hql.append("      ,pebe.cdPessoa as cdBeneficiador ");
		hql.append("      ,pebe.nmFantasia as nmBeneficiador ");
		hql.append("      ,pepr.cdPessoa as cdProcedencia ");
		hql.append("      ,pepr.nmFantasia as nmProcedencia ");
		hql.append("      ,benf.nrNotaFiscal as nrNotaFiscal ");
		hql.append("      ,benf.nrSerie as nrSerie ");
		hql.append("      ,benf.dtBeneficiamento as dtBeneficiamento ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		// Quantities are returned both in the main and in the management unit, plus the billed
		// part of each.
		hql.append("      ,mvbr.qtMovimento as qtMovimento ");
		hql.append("      ,mvbr.qtMovimentoGer as qtMovimentoGer ");
		hql.append("      ,mvbr.qtFaturada as qtFaturada ");
		hql.append("      ,mvbr.qtFaturadaGer as qtFaturadaGer ");
		hql.append("      ,mvbrIdx.vlMovimento as vlMovimento ");
		hql.append("      ,mvbrIdx.vlFaturado as vlFaturado ");
		// The query starts at the item and walks its movimentosBeneficiamentosRetornos, so there
		// is one row per return movement of each item.
		hql.append("from ItemNotaFornecedor as itnf ");
		hql.append("inner join itnf.notaFornecedor as nofo ");
		hql.append("inner join itnf.movimentosBeneficiamentosRetornos as mvbr ");
		// The movement's index is left-joined, but the where clause requires the chosen index, so
		// a movement without that row is dropped.
		hql.append("left join mvbr.movimentosBeneficiamentosIdx as mvbrIdx ");
		hql.append("left join mvbrIdx.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		hql.append("inner join mvbr.itemBeneficiamento as itbe ");
		hql.append("left join itbe.produto as prod ");
		// Product and the client, beneficiador and procedencia people are optional and come back
		// null when missing; the beneficiamento itself is required.
		hql.append("inner join itbe.beneficiamento as benf ");
		hql.append("left join benf.pessoaCliente as pecl ");
		hql.append("left join benf.pessoaBeneficiador as pebe ");
		hql.append("left join benf.pessoaProcedencia as pepr ");
		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);		
		hql.append("  and nofo.idNotaFornecedor in (<set>) ");		
		// Within each note, rows are ordered by beneficiamento date.
		hql.append("order by nofo.idNotaFornecedor, benf.dtBeneficiamento ");
		
		
		// efetua a query
		List<NotaFornecedorEspelhoBeneficiamento> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoBeneficiamento.class, hql.toString(), params, idsNotasFornecedores);
		
		return result;				
	}
	
	
	/**
	 * CRIA Beneficiamento De Terceiros Espelho Nota
	 * @param idsNotasFornecedores
	 * @param idIndiceEconomico
	 * @return
	 */
	public List<NotaFornecedorEspelhoBeneficiamento> criaBeneficiamentosDeTerceirosEspelhoNotaQuery 
											(Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)  {
		
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append("      ,pecl.cdPessoa as cdCliente ");
		hql.append("      ,pecl.nmFantasia as nmCliente ");
		hql.append("      ,pepr.cdPessoa as cdProcedencia ");
		hql.append("      ,pepr.nmFantasia as nmProcedencia ");
		hql.append("      ,pebe.cdPessoa as cdBeneficiador ");
		hql.append("      ,pebe.nmFantasia as nmBeneficiador ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		// The quantity in the main unit and in the management unit each come with their own unit
		// code.
		hql.append("      ,ibfr.qtBeneficiamento as qtBeneficiamento ");
		hql.append("      ,umbe.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,ibfr.qtBeneficiamentoGer as qtBeneficiamentoGer ");
		hql.append("      ,umbg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,ibIdx.vlBeneficiamento as vlBeneficiamento ");
		hql.append("from ItemNotaFornecedor as itnf ");
		hql.append("inner join itnf.notaFornecedor as nofo ");
		// Both units of measure, the beneficiamento and the product are inner joins, so a remessa
		// missing any of them is not listed.
		hql.append("inner join itnf.itensBeneficiamentosRemessas as ibfr ");
		hql.append("inner join ibfr.unidadeMedida as umbe ");
		hql.append("inner join ibfr.unidadeMedidaGer as umbg ");
		hql.append("inner join ibfr.beneficiamento as bene ");
		hql.append("inner join ibfr.produto as prod ");
		hql.append("left join bene.pessoaCliente as pecl ");
		hql.append("left join bene.pessoaProcedencia as pepr ");
		hql.append("left join bene.pessoaBeneficiador as pebe ");
		// The index is left-joined but must match in the where clause, so a remessa with no row
		// for the chosen index is dropped.
		hql.append("left join ibfr.itensBeneficiamentosIdx as ibIdx ");
		hql.append("left join ibIdx.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);		
		hql.append("  and nofo.idNotaFornecedor in (<set>) ");		
		hql.append("order by nofo.idNotaFornecedor ");
		
		
		// efetua a query
		List<NotaFornecedorEspelhoBeneficiamento> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoBeneficiamento.class, hql.toString(), params, idsNotasFornecedores);
		
		return result;				
	}
	
	/**
	 * CRIA Pedido de Compra
	 * @param idsNotasFornecedores
	 * @return
	 */
	public List<NotaFornecedorEspelhoPedidoCompra> criaPedidoCompraQuery (Set<Integer> idsNotasFornecedores)  {
		
		// No named parameter is needed; only the id set is passed.
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select peco.nrPedidoCompra as nrPedidoCompra ");
		hql.append("      ,itpc.sqItemPedidoCompra as sqItemPedidoCompra ");
		hql.append("      ,forn.nmRazaoSocial as nmRazaoSocial ");
		hql.append("      ,itpc.qtPedido as qtPedido ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,nofo.idNotaFornecedor as idNotaFornecedor ");
		// The sum adds every movement between one order item and items of one note. Example:
		// movements of 30 and 20 for the same order item and note give one row with qtMovimento
		// 50.
		hql.append("\t  ,sum(mopc.qtMovimento) as qtMovimento ");
		hql.append("from MovtoPedidoCompra as mopc ");
		hql.append("inner join mopc.itemNotaFornecedor as itnf ");
		hql.append("inner join mopc.itemPedidoCompra as itpc ");
		hql.append("inner join itpc.pedidoCompra as peco ");
		hql.append("inner join peco.pessoaFornecedor as forn ");
		hql.append("inner join itpc.produto as prod ");
		hql.append("inner join itnf.notaFornecedor as nofo ");
		hql.append("where nofo.idNotaFornecedor in (<set>) ");
		// Every non-aggregated select column is listed here; a column added to the select must
		// also be added to this group by.
		hql.append(" group by peco.nrPedidoCompra ");
		hql.append("      ,itpc.sqItemPedidoCompra ");
		hql.append("      ,forn.nmRazaoSocial ");
		hql.append("      ,itpc.qtPedido ");
		hql.append("      ,prod.nmProduto ");
		hql.append("      ,nofo.idNotaFornecedor ");
		// Ordering is by product name only, so rows of different notes are mixed; they are told
		// apart by their idNotaFornecedor column.
		hql.append(" order by prod.nmProduto ");
		
		// efetua a query
		List<NotaFornecedorEspelhoPedidoCompra> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoPedidoCompra.class, hql.toString(), params, idsNotasFornecedores);
		
		return result;				
	}

	/**
	 * cria estoqueItemNotaFornecedor
	 * @param idsNotasFornecedores
	 * @param idIndiceEconomico
	 * @return
	 */
	public List<NotaFornecedorEspelhoEstoque> criaEstoqueItemNotaFornecedorQuery(Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,loor.cdLocalizacaoEstoque as loorCdLocalizacaoEstoque ");
		hql.append("      ,loor.nmLocalizacaoEstoque as loorNmLocalizacaoEstoque ");
		hql.append("      ,lode.cdLocalizacaoEstoque as lodeCdLocalizacaoEstoque ");
		hql.append("      ,lode.nmLocalizacaoEstoque as lodeNmLocalizacaoEstoque ");
		hql.append("      ,einf.qtEstoque as qtEstoque ");
		hql.append("      ,einf.qtEstoqueGerencial as qtEstoqueGerencial ");
		hql.append("      ,einfIdx.vlEstoque as vlEstoque ");
		hql.append("      ,opes.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("      ,nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append("      ,pode.cdPosicaoDeposito as cdPosicaoDeposito ");
		// Index rows, stock operation and product are required; origin and destination locations
		// are optional.
		hql.append("from EstoqueItemNotaFornecedor        as einf ");
		hql.append("inner join einf.indexadores           as einfIdx ");
		hql.append("inner join einf.operacaoEstoque       as opes    ");
		hql.append("inner join einf.produto               as prod    ");
		hql.append(" left join einf.localizacaoOrigem     as loor    ");
		hql.append(" left join einf.localizacaoDestino    as lode    ");
		// Item and note are left-joined, but the where condition on the note id rejects nulls, so
		// only entries tied to one of the given notes remain.
		hql.append(" left join einf.itemNotaFornecedor    as itnf    ");
		hql.append(" left join itnf.notaFornecedor        as nofo    ");
		hql.append(" left join einfIdx.parametroIndexador as pain    ");
		hql.append(" left join pain.indiceEconomico       as inec    ");
		// posicaoDeposito is optional and gives a null cdPosicaoDeposito when the product has
		// none.
		hql.append(" left join prod.posicaoDeposito \t   as pode ");
		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);		
		hql.append("  and nofo.idNotaFornecedor in (<set>) ");		
		// Sorted by product name, not by note, so rows of different notes can be mixed.
		hql.append("order by prod.nmProduto ");
		
		// efetua a query
		List<NotaFornecedorEspelhoEstoque> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoEstoque.class, hql.toString(), params, idsNotasFornecedores);
		
		return result;				
	}

	/**
	 * cria estoqueItemNotaFornecedorEfetivada
	 * @param idsNotasFornecedores
	 * @param idIndiceEconomico
	 * @return
	 */
	public List<NotaFornecedorEspelhoEstoque> criaEstoqueItemNotaFornecedorEfetivadaQuery(Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		// The plain columns come from the stock entry's movements (einf to moes); the "m"-prefixed
		// columns come from the item's movimentosEstoquesItensNotasFornecedores to mmoes, so one
		// row can show a movement from each path.
		hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append("\t   ,prod.cdProduto as cdProduto ");
		hql.append("       ,prod.nmProduto as nmProduto ");
		hql.append("       ,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("       ,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		hql.append("\t   ,moes.idMovimentoEstoque as idMovimentoEstoque ");
		hql.append(" \t   ,moes.dmMovimento as dmMovimento ");
		hql.append("       ,moes.qtMovimento as qtMovimento ");
		hql.append("       ,moes.qtMovimentoGer as qtMovimentoGer ");
		hql.append("       ,moem.vlMovimento as vlMovimento ");
		hql.append("       ,opes.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("\t   ,mprod.cdProduto as mprodCdProduto ");		
		hql.append("\t   ,mprod.nmProduto as mprodNmProduto ");
		hql.append("\t   ,mloes.cdLocalizacaoEstoque as mloesCdLocalizacaoEstoque ");
		hql.append("\t   ,mmoes.idMovimentoEstoque as mmoesIdMovimentoEstoque ");
		hql.append("\t   ,mmoes.dmMovimento as mmoesDmMovimento ");
		hql.append("\t   ,mmoes.qtMovimento as mmoesQtMovimento ");
		hql.append("\t   ,mmoes.qtMovimentoGer as mmoesQtMovimentoGer ");
		hql.append("\t   ,mmoem.vlMovimento as mmoesVlMovimento ");
		hql.append("\t   ,mopes.nmOperacaoEstoque as mopesNmOperacaoEstoque ");										
		// The query starts at the item and opens both paths with left joins, so an item can match
		// on one path while the other stays null.
		hql.append(" from ItemNotaFornecedor as itnf ");		
		hql.append(" left join itnf.estoquesItensNotasFornecedores as einf ");		
		hql.append(" left join itnf.movimentosEstoquesItensNotasFornecedores as meinf ");		
		hql.append(" left join meinf.movimentoEstoque         \tas mmoes ");
		hql.append(" left join mmoes.movimentosEstoquesMoedas \tas mmoem ");
		hql.append(" left join mmoem.parametroIndexador \t\tas mpain ");
		hql.append(" left join mpain.indiceEconomico \t\t\tas minec ");
		hql.append(" left join mmoes.localizacaoEstoque \t\tas mloes ");
		hql.append(" left join einf.consumosDiretos \t\t\tas codi ");
		hql.append(" left join codi.estoqueItemNotaFornecedor \tas ceinf ");		
		hql.append(" left join mmoes.operacaoEstoque \t\t\tas mopes ");		
		hql.append(" left join mmoes.produto \t\t\t\t\tas mprod ");		
		hql.append(" left join einf.movimentosEstoques \t\t\tas moes ");
		hql.append(" left join moes.movimentosEstoquesMoedas \tas moem ");
		hql.append(" left join moem.parametroIndexador \t\t\tas pain ");
		hql.append(" left join pain.indiceEconomico \t\t\tas inec ");
		// The note is an inner join, so every row has an idNotaFornecedor to filter and to match
		// on.
		hql.append(" inner join itnf.notaFornecedor \t\t\tas nofo ");
		hql.append(" left join moes.localizacaoEstoque \t\t\tas loes ");
		hql.append(" left join moes.operacaoEstoque \t\t\tas opes ");
		hql.append(" left join moes.produto \t\t\t\t\tas prod ");

		// A null moes fails this equality, so items with no movement on the einf path are dropped,
		// as are movements whose dmSituacao is not 'N'.
		hql.append("where moes.dmSituacao = 'N' ");
		// Example: an item with no currency row on the second path has minec null and is kept.
		// Otherwise the second movement must also be 'N' and valued in the same index as the
		// first, which stops its rows in other indexes from multiplying the result.
		hql.append("  and (minec is null or (mmoes.dmSituacao = 'N' and minec.idIndiceEconomico = inec.idIndiceEconomico))");
		// inec cannot be null here, which also makes the first path's currency row required.
		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);		
		hql.append("  and nofo.idNotaFornecedor in (<set>) ");		
		// Sorted by the first path's product name, not by note.
		hql.append("order by prod.nmProduto ");
		
		// efetua a query
		List<NotaFornecedorEspelhoEstoque> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoEstoque.class, hql.toString(), params, idsNotasFornecedores);
		
		return result;				
	}

	
	/**
	 * CRIA FINANCEIRO Espelho Nota
	 * @param idsNotasFornecedores
	 * @param idIndiceEconomico
	 * @return
	 */
	public List<NotaFornecedorEspelhoFinanceiro> criaFinanceiroEspelhoNotaQuery 
											(Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)  {

		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// Values are by installment: number, due date and value come from the installment and its
		// index row.
		hql.append("select tipa.nrTituloFornecedor as nrTituloFornecedor ");
		hql.append("\t, tipp.nrParcela as nrParcela ");
		hql.append("\t, tipp.dtVencimento as dtVencimento ");
		hql.append("\t, tippIdx.vlTitulo as vlTitulo ");
		hql.append("\t, evfi.cdEventoFinanceiro as cdEventoFinanceiro ");
		hql.append("\t, evfi.nmEventoFinanceiro as nmEventoFinanceiro ");
		hql.append("\t, cofl.idContaFluxo as idContaFluxo ");
		hql.append("    , cofl.nmContaFluxo as nmContaFluxo ");
		hql.append("    , nofo.idNotaFornecedor as idNotaFornecedor  ");
		// TituloNotaFornecedor links the note to the payable title; installments and their
		// movements are inner joins, so an installment with no movement is not listed.
		hql.append("from TituloNotaFornecedor tinf ");
		hql.append("inner join tinf.notaFornecedor nofo ");
		hql.append("inner join tinf.tituloPagar tipa ");		
		hql.append("inner join tipa.titulosParcelasPagar tipp ");
		hql.append("inner join tipp.movimentosFornecedores mofo ");
		hql.append("inner join mofo.eventoFinanceiro evfi ");
		// The destination cash-flow account is optional; cdEventoFinanceiro and nmEventoFinanceiro
		// are still returned when it is missing.
		hql.append("left join evfi.contaFluxoDestino cofl ");
		hql.append("inner join tipp.titulosParcelasPagarIdx tippIdx ");
		hql.append("left join tippIdx.parametroIndexador as pain  ");
		hql.append("left join pain.indiceEconomico as inec ");
		// Keeps one movement per installment: the one with the lowest id among its movements with
		// dmLancamentoEstornado 'N'. Example: movements 10 (reversed), 12 and 15 give 12. If every
		// movement is reversed the subquery yields null, and the installment disappears.
		hql.append("where mofo.idMovimentoFornecedor = (select min(mofo1.idMovimentoFornecedor) ");
		hql.append("                                     from MovimentoFornecedor mofo1 ");
		hql.append("                                     inner join mofo1.tituloParcelaPagar as tipp1 ");
		hql.append("                                     where tipp1.idTituloParcelaPagar = tipp.idTituloParcelaPagar ");
		hql.append("                                     and mofo1.dmLancamentoEstornado = 'N' ) ");
		hql.append("  and nofo.idNotaFornecedor in (<set>) ");		
		// An installment without an index row is kept with a null vlTitulo; one that has index
		// rows keeps only the row for the chosen index.
		hql.append("and (tippIdx is null or inec.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", idIndiceEconomico);
		// Sorted by title number, then due date, not by note; rows are matched to notes through
		// idNotaFornecedor.
		hql.append(" order by tipa.nrTituloFornecedor, tipp.dtVencimento ");
		
		
		// efetua a query
		List<NotaFornecedorEspelhoFinanceiro> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoFinanceiro.class, hql.toString(), params, idsNotasFornecedores);
		
		return result;				
	}
	
	
	
	/**
	 * Cria espelho nota
	 * @param idsNotasFornecedores
	 * @param idIndiceEconomico
	 * @return
	 */
	public List<NotaFornecedorEspelhoItem> criaSubEspelhoNotaQuery (Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico){
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// Aliases differ from those in reportEspelho (for example cdEmpresa instead of
		// cdEmpresaNotaFornecedor), because the rows go into NotaFornecedorEspelhoItem.
		hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append("      ,itnf.idItemNotaFornecedor as idItemNotaFornecedor ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,empr.nmRazaoSocial as nmEmpresa ");
		hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append("      ,nofo.nrSerieFornecedor as nrSerieFornecedor ");
		hql.append("      ,nofo.dtLiberacao as dtLiberacao ");
		hql.append("      ,emit.cdPessoa as cdEmitente ");
		hql.append("      ,emit.nmRazaoSocial as nmEmitente ");
		hql.append("      ,emit.nrInscricaoEstadual as nrInscricaoEstadual ");
		hql.append("      ,emit.dmCnpjCpf as dmCnpjCpf ");
		hql.append("      ,emit.nmBairro as nmBairro ");
		hql.append("      ,emit.dmCep as dmCep ");
		hql.append("      ,emit.nmEndereco as nmEndereco ");
		hql.append("      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		hql.append("      ,nofo.dtRecebimento as dtRecebimento ");
		hql.append("      ,cida.nmCidade as nmCidade ");
		hql.append("      ,nofo.dtEmissao as dtEmissao ");
		hql.append("      ,itnf.txItem as txItem ");
        hql.append("      ,itnf.qtItem as qtItem ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,itnf.qtItemGerencial as qtItemGerencial ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append("      ,infi.vlPrecoUnitario as vlPrecoUnitarioItemIdx ");
        hql.append("      ,infi.vlDescontoAcrescimo as vlDescontoAcrescimoItemIdx ");
        hql.append("      ,suco.idSugestaoContabil as idSugestaoContabil ");
        hql.append("      ,nofi.vlDescontoAcrescimo as vlDescontoAcrescimoNotaIdx ");
        hql.append("      ,nofi.vlMercadorias as vlMercadoriasNotaIdx ");
        hql.append("      ,nofi.vlNota as vlNotaIdx ");
        hql.append("      ,nofo.dmNotaLiberada as dmNotaLiberada ");
        hql.append("      ,copa.nmCondicaoPagamento as nmCondicaoPagamento ");
        hql.append("      ,nofo.vlDescontoAcrescimo as vlDescontoAcrescimoNota ");
        hql.append("      ,nofo.vlMercadorias as vlMercadorias ");
        hql.append("      ,nofo.vlNota as vlNota ");
        // Item price and discount are returned both as stored on the item and from the item's
        // index row (the "ItemIdx" columns).
        hql.append("      ,itnf.vlDescontoAcrescimo as vlDescontoAcrescimoItem ");
        hql.append("      ,itnf.vlPrecoUnitario as vlPrecoUnitario ");
        hql.append("      ,itnf.sqItemNotaFornecedor as sqItemNotaFornecedor");
		// Portador and the emitter's bank fields (conta, agencia, swift) are read from the
		// emitter's records.
		hql.append("      ,port.cdPortador as cdPortador ");
		hql.append("      ,port.nmFantasia as nmPortador ");
		hql.append("      ,emit.contaCorrente as contaCorrente ");
		hql.append("\t  ,emit.agencia as agencia ");
		hql.append("      ,emit.nmSwift as nmSwift ");
		hql.append("      ,usdi.nmUsuario as nmUsuario ");
		// As in reportEspelho, the item is the root, so a note yields one row per item.
		hql.append("from ItemNotaFornecedor as itnf  ");
		hql.append("inner join itnf.notaFornecedor as nofo    ");
		// The typing user is optional, and nmUsuario is null when the note has none.
		hql.append(" left join nofo.usuarioDigitacao as usdi ");
		hql.append("inner join nofo.emitente as emit ");
		hql.append("inner join nofo.empresa as empr ");
		// Unlike reportEspelho, the payment condition is an inner join here, so a note without one
		// returns no items.
		hql.append("inner join nofo.condicaoPagamento as copa        ");
		hql.append("inner join emit.cidade as cida ");
		hql.append("inner join cida.unidadeFederativa as unfe ");
		hql.append("inner join nofo.empresa as empr ");
		hql.append("inner join nofo.emitente as emit ");
		hql.append("inner join emit.cidade as cida ");
		hql.append("inner join cida.unidadeFederativa as unfe ");
		// The emitter's portador is optional.
		hql.append("left  join emit.portador as port ");
		hql.append("left join itnf.itensNotasFornecedoresIdx as infi ");
		hql.append("left join nofo.notasFornecedoresIdx as nofi  ");
		hql.append("left join itnf.unidadeMedida as unme ");
		hql.append("left join itnf.unidadeMedidaGerencial as unmg ");
		hql.append("left join itnf.sugestaoContabil as suco ");
		hql.append("left join nofi.parametroIndexador as pain1 ");
		hql.append("left join pain1.indiceEconomico as inec1 ");
		hql.append("left join infi.parametroIndexador as pain2  ");
		hql.append("left join pain2.indiceEconomico as inec2 ");
		// The id set filters notes; no status condition like the one in reportEspelho is applied.
		hql.append("where nofo.idNotaFornecedor in (<set>) ");
		// Same rule as the main query: a missing note or item index row is accepted, an existing
		// one must be for the chosen index.
		hql.append("  and (nofi is null or inec1.idIndiceEconomico = :idIndiceEconomico ) ");
		hql.append("  and (infi is null or inec2.idIndiceEconomico = :idIndiceEconomico ) ");
		params.put("idIndiceEconomico", idIndiceEconomico);
		

		// Items come out grouped by note and in item-id order within each note.
		hql.append(" order by nofo.idNotaFornecedor, itnf.idItemNotaFornecedor ");
		
		// efetua a query
		List<NotaFornecedorEspelhoItem> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoItem.class, hql.toString(), params, idsNotasFornecedores);
		
		return result;				
	}
	
	/**
	 * cria PrelancamentoContabil
	 * @param idsItensNotasFornecedores
	 * @param idIndiceEconomico
	 * @return
	 * @throws PersistenceMechanismException
	 */
	public List<NotaFornecedorEspelhoPreLancamento> 
				criaPrelancamentosEspelhoNotaQuery(Set<Integer> idsItensNotasFornecedores, Integer idIndiceEconomico) 
																	throws PersistenceMechanismException {
		
        // Holds only the index id; the item ids go to find separately.
        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();
		
        
        // Each alias is prefixed with its entity alias (prlc_, coco_, orpl_), which keeps
        // same-named fields of different entities apart in the result.
        hql.append("select prlc.idPreLancamentoContabil as prlc_idPreLancamentoContabil ");
        hql.append("\t   ,prlc.sqPreLancamentoContabil as prlc_sqPreLancamentoContabil ");
        hql.append("\t   ,prlc.txHistorico as prlc_txHistorico ");
        hql.append("\t   ,prlc.tpDebitoCredito as prlc_tpDebitoCredito ");
        hql.append("\t   ,plcidx.vlLancamento as plcidx_vlLancamento ");
        hql.append("\t   ,coco.cdConta as coco_cdConta ");
        hql.append("\t   ,coco.dsConta as coco_dsConta ");
        hql.append("\t   ,itnf.idItemNotaFornecedor as itnf_idItemNotaFornecedor ");
        hql.append("       ,orpl.nrOrigPreLanc as orpl_nrOrigPreLanc ");    
        hql.append("       ,coco.tpEstruturaGerencial as coco_tpEstruturaGerencial ");
        hql.append("       ,orpl.nrLancamentoMes as orpl_nrLancamentoMes ");
        
        // Origin, pre-lancamentos, account, index rows, parameter and index are all inner joins,
        // so an item without an origem or without a value in the chosen index returns nothing.
        hql.append("from ItemNotaFornecedor as itnf ");
        hql.append("inner join itnf.origemPreLancamento as orpl ");
        hql.append("inner join orpl.preLancamentosContabeis as prlc ");
        hql.append("inner join prlc.contaContabil as coco ");
        hql.append("inner join prlc.preLancamentosContabeisIdx as plcidx ");
        hql.append("inner join plcidx.parametroIndexador as plcPi ");
        hql.append("inner join plcPi.indiceEconomico as iePlc ");
        // Only strictly positive values are kept; zero, negative or null amounts in the chosen
        // index are excluded.
        hql.append("where plcidx.vlLancamento > 0 ");        
        hql.append("  and iePlc.idIndiceEconomico = :idIndiceEconomico ");
        params.put("idIndiceEconomico", idIndiceEconomico);
        // Filters by item id; the ids match the idItemNotaFornecedor column that reportEspelho and
        // criaSubEspelhoNotaQuery return.
        hql.append("  and itnf.idItemNotaFornecedor in (<set>) ");

        // Entries are ordered by their sequence and, within one sequence, by debit/credit type.
        hql.append("order by prlc.sqPreLancamentoContabil, prlc.tpDebitoCredito ");
        

		// efetua a query
		List<NotaFornecedorEspelhoPreLancamento> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoPreLancamento.class, hql.toString(), params, idsItensNotasFornecedores);
		
		return result;				
	}
	
	/**
	 * cria preLancamentoGerencial
	 * @param idsPreLancamentosContabieis
	 * @param idIndiceEconomico
	 * @return
	 * @throws PersistenceMechanismException
	 */
	public List<NotaFornecedorEspelhoPrlcGerencial> 
				criaPreLancamentosGerenciaisEspelhoNotaQuery (Set<Integer> idsPreLancamentosContabieis, 
															  Integer idIndiceEconomico) throws PersistenceMechanismException {
		
        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();
		
        // The first column repeats the pre-lancamento id, which lets each management split be
        // matched to its accounting entry.
        hql.append("select prlc.idPreLancamentoContabil as prlc_idPreLancamentoContabil ");
        hql.append("       ,esge.idEstruturaGerencial as esge_idEstruturaGerencial ");
        hql.append("       ,esge.cdEstruturaEditado as esge_cdEstruturaEditado ");
        hql.append("       ,esge.cdEstruturaGerencial as esge_cdEstruturaGerencial ");
        hql.append("       ,esge.dsEstruturaGerencial as esge_dsEstruturaGerencial ");
        hql.append("       ,plgIdx.vlLancamento as plgIdx_vlLancamento ");
        // All three associations are left joins, so a split with no estrutura still appears with
        // null estrutura columns.
        hql.append("from PreLancamentoGerencial as plge ");
        hql.append("left join plge.estruturaGerencial as esge ");
        hql.append("left join plge.preLancamentosGerenciaisIdx as plgIdx ");
        hql.append("left join plge.preLancamentoContabil as prlc ");
        // The path expression joins through to the index; a split with no index row, or one in
        // another index, fails the comparison and is excluded.
        hql.append("where plgIdx.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
        params.put("idIndiceEconomico", idIndiceEconomico);
        // The ids match the prlc_idPreLancamentoContabil column that
        // criaPrelancamentosEspelhoNotaQuery returns.
        hql.append("  and prlc.idPreLancamentoContabil in (<set>) ");
        // Sorted by the edited structure code, not by pre-lancamento, so splits of different
        // entries are mixed and matched through the first column.
        hql.append("order by esge.cdEstruturaEditado ");
        

		// efetua a query
		List<NotaFornecedorEspelhoPrlcGerencial> result = 
				sessionQueryHelperService.find(NotaFornecedorEspelhoPrlcGerencial.class, hql.toString(), params, idsPreLancamentosContabieis);
		
		return result;				
	}	
	
}
