/*
 * Appends text describing the order items behind a client invoice to its observation field. Each
 * movement of each invoice item yields an ObservacaoNotaClienteItemPedido. Entries with equal keys
 * are merged by pooling their note item sequence lists, and the merged entries are joined in order
 * of first appearance. The result is appended to the existing observation, cut to 900 characters,
 * and copied to the linked outgoing fiscal note if there is one.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class GeradorObservacaoNotaClienteConformeItemPedido {
	
	/**
	 * Upper bound on the whole observation, existing text included.
	 */
	public static final int QT_MAXIMA_CARACTERES = 900;
	
	/**
	 * Only NAO disables the update; any other value, null included, lets it run.
	 */
	private SimNao adicionaObsItemPedido;

	public GeradorObservacaoNotaClienteConformeItemPedido(SimNao adicionaObsItemPedido) {
		super();
		this.adicionaObsItemPedido = adicionaObsItemPedido;
	}
	
	public void updateObservacoes(NotaCliente notaCliente) {
		if(SimNao.NAO.equals(this.adicionaObsItemPedido))
			return;
		
		if(CollectionsUtil.isEmpty(notaCliente.getItensNotasClientes()))
			return;
		
		String observacoesPedido = gerarObservacoes(notaCliente);
		
		if(observacoesPedido == null)
			return;
		
		StringBuilder result = new StringBuilder();
		// A blank existing observation counts as empty, and the order text is appended after the
		// existing one.
		result.append(StringUtils.isNotBlank(notaCliente.getTxObservacao()) ? notaCliente.getTxObservacao() : "");
		result.append(observacoesPedido);
		
		// Example: an existing 850-character text plus 100 characters of order text gives 950, and
		// only the first 900 are kept, so the last 50 of the order text are lost.
		if(result.length() > QT_MAXIMA_CARACTERES) {
			notaCliente.setTxObservacao(result.substring(0, QT_MAXIMA_CARACTERES));
		} else {
			notaCliente.setTxObservacao(result.toString());
		}
		
		if(notaCliente.getNotaFiscalSaida() != null)
			notaCliente.getNotaFiscalSaida().setTxObservacao(notaCliente.getTxObservacao());
	}

	private String gerarObservacoes(NotaCliente notaCliente) {
		// LinkedHashMap keeps keys in order of first appearance, so the output follows the order
		// of the items.
		Map<GenericKey, ObservacaoNotaClienteItemPedido> mapObservacoes = new LinkedHashMap<>();
		
		for(ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			if(CollectionsUtil.isEmpty(itemNotaCliente.getMovimentosPedidos()))
				continue;
			
			for(MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
				ObservacaoNotaClienteItemPedido novaObservacao = new ObservacaoNotaClienteItemPedido(movimentoPedido.getItemPedido(), itemNotaCliente);
				GenericKey key = novaObservacao.getKey();
				
				ObservacaoNotaClienteItemPedido observacaoExistente = mapObservacoes.get(key);
				if(observacaoExistente == null) {
					mapObservacoes.put(key, novaObservacao);
				} else {
					observacaoExistente.getSqItensNotasClientes().addAll(novaObservacao.getSqItensNotasClientes());
				}
			}
		}
		
		if(mapObservacoes.isEmpty())
			return null;
		
		// Joined with no separator; any spacing comes from each entry's toString.
		String observacoesPedido = mapObservacoes.values().stream().map(o -> o.toString()).collect(Collectors.joining());
		
		return observacoesPedido;
	}

}
