/*
 * Reads accounting pre-entries, receivable and payable installments, and incoming supplier note
 * items for a date range by building HQL strings and running them through the injected DaoManager.
 * Each query method appends clauses to a StringBuffer and adds bind values to a list in the same
 * order as the ? placeholders, so moving a placeholder means moving its params.add with it. Where
 * a company code is taken, "A" picks series 1, 3, 5 and 6, and any other value, null included,
 * picks series 2 and 4. The two pre-entry queries pass their rows through selecionaOrigemPorNota,
 * which collapses duplicates by a string key built in montaChave.
 */
package com.belrifen.antara.fiscal.nota.unixHelp;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class DadosUnixHelpBO {
	
	@Resource
	private DaoManager dao;
	
	/**
	 * Returns pre-entries of customer notes with dmSituacao '1' whose emission date falls in the
	 * inclusive BETWEEN range and whose index parameter matches indiceEconomico. A null
	 * indiceEconomico throws NullPointerException when its id is read, before any query runs.
	 */
	@AntaraTransactional
	public List<PreLancamentoContabilUnixHelp> getPreLancamentosContabeisNotaCliente(LocalDate dtInicial, LocalDate dtFinal, IndiceEconomico indiceEconomico, String empr){
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select itnc.idItemNotaCliente as idItem ");
		hql.append("       ,nocl.idNotaCliente as idNota ");
		hql.append("	   ,orpl.dtOrigPreLanc as  dtLancamento ");
		hql.append("	   ,coco1.idContaContabil as idContaContabil ");
		hql.append("	   ,coco1.cdEstruturaConta as cdEstruturaConta ");
		hql.append("	   ,prlo.tpDebitoCredito as tpDebitoCredito ");
		hql.append("	   ,succ.dmAcumulaExportacao as dmAcumulaExportacao ");
		hql.append("	   ,prlo.txHistorico as txHistorico ");
		hql.append("	   ,hipa.cdHistorico as cdHistoricoPadrao ");
		hql.append("	   ,hipa.dsHistorico as txHistoricoPadrao ");
		hql.append("	   ,orpl.dmLancamentoEfetivado as dmLancamentoEfetivado ");
		// Because tpDebitoCredito is in the group by, each row carries a total in only one of
		// these two columns. For example, D rows of 100 and 30 in the same group give vlDebitos
		// 130 and vlCreditos 0.
		hql.append("	   ,sum( CASE WHEN prlo.tpDebitoCredito = 'D' THEN prlo.vlLancamento ELSE 0 END ) as vlDebitos ");
		hql.append("	   ,sum( CASE WHEN prlo.tpDebitoCredito = 'C' THEN prlo.vlLancamento ELSE 0 END ) as vlCreditos ");
		// This correlated subquery looks up cdContaLefarc through ContaContabilDePara for the same
		// account structure code, and it yields null when no mapping row exists.
		hql.append("	   ,(select ccdp.cdContaLefarc  "); 
		hql.append("	     from ContaContabilDePara as ccdp ");
		hql.append("	     inner join ccdp.contaContabil as coco2 ");
		hql.append("         where coco2.cdEstruturaConta = coco1.cdEstruturaConta) as contaUH ");
		hql.append("       ,senf.nrSerie as nrSerie ");
		hql.append(" from NotaCliente as nocl ");
		hql.append(" inner join nocl.itensNotasClientes as itnc ");
		hql.append(" inner join nocl.serieNotaFiscal as senf ");
		hql.append(" inner join itnc.origemPreLancamento as orpl ");
		hql.append(" inner join orpl.sugestaoContabil as suco ");
		hql.append(" inner join suco.sugestoesContabeisContas as succ ");
		hql.append(" inner join orpl.preLancamentosContabeis as prlo ");
		hql.append(" inner join prlo.empresa as empr ");
		hql.append(" inner join prlo.contaContabil as coco1 ");
		hql.append(" inner join prlo.historicoPadrao as hipa ");
		hql.append(" inner join prlo.preLancamentosContabeisIdx as pidx ");
		hql.append(" inner join pidx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" where inec.idIndiceEconomico = ? ");
		params.add(indiceEconomico.getIdIndiceEconomico());
		hql.append(" and nocl.dmSituacao = '1' ");
		hql.append(" and nocl.dtEmissao between ? and ? ");
		// Pairing each suggestion account with the pre-entry of the same sequence stops the join
		// on sugestoesContabeisContas from matching every pre-entry with every suggestion account,
		// which would inflate the sums. This clause has no placeholder, so the two date params
		// below still line up with the BETWEEN.
		hql.append("and succ.seqSugContConta = prlo.sqPreLancamentoContabil ");	
		params.add(dtInicial);
		params.add(dtFinal);
		//Separar notas da empresa A e B pela série
		if("A".equals(empr)) {			
			hql.append(" and (senf.nrSerie = '1' or senf.nrSerie = '3' or senf.nrSerie = '5' or senf.nrSerie = '6') ");
		}else {
			hql.append(" and (senf.nrSerie = '2' or senf.nrSerie = '4') ");
		}
		// senf.nrSerie is grouped as well as selected, so rows from different series never merge
		// into one total.
		hql.append("group by  itnc.idItemNotaCliente, nocl.idNotaCliente, orpl.dtOrigPreLanc, orpl.dmLancamentoEfetivado, coco1.idContaContabil, coco1.cdEstruturaConta, prlo.tpDebitoCredito, prlo.txHistorico, succ.dmAcumulaExportacao, hipa.cdHistorico, hipa.dsHistorico, senf.nrSerie ");
		List<PreLancamentoContabilUnixHelp> result = dao.query(PreLancamentoContabilUnixHelp.class, hql.toString(), params.toArray());
		// Deduplication happens in memory after the query, so the caller gets rows in HashMap
		// iteration order rather than database order.
		return selecionaOrigemPorNota(result);
	}
	
	/*
	 * @param dtInicial Data inicial do período de consulta
	 * @param dtFinal Data final do período de consulta
	 * @param indiceEconomico Indice econômico usado na consulta
	 * @param empr Identificador da empresa (A ou B)
	 * @return Retorna a lista com o pré-lançamento contabeis das notas de entrada (Fornecedor) do período, indexador e empresa informados
	 * */
	public List<PreLancamentoContabilUnixHelp> getPreLancamentosContabeisNotaFornecedor(LocalDate dtInicial, LocalDate dtFinal, IndiceEconomico indiceEconomico, String empr){
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select itnf.idItemNotaFornecedor as idItem, ");
		hql.append(" nofo.idNotaFornecedor as idNota,   ");
		hql.append("	orpl.dtOrigPreLanc as  dtLancamento, ");
		hql.append(" coco1.idContaContabil as idContaContabil, ");
		hql.append(" coco1.cdEstruturaConta as cdEstruturaConta, ");
		hql.append(" prlo.txHistorico as txHistorico, ");
		hql.append(" prlo.tpDebitoCredito as tpDebitoCredito, ");
		hql.append(" succ.dmAcumulaExportacao as dmAcumulaExportacao , ");
		hql.append(" orpl.dmLancamentoEfetivado as dmLancamentoEfetivado, ");
		hql.append(" hipa.cdHistorico as cdHistoricoPadrao, ");
		hql.append(" hipa.dsHistorico as txHistoricoPadrao, ");
		hql.append(" sum( CASE WHEN prlo.tpDebitoCredito = 'D' THEN prlo.vlLancamento ELSE 0 END ) as vlDebitos, ");
		hql.append(" sum( CASE WHEN prlo.tpDebitoCredito = 'C' THEN prlo.vlLancamento ELSE 0 END ) as vlCreditos, ");
		hql.append("  (select ccdp.cdContaLefarc from ContaContabilDePara as ccdp inner join ccdp.contaContabil as coco2 ");
		hql.append("     where coco2.cdEstruturaConta = coco1.cdEstruturaConta) as  contaUH ");
		hql.append(" from NotaFornecedor as nofo ");
		hql.append(" inner join nofo.itensNotasFornecedores as itnf ");
		hql.append(" inner join itnf.origemPreLancamento as orpl ");
		hql.append(" inner join orpl.sugestaoContabil as suco ");
		hql.append(" inner join suco.sugestoesContabeisContas as succ ");
		hql.append(" inner join orpl.preLancamentosContabeis as prlo ");
		hql.append(" inner join prlo.empresa as empr ");
		hql.append(" inner join prlo.contaContabil as coco1 ");
		hql.append(" inner join prlo.historicoPadrao as hipa ");
		hql.append(" inner join prlo.preLancamentosContabeisIdx as pidx ");
		hql.append(" inner join pidx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		// 1 = 1 lets every following condition begin with "and".
		hql.append(" where 1 = 1 ");
		hql.append(" and inec.idIndiceEconomico = ? ");
		params.add(indiceEconomico.getIdIndiceEconomico());
		hql.append(" and nofo.dmSituacao = '1' ");
		hql.append(" and nofo.dtEmissao between ? and ? ");
		hql.append("and succ.seqSugContConta = prlo.sqPreLancamentoContabil ");
		params.add(dtInicial);
		params.add(dtFinal);
		if("A".equals(empr)) {			
			// Here the series is filtered on the note's own nrSerieFornecedor field instead of a
			// joined series entity, using the same A and other-value split.
			hql.append(" and (nofo.nrSerieFornecedor = '1' or nofo.nrSerieFornecedor = '3' or nofo.nrSerieFornecedor = '5' or nofo.nrSerieFornecedor = '6') ");
		}else {
			hql.append(" and (nofo.nrSerieFornecedor = '2' or nofo.nrSerieFornecedor = '4') ");
		}
		// Unlike the customer query, no nrSerie alias is selected or grouped, so rows from
		// different series can share a group.
		hql.append("group by  itnf.idItemNotaFornecedor, nofo.idNotaFornecedor , orpl.dtOrigPreLanc, orpl.dmLancamentoEfetivado, coco1.idContaContabil, coco1.cdEstruturaConta, prlo.tpDebitoCredito, prlo.txHistorico, succ.dmAcumulaExportacao , hipa.cdHistorico ,hipa.dsHistorico ");
		List<PreLancamentoContabilUnixHelp> result = dao.query(PreLancamentoContabilUnixHelp.class, hql.toString(), params.toArray());
		return selecionaOrigemPorNota(result);
	}
	
	/*
	 * Mantém apenas um pré-lançamento por nota, data, histórico e valores;
	 * havendo repetidos, prevalece o último da lista.
	 * @param result Lista com os preLançamentos da nota;
	 * @return Retorna a lista sem os pré-lançamentos repetidos; 
	 * */
	private List<PreLancamentoContabilUnixHelp> selecionaOrigemPorNota(List<PreLancamentoContabilUnixHelp> result) {
		// A later put on an equal key replaces the earlier value, which is why the last duplicate
		// in the list wins. An empty input gives an empty list.
		HashMap<String, PreLancamentoContabilUnixHelp> hash = new HashMap<String, PreLancamentoContabilUnixHelp>();
		for(PreLancamentoContabilUnixHelp preLancamentoContabilUnixHelp : result) {
			String key = montaChave(preLancamentoContabilUnixHelp);
			hash.put(key, preLancamentoContabilUnixHelp);
		}
		// Returns a new ArrayList of the map values, ordered by hash iteration, not by the input
		// order.
		return new ArrayList<PreLancamentoContabilUnixHelp>(hash.values());
	}
		
	/**
	 * Concatenates idNota, the toString of dtLancamento, txHistorico, vlCreditos and vlDebitos
	 * with no separator. A null dtLancamento throws NullPointerException, while nulls in the other
	 * parts become the text "null". For example, idNota 12, history VENDA, credits 0 and debits
	 * 150 give "12", then the date text, then "VENDA0150", with each number in its own text form.
	 */
	private String montaChave(PreLancamentoContabilUnixHelp preLancamentoContabilUnixHelp) {
		return preLancamentoContabilUnixHelp.getIdNota()+preLancamentoContabilUnixHelp.getDtLancamento().toString()+preLancamentoContabilUnixHelp.getTxHistorico()+preLancamentoContabilUnixHelp.getVlCreditos()+preLancamentoContabilUnixHelp.getVlDebitos();
	}

	/**
	 * Returns one row per receivable installment of customer notes emitted in the range whose
	 * title has dmLancamentoEfetivado 'S'. Results are limited by the company series split and
	 * sorted by customer note number.
	 */
	@AntaraTransactional
	public List<TituloUnixHelp> getCaixaReceber(LocalDate dtInicial, LocalDate dtFinal, String empr){
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select nocl.nrNotaFiscalCliente as nrNotaCliente ");
		hql.append("      ,pidx.vlIndEconomico  as vlIndexador ");
		hql.append("      ,pidx.vlTitulo as vlTituloBruto ");
		hql.append("      ,pidx.vlImposto as vlIva ");
		hql.append("      ,pidx.vlRetencao as vlIvaRetenido ");
		hql.append("      ,itno.peIcms as peIva ");
		hql.append("      ,tire.dtEmissao as dtEmissao ");
		// Maps the note's person to cdPessoaCodina through ClienteDePara, and gives null when no
		// mapping exists.
		hql.append("      ,(select cldp.cdPessoaCodina ");
		hql.append("        from ClienteDePara as cldp ");
		hql.append("        inner join cldp.pessoa as pess2 ");
		hql.append("        where pess2.cdPessoa = pess.cdPessoa) as  cdPessoa ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,copa.nrPrazoMedio as nrPrazoMedio ");
		hql.append("      ,senf.nrSerie as nrSerie ");
		hql.append("from NotaCliente as nocl ");
		hql.append("inner join nocl.serieNotaFiscal as senf ");
		hql.append("inner join nocl.pessoa as pess ");
		hql.append("inner join nocl.empresa as empr ");
		hql.append("inner join nocl.itensNotasClientes as itnc ");
		hql.append("inner join itnc.itemNatureza as itno ");
		hql.append("inner join nocl.titulosNotasClientes as tinc ");
		hql.append("inner join tinc.tituloReceber as tire ");
		hql.append("inner join tire.titulosParcelasReceber as tipr ");
		hql.append("inner join tipr.titulosParcelasRecebIdx as pidx ");
		hql.append("inner join pidx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join tire.indiceEconomico as inec2 ");
		// The left join keeps notes without a payment condition, and their nrPrazoMedio comes back
		// null.
		hql.append("left join nocl.condicaoPagamento as copa ");
		hql.append(" where nocl.dtEmissao between ? and ? ");		
		params.add(dtInicial);
		params.add(dtFinal);
		// Keeps only the installment index row that uses the title's own index, so an installment
		// indexed several ways still yields a single row.
		hql.append(" and inec = inec2  ");
		// Restricting to item 1 stops the item join from repeating each installment once per item,
		// and it takes peIva from that first item. A note with no item numbered 1 is dropped.
		hql.append(" and itnc.sqItemNotaCliente  = 1 ");
		hql.append(" and tire.dmLancamentoEfetivado  = 'S'  ");
		if("A".equals(empr)) {			
			hql.append(" and (senf.nrSerie = '1' or senf.nrSerie = '3' or senf.nrSerie = '5' or senf.nrSerie = '6') ");
		}else {
			hql.append(" and (senf.nrSerie = '2' or senf.nrSerie = '4') ");
		}
		hql.append(" order by nocl.nrNotaFiscalCliente ");
		return dao.query(TituloUnixHelp.class, hql.toString(), params.toArray());
	}
	
	/**
	 * Payable counterpart of getCaixaReceber. It has no company argument, so notes of every series
	 * come back, and it has no order by, so row order is left to the database.
	 */
	public List<TituloUnixHelp> getCaixaPagar(LocalDate dtInicial, LocalDate dtFinal){
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
			hql.append("select nofo.nrNotaFiscalFornecedor as nrNotaFornecedor ");
			hql.append("      ,pidx.vlIndEconomico  as vlIndexador ");
			hql.append("      ,pidx.vlTitulo as vlTituloBruto ");
			hql.append("      ,pidx.vlImposto as vlIva ");
			hql.append("      ,pidx.vlRetencao as vlIvaRetenido ");
			hql.append("      ,itno.peIcms as peIva ");
			// The alias dtEmissao is filled from the payable title's dtEntrada, not from the
			// note's emission date, which is used only in the date filter.
			hql.append("      ,tipa.dtEntrada as dtEmissao ");
			hql.append("      ,(select fodp.cdPessoaCodina ");
			hql.append("        from FornecedorDePara as fodp ");
			hql.append("        inner join fodp.pessoa as pess2 ");
			hql.append("        where pess2.cdPessoa = pess.cdPessoa) as  cdPessoa ");
			hql.append("      ,empr.cdEmpresa as cdEmpresa ");
			hql.append("      ,copa.nrPrazoMedio as nrPrazoMedio ");
			hql.append("from NotaFornecedor as nofo ");
			// This is an inner join, unlike the receivable query, so supplier notes without a
			// payment condition are left out.
			hql.append("inner join nofo.condicaoPagamento as copa ");
			hql.append("inner join nofo.emitente as pess ");
			hql.append("inner join nofo.empresa as empr ");
			hql.append("inner join nofo.itensNotasFornecedores as itfo ");
			hql.append("inner join itfo.itemNaturezaOperacao as itno ");
			hql.append("inner join nofo.titulosNotasFornecedores as tinf ");
			hql.append("inner join tinf.tituloPagar as tipa ");
			hql.append("inner join tipa.titulosParcelasPagar as tipa ");
			hql.append("inner join tipa.titulosParcelasPagarIdx as pidx ");
			hql.append("inner join pidx.parametroIndexador as pain ");
			hql.append("inner join pain.indiceEconomico as inec ");
			hql.append("inner join nofo.indiceEconomico as inec2 ");
			hql.append(" where 1 =1 ");
			hql.append("and tipa.dmLancamentoEfetivado = 'S' ");
			// Installment index rows are matched against the note's index here, whereas the
			// receivable query compares them with the title's index.
			hql.append(" and inec = inec2");
			// Only item 1 is joined, so each installment appears once, with peIva from that item.
			hql.append(" and itfo.sqItemNotaFornecedor  = 1 ");
			hql.append(" and nofo.dtEmissao between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
		return dao.query(TituloUnixHelp.class, hql.toString(), params.toArray());
	}
	
	/**
	 * Returns one row per item of effective supplier notes emitted in the range. The note-level
	 * totals (frete, mercadorias, IPI and nota values) repeat on every item row of the same note,
	 * so summing them across rows counts each note once per item.
	 */
	public List<NotaEntradaUnixHelp> getNotasEntradas(LocalDate dtInicial, LocalDate dtFinal){
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
			hql.append("select empr.cdEmpresa as cdEmpresa "); 
			hql.append("      ,nofo.idNotaFornecedor as idNota ");
			hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNota ");
			hql.append("      ,nofo.nrSerieFornecedor as nrSerie ");
			hql.append("      ,itnf.sqItemNotaFornecedor as sqItem ");
			hql.append("      ,nofo.dtEmissao as dtEmissao ");
			hql.append("      ,nofo.dtRecebimento as dtEntrada ");
			hql.append("      ,emit.cdPessoa as cdPessoa ");
			hql.append("      ,itna.peIcms as peIva ");
			hql.append("      ,nodx.vlIndEconomico as vlIndexador ");
			hql.append("      ,nodx.vlFrete as vlTotalFrete ");
			hql.append("      ,nodx.vlMercadorias as vlTotalItens ");
			hql.append("      ,nodx.vlIpi as vlTotalIva ");
			hql.append("      ,nodx.vlNota as vlTotalNota ");
			hql.append("      ,itnf.qtItem as qtItem ");
			hql.append("      ,itdx.vlIpi as vlIvaItem ");
			hql.append("      ,itdx.vlPrecoUnitario as vlUnitario  ");
			hql.append("      ,itdx.vlDescontoAcrescimo as vlDescontoAcrescimo ");
			hql.append("      ,itdx.vlItem as vlItem ");
			hql.append("      ,lode.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
			hql.append("      ,prod.cdProduto as cdProduto ");
			hql.append("from NotaFornecedor as nofo ");
			hql.append("inner join nofo.notasFornecedoresIdx as nodx ");
			hql.append("inner join nodx.parametroIndexador as nopi ");
			hql.append("inner join nopi.indiceEconomico as noid ");
			hql.append("inner join nofo.itensNotasFornecedores as itnf ");
			hql.append("inner join itnf.produto as prod ");
			hql.append("inner join itnf.itemNaturezaOperacao as itna ");
			hql.append("inner join itna.naturezaOperacao as naop ");
			// These left joins keep items whose nature has no stock operation or destination,
			// leaving cdLocalizacaoEstoque null.
			hql.append("left join itna.operacaoEstoque as opes ");
			hql.append("left join opes.localizacaoDestino as lode ");
			hql.append("inner join itnf.itensNotasFornecedoresIdx as itdx ");
			hql.append("inner join itdx.parametroIndexador as itpi ");
			hql.append("inner join itpi.indiceEconomico as itid ");
			hql.append("inner join nofo.empresa as empr ");
			hql.append("inner join nofo.emitente as emit ");
			hql.append("inner join nofo.indiceEconomico as inec ");
			hql.append("where 1=1 ");
			hql.append("and nofo.dmLancamentoEfetivado = 'S' ");
			// Both the item-level and the note-level index rows must use the note's own index, so
			// a note indexed several ways still gives one row per item.
			hql.append("and itid = inec ");
			hql.append("and noid = inec ");
			hql.append("and nofo.dtEmissao between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
			// These are fixed filters on operation nature, item nature sequence and series, with
			// no company argument. Series 5 and 6, which the other methods include for "A", are
			// excluded here.
			hql.append("and naop.cdNaturezaOperacao = 1101 ");
			hql.append("and itna.sqItemNatureza in (1,2,3,4,7,20,21) ");
			hql.append("and nofo.nrSerieFornecedor in ('1','2','3','4') ");
		return dao.query(NotaEntradaUnixHelp.class, hql.toString(), params.toArray());
	}
	
}
