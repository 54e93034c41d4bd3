/*
 * Bundles what is needed to generate invoice items for one loading invoice. It carries the invoice
 * data, the invoice, the source data for each item, the order movement numbering, the export flag
 * and a grouping key. It is filled through setters and read through getters.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.romaneio.domain.AgrupadorCarregamentoItemNotaDefaultKey;
import com.belrifen.antara.venda.romaneio.domain.AgrupadorCarregamentoItemNotaKey;
import com.belrifen.antara.venda.romaneio.dto.DadosParaItemNotaClienteCarregamentoDTO;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteCarregamentoDTO;
import com.belrifen.antara.venda.romaneio.dto.NumeracaoMovimentoPedidoCarregamentoDTO;

import java.util.List;

/**
 * Agrupador de informacoes para gerar o ItemNotaCliente
 * 
 */
public class ItemNotaClienteCarregamentoDTO {
	
	
	private NotaClienteCarregamentoDTO notaClienteCarregamentoDTO;
	
	
	private NotaCliente nota;
	
	/**
	 * These are the records that items are generated from, one item per entry.
	 */
	private List<DadosParaItemNotaClienteCarregamentoDTO> dadosParaGerarItens;
	
	
	private NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO;
	
	private boolean exportacao;
	
	private AgrupadorCarregamentoItemNotaKey agrupadorCarregamentoItemNotaKey;
	
	
	public void setNotaClienteCarregamentoDTO(NotaClienteCarregamentoDTO notaClienteCarregamentoDTO) {
		this.notaClienteCarregamentoDTO = notaClienteCarregamentoDTO;
	}


	public void setNota(NotaCliente nota) {
		this.nota = nota;
	}


	/**
	 * The setter is named setDadosGerarItens, while the getter is getDadosParaGerarItens.
	 */
	public void setDadosGerarItens(List<DadosParaItemNotaClienteCarregamentoDTO> dadosParaGerarItens) {
		this.dadosParaGerarItens = dadosParaGerarItens;
	}


	public void setNumeracaoMvtoPedidoDTO(NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO) {
		this.numeracaoMvtoPedidoDTO = numeracaoMvtoPedidoDTO;
	}


	/**
	 * This sets the flag that isExportacao reads.
	 */
	public void setIsExportacao(boolean exportacao) {
		this.exportacao = exportacao;
	}

	public List<DadosParaItemNotaClienteCarregamentoDTO> getDadosParaGerarItens() {
		return dadosParaGerarItens;
	}


	public boolean isExportacao() {
		return exportacao;
	}


	public NotaClienteCarregamentoDTO getNotaClienteCarregamentoDTO() {
		return notaClienteCarregamentoDTO;
	}


	public NotaCliente getNota() {
		return nota;
	}


	public NumeracaoMovimentoPedidoCarregamentoDTO getNumeracaoMvtoPedidoDTO() {
		return numeracaoMvtoPedidoDTO;
	}
	
	/**
	 * No setter is shown, so the first call creates an AgrupadorCarregamentoItemNotaDefaultKey.
	 * Later calls return that same instance.
	 */
	public AgrupadorCarregamentoItemNotaKey getAgrupadorCarregamentoItemNotaKey() {
		if (agrupadorCarregamentoItemNotaKey == null) {
			agrupadorCarregamentoItemNotaKey = new AgrupadorCarregamentoItemNotaDefaultKey();
		}
		return agrupadorCarregamentoItemNotaKey;
	}
	

}
