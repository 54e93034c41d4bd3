/*
 * Holds one export permission as a bean whose setters all report changes through a shared
 * PropertyChangeSupport, so registered listeners see the old and new value of each property. The
 * three Number totals feed the matching Double quantities: setting a total fires its own event,
 * then sets the Double, which fires a second event. The Double quantities never write back to the
 * totals. SolicitacaoCertificadoDAO looks up an instance by company, official number, series and
 * permission number.
 */
package com.belrifen.antara.transporte.portaria.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Objeto de persistencia da Permissão de Exportação
 * 
 */
public class PermissaoExportacao implements Serializable {

	/**
	 * Identificador interno da permissão de exportação.
	 */
	private Integer idPermissaoExportacao;

	/**
	 * Empresa o qual possui acesso a Permissão de Exportação.
	 */
	private Empresa empresa;

	/**
	 * Tipo da Permissão.
	 */
	private TipoPermissao tipoPermissao;

	/**
	 * Número Oficial.
	 */
	private String txNrOficial;

	/**
	 * Número de Série.
	 */
	private String txNrSerie;

	/**
	 * Número da Permissão.
	 */
	private Integer nrPermissao;

	/**
	 * Data da Permissão de Exportação.
	 */
	private LocalDate dtPermissao;

	/**
	 * Time of the permission, kept apart from dtPermissao; neither setter touches the other.
	 */
	private LocalTime hrPermissao;

	/**
	 * Free-text place of issue; no format is enforced here.
	 */
	private String txLugarEmissao;

	/**
	 * Matrícula do profissional
	 */
	private String txMatriculaProfissional;

	/**
	 * Informa o Nome do País para onde está sendo efetuada a exportação.
	 */
	private String txPaisDestino;

	/**
	 * Informa o Nome da Cidade para onde está sendo efetuada a exportação.
	 */
	private String txCidadeDestino;

	/**
	 * Peso Bruto dos produtos
	 */
	private Double qtPesoBruto;

	/**
	 * Peso Líquido dos produtos
	 */
	private Double qtPesoLiquido;

	/**
	 * Qt de Saída dos Produtos
	 */
	private Double qtSaida;

	/*
	 * Informações do Requerimento Início
	 */

	/**
	 * Container utilizado para exportação.
	 */
	private String txContainer;

	/**
	 * Lacre utilizado para exportação.
	 */
	private String txLacre1;

	/**
	 * Lacre utilizado para exportação.
	 */
	private String txLacre2;

// -------------------
// Informações do Transporte Início
// -------------------

	/**
	 * Informa o meio de transporte da Exportação
	 */
	private String txTransporte;

	/**
	 * Nome do Porto Onde está sendo realizado o carregamento para a exportação
	 */
	private String txPorto;

	/**
	 * Informa a Placa
	 */
	private String txPlaca1;

	/**
	 * Second plate, set and read independently of txPlaca1.
	 */
	private String txPlaca2;

	/**
	 * Informa a Marca e o Número
	 */
	private String txMarcasNumeros;

	/**
	 * Classificação.
	 */
	private String txClassificacao;

	/**
	 * Quantidade de Dias que a Permissão de Exportação está válida.
	 */
	private Integer qtDiasValidade;

	/**
	 * Observação da Permissão de Exportação.
	 */
	private String txObservacao;

	/*
	 * STAMP
	 */
	private String usuarioStamp;

	/**
	 * Paired with usuarioStamp; as a java.util.Date it carries date and time, unlike the Joda
	 * fields above.
	 */
	private Date dataStamp;

	/**
	 * Totals typed as Number so any numeric type can be passed in; each setter converts the value
	 * to double and copies it into qtPesoBruto, qtPesoLiquido or qtSaida, while the getters return
	 * the Number exactly as set.
	 */
	private Number qtPesoBrutoTotal;
	private Number qtPesoLiquidoTotal;
	private Number qtSaidaTotal;

	/**
	 * One support object per instance, created with this bean as the event source; every setter
	 * fires through it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here receive events for every property of this bean, including both events
	 * raised by a total setter.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removing a listener that was never added has no effect, as PropertyChangeSupport ignores it.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	//
	// Getters and Setters
	//

	public Integer getIdPermissaoExportacao() {
		return idPermissaoExportacao;
	}

	/**
	 * The old value is read before the assignment so the event carries both; PropertyChangeSupport
	 * sends nothing when old and new are equal and non-null, so setting the same id twice notifies
	 * once.
	 */
	public void setIdPermissaoExportacao(Integer idPermissaoExportacao) {
		Object oldValue = this.idPermissaoExportacao;
		this.idPermissaoExportacao = idPermissaoExportacao;
		changeSupport.firePropertyChange("idPermissaoExportacao", oldValue, idPermissaoExportacao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Replacing the company fires an event with the old and new Empresa objects; equality between
	 * them decides whether listeners hear of it.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getTxNrOficial() {
		return txNrOficial;
	}

	public void setTxNrOficial(String txNrOficial) {
		Object oldValue = this.txNrOficial;
		this.txNrOficial = txNrOficial;
		changeSupport.firePropertyChange("txNrOficial", oldValue, txNrOficial);
	}

	public String getTxNrSerie() {
		return txNrSerie;
	}

	public void setTxNrSerie(String txNrSerie) {
		Object oldValue = this.txNrSerie;
		this.txNrSerie = txNrSerie;
		changeSupport.firePropertyChange("txNrSerie", oldValue, txNrSerie);
	}

	public Integer getNrPermissao() {
		return nrPermissao;
	}

	/**
	 * nrPermissao is one of the four keys getPermissaoExportacao matches on, together with the
	 * company, official number and series.
	 */
	public void setNrPermissao(Integer nrPermissao) {
		Object oldValue = this.nrPermissao;
		this.nrPermissao = nrPermissao;
		changeSupport.firePropertyChange("nrPermissao", oldValue, nrPermissao);
	}

	public LocalDate getDtPermissao() {
		return dtPermissao;
	}

	/**
	 * dtPermissao is a Joda LocalDate with no time or zone; the time of day is held separately in
	 * hrPermissao.
	 */
	public void setDtPermissao(LocalDate dtPermissao) {
		Object oldValue = this.dtPermissao;
		this.dtPermissao = dtPermissao;
		changeSupport.firePropertyChange("dtPermissao", oldValue, dtPermissao);
	}

	public LocalTime getHrPermissao() {
		return hrPermissao;
	}

	public void setHrPermissao(LocalTime hrPermissao) {
		Object oldValue = this.hrPermissao;
		this.hrPermissao = hrPermissao;
		changeSupport.firePropertyChange("hrPermissao", oldValue, hrPermissao);
	}

	public TipoPermissao getTipoPermissao() {
		return tipoPermissao;
	}

	public void setTipoPermissao(TipoPermissao tipoPermissao) {
		Object oldValue = this.tipoPermissao;
		this.tipoPermissao = tipoPermissao;
		changeSupport.firePropertyChange("tipoPermissao", oldValue, tipoPermissao);
	}

	public String getTxLugarEmissao() {
		return txLugarEmissao;
	}

	public void setTxLugarEmissao(String txLugarEmissao) {
		Object oldValue = this.txLugarEmissao;
		this.txLugarEmissao = txLugarEmissao;
		changeSupport.firePropertyChange("txLugarEmissao", oldValue, txLugarEmissao);
	}

	public String getTxMatriculaProfissional() {
		return txMatriculaProfissional;
	}

	public void setTxMatriculaProfissional(String txMatriculaProfissional) {
		Object oldValue = this.txMatriculaProfissional;
		this.txMatriculaProfissional = txMatriculaProfissional;
		changeSupport.firePropertyChange("txMatriculaProfissional", oldValue, txMatriculaProfissional);
	}

	public String getTxPaisDestino() {
		return txPaisDestino;
	}

	public void setTxPaisDestino(String txPaisDestino) {
		Object oldValue = this.txPaisDestino;
		this.txPaisDestino = txPaisDestino;
		changeSupport.firePropertyChange("txPaisDestino", oldValue, txPaisDestino);
	}

	public String getTxCidadeDestino() {
		return txCidadeDestino;
	}

	public void setTxCidadeDestino(String txCidadeDestino) {
		Object oldValue = this.txCidadeDestino;
		this.txCidadeDestino = txCidadeDestino;
		changeSupport.firePropertyChange("txCidadeDestino", oldValue, txCidadeDestino);
	}

	public String getTxContainer() {
		return txContainer;
	}

	/**
	 * Container, seals and plates are independent strings; none of these setters checks the
	 * others.
	 */
	public void setTxContainer(String txContainer) {
		Object oldValue = this.txContainer;
		this.txContainer = txContainer;
		changeSupport.firePropertyChange("txContainer", oldValue, txContainer);
	}

	public String getTxLacre1() {
		return txLacre1;
	}

	public void setTxLacre1(String txLacre1) {
		Object oldValue = this.txLacre1;
		this.txLacre1 = txLacre1;
		changeSupport.firePropertyChange("txLacre1", oldValue, txLacre1);
	}

	public String getTxLacre2() {
		return txLacre2;
	}

	public void setTxLacre2(String txLacre2) {
		Object oldValue = this.txLacre2;
		this.txLacre2 = txLacre2;
		changeSupport.firePropertyChange("txLacre2", oldValue, txLacre2);
	}

	public String getTxTransporte() {
		return txTransporte;
	}

	public void setTxTransporte(String txTransporte) {
		Object oldValue = this.txTransporte;
		this.txTransporte = txTransporte;
		changeSupport.firePropertyChange("txTransporte", oldValue, txTransporte);
	}

	public String getTxPorto() {
		return txPorto;
	}

	public void setTxPorto(String txPorto) {
		Object oldValue = this.txPorto;
		this.txPorto = txPorto;
		changeSupport.firePropertyChange("txPorto", oldValue, txPorto);
	}

	public String getTxPlaca1() {
		return txPlaca1;
	}

	public void setTxPlaca1(String txPlaca1) {
		Object oldValue = this.txPlaca1;
		this.txPlaca1 = txPlaca1;
		changeSupport.firePropertyChange("txPlaca1", oldValue, txPlaca1);
	}

	public String getTxPlaca2() {
		return txPlaca2;
	}

	public void setTxPlaca2(String txPlaca2) {
		Object oldValue = this.txPlaca2;
		this.txPlaca2 = txPlaca2;
		changeSupport.firePropertyChange("txPlaca2", oldValue, txPlaca2);
	}

	public String getTxMarcasNumeros() {
		return txMarcasNumeros;
	}

	public void setTxMarcasNumeros(String txMarcasNumeros) {
		Object oldValue = this.txMarcasNumeros;
		this.txMarcasNumeros = txMarcasNumeros;
		changeSupport.firePropertyChange("txMarcasNumeros", oldValue, txMarcasNumeros);
	}

	public String getTxClassificacao() {
		return txClassificacao;
	}

	public void setTxClassificacao(String txClassificacao) {
		Object oldValue = this.txClassificacao;
		this.txClassificacao = txClassificacao;
		changeSupport.firePropertyChange("txClassificacao", oldValue, txClassificacao);
	}

	public Double getQtPesoBruto() {
		return qtPesoBruto;
	}

	/**
	 * Setting the Double directly leaves qtPesoBrutoTotal untouched, so the two can differ
	 * afterwards.
	 */
	public void setQtPesoBruto(Double qtPesoBruto) {
		Object oldValue = this.qtPesoBruto;
		this.qtPesoBruto = qtPesoBruto;
		changeSupport.firePropertyChange("qtPesoBruto", oldValue, qtPesoBruto);
	}

	public Double getQtPesoLiquido() {
		return qtPesoLiquido;
	}

	public void setQtPesoLiquido(Double qtPesoLiquido) {
		Object oldValue = this.qtPesoLiquido;
		this.qtPesoLiquido = qtPesoLiquido;
		changeSupport.firePropertyChange("qtPesoLiquido", oldValue, qtPesoLiquido);
	}

	public Double getQtSaida() {
		return qtSaida;
	}

	/**
	 * qtSaida is also written by setQtSaidaTotal, so its listeners may get an event caused by a
	 * change to the total.
	 */
	public void setQtSaida(Double qtSaida) {
		Object oldValue = this.qtSaida;
		this.qtSaida = qtSaida;
		changeSupport.firePropertyChange("qtSaida", oldValue, qtSaida);
	}

	public Number getQtPesoBrutoTotal() {
		return qtPesoBrutoTotal;
	}

	public void setQtPesoBrutoTotal(Number qtPesoBrutoTotal) {
		Object oldValue = this.qtPesoBrutoTotal;
		this.qtPesoBrutoTotal = qtPesoBrutoTotal;
		changeSupport.firePropertyChange("qtPesoBrutoTotal", oldValue, qtPesoBrutoTotal);
		// Runs after this property's own event, so listeners see qtPesoBrutoTotal change first and
		// then qtPesoBruto; a null total clears qtPesoBruto, and an Integer total of 12 becomes
		// 12.0.
		this.setQtPesoBruto(qtPesoBrutoTotal == null ? null : qtPesoBrutoTotal.doubleValue());
	}

	public Number getQtPesoLiquidoTotal() {
		return qtPesoLiquidoTotal;
	}

	public void setQtPesoLiquidoTotal(Number qtPesoLiquidoTotal) {
		Object oldValue = this.qtPesoLiquidoTotal;
		this.qtPesoLiquidoTotal = qtPesoLiquidoTotal;
		changeSupport.firePropertyChange("qtPesoLiquidoTotal", oldValue, qtPesoLiquidoTotal);
		// Same conversion for net weight: a Long total of 3 sets qtPesoLiquido to 3.0, and null
		// clears it.
		this.setQtPesoLiquido(qtPesoLiquidoTotal == null ? null : qtPesoLiquidoTotal.doubleValue());
	}

	public Number getQtSaidaTotal() {
		return qtSaidaTotal;
	}

	public void setQtSaidaTotal(Number qtSaidaTotal) {
		Object oldValue = this.qtSaidaTotal;
		this.qtSaidaTotal = qtSaidaTotal;
		changeSupport.firePropertyChange("qtSaidaTotal", oldValue, qtSaidaTotal);
		// Same conversion for the outgoing quantity; any Number subclass works here because only
		// doubleValue is called on it.
		this.setQtSaida(qtSaidaTotal == null ? null : qtSaidaTotal.doubleValue());

	}

	public Integer getQtDiasValidade() {
		return qtDiasValidade;
	}

	/**
	 * Days of validity are stored as given; nothing here checks for null, zero or negative counts.
	 */
	public void setQtDiasValidade(Integer qtDiasValidade) {
		Object oldValue = this.qtDiasValidade;
		this.qtDiasValidade = qtDiasValidade;
		changeSupport.firePropertyChange("qtDiasValidade", oldValue, qtDiasValidade);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Stamp setters fire events like the others, so listeners also hear of audit changes.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	/**
	 * Like every setter it assigns first and then notifies, so a listener reading the bean during
	 * the event sees the new text.
	 */
	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}
}
