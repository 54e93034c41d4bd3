/*
 * Turns a customer invoice into the first leg of a triangular sale and creates the second leg for
 * it. processaNotaTriangular first reserves two consecutive numbers from the invoice's series. It
 * then writes the first number and the delivery customer's data onto the given invoice and saves
 * it. Next it builds the second invoice through a factory obtained from CustomFactoryProvider, and
 * finally saves a VinculoNotaClienteTriangular linking the two. The reservation must come first,
 * because the first invoice's observation already cites the next number (first + 1) as the
 * shipment invoice.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.TipoNotaClienteTriangular;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.customizer.CustomFactoryProvider;
import com.belrifen.antara.venda.faturamento.bo.SerieNotaFiscalBO;
import com.belrifen.antara.venda.faturamento.dao.VinculoNotaClienteTriangularDAO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.antara.venda.faturamento.domain.VinculoNotaClienteTriangular;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteCarregamentoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Service que procura responsabilizar n\u00e3o s\u00f3 as rotinas do processo de gera\u00e7\u00e3o da Nota Triangular de
 * Carregamento, como tamb\u00e9m das rotinas auxiliares como reservaNumerosNotas e estabeleceVinculoEntreNotas.
 */
@AntaraService
public class NotaTriangularCarregamentoRomaneioService {

	@Resource
	private SerieNotaFiscalBO serieNotaFiscalBO;
	@Resource
	private CustomFactoryProvider customFactoryProvider;
	@Resource
	private VinculoNotaClienteTriangularDAO vinculoNotaClienteTriangularDAO;
	@Resource
	private DaoManager dao;
	
	/**
	 * Returns the newly built second invoice. The invoice passed in is changed in place and saved
	 * as the first leg.
	 */
	public NotaCliente processaNotaTriangular(NotaCliente notaCliente, NotaClienteCarregamentoDTO notaClienteCarregamentoDTO) {
		Integer nrNotaPrimeiroTriangulado = reservaNumerosNotas(notaCliente.getSerieNotaFiscal());
		
		preencheInformacoesPrimeiroTriangulado(notaCliente, nrNotaPrimeiroTriangulado);
		
		NotaCliente notaSegundoTriangulado = geraNotaSegundoTriangulado(notaCliente, notaClienteCarregamentoDTO);
		
		estabeleceVinculoEntreNotas(notaCliente, notaSegundoTriangulado);
		
		return notaSegundoTriangulado;
	}

	/**
	 * Para notas triangulares, reserva dois n\u00fameros sequenciais da s\u00e9rie
	 * @param serieNotaFiscal
	 * @return o primeiro n\u00famero reservado
	 */
	private Integer reservaNumerosNotas(SerieNotaFiscal serieNotaFiscal) {
		// Asks the series for a block of two sequential numbers and keeps only the first. For
		// example, a returned 100 means 100 and 101 are both taken from the series.
		Integer nrNota = this.serieNotaFiscalBO.reservaNumerosSequenciaisERetornaOPrimeiro(serieNotaFiscal, 2);
		return nrNota;
	}

	private void preencheInformacoesPrimeiroTriangulado(NotaCliente notaCliente, Integer nrNotaPrimeiroTriangulado) {
		// Takes the order from any one movement of any item. If no item has a movement, a
		// BusinessRuleException is thrown before anything is saved. If the items span several
		// orders, whichever one findAny yields is used.
		Pedido pedido = notaCliente.getItensNotasClientes().stream()
				.flatMap(item -> item.getMovimentosPedidos().stream())
				.map(MovimentoPedido::getRoteiroItemPedido)
				.map(RoteiroItemPedido::getItemPedido)
				.map(ItemPedido::getPedido)
				.findAny()
				.orElseThrow(() -> new BusinessRuleException("Nota cliente triangular gerada sem pedido"));
		
		// The order's delivery customer becomes the invoice's triangular party and is the source
		// of the address block written below.
		Pessoa clienteEntrega = pedido.getClienteEntrega();
		
		notaCliente.setNrNotaFiscalCliente(nrNotaPrimeiroTriangulado);
		notaCliente.setDmTipoTriangular(TipoNotaClienteTriangular.PRIMEIRA_TRIANGULAR.getValue());
		notaCliente.setPessoaTriangular(clienteEntrega);
		
		StringBuilder observacaoPadrao = new StringBuilder();
		// Any existing observation is kept ahead of the generated text, followed by a line break
		// only when it is not blank.
		if(StringUtils.isNotBlank(notaCliente.getTxObservacao())) {
			observacaoPadrao.append(notaCliente.getTxObservacao()).append("\n");
		}
		
		observacaoPadrao
		.append("Mercadoria ser\u00e1 entregue em:\n")
		.append("Raz\u00e3o Social: ").append(clienteEntrega.getNmRazaoSocial()).append("\n")
		.append("CNPJ: ").append(clienteEntrega.getDmCnpjCpfFormatado()).append("\n")
		.append("I.E.: ").append(clienteEntrega.getNrInscricaoEstadual()).append("\n")
		.append("Endere\u00e7o: ").append(formataEndereco(clienteEntrega)).append("\n")
		.append("Nota fiscal da remessa: ").append(nrNotaPrimeiroTriangulado + 1);
		
		notaCliente.setTxObservacao(observacaoPadrao.toString());

		this.dao.save(notaCliente);
		
		// When the customer invoice has a linked exit invoice, it receives the same reserved
		// number as text and is saved separately.
		if(notaCliente.getNotaFiscalSaida() != null) {
			notaCliente.getNotaFiscalSaida().setNrNotaFiscal(nrNotaPrimeiroTriangulado.toString());
			this.dao.save(notaCliente.getNotaFiscalSaida());
		}
	}

	/**
	 * Builds "street, number[, complement] - city, state". For example: "Rua A, 10, Sala 2 -
	 * Cidade, Estado". The complement part is added only when it is not blank.
	 */
	private String formataEndereco(Pessoa pessoa) {
		StringBuilder endereco = new StringBuilder();
		endereco
			.append(pessoa.getNmEndereco()).append(", ").append(pessoa.getNrEndereco());
		
		if(StringUtils.isNotBlank(pessoa.getTxComplemento())) {
			endereco.append(", ").append(pessoa.getTxComplemento());
		}
		
		endereco.append(" - ").append(pessoa.getCidade().getNmCidade())
		.append(", ").append(pessoa.getCidade().getUnidadeFederativa().getNmUnidadeFederativa());
		
		return endereco.toString();
	}

	private NotaCliente geraNotaSegundoTriangulado(NotaCliente notaPrimeiroTriangulado, NotaClienteCarregamentoDTO notaClienteCarregamentoDTO) {
		// The provider is asked for a NotaClienteTriangularBuilder. The supplier passed in
		// constructs a NotaClienteTriangularCarregamentoBuilder.
		NotaClienteTriangularBuilder factory = this.customFactoryProvider.createFactory(
				NotaClienteTriangularBuilder.class, //interface abstract factory
				() -> new NotaClienteTriangularCarregamentoBuilder());
		
		NotaCliente notaSegundoTriangulado = factory.createNotaTriangular(notaPrimeiroTriangulado, notaClienteCarregamentoDTO);
		return notaSegundoTriangulado;
	}

	/**
	 * The link record stores both invoices and copies the user stamp from the first invoice.
	 */
	private void estabeleceVinculoEntreNotas(NotaCliente notaCliente, NotaCliente notaSegundoTriangulado) {
		VinculoNotaClienteTriangular vinculo = new VinculoNotaClienteTriangular();
		vinculo.setNotaClientePrimeiroTriangulado(notaCliente);
		vinculo.setNotaClienteSegundoTriangulado(notaSegundoTriangulado);
		vinculo.setUsuarioStamp(notaCliente.getUsuarioStamp());
		
		this.vinculoNotaClienteTriangularDAO.save(vinculo);
	}

}
