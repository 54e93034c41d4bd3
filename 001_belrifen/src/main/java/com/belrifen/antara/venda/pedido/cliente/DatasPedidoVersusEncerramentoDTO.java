/*
 * Represents one row of a report that compares order dates with production order closing. It
 * carries order, production order, client, article, colour, quantity and date fields, and each
 * setter notifies listeners through one shared PropertyChangeSupport. Three derived getters turn
 * pairs of dates into signed working-day gaps: each goes through diffEmDiasUteis, which asks the
 * FeriadoBO looked up in the constructor, for the company in cdEmpresaPO. Because the company code
 * is read at the moment a getter is called, cdEmpresaPO should be set before the gaps are read. An
 * instance can also hold a reportList of rows and total their quantities per unit through
 * getTotalPrincipalGerencial.
 */
package com.belrifen.antara.venda.pedido.cliente;

import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.system.ServerFacade;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class DatasPedidoVersusEncerramentoDTO implements Serializable {
	
	

	/**
	 * Looked up once per instance in the constructor; every working-day gap computed by this class
	 * is counted through it.
	 */
	private FeriadoBO feriadoBO;
	public DatasPedidoVersusEncerramentoDTO() {
		// Every new instance performs this lookup by name through ServerFacade, including each row
		// a caller builds for reportList.
		feriadoBO =ServerFacade.getBo("FeriadoBO",FeriadoBO.class);
	}
	/**
	 * Shared by all setters, with this instance as the event source; by the PropertyChangeSupport
	 * contract no event is fired when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	 
	private Integer idPedido;
	private Integer nrPedido;
	private Integer idOrdemProducao;
	private Integer nrOrdemProducao;
	private Integer cdPessoa;
	private String nmCliente;
	private String nmTipoPedido;

	private Integer idDetalheCaracteristicaArtigo;
	private String cdDetalheCaracteristicaArtigo;
	private String nmArtigo;
	
	private Integer idDetalheCaracteristicaCor;
	private String cdDetalheCaracteristicaCor;
	private String nmCor;
	
	
	private Double quantidade;
	private UnidadeMedida quantidadeUnidadeMedida;

	/**
	 * Rows of this same type; a holder instance exposes them and their totals, while row instances
	 * normally leave this null.
	 */
	private List<DatasPedidoVersusEncerramentoDTO> reportList;
	
	/**
	 * Company code passed to FeriadoBO, so it decides which holidays count when the gaps are
	 * computed.
	 */
	private Integer cdEmpresaPO;
	private String cdLetraEmpresaPO;
	

	/**
	 * dtAberturaPedido, dtConfirmacaoPedido and dtMovMP are each a starting point for one of the
	 * three gaps, and all three gaps end at dtEncerramentoOP.
	 */
	private LocalDate dtAberturaPedido;
	private LocalDate dtConfirmacaoPedido;
	private LocalDate dtMovMP;

	private Double qtdAberturaOp;	
	private UnidadeMedida qtdAberturaOpUnidadeMedida;
	private Double qtdGerAberturaOp;
	private UnidadeMedida qtdGerAberturaOpUnidadeMedida;

	private LocalDate dtEncerramentoOP;
	private Double sumQtdeEncerramento;
	private String sumQtdeEncerramentoUmMedida;
	private Double sumQtdeEncerramentoGer;
	private String sumQtdeEncerramentoGerUnMedida;
	private String nmTipoOrdemProducao;
	private Integer idTipoOrdemProducao;
	private Integer letraAnoOpNroAno;
	private String letraAnoOpLetra;

	
	// Working days between the dates; negative when dtFinal is before dtInicial
	private Integer diffEmDiasUteis(LocalDate dtInicial,LocalDate dtFinal) {
		// The original arguments are copied first because the parameters themselves are reassigned
		// by the swap below.
		LocalDate or1 = dtInicial;
		LocalDate or2 = dtFinal;
		boolean trocou = false;
		// FeriadoBO always receives the earlier date first; trocou remembers the swap so the sign
		// can be restored. Example: start on the 10th and end on the 5th become 5th to 10th. Equal
		// dates are not swapped.
		if (dtFinal.isBefore(dtInicial)) {
			dtInicial = or2;
			dtFinal = or1;
			trocou = true;
		}
		// The count for the ordered range comes entirely from FeriadoBO for this row's company;
		// the flags and the null argument are passed through unchanged, and whether the end dates
		// are included is decided there.
		Integer diffUteis = feriadoBO.retornaDiasUteis(true, true, getCdEmpresaPO(), dtInicial, dtFinal, null);
		if (trocou) {
			// Example: a swapped range that FeriadoBO counts as 3 working days is returned as -3.
			diffUteis = diffUteis * (-1);
		}
		
		return diffUteis;
	}
	
	/**
	 * Working days from order opening to production order closing; returns null without calling
	 * FeriadoBO when either date is missing.
	 */
	public Integer getDiffAberturaEncerramento() {
		if (null == getDtEncerramentoOP()) {
			return null;
		}
		if (null == getDtAberturaPedido() ) {
			return null;
		}
		return diffEmDiasUteis(getDtAberturaPedido(), getDtEncerramentoOP());
	}
	
	/**
	 * Gap from dtMovMP to the closing date, with the same null rule: either date missing gives
	 * null.
	 */
	public Integer getDiffAberturaEncerramentoMP() {
		if (null == getDtMovMP()) {
			return null;
		}
		if (null == getDtEncerramentoOP() ) {
			return null;
		}
		return diffEmDiasUteis(getDtMovMP(), getDtEncerramentoOP());
		
	}
	
	/**
	 * Gap from order confirmation to closing: positive when closing falls after confirmation,
	 * negative when it falls before, and null when either date is missing.
	 */
	public Integer getDiffDiasAtrazoAdiantamento() {
		if (null == getDtConfirmacaoPedido()) {
			return null;
		}
		if (null == getDtEncerramentoOP() ) {
			return null;
		}
		return diffEmDiasUteis(getDtConfirmacaoPedido(), getDtEncerramentoOP());
	}

	public Integer getCdEmpresaPO() {
		return cdEmpresaPO;
	}

	public String getCdLetraEmpresaPO() {
		return cdLetraEmpresaPO;
	}

	public String getLetraAnoOpLetra() {
		return letraAnoOpLetra;
	}

	public Integer getLetraAnoOpNroAno() {
		return letraAnoOpNroAno;
	}

	public String getSumQtdeEncerramentoGerUnMedida() {
		return sumQtdeEncerramentoGerUnMedida;
	}

	public String getSumQtdeEncerramentoUmMedida() {
		return sumQtdeEncerramentoUmMedida;
	}

	public void setSumQtdeEncerramentoGerUnMedida(String sumQtdeEncerramentoGerUnMedida) {
		Object oldValue = this.sumQtdeEncerramentoGerUnMedida;
		this.sumQtdeEncerramentoGerUnMedida = sumQtdeEncerramentoGerUnMedida;
		// The old value is captured before assignment so the event carries both values; listeners
		// are notified only after the field already holds the new value. The other setters follow
		// the same order.
		this.changeSupport.firePropertyChange("sumQtdeEncerramentoGerUnMedida",oldValue,
				sumQtdeEncerramentoGerUnMedida);
	}

	public void setSumQtdeEncerramentoUmMedida(String sumQtdeEncerramentoUmMedida) {
		Object oldValue = this.sumQtdeEncerramentoUmMedida;
		this.sumQtdeEncerramentoUmMedida = sumQtdeEncerramentoUmMedida;
		this.changeSupport.firePropertyChange("sumQtdeEncerramentoUmMedida",oldValue,
				sumQtdeEncerramentoUmMedida);
	}

	public List<DatasPedidoVersusEncerramentoDTO> getReportList() {
		return reportList;
	}

	/**
	 * Unlike the other setters, this one fires no property change, so listeners are not told when
	 * the list is replaced.
	 */
	public void setReportList(List<DatasPedidoVersusEncerramentoDTO> reportList) {
		this.reportList = reportList;
	}

	/**
	 * A new totalizer is built on every call from reportList and the principal/management
	 * strategy, so the result is not cached and reflects the list's current contents.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencial() {
		return new TotalizadorUnidadePrincipalGerencial<DatasPedidoVersusEncerramentoDTO>
		(DatasPedidoVersusEncerramentoValorizadoTotalizadorStrategy.createForPrincipalGerencial(), 
				reportList).getResult();
	}

	public void setLetraAnoOpLetra(String letraAnoOpLetra) {
		Object oldValue = this.letraAnoOpLetra;
		this.letraAnoOpLetra = letraAnoOpLetra;
		this.changeSupport.firePropertyChange("letraAnoOpLetra",oldValue,
				letraAnoOpLetra);
	}

	public void setLetraAnoOpNroAno(Integer letraAnoOpNroAno) {
		Object oldValue = this.letraAnoOpNroAno;
		this.letraAnoOpNroAno = letraAnoOpNroAno;
		this.changeSupport.firePropertyChange("letraAnoOpNroAno",oldValue,
				letraAnoOpNroAno);
	}

	/**
	 * Changing the company changes the results of the three gap getters, because they read this
	 * value each time they run.
	 */
	public void setCdEmpresaPO(Integer cdEmpresaPO) {
		Object oldValue = this.cdEmpresaPO;
		this.cdEmpresaPO = cdEmpresaPO;
		this.changeSupport.firePropertyChange("cdEmpresaPO",oldValue,
				cdEmpresaPO);

	}

	public void setCdLetraEmpresaPO(String cdLetraEmpresaPO) {
		Object oldValue = this.cdLetraEmpresaPO;
		this.cdLetraEmpresaPO = cdLetraEmpresaPO;
		this.changeSupport.firePropertyChange("cdLetraEmpresaPO",oldValue,
				cdLetraEmpresaPO);

	}

	public Integer getIdTipoOrdemProducao() {
		return idTipoOrdemProducao;
	}

	public String getNmTipoOrdemProducao() {
		return nmTipoOrdemProducao;
	}

	public void setIdTipoOrdemProducao(Integer idTipoOrdemProducao) {
		Object oldValue = this.idTipoOrdemProducao;
		this.idTipoOrdemProducao = idTipoOrdemProducao;
		this.changeSupport.firePropertyChange("idTipoOrdemProducao",oldValue,
				idTipoOrdemProducao);

	}

	public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
		Object oldValue = this.nmTipoOrdemProducao;
		this.nmTipoOrdemProducao = nmTipoOrdemProducao;
		this.changeSupport.firePropertyChange("nmTipoOrdemProducao",oldValue,
				nmTipoOrdemProducao);

	}

	public void setSumQtdeEncerramento(Double sumQtdeEncerramento) {

		Object oldValue = this.sumQtdeEncerramento;
		this.sumQtdeEncerramento = sumQtdeEncerramento;
		this.changeSupport.firePropertyChange("sumQtdeEncerramento", oldValue,
				sumQtdeEncerramento);

	}

	public Double getSumQtdeEncerramento() {
		return sumQtdeEncerramento;
	}

	public Double getSumQtdeEncerramentoGer() {
		return sumQtdeEncerramentoGer;
	}

	public void setSumQtdeEncerramentoGer(Double sumQtdeEncerramentoGer) {
		Object oldValue = this.sumQtdeEncerramentoGer;
		this.sumQtdeEncerramentoGer = sumQtdeEncerramentoGer;
		this.changeSupport.firePropertyChange("sumQtdeEncerramentoGer",oldValue,
				sumQtdeEncerramentoGer);

	}

	public Integer getIdPedido() {
		return idPedido;
	}

	public Double getQtdGerAberturaOp() {
		return qtdGerAberturaOp;
	}

	public UnidadeMedida getQtdGerAberturaOpUnidadeMedida() {
		return qtdGerAberturaOpUnidadeMedida;
	}
	
	public String getQtdGerAberturaOpUnidadeMedidaCd() {
		// The unit is dereferenced directly, so qtdGerAberturaOpUnidadeMedida must be set before
		// this code getter is called.
		return getQtdGerAberturaOpUnidadeMedida().getCdUnidadeMedida();
	}

	public void setQtdGerAberturaOp(Double qtdGerAberturaOp) {
		Object oldValue = this.qtdGerAberturaOp;
		this.qtdGerAberturaOp = qtdGerAberturaOp;
		this.changeSupport.firePropertyChange("qtdGerAberturaOp",oldValue,
				qtdGerAberturaOp);

	}

	public void setQtdGerAberturaOpUnidadeMedida(UnidadeMedida qtdGerAberturaOpUnidadeMedida) {
		Object oldValue = this.qtdGerAberturaOpUnidadeMedida;
		this.qtdGerAberturaOpUnidadeMedida = qtdGerAberturaOpUnidadeMedida;
		this.changeSupport.firePropertyChange("qtdGerAberturaOpUnidadeMedida",oldValue,
				qtdGerAberturaOpUnidadeMedida);

	}

	public String getNmTipoPedido() {
		return nmTipoPedido;
	}

	public void setNmTipoPedido(String nmTipoPedido) {
		Object oldValue = this.nmTipoPedido;
		this.nmTipoPedido = nmTipoPedido;
		this.changeSupport.firePropertyChange("nmTipoPedido",oldValue,
				nmTipoPedido);

	}

	public void setIdPedido(Integer idPedido) {
		Object oldValue = this.idPedido;
		this.idPedido = idPedido;
		this.changeSupport.firePropertyChange("idPedido",oldValue,
				idPedido);

	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		this.changeSupport.firePropertyChange("nrPedido",oldValue,
				nrPedido);

	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		Object oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
		this.changeSupport.firePropertyChange("idOrdemProducao",oldValue,
				idOrdemProducao);
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		Object oldValue = this.nrOrdemProducao;
		this.nrOrdemProducao = nrOrdemProducao;
		this.changeSupport.firePropertyChange("nrOrdemProducao",oldValue,
				nrOrdemProducao);
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		Object oldValue = this.cdPessoa;
		this.cdPessoa = cdPessoa;
		this.changeSupport.firePropertyChange("cdPessoa",oldValue,
				cdPessoa);
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		Object oldValue = this.nmCliente;
		this.nmCliente = nmCliente;
		this.changeSupport.firePropertyChange("nmCliente",oldValue,
				nmCliente);
	}

	public String getCdDetalheCaracteristicaArtigo() {
		return cdDetalheCaracteristicaArtigo;
	}

	public String getCdDetalheCaracteristicaCor() {
		return cdDetalheCaracteristicaCor;
	}

	public Integer getIdDetalheCaracteristicaArtigo() {
		return idDetalheCaracteristicaArtigo;
	}

	public Integer getIdDetalheCaracteristicaCor() {
		return idDetalheCaracteristicaCor;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setCdDetalheCaracteristicaArtigo(String cdDetalheCaracteristicaArtigo) {
		Object oldValue = this.cdDetalheCaracteristicaArtigo;
		this.cdDetalheCaracteristicaArtigo = cdDetalheCaracteristicaArtigo;
		this.changeSupport.firePropertyChange("cdDetalheCaracteristicaArtigo",oldValue,
				cdDetalheCaracteristicaArtigo);
	}

	public void setCdDetalheCaracteristicaCor(String cdDetalheCaracteristicaCor) {
		Object oldValue = this.cdDetalheCaracteristicaCor;
		this.cdDetalheCaracteristicaCor = cdDetalheCaracteristicaCor;
		this.changeSupport.firePropertyChange("cdDetalheCaracteristicaCor",oldValue,
				cdDetalheCaracteristicaCor);
	}

	public void setIdDetalheCaracteristicaArtigo(Integer idDetalheCaracteristicaArtigo) {
		Object oldValue = this.idDetalheCaracteristicaArtigo;
		this.idDetalheCaracteristicaArtigo = idDetalheCaracteristicaArtigo;
		this.changeSupport.firePropertyChange("idDetalheCaracteristicaArtigo",oldValue,
				idDetalheCaracteristicaArtigo);
	}

	public void setIdDetalheCaracteristicaCor(Integer idDetalheCaracteristicaCor) {
		Object oldValue = this.idDetalheCaracteristicaCor;
		this.idDetalheCaracteristicaCor = idDetalheCaracteristicaCor;
		this.changeSupport.firePropertyChange("idDetalheCaracteristicaCor",oldValue,
				idDetalheCaracteristicaCor);
	}

	public void setNmCor(String nmCor) {
		Object oldValue = this.nmCor;
		this.nmCor = nmCor;
		this.changeSupport.firePropertyChange("nmCor",oldValue,
				nmCor);
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		Object oldValue = this.nmArtigo;
		this.nmArtigo = nmArtigo;
		this.changeSupport.firePropertyChange("nmArtigo",oldValue,
				nmArtigo);
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		Object oldValue = this.quantidade;
		this.quantidade = quantidade;
		this.changeSupport.firePropertyChange("quantidade",oldValue,
				quantidade);
	}

	public UnidadeMedida getQuantidadeUnidadeMedida() {
		return quantidadeUnidadeMedida;
	}
	public String getQuantidadeUnidadeMedidaCd() {
		// Expects quantidadeUnidadeMedida to be set; with a null unit this call throws instead of
		// returning null.
		return getQuantidadeUnidadeMedida().getCdUnidadeMedida();
	}

	public void setQuantidadeUnidadeMedida(UnidadeMedida quantidadeUnidadeMedida) {
		Object oldValue = this.quantidadeUnidadeMedida;
		this.quantidadeUnidadeMedida = quantidadeUnidadeMedida;
		this.changeSupport.firePropertyChange("quantidadeUnidadeMedida",oldValue,
				quantidadeUnidadeMedida);
	}

	public LocalDate getDtAberturaPedido() {
		return dtAberturaPedido;
	}

	public void setDtAberturaPedido(LocalDate dtAberturaPedido) {
		Object oldValue = this.dtAberturaPedido;
		this.dtAberturaPedido = dtAberturaPedido;
		this.changeSupport.firePropertyChange("dtAberturaPedido",oldValue,
				dtAberturaPedido);
	}

	public LocalDate getDtConfirmacaoPedido() {
		return dtConfirmacaoPedido;
	}

	public void setDtConfirmacaoPedido(LocalDate dtConfirmacaoPedido) {
		Object oldValue = this.dtConfirmacaoPedido;
		this.dtConfirmacaoPedido = dtConfirmacaoPedido;
		this.changeSupport.firePropertyChange("dtConfirmacaoPedido",oldValue,
				dtConfirmacaoPedido);
		
	}

	public LocalDate getDtMovMP() {
		return dtMovMP;
	}

	public void setDtMovMP(LocalDate dtMovMP) {
		Object oldValue = this.dtMovMP;
		this.dtMovMP = dtMovMP;
		this.changeSupport.firePropertyChange("dtMovMP",oldValue,
				dtMovMP);
	}

	public Double getQtdAberturaOp() {
		return qtdAberturaOp;
	}

	public void setQtdAberturaOp(Double qtdAberturaOp) {
		Object oldValue = this.qtdAberturaOp;
		this.qtdAberturaOp = qtdAberturaOp;
		this.changeSupport.firePropertyChange("qtdAberturaOp",oldValue,
				qtdAberturaOp);
	}

	public UnidadeMedida getQtdAberturaOpUnidadeMedida() {
		return qtdAberturaOpUnidadeMedida;
	}
	
	public String getQtdAberturaOpUnidadeMedidaCd() {
		// Expects qtdAberturaOpUnidadeMedida to be set, like the other unit-code getters.
		return getQtdAberturaOpUnidadeMedida().getCdUnidadeMedida();
	}

	public void setQtdAberturaOpUnidadeMedida(UnidadeMedida qtdAberturaOpUnidadeMedida) {
		Object oldValue = this.qtdAberturaOpUnidadeMedida;
		this.qtdAberturaOpUnidadeMedida = qtdAberturaOpUnidadeMedida;
		this.changeSupport.firePropertyChange("qtdAberturaOpUnidadeMedida",oldValue,
				qtdAberturaOpUnidadeMedida);
	}

	public LocalDate getDtEncerramentoOP() {
		return dtEncerramentoOP;
	}

	/**
	 * All three working-day gaps end at this date, so setting it to null makes every gap getter
	 * return null.
	 */
	public void setDtEncerramentoOP(LocalDate dtEncerramentoOP) {
		Object oldValue = this.dtEncerramentoOP;
		this.dtEncerramentoOP = dtEncerramentoOP;
		this.changeSupport.firePropertyChange("dtEncerramentoOP",oldValue,
				dtEncerramentoOP);
	}

}
