/*
 * Holds the state of one document as a JavaBean: plain properties, several lists of related
 * objects, the versions, the change log and the audit stamp fields. Every setter, and addVersion,
 * reports through the shared changeSupport object, so a registered listener hears about each
 * assignment with its old and new value. The list getters create an empty list on first read, so
 * callers can add to them without a null check. getUltimaVersao picks the version with the highest
 * nrVersao, and addVersion appends a version while firing events for it.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DocumentoGed implements Serializable{
	
	private Integer idDocumento;
	
	private TipoDocumento tipoDocumento;
	
	/**
	 * Kept in insertion order, not sorted by nrVersao, and may stay null until getVersoes or
	 * addVersion creates it.
	 */
	private List<DocumentoGedVersao> versoes;
	
	private String cdDocumento;
	
	private AtivoInativo dmSituacao;
	
	private String txDescricaoDocumento;
	
	/**
	 * The six related-object lists below follow one pattern: a getter that creates an empty list
	 * when the field is null, and a setter that replaces the whole list and fires one event.
	 */
	private List<GrupoPessoa> gruposPessoasRelacionados;
	
	private List<Pessoa> pessoasRelacionadas;
	
	private List<GrupoProduto> gruposProdutosRelacionados;
	
	private List<Produto> produtosRelacionados;
	
	private List<DetalheCaracteristica> artigosRelacionados;
	
	private List<Pais> paisesRelacionados;
	
	private List<DocumentoGedLogAlteracao> logAlteracoes;
	
	private Empresa empresa;
	
	private String usuarioStamp;
	
	private Date dataStamp;
	
	/**
	 * The lkp fields each hold a single object of the same types as the related lists, and nothing
	 * in this class copies them into those lists.
	 */
	private GrupoPessoa lkpGrupoPessoa;
	
	private Pessoa lkpPessoa;
	
	private GrupoProduto lkpGrupoProduto;
	
	private Produto lkpProduto;
	
	private DetalheCaracteristica lkpArtigo;
	
	private Pais lkpPais;
	
	/**
	 * A single PropertyChangeSupport with this bean as its source serves every setter and
	 * addVersion. It is serializable itself, so it travels with the object.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Registered listeners receive events for all properties. They get no filtering by name here,
	 * so they must check the property name themselves.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	}
	

	/**
	 * @return the idDocumento
	 */
	public Integer getIdDocumento() {
		return idDocumento;
	}

	/**
	 * @param idDocumento the idDocumento to set
	 */
	public void setIdDocumento(Integer idDocumento) {
		// The old value is read before the assignment so the event can carry both values.
		// PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
		// the same id twice notifies once.
		Object oldValue = this.idDocumento;
		this.idDocumento = idDocumento;
		changeSupport.firePropertyChange("idDocumento", oldValue, idDocumento);
	}

	/**
	 * @return the tipoDocumento
	 */
	public TipoDocumento getTipoDocumento() {
		return tipoDocumento;
	}

	/**
	 * @param tipoDocumento the tipoDocumento to set
	 */
	public void setTipoDocumento(TipoDocumento tipoDocumento) {
		Object oldValue = this.tipoDocumento;
		this.tipoDocumento = tipoDocumento;
		changeSupport.firePropertyChange("tipoDocumento", oldValue, tipoDocumento);
	}

	/**
	 * @return the versoes
	 */
	public List<DocumentoGedVersao> getVersoes() {
		// The getter never returns null. Creating the list here fires no event, so listeners do
		// not learn of it.
		if (null == versoes) {
			versoes = new ArrayList<>();
		}
		// Callers receive the live list, and adding to or removing from it fires no event. Only
		// setVersoes and addVersion notify.
		return versoes;
	}

	/**
	 * @param versoes the versoes to set
	 */
	public void setVersoes(List<DocumentoGedVersao> versoes) {
		// The setter replaces the reference and accepts null, in which case the next getVersoes
		// call creates a fresh empty list. Equality of the two lists decides whether an event
		// fires, so a new list with equal contents notifies nobody.
		Object oldValue = this.versoes;
		this.versoes = versoes;
		changeSupport.firePropertyChange("versoes", oldValue, versoes);
	}

	/**
	 * @return the cdDocumento
	 */
	public String getCdDocumento() {
		return cdDocumento;
	}

	/**
	 * @param cdDocumento the cdDocumento to set
	 */
	public void setCdDocumento(String cdDocumento) {
		Object oldValue = this.cdDocumento;
		this.cdDocumento = cdDocumento;
		changeSupport.firePropertyChange("cdDocumento", oldValue, cdDocumento);
	}

	/**
	 * @return the dmSituacao
	 */
	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao(AtivoInativo dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
	 * @return the txDescricaoDocumento
	 */
	public String getTxDescricaoDocumento() {
		return txDescricaoDocumento;
	}

	/**
	 * @param txDescricaoDocumento the txDescricaoDocumento to set
	 */
	public void setTxDescricaoDocumento(String txDescricaoDocumento) {
		Object oldValue = this.txDescricaoDocumento;
		this.txDescricaoDocumento = txDescricaoDocumento;
		changeSupport.firePropertyChange("txDescricaoDocumento", oldValue, txDescricaoDocumento);
	}

	/**
	 * @return the gruposPessoasRelacionados
	 */
	public List<GrupoPessoa> getGruposPessoasRelacionados() {
		if (null == gruposPessoasRelacionados) {
			gruposPessoasRelacionados = new ArrayList<>();
		}
		return gruposPessoasRelacionados;
	}

	/**
	 * @param gruposPessoasRelacionados the gruposPessoasRelacionados to set
	 */
	public void setGruposPessoasRelacionados(List<GrupoPessoa> gruposPessoasRelacionados) {
		Object oldValue = this.gruposPessoasRelacionados;
		this.gruposPessoasRelacionados = gruposPessoasRelacionados;
		changeSupport.firePropertyChange("gruposPessoasRelacionados", oldValue, gruposPessoasRelacionados);
	}

	/**
	 * @return the pessoasRelacionadas
	 */
	public List<Pessoa> getPessoasRelacionadas() {
		if (null == pessoasRelacionadas) {
			pessoasRelacionadas = new ArrayList<>();
		}
		return pessoasRelacionadas;
	}

	/**
	 * @param pessoasRelacionadas the pessoasRelacionadas to set
	 */
	public void setPessoasRelacionadas(List<Pessoa> pessoasRelacionadas) {
		Object oldValue = this.pessoasRelacionadas;
		this.pessoasRelacionadas = pessoasRelacionadas;
		changeSupport.firePropertyChange("pessoasRelacionadas", oldValue, pessoasRelacionadas);
	}

	/**
	 * @return the gruposProdutosRelacionados
	 */
	public List<GrupoProduto> getGruposProdutosRelacionados() {
		if (null == gruposProdutosRelacionados) {
			gruposProdutosRelacionados = new ArrayList<>();
		}
		return gruposProdutosRelacionados;
	}

	/**
	 * @param gruposProdutosRelacionados the gruposProdutosRelacionados to set
	 */
	public void setGruposProdutosRelacionados(List<GrupoProduto> gruposProdutosRelacionados) {
		Object oldValue = this.gruposProdutosRelacionados;
		this.gruposProdutosRelacionados = gruposProdutosRelacionados;
		changeSupport.firePropertyChange("gruposProdutosRelacionados", oldValue, gruposProdutosRelacionados);
	}

	/**
	 * @return the produtosRelacionados
	 */
	public List<Produto> getProdutosRelacionados() {
		if (null == produtosRelacionados) {
			produtosRelacionados = new ArrayList<>();
		}
		return produtosRelacionados;
	}

	/**
	 * @param produtosRelacionados the produtosRelacionados to set
	 */
	public void setProdutosRelacionados(List<Produto> produtosRelacionados) {
		Object oldValue = this.produtosRelacionados;
		this.produtosRelacionados = produtosRelacionados;
		changeSupport.firePropertyChange("produtosRelacionados", oldValue, produtosRelacionados);
	}

	/**
	 * @return the artigosRelacionados
	 */
	public List<DetalheCaracteristica> getArtigosRelacionados() {
		if (null == artigosRelacionados) {
			artigosRelacionados = new ArrayList<>();
		}
		return artigosRelacionados;
	}

	/**
	 * @param artigosRelacionados the artigosRelacionados to set
	 */
	public void setArtigosRelacionados(List<DetalheCaracteristica> artigosRelacionados) {
		Object oldValue = this.artigosRelacionados;
		this.artigosRelacionados = artigosRelacionados;
		changeSupport.firePropertyChange("artigosRelacionados", oldValue, artigosRelacionados);
	}

	/**
	 * @return the paisesRelacionados
	 */
	public List<Pais> getPaisesRelacionados() {
		if (null == paisesRelacionados) {
			paisesRelacionados = new ArrayList<>();
		}
		return paisesRelacionados;
	}

	/**
	 * @param paisesRelacionados the paisesRelacionados to set
	 */
	public void setPaisesRelacionados(List<Pais> paisesRelacionados) {
		Object oldValue = this.paisesRelacionados;
		this.paisesRelacionados = paisesRelacionados;
		changeSupport.firePropertyChange("paisesRelacionados", oldValue, paisesRelacionados);
	}

	/**
	 * @return the logAlteracoes
	 */
	public List<DocumentoGedLogAlteracao> getLogAlteracoes() {
		if (null == logAlteracoes) {
			logAlteracoes = new ArrayList<>();
		}
		return logAlteracoes;
	}

	/**
	 * @param logAlteracoes the logAlteracoes to set
	 */
	public void setLogAlteracoes(List<DocumentoGedLogAlteracao> logAlteracoes) {
		Object oldValue = this.logAlteracoes;
		this.logAlteracoes = logAlteracoes;
		changeSupport.firePropertyChange("logAlteracoes", oldValue, logAlteracoes);
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	/**
	 * A linear scan finds the version with the largest nrVersao. For example, versions numbered 1,
	 * 3 and 2 move the maximum 0 to 1 to 3 and return the version numbered 3.
	 */
	public DocumentoGedVersao getUltimaVersao() {
		DocumentoGedVersao vesaoDevolver = null;
		// Starting at 0 means a version is chosen only if its nrVersao is greater than 0, so a
		// list holding only zero or negative numbers yields null.
		Integer maxVersaoSeq = 0;
		
		// The field is read directly instead of through getVersoes, so asking for the latest
		// version never creates the list as a side effect.
		if ( null != versoes) {
			for (DocumentoGedVersao versao : versoes) {
				// The comparison unboxes nrVersao, so each version in the list must have a
				// non-null number or this throws NullPointerException. With strict less-than, when
				// two versions share the top number, the first one in the list wins.
				if (maxVersaoSeq < versao.getNrVersao()) {
					maxVersaoSeq = versao.getNrVersao();
					vesaoDevolver = versao;
				}
			}
		}
		// Returns null when there are no versions, the list is null, or no number is above 0.
		return vesaoDevolver;
	}

	/**
	 * @return the lkpGrupoPessoa
	 */
	public GrupoPessoa getLkpGrupoPessoa() {
		return lkpGrupoPessoa;
	}

	/**
	 * @param lkpGrupoPessoa the lkpGrupoPessoa to set
	 */
	public void setLkpGrupoPessoa(GrupoPessoa lkpGrupoPessoa) {
		Object oldValue = this.lkpGrupoPessoa;
		this.lkpGrupoPessoa = lkpGrupoPessoa;
		changeSupport.firePropertyChange("lkpGrupoPessoa", oldValue, lkpGrupoPessoa);
	}

	/**
	 * @return the lkpPessoa
	 */
	public Pessoa getLkpPessoa() {
		return lkpPessoa;
	}

	/**
	 * @param lkpPessoa the lkpPessoa to set
	 */
	public void setLkpPessoa(Pessoa lkpPessoa) {
		Object oldValue = this.lkpPessoa;
		this.lkpPessoa = lkpPessoa;
		changeSupport.firePropertyChange("lkpPessoa", oldValue, lkpPessoa);
	}

	/**
	 * @return the lkpGrupoProduto
	 */
	public GrupoProduto getLkpGrupoProduto() {
		return lkpGrupoProduto;
	}

	/**
	 * @param lkpGrupoProduto the lkpGrupoProduto to set
	 */
	public void setLkpGrupoProduto(GrupoProduto lkpGrupoProduto) {
		Object oldValue = this.lkpGrupoProduto;
		this.lkpGrupoProduto = lkpGrupoProduto;
		changeSupport.firePropertyChange("lkpGrupoProduto", oldValue, lkpGrupoProduto);
	}

	/**
	 * @return the lkpProduto
	 */
	public Produto getLkpProduto() {
		return lkpProduto;
	}

	/**
	 * @param lkpProduto the lkpProduto to set
	 */
	public void setLkpProduto(Produto lkpProduto) {
		Object oldValue = this.lkpProduto;
		this.lkpProduto = lkpProduto;
		changeSupport.firePropertyChange("lkpProduto", oldValue, lkpProduto);
	}

	/**
	 * @return the lkpArtigo
	 */
	public DetalheCaracteristica getLkpArtigo() {
		return lkpArtigo;
	}

	/**
	 * @param lkpArtigo the lkpArtigo to set
	 */
	public void setLkpArtigo(DetalheCaracteristica lkpArtigo) {
		Object oldValue = this.lkpArtigo;
		this.lkpArtigo = lkpArtigo;
		changeSupport.firePropertyChange("lkpArtigo", oldValue, lkpArtigo);
	}

	/**
	 * @return the lkpPais
	 */
	public Pais getLkpPais() {
		return lkpPais;
	}

	/**
	 * @param lkpPais the lkpPais to set
	 */
	public void setLkpPais(Pais lkpPais) {
		Object oldValue = this.lkpPais;
		this.lkpPais = lkpPais;
		changeSupport.firePropertyChange("lkpPais", oldValue, lkpPais);
	}
	
	/**
	 * Appends the given version and notifies listeners. It does not set the version's
	 * documentoGed, which DocumentoGedUploadFileResolver later reads.
	 */
	public void addVersion(DocumentoGedVersao versao) {
		// The previous latest version must be taken before the add, otherwise the event's old
		// value could be the new version itself.
		DocumentoGedVersao oldValue =  getUltimaVersao();
		
		// This is the same lazy creation as getVersoes, done inline so the list exists before the
		// add.
		if (versoes == null) { 
			versoes = new ArrayList<>();
			
		}
		
		versoes.add(versao);
		// The new value sent is the added version as given, not a fresh getUltimaVersao result. A
		// version added with a lower nrVersao is still reported as the new value.
		changeSupport.firePropertyChange("ultimaVersao", oldValue, versao);
		// The constant false and true values always differ, so this event fires on every add. It
		// is named versions, while setVersoes fires versoes, so a listener for list changes has to
		// handle both names.
		changeSupport.firePropertyChange("versions", false, true);
	}
	
}
