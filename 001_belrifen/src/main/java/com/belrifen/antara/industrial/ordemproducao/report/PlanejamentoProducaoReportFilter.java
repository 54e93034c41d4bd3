/*
 * Holds the criteria for a production planning report as a JavaBean whose setters notify
 * registered listeners. Each setter saves the current value, stores the new one and then fires a
 * property change named after the field, so any bound component stays in step with the filter. The
 * dates also come as printable text. The nested enum supplies a code and a translated label for
 * each of its two choices.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PlanejamentoProducaoReportFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Operacao operacao;
	private PontoProgramacao pontoProgramacao;
	private String cdsTiposOps;
	private String cdsClientes;
	private String cdsArtigos;
	private String cdsCores;
	private String nrsOrdemProducao;
	private String nrsPedidoVenda;
	private String nrsPedidoCliente;
	private TipoOpEnum tipoOpEnum;
	private SimNao imprimirProgramacao;
	private SimNao imprimirProgramacaoRealizada;
	
	private List<ItemPedido> itensPedidos;


	/**
	 * Built in the constructor with this filter as the event source, so every listener sees this
	 * object as the sender; it is the only place listeners are kept.
	 */
	private PropertyChangeSupport changeSupport;

	public PlanejamentoProducaoReportFilter() {
		super();
		changeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * A listener added twice is notified twice per change, and one remove call drops only one of
	 * those registrations.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The old value must be read before the assignment. No event fires when old and new are
		// equal and non-null, so setting the same date twice notifies once, while setting null
		// over null still fires.
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getTxDtInicial() {
		// Uses Joda's short date style in the default locale, and returns an empty string rather
		// than null when no start date is set, so callers can print it without a null check.
		return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}

	public String getTxDtFinal() {
		return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}

	public String getCdsCores() {
		return cdsCores;
	}

	/**
	 * The code and number filters are kept as the raw text given; nothing here parses or checks
	 * their format.
	 */
	public void setCdsCores(String cdsCores) {
		Object oldValue = this.cdsCores;
		this.cdsCores = cdsCores;
		changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
	}

	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

	public String getCdsTiposOps() {
		return cdsTiposOps;
	}

	public void setCdsTiposOps(String cdsTiposOps) {
		Object oldValue = this.cdsTiposOps;
		this.cdsTiposOps = cdsTiposOps;
		changeSupport.firePropertyChange("cdsTiposOps", oldValue, cdsTiposOps);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		Object oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public String getNrsOrdemProducao() {
		return nrsOrdemProducao;
	}

	public void setNrsOrdemProducao(String nrsOrdemProducao) {
		Object oldValue = this.nrsOrdemProducao;
		this.nrsOrdemProducao = nrsOrdemProducao;
		changeSupport.firePropertyChange("nrsOrdemProducao", oldValue, nrsOrdemProducao);
	}

	public String getNrsPedidoCliente() {
		return nrsPedidoCliente;
	}

	public void setNrsPedidoCliente(String nrsPedidoCliente) {
		Object oldValue = this.nrsPedidoCliente;
		this.nrsPedidoCliente = nrsPedidoCliente;
		changeSupport.firePropertyChange("nrsPedidoCliente", oldValue, nrsPedidoCliente);
	}

	public String getNrsPedidoVenda() {
		return nrsPedidoVenda;
	}

	public void setNrsPedidoVenda(String nrsPedidoVenda) {
		Object oldValue = this.nrsPedidoVenda;
		this.nrsPedidoVenda = nrsPedidoVenda;
		changeSupport.firePropertyChange("nrsPedidoVenda", oldValue, nrsPedidoVenda);
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}

	public PontoProgramacao getPontoProgramacao() {
		return pontoProgramacao;
	}

	public void setPontoProgramacao(PontoProgramacao pontoProgramacao) {
		Object oldValue = this.pontoProgramacao;
		this.pontoProgramacao = pontoProgramacao;
		changeSupport.firePropertyChange("pontoProgramacao", oldValue, pontoProgramacao);
	}

	public SimNao getImprimirProgramacao() {
		return imprimirProgramacao;
	}

	public void setImprimirProgramacao(SimNao imprimirProgramacao) {
		Object oldValue = this.imprimirProgramacao;
		this.imprimirProgramacao = imprimirProgramacao;
		changeSupport.firePropertyChange("imprimirProgramacao", oldValue, imprimirProgramacao);
	}

	public SimNao getImprimirProgramacaoRealizada() {
		return imprimirProgramacaoRealizada;
	}

	public void setImprimirProgramacaoRealizada(SimNao imprimirProgramacaoRealizada) {
		Object oldValue = this.imprimirProgramacaoRealizada;
		this.imprimirProgramacaoRealizada = imprimirProgramacaoRealizada;
		changeSupport.firePropertyChange("imprimirProgramacaoRealizada", oldValue, imprimirProgramacaoRealizada);
	}

	public List<ItemPedido> getItensPedidos() {
		return itensPedidos;
	}

	/**
	 * The list is stored by reference and compared with equals, so passing the same list again
	 * after changing its contents fires no event; pass a new list when listeners must learn of the
	 * change.
	 */
	public void setItensPedidos(List<ItemPedido> itensPedidos) {
		Object oldValue = this.itensPedidos;
		this.itensPedidos = itensPedidos;
		changeSupport.firePropertyChange("itensPedidos", oldValue, itensPedidos);
	}

	/**
	 * Each constant pairs a short code from getValue with a display label from toString;
	 * PENDENTES, for example, has the code P and the text DefaultMessages gives for the key
	 * PENDENTES.
	 */
	public static enum TipoOpEnum implements EnumDomain {
		/**
		 * The labels are looked up once, when the enum class is initialized, so later changes to
		 * what DefaultMessages returns do not reach them.
		 */
		PENDENTES("P", DefaultMessages.get("PENDENTES")), TODAS("T", DefaultMessages.get("TODAS"));

		private String meaning;
		private String value;

		private TipoOpEnum(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		@Override
		public String toString() {
			// Anything that prints a constant shows this label, not the constant name.
			return meaning;
		}

		@Override
		public String getValue() {
			// Callers that need the stored code must use getValue, because toString yields the
			// label.
			return value;
		}

	}

	public TipoOpEnum getTipoOpEnum() {
		return tipoOpEnum;
	}

	public void setTipoOpEnum(TipoOpEnum tipoOpEnum) {
		Object oldValue = this.tipoOpEnum;
		this.tipoOpEnum = tipoOpEnum;
		changeSupport.firePropertyChange("tipoOpEnum", oldValue, tipoOpEnum);
	}

}
