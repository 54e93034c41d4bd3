/*
 * Sets a test group's overall situation from its items. It sorts the item list in place, then
 * recomputes the situation through SituacaoTesteFisicoDefinition in two cases: when no situation
 * is set yet, or when any item still has a null id. Otherwise the existing situation is left as it
 * is. An empty list changes nothing, not even the order.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.List;

@AntaraService
public class SituacaoGrupoOpTesteFisicoService{


	public void defineSituacaoGrupoOpTesteFisico(GrupoTesteBase grupoTesteBase) {
		
		if( CollectionsUtil.isNotEmpty( grupoTesteBase.getListTesteFisico() ) ){
		
			// Sorting comes first because getSituacaoGeral lets the last entry for each test
			// decide. The list is reordered even when the existing situation is kept.
			sortItens( grupoTesteBase );
			
			if( grupoTesteBase.getSituacao() == null ) {
				SituacaoTesteFisico situacaoGrupoTeste = defineSituacaoPorItens( grupoTesteBase.getListTesteFisico() );
				grupoTesteBase.setSituacao( situacaoGrupoTeste );
			}
			else if( existsNewItem( grupoTesteBase ) ) {
				SituacaoTesteFisico situacao = defineSituacaoPorItens( grupoTesteBase.getListTesteFisico() );
				grupoTesteBase.setSituacao( situacao );			
			}
		
		} 
		
	}

	private boolean existsNewItem(GrupoTesteBase grupoOpTesteFisico) {
		for (TesteFisicoBase testeFisicoBase : grupoOpTesteFisico.getListTesteFisico()) {
			// A null id marks an item as new, which forces a recompute.
			if (testeFisicoBase.getId() == null) {
				return true;
			}
		}
		return false;
	}
	
	private void sortItens(GrupoTesteBase grupoOpTesteFisico) {
		Collections.sort( grupoOpTesteFisico.getListTesteFisico() );
	}

	private SituacaoTesteFisico defineSituacaoPorItens(List<? extends TesteFisicoBase> listOpTesteFisico) {
		return new SituacaoTesteFisicoDefinition().getSituacaoGeral( listOpTesteFisico );
	}

}
