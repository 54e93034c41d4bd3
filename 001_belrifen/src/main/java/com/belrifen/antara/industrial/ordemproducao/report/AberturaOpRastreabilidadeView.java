package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable header for one production order's traceability print. Numeric totals start at 0;
 * the text fields, the ids and the list of closing rows start as null.
 */
public class AberturaOpRastreabilidadeView implements Serializable{
	private Integer orprIdOrdemProducao;
	/**
	 * Starts at 0 so that an order with no lot data still prints a number instead of an empty
	 * field.
	 */
	private Double rastPeLoteExpediente = 0D;
	private String pefoNmFantasia;
	private String pefoTxObservacao;
	private String capeNmDetalheCaracteristica;
	private String cameCdDetalheCaracteristica;
	private String cameNmDetalheCaracteristica;
	private String sucpCdDetalheCaracteristica;
	private String sucpNmDetalheCaracteristica;
	private String copeCdDetalheCaracteristica;
	private String copeNmDetalheCaracteristica;
	private Integer expeNrAno;
	private Long expeNrExpediente;
	private String exemCdLetraEmpresa;
	/**
	 * Defaults to 0 rather than null, so it is never null unless a caller sets it that way.
	 */
	private Integer loexSqLoteExpediente = 0;
	private Integer peccIdPedidoCompraCouro;
	private String agenNmAgenciador;
	private String orprTxObservacao;
	private Integer oremCdClienteSh;
	private Integer exemCdClienteSh;

	/**
	 * The three quantities below start at 0, so a caller can add to them before any setter runs.
	 */
	private Double orprQtPrincipal = 0D;
	private Double rastQtLoteExpediente = 0D;
	/**
	 * Not worked out from the encerramentos list. It is set on its own, so nothing here keeps it
	 * equal to the sum of the closing rows' quantities.
	 */
	private Double qtTotalPelesEncerramento = 0D;
	/**
	 * Null until set. Callers that loop over the list must check for null, because no empty list
	 * is created by default.
	 */
	private List<AberturaOpRastreabilidadeEncerramentoView> encerramentos;
	
	/**
	 * No-arg constructor, needed by tools that build the object and then fill it through setters.
	 */
	public AberturaOpRastreabilidadeView() {}

	/**
	 * Copies only the order id from the given object, and fails with a NullPointerException if
	 * that object is null. Every other field keeps its default.
	 */
	public AberturaOpRastreabilidadeView(ImpressaoRastreabilidadeOP rastreabilidadeOP){
		setOrprIdOrdemProducao(rastreabilidadeOP.getIdOrdemProducao());
	}

	/**
	 * @return the orprIdOrdemProducao
	 */
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}


	/**
	 * @param orprIdOrdemProducao the orprIdOrdemProducao to set
	 */
	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}


	/**
	 * @return the rastPeLoteExpediente
	 */
	public Double getRastPeLoteExpediente() {
		return rastPeLoteExpediente;
	}


	/**
	 * @param rastPeLoteExpediente the rastPeLoteExpediente to set
	 */
	public void setRastPeLoteExpediente(Double rastPeLoteExpediente) {
		this.rastPeLoteExpediente = rastPeLoteExpediente;
	}


	/**
	 * @return the pefoNmFantasia
	 */
	public String getPefoNmFantasia() {
		return pefoNmFantasia;
	}


	/**
	 * @param pefoNmFantasia the pefoNmFantasia to set
	 */
	public void setPefoNmFantasia(String pefoNmFantasia) {
		this.pefoNmFantasia = pefoNmFantasia;
	}


	/**
	 * @return the capeNmDetalheCaracteristica
	 */
	public String getCapeNmDetalheCaracteristica() {
		return capeNmDetalheCaracteristica;
	}


	/**
	 * @param capeNmDetalheCaracteristica the capeNmDetalheCaracteristica to set
	 */
	public void setCapeNmDetalheCaracteristica(String capeNmDetalheCaracteristica) {
		this.capeNmDetalheCaracteristica = capeNmDetalheCaracteristica;
	}


	/**
	 * @return the cameNmDetalheCaracteristica
	 */
	public String getCameNmDetalheCaracteristica() {
		return cameNmDetalheCaracteristica;
	}


	/**
	 * @param cameNmDetalheCaracteristica the cameNmDetalheCaracteristica to set
	 */
	public void setCameNmDetalheCaracteristica(String cameNmDetalheCaracteristica) {
		this.cameNmDetalheCaracteristica = cameNmDetalheCaracteristica;
	}


	/**
	 * @return the sucpNmDetalheCaracteristica
	 */
	public String getSucpNmDetalheCaracteristica() {
		return sucpNmDetalheCaracteristica;
	}


	/**
	 * @param sucpNmDetalheCaracteristica the sucpNmDetalheCaracteristica to set
	 */
	public void setSucpNmDetalheCaracteristica(String sucpNmDetalheCaracteristica) {
		this.sucpNmDetalheCaracteristica = sucpNmDetalheCaracteristica;
	}


	/**
	 * @return the expeNrAno
	 */
	public Integer getExpeNrAno() {
		return expeNrAno;
	}


	/**
	 * @param expeNrAno the expeNrAno to set
	 */
	public void setExpeNrAno(Integer expeNrAno) {
		this.expeNrAno = expeNrAno;
	}


	/**
	 * @return the expeNrExpediente
	 */
	public Long getExpeNrExpediente() {
		return expeNrExpediente;
	}


	/**
	 * @param expeNrExpediente the expeNrExpediente to set
	 */
	public void setExpeNrExpediente(Long expeNrExpediente) {
		this.expeNrExpediente = expeNrExpediente;
	}


	/**
	 * @return the exemCdLetraEmpresa
	 */
	public String getExemCdLetraEmpresa() {
		return exemCdLetraEmpresa;
	}


	/**
	 * @param exemCdLetraEmpresa the exemCdLetraEmpresa to set
	 */
	public void setExemCdLetraEmpresa(String exemCdLetraEmpresa) {
		this.exemCdLetraEmpresa = exemCdLetraEmpresa;
	}

	
	/**
	 * @return the loexSqLoteExpediente
	 */
	public Integer getLoexSqLoteExpediente() {
		return loexSqLoteExpediente;
	}

	
	/**
	 * @param loexSqLoteExpediente the loexSqLoteExpediente to set
	 */
	public void setLoexSqLoteExpediente(Integer loexSqLoteExpediente) {
		this.loexSqLoteExpediente = loexSqLoteExpediente;
	}

	
	/**
	 * @return the orprQtPrincipal
	 */
	public Double getOrprQtPrincipal() {
		return orprQtPrincipal;
	}

	
	/**
	 * @param orprQtPrincipal the orprQtPrincipal to set
	 */
	public void setOrprQtPrincipal(Double orprQtPrincipal) {
		this.orprQtPrincipal = orprQtPrincipal;
	}

	
	/**
	 * @return the rastQtLoteExpediente
	 */
	public Double getRastQtLoteExpediente() {
		return rastQtLoteExpediente;
	}

	
	/**
	 * @param rastQtLoteExpediente the rastQtLoteExpediente to set
	 */
	public void setRastQtLoteExpediente(Double rastQtLoteExpediente) {
		this.rastQtLoteExpediente = rastQtLoteExpediente;
	}

	
	/**
	 * @return the qtTotalPelesEncerramento
	 */
	public Double getQtTotalPelesEncerramento() {
		return qtTotalPelesEncerramento;
	}

	
	/**
	 * @param qtTotalPelesEncerramento the qtTotalPelesEncerramento to set
	 */
	public void setQtTotalPelesEncerramento(Double qtTotalPelesEncerramento) {
		this.qtTotalPelesEncerramento = qtTotalPelesEncerramento;
	}

	
	/**
	 * @return the encerramentos
	 */
	public List<AberturaOpRastreabilidadeEncerramentoView> getEncerramentos() {
		return encerramentos;
	}

	
	/**
	 * @param encerramentos the encerramentos to set
	 */
	public void setEncerramentos(List<AberturaOpRastreabilidadeEncerramentoView> encerramentos) {
		this.encerramentos = encerramentos;
	}

	
	/**
	 * @return the cameCdDetalheCaracteristica
	 */
	public String getCameCdDetalheCaracteristica() {
		return cameCdDetalheCaracteristica;
	}

	
	/**
	 * @param cameCdDetalheCaracteristica the cameCdDetalheCaracteristica to set
	 */
	public void setCameCdDetalheCaracteristica(String cameCdDetalheCaracteristica) {
		this.cameCdDetalheCaracteristica = cameCdDetalheCaracteristica;
	}

	
	/**
	 * @return the sucpCdDetalheCaracteristica
	 */
	public String getSucpCdDetalheCaracteristica() {
		return sucpCdDetalheCaracteristica;
	}

	
	/**
	 * @param sucpCdDetalheCaracteristica the sucpCdDetalheCaracteristica to set
	 */
	public void setSucpCdDetalheCaracteristica(String sucpCdDetalheCaracteristica) {
		this.sucpCdDetalheCaracteristica = sucpCdDetalheCaracteristica;
	}

	
	/**
	 * @return the copeCdDetalheCaracteristica
	 */
	public String getCopeCdDetalheCaracteristica() {
		return copeCdDetalheCaracteristica;
	}

	
	/**
	 * @param copeCdDetalheCaracteristica the copeCdDetalheCaracteristica to set
	 */
	public void setCopeCdDetalheCaracteristica(String copeCdDetalheCaracteristica) {
		this.copeCdDetalheCaracteristica = copeCdDetalheCaracteristica;
	}

	
	/**
	 * @return the copeNmDetalheCaracteristica
	 */
	public String getCopeNmDetalheCaracteristica() {
		return copeNmDetalheCaracteristica;
	}

	/**
	 * @param copeNmDetalheCaracteristica the copeNmDetalheCaracteristica to set
	 */
	public void setCopeNmDetalheCaracteristica(String copeNmDetalheCaracteristica) {
		this.copeNmDetalheCaracteristica = copeNmDetalheCaracteristica;
	}

	/**
	 * @return the peccIdPedidoCompraCouro
	 */
	public Integer getPeccIdPedidoCompraCouro() {
		return peccIdPedidoCompraCouro;
	}

	/**
	 * @param peccIdPedidoCompraCouro the peccIdPedidoCompraCouro to set
	 */
	public void setPeccIdPedidoCompraCouro(Integer peccIdPedidoCompraCouro) {
		this.peccIdPedidoCompraCouro = peccIdPedidoCompraCouro;
	}

	/**
	 * @return the agenNmAgenciador
	 */
	public String getAgenNmAgenciador() {
		return agenNmAgenciador;
	}

	/**
	 * @param agenNmAgenciador the agenNmAgenciador to set
	 */
	public void setAgenNmAgenciador(String agenNmAgenciador) {
		this.agenNmAgenciador = agenNmAgenciador;
	}

	/**
	 * @return the orprTxObservacao
	 */
	public String getOrprTxObservacao() {
		return orprTxObservacao;
	}

	/**
	 * @param orprTxObservacao the orprTxObservacao to set
	 */
	public void setOrprTxObservacao(String orprTxObservacao) {
		this.orprTxObservacao = orprTxObservacao;
	}

	/**
	 * @return the oremCdClienteSh
	 */
	public Integer getOremCdClienteSh() {
		return oremCdClienteSh;
	}

	/**
	 * @param oremCdClienteSh the oremCdClienteSh to set
	 */
	public void setOremCdClienteSh(Integer oremCdClienteSh) {
		this.oremCdClienteSh = oremCdClienteSh;
	}

	/**
	 * @return the exemCdClienteSh
	 */
	public Integer getExemCdClienteSh() {
		return exemCdClienteSh;
	}

	/**
	 * @param exemCdClienteSh the exemCdClienteSh to set
	 */
	public void setExemCdClienteSh(Integer exemCdClienteSh) {
		this.exemCdClienteSh = exemCdClienteSh;
	}

	/**
	 * @return the pefoTxObservacao
	 */
	public String getPefoTxObservacao() {
		return pefoTxObservacao;
	}

	/**
	 * @param pefoTxObservacao the pefoTxObservacao to set
	 */
	public void setPefoTxObservacao(String pefoTxObservacao) {
		this.pefoTxObservacao = pefoTxObservacao;
	}
}
