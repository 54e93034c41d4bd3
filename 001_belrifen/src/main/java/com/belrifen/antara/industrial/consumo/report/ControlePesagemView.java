package com.belrifen.antara.industrial.consumo.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Read-only row of the weighing report, filled by setters from a query result; unlike the filters
 * it fires no change events.
 */
public class ControlePesagemView implements Serializable{
	
	private LocalDate dtAbertura;
	private String nmArtigo;
	private String nmEspessura;
	private String nmSubTipo;
	private Double qtMetros;
	/**
	 * Weight of the weighing, kept beside qtMetros so an average per unit can be shown in qtMedia,
	 * which is set from outside.
	 */
	private Double qtKillos;
	private Integer nrPesagem;
	private String cdUnidadeMedida;
	private String cdTipoOp;
	private String nmTipoOp;
	private Double qtMedia;
	private Integer ordemProducao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private Integer idOrdemProducao;
	private Integer idPesagem;
	
	/**
	 * @return the cdTipoOp
	 */
	public String getCdTipoOp() {
		return cdTipoOp;
	}
	/**
	 * @param cdTipoOp the cdTipoOp to set
	 */
	public void setCdTipoOp(String cdTipoOp) {
		this.cdTipoOp = cdTipoOp;
	}
	/**
	 * @return the nmTipoOp
	 */
	public String getNmTipoOp() {
		return nmTipoOp;
	}
	/**
	 * @param nmTipoOp the nmTipoOp to set
	 */
	public void setNmTipoOp(String nmTipoOp) {
		this.nmTipoOp = nmTipoOp;
	}
	
	/**
	 * @return the dtAbertura
	 */
	public LocalDate getDtAbertura() {
		return dtAbertura;
	}
	/**
	 * @param dtAbertura the dtAbertura to set
	 */
	public void setDtAbertura(LocalDate dtAbertura) {
		this.dtAbertura = dtAbertura;
	}
	/**
	 * @return the nrOrdemProducao
	 */
	public String getNrOrdemProducao() {
		
		// String concatenation turns null parts into the text "null" rather than throwing, so the
		// catch does not run for missing parts.
		try {
			// Builds the displayed order number from four fields, e.g. 123, "A", "K", "RC" gives
			// "123-A-K-RC"; a null ordemProducao appears as "null-A-K-RC".
			return ordemProducao + "-" + cdLetraEmpresa + "-" + txLetraAno + "-" + cdTipoOp;
		} catch (Exception e) {
			return "";
		}
	}
	/**
	 * @return the nmArtigo
	 */
	public String getNmArtigo() {
		return nmArtigo;
	}
	/**
	 * @param nmArtigo the nmArtigo to set
	 */
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}
	/**
	 * @return the nmEspessura
	 */
	public String getNmEspessura() {
		return nmEspessura;
	}
	/**
	 * @param nmEspessura the nmEspessura to set
	 */
	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}
	/**
	 * @return the qtMetros
	 */
	public Double getQtMetros() {
		return qtMetros;
	}
	/**
	 * @param qtMetros the qtMetros to set
	 */
	public void setQtMetros(Double qtMetros) {
		this.qtMetros = qtMetros;
	}
	/**
	 * @return the qtKillos
	 */
	public Double getQtKillos() {
		return qtKillos;
	}
	/**
	 * @param qtKillos the qtKillos to set
	 */
	public void setQtKillos(Double qtKillos) {
		this.qtKillos = qtKillos;
	}
	/**
	 * @return the nrPesagem
	 */
	public Integer getNrPesagem() {
		return nrPesagem;
	}
	/**
	 * @param nrPesagem the nrPesagem to set
	 */
	public void setNrPesagem(Integer nrPesagem) {
		this.nrPesagem = nrPesagem;
	}
	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	/**
	 * @param cdUnidadeMedida the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	
	/**
	 * @param qtMedia the qtMedia to set
	 */
	public void setQtMedia(Double qtMedia) {
		this.qtMedia = qtMedia;
	}
	/**
	 * @return the qtMedia
	 */
	public Double getQtMedia() {
		return qtMedia;
	}
	/**
	 * @return the ordemProducao
	 */
	public Integer getOrdemProducao() {
		return ordemProducao;
	}
	/**
	 * @param ordemProducao the ordemProducao to set
	 */
	public void setOrdemProducao(Integer ordemProducao) {
		this.ordemProducao = ordemProducao;
	}
	/**
	 * @return the cdLetraEmpresa
	 */
	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}
	/**
	 * @param cdLetraEmpresa the cdLetraEmpresa to set
	 */
	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}
	/**
	 * @return the txLetraAno
	 */
	public String getTxLetraAno() {
		return txLetraAno;
	}
	/**
	 * @param txLetraAno the txLetraAno to set
	 */
	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}
	/**
	 * @return the idOrdemProducao
	 */
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	/**
	 * @param idOrdemProducao the idOrdemProducao to set
	 */
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
	/**
	 * @return the idPesagem
	 */
	public Integer getIdPesagem() {
		return idPesagem;
	}
	/**
	 * @param idPesagem the idPesagem to set
	 */
	public void setIdPesagem(Integer idPesagem) {
		this.idPesagem = idPesagem;
	}
	/**
	 * @return the nmSubTipo
	 */
	public String getNmSubTipo() {
		return nmSubTipo;
	}
	/**
	 * @param nmSubTipo the nmSubTipo to set
	 */
	public void setNmSubTipo(String nmSubTipo) {
		this.nmSubTipo = nmSubTipo;
	}
	
	
	

}
