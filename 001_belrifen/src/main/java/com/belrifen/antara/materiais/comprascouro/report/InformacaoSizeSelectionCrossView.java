/*
 * Turns one InformacaoSizeSelectionRepView into a list of five ResultadoComprasCrossView rows,
 * each labelled with the same product text. The wrapped view supplies every value. getListReport
 * only adds a unit conversion for the first row, calling the server-side unit and
 * conversion-factor services when the requested unit differs from the view's main unit.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.ServerFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InformacaoSizeSelectionCrossView implements Serializable{

	/**
	 * Held by reference, so setter calls on the view after construction change what getListReport
	 * produces.
	 */
	private InformacaoSizeSelectionRepView view;
	
	public InformacaoSizeSelectionCrossView(InformacaoSizeSelectionRepView view){
		this.view = view;
	}
	
	/**
	 * cdUnidadeMedida, the view's main unit and qtPrincipal must all be non-null, because each is
	 * dereferenced here. Rows come back in the fixed order of the indexes 0 to 4.
	 */
	public List<ResultadoComprasCrossView> getListReport(String cdUnidadeMedida){
		List<ResultadoComprasCrossView> list = new ArrayList<ResultadoComprasCrossView>();
		String produto = this.view.getCdProduto()+" - "+this.view.getNmProduto();
		
		// Units are matched by code, and the services are called only on a mismatch.
		if(cdUnidadeMedida.equals(this.view.getUnidadePrincipal().getCdUnidadeMedida())){
			list.add(new ResultadoComprasCrossView(produto,DefaultMessages.get("QTDE_PRINCIPAL"),this.view.getQtPrincipal().doubleValue(),0,true));
		}else{
			// Conversion goes from the main unit to the requested unit by id, using the
			// server-side unit and conversion-factor services.
			UnidadeMedida unidadeMedidaEntrada = ServerFacade.getBo("unidadeMedidaBO", UnidadeMedidaBO.class).get(cdUnidadeMedida);
			FatorConversaoBO fatorConversao = ServerFacade.getBo("fatorConversaoBO", FatorConversaoBO.class);
			Double qtConvertida = fatorConversao.converteValores(this.view.getUnidadePrincipal().getIdUnidadeMedida(), unidadeMedidaEntrada.getIdUnidadeMedida(), this.view.getQtPrincipal());
			list.add(new ResultadoComprasCrossView(produto,DefaultMessages.get("QTDE_PRINCIPAL"),qtConvertida,0,true));
		}
		list.add(new ResultadoComprasCrossView(produto,DefaultMessages.get("QTDE_GER"),this.view.getQtGerencial(),1,true));
		list.add(new ResultadoComprasCrossView(produto,DefaultMessages.get("MEDIA"),this.view.getMedia(),2,true));
		// Unlike the first row, this row always shows qtPrincipal in the view's main unit,
		// whatever unit was requested.
		list.add(new ResultadoComprasCrossView(produto,this.view.getCdDetalheCaracteristica(),this.view.getQtPrincipal().doubleValue(),3));
		list.add(new ResultadoComprasCrossView(produto,this.view.getCdDetalheCaracteristica()+" % ",this.view.getPeClassificado(),4));
		return list;
	}
	
	public Integer getIdLoteExpediente(){
		return this.view.getIdLoteExpediente();
	}
}
