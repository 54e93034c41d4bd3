/*
 * Reduces a list of test results to one group situation: pending approval, not applicable, or
 * approved, checked in that priority.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.ResultadoTesteFisicoEnum;
import com.belrifen.antara.enums.SituacaoTesteFisico;

import java.util.HashSet;
import java.util.List;

public class SituacaoTesteFisicoDefinition{

	public SituacaoTesteFisico getSituacaoGeral(List<? extends TesteFisicoBase> listOpTesteFisico)  {

		// Holds the ids whose latest entry is not acceptable. An acceptable entry removes its id,
		// so list order matters. For id 7, a rejected entry followed by an approved one leaves
		// nothing pending, while the reverse order leaves 7 pending. A null situation counts as
		// not acceptable.
		HashSet<Integer> itensNaoAprovados = new HashSet<Integer>();
		for (TesteFisicoBase testeFisicoBase : listOpTesteFisico) {
			if( isAcceptable(testeFisicoBase.getSituacao() ) ){
				itensNaoAprovados.remove( testeFisicoBase.getTesteFisico().getIdTesteFisico() );	
			}
			else{
				itensNaoAprovados.add( testeFisicoBase.getTesteFisico().getIdTesteFisico() );	
			}
		}
		
		if( !itensNaoAprovados.isEmpty() ){
			return SituacaoTesteFisico.AGUARDANDO_APROVACAO;
		}else if (todosNaoAplicaveis(listOpTesteFisico)) {
			return SituacaoTesteFisico.NAO_APLICAVEL;
		}
		
		return SituacaoTesteFisico.APROVADO;
	}
	
	/**
	 * Returns true for an empty list, so an empty input yields NAO_APLICAVEL.
	 */
	private boolean todosNaoAplicaveis(List<? extends TesteFisicoBase> listOpTesteFisico) {
		for (TesteFisicoBase testeFisicoBase : listOpTesteFisico) {
			if (testeFisicoBase.getSituacao() != ResultadoTesteFisicoEnum.NAO_APLICAVEL) {
				return false;
			}
		}
		return true;
	}

	public boolean isAcceptable(ResultadoTesteFisicoEnum resultado) {
		return ResultadoTesteFisicoEnum.APROVADO == resultado || ResultadoTesteFisicoEnum.NAO_APLICAVEL == resultado;
	}

}
