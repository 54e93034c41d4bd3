/*
 * Builds the supplier inbound notes for one Expediente. It copies the payment, finance, nature,
 * type and species settings of the filter's configurator and the filter's series into a
 * QuebraPesoEndosso. That object then serves as the parameter carrier for NotaFornecedorBO.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.ConfiguradorFacilitador;
import com.belrifen.antara.geral.domain.GeradorFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndosso;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.business.annotation.AntaraService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class NotaFornecedorBuilder {
	
	@Resource(name="NotaFornecedorBO")
	private NotaFornecedorBO notaFornecedorBO;

	/**
	 * The result is whatever list geraNotaEntradaDesdeExpediente returns, unchanged.
	 */
	@SuppressWarnings("unchecked")
	public List<NotaFornecedor> buildNotaFornecedor(Expediente expediente, GeradorFilter geradorFilter) {
		List<NotaFornecedor> notasGeradas;
		
		QuebraPesoEndosso quebraPesoEndosso = new QuebraPesoEndosso();
		
		ConfiguradorFacilitador configuradorFacilitador = geradorFilter.getConfiguradorFacilitador();
		quebraPesoEndosso.setCondicaoPagamento(configuradorFacilitador.getCondicaoPagamentoNotaFornecedor());
		quebraPesoEndosso.setEventoFinanceiro(configuradorFacilitador.getEventoFinanceiroNotaFornecedor());
		quebraPesoEndosso.setItemNatureza(configuradorFacilitador.getItemNaturezaNotaFornecedor());
		// Issue and receipt dates are both today, independent of the Expediente date.
		quebraPesoEndosso.setDtEmissao(new LocalDate());
		quebraPesoEndosso.setDtRecebimento(new LocalDate());
		quebraPesoEndosso.setTipoNota(configuradorFacilitador.getTipoNota());
		quebraPesoEndosso.setEspecieNotaFiscal(configuradorFacilitador.getEspecieNotaFornecedor());
		quebraPesoEndosso.setNrSerieFornecedor(geradorFilter.getNrSerieNotaFornecedor());
		
		// The single Expediente is wrapped in a one-element list, and its company and the filter's
		// user are passed along.
		notasGeradas = notaFornecedorBO.geraNotaEntradaDesdeExpediente(quebraPesoEndosso, Arrays.asList(expediente), expediente.getEmpresa(), geradorFilter.getUsuarioAntara());
		
		return notasGeradas;
	}

}
