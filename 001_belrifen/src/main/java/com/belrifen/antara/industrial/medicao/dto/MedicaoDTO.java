/*
 * Holds the working state built around a Medidora: packaging, product, classifier, company, order,
 * the packages read, and an HTML text console that grows as log lines are added. Each setter fires
 * a property change after storing its value, so bound views refresh. The console changes only
 * through appendConsole and the addLog helpers, which wrap the text in colored bold markup and
 * join entries with a <br> tag. appendConsole also caps the buffer by clearing it once it passes
 * 50000 characters, and it fires a "console" event carrying the whole text before and after.
 */
package com.belrifen.antara.industrial.medicao.dto;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MedicaoDTO implements Serializable {
	
	private Medidora medidora;
	private Embalagem embalagem;
	private Produto produto;
	private Pessoa classificador;
	private Empresa empresa;
	/**
	 * Starts empty and is replaced, not trimmed, by clearConsole; getConsole and the console
	 * events hand out String copies of it.
	 */
	private StringBuffer console = new StringBuffer();
	private List<PacoteMedicaoDTO> pacotesLidos;
	private List<MedicaoPacote> medicoesPacotes;
	private List<EncerramentoOPMedicaoDTO> encerramentos;
	private AtivoInativo statusMedicao;
	private String txObservacao;
	private OrdemProducao ordemProducao;
	private String usuarioStamp;
	
	/**
	 * Has package access, unlike the fields above, so classes in the same package can reach it
	 * directly; events go out with this DTO as their source.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	;

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}


	public Medidora getMedidora() {
		return medidora;
	}

	public void setMedidora(Medidora medidora) {
		Object oldValue = this.medidora;
		this.medidora = medidora;
		changeSupport.firePropertyChange("medidora", oldValue, medidora);
	}

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		Object oldValue = this.embalagem;
		this.embalagem = embalagem;
		changeSupport.firePropertyChange("embalagem", oldValue, this.embalagem);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Pessoa getClassificador() {
		return classificador;
	}

	public void setClassificador(Pessoa classificador) {
		Object oldValue = this.classificador;
		this.classificador = classificador;
		changeSupport.firePropertyChange("classificador", oldValue, classificador);
	}

	/**
	 * Returns a snapshot String, so later appends do not change a value already returned.
	 */
	public String getConsole() {
		return console.toString();
	}

	// nunca será setado pelo fluxo por tanto a manipulação do set da console será interna
	public void setConsole(String console) {
	}

	public List<PacoteMedicaoDTO> getPacotesLidos() {
		return pacotesLidos;
	}

	public void setPacotesLidos(List<PacoteMedicaoDTO> pacotesLidos) {
		Object oldValue = this.pacotesLidos;
		this.pacotesLidos = pacotesLidos;
		changeSupport.firePropertyChange("pacotesLidos", oldValue, pacotesLidos);
	}

	public List<MedicaoPacote> getMedicoesPacotes() {
		return medicoesPacotes;
	}

	public void setMedicoesPacotes(List<MedicaoPacote> medicoesPacotes) {
		Object oldValue = this.medicoesPacotes;
		this.medicoesPacotes = medicoesPacotes;
		changeSupport.firePropertyChange("medicoesPacotes", oldValue, medicoesPacotes);
	}

	public List<EncerramentoOPMedicaoDTO> getEncerramentos() {
		return encerramentos;
	}

	public void setEncerramentos(List<EncerramentoOPMedicaoDTO> encerramentos) {
		Object oldValue = this.encerramentos;
		this.encerramentos = encerramentos;
		changeSupport.firePropertyChange("encerramentos", oldValue, encerramentos);
	}

	/**
	 * Clears first when the text already exceeds 50000 characters, so the earlier log is dropped
	 * whole, and listeners then receive an empty old value rather than the dropped text. The
	 * separator is left out while the console is blank, including whitespace-only, so entries read
	 * A, then A<br>B. No event fires when before and after are equal, as when an empty string is
	 * appended to an empty console.
	 */
	public void appendConsole(String console) {
		String oldValue = this.console.toString();
		if(oldValue.length() > 50000) {
			clearConsole();
			oldValue = this.console.toString();
		}
		
		String quebraLinha =  StringUtils.isBlank(oldValue)? "" : "<br>"; 
				
		this.console.append(quebraLinha + console);
		changeSupport.firePropertyChange("console", oldValue, this.console.toString());
	}

	public AtivoInativo getStatusMedicao() {
		return statusMedicao;
	}

	public void setStatusMedicao(AtivoInativo statusMedicao) {
		Object oldValue = this.statusMedicao;
		this.statusMedicao = statusMedicao;
		changeSupport.firePropertyChange("statusMedicao", oldValue, statusMedicao);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * Wraps the message in bold dark-red markup with an [ERROR] prefix before appending; errorMsg
	 * is inserted as is, so any HTML in it becomes part of the markup.
	 */
	public void addLogError(String errorMsg) {
		appendConsole("<b><font color=\"#B22222\">[ERROR] " + errorMsg + "</font></b>");
	}

	public void addLogMessage(String logMsg) {
		appendConsole("<b><font color=\"#4169E1\">[INFO] " + logMsg + "</font></b>");
	}

	/**
	 * Differs from addLogMessage only in its font color.
	 */
	public void addLogWarningMessage(String warningMsg) {
		appendConsole("<b><font color=\"#CD853F\">[INFO] " + warningMsg + "</font></b>");
	}
	
	/**
	 * Adds only the closing bold and font tags, so logMsg itself must open them for the markup to
	 * balance.
	 */
	public void addLog(String logMsg) {
		appendConsole(logMsg + "</font></b>");
	}

	/**
	 * Swaps in a new empty buffer without firing an event, so listeners learn of the change only
	 * through the next appendConsole event.
	 */
	public void clearConsole() {
		this.console = new StringBuffer();
	}
}
