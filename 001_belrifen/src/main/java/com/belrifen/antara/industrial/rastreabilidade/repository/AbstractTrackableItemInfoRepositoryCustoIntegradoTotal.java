/*
 * Answers every getInfo overload (expedition lot, production order, volume, batch) with one DAO
 * query for summarised integrated-cost movements, returned as is. The query gets the entity plus a
 * value-column name read from the inherited info type. That info type must be a
 * TrackableItemInfoTypeCustoIntegradoTotal, so this base only works for repositories whose info
 * type is that class.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.custo.domain.MovimentacaoResumidaCustoIntegrado;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfo;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoTypeCustoIntegradoTotal;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.util.List;

import javax.annotation.Resource;

/**
 * Abstract implementation of {@link TrackableItemInfoRepository}
 * implementando o método padrão das classes que usam "Total" e seus Types.
 */
public abstract class AbstractTrackableItemInfoRepositoryCustoIntegradoTotal extends
	TrackableItemInfoRepository {

    @Resource
    protected TrackableItemInfoRepositoryCustoIntegradoDAO trackableItemInfoRepositoryCustoIntegradoDAO;

    @Override
    public List<? extends TrackableItemInfo> getInfo(LoteExpediente loteExpediente) {
	// The column name is resolved on every call rather than cached, so it always follows whatever
	// info type getInfoType returns at that moment.
	String colunaValor = getColunaValor();
	List<MovimentacaoResumidaCustoIntegrado> queryResult = trackableItemInfoRepositoryCustoIntegradoDAO
		.queryMovimentacaoResumidaCustoIntegradoTotal(loteExpediente, colunaValor);
	// The DAO's list is handed back directly, with no copy and no further processing of the
	// movements.
	return queryResult;

    }

    @Override
    public List<? extends TrackableItemInfo> getInfo(OrdemProducao ordemProducao) {
	List<MovimentacaoResumidaCustoIntegrado> queryResult = trackableItemInfoRepositoryCustoIntegradoDAO
		.queryMovimentacaoResumidaCustoIntegradoTotal(ordemProducao, getColunaValor());
	return queryResult;
    }

    @Override
    public List<? extends TrackableItemInfo> getInfo(Volume volume) {
	List<MovimentacaoResumidaCustoIntegrado> queryResult = trackableItemInfoRepositoryCustoIntegradoDAO
		.queryMovimentacaoResumidaCustoIntegradoTotal(volume, getColunaValor());
	return queryResult;
    }

    @Override
    public List<? extends TrackableItemInfo> getInfo(Batch batch) {
	List<MovimentacaoResumidaCustoIntegrado> queryResult = trackableItemInfoRepositoryCustoIntegradoDAO
		.queryMovimentacaoResumidaCustoIntegradoTotal(batch, getColunaValor());
	return queryResult;
    }

    private String getColunaValor() {
	// The cast throws ClassCastException when the inherited info type is any other
	// TrackableItemInfoType, which makes every getInfo overload fail the same way.
	TrackableItemInfoTypeCustoIntegradoTotal infoType = (TrackableItemInfoTypeCustoIntegradoTotal) getInfoType();
	String colunaValor = infoType.getColunaValor();
	return colunaValor;
    }

}
