package com.belrifen.antara.venda.beneficiamento.report;

import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.joda.time.LocalDate;

/**
 * POJO Cross Tab AntaraJasperCross usada no relatório
 */
public class SaldoBeneficiamentoTerceirosAnaliticoCross implements Serializable {

	/**
	 * Holds one row of the analytic processing balance cross tab. Each numeric field has an "S"
	 * getter that returns the text the report prints.
	 */
	private String beneficiador;
	private String pebeCdPessoa;
	private String txObservacaoVerde;
	private String txObservacaoSalgado;
	private String txObservacaoSemiAcabado;
	private String cdProduto;
	private String ordem;
	/**
	 * Defaults to "0" so it is never null before a setter runs.
	 */
	private String ordemBeneficiador = "0";
	private String data;
	private String diaSemana;
	private Double pcRemessa;
	private Double qtRemessa;
	private Double mediaRemessa;
	private Double pcRetorno;
	private Double qtRetorno;
	private Double mediaRetorno;
	/**
	 * These three start at 0.0, so they are never null until a caller sets null. The other Double
	 * fields start null and print as blank.
	 */
	private Double qtRetornoCobranca = 0.0;
	private Double pcRetornoCobranca = 0.0;
	private Double valorCobranca = 0.0;
	private Double diasUteis;

	private LocalDate dataCalculo;

	/**
	 * Uses the default-locale separators, so the grouping and decimal marks follow the JVM locale.
	 * The first keeps two decimals; the second formats with no decimals.
	 */
	private DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.getDefault()));
	private DecimalFormat formatInteger = new DecimalFormat("#,##0", new DecimalFormatSymbols(Locale.getDefault()));

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public SaldoBeneficiamentoTerceirosAnaliticoCross() {
		super();
	}

	/**
	 * Adiciona um PropertyChangeListener ao processo de alteração
	 * 
	 * @param l
	 *            listener a ser adicionado na lista de listeners.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * @return the dataCalculo
	 */
	public LocalDate getDataCalculo() {
		return dataCalculo;
	}

	/**
	 * @param dataCalculo
	 *            the dataCalculo to set
	 */
	public void setDataCalculo(LocalDate dataCalculo) {
		Object oldValue = this.dataCalculo;
		this.dataCalculo = dataCalculo;
		changeSupport.firePropertyChange("dataCalculo", oldValue, dataCalculo);
	}

	/**
	 * @return the changeSupport
	 */
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * @param changeSupport
	 *            the changeSupport to set
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		// Fires on the new support object passed in, not on the old one. Listeners registered on
		// the previous instance get no notice, and passing null throws NullPointerException.
		changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}

	/**
	 * Remove um PropertyChangeListener do processo de alteração
	 * 
	 * @param l
	 *            listener a ser removido da lista de listeners.
	 */
	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the beneficiador
	 */
	public String getBeneficiador() {
		return beneficiador;
	}

	/**
	 * @param beneficiador
	 *            the beneficiador to set
	 */
	public void setBeneficiador(String beneficiador) {
		Object oldValue = this.beneficiador;
		this.beneficiador = beneficiador;
		changeSupport.firePropertyChange("beneficiador", oldValue, beneficiador);
	}

	/**
	 * @return the ordem
	 */
	public String getOrdem() {
		return ordem;
	}

	/**
	 * @param ordem
	 *            the ordem to set
	 */
	public void setOrdem(String ordem) {
		Object oldValue = this.ordem;
		this.ordem = ordem;
		changeSupport.firePropertyChange("ordem", oldValue, ordem);
	}

	/**
	 * @return the ordemBeneficiador
	 */
	public String getOrdemBeneficiador() {
		return ordemBeneficiador;
	}

	/**
	 * @param ordemBeneficiador
	 *            the ordemBeneficiador to set
	 */
	public void setOrdemBeneficiador(String ordemBeneficiador) {
		Object oldValue = this.ordemBeneficiador;
		this.ordemBeneficiador = ordemBeneficiador;
		changeSupport.firePropertyChange("ordemBeneficiador", oldValue, ordemBeneficiador);
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(String data) {
		Object oldValue = this.data;
		this.data = data;
		changeSupport.firePropertyChange("data", oldValue, data);
	}

	/**
	 * @return the diaSemana
	 */
	public String getDiaSemana() {
		return diaSemana;
	}

	/**
	 * @param diaSemana
	 *            the diaSemana to set
	 */
	public void setDiaSemana(String diaSemana) {
		Object oldValue = this.diaSemana;
		this.diaSemana = diaSemana;
		changeSupport.firePropertyChange("diaSemana", oldValue, diaSemana);
	}

	/**
	 * Retorna a String formatada para o LEVEL Null: "" Diferente de Null:
	 * DecimalFormat
	 * 
	 * @return the pcRemessa
	 */
	public String getPcRemessaS() {
		// On the "34" media title row this column prints the header "Remessa" instead of a number.
		if ("34".equals(this.getOrdem())) {
			return "Remessa";
		}
		if (pcRemessa == null) {
			return "";
		}
		// Rounded to whole units by the integer pattern, for example 1234.6 prints as "1,235" with
		// the comma grouping seen in an English locale.
		String retorno = formatInteger.format(pcRemessa);
		return retorno;

	}

	/**
	 * @return the pcRemessa
	 */
	public Double getPcRemessa() {
		return pcRemessa;
	}

	/**
	 * @param pcRemessa
	 *            the pcRemessa to set
	 */
	public void setPcRemessa(Double pcRemessa) {
		Object oldValue = this.pcRemessa;
		this.pcRemessa = pcRemessa;
		changeSupport.firePropertyChange("pcRemessa", oldValue, pcRemessa);
	}

	/**
	 * Retorna a String formatada para o LEVEL Null: "" Diferente de Null:
	 * DecimalFormat
	 * 
	 * @return the qtRemessa
	 */
	public String getQtRemessaS() {
		if (qtRemessa == null) {
			return "";
		}
		String retorno = formatInteger.format(qtRemessa);
		return retorno;

	}

	/**
	 * @return the qtRemessa
	 */
	public Double getQtRemessa() {
		return qtRemessa;
	}

	/**
	 * @param qtRemessa
	 *            the qtRemessa to set
	 */
	public void setQtRemessa(Double qtRemessa) {
		Object oldValue = this.qtRemessa;
		this.qtRemessa = qtRemessa;
		changeSupport.firePropertyChange("qtRemessa", oldValue, qtRemessa);
	}

	/**
	 * Retorna a String formatada para o LEVEL Null ou Zero: "" Diferente: DecimalFormat
	 * 
	 * @return the mediaRemessa
	 */
	public String getMediaRemessaS() {
		// Zero also prints blank for averages, unlike piece and quantity fields, where zero prints
		// "0". A non-null value is unboxed for the comparison.
		if (mediaRemessa == null || mediaRemessa == 0) {
			return "";
		}
		String retorno = format.format(mediaRemessa);
		return retorno;

	}

	/**
	 * @return the mediaRemessa
	 */
	public Double getMediaRemessa() {
		return mediaRemessa;
	}

	/**
	 * @param mediaRemessa
	 *            the mediaRemessa to set
	 */
	public void setMediaRemessa(Double mediaRemessa) {
		Object oldValue = this.mediaRemessa;
		this.mediaRemessa = mediaRemessa;
		changeSupport.firePropertyChange("mediaRemessa", oldValue, mediaRemessa);
	}

	/**
	 * Retorna a String formatada para o LEVEL Null: "" Diferente de Null:
	 * DecimalFormat
	 * 
	 * @return the pcRetorno
	 */
	public String getPcRetornoS() {
		// On the "34" title row this column prints the header "Retorno", paired with "Remessa".
		if ("34".equals(this.getOrdem())) {
			return "Retorno";
		}
		if (pcRetorno == null) {
			return "";
		}
		String retorno = formatInteger.format(pcRetorno);
		return retorno;

	}

	/**
	 * @return the pcRetorno
	 */
	public Double getPcRetorno() {
		return pcRetorno;
	}

	/**
	 * @param pcRetorno
	 *            the pcRetorno to set
	 */
	public void setPcRetorno(Double pcRetorno) {
		Object oldValue = this.pcRetorno;
		this.pcRetorno = pcRetorno;
		changeSupport.firePropertyChange("pcRetorno", oldValue, pcRetorno);
	}

	/**
	 * Retorna a String formatada para o LEVEL Null: "" Diferente de Null:
	 * DecimalFormat
	 * 
	 * @return the qtRetorno
	 */
	public String getQtRetornoS() {

		if (qtRetorno == null) {
			return "";
		}
		String retorno = formatInteger.format(qtRetorno);
		return retorno;

	}

	/**
	 * @return the qtRetorno
	 */
	public Double getQtRetorno() {
		return qtRetorno;
	}

	/**
	 * @param qtRetorno
	 *            the qtRetorno to set
	 */
	public void setQtRetorno(Double qtRetorno) {
		Object oldValue = this.qtRetorno;
		this.qtRetorno = qtRetorno;
		changeSupport.firePropertyChange("qtRetorno", oldValue, qtRetorno);
	}

	/**
	 * Retorna a String formatada para o LEVEL Null ou Zero: "" Diferente: DecimalFormat
	 * 
	 * @return the mediaRetorno
	 */
	public String getMediaRetornoS() {
		if (mediaRetorno == null || mediaRetorno == 0) {
			return "";
		}
		String retorno = format.format(mediaRetorno);
		return retorno;

	}

	/**
	 * @return the mediaRetorno
	 */
	public Double getMediaRetorno() {
		return mediaRetorno;
	}

	/**
	 * @param mediaRetorno
	 *            the mediaRetorno to set
	 */
	public void setMediaRetorno(Double mediaRetorno) {
		Object oldValue = this.mediaRetorno;
		this.mediaRetorno = mediaRetorno;
		changeSupport.firePropertyChange("mediaRetorno", oldValue, mediaRetorno);
	}

	/**
	 * @return the pebeCdPessoa
	 */
	public String getPebeCdPessoa() {
		return pebeCdPessoa;
	}

	/**
	 * @param pebeCdPessoa
	 *            the pebeCdPessoa to set
	 */
	public void setPebeCdPessoa(String pebeCdPessoa) {
		Object oldValue = this.pebeCdPessoa;
		this.pebeCdPessoa = pebeCdPessoa;
		changeSupport.firePropertyChange("pebeCdPessoa", oldValue, pebeCdPessoa);
	}

	/**
	 * @return the diasUteis
	 */
	public Double getDiasUteis() {
		return diasUteis;
	}

	/**
	 * @param diasUteis
	 *            the diasUteis to set
	 */
	public void setDiasUteis(Double diasUteis) {
		Object oldValue = this.diasUteis;
		this.diasUteis = diasUteis;
		changeSupport.firePropertyChange("diasUteis", oldValue, diasUteis);
	}

	/**
	 * Retorna se os campos não são de movimentação
	 * 
	 * @return true: negrito
	 */
	public Boolean getIsNegrito() {
		// Bold applies to the summary rows: initial balance "00", beneficiary total "32", final
		// balance "33", media title "34" and media "35". Movement rows are not bold.
		Boolean isNegrito = false;
		if ("00".equals(this.getOrdem()) || "32".equals(this.getOrdem())
				|| "33".equals(this.getOrdem()) || "34".equals(this.getOrdem()) 
				|| "35".equals(this.getOrdem())) {
			isNegrito = true;
		}
		return isNegrito;
	}

	/**
	 * @return the txObservacaoVerde
	 */
	public String getTxObservacaoVerde() {
		return txObservacaoVerde;
	}

	/**
	 * @param txObservacaoVerde
	 *            the txObservacaoVerde to set
	 */
	public void setTxObservacaoVerde(String txObservacaoVerde) {
		Object oldValue = this.txObservacaoVerde;
		this.txObservacaoVerde = txObservacaoVerde;
		changeSupport.firePropertyChange("txObservacaoVerde", oldValue, txObservacaoVerde);
	}

	/**
	 * @return the txObservacaoSalgado
	 */
	public String getTxObservacaoSalgado() {
		return txObservacaoSalgado;
	}

	/**
	 * @param txObservacaoSalgado
	 *            the txObservacaoSalgado to set
	 */
	public void setTxObservacaoSalgado(String txObservacaoSalgado) {
		Object oldValue = this.txObservacaoSalgado;
		this.txObservacaoSalgado = txObservacaoSalgado;
		changeSupport.firePropertyChange("txObservacaoSalgado", oldValue, txObservacaoSalgado);
	}

	/**
	 * @return the txObservacaoSemiAcabado
	 */
	public String getTxObservacaoSemiAcabado() {
		return txObservacaoSemiAcabado;
	}

	/**
	 * @param txObservacaoSemiAcabado
	 *            the txObservacaoSemiAcabado to set
	 */
	public void setTxObservacaoSemiAcabado(String txObservacaoSemiAcabado) {
		Object oldValue = this.txObservacaoSemiAcabado;
		this.txObservacaoSemiAcabado = txObservacaoSemiAcabado;
		changeSupport.firePropertyChange("txObservacaoSemiAcabado", oldValue,
				txObservacaoSemiAcabado);
	}

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @param cdProduto
	 *            the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	/**
	 * @return qtRetornoCobranca
	 */
	public Double getQtRetornoCobranca() {
		return qtRetornoCobranca;
	}

	/**
	 * @param qtRetornoCobranca
	 *            the qtRetornoCobranca to set
	 */
	public void setQtRetornoCobranca(Double qtRetornoCobranca) {
		Object oldValue = this.qtRetornoCobranca;
		this.qtRetornoCobranca = qtRetornoCobranca;
		changeSupport.firePropertyChange("qtRetornoCobranca", oldValue,
				qtRetornoCobranca);
	}

	/**
	 * @return the pcRetornoCobranca
	 */
	public Double getPcRetornoCobranca() {
		return pcRetornoCobranca;
	}

	/**
	 * @param pcRetornoCobranca
	 *            the pcRetornoCobranca to set
	 */
	public void setPcRetornoCobranca(Double pcRetornoCobranca) {
		Object oldValue = this.pcRetornoCobranca;
		this.pcRetornoCobranca = pcRetornoCobranca;
		changeSupport.firePropertyChange("pcRetornoCobranca", oldValue,
				pcRetornoCobranca);
	}

	/**
	 * @return the valorCobranca
	 */
	public Double getValorCobranca() {
		return valorCobranca;
	}

	/**
	 * @param valorCobranca
	 *            the valorCobranca to set
	 */
	public void setValorCobranca(Double valorCobranca) {
		Object oldValue = this.valorCobranca;
		this.valorCobranca = valorCobranca;
		changeSupport.firePropertyChange("valorCobranca", oldValue,
				valorCobranca);
	}

	/**
	 * The ordem codes act as row types and, being strings, also sort as "00" first and "32" to
	 * "35" last. Movement rows are expected to use codes in between.
	 */
	public boolean isSaldoInicial() {
		return "00".equals(this.getOrdem());
	}

	/**
	 * Marks this row as the initial balance and uses the SALDO_INICIAL message as its weekday
	 * label.
	 */
	public void setSaldoInicial() {
		this.setOrdem("00");
		this.setDiaSemana(DefaultMessages.get("SALDO_INICIAL"));
	}

	public boolean isTotalBeneficiador() {
		return "32".equals(this.getOrdem());
	}

	/**
	 * Marks this row as the beneficiary total. The TOTAL message is used as its weekday label.
	 */
	public void setTotalBeneficiador() {
		this.setOrdem("32");
		this.setDiaSemana(DefaultMessages.get("TOTAL"));
	}

	public boolean isSaldoFinal() {
		return "33".equals(this.getOrdem());
	}

	/**
	 * Marks this row as the final balance, labelled with the SALDO_FINAL message.
	 */
	public void setSaldoFinal() {
		this.setOrdem("33");
		this.setDiaSemana(DefaultMessages.get("SALDO_FINAL"));
	}

	public boolean isTituloMedia() {
		return "34".equals(this.getOrdem());
	}

	/**
	 * The label is a single space, not empty, so the weekday cell stays non-empty. The remessa and
	 * retorno columns print their headers on this row.
	 */
	public void setTituloMedia() {
		this.setOrdem("34");
		this.setDiaSemana(" ");
	}

	public boolean isMedia() {
		return "35".equals(this.getOrdem());
	}

	/**
	 * Marks the daily average row with a fixed label that is not taken from the messages.
	 */
	public void setMedia() {
		this.setOrdem("35");
		this.setDiaSemana("M\u00e9dia Dia");
	}

}
