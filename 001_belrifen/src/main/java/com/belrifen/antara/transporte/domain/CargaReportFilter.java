/*
 * Holds the criteria chosen for a cargo report as a mutable bean that announces each change. Each
 * setter saves the old value, stores the new one, then passes both to one shared
 * PropertyChangeSupport under the property's own name. Listeners registered through
 * addPropertyChangeListener therefore hear about every field. Weights come in pairs of a Double
 * value and a MaiorMenorIgual comparison, and dates as a start and an end LocalDate. Nothing here
 * validates input: any field may be null, and nothing checks that dtInicial precedes dtFinal or
 * that a weight has its comparison set.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.MaiorMenorIgual;
import com.belrifen.antara.enums.SituacaoPlanoCargaItem;
import com.belrifen.antara.enums.TipoDataControleCargaDiverso;
import com.belrifen.antara.enums.TipoRelatorioCarga;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Serializable together with its changeSupport field, since PropertyChangeSupport is itself
 * serializable; listeners that are not serializable are dropped when the object is written out.
 */
public class CargaReportFilter implements Serializable {

	private TipoRelatorioCarga tipoRelatorioCarga;

	private String cdEmpresa;
	
	private AtivoInativo situacaoControleCarga;

	private SituacaoPlanoCargaItem situacaoPlanoCargaItem;

	private TipoDataControleCargaDiverso tipoDataControleCargaDiverso;

	/**
	 * Start of the date range, with dtFinal as its end; both are date-only Joda LocalDate values,
	 * so no time of day is carried.
	 */
	private LocalDate dtInicial;

	private LocalDate dtFinal;

	/**
	 * Gross weight to compare against, read together with the MaiorMenorIgual in tipoPesoBruto;
	 * pesoLiquido and pesoTara pair with their own tipo fields the same way.
	 */
	private Double pesoBruto;

	private MaiorMenorIgual tipoPesoBruto;

	private Double pesoLiquido;

	private MaiorMenorIgual tipoPesoLiquido;

	private Double pesoTara;

	private MaiorMenorIgual tipoPesoTara;

	/**
	 * Supplier is held as both a name and a code with independent setters, and nothing keeps the
	 * two in step; the transporter, driver and product pairs behave the same.
	 */
	private String nmPessoaFornecedor;

	private String cdPessoaFornecedor;

	private String nmPessoaTransportador;

	private String cdPessoaTransportador;

	/**
	 * Plate text and vehicle id are separate fields, each with its own setter and event name.
	 */
	private String nrPlaca;
	
	private String idVeiculoTransportador;

	private String nmPessoaMotorista;

	private String cdPessoaMotorista;

	private String nrNotaFiscal;

	private String nmProduto;

	private String cdProduto;

	/**
	 * Created with this bean as the event source, so each PropertyChangeEvent's getSource returns
	 * the filter; all setters and both listener methods share this one instance.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * The listener receives events from every setter and must tell them apart by the event's
	 * property name string.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * PropertyChangeSupport does nothing for a listener it does not hold, so removing an unknown
	 * or null listener does not throw.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public TipoRelatorioCarga getTipoRelatorioCarga() {
		return tipoRelatorioCarga;
	}

	public void setTipoRelatorioCarga(TipoRelatorioCarga tipoRelatorioCarga) {
		// The old value must be read before the assignment, because afterwards the field already
		// holds the new one and the event would carry the same value twice.
		final Object oldValue = this.tipoRelatorioCarga;
		this.tipoRelatorioCarga = tipoRelatorioCarga;
		// The name string must match the property, or listeners that switch on the name miss it;
		// no event is sent when old and new are equal and non-null, so setting A over A notifies
		// nobody, while null over null still fires.
		changeSupport.firePropertyChange("tipoRelatorioCarga", oldValue, tipoRelatorioCarga);
	}

	public String getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(String cdEmpresa) {
		final Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public SituacaoPlanoCargaItem getSituacaoPlanoCargaItem() {
		return situacaoPlanoCargaItem;
	}

	public void setSituacaoPlanoCargaItem(SituacaoPlanoCargaItem situacaoPlanoCargaItem) {
		final Object oldValue = this.situacaoPlanoCargaItem;
		this.situacaoPlanoCargaItem = situacaoPlanoCargaItem;
		changeSupport.firePropertyChange("situacaoPlanoCargaItem", oldValue, situacaoPlanoCargaItem);
	}

	public AtivoInativo getSituacaoControleCarga() {
		return situacaoControleCarga;
	}

	public void setSituacaoControleCarga(AtivoInativo situacaoControleCarga) {
		final Object oldValue = this.situacaoControleCarga;
		this.situacaoControleCarga = situacaoControleCarga;
		changeSupport.firePropertyChange("situacaoControleCarga", oldValue, situacaoControleCarga);
	}

	public TipoDataControleCargaDiverso getTipoDataControleCargaDiverso() {
		return tipoDataControleCargaDiverso;
	}

	public void setTipoDataControleCargaDiverso(TipoDataControleCargaDiverso tipoDataControleCargaDiverso) {
		final Object oldValue = this.tipoDataControleCargaDiverso;
		this.tipoDataControleCargaDiverso = tipoDataControleCargaDiverso;
		changeSupport.firePropertyChange("tipoDataControleCargaDiverso", oldValue, tipoDataControleCargaDiverso);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * A start date is stored without any comparison against dtFinal, so a range whose start is
	 * after its end is accepted as is.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		final Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		final Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Double getPesoBruto() {
		return pesoBruto;
	}

	/**
	 * Null means no gross-weight value; the equality test on the old value uses Double.equals,
	 * under which 0.0 and -0.0 differ, so switching between them fires an event.
	 */
	public void setPesoBruto(Double pesoBruto) {
		final Object oldValue = this.pesoBruto;
		this.pesoBruto = pesoBruto;
		changeSupport.firePropertyChange("pesoBruto", oldValue, pesoBruto);
	}

	public MaiorMenorIgual getTipoPesoBruto() {
		return tipoPesoBruto;
	}

	public void setTipoPesoBruto(MaiorMenorIgual tipoPesoBruto) {
		final Object oldValue = this.tipoPesoBruto;
		this.tipoPesoBruto = tipoPesoBruto;
		changeSupport.firePropertyChange("tipoPesoBruto", oldValue, tipoPesoBruto);
	}

	public Double getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(Double pesoLiquido) {
		final Object oldValue = this.pesoLiquido;
		this.pesoLiquido = pesoLiquido;
		changeSupport.firePropertyChange("pesoLiquido", oldValue, pesoLiquido);
	}

	public MaiorMenorIgual getTipoPesoLiquido() {
		return tipoPesoLiquido;
	}

	public void setTipoPesoLiquido(MaiorMenorIgual tipoPesoLiquido) {
		final Object oldValue = this.tipoPesoLiquido;
		this.tipoPesoLiquido = tipoPesoLiquido;
		changeSupport.firePropertyChange("tipoPesoLiquido", oldValue, tipoPesoLiquido);
	}

	public Double getPesoTara() {
		return pesoTara;
	}

	public void setPesoTara(Double pesoTara) {
		final Object oldValue = this.pesoTara;
		this.pesoTara = pesoTara;
		changeSupport.firePropertyChange("pesoTara", oldValue, pesoTara);
	}

	public MaiorMenorIgual getTipoPesoTara() {
		return tipoPesoTara;
	}

	public void setTipoPesoTara(MaiorMenorIgual tipoPesoTara) {
		final Object oldValue = this.tipoPesoTara;
		this.tipoPesoTara = tipoPesoTara;
		changeSupport.firePropertyChange("tipoPesoTara", oldValue, tipoPesoTara);
	}

	public String getNmPessoaFornecedor() {
		return nmPessoaFornecedor;
	}

	public void setNmPessoaFornecedor(String nmPessoaFornecedor) {
		final Object oldValue = this.nmPessoaFornecedor;
		this.nmPessoaFornecedor = nmPessoaFornecedor;
		changeSupport.firePropertyChange("nmPessoaFornecedor", oldValue, nmPessoaFornecedor);
	}

	public String getNmPessoaTransportador() {
		return nmPessoaTransportador;
	}

	public void setNmPessoaTransportador(String nmPessoaTransportador) {
		final Object oldValue = this.nmPessoaTransportador;
		this.nmPessoaTransportador = nmPessoaTransportador;
		changeSupport.firePropertyChange("nmPessoaTransportador", oldValue, nmPessoaTransportador);
	}

	public String getNrPlaca() {
		return nrPlaca;
	}

	public void setNrPlaca(String nrPlaca) {
		final Object oldValue = this.nrPlaca;
		this.nrPlaca = nrPlaca;
		changeSupport.firePropertyChange("nrPlaca", oldValue, nrPlaca);
	}

	public String getNmPessoaMotorista() {
		return nmPessoaMotorista;
	}

	public void setNmPessoaMotorista(String nmPessoaMotorista) {
		final Object oldValue = this.nmPessoaMotorista;
		this.nmPessoaMotorista = nmPessoaMotorista;
		changeSupport.firePropertyChange("nmPessoaMotorista", oldValue, nmPessoaMotorista);
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		final Object oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal;
		changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		final Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public String getCdPessoaFornecedor() {
		return cdPessoaFornecedor;
	}

	public void setCdPessoaFornecedor(String cdPessoaFornecedor) {
		final Object oldValue = this.cdPessoaFornecedor;
		this.cdPessoaFornecedor = cdPessoaFornecedor;
		changeSupport.firePropertyChange("cdPessoaFornecedor", oldValue, cdPessoaFornecedor);
	}

	public String getCdPessoaTransportador() {
		return cdPessoaTransportador;
	}

	public void setCdPessoaTransportador(String cdPessoaTransportador) {
		final Object oldValue = this.cdPessoaTransportador;
		this.cdPessoaTransportador = cdPessoaTransportador;
		changeSupport.firePropertyChange("cdPessoaTransportador", oldValue, cdPessoaTransportador);
	}

	public String getIdVeiculoTransportador() {
		return idVeiculoTransportador;
	}

	public void setIdVeiculoTransportador(String idVeiculoTransportador) {
		final Object oldValue = this.idVeiculoTransportador;
		this.idVeiculoTransportador = idVeiculoTransportador;
		changeSupport.firePropertyChange("idVeiculoTransportador", oldValue, idVeiculoTransportador);
	}

	public String getCdPessoaMotorista() {
		return cdPessoaMotorista;
	}

	public void setCdPessoaMotorista(String cdPessoaMotorista) {
		final Object oldValue = this.cdPessoaMotorista;
		this.cdPessoaMotorista = cdPessoaMotorista;
		changeSupport.firePropertyChange("cdPessoaMotorista", oldValue, cdPessoaMotorista);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * Follows the same capture, assign, fire order as every other setter; a new criterion needs
	 * its own field, getter, and a setter whose property name matches.
	 */
	public void setCdProduto(String cdProduto) {
		final Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

}
