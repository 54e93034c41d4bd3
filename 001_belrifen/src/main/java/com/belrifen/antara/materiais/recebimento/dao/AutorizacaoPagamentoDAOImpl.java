/*
 * Builds the payment authorization report from installments of released supplier notes in a chosen
 * economic index, with their flow account and purchase order numbers. An HQL query pulls raw rows,
 * and each row's observation is replaced by the note's own observation followed by its item texts.
 * Rows that match on every other report field are then merged, joining their purchase order
 * numbers into one text. The merged rows are returned sorted by note number read as an integer.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.AutorizacaoPagamentoFilter;
import com.belrifen.antara.materiais.recebimento.domain.AutorizacaoPagamentoView;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class AutorizacaoPagamentoDAOImpl extends HibernateDaoManager implements AutorizacaoPagamentoDAO {

	/**
	 * Each reported note is reloaded through this BO so its observation and item texts can be
	 * read.
	 */
	@Resource
	private NotaFornecedorBO notaFornecedorBO;

	@Override
	public List<AutorizacaoPagamentoView> reportManager(AutorizacaoPagamentoFilter filter) {
		return buscaNotasFornecedores(filter);
	}

	/**
	 * Example of the merge: two query rows for the same installment that differ only in purchase
	 * orders 10 and 11 become one row with txPedidoCompra "10, 11".
	 */
	private List<AutorizacaoPagamentoView> buscaNotasFornecedores(AutorizacaoPagamentoFilter filter) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select distinct parc.dtVencimento        as dtVencimento, ");
		hql.append("        fornTi.nmRazaoSocial              as nmFornecedor, ");
		hql.append("        fornTi.cdPessoa                   as cdFornecedor, ");
		hql.append("        fornTi.dmCnpjCpf                  as cnpjCpfFornecedor, ");
		hql.append("        nofo.nrNotaFiscalFornecedor       as nrNota,       "); 
		hql.append("        nofo.vlNota                       as vlNota,       ");
		hql.append("        nofo.dtEmissao                    as dtEmissao,    ");
		hql.append("        nofo.dtRecebimento                as dtRecebimento,");
		hql.append("        parc.txObservacao                 as txObservacao, ");
		hql.append("        tipa.nrTituloFornecedor           as nrTitulo,     ");
		hql.append("        parc.nrParcela                    as nrParcela,    ");
		hql.append("        percIdx.vlTitulo                  as vlDuplicata,  ");
		hql.append("        cofl.nmContaFluxo                 as contaFluxo,   ");
		hql.append("        empr.cdEmpresa                    as cdEmpresa,    ");
		hql.append("        empr.nmRazaoSocial                as nmEmpresa,    ");
		hql.append("        peco.nrPedidoCompra               as nrPedidoCompra,    ");
		hql.append("        nofo.idNotaFornecedor             as idNotaFornecedor    ");
		// The query starts at the installment's index row, so vlDuplicata is the title value in
		// that index; parcIn and inec tie both the installment and the note to the filter's index.
		hql.append(" from       TituloParcelaPagarIdx         as percIdx       ");
		hql.append(" inner join percIdx.parametroIndexador    as parcPa        ");
		hql.append(" inner join parcPa.indiceEconomico        as parcIn        ");
		hql.append(" inner join percIdx.tituloParcelaPagar    as parc          ");
		hql.append(" inner join parc.tituloPagar              as tipa          ");
		hql.append(" inner join tipa.empresa                  as empr          ");
		hql.append(" inner join tipa.fornecedor               as fornTi        ");
		hql.append(" inner join tipa.titulosNotasFornecedores as tinf          ");
		hql.append(" inner join tinf.notaFornecedor           as nofo          ");
		hql.append(" inner join nofo.notasFornecedoresIdx     as idx           ");
		hql.append(" inner join idx.parametroIndexador        as pain          ");
		hql.append(" inner join pain.indiceEconomico          as inec          ");
		// This inner join, with the conditions below, keeps only installments that have at least
		// one credit movement not marked as reversed.
		hql.append(" inner join parc.movimentosFornecedores   as mofo          ");
		hql.append(" left join mofo.eventoFinanceiro          as evfi          ");
		hql.append(" left join evfi.contaFluxoDestino         as cofl          ");
		// The links from items to purchase orders are left joins, so notes without an order still
		// appear with a null nrPedidoCompra, and each linked order yields its own row.
		hql.append(" left join nofo.itensNotasFornecedores    as itnofo        ");
		hql.append(" left join itnofo.movtosPedidosCompras    as mopeco        ");
		hql.append(" left join mopeco.itemPedidoCompra        as itpeco        ");
		hql.append(" left join itpeco.pedidoCompra            as peco          ");
		hql.append(" where nofo.dmNotaLiberada = 'S'                           ");        
		hql.append(" and mofo.dmDebitoCredito = 'C'                      ");        
		hql.append(" and mofo.dmLancamentoEstornado = 'N'                ");		
		hql.append(" and   parcIn.idIndiceEconomico = :indiceEconomico         ");
		hql.append(" and   inec.idIndiceEconomico = :indiceEconomico           ");
		// The filter must carry an economic index; a single id is bound to both index conditions.
		parameters.put("indiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append(" and   nofo.dtRecebimento between :dtInicial and :dtFinal      ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		// A non-empty note number expression becomes an extra condition on the supplier note
		// number, built by HQLRangeParser.
		if(filter.getCdsNotas() != null && !"".equals(filter.getCdsNotas())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("nofo.nrNotaFiscalFornecedor", filter.getCdsNotas(), false);
			hql.append(" and ").append(parser.hql());
		}
		// This order is not kept, because rows are regrouped through a HashMap and sorted again
		// below.
		hql.append(" order by nofo.nrNotaFiscalFornecedor,                     ");
		hql.append("          tipa.nrTituloFornecedor,                         ");
		hql.append("          parc.nrParcela                                   ");

		List<AutorizacaoPagamentoView> result = namedQuery(AutorizacaoPagamentoView.class, hql.toString(), parameters);
		
		// Observations must be rebuilt before grouping, because buildKey includes txObservacao;
		// every row of one note receives the same text.
		for(AutorizacaoPagamentoView view : result) {
			NotaFornecedor notaFornecedor = notaFornecedorBO.get(view.getIdNotaFornecedor(), true);
			
			// Example: note observation "A" with items "x" and "y" gives "A / x / y"; with no
			// items it stays "A", and a null observation starts as "".
			String observacao = (notaFornecedor.getTxObservacao() == null ? "" : notaFornecedor.getTxObservacao());
			
			if(CollectionsUtil.isNotEmpty(notaFornecedor.getItensNotasFornecedores())) {
				observacao += " / ";
		
				for(ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
					observacao += itemNotaFornecedor.getTxItem();
					// The separator is left out after the last item, found by comparing the item's
					// list position with the list size.
					if(notaFornecedor.getItensNotasFornecedores().indexOf(itemNotaFornecedor) != notaFornecedor.getItensNotasFornecedores().size() - 1) {
						observacao += " / ";
					}
				}		
			}
	
			view.setTxObservacao(observacao);
		}
		
		HashMap<String, AutorizacaoPagamentoView> finalResult = new HashMap<String, AutorizacaoPagamentoView>();
		AutorizacaoPagamentoView aux = null;
		String key = null;
		
		for (AutorizacaoPagamentoView view : result) {
			key = buildKey(view);
			
			// The first row seen for a key is the one kept, and it starts txPedidoCompra with its
			// own order number or ""; each later row with that key only appends ", " and its
			// number to it.
			if ((aux = finalResult.get(key)) == null) {
				aux = view;
				aux.setTxPedidoCompra(aux.getNrPedidoCompra() != null ? aux.getNrPedidoCompra().toString() : "");
			} else {
				aux.setTxPedidoCompra(aux.getTxPedidoCompra() + ", " + view.getNrPedidoCompra());
			}
			
			finalResult.put(key, aux);
		}
		
		// HashMap values come out in no set order, so the sort below decides the final order.
		List<AutorizacaoPagamentoView> list = new ArrayList<AutorizacaoPagamentoView>(finalResult.values());
		
		Collections.sort(list, new Comparator<AutorizacaoPagamentoView>() {
			public int compare(AutorizacaoPagamentoView o1, AutorizacaoPagamentoView o2) {
				// Rows without a note number go last; numbered rows are compared as integers, so
				// "9" comes before "10" and "007" equals "7".
				if (o1.getNrNota() == null && o2.getNrNota() != null) {
					return 1;
				} else if (o2.getNrNota() == null && o1.getNrNota() != null) {
					return -1;
				} else if (o1.getNrNota() != null && o2.getNrNota() != null) {
					return getNrNota(o1).compareTo(getNrNota(o2));
				} else {
					return 0;
				}
			};
		});
		
		return list;
	}
	
	/**
	 * Text that does not parse as an integer, such as "12A", counts as -1 and so sorts before any
	 * note whose number is non-negative.
	 */
	private Integer getNrNota(AutorizacaoPagamentoView view) {
		try {
			return new Integer(view.getNrNota());			
		} catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * Concatenates every report field except the purchase order number, so rows that differ only
	 * in their order share a key. Each field is left-padded with zeros to 30 characters, which
	 * puts field boundaries in fixed positions for values up to that length; longer values are
	 * kept whole.
	 */
	private String buildKey(AutorizacaoPagamentoView view) {
		StringBuffer hql = new StringBuffer();
		
		hql.append(StringUtils.leftPad(view.getContaFluxo(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getDtRecebimentoFormatted(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getNmEmpresa(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getNmFornecedor(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getNrNota(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getNrParcela(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getNrTitulo(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getTxObservacao(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getUsuarioStamp(), 30, "0"));
		
		// Non-string fields are turned into text first, and null becomes "", which pads to thirty
		// zeros.
		hql.append(StringUtils.leftPad(view.getCdEmpresa() == null ? "" : view.getCdEmpresa().toString(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getCdFornecedor() == null ? "" : view.getCdFornecedor().toString(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getDtEmissao() == null ? "" : view.getDtEmissao().toString(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getDtProc() == null ? "" : view.getDtProc().toString(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getDtVencimento() == null ? "" : view.getDtVencimento().toString(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getIdNotaFornecedor() == null ? "" : view.getIdNotaFornecedor().toString(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getVlDuplicata() == null ? "" : view.getVlDuplicata().toString(), 30, "0"));
		hql.append(StringUtils.leftPad(view.getVlNota() == null ? "" : view.getVlNota().toString(), 30, "0"));
		
		return hql.toString();
	}

}
