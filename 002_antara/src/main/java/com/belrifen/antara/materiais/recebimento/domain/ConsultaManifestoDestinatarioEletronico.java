package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a recent query history entry together with its list of manifests. Both are plain settable
 * properties with no change events.
 */
public class ConsultaManifestoDestinatarioEletronico implements Serializable {

	private HistoricoConsultaManifestoDestinatarioEletronico ultimoHistorico;
	private List<ManifestoDestinatarioEletronico> manifestos;
	
	
	public HistoricoConsultaManifestoDestinatarioEletronico getUltimoHistorico() {
		return ultimoHistorico;
	}
	public void setUltimoHistorico(HistoricoConsultaManifestoDestinatarioEletronico ultimoHistorico) {
		this.ultimoHistorico = ultimoHistorico;
	}
	public List<ManifestoDestinatarioEletronico> getManifestos() {
		return manifestos;
	}
	public void setManifestos(List<ManifestoDestinatarioEletronico> manifestos) {
		this.manifestos = manifestos;
	}
	
	
	
	
}
