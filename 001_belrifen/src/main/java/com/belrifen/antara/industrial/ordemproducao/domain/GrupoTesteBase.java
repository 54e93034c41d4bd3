/*
 * Contract for an object that pairs a GrupoTeste with TesteFisicoBase entries and a settable
 * SituacaoTesteFisico, formats itself as text, and creates entries through addNovoTesteFisico.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SituacaoTesteFisico;

import java.util.List;

public interface GrupoTesteBase {

	public List<? extends TesteFisicoBase> getListTesteFisico();

	public GrupoTeste getGrupoTeste();

	public SituacaoTesteFisico getSituacao();

	public void setSituacao(SituacaoTesteFisico situacao);

	public String toFormattedString();

	public TesteFisicoBase addNovoTesteFisico(String conceito);

	public boolean canEnableActionDetailBar();

}
