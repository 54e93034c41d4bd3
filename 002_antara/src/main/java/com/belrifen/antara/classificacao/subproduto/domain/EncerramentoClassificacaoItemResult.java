/*
 * Bundles what closing a classification item yields: the generated volume, and the per-subproduct
 * quantity results wrapped in a ClassificacaoSubprodutoResult. Instances come only from create,
 * since the constructor is private. The setters allow either part to be replaced afterwards.
 */
package com.belrifen.antara.classificacao.subproduto.domain;

import com.belrifen.antara.classificacao.subproduto.service.ClassificacaoSubprodutoQuantidadeResult;
import com.belrifen.antara.classificacao.subproduto.service.ClassificacaoSubprodutoResult;
import com.belrifen.antara.industrial.expedicao.domain.Volume;

import java.io.Serializable;
import java.util.List;

public class EncerramentoClassificacaoItemResult implements Serializable {

	private Volume volumeGerado;
	private ClassificacaoSubprodutoResult classificacaoSubprodutoResult;

	private EncerramentoClassificacaoItemResult() {}

	/**
	 * Wraps the given list in a new ClassificacaoSubprodutoResult via setSubprodutosClassificados
	 * and stores the volume as given. A null argument is passed through unchecked.
	 */
	public static EncerramentoClassificacaoItemResult create (Volume volumeGerado,
														  List<ClassificacaoSubprodutoQuantidadeResult> sessoesClassificacoesResult) {
		ClassificacaoSubprodutoResult classificacaoSubprodutoResult = new ClassificacaoSubprodutoResult();
		classificacaoSubprodutoResult.setSubprodutosClassificados( sessoesClassificacoesResult);

		EncerramentoClassificacaoItemResult encerramentoClassificacaoItemResult = new EncerramentoClassificacaoItemResult();
		encerramentoClassificacaoItemResult.volumeGerado = volumeGerado;
		encerramentoClassificacaoItemResult.setClassificacaoSubprodutoResult(classificacaoSubprodutoResult);

		return encerramentoClassificacaoItemResult;
	}

	public Volume getVolumeGerado() {
		return volumeGerado;
	}

	public void setVolumeGerado(Volume volumeGerado) {
		this.volumeGerado = volumeGerado;
	}


	public void setClassificacaoSubprodutoResult(ClassificacaoSubprodutoResult classificacaoSubprodutoResult) {
		this.classificacaoSubprodutoResult = classificacaoSubprodutoResult;
	}

	public ClassificacaoSubprodutoResult getClassificacaoSubprodutoResult() {
		return classificacaoSubprodutoResult;
	}

}
