/*
 * Records one price version of a FornecedorProduto for the Versao contract. The copying
 * constructor captures the price and user at that moment; the id, the version timestamp and
 * dataStamp are filled in later through setters. isDifferent decides whether the live link's price
 * has moved enough to need a new version.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.Versao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class FornecedorProdutoVersao implements Serializable, Versao<FornecedorProduto> {

    private Long id;

    private FornecedorProduto fornecedorProduto;

    private Double vlPreco;

    private LocalDateTime dtHrVersao;
    
    private Date dataStamp;
    private String usuarioStamp;



    /**
     * Construtor padrão
     */
    public FornecedorProdutoVersao() {
        // Default Constructor
    }

    /**
     * Construtor
     *
     * @param fornecedorProduto Fornecedor Produto versionado
     */
    public FornecedorProdutoVersao(FornecedorProduto fornecedorProduto) {
        // Requires a non-null fornecedorProduto, since its price and user are read straight away;
        // dtHrVersao and dataStamp stay null until they are set.
        this();
        this.fornecedorProduto = fornecedorProduto;
        this.vlPreco = fornecedorProduto.getVlPreco();
        this.usuarioStamp = fornecedorProduto.getUsuarioStamp();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public FornecedorProduto getFornecedorProduto() {
        return fornecedorProduto;
    }

    public void setFornecedorProduto(FornecedorProduto fornecedorProduto) {
        this.fornecedorProduto = fornecedorProduto;
    }

    public Double getVlPreco() {
        return vlPreco;
    }

    public void setVlPreco(Double vlPreco) {
        this.vlPreco = vlPreco;
    }


    public LocalDateTime getDtHrVersao() {
        return dtHrVersao;
    }

    @Override
    public void setDtHrVersao(LocalDateTime dtHrVersao) {
        this.dtHrVersao = dtHrVersao;
    }

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}


	@Override
	public boolean isDifferent(FornecedorProduto versionavel) {
		// Compares only the price, with 0.001 passed to DecimalUtil as the tolerance, so edits to
		// any other field of the link never count as a difference.
		return  DecimalUtil.isValorDiferente(this.getVlPreco(), versionavel.getVlPreco(), 0.001);
	}
	
	/**
	 * Uses the price stored in this version but the standard quantity of the linked
	 * FornecedorProduto as it is now; fornecedorProduto must be set. For example a stored price of
	 * 50 with qtPadrao 5 gives 10.
	 */
	public Double getVlPrecoUnitario() {
        Double qtPadrao = getFornecedorProduto().getQtPadrao();
        if (qtPadrao == null || qtPadrao.equals(0D))
            qtPadrao = 1D;

        Double vlPreco = getVlPreco();
        if (vlPreco == null)
            return 0D;

        return DecimalUtil.dividir(vlPreco, qtPadrao, 16);
    }
	
}
