/*
 * Row bean for a table: each getter marked with AnnotatedTableColumn supplies one column, numbered
 * 0 to 12, with a key for its header text. Most getters return stored fields, but three columns
 * are computed on every call: the received date as a short date string, the unit value from
 * invoiced value over invoiced quantity, and the processing total from quantity times unit
 * processing price. getOrdenacao builds a key from supplier and product codes whose string order
 * follows supplier first, then product.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RetornoBeneficiamentoView implements Serializable {

	/**
	 * Starts at zero so getVlBeneficiamento has a factor to multiply even when no unit price was
	 * ever set.
	 */
	private Double vlBeneficiamentoUnitario  = 0D;

	private LocalDate dtRecebimento;
	private String nrNotaFiscalFornecedorRetorno;
	private String nrNotaFiscalRemessa;
	private String nrNotaFiscalCobranca;
	private String cdUnidadeMedida;
	private Double vlFaturado;
	private Double qtFaturada;
	private String cdProduto;
	private String nmProduto;
	private String nmRazaoSocial;
	private Integer cdPessoaFornecedor;
	private Integer idIndiceEconomico;
	private Integer idNotaFiscalFornecedorRetorno;

    @AnnotatedTableColumn(column = 3, columnNameKey = "PRODUTO")
    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "FORNECEDOR")
    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }

    public void setNmRazaoSocial(String nmRazaoSocial) {
        this.nmRazaoSocial = nmRazaoSocial;
    }

    @AnnotatedTableColumn(column = 4, columnNameKey = "DATA")
	public String getDtRecebimento() {
		// Formats with Joda's locale-dependent short date style, so the column receives text while
		// the field keeps the LocalDate.
		return DateTimeFormat.shortDate().print(dtRecebimento);
	}

	public void setDtRecebimento(LocalDate dtRecebimento) {
		this.dtRecebimento = dtRecebimento;
	}

	@AnnotatedTableColumn(column = 5, columnNameKey = "NOTA_ENTRADA")
	public String getNrNotaFiscalFornecedorRetorno() {
		return nrNotaFiscalFornecedorRetorno;
	}

	public void setNrNotaFiscalFornecedorRetorno(String nrNotaFiscalFornecedorRetorno) {
		this.nrNotaFiscalFornecedorRetorno = nrNotaFiscalFornecedorRetorno;
	}

	/**
	 * Carries no AnnotatedTableColumn, unlike the getters that define the numbered columns.
	 */
	public String getNrNotaFiscalRemessa() {
		return nrNotaFiscalRemessa;
	}

	public void setNrNotaFiscalRemessa(String nrNotaFiscalRemessa) {
		this.nrNotaFiscalRemessa = nrNotaFiscalRemessa;
	}

	@AnnotatedTableColumn(column = 12, columnNameKey = "NF_COBRANCA")
	public String getNrNotaFiscalCobranca() {
		return nrNotaFiscalCobranca;
	}

	public void setNrNotaFiscalCobranca(String nrNotaFiscalCobranca) {
		this.nrNotaFiscalCobranca = nrNotaFiscalCobranca;
	}

	@AnnotatedTableColumn(column = 7, columnNameKey = "UN_MEDIDA")
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	@AnnotatedTableColumn(column = 11, columnNameKey = "VALOR_FATURADO")
	public Double getVlFaturado() {
		return vlFaturado;
	}

	public void setVlFaturado(Double vlFaturado) {
		this.vlFaturado = vlFaturado;
	}

	@AnnotatedTableColumn(column = 2, columnNameKey = "CODIGO_PRODUTO")
	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	@AnnotatedTableColumn(column = 0, columnNameKey = "CODIGO")
	public Integer getCdPessoaFornecedor() {
		return cdPessoaFornecedor;
	}

	public void setCdPessoaFornecedor(Integer cdPessoaFornecedor) {
		this.cdPessoaFornecedor = cdPessoaFornecedor;
	}

	/**
	 * @return the idIndiceEconomico
	 */
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}

	/**
	 * @param idIndiceEconomico the idIndiceEconomico to set
	 */
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}

	@AnnotatedTableColumn(column = 8, columnNameKey = "VALOR_UNITARIO_BENEDICIAMENTO")
	public Double getVlBeneficiamentoUnitario() {
		return vlBeneficiamentoUnitario;
	}

	public void setVlBeneficiamentoUnitario(Double vlBeneficiamentoUnitario) {
		this.vlBeneficiamentoUnitario = vlBeneficiamentoUnitario;
	}

	@AnnotatedTableColumn(column = 6, columnNameKey = "QUANTIDADE")
	public Double getQtFaturada() {
		return qtFaturada;
	}

	public void setQtFaturada(Double qtFaturada) {
		this.qtFaturada = qtFaturada;
	}

	@AnnotatedTableColumn(column = 10, columnNameKey = "VALOR_UNITARIO")
	public Double getVlUnitario() {
		// Zero or negative quantity returns 0 instead of dividing; otherwise vlFaturado is divided
		// by qtFaturada through DecimalUtil.dividir with 6 as the last argument, so 150.0 over
		// 40.0 gives 3.75.
		return getQtFaturada() > 0 ?  DecimalUtil.dividir(getVlFaturado(), getQtFaturada(), 6).doubleValue() : 0D;
	}

	public Integer getIdNotaFiscalFornecedorRetorno() {
		return idNotaFiscalFornecedorRetorno;
	}

	public void setIdNotaFiscalFornecedorRetorno(Integer idNotaFiscalFornecedorRetorno) {
		this.idNotaFiscalFornecedorRetorno = idNotaFiscalFornecedorRetorno;
	}

	@AnnotatedTableColumn(column = 9, columnNameKey = "VALOR_BENEFICIAMENTO")
	public Double getVlBeneficiamento() {
		// Computed on each call from qtFaturada and vlBeneficiamentoUnitario, so 40.0 times 2.5
		// gives 100.0; with the default unit price of 0 the result is zero.
		return DecimalUtil.multiplicar(getQtFaturada(), getVlBeneficiamentoUnitario());
	}

    public String getOrdenacao() {
        // Supplier code padded on the left with zeros to 10 characters followed by product code
        // padded to 18, so supplier 42 and product "A7" give "0000000042" then sixteen zeros and
        // "A7"; the fixed widths make plain string comparison order by supplier number first, then
        // by product.
        return StrUtil.lpad(getCdPessoaFornecedor().toString(), 10, "0") + StrUtil.lpad(getCdProduto(), 18, "0");
    }
}
