package com.belrifen.antara.industrial.medicao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Classe que armazena os dados das quantidades de peles e gerenciais de acordo com o volume no arquivo da BlueWare.
 */
public class ArquivoBlueWareQuantidadeTotal implements Serializable {

    /**
     * Número do volume
     */
    private String volume;

    /**
     * Quantidade de peles lida no arquivo
     */
    private Double qtPeles = 0d;
    
    /**
     * Quantidade gerencial lida no arquivo
     */
    private Double qtGerencial = 0d;

    /**
     * Quantidade de peles lida no arquivo, porem com erro.
     */
    private Double qtPelesErro = 0d;
    
    /**
     * Quantidade gerencial lida no arquivo, porem com erro.
     */
    private Double qtGerencialErro = 0d;
    
    /**
     * Values go either to the normal or to the error counters depending on comErro; the other pair
     * stays at zero.
     */
    public ArquivoBlueWareQuantidadeTotal(String volume, Double qtPeles, Double qtGerencial, boolean comErro) {
		this.volume = volume;
		if (comErro) {
			this.qtPelesErro = qtPeles;
			this.qtGerencialErro = qtGerencial;
		} else {
			this.qtPeles = qtPeles;
			this.qtGerencial = qtGerencial;
		}
	}

	/**
	 * @return the volume
	 */
	public String getVolume() {
		return volume;
	}

	/**
	 * @param volume the volume to set
	 */
	public void setVolume(String volume) {
		this.volume = volume;
	}
	
	/**
	 * @return the qtPeles
	 */
	public Double getQtPeles() {
		return qtPeles;
	}

	/**
	 * @param qtPeles the qtPeles to set
	 */
	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}

	/**
	 * @return the qtGerencial
	 */
	public Double getQtGerencial() {
		return qtGerencial;
	}

	/**
	 * @param qtGerencial the qtGerencial to set
	 */
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

    /**
     * Identity is the volume only, matching how ArquivoBlueWareTotalItem keys its volume map;
     * quantities do not take part in equals or hashCode.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((volume == null) ? 0 : volume.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof ArquivoBlueWareQuantidadeTotal))
            return false;
        final ArquivoBlueWareQuantidadeTotal other = (ArquivoBlueWareQuantidadeTotal) obj;
        if (volume == null) {
            if (other.volume != null)
                return false;
        } else if (!volume.equals(other.volume))
            return false;
        return true;
    }
    
    /**
     * Método que soma as quantidades de peles e gerenciais às quantidades já acumuladas.
     * @param qtPeles Quantidade de peles encontrato no arquivo.
     * @param qtGerencial Quantidade gerencial encontrada no arquivo.
     */
    public void addValues(Double qtPeles, Double qtGerencial) {
    	// Sums are rounded to 6 decimals by DecimalUtil.somar.
    	this.setQtPeles(DecimalUtil.somar(6, new Number[]{qtPeles, this.getQtPeles()}));
    	this.setQtGerencial(DecimalUtil.somar(6, new Number[]{qtGerencial, this.getQtGerencial()}));
    }
    
    /**
     * Método que soma as quantidades de peles e gerenciais às quantidades com erro já acumuladas.
     * @param qtPeles Quantidade de peles encontrato no arquivo.
     * @param qtGerencial Quantidade gerencial encontrada no arquivo.
     */
    public void addValuesErro(Double qtPeles, Double qtGerencial) {
    	this.setQtPelesErro(DecimalUtil.somar(6, new Number[]{qtPeles, this.getQtPelesErro()}));
    	this.setQtGerencialErro(DecimalUtil.somar(6, new Number[]{qtGerencial, this.getQtGerencialErro()}));
    }

    @Override
    public String toString() {
    	StringBuilder result = new StringBuilder();
    	// Pelts are shown with one decimal and the managerial quantity with two, e.g. 1234.5 and
    	// 12.345 give "1,234.5 / 12.35" in an English locale; the separators follow the default
    	// locale.
    	NumberFormat qtPelesFormatter = new DecimalFormat("#,##0.0");
    	NumberFormat qtGerencialFormatter = new DecimalFormat("#,##0.00");
    	// Normal quantities take precedence; error quantities are shown only when there are no
    	// normal pelts, and an empty string comes back when both are zero.
    	if (getQtPeles() > 0) {
    		result.append(qtPelesFormatter.format(getQtPeles()))
    			.append(" / ")
    			.append(qtGerencialFormatter.format(getQtGerencial()));
    	} else if (getQtPelesErro() > 0) {
    		result.append(qtPelesFormatter.format(getQtPelesErro()))
    			.append(" / ")
    			.append(qtGerencialFormatter.format(getQtGerencialErro()));
    	}
        return result.toString();
    }

	/**
	 * @return the qtPelesErro
	 */
	public Double getQtPelesErro() {
		return qtPelesErro;
	}

	/**
	 * @param qtPelesErro the qtPelesErro to set
	 */
	public void setQtPelesErro(Double qtPelesErro) {
		this.qtPelesErro = qtPelesErro;
	}

	/**
	 * @return the qtGerencialErro
	 */
	public Double getQtGerencialErro() {
		return qtGerencialErro;
	}

	/**
	 * @param qtGerencialErro the qtGerencialErro to set
	 */
	public void setQtGerencialErro(Double qtGerencialErro) {
		this.qtGerencialErro = qtGerencialErro;
	}
}
