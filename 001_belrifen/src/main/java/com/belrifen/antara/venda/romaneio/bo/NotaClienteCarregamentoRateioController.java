/*
 * Runs the two apportionment strategies, rateioFrete and rateioDescontoAcrescimoInvoice, over
 * every index entry of a note generated from a loading. The constructor has
 * NotaClienteCarregamentoRateioFactory pick both strategies once. aplicaValores then gives each
 * ItemNotaClienteIdx the DTO that generated its item, and only after the whole walk asks each
 * strategy to place its leftover.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.romaneio.domain.EfetivacaoCarregamentoView;
import com.belrifen.antara.venda.romaneio.dto.DadosParaItemNotaClienteCarregamentoDTO;

import java.util.List;

public class NotaClienteCarregamentoRateioController {

	private ItemNotaClienteCarregamentoDTO itemNotaDTO;
	NotaClienteRomaneioRateioInvoice<DadosParaItemNotaClienteCarregamentoDTO> rateioFrete;
	NotaClienteRomaneioRateioInvoice<DadosParaItemNotaClienteCarregamentoDTO> rateioDescontoAcrescimoInvoice;

	public NotaClienteCarregamentoRateioController(ItemNotaClienteCarregamentoDTO itemNotaDTO, ParametroVenda parametroVenda, EfetivacaoCarregamentoView efetivacaoView) {
		this.itemNotaDTO = itemNotaDTO;
		List<DadosParaItemNotaClienteCarregamentoDTO> dadosItensDTO = itemNotaDTO.getDadosParaGerarItens();
		NotaClienteCarregamentoRateioFactory factory = NotaClienteCarregamentoRateioFactory.createFactory(itemNotaDTO.isExportacao(), efetivacaoView);
		rateioFrete = factory.createRateioFrete(dadosItensDTO, parametroVenda);
		rateioDescontoAcrescimoInvoice = factory.createRateioDescontoAcrescimo(dadosItensDTO);
	}

	/**
	 * aplicarSobraValores runs after the loop, so each strategy has seen every index entry before
	 * it places its leftover. The item that aplicarSobraValores returns is ignored here.
	 */
	public void aplicaValores() {
		itemNotaDTO.getNota().getItensNotasClientes().stream()
				.flatMap(itnc -> itnc.getItensNotasClientesIdx().stream())
				.forEach(idx -> aplicaValorUnitario(itemNotaDTO.getNota(), idx, getDadoItemNotaDTO(idx.getItemNotaCliente())));

		rateioFrete.aplicarSobraValores();
		rateioDescontoAcrescimoInvoice.aplicarSobraValores();
	}

	private void aplicaValorUnitario(NotaCliente notaCliente, ItemNotaClienteIdx itemNotaClienteIdx, DadosParaItemNotaClienteCarregamentoDTO dadoDTO) {
		// withNotaCliente is called again before every entry, with the same note each time. For
		// each entry, the frete strategy runs before the DescontoAcrescimo one.
		rateioFrete.withNotaCliente(notaCliente).aplicaValorUnitario(itemNotaClienteIdx, dadoDTO);
		rateioDescontoAcrescimoInvoice.withNotaCliente(notaCliente).aplicaValorUnitario(itemNotaClienteIdx, dadoDTO);
	}

	/**
	 * Scans the DTO list linearly and compares each DTO's generated item with equals. It returns
	 * the first match, or null when nothing matches, and that null is passed on to both
	 * strategies.
	 */
	private DadosParaItemNotaClienteCarregamentoDTO getDadoItemNotaDTO(ItemNotaCliente itemNotaCliente) {
		return itemNotaDTO.getDadosParaGerarItens().stream()
				.filter(dto -> dto.getItemNotaGerado().equals(itemNotaCliente))
				.findFirst()
				.orElse(null);
	}
}
