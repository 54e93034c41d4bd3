/*
 * Records a Volume moving from an origin PosicaoDeposito to a destination one, with the related
 * Produto, a quantity and audit stamps. These are plain fields with no change notification and no
 * custom equality. applyBalance fills the product and quantity from a SaldoProdutoDTO.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class PosicaoDepositoVolumeLog implements Serializable {

	private Integer idPosicaoVolumeLog;

	private Volume volume;

	private Produto produto;

	private PosicaoDeposito posicaoDepositoOrigem;

	private PosicaoDeposito posicaoDepositoDestino;

	/**
	 * Boxed Double, so it stays null until set directly or through applyBalance.
	 */
	private Double qtEstoque;

	private Date dataStamp;

	private String usuarioStamp;

	public PosicaoDepositoVolumeLog() {
		super();
	}

	public Integer getIdPosicaoVolumeLog() {
		return idPosicaoVolumeLog;
	}

	public void setIdPosicaoVolumeLog(Integer idPosicaoVolumeLog) {
		this.idPosicaoVolumeLog = idPosicaoVolumeLog;
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		this.volume = volume;
	}

	public PosicaoDeposito getPosicaoDepositoOrigem() {
		return posicaoDepositoOrigem;
	}

	public void setPosicaoDepositoOrigem(
			PosicaoDeposito posicaoDepositoOrigem) {
		this.posicaoDepositoOrigem = posicaoDepositoOrigem;
	}

	public PosicaoDeposito getPosicaoDepositoDestino() {
		return posicaoDepositoDestino;
	}

	public void setPosicaoDepositoDestino(
			PosicaoDeposito posicaoDepositoDestino) {
		this.posicaoDepositoDestino = posicaoDepositoDestino;
	}

	public Double getQtEstoque() {
		return qtEstoque;
	}

	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	/**
	 * A null DTO leaves both fields unchanged. Otherwise both are overwritten with the DTO's
	 * values, even null ones, so call this before any manual override.
	 */
	public void applyBalance(SaldoProdutoDTO saldoProdutoDTO) {
		if(saldoProdutoDTO != null){
			setProduto(saldoProdutoDTO.getProduto());
			setQtEstoque(saldoProdutoDTO.getQtEstoque());
		}
	}
}
