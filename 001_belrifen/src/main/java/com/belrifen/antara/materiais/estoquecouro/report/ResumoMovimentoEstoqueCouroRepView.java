package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.enums.TipoMovimentoEstoque;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

/**
 * 
 * View utilizada nos relatórios de consulta de resumo por operação de estoque.
 * 
 */
@SuppressWarnings("serial")
public class ResumoMovimentoEstoqueCouroRepView implements Serializable {

	/**
	 * One summary line per operation and unit pair; quantities are summed by the agrupador.
	 */
	private Integer idOperacaoEstoque;
	private String nmOperacaoEstoque;
	private String dmMovimento;
	private String dmTipoMovimento;
	private Double qtPeles;
	private String cdUnidadeMedida;
	private Double qtGerencial;
	private String cdUnidadeMedidaGer;

	/**
	 * @return the idOperacaoEstoque
	 */
	public Integer getIdOperacaoEstoque() {
		return idOperacaoEstoque;
	}

	/**
	 * @param idOperacaoEstoque
	 *            the idOperacaoEstoque to set
	 */
	public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
		this.idOperacaoEstoque = idOperacaoEstoque;
	}

	/**
	 * @return the nmOperacaoEstoque
	 */
	public String getNmOperacaoEstoque() {
		return nmOperacaoEstoque;
	}

	/**
	 * @param nmOperacaoEstoque
	 *            the nmOperacaoEstoque to set
	 */
	public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
		this.nmOperacaoEstoque = nmOperacaoEstoque;
	}

	/**
	 * @return the dmMovimento
	 */
	public String getDmMovimento() {
		return dmMovimento;
	}

	/**
	 * @param dmMovimento
	 *            the dmMovimento to set
	 */
	public void setDmMovimento(String dmMovimento) {
		this.dmMovimento = dmMovimento;
	}

	/**
	 * @return the dmTipoMovimento
	 */
	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}

	/**
	 * @param dmTipoMovimento
	 *            the dmTipoMovimento to set
	 */
	public void setDmTipoMovimento(String dmTipoMovimento) {
		this.dmTipoMovimento = dmTipoMovimento;
	}

	/**
	 * @return the qtPeles
	 */
	public Double getQtPeles() {
		return qtPeles;
	}

	/**
	 * @param qtPeles
	 *            the qtPeles to set
	 */
	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}

	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * @param cdUnidadeMedida
	 *            the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * @return the qtGerencial
	 */
	public Double getQtGerencial() {
		return qtGerencial;
	}

	/**
	 * @param qtGerencial
	 *            the qtGerencial to set
	 */
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	/**
	 * @return the cdUnidadeMedidaGer
	 */
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	/**
	 * @param cdUnidadeMedidaGer
	 *            the cdUnidadeMedidaGer to set
	 */
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	/**
	 * Throws NullPointerException when idOperacaoEstoque is null; for example, 5 and "Entrada"
	 * give "5 - Entrada".
	 */
	public String getFormattedOperacaoEstoque() {
		return getIdOperacaoEstoque().toString().concat(" - ").concat(getNmOperacaoEstoque());
	}

	/**
	 * The domain lookup must know dmTipoMovimento, since the meaning is read directly from the
	 * returned option.
	 */
	public String getFormattedDmTipoMovimento() {
		return TipoMovimentoEstoque.tipoMovimentoEstoqueDomain().getDomainOption(dmTipoMovimento).getMeaning()
				.toString();
	}

	/**
	 * Grouping key: operation id left-padded with zeros to 4 characters, followed by each unit
	 * code padded to 3. For example, id 12 with "KG" and "M2" gives "00120KG0M2". A null id throws
	 * NullPointerException.
	 */
	public String buildKey() {
		return StrUtil.lpad(getIdOperacaoEstoque().toString(), 4, "0")
				.concat(StrUtil.lpad(getCdUnidadeMedida(), 3, "0"))
				.concat(StrUtil.lpad(getCdUnidadeMedidaGer(), 3, "0"));
	}

	/**
	 * Report break key built from the unit pair only, using the same padding as buildKey.
	 */
	public String getQuebra() {
		return StrUtil.lpad(getCdUnidadeMedida(), 3, "0")
				.concat(StrUtil.lpad(getCdUnidadeMedidaGer(), 3, "0"));
	}
}
