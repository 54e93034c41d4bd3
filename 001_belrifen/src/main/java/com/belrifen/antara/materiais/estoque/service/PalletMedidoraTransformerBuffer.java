/*
 * Bundles the keyed maps, one for each kind of looked-up entity, and a Caracteristica field that
 * PalletMedidoraTransformer hands to its lookup services so that the same instance travels through
 * every line of a conversion. Each map starts empty and is mutable, and the getters return the
 * live maps, so entries put in through a getter stay visible to every later holder of the
 * instance.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PalletMedidoraTransformerBuffer implements Serializable {

	/**
	 * Keyed by the order's text number, while the next map is keyed by contract number.
	 */
	private Map<String, OrdemProducao> ordensProducaoPorNumero = new HashMap<>();
	private Map<String, OrdemProducao> ordensProducaoPorNrContrato = new HashMap<>();
	private Map<String, LoteExpediente> lotesExpedientePorNrContrato = new HashMap<>();
	/**
	 * Values are untyped arrays; the transformer reads index 0 as Produto and index 1 as
	 * ModeloClassificacao from the service result.
	 */
	private Map<String, Object[]> produtosEModelosClassificacaoByMateriaPrimaENmClassificacao = new HashMap<>();

	private Map<String, DetalheCaracteristica> detalhesCaracteristicasTamanhoByCdDetalheCaracteristica = new HashMap<>();
	private Caracteristica caracteristicaTamanho;

	/**
	 * Mapa de ordem de produção por nr contrato
	 */
	public Map<String, OrdemProducao> getOrdensProducaoPorNrContrato() {
		return ordensProducaoPorNrContrato;
	}

	/**
	 * The setters store the given map reference without copying it, so the caller and the buffer
	 * then share one map.
	 */
	public void setOrdensProducaoPorNrContrato(final Map<String, OrdemProducao> ordensProducaoPorNrContrato) {
		this.ordensProducaoPorNrContrato = ordensProducaoPorNrContrato;
	}

	public Map<String, OrdemProducao> getOrdensProducaoPorNumero() {
		return ordensProducaoPorNumero;
	}

	public void setOrdensProducaoPorNumero(final Map<String, OrdemProducao> ordensProducaoPorNumero) {
		this.ordensProducaoPorNumero = ordensProducaoPorNumero;
	}

	public Map<String, LoteExpediente> getLotesExpedientePorNrContrato() {
		return lotesExpedientePorNrContrato;
	}

	public void setLotesExpedientePorNrContrato(final Map<String, LoteExpediente> lotesExpedientePorNrContrato) {
		this.lotesExpedientePorNrContrato = lotesExpedientePorNrContrato;
	}

	public Map<String, Object[]> getProdutosEModelosClassificacaoByMateriaPrimaENmClassificacao() {
		return produtosEModelosClassificacaoByMateriaPrimaENmClassificacao;
	}

	public void setProdutosEModelosClassificacaoByMateriaPrimaENmClassificacao(
			final Map<String, Object[]> produtosEModelosClassificacaoByMateriaPrimaENmClassificacao) {
		this.produtosEModelosClassificacaoByMateriaPrimaENmClassificacao = produtosEModelosClassificacaoByMateriaPrimaENmClassificacao;
	}

	public Map<String, DetalheCaracteristica> getDetalhesCaracteristicasTamanhoByCdDetalheCaracteristica() {
		return detalhesCaracteristicasTamanhoByCdDetalheCaracteristica;
	}

	public void setDetalhesCaracteristicasTamanhoByCdDetalheCaracteristica(final Map<String, DetalheCaracteristica> detalhesCaracteristicasTamanhoByCdDetalheCaracteristica) {
		this.detalhesCaracteristicasTamanhoByCdDetalheCaracteristica = detalhesCaracteristicasTamanhoByCdDetalheCaracteristica;
	}

}
