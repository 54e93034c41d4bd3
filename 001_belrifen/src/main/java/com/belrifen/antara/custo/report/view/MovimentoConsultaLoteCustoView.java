package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.LocalDate;

/**
 * One cost-lot movement row for the inquiry screen, holding value, quantities, date, direction and
 * the lot or product it belongs to.
 */
public class MovimentoConsultaLoteCustoView implements Serializable {

	private Long idLoteCusto;
	private BigDecimal vlMovimento;
	private Double qtMovimento;
	private Double qtMovimentoGer;
	private LocalDate dtMovimento;
	private EntradaSaida sentido;
	private String descricaoMovimento;
	private String documento;
	private Batch batch;
	private Produto produto;
	
	/**
	 * Get: idLoteCusto.
	 *
	 * @return idLoteCusto
	 */
	public Long getIdLoteCusto() {
		return idLoteCusto;
	}
	
	/**
	 * Set: idLoteCusto.
	 *
	 * @param idLoteCusto the id lote custo
	 */
	public void setIdLoteCusto(Long idLoteCusto) {
		this.idLoteCusto = idLoteCusto;
	}
	
	/**
	 * Get: vlMovimento.
	 *
	 * @return vlMovimento
	 */
	public BigDecimal getVlMovimento() {
		return vlMovimento;
	}
	
	/**
	 * Set: vlMovimento.
	 *
	 * @param vlMovimento the vl movimento
	 */
	public void setVlMovimento(BigDecimal vlMovimento) {
		this.vlMovimento = vlMovimento;
	}
	
	/**
	 * Get: qtMovimento.
	 *
	 * @return qtMovimento
	 */
	public Double getQtMovimento() {
		return qtMovimento;
	}
	
	/**
	 * Set: qtMovimento.
	 *
	 * @param qtMovimento the qt movimento
	 */
	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}
	
	/**
	 * Get: qtMovimentoGer.
	 *
	 * @return qtMovimentoGer
	 */
	public Double getQtMovimentoGer() {
		return qtMovimentoGer;
	}
	
	/**
	 * Set: qtMovimentoGer.
	 *
	 * @param qtMovimentoGer the qt movimento ger
	 */
	public void setQtMovimentoGer(Double qtMovimentoGer) {
		this.qtMovimentoGer = qtMovimentoGer;
	}
	
	/**
	 * Get: dtMovimento.
	 *
	 * @return dtMovimento
	 */
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}
	
	/**
	 * Set: dtMovimento.
	 *
	 * @param dtMovimento the dt movimento
	 */
	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}
	
	/**
	 * Get: sentido.
	 *
	 * @return sentido
	 */
	public EntradaSaida getSentido() {
		return sentido;
	}
	
	/**
	 * Set: sentido.
	 *
	 * @param sentido the sentido
	 */
	public void setSentido(EntradaSaida sentido) {
		this.sentido = sentido;
	}
	
	/**
	 * Get: descricaoMovimento.
	 *
	 * @return descricaoMovimento
	 */
	public String getDescricaoMovimento() {
		return descricaoMovimento;
	}
	
	/**
	 * Set: descricaoMovimento.
	 *
	 * @param descricaoMovimento the descricao movimento
	 */
	public void setDescricaoMovimento(String descricaoMovimento) {
		this.descricaoMovimento = descricaoMovimento;
	}
	
	/**
	 * Get: documento.
	 *
	 * @return documento
	 */
	public String getDocumento() {
		return documento;
	}
	
	/**
	 * Set: documento.
	 *
	 * @param documento the documento
	 */
	public void setDocumento(String documento) {
		this.documento = documento;
	}
	
	/**
	 * Get: batch.
	 *
	 * @return batch
	 */
	public Batch getBatch() {
		return batch;
	}
	
	/**
	 * Set: batch.
	 *
	 * @param batch the batch
	 */
	public void setBatch(Batch batch) {
		this.batch = batch;
	}
	
	/**
	 * Get: produto.
	 *
	 * @return produto
	 */
	public Produto getProduto() {
		return produto;
	}
	
	/**
	 * Set: produto.
	 *
	 * @param produto the produto
	 */
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	
	/**
	 * Get: VlMovimentoAsDouble.
	 *
	 * @return VlMovimentoAsDouble
	 */
	public Double getVlMovimentoAsDouble() {
		// Null-safe, so an unvalued movement shows as an empty cell rather than zero.
		return getVlMovimento()!=null ? getVlMovimento().doubleValue() : null;
	}
	
	/**
	 * Get: SentidoAsString.
	 *
	 * @return SentidoAsString
	 */
	public String getSentidoAsString() {
		// Both direction getters assume sentido is set and throw a NullPointerException when it is
		// null.
		return getSentido().toString();
	}
	
	/**
	 * Get: SentidoValue.
	 *
	 * @return SentidoValue
	 */
	public String getSentidoValue() {
		return getSentido().getValue();
	}

	/**
	 * Get: LoteCustoToFormattedString.
	 *
	 * @return LoteCustoToFormattedString
	 */
	public String getLoteCustoToFormattedString() {
		
		// Identifies the row by its batch when there is one, otherwise by its product; if both are
		// null this throws.
		return getBatch()!=null ? getBatch().toFormattedString() : getProduto().toFormattedString();
		
	}
	
	/**
	 * qtMovimento is printed twice; only the debug text is affected.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MovimentoConsultaLoteCustoView [idLoteCusto=");
		builder.append(idLoteCusto);
		builder.append(", dtMovimento=");
		builder.append(dtMovimento);
		builder.append(", sentido=");
		builder.append(sentido);
		builder.append(", qtMovimento=");
		builder.append(qtMovimento);
		builder.append(", qtMovimento=");
		builder.append(qtMovimento);
		builder.append(", qtMovimentoGer=");
		builder.append(qtMovimentoGer);
		builder.append(", vlMovimento=");
		builder.append(vlMovimento);
		builder.append(", descricaoMovimento=");
		builder.append(descricaoMovimento);
		builder.append(", documento=");
		builder.append(documento);
		builder.append("]");
		return builder.toString();
	}
	
	
}
