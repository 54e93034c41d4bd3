/*
 * Builds unit-cost movement lists for the same four kinds of source as the total variant, using
 * two DAO queries per call. The first query sums quantities per movement direction (EntradaSaida)
 * from the info type's quantity column. The second loads the summarised movements from its value
 * column. Each movement then receives the quantity for its own direction through
 * calcularValoresUnitarios and is returned already changed. Both column names come from the
 * inherited info type, which must be a TrackableItemInfoTypeCustoIntegradoUnitario.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.custo.domain.MovimentacaoResumidaCustoIntegrado;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfo;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoTypeCustoIntegradoUnitario;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * Abstract class to make the queries of the Production Costs by batch,
 * computing unit values from the quantity per direction (entrada/saida).
 */
public abstract class AbstractTrackableItemInfoRepositoryCustoIntegradoUnitario extends
	TrackableItemInfoRepository {

    @Resource
    protected TrackableItemInfoRepositoryCustoIntegradoDAO trackableItemInfoRepositoryCustoIntegradoDAO;

    @Override
    public List<? extends TrackableItemInfo> getInfo(LoteExpediente loteExpediente) {
	// The info type is read once and reused for both column names, so the quantities and the
	// values come from the same configuration.
	TrackableItemInfoTypeCustoIntegradoUnitario infoTypeUnitario = getInfoTypeUnitario();
	// The map is keyed by direction; for example, a lot with 200.0 units in and 150.0 out gives
	// ENTRADA→200.0 and SAIDA→150.0.
	Map<EntradaSaida, Double> quantidadePorSentido = trackableItemInfoRepositoryCustoIntegradoDAO
		.queryQuantidadePorSentidoCustoIntegrado(loteExpediente,
			infoTypeUnitario.getColunaQuantidade());

	List<MovimentacaoResumidaCustoIntegrado> movimentos = trackableItemInfoRepositoryCustoIntegradoDAO
		.queryMovimentacaoResumidaCustoIntegradoTotal(loteExpediente,
			infoTypeUnitario.getColunaValor());

	// This must run after both queries, because it changes the movements just loaded, using the
	// quantities just summed.
	calcularValoresUnitarios(movimentos, quantidadePorSentido);
	return movimentos;

    }

    @Override
    public List<? extends TrackableItemInfo> getInfo(OrdemProducao ordemProducao) {
	TrackableItemInfoTypeCustoIntegradoUnitario infoTypeUnitario = getInfoTypeUnitario();
	Map<EntradaSaida, Double> quantidadePorSentido = trackableItemInfoRepositoryCustoIntegradoDAO
		.queryQuantidadePorSentidoCustoIntegrado(ordemProducao,
			infoTypeUnitario.getColunaQuantidade());

	List<MovimentacaoResumidaCustoIntegrado> movimentos = trackableItemInfoRepositoryCustoIntegradoDAO
		.queryMovimentacaoResumidaCustoIntegradoTotal(ordemProducao,
			infoTypeUnitario.getColunaValor());

	calcularValoresUnitarios(movimentos, quantidadePorSentido);
	return movimentos;
    }

    @Override
    public List<? extends TrackableItemInfo> getInfo(Volume volume) {
	TrackableItemInfoTypeCustoIntegradoUnitario infoTypeUnitario = getInfoTypeUnitario();
	Map<EntradaSaida, Double> quantidadePorSentido = trackableItemInfoRepositoryCustoIntegradoDAO
		.queryQuantidadePorSentidoCustoIntegrado(volume, infoTypeUnitario.getColunaQuantidade());

	// Only the volume overload also passes the quantity column to the movements query; the other
	// three pass the value column alone.
	List<MovimentacaoResumidaCustoIntegrado> movimentos = trackableItemInfoRepositoryCustoIntegradoDAO
		.queryMovimentacaoResumidaCustoIntegradoTotal(volume,
			infoTypeUnitario.getColunaValor(),
			infoTypeUnitario.getColunaQuantidade());

	calcularValoresUnitarios(movimentos, quantidadePorSentido);
	return movimentos;
    }

    @Override
    public List<? extends TrackableItemInfo> getInfo(Batch batch) {
	TrackableItemInfoTypeCustoIntegradoUnitario infoTypeUnitario = getInfoTypeUnitario();
	Map<EntradaSaida, Double> quantidadePorSentido = trackableItemInfoRepositoryCustoIntegradoDAO
		.queryQuantidadePorSentidoCustoIntegrado(batch, infoTypeUnitario.getColunaQuantidade());

	List<MovimentacaoResumidaCustoIntegrado> movimentos = trackableItemInfoRepositoryCustoIntegradoDAO
		.queryMovimentacaoResumidaCustoIntegradoTotal(batch, infoTypeUnitario.getColunaValor());

	calcularValoresUnitarios(movimentos, quantidadePorSentido);
	return movimentos;
    }

    private TrackableItemInfoTypeCustoIntegradoUnitario getInfoTypeUnitario() {
	// Throws ClassCastException when the inherited info type is not the unit variant, before any
	// query runs.
	TrackableItemInfoTypeCustoIntegradoUnitario infoType = (TrackableItemInfoTypeCustoIntegradoUnitario) getInfoType();
	return infoType;
    }

    private void calcularValoresUnitarios(
	    List<MovimentacaoResumidaCustoIntegrado> movimentos,
	    Map<EntradaSaida, Double> quantidadePorSentido) {

	// Changes each movement in place; an empty list leaves nothing to do, and the same list object
	// is what the caller returns.
	for (MovimentacaoResumidaCustoIntegrado movimento : movimentos) {
	    // A movement whose direction has no key in the map gets null from get, and that null is
	    // what calcularValorUnitario receives; with the example above, an ENTRADA movement
	    // receives 200.0.
	    movimento.calcularValorUnitario(quantidadePorSentido.get(movimento
		    .getSentidoMovimento()));
	}
    }

}
