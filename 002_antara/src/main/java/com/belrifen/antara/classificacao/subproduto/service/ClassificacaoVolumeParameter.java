/*
 * Adapts a classified item and the company's volume parameters to VolumeFactoryParameter so the
 * volume factory can build a volume. Every getter reads through the held objects at call time
 * rather than copying values in the constructor.
 */
package com.belrifen.antara.classificacao.subproduto.service;

import com.belrifen.antara.classificacao.subproduto.domain.ClassificacaoSubprodutoItem;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.expedicao.service.VolumeFactoryParameter;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;

public class ClassificacaoVolumeParameter implements VolumeFactoryParameter{
	private ClassificacaoSubprodutoItem classificacaoSubprodutoItem;
	private ParametroVolume parametroVolume;

	public ClassificacaoVolumeParameter(ClassificacaoSubprodutoItem classificacaoSubprodutoItem, ParametroVolume parametroVolume){
		this.classificacaoSubprodutoItem = classificacaoSubprodutoItem;
		this.parametroVolume = parametroVolume;
	}

	@Override
	public Empresa getEmpresa(){
		// The company comes from the item's classification, the same one the service uses to look
		// up parametroVolume.
		return classificacaoSubprodutoItem.getClassificacaoSubproduto().getEmpresa();
	}

	@Override
	public Embalagem getEmbalagem(){
		// Packaging is taken from the classification model, not from the individual model item.
		return classificacaoSubprodutoItem.getModeloClassificacaoSubprodutoItem().getModeloClassificacaoSubproduto()
				.getEmbalagem();
	}

	@Override
	public String getUsuarioStamp(){
		return classificacaoSubprodutoItem.getUsuarioStamp();
	}

	@Override
	public LinhaNumeracaoVolume getLinhaNumeracaoVolume(){
		// The tacho numbering line from the volume parameters numbers every volume built through
		// this adapter.
		return parametroVolume.getLinhaNumeracaoVolumeTacho();
	}

}
