/*
 * Holds one approval decision on an inspection, together with the stop reason used for a full
 * reprocess. Setters notify property listeners through the changeSupport inherited from Inspecao.
 * Helper methods turn the resolution into display text and into yes/no rules for approval and for
 * posting records.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.ResolucaoQualidade;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoParada;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;

public class AprovacaoInspecao extends Inspecao implements Serializable {
	
	private Integer idAprovacaoInspecao;
	private ResolucaoQualidade resolucao;
	private MotivoParada motivoParadaReprocessoCompleto;
	
	
	public Integer getIdAprovacaoInspecao() {
		return idAprovacaoInspecao;
	}
	
	public void setIdAprovacaoInspecao(Integer idAprovacaoInspecao) {
		Object oldValue = this.idAprovacaoInspecao;
		this.idAprovacaoInspecao = idAprovacaoInspecao;
		// Fires a change event with the old and new id, so any bound listeners see the update.
		changeSupport.firePropertyChange("idAprovacaoInspecao", oldValue,
				idAprovacaoInspecao);
	}
	
	public ResolucaoQualidade getResolucao() {
		return resolucao;
	}
	
	public void setResolucao(ResolucaoQualidade resolucao) {
		Object oldValue = this.resolucao;
		this.resolucao = resolucao;
		changeSupport.firePropertyChange("resolucao", oldValue, resolucao);
	}
	
	public MotivoParada getMotivoParadaReprocessoCompleto() {
		return motivoParadaReprocessoCompleto;
	}
	
	public void setMotivoParadaReprocessoCompleto(
			MotivoParada motivoParadaReprocessoCompleto) {
		Object oldValue = this.motivoParadaReprocessoCompleto;
		this.motivoParadaReprocessoCompleto = motivoParadaReprocessoCompleto;
		changeSupport.firePropertyChange("motivoParadaReprocessoCompleto", oldValue, motivoParadaReprocessoCompleto);
	}
	
	/**
	 * Prints only the id and the inherited collection and audit stamps. The resolution and the
	 * stop reason are not shown.
	 */
	public String toString(){
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("[AprovacaoInspecao:");
		
		buffer.append(" idAprovacaoInspecao: ");
		buffer.append(this.idAprovacaoInspecao);
		
		buffer.append(" dataColeta: ");
		buffer.append(this.getDataColeta());
		
		buffer.append(" usuarioStamp: ");
		buffer.append(this.getUsuarioStamp());
		
		buffer.append(" dataStamp: ");
		buffer.append(this.getDataStamp());
		
		buffer.append("]");
		
		return buffer.toString();
	}

	/**
	 * A null resolution gives an empty string instead of "null".
	 */
	public String getTxResolucao(){
		return this.getResolucao() != null ? this.getResolucao().toString() : "";
	}
	
	/**
	 * Two resolutions count as approved: ACEITAR and APROVADO_SUPERIOR. Any other resolution, or
	 * null, gives false.
	 */
	public boolean isApproved() {
		return ResolucaoQualidade.ACEITAR.equals(getResolucao()) || ResolucaoQualidade.APROVADO_SUPERIOR.equals(getResolucao());
	}
	
	/**
	 * Wider than isApproved: REPROCESSO_SIMPLES also allows postings, so a simple reprocess is not
	 * approved yet can still take postings.
	 */
	public boolean podeRealizarApontamentos() {
		return getResolucao() == ResolucaoQualidade.ACEITAR || 
			   getResolucao() == ResolucaoQualidade.APROVADO_SUPERIOR || 
			   getResolucao() == ResolucaoQualidade.REPROCESSO_SIMPLES;
	}
	
	/**
	 * Uses only the first order linked to the production order. It returns an empty string when
	 * there is no production order or its order list is empty.
	 */
	public String getTxPedido() {
		if (this.getOrdemProducao() != null && !CollectionsUtil.isEmpty(this.getOrdemProducao().getPedidosOp())) {
			return this.getOrdemProducao().getPedidosOp().get(0).getRoteiroItemPedido().getItemPedido().toFormattedString2();
		}
		return "";
	}
	
}
