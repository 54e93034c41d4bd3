/*
 * Bundles the inputs for closing a production order after measurement: the MedicaoDTO, three stock
 * operation and location pairs (output and origin, regularization, entry and destination), the
 * order, the product, the VolumeDTO, the piece and package quantities and the user stamp. Every
 * setter records the old value and fires a PropertyChangeEvent named after its field through the
 * shared changeSupport, so registered listeners follow each change. The deveGerar and possui
 * methods turn those fields into yes/no answers for callers, and none of them changes state.
 */
package com.belrifen.antara.industrial.medicao.dto;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * 
 * Este DTO centraliza os dados
 * necessários para encerrar a ordem de produção.
 * */
public class EncerramentoOPMedicaoDTO implements Serializable{

	private MedicaoDTO medicaoDTO;
	private OperacaoEstoque operacaoEstoqueSaida;
	private LocalizacaoEstoque localizacaoEstoqueOrigem;
	private OperacaoEstoque operacaoEstoqueRegularizacao;
	private LocalizacaoEstoque localizacaoEstoqueRegularizacao;
	private OperacaoEstoque operacaoEstoqueEntrada;
	private LocalizacaoEstoque localizacaoEstoqueDestino;
	private OrdemProducao ordemProducao;
	private Produto produto;
	private VolumeDTO volumeDTO;
	/**
	 * The numeric fields start at zero instead of null. qtPelesSaldoOP and qtPelesPacotes must
	 * stay non-null, because deveGerarMovimentoRegularizacao unboxes them and a null would throw
	 * NullPointerException.
	 */
	private Double qtPelesSaldoOP = 0d;
	private Integer qtPelesRegularizacao = 0;
	private Integer qtPelesPacotes = 0;
	private Double qtGerencialPacotes = 0d;
	private String usuarioStamp;
	/**
	 * Defaults to NAO, so deveGerarVolumes answers false until setGerarVolume(SIM) is called.
	 */
	private SimNao gerarVolume = SimNao.NAO;
	
	/**
	 * One PropertyChangeSupport, with this DTO as the event source, backs all add/remove methods
	 * and every setter. It fires no event when the old and new values are equal and non-null, so
	 * setting the same value twice notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public EncerramentoOPMedicaoDTO() {
		super();
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * With named registration the listener hears only events whose name matches. The names used
	 * are the field names that the setters pass to firePropertyChange, for example
	 * "qtPelesPacotes".
	 */
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(propertyName, l);
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(propertyName, l);
	}
	
	public MedicaoDTO getMedicaoDTO() {
		return medicaoDTO;
	}
	public void setMedicaoDTO(MedicaoDTO medicaoDTO) {
		// The old value is captured before assignment so the event carries both the previous and
		// the new object. Every setter below follows this pattern.
		Object oldValue = this.medicaoDTO;
		this.medicaoDTO = medicaoDTO;
		changeSupport.firePropertyChange("medicaoDTO", oldValue, medicaoDTO);
	}

	public OperacaoEstoque getOperacaoEstoqueSaida() {
		return operacaoEstoqueSaida;
	}
	public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
		Object oldValue = this.operacaoEstoqueSaida;
		this.operacaoEstoqueSaida = operacaoEstoqueSaida;
		changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, operacaoEstoqueSaida);
	}
	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return localizacaoEstoqueOrigem;
	}
	public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
		Object oldValue = this.localizacaoEstoqueOrigem;
		this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
		changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
	}
	public OperacaoEstoque getOperacaoEstoqueRegularizacao() {
		return operacaoEstoqueRegularizacao;
	}
	public void setOperacaoEstoqueRegularizacao(OperacaoEstoque operacaoEstoqueRegularizacao) {
		Object oldValue = this.operacaoEstoqueRegularizacao;
		this.operacaoEstoqueRegularizacao = operacaoEstoqueRegularizacao;
		changeSupport.firePropertyChange("operacaoEstoqueRegularizacao", oldValue, operacaoEstoqueRegularizacao);
	}
	public LocalizacaoEstoque getLocalizacaoEstoqueRegularizacao() {
		return localizacaoEstoqueRegularizacao;
	}
	public void setLocalizacaoEstoqueRegularizacao(LocalizacaoEstoque localizacaoEstoqueRegularizacao) {
		Object oldValue = this.localizacaoEstoqueRegularizacao;
		this.localizacaoEstoqueRegularizacao = localizacaoEstoqueRegularizacao;
		changeSupport.firePropertyChange("localizacaoEstoqueRegularizacao", oldValue, localizacaoEstoqueRegularizacao);
	}
	public OperacaoEstoque getOperacaoEstoqueEntrada() {
		return operacaoEstoqueEntrada;
	}
	public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
		Object oldValue = this.operacaoEstoqueEntrada;
		this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
		changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, operacaoEstoqueEntrada);
	}
	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return localizacaoEstoqueDestino;
	}
	public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
		Object oldValue = this.localizacaoEstoqueDestino;
		this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
		changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
	}
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}
	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	public VolumeDTO getVolumeDTO() {
		return volumeDTO;
	}
	public void setVolumeDTO(VolumeDTO volumeDTO) {
		Object oldValue = this.volumeDTO;
		this.volumeDTO = volumeDTO;
		changeSupport.firePropertyChange("volumeDTO", oldValue, volumeDTO);
	}

	public Double getQtPelesSaldoOP() {
		return qtPelesSaldoOP;
	}
	public void setQtPelesSaldoOP(Double qtPelesSaldoOP) {
		Object oldValue = this.qtPelesSaldoOP;
		this.qtPelesSaldoOP = qtPelesSaldoOP;
		changeSupport.firePropertyChange("qtPelesSaldoOP", oldValue, qtPelesSaldoOP);
	}
	public Integer getQtPelesPacotes() {
		return qtPelesPacotes;
	}
	public void setQtPelesPacotes(Integer qtPelesPacotes) {
		Object oldValue = this.qtPelesPacotes;
		this.qtPelesPacotes = qtPelesPacotes;
		changeSupport.firePropertyChange("qtPelesPacotes", oldValue, qtPelesPacotes);
	}
	
	/**
	 * True only when the OP balance is positive and the package count exceeds that balance
	 * truncated to an integer. Examples: saldo 10.7 and pacotes 11 gives 11 > 10, true. Saldo 10.0
	 * and pacotes 10 gives false. Saldo 0.5 and pacotes 1 passes 0.5 > 0 and then 1 > 0, true.
	 * Saldo 0 gives false whatever pacotes is. qtPelesRegularizacao is not consulted.
	 */
	public boolean deveGerarMovimentoRegularizacao(){
		return (this.qtPelesSaldoOP > 0 && this.qtPelesPacotes.intValue() > this.qtPelesSaldoOP.intValue());
	}
	
	public Integer getQtPelesRegularizacao() {
		return qtPelesRegularizacao;
	}
	public void setQtPelesRegularizacao(Integer qtPelesRegularizacao) {
		Object oldValue = this.qtPelesRegularizacao;
		this.qtPelesRegularizacao = qtPelesRegularizacao;
		changeSupport.firePropertyChange("qtPelesRegularizacao", oldValue, qtPelesRegularizacao);
	}
	public Double getQtGerencialPacotes() {
		return qtGerencialPacotes;
	}
	public void setQtGerencialPacotes(Double qtGerencialPacotes) {
		Object oldValue = this.qtGerencialPacotes;
		this.qtGerencialPacotes = qtGerencialPacotes;
		changeSupport.firePropertyChange("qtGerencialPacotes", oldValue, qtGerencialPacotes);
	}
	
	/**
	 * A null gerarVolume yields false instead of failing, and only SIM yields true.
	 */
	public boolean deveGerarVolumes(){
		return (getGerarVolume() == null) ? false : SimNao.SIM.equals( this.getGerarVolume() );
	}
	
	/**
	 * Each possui method tests only whether its operation reference is set; the matching location
	 * field is not checked.
	 */
	public boolean possuiOperacaoEstoqueSaida(){
		return (operacaoEstoqueSaida != null);
	}
	public boolean possuiOperacaoEstoqueEntrada(){
		return (operacaoEstoqueEntrada != null);
	}
	public boolean possuiOperacaoEstoqueRegularizacao(){
		return (operacaoEstoqueRegularizacao != null);
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * The old value is kept as a SimNao, and the event is fired under the name "gerarVolume" like
	 * the other setters.
	 */
	public void setGerarVolume(SimNao gerarVolume) {
		SimNao oldValue = this.gerarVolume;
		this.gerarVolume = gerarVolume;
		changeSupport.firePropertyChange("gerarVolume", oldValue, gerarVolume);
	}
	public SimNao getGerarVolume() {
		return gerarVolume;
	}
	
}
