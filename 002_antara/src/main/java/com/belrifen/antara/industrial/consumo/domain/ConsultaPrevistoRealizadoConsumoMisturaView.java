/*
 * One row comparing planned and actual consumption of a mixture formula item. The row carries
 * identifiers, sequence numbers, the operation, article, colour, original product and production
 * order, plus quantities and values filled in through setters. Three getters compute results on
 * each call from the stored fields. They give consumption per produced quantity, the percentage
 * gap between consumed and planned quantity, and the percentage gap between real and planned
 * value. Each returns null rather than failing when an input is missing or the divisor is not
 * positive.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ConsultaPrevistoRealizadoConsumoMisturaView implements Serializable {

	private Integer idMistura;
	private Integer nrMistura;
    private Integer idMisturaFormula;
	private Long idComposicaoItem;
	private Integer sqMisturaFormula;
    private Integer nrConsumoMistura;
	private Operacao operacao;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private Produto produtoOriginal;
	private OrdemProducao ordemProducao;
	/**
	 * Produced quantity of the order. It is the divisor in getMedia.
	 */
	private Double qtOrdemproducao;
    /**
     * Stored and returned only; no derived value in this class reads it.
     */
    private Double fator;
	private Double qtPrevista;
	/**
	 * Consumed quantity. It feeds both getMedia and getQtDifference.
	 */
	private Double qtConsumption;
	/**
	 * The unit values are stored as given. The percentage gap uses only the totals vlPrevisto and
	 * vlReal.
	 */
	private Double vlUnitatioPrevisto;
	private Double vlRealUnidade;
	private Double vlPrevisto;
	private Double vlReal;

    public Integer getIdMisturaFormula() {
        return idMisturaFormula;
    }

    public void setIdMisturaFormula(Integer idMisturaFormula) {
        this.idMisturaFormula = idMisturaFormula;
    }

    public Integer getIdMistura() {
        return idMistura;
    }

    public void setIdMistura(Integer idMistura) {
        this.idMistura = idMistura;
    }

    public Integer getNrConsumoMistura() {
        return nrConsumoMistura;
    }

    public void setNrConsumoMistura(Integer nrConsumoMistura) {
        this.nrConsumoMistura = nrConsumoMistura;
    }

	/**
	 * Consumption per produced unit, passing 5 to DecimalUtil.dividir. For example, 12.5 consumed
	 * over 5 produced gives 2.5. It returns null if either value is missing or the produced
	 * quantity is not positive.
	 */
	public Double getMedia() {
		if(null!=getQtConsumption() && null!=getQtOrdemproducao() && getQtOrdemproducao() > 0) {
			return DecimalUtil.dividir(getQtConsumption(),getQtOrdemproducao(),5);
		}
		return null;
	}

    public Double getFator() {
        return fator;
    }

    public void setFator(Double fator) {
        this.fator = fator;
    }

    public Double getQtOrdemproducao() {
		return qtOrdemproducao;
	}

	public void setQtOrdemproducao(Double qtOrdemproducao) {
		this.qtOrdemproducao = qtOrdemproducao;
	}

	public Double getQtConsumption() {
		return qtConsumption;
	}

	public void setQtConsumption(Double qtConsumption) {
		this.qtConsumption = qtConsumption;
	}

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        this.ordemProducao = ordemProducao;
    }

    public Integer getNrMistura() {
		return nrMistura;
	}

	public void setNrMistura(Integer nrMistura) {
		this.nrMistura = nrMistura;
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		this.operacao = operacao;
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		this.artigo = artigo;
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		this.cor = cor;
	}

	public Produto getProdutoOriginal() {
		return produtoOriginal;
	}

	public void setProdutoOriginal(Produto produtoOriginal) {
		this.produtoOriginal = produtoOriginal;
	}

	public Double getQtPrevista() {
		return qtPrevista;
	}

	public void setQtPrevista(Double qtPrevista) {
		this.qtPrevista = qtPrevista;
	}

	/**
	 * Percentage by which consumption exceeds the plan: (consumed minus planned) times 100,
	 * divided by planned. Consuming 110 against 100 planned gives 10. Consuming 90 gives -10. It
	 * returns null when either quantity is missing or planned is zero or negative.
	 */
	public Double getQtDifference() {
		if(getQtConsumption()!=null && getQtPrevista()!=null) {
			Double diferencaQt = getQtConsumption() - getQtPrevista();
			Double previsto = getQtPrevista();
			if(previsto > 0) {
				return DecimalUtil.dividir((diferencaQt* 100),previsto,3);
			}
		}

		return null;
	}

	public Double getVlUnitatioPrevisto() {
		return vlUnitatioPrevisto;
	}

	public void setVlUnitatioPrevisto(Double vlUnitatioPrevisto) {
		this.vlUnitatioPrevisto = vlUnitatioPrevisto;
	}

	public Double getVlRealUnidade() {
		return vlRealUnidade;
	}

	public void setVlRealUnidade(Double vlRealUnidade) {
		this.vlRealUnidade = vlRealUnidade;
	}

	public Double getVlPrevisto() {
		return vlPrevisto;
	}

	public void setVlPrevisto(Double vlPrevisto) {
		this.vlPrevisto = vlPrevisto;
	}

	public Double getVlReal() {
		return vlReal;
	}

	public void setVlReal(Double vlReal) {
		this.vlReal = vlReal;
	}

	/**
	 * Same percentage rule applied to values. A real value of 45 against 50 planned gives -5 times
	 * 100 over 50, which is -10. Null inputs or a non-positive planned value give null.
	 */
	public Double getVlDifference() {
		if(null!=getVlReal() && null!=getVlPrevisto()) {
			Double diferencaVl = getVlReal() - getVlPrevisto();
			Double previsto = getVlPrevisto();
			if(previsto > 0) {
				return DecimalUtil.dividir((diferencaVl* 100),previsto,3);
			}
		}

		return null;
	}

	public Integer getSqMisturaFormula() {
		return sqMisturaFormula;
	}

	public void setSqMisturaFormula(Integer sqMisturaFormula) {
		this.sqMisturaFormula = sqMisturaFormula;
	}

	public Long getIdComposicaoItem() {
		return idComposicaoItem;
	}

	public void setIdComposicaoItem(Long idComposicaoItem) {
		this.idComposicaoItem = idComposicaoItem;
	}
}
