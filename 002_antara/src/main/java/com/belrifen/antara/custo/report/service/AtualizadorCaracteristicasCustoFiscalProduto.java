/*
 * Fills the article-group code, id and name on two report view types from the parent
 * characteristic of the batch product's article. Both public overloads go through
 * extractGrupoArtigo, so both view types get the same placeholder group when that chain yields
 * nothing.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.domain.ComparacaoCustoGerencialCustoFiscalView;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoRepView;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.resources.DefaultMessages;

public class AtualizadorCaracteristicasCustoFiscalProduto {

	public void atualizaCaracteristicas(CustoFiscalProdutoRepView view) {
		DetalheCaracteristica grupoArtigo = extractGrupoArtigo(view.getBatch());
		view.setCdGrupoArtigo(grupoArtigo.getCdDetalheCaracteristica());
		view.setIdGrupoArtigo(grupoArtigo.getIdDetalheCaracteristica());
		view.setNmGrupoArtigo(grupoArtigo.getNmDetalheCaracteristica());
	}

	public void atualizaCaracteristicas(ComparacaoCustoGerencialCustoFiscalView view) {
		DetalheCaracteristica grupoArtigo = extractGrupoArtigo(view.getBatch());
		view.setCdGrupoArtigo(grupoArtigo.getCdDetalheCaracteristica());
		view.setIdGrupoArtigo(grupoArtigo.getIdDetalheCaracteristica());
		view.setNmGrupoArtigo(grupoArtigo.getNmDetalheCaracteristica());
	}
	
	/**
	 * Any exception while walking batch, product and article is swallowed. A missing link in that
	 * chain therefore ends the same way as an article with no parent: a placeholder with code "-",
	 * the SEM_GRUPO_ARTIGO message as name and id Integer.MAX_VALUE.
	 */
	private DetalheCaracteristica extractGrupoArtigo(Batch batch) {
		DetalheCaracteristica grupoArtigo = null;
		try{
			grupoArtigo = batch.getProduto().getArtigo().getDetalheCaracteristicaPai();			
		}catch (Exception ex){
		}
		
		if(grupoArtigo == null){
			grupoArtigo  = new DetalheCaracteristica();
			grupoArtigo.setCdDetalheCaracteristica("-");
			grupoArtigo.setNmDetalheCaracteristica(DefaultMessages.get("SEM_GRUPO_ARTIGO"));
			grupoArtigo.setIdDetalheCaracteristica(Integer.MAX_VALUE);
		}
		
		return grupoArtigo;
	}

}
