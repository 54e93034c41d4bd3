/*
 * Report bean for one sub-product row that keeps entity references (LoteExpediente, Produto,
 * OrdemProducao) alongside plain quantities and unit strings. Its derived getters pick a source
 * document: loteExpedienteSubProduto when it is set, otherwise ordemProducao. They read the label,
 * quantities and unit codes from that one object. getTxOrdenacao joins the document label with the
 * product text into a single string used to order rows.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class SubProdutoRepDTO implements Serializable {


	/**
	 * Stored and returned only; none of the document getters read this field, because they use
	 * loteExpedienteSubProduto instead.
	 */
	private LoteExpediente loteExpediente;
	private Produto produto;
	private LocalDate dtRegistro;
	private Integer idSubProduto;
	/**
	 * The 0d defaults apply to the stored quantities only; the document getters compute their own
	 * values from the chosen source.
	 */
	private Double qtPrincipal = 0d;
	private Double qtGerencial = 0d;
	private String unidadeMedidaPrincipal;
	private String unidadeMedidaGerencial;
	private Double peLoteExpediente = 0d;
	private Double vlQtTotal = 0d;
	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpedienteSubProduto;
	private String nroNotasFornecedorExpediente;
	
	public String getNroNotasFornecedorExpediente() {
		return nroNotasFornecedorExpediente;
	}

	public void setNroNotasFornecedorExpediente(String nroNotasFornecedorExpediente) {
		this.nroNotasFornecedorExpediente = nroNotasFornecedorExpediente;
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public LocalDate getDtRegistro() {
		return dtRegistro;
	}

	public void setDtRegistro(LocalDate dtRegistro) {
		this.dtRegistro = dtRegistro;
	}

	public Integer getIdSubProduto() {
		return idSubProduto;
	}

	public void setIdSubProduto(Integer idSubProduto) {
		this.idSubProduto = idSubProduto;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public String getUnidadeMedidaPrincipal() {
		return unidadeMedidaPrincipal;
	}

	public void setUnidadeMedidaPrincipal(String unidadeMedidaPrincipal) {
		this.unidadeMedidaPrincipal = unidadeMedidaPrincipal;
	}

	public String getUnidadeMedidaGerencial() {
		return unidadeMedidaGerencial;
	}

	public void setUnidadeMedidaGerencial(String unidadeMedidaGerencial) {
		this.unidadeMedidaGerencial = unidadeMedidaGerencial;
	}

	public Double getPeLoteExpediente() {
		return peLoteExpediente;
	}

	public void setPeLoteExpediente(Double peLoteExpediente) {
		this.peLoteExpediente = peLoteExpediente;
	}
	
	public void setVlQtTotal(Double vlQtTotal) {
		this.vlQtTotal = vlQtTotal;
	}

	public Double getVlQtTotal() {
		return vlQtTotal;
	}
	
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	
	public void setLoteExpedienteSubProduto(LoteExpediente loteExpedienteSubProduto) {
		this.loteExpedienteSubProduto = loteExpedienteSubProduto;
	}

	public LoteExpediente getLoteExpedienteSubProduto() {
		return loteExpedienteSubProduto;
	}
	
	/**
	 * Builds a label of the form number:type. For example, an expediente numbered 57 gives "57:"
	 * followed by BatchType.LOTE_EXPEDIENTE.toString(). The order label is used only when no lote
	 * is set, and null is returned when neither is set. The lote branch needs getExpediente() to
	 * be non-null.
	 */
	public String getDocumento() {
		if(getLoteExpedienteSubProduto() != null) {
			return String.valueOf(getLoteExpedienteSubProduto().getExpediente().getNrExpediente()
					+ ":" + BatchType.LOTE_EXPEDIENTE.toString()); 
		} else if(getOrdemProducao() != null) {
			return String.valueOf(getOrdemProducao().toFormatedString()
					+ ":" + BatchType.ORDEM_PRODUCAO.toString());
		}
		return null;
	}
	
	/**
	 * Follows the same precedence as getDocumento and returns 0d when neither source is set; a
	 * null quantity on the chosen source throws NullPointerException at doubleValue().
	 */
	public Double getQtPrincipalDocumento() {
		if(getLoteExpedienteSubProduto() != null) {
			return getLoteExpedienteSubProduto().getQtPrincipal().doubleValue(); 
		} else if(getOrdemProducao() != null) {
			return getOrdemProducao().getQtPrincipal().doubleValue();
		}
		return 0d;
	}
	
	/**
	 * Returns an empty string, not null, when neither source is set, so the result can be printed
	 * directly; the unit on the chosen source must be non-null.
	 */
	public String getUnPrincipalDocumento() {
		if(getLoteExpedienteSubProduto() != null) {
			return getLoteExpedienteSubProduto().getUnidadeMedidaEst().getCdUnidadeMedida(); 
		} else if(getOrdemProducao() != null) {
			return getOrdemProducao().getUnidadeMedida().getCdUnidadeMedida();
		}
		return "";
	}
	
	public Double getQtGerencialDocumento() {
		if(getLoteExpedienteSubProduto() != null) {
			return getLoteExpedienteSubProduto().getQtGerencial().doubleValue(); 
		} else if(getOrdemProducao() != null) {
			return getOrdemProducao().getQtGerencial().doubleValue();
		}
		return 0d;
	}
	/**
	 * Reads getUnidadeMedidaEstGer on the lote or getUnidadeMedidaGer on the order, with the same
	 * precedence and empty-string fallback as getUnPrincipalDocumento.
	 */
	public String getUnGerencialDocumento() {
		if(getLoteExpedienteSubProduto() != null) {
			return getLoteExpedienteSubProduto().getUnidadeMedidaEstGer().getCdUnidadeMedida(); 
		} else if(getOrdemProducao() != null) {
			return getOrdemProducao().getUnidadeMedidaGer().getCdUnidadeMedida();
		}
		return "";
	}
	
	/**
	 * Java string concatenation turns a null document into the text "null", so rows with no source
	 * sort under that prefix; produto must be set or this throws NullPointerException.
	 */
	public String getTxOrdenacao() {
		return getDocumento() + getProduto().toFormattedString();
	}
 
}
