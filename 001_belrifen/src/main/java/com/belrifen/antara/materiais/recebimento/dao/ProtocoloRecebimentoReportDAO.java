/*
 * Builds the receipt protocol report. A single HQL projection over supplier invoice items joins
 * supplier, product, stock position, units and purchase order movements, filtered by company,
 * receipt period and optional criteria. Each row array becomes a ProtocoloRecebimento. Afterwards,
 * rows that share the same ordering key (supplier code, entry date, invoice number) get one
 * combined purchase order text. It holds their distinct order numbers, sorted and separated by " /
 * ".
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoquecouro.domain.ProtocoloRecebimento;
import com.belrifen.antara.materiais.recebimento.report.ProtocoloRecebimentoReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class ProtocoloRecebimentoReportDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Company and both receipt dates are always read and bound, so the filter must carry them. The
	 * left joins keep items with no product or no purchase order movement, and those columns come
	 * back null. An item with several movements yields one row per movement.
	 */
	public List<ProtocoloRecebimento> reportProtocoloRecebimento(ProtocoloRecebimentoReportFilter filter)
			throws AntaraException {
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();

		// The select positions 0 to 18 are the indexes read from each Object[] in the loop below.
		// Adding or moving a column means changing those indexes too.
		hql.append("select forn.cdPessoa ");
		hql.append("     , forn.nmFantasia ");
		hql.append("     , nofo.dtRecebimento ");
		hql.append("     , nofo.dataStamp ");
		hql.append("     , nofo.nrNotaFiscalFornecedor ");
		hql.append("     , peco.nrPedidoCompra ");
		hql.append("     , esge.dsEstruturaGerencial ");
		hql.append("     , nofo.usuarioStamp ");
		hql.append("     , itnf.sqItemNotaFornecedor ");
		hql.append("     , prod.cdProduto ");
		hql.append("     , prod.nmProduto ");
		hql.append("     , unme.cdUnidadeMedida ");
		hql.append("     , unmeGer.cdUnidadeMedida ");
		hql.append("     , peco.txObservacao ");
		hql.append("     , itpc.txObservacao ");
		hql.append("     , itnf.txItem  ");
		hql.append("     , pode.cdPosicaoDeposito  ");
		hql.append("     , itnf.qtItem ");
		hql.append("	 , mopc.qtMovimentoGer ");
		hql.append("from ItemNotaFornecedor as itnf ");
		hql.append("inner join itnf.notaFornecedor as nofo  ");
		hql.append("inner join nofo.emitente as forn  ");
		hql.append("left join itnf.produto as prod  ");
		hql.append("left join prod.posicaoDeposito as pode ");
		hql.append("left join prod.unidadeMedida as unme  ");
		hql.append("left join prod.unidadeMedidaGerencial as unmeGer  ");
		hql.append("left join itnf.movtosPedidosCompras as mopc ");
		hql.append("left join mopc.itemPedidoCompra as itpc  ");
		hql.append("left join itpc.pedidoCompra as peco  ");
		hql.append("left join itpc.estruturaGerencial as esge ");
		hql.append("where nofo.empresa.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		hql.append("  and nofo.dtRecebimento between ? and ? ");
		params.add(filter.getDtRecebimentoInicial());
		params.add(filter.getDtRecebimentoFinal());

		// The number is passed to "like" exactly as given. It only works as a pattern if the
		// caller includes wildcards.
		if (StringUtils.isNotEmpty(filter.getNrNotaFiscalFornecedor())) {
			hql.append("  and nofo.nrNotaFiscalFornecedor like ? ");
			params.add(filter.getNrNotaFiscalFornecedor());
		}
		if (filter.getTipoNota() != null) {
			hql.append("  and nofo.tipoNota.idTipoNota = ? ");
			params.add(filter.getTipoNota().getIdTipoNota());
		}
		if (filter.getEmitente() != null) {
			hql.append("  and nofo.emitente.cdPessoa = ? ");
			params.add(filter.getEmitente().getCdPessoa());
		}
		// The flag is compared through its getValue() code, not as the enum itself.
		if (filter.getDmNotaLiberada() != null) {
			hql.append("  and nofo.dmNotaLiberada = ? ");
			params.add(filter.getDmNotaLiberada().getValue());
		}

		if (filter.getDmLancamentoEfetivado() != null) {
			hql.append("  and nofo.dmLancamentoEfetivado = ? ");
			params.add(filter.getDmLancamentoEfetivado().getValue());
		}

		// With PEDIDO_COMPRA every row is kept and only sorted. Otherwise all selected columns are
		// grouped, which merges identical rows, and the sort runs over the first sixteen of them.
		if (filter.getDmAgrupamento() != null && ProtocoloRecebimentoReportFilter.NotaPedido.PEDIDO_COMPRA == filter.getDmAgrupamento()) {
			hql.append(" order by forn.cdPessoa, nofo.dtRecebimento, nofo.nrNotaFiscalFornecedor, itnf.sqItemNotaFornecedor");
		} else {
            hql.append(" group by  forn.cdPessoa ");
            hql.append("	, forn.nmFantasia ");
            hql.append("	, nofo.dtRecebimento ");
            hql.append("	, nofo.nrNotaFiscalFornecedor ");
            hql.append("	, itnf.sqItemNotaFornecedor ");
            hql.append("	, nofo.dataStamp ");
            hql.append("	, peco.nrPedidoCompra ");
            hql.append("	, esge.dsEstruturaGerencial ");
            hql.append("	, nofo.usuarioStamp ");
            hql.append("	, prod.cdProduto ");
            hql.append("	, prod.nmProduto ");
            hql.append("	, unme.cdUnidadeMedida ");
            hql.append("	, unmeGer.cdUnidadeMedida ");
            hql.append("	, peco.txObservacao ");
            hql.append("	, itpc.txObservacao ");
            hql.append("	, itnf.txItem ");
            hql.append("    , pode.cdPosicaoDeposito ");
            hql.append("    , itnf.qtItem ");
            hql.append("	, mopc.qtMovimentoGer ");
            hql.append(" order by forn.cdPessoa ");
            hql.append("	, forn.nmFantasia ");
            hql.append("	, nofo.dtRecebimento ");
            hql.append("	, nofo.nrNotaFiscalFornecedor ");
            hql.append("	, itnf.sqItemNotaFornecedor ");
            hql.append("	, nofo.dataStamp ");
            hql.append("	, peco.nrPedidoCompra ");
            hql.append("	, esge.dsEstruturaGerencial ");
            hql.append("	, nofo.usuarioStamp ");
            hql.append("	, prod.cdProduto ");
            hql.append("	, prod.nmProduto ");
            hql.append("	, unme.cdUnidadeMedida ");
            hql.append("	, unmeGer.cdUnidadeMedida ");
            hql.append("	, peco.txObservacao ");
            hql.append("	, itpc.txObservacao ");
            hql.append("	, itnf.txItem ");
        }
		
		List<Object[]> result = dao.query(hql.toString(), params.toArray());
		List<ProtocoloRecebimento> protocolosRecebimentos = new ArrayList<ProtocoloRecebimento>();
		if (CollectionsUtil.isNotEmpty(result)) {
			for (Object[] obj : result) {
				ProtocoloRecebimento protocoloRecebimento = new ProtocoloRecebimento();
				// cdPessoa arrives as an Integer and is stored as text.
				protocoloRecebimento.setCdFornecedor(((Integer) obj[0]).toString());
				protocoloRecebimento.setNmFornecedor((String) obj[1]);
				protocoloRecebimento.setDtEntrada((LocalDate) obj[2]);
				protocoloRecebimento.setDtProcessamento((Date) obj[3]);
				protocoloRecebimento.setNrNotaFiscal((String) obj[4]);
				// With no purchase order movement, the order number stays null.
				protocoloRecebimento.setNrPedidoCompra((obj[5] == null) ? null : ((Integer) obj[5]).toString());
				protocoloRecebimento.setNmSetor((String) obj[6]);
				protocoloRecebimento.setNmRequisitante((String) obj[7]);
				protocoloRecebimento.setNrSequencia((Integer) obj[8]);
				protocoloRecebimento.setCdProduto((String) obj[9]);
				protocoloRecebimento.setNmProduto((String) obj[10]);
				protocoloRecebimento.setCdUnidadeMedidaPrincipal((String) obj[11]);
				protocoloRecebimento.setCdUnidadeMedidaGerencial((String) obj[12]);
				// The key is supplier code + the date's toString + invoice number with no
				// separator. For example, code 15, date text D and number "980" give "15" + D +
				// "980". Rows of the same invoice share this key.
				protocoloRecebimento.setOrdenacao(((Integer) obj[0]).toString() + (LocalDate) obj[2] + (String) obj[4]);
				protocoloRecebimento.setTxPedidoCompraObs((String) obj[13]);
				protocoloRecebimento.setTxItemPedidoCompraObs((String) obj[14]);
				protocoloRecebimento.setTxItemNotaFornecedor((String) obj[15]);
				protocoloRecebimento.setCdPosicaoDeposito((String)obj[16]);
				// The managerial movement quantity wins when it is present and positive.
				// Otherwise, including when there is no movement, the item's own quantity is used.
				if (((Double)obj[18]) != null && ((Double)obj[18]) > 0){
					protocoloRecebimento.setQtItem(((Double) obj[18]));
				}else {
					protocoloRecebimento.setQtItem(((Double) obj[17]));						
				}
				protocolosRecebimentos.add(protocoloRecebimento);
			}
		}
        //Junção dos Números de PC
        Map<String, String> nrPedidosAgrupadosPorOrdencao = agrupaNrPedidosPorOrdenacao(protocolosRecebimentos);
        //Atribuindo ao campo os novos pedidos agrupados
        protocolosRecebimentos.forEach(protocolo -> protocolo.setNrPedidoCompra(nrPedidosAgrupadosPorOrdencao.get(protocolo.getOrdenacao())));
        
		return protocolosRecebimentos;
	}

    /**
     * Drops empty order numbers, then groups the rest by ordering key into sets, which removes
     * duplicates. Each set is sorted as strings and joined with " / ". For example, "12", "7",
     * "12" become {"12","7"} and then "12 / 7".
     */
    private Map<String, String> agrupaNrPedidosPorOrdenacao(List<ProtocoloRecebimento> protocolosRecebimentos) {
        //Pegando os Nr. de pedidos separados por ordenação
        HashMap<String, Set<String>> nrPedidosPorOrdenacao  = protocolosRecebimentos.stream()
                .filter(protocolo -> StringUtils.isNotEmpty(protocolo.getNrPedidoCompra()))
                .collect(Collectors.groupingBy(ProtocoloRecebimento::getOrdenacao, HashMap::new, Collectors.mapping(ProtocoloRecebimento::getNrPedidoCompra, Collectors.toSet()))); 
        Map<String, String> nrPedidosAgrupadosPorOrdencao = nrPedidosPorOrdenacao.keySet().stream().collect(Collectors.toMap(value -> value, value -> nrPedidosPorOrdenacao.get(value).stream().sorted().collect(Collectors.joining(" / "))));
        return nrPedidosAgrupadosPorOrdencao;
    }

}
