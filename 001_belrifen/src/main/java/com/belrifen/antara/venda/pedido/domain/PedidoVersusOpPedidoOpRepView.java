package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Flat report row for one production order linked to an order item. It holds the production order
 * data, the order quantities and the link quantities side by side, so each unit pair can be
 * compared with its own quantities.
 */
public class PedidoVersusOpPedidoOpRepView implements Serializable {
	
	private Integer idItemPedido;
	private Integer idPedidoOp;
	private Integer idOrdemProducao;
	// associacao idSeqRef
	private Integer idRoteiroItemPedido;
	// associacao idSeqRef
	private Integer sqRoteiroItemPedido;
	private Integer nrOrdemProducao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
	private String dmSituacao;
	private String nmOperacao;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private String dmRetrabalho;
	// producao
	private LocalDateTime dtPrevista;
	private LocalDateTime dtRealizada;
	/**
	 * Main and managerial quantities of the production order, read with cdUnidadeMedida and
	 * cdUnidadeMedidaGer.
	 */
	private Double qtPrincipal;
	private Double qtGerencial;
	// pedido
	private Double qtPedido;
	private Double qtPedidoGer;
	// pedop
	private Double qtPrincipalPeop;
	private Double qtGerencialPeop;
	private String cdUnidadeMedidaItpe;
	private String cdUnidadeMedidaGerItpe;

	
	/**
	 * No-argument constructor left public so the row can be built empty and filled through
	 * setters.
	 */
	public PedidoVersusOpPedidoOpRepView() {
		super();
	}
	/**
	 * @return the idItemPedido
	 */
	public Integer getIdItemPedido() {
		return idItemPedido;
	}
	/**
	 * @param idItemPedido the idItemPedido to set
	 */
	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}
	/**
	 * @return the idPedidoOp
	 */
	public Integer getIdPedidoOp() {
		return idPedidoOp;
	}
	/**
	 * @param idPedidoOp the idPedidoOp to set
	 */
	public void setIdPedidoOp(Integer idPedidoOp) {
		this.idPedidoOp = idPedidoOp;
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
	 * @return the idRoteiroItemPedido
	 */
	public Integer getIdRoteiroItemPedido() {
		return idRoteiroItemPedido;
	}
	/**
	 * @param idRoteiroItemPedido the idRoteiroItemPedido to set
	 */
	public void setIdRoteiroItemPedido(Integer idRoteiroItemPedido) {
		this.idRoteiroItemPedido = idRoteiroItemPedido;
	}
	/**
	 * @return the sqRoteiroItemPedido
	 */
	public Integer getSqRoteiroItemPedido() {
		return sqRoteiroItemPedido;
	}
	/**
	 * @param sqRoteiroItemPedido the sqRoteiroItemPedido to set
	 */
	public void setSqRoteiroItemPedido(Integer sqRoteiroItemPedido) {
		this.sqRoteiroItemPedido = sqRoteiroItemPedido;
	}
	/**
	 * @return the nrOrdemProducao
	 */
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	/**
	 * @param nrOrdemProducao the nrOrdemProducao to set
	 */
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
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
	 * @return the cdTipoOrdemProducao
	 */
	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}
	/**
	 * @param cdTipoOrdemProducao the cdTipoOrdemProducao to set
	 */
	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}
	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}
	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
	/**
	 * @return the txDmSituacao
	 */
	public String getTxDmSituacao() {
		// Returns an empty string when no situation is set, so a report column never shows null. A
		// non-null code is resolved through the production order situation domain; the domain
		// lookup decides what a code it does not know yields.
		return getDmSituacao() == null?"":DomainFactory.situacaoOrdemProducao().getDomainOption(getDmSituacao()).getMeaning().toString();
	}
	
	/**
	 * @return the nmOperacao
	 */
	public String getNmOperacao() {
		return nmOperacao;
	}
	/**
	 * @param nmOperacao the nmOperacao to set
	 */
	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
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
	 * @return the cdUnidadeMedidaGer
	 */
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	/**
	 * @param cdUnidadeMedidaGer the cdUnidadeMedidaGer to set
	 */
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	/**
	 * @return the dmRetrabalho
	 */
	public String getDmRetrabalho() {
		return dmRetrabalho;
	}
	/**
	 * @param dmRetrabalho the dmRetrabalho to set
	 */
	public void setDmRetrabalho(String dmRetrabalho) {
		this.dmRetrabalho = dmRetrabalho;
	}
	/**
	 * @return the dtPrevista
	 */
	public LocalDateTime getDtPrevista() {
		return dtPrevista;
	}
	/**
	 * @param dtPrevista the dtPrevista to set
	 */
	public void setDtPrevista(LocalDateTime dtPrevista) {
		this.dtPrevista = dtPrevista;
	}
	/**
	 * @return the txDtPrevista
	 */
	public String getTxDtPrevista() {
		// Formats only the date part in the default locale's short style, so the time of day is
		// dropped. A null date gives an empty string rather than null.
		return getDtPrevista() == null?"":DateTimeFormat.shortDate().print(getDtPrevista());
	}
	/**
	 * @return the dtRealizada
	 */
	public LocalDateTime getDtRealizada() {
		return dtRealizada;
	}
	/**
	 * @param dtRealizada the dtRealizada to set
	 */
	public void setDtRealizada(LocalDateTime dtRealizada) {
		this.dtRealizada = dtRealizada;
	}
	/**
	 * @return the txDtRealizada
	 */
	public String getTxDtRealizada() {
		// Same rule as the forecast date: null gives an empty string, otherwise the short date
		// style with the time dropped.
		return getDtRealizada() == null?"":DateTimeFormat.shortDate().print(getDtRealizada());
	}
	/**
	 * @return the qtPrincipal
	 */
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	/**
	 * @param qtPrincipal the qtPrincipal to set
	 */
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	/**
	 * @return the qtGerencial
	 */
	public Double getQtGerencial() {
		return qtGerencial;
	}
	/**
	 * @param qtGerencial the qtGerencial to set
	 */
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	/**
	 * @return the qtPedido
	 */
	public Double getQtPedido() {
		return qtPedido;
	}
	/**
	 * @param qtPedido the qtPedido to set
	 */
	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}
	/**
	 * @return the qtPedidoGer
	 */
	public Double getQtPedidoGer() {
		return qtPedidoGer;
	}
	/**
	 * @param qtPedidoGer the qtPedidoGer to set
	 */
	public void setQtPedidoGer(Double qtPedidoGer) {
		this.qtPedidoGer = qtPedidoGer;
	}
	/**
	 * @return the qtPrincipalPeop
	 */
	public Double getQtPrincipalPeop() {
		return qtPrincipalPeop;
	}
	/**
	 * @param qtPrincipalPeop the qtPrincipalPeop to set
	 */
	public void setQtPrincipalPeop(Double qtPrincipalPeop) {
		this.qtPrincipalPeop = qtPrincipalPeop;
	}
	/**
	 * @return the qtGerencialPeop
	 */
	public Double getQtGerencialPeop() {
		return qtGerencialPeop;
	}
	/**
	 * @param qtGerencialPeop the qtGerencialPeop to set
	 */
	public void setQtGerencialPeop(Double qtGerencialPeop) {
		this.qtGerencialPeop = qtGerencialPeop;
	}
	/**
	 * @return the cdUnidadeMedidaItpe
	 */
	public String getCdUnidadeMedidaItpe() {
		return cdUnidadeMedidaItpe;
	}
	/**
	 * @param cdUnidadeMedidaItpe the cdUnidadeMedidaItpe to set
	 */
	public void setCdUnidadeMedidaItpe(String cdUnidadeMedidaItpe) {
		this.cdUnidadeMedidaItpe = cdUnidadeMedidaItpe;
	}
	/**
	 * @return the cdUnidadeMedidaGerItpe
	 */
	public String getCdUnidadeMedidaGerItpe() {
		return cdUnidadeMedidaGerItpe;
	}
	/**
	 * @param cdUnidadeMedidaGerItpe the cdUnidadeMedidaGerItpe to set
	 */
	public void setCdUnidadeMedidaGerItpe(String cdUnidadeMedidaGerItpe) {
		this.cdUnidadeMedidaGerItpe = cdUnidadeMedidaGerItpe;
	}
	
	
}
