/*
 * Records the stock movements for each item of a volume split. For every item, the item is saved
 * first. An entry movement and an exit movement are then built through MovimentoBuilderFactory and
 * MovimentoEstoqueBuilderCommand. Both are tied to the single Documento obtained for the whole
 * split and executed by MovimentoEstoqueService. Each movement is then linked back to the item
 * through a saved MovimentoEstoqueDesmembradorVolume.
 */
package com.belrifen.antara.classificacao.desmembradorvolume;

import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeItem;
import com.belrifen.antara.classificacao.domain.MovimentoEstoqueDesmembradorVolume;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class DesmembradorVolumeMovimentoEstoqueBuilder {
		
	@Resource
	protected MovimentoBuilderFactory movimentoBuilderFactory;
	
	@Resource
	protected MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;
	
	@Resource
	protected MovimentoEstoqueService movimentoEstoqueService;
	
	@Resource
	protected DaoManager dao;
	
	@Resource
	protected DocumentoService documentoService;	
	
	public void buildMovimentosEstoques(DesmembradorVolume desmembradorVolume) {
		
		// One document is fetched before the loop and shared by every entry and exit movement of
		// all items.
		Documento documento = documentoService.getDocumentoFrom(desmembradorVolume);
		
		for(DesmembradorVolumeItem desmembradorVolumeItem: desmembradorVolume.getDesmembradoresVolumesItens()) {											
			// The item is saved first, so the link records saved further down refer to an already
			// persisted item.
			dao.save(desmembradorVolumeItem);
			
			MovimentoEstoqueBuilder builderEntrada = movimentoBuilderFactory.createMovimentoBuilderDesmembradorVolumeEntrada(desmembradorVolumeItem);	
			MovimentoEstoque movimentoEntrada = movimentoEstoqueBuilderCommand.execute(builderEntrada);
			movimentoEntrada.setDocumento(documento);		
			movimentoEstoqueService.executarMovimentoNormal(movimentoEntrada);
			// This flush sends the entry movement's changes to the database before the exit
			// movement is built and executed, which keeps the two in that order.
			dao.flush();
						
			MovimentoEstoqueBuilder builderSaida = movimentoBuilderFactory.createMovimentoBuilderDesmembradorVolumeSaida(desmembradorVolumeItem);	
			MovimentoEstoque movimentoSaida = movimentoEstoqueBuilderCommand.execute(builderSaida);
			movimentoSaida.setDocumento(documento);		
			movimentoEstoqueService.executarMovimentoNormal(movimentoSaida);					
												
			desmembradorVolumeItem.addMovimentoEstoque(buildNewMovimentoEstoqueDesmembradorVolume(desmembradorVolumeItem, movimentoEntrada));
			desmembradorVolumeItem.addMovimentoEstoque(buildNewMovimentoEstoqueDesmembradorVolume(desmembradorVolumeItem, movimentoSaida));
			
			dao.flush();
		}			
	}
	
	/**
	 * Builds the join record between an item and one of its movements and stamps it with the
	 * item's user. It is saved at once, so both link records of an item are persisted before the
	 * closing flush of the loop.
	 */
	private MovimentoEstoqueDesmembradorVolume buildNewMovimentoEstoqueDesmembradorVolume(DesmembradorVolumeItem desmembradorVolumeItem, MovimentoEstoque movimentoEstoque){
		MovimentoEstoqueDesmembradorVolume movimentoEstoqueDesmembrador = new MovimentoEstoqueDesmembradorVolume();
		movimentoEstoqueDesmembrador.setDesmembradorVolumeItem(desmembradorVolumeItem);
		movimentoEstoqueDesmembrador.setMovimentoEstoque(movimentoEstoque);
		movimentoEstoqueDesmembrador.setUsuarioStamp(desmembradorVolumeItem.getUsuarioStamp());
		
		dao.save(movimentoEstoqueDesmembrador);
		return movimentoEstoqueDesmembrador;
	}	
}
