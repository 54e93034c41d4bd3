package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.enums.custo.TipoCusto;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * One traceability row that links a cost entry to the document that produced it, for the
 * cost-tracing report.
 */
public class RastreabilidadeCustoReportView implements Serializable{
	
	/** The tipo custo. */
	private TipoCusto tipoCusto;
	
	/** The nr documento. */
	private String nrDocumento;
	
	/** The dm tipo documento. */
	private TipoDocumentoEnum dmTipoDocumento;
	
	/** The id documento source. */
	private Long idDocumentoSource;
	
	/** The sentido. */
	private EntradaSaida sentido;
	
	/** The valor custo. */
	private BigDecimal valorCusto;
	
	/** The origem movimento heranca. */
	private SimNao origemMovimentoHeranca;
	
	/** The dt movimento. */
	private LocalDate dtMovimento;


	/**
	 * Get: tipoCusto.
	 *
	 * @return tipoCusto
	 */
	public TipoCusto getTipoCusto() {
		return tipoCusto;
	}

	/**
	 * Set: tipoCusto.
	 *
	 * @param tipoCusto the tipo custo
	 */
	public void setTipoCusto(TipoCusto tipoCusto) {
		this.tipoCusto = tipoCusto;
	}

	/**
	 * Get: nrDocumento.
	 *
	 * @return nrDocumento
	 */
	public String getNrDocumento() {
		return nrDocumento;
	}

	/**
	 * Set: nrDocumento.
	 *
	 * @param nrDocumento the nr documento
	 */
	public void setNrDocumento(String nrDocumento) {
		this.nrDocumento = nrDocumento;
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
	 * Get: valorCusto.
	 *
	 * @return valorCusto
	 */
	public BigDecimal getValorCusto() {
		return valorCusto;
	}

	/**
	 * Set: valorCusto.
	 *
	 * @param valorCusto the valor custo
	 */
	public void setValorCusto(BigDecimal valorCusto) {
		this.valorCusto = valorCusto;
	}

	/**
	 * Get: idDocumentoSource.
	 *
	 * @return idDocumentoSource
	 */
	public Long getIdDocumentoSource() {
		return idDocumentoSource;
	}

	/**
	 * Set: idDocumentoSource.
	 *
	 * @param idDocumentoSource the id documento source
	 */
	public void setIdDocumentoSource(Long idDocumentoSource) {
		this.idDocumentoSource = idDocumentoSource;
	}

	/**
	 * Get: dmTipoDocumento.
	 *
	 * @return dmTipoDocumento
	 */
	public TipoDocumentoEnum getDmTipoDocumento() {
		return dmTipoDocumento;
	}

	/**
	 * Set: dmTipoDocumento.
	 *
	 * @param dmTipoDocumento the dm tipo documento
	 */
	public void setDmTipoDocumento(TipoDocumentoEnum dmTipoDocumento) {
		this.dmTipoDocumento = dmTipoDocumento;
	}

	/**
	 * Get: origemMovimentoHeranca.
	 *
	 * @return origemMovimentoHeranca
	 */
	public SimNao getOrigemMovimentoHeranca() {
		return origemMovimentoHeranca;
	}	
	
	/**
	 * Set: origemMovimentoHeranca.
	 *
	 * @param origemMovimentoHeranca the origem movimento heranca
	 */
	public void setOrigemMovimentoHeranca(SimNao origemMovimentoHeranca) {
		this.origemMovimentoHeranca = origemMovimentoHeranca;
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
	 * Prints the date in the default locale's short style; a null date is passed straight to the
	 * Joda formatter.
	 */
	public String getDtMovimentoFormatted(){
		return DateTimeFormat.shortDate().print(getDtMovimento());
	}

	

}
