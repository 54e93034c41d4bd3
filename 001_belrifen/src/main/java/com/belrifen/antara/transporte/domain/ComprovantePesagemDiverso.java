/*
 * Builds the printable weighing receipt for a ControleCargaDiverso. The factory copies the
 * company's address and the record's supplier, driver, weights, product, carrier, plate, direction
 * and invoice number into a new instance. It then walks the record's events to fill the arrival
 * and exit times as short, locale-formatted text.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;

import org.joda.time.format.DateTimeFormat;

public class ComprovantePesagemDiverso extends ComprovantePesagemAbstract {

	private String sentido;
	
	private Integer nrComprovanteCargaDiverso;
	
	private String nrNotaFiscal;

	public String getSentido() {
		return sentido;
	}
	
	public void setSentido(String sentido) {
		this.sentido = sentido;
	}
	
	public Integer getNrComprovanteCargaDiverso() {
		return nrComprovanteCargaDiverso;
	}
	
	public void setNrComprovanteCargaDiverso(Integer nrComprovanteCargaDiverso) {
		this.nrComprovanteCargaDiverso = nrComprovanteCargaDiverso;
	}
	
	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}
	
	public void setNrNotaFiscal(String nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}

	public static ComprovantePesagemDiverso createFromControleCargaDiverso(ControleCargaDiverso controle) {
		Empresa empresa = controle.getEmpresa();
		
		ComprovantePesagemDiverso comprovante = new ComprovantePesagemDiverso();
		comprovante.setCep(empresa.getDmCep());
		comprovante.setCidade(empresa.getCidade().getNmCidade());
		comprovante.setEndereco(empresa.getTxEndereco());
		comprovante.setNumero(empresa.getNrEndereco());
		comprovante.setRazaoSocial(empresa.getNmRazaoSocial());
		
		comprovante.setNrComprovanteCargaDiverso(controle.getNrControleCargaDiverso());
		comprovante.setFornecedor(controle.getPessoaFornecedor().getNmRazaoSocial());
		comprovante.setMotorista(controle.getNmPessoaMotorista());
		comprovante.setObservacoes(controle.getObservacoes());
		comprovante.setPesoBruto(controle.getPesoBruto());
		comprovante.setPesoLiquido(controle.getPesoLiquido());
		comprovante.setPesoTara(controle.getPesoTara());
		comprovante.setProduto(controle.getProduto());
		// Both the product entity and a separate name are copied, and the name is taken from the
		// record, not from the product.
		comprovante.setNmProduto(controle.getNmProduto());
		comprovante.setTransportadora(controle.getNmPessoaTransportador());
		comprovante.setVeiculo(controle.getNrPlaca());
		comprovante.setSentido(controle.getOrdemSentido());
		comprovante.setNrNotaFiscal(controle.getNrNotaFiscal());
		
		// Events are scanned in list order, and each match overwrites the previous date, so the
		// last SAIDA event sets dataSaida and the last other event sets dataChegada; with no
		// events both stay unset.
		List<ControleCargaDiversoEvento> eventos = controle.getEventos();
		if (CollectionsUtil.isNotEmpty(eventos)) {
			for (ControleCargaDiversoEvento evento : eventos) {
				// The constant sits on the left, so a null direction is compared without throwing;
				// like any value other than SAIDA, it falls to the arrival branch.
				if (EntradaSaida.SAIDA.equals(evento.getSentidoEvento())) {
					comprovante.setDataSaida(DateTimeFormat.shortDateTime().print(evento.getDtEvento()));
				} else {
					comprovante.setDataChegada(DateTimeFormat.shortDateTime().print(evento.getDtEvento()));
				}
			}
		}
		
		return comprovante;
	}
	
}
