/*
 * Creates the header of a remittance-for-processing note from the request bean. It copies the
 * company, series, processor as recipient, carrier, text, payment condition, financial event and
 * freight type, and fixes status, currency type, note type, grouping and triangular flags to
 * constant values. Emission date is today, and weights and volume count start at zero. The item
 * and processing lists start empty for the item builder to fill. inject must supply NotaClienteBO
 * before createNotaCliente, which uses it to attach the note-level index entries.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoIndiceEconomico;
import com.belrifen.antara.enums.TipoNotaCliente;
import com.belrifen.antara.enums.TipoNotaClienteTriangular;
import com.belrifen.antara.enums.TipoOperacaoConsumidorFinal;
import com.belrifen.antara.enums.TipoPresencaComprador;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.GeracaoNotaFiscalRemessaBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class GeracaoNotaClienteRemessaBuilder {

	private NotaClienteBO notaClienteBO;

	public GeracaoNotaClienteRemessaBuilder inject(NotaClienteBO notaClienteBO) {
		this.notaClienteBO = notaClienteBO;
		return this;
	}

	/**
	 * The bean must carry a series, because its kind is read from it below.
	 */
	public NotaCliente createNotaCliente(GeracaoNotaFiscalRemessaBeneficiamento bean) {
		NotaCliente notaCliente = new NotaCliente();
		notaCliente.setIndiceEconomico(bean.getIndiceEconomico());
		notaCliente.setUsuarioStamp(bean.getUsuarioStamp());
		notaCliente.setEmpresa(bean.getEmpresa());
		notaCliente.setDmSituacao("0");
		notaCliente.setDmTipoMoeda(TipoIndiceEconomico.NACIONAL.getValue());
		notaCliente.setDmTipoNota(TipoNotaCliente.NOTA_CLIENTE.getValue());
		notaCliente.setDmAgrupaAlbara(SimNao.NAO.getValue());
		notaCliente.setDmTipoTriangular(TipoNotaClienteTriangular.NAO_TRIANGULAR.getValue());
		notaCliente.setQtPesoBruto(new Double(0));
		notaCliente.setQtPesoLiquido(new Double(0));
		notaCliente.setQtVolumes(new Integer(0));
		// Emission date is the current local date and must be set before criaNotaClienteIdx, which
		// passes it to the BO. The item builder reads it again later.
		notaCliente.setDtEmissao(new LocalDate());
		
		// serie
		notaCliente.setSerieNotaFiscal(bean.getSerieNotaFiscal());
		
		// cliente
		notaCliente.setPessoa(bean.getBeneficiador());
		notaCliente.setPessoaTransportadora(bean.getTransportador());
		notaCliente.setTextoGeral(bean.getTextoGeral());
		// Without a general text, the observation is stored as an empty string rather than null.
		notaCliente.setTxObservacao(bean.getTextoGeral() == null ? "" : bean.getTextoGeral().getTxTextoGeral());
		notaCliente.setDmTipoOperacaoConsumidorFinal(TipoOperacaoConsumidorFinal.NORMAL);
		notaCliente.setDmTipoPresencaComprador(TipoPresencaComprador.OPERACAO_NAO_PRESENCIAL_OUTROS);
		notaCliente.setCondicaoPagamento(bean.getCondicaoPagamento());
		
		// itens
		notaCliente.setItensNotasClientes(new ArrayList<>());
		
		// beneficiamentos
		notaCliente.setBeneficiamentos(new ArrayList<>());
		
		// Depends on the series set above.
		notaCliente.setEspecieNotaFiscal(notaCliente.getSerieNotaFiscal().getEspecieNotaFiscal());
		notaCliente.setEventoFinanceiro(bean.getEventoFinanceiro());
		notaCliente.setTipoFrete(bean.getTipoFrete());
		
		criaNotaClienteIdx(notaCliente);
		
		return notaCliente;
	}

	/**
	 * Each entry returned for the company and date gets the note's user stamp and a back-reference
	 * to the note before the list is attached.
	 */
	private void criaNotaClienteIdx(NotaCliente notaCliente) {
		List<NotaClienteIdx> notasClientesIdx = notaClienteBO.createNotaClienteIdx(notaCliente.getEmpresa(), notaCliente.getDtEmissao());

		for (NotaClienteIdx notaClienteIdx : notasClientesIdx) {
			notaClienteIdx.setUsuarioStamp(notaCliente.getUsuarioStamp());
			notaClienteIdx.setNotaCliente(notaCliente);
		}
		notaCliente.setNotasClientesIdx(notasClientesIdx);
	}
}
