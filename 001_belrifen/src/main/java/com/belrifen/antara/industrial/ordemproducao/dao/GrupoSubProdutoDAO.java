/*
 * Saves, deletes, loads and queries GrupoSubProduto records through the shared DaoManager. Loading
 * by id and query by example each come in two forms, which differ only in the boolean passed to
 * get or queryByExample. When that flag is true, initialize passes the group's related objects
 * and, for every SubProduto in the group, its own related objects to dao.initialize. For a
 * sub-product whose batch is a volume batch, it also stores the volume's DTO on the sub-product.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoSubProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class GrupoSubProdutoDAO {
		
	@Resource
	private DaoManager dao;
	
	/**
	 * Only save and delete carry the transactional annotation; the read methods run without it.
	 */
	@AntaraTransactional
	public void save(GrupoSubProduto bean){
		dao.save(bean);
	}	
    
	@AntaraTransactional
	public void delete(GrupoSubProduto bean){
		dao.delete(bean);
	}
	    
	public GrupoSubProduto getInitialized(Integer id){
		return get(id, true);
	}

	public GrupoSubProduto getNotInitialized(Integer id){
		return get(id, false);
	}

	/**
	 * Loads by id through dao.load and runs initialize only when doInitialize is true.
	 */
	public GrupoSubProduto get(Integer id, boolean doInitialize){
		GrupoSubProduto bean = dao.load(GrupoSubProduto.class, id);
		if(doInitialize)
			initialize(bean);
		return bean;   	
    }
	
	public List<GrupoSubProduto> queryByExampleInitialized(GrupoSubProduto example) {
		return queryByExample(example, true);
	}
	
	public List<GrupoSubProduto> queryByExampleNotInitialized(GrupoSubProduto example) {
		return queryByExample(example, false);
	}
	
	/**
	 * Runs the example query and, when doInitialize is true, initializes each returned group in
	 * turn.
	 */
	public List<GrupoSubProduto> queryByExample(GrupoSubProduto example, boolean doInitialize) {
		List<GrupoSubProduto> queryResult = dao.queryByExample(GrupoSubProduto.class, example, new String[]{"idGrupoSubProduto"});
		if(doInitialize)
			for(GrupoSubProduto multiSubProduto: queryResult){
				initialize(multiSubProduto);
			}
        return queryResult;
	}

	/**
	 * On the group, only loteExpediente and ordemProducao are checked for null; on each
	 * sub-product, only loteExpediente, ordemProducao and batch are checked before they are used.
	 */
	private void initialize(GrupoSubProduto grupoSubProduto){
		dao.initialize(grupoSubProduto.getEmpresa());
		dao.initialize(grupoSubProduto.getFuncionario());
		if(grupoSubProduto.getLoteExpediente() != null)
			dao.initialize(grupoSubProduto.getLoteExpediente().toFormatedString());
		if(grupoSubProduto.getOrdemProducao() != null){
			dao.initialize(grupoSubProduto.getOrdemProducao().toFormatedString());
			dao.initialize(grupoSubProduto.getOrdemProducao().getAnimalBase());
		}
		
		// The sub-product collection is passed to dao.initialize before the loop walks through it.
		dao.initialize(grupoSubProduto.getSubProdutos());
		for(SubProduto subProduto: grupoSubProduto.getSubProdutos()){
			dao.initialize(subProduto.getArtigo());
			dao.initialize(subProduto.getBatch());
			dao.initialize(subProduto.getClasse());
			dao.initialize(subProduto.getEmpresa());
			dao.initialize(subProduto.getEspessura());
			dao.initialize(subProduto.getEstadoPele());
			dao.initialize(subProduto.getFuncionario());
			dao.initialize(subProduto.getLocalizacaoEstoque());
			if(subProduto.getLoteExpediente() != null){
				dao.initialize(subProduto.getLoteExpediente().toFormatedString());
				dao.initialize(subProduto.getLoteExpediente().getAnimalBase());
			}
			dao.initialize(subProduto.getMaquina());
			dao.initialize(subProduto.getOperacao());
			dao.initialize(subProduto.getOpOperacional());
			if(subProduto.getOrdemProducao()!=null)
				dao.initialize(subProduto.getOrdemProducao().toFormatedString());
			dao.initialize(subProduto.getProduto().toFormattedString());
			dao.initialize(subProduto.getSubTipo());
			dao.initialize(subProduto.getTamanho());
			dao.initialize(subProduto.getUnidadeMedida());
			dao.initialize(subProduto.getUnidadeMedidaGer());
			dao.initialize(subProduto.getOperacaoEstoque());
			dao.initialize(subProduto.getOperacaoEstoque().getLocalizacaoDestino());
			// The cast to VolumeBatch happens only after isVolumeBatch returns true; the volume's
			// DTO is set on the sub-product before the volume's own parts are passed to
			// dao.initialize.
			if(subProduto.getBatch()!=null && subProduto.getBatch().isVolumeBatch()){
				Volume volume = ((VolumeBatch)subProduto.getBatch()).getVolume(); 
				subProduto.setVolumeDTO(volume.toVolumeDTO());
				dao.initialize(volume.toFormatedString());
				dao.initialize(volume.getLinhaNumeracaoVolume());
				dao.initialize(volume.getEmbalagem());
				dao.initialize(volume.getEmpresa());
			}
		}
	}

}
