/*
 * Carries one report row mixing supplier note data, class, classified quantity, units of measure
 * and production order fields. It is a plain bean with no rules of its own beyond the formatted
 * order string built from four of its fields. Because it is Serializable, every field type is part
 * of its serialized form.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ClassificacaoDiariaReportDTO implements Serializable {

	private LocalDate dtEmissaoNota;
	private String fornecedor;
	private String nrNotaFiscal;
	/**
	 * The note quantity is a Double while the classified quantity is a Long, so note amounts keep
	 * their decimals but classified amounts are whole numbers.
	 */
	private Double qtNota;
	private String cdClasse;
	private String nmClasse;
	private Long qtClassificado;
	private Integer idNotaFornecedor;
	private Integer cdFornecedor;
	private String cdMarcaFornecedor;
	private String nmMarcaFornecedor;
	/**
	 * Units are held twice, as String codes here and as UnidadeMedida objects further down; the
	 * setters never keep one in step with the other.
	 */
	private String cdUnidadeMedidaNota;
	private String cdUnidadeMedidaClassificado;
	/**
	 * The note is kept both as the whole NotaFornecedor object and as a bare id in
	 * idNotaFornecedor; setting one leaves the other unchanged.
	 */
	private NotaFornecedor notaFornecedor;
	private Integer idMarcaFornecedor;
	private UnidadeMedida unidadeMedidaClassificacao;
	private UnidadeMedida unidadeItemNota;
	private Integer idClasse;
	private Integer idOrdemProducao;
	/**
	 * idOrdemProducao and nrOrdemProducao are separate values, and only nrOrdemProducao appears in
	 * the formatted order string.
	 */
	private Integer nrOrdemProducao;
	private Integer cdEmpresa;
	/**
	 * The company is held as a numeric code in cdEmpresa and as a letter code here; only the
	 * letter code is used in the formatted order string.
	 */
	private String cdLetraEmpresa;
	private String txLetraAno;
	/**
	 * The order type likewise has both an id and a code, and only the code is used when
	 * formatting.
	 */
	private Integer idTipoOrdemProducao;
	private String cdTipoOrdemProducao;
	/**
	 * The order's unit is also stored as both an id and a code.
	 */
	private Integer idUnidadeMedidaOrdemProducao;
	private String cdUnidadeMedidaOrdemProducao;

	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}

	public Double getQtNota() {
		return qtNota;
	}

	/**
	 * Whatever is passed is stored as qtNota, the value getQtNota returns.
	 */
	public void setQtNota(Double qtNotaFornecedor) {
		this.qtNota = qtNotaFornecedor;
	}

	public Long getQtClassificado() {
		return qtClassificado;
	}

	public void setQtClassificado(Long qtClassificado) {
		this.qtClassificado = qtClassificado;
	}

	public LocalDate getDtEmissaoNota() {
		return dtEmissaoNota;
	}

	/**
	 * Stores the given date as dtEmissaoNota, whatever the parameter is called.
	 */
	public void setDtEmissaoNota(LocalDate dtMovimento) {
		this.dtEmissaoNota = dtMovimento;
	}

	public String getCdClasse() {
		return cdClasse;
	}

	public void setCdClasse(String cdClasse) {
		this.cdClasse = cdClasse;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public void setIdNotaFornecedor(Integer idNotaFornecedor) {
		this.idNotaFornecedor = idNotaFornecedor;
	}

	public Integer getIdNotaFornecedor() {
		return idNotaFornecedor;
	}

	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}

	public Integer getCdFornecedor() {
		return cdFornecedor;
	}

	public void setNmMarcaFornecedor(String nmMarcaFornecedor) {
		this.nmMarcaFornecedor = nmMarcaFornecedor;
	}

	public String getNmMarcaFornecedor() {
		return nmMarcaFornecedor;
	}

	public void setCdMarcaFornecedor(String cdMarcaFornecedor) {
		this.cdMarcaFornecedor = cdMarcaFornecedor;
	}

	public String getCdMarcaFornecedor() {
		return cdMarcaFornecedor;
	}

	/**
	 * Stores the given code as the note unit code, the value getCdUnidadeMedidaNota returns.
	 */
	public void setCdUnidadeMedidaNota(String cdUnidadeMedidaPedido) {
		this.cdUnidadeMedidaNota = cdUnidadeMedidaPedido;
	}

	public String getCdUnidadeMedidaNota() {
		return cdUnidadeMedidaNota;
	}

	public void setCdUnidadeMedidaClassificado(String cdUnidadeMedidaClassificado) {
		this.cdUnidadeMedidaClassificado = cdUnidadeMedidaClassificado;
	}

	public String getCdUnidadeMedidaClassificado() {
		return cdUnidadeMedidaClassificado;
	}

	public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
		this.notaFornecedor = notaFornecedor;
	}

	public NotaFornecedor getNotaFornecedor() {
		return notaFornecedor;
	}

	public void setIdMarcaFornecedor(Integer idMarcaFornecedor) {
		this.idMarcaFornecedor = idMarcaFornecedor;
	}

	public Integer getIdMarcaFornecedor() {
		return idMarcaFornecedor;
	}

	public void setIdClasse(Integer idClasse) {
		this.idClasse = idClasse;
	}

	public Integer getIdClasse() {
		return idClasse;
	}

	public void setUnidadeMedidaClassificacao(UnidadeMedida unidadeMedidaClassificacao) {
		this.unidadeMedidaClassificacao = unidadeMedidaClassificacao;
	}

	public UnidadeMedida getUnidadeMedidaClassificacao() {
		return unidadeMedidaClassificacao;
	}

	public void setUnidadeItemNota(UnidadeMedida unidadeItemNota) {
		this.unidadeItemNota = unidadeItemNota;
	}

	public UnidadeMedida getUnidadeItemNota() {
		return unidadeItemNota;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}

	public Integer getIdTipoOrdemProducao() {
		return idTipoOrdemProducao;
	}

	public void setIdTipoOrdemProducao(Integer idTipoOrdemProducao) {
		this.idTipoOrdemProducao = idTipoOrdemProducao;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public Integer getIdUnidadeMedidaOrdemProducao() {
        return idUnidadeMedidaOrdemProducao;
    }

    public void setIdUnidadeMedidaOrdemProducao(Integer idUnidadeMedidaOrdemProducao) {
        this.idUnidadeMedidaOrdemProducao = idUnidadeMedidaOrdemProducao;
    }

    public String getCdUnidadeMedidaOrdemProducao() {
        return cdUnidadeMedidaOrdemProducao;
    }

    public void setCdUnidadeMedidaOrdemProducao(String cdUnidadeMedidaOrdemProducao) {
        this.cdUnidadeMedidaOrdemProducao = cdUnidadeMedidaOrdemProducao;
    }

    /**
     * Joins order number, company letter, year text and order type code with hyphens, so 15, A, 23
     * and PR give 15-A-23-PR. Null fields print as the text null, so a row without order data
     * yields null-null-null-null.
     */
    public String getOrdemProducaoFormattedString(){
		
		return this.getNrOrdemProducao() +"-"+ this.getCdLetraEmpresa() +"-"+ this.getTxLetraAno() +"-"+ this.getCdTipoOrdemProducao();
	}
}
