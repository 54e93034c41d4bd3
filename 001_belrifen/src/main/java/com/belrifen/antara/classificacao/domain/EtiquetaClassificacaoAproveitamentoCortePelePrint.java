/*
 * Serializable bean for one item: a sequence number, a classification name, code and name pairs
 * for article, thickness and colour, a production order number, two unit codes and three area
 * figures. Each getter returns its field and each setter overwrites it, with no conversion or
 * checking. The caller must therefore fill the M2 and P2 areas and their unit codes so that they
 * agree.
 */
package com.belrifen.antara.classificacao.domain;

import java.io.Serializable;

public class EtiquetaClassificacaoAproveitamentoCortePelePrint implements Serializable {
	/**
	 * Integer rather than int, so null means the sequence number has not been set.
	 */
	private Integer sqPele;
	private String nmClassificacao;
	private String cdArtigo;
	private String nmArtigo;
	/**
	 * Article, thickness and colour each keep their code and name in separate fields; the class
	 * never derives one from the other, so they can disagree if they are set independently.
	 */
	private String cdEspessura;
	private String nmEspessura;
	private String cdCor;
	private String nmCor;
	private Integer nrOrdemProducao;
	private String cdUnidadeMedidaM2;
	private String cdUnidadeMedidaP2;
	/**
	 * qtArea stands beside qtAreaM2 and qtAreaP2 with no rule tying it to either, and no
	 * conversion between the two units happens in this class.
	 */
	private Double qtArea;
	private Double qtAreaM2;
	private Double qtAreaP2;

	public String getNmClassificacao() {
		return this.nmClassificacao;
	}

	public void setNmClassificacao(String nmClassificacao) {
		this.nmClassificacao = nmClassificacao;
	}

	public String getCdArtigo() {
		return this.cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getNmArtigo() {
		return this.nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getCdEspessura() {
		return this.cdEspessura;
	}

	public void setCdEspessura(String cdEspessura) {
		this.cdEspessura = cdEspessura;
	}

	public String getNmEspessura() {
		return this.nmEspessura;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	public String getCdCor() {
		return this.cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getNmCor() {
		return this.nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public Integer getNrOrdemProducao() {
		return this.nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}
        
	public Integer getSqPele() {
		return this.sqPele;
	}

	public void setSqPele(Integer sqPele) {
		this.sqPele = sqPele;
	}

        public String getCdUnidadeMedidaM2() {
            return cdUnidadeMedidaM2;
        }

        public void setCdUnidadeMedidaM2(String cdUnidadeMedidaM2) {
            this.cdUnidadeMedidaM2 = cdUnidadeMedidaM2;
        }

        public String getCdUnidadeMedidaP2() {
            return cdUnidadeMedidaP2;
        }

        public void setCdUnidadeMedidaP2(String cdUnidadeMedidaP2) {
            this.cdUnidadeMedidaP2 = cdUnidadeMedidaP2;
        }

        public Double getQtArea() {
            return qtArea;
        }

        public void setQtArea(Double qtArea) {
            this.qtArea = qtArea;
        }

        public Double getQtAreaM2() {
            return qtAreaM2;
        }

        public void setQtAreaM2(Double qtAreaM2) {
            this.qtAreaM2 = qtAreaM2;
        }

        public Double getQtAreaP2() {
            return qtAreaP2;
        }

        public void setQtAreaP2(Double qtAreaP2) {
            this.qtAreaP2 = qtAreaP2;
        }
}
