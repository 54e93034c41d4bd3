/*
 * Carries an integer id together with a ClassificacaoOrdemProducao as one serializable value. The
 * constructor fills both fields, and either one can be replaced afterwards through its setter.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;

import java.io.Serializable;

public class CancelamentoPeleClassificadaOPDTO implements Serializable {

    /**
     * A fixed version id of 1L keeps serialized instances readable after recompiling, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private Integer idClassificacaoOPPeleMedida;
    
    private ClassificacaoOrdemProducao classificacaoOrdemProducao;

    /**
     * Both arguments are stored as given, with no null checks. Because this is the only
     * constructor declared, the class has no no-argument constructor.
     */
    public CancelamentoPeleClassificadaOPDTO(final Integer idClassificacaoOPPeleMedida, 
    		final ClassificacaoOrdemProducao classificacaoOrdemProducao) {

        this.idClassificacaoOPPeleMedida = idClassificacaoOPPeleMedida;
        this.classificacaoOrdemProducao = classificacaoOrdemProducao;
    }

    public Integer getIdClassificacaoOPPeleMedida() {
		return idClassificacaoOPPeleMedida;
	}

	public void setIdClassificacaoOPPeleMedida(final Integer idClassificacaoOPPeleMedida) {
		this.idClassificacaoOPPeleMedida = idClassificacaoOPPeleMedida;
	}

	public ClassificacaoOrdemProducao getClassificacaoOrdemProducao() {
		return classificacaoOrdemProducao;
	}

	public void setClassificacaoOrdemProducao(
			final ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		this.classificacaoOrdemProducao = classificacaoOrdemProducao;
	}
}
