/*
 * Models a user account as a bound JavaBean: login and full name, email, password, status and
 * super-user codes, expiry date, audit stamps, and lists of programs, favorites, companies and
 * stock operations. Every setter stores the value and fires a PropertyChangeEvent through one
 * shared changeSupport. getProgramas and getUsuariosOperacoesEstoques create an empty list on
 * first read without firing any event. The single dmSuperUsuario code drives the three isUsuario*
 * checks, and equality and hashing rest on idUsuario alone.
 */
package com.belrifen.antara.usuario.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoUsuario;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class UsuarioAntara implements Serializable{
	// Id do usuario.
	@LookupFilter(maxLenght=10)
	private Integer idUsuario;
	// Nome do usuario.
	@LookupProperty(maxLenght=20)
	private String nmUsuario;
	// Nome completo do usuario.
	private String nmUsuarioCompleto;		
	// Data de expiracao do usuario.
	private LocalDate dtExpirar;
	// Email do usuario.
	private String txEmail;
	// Senha do usuario.
	private String txSenha;	
	// Enumerador de Situacao da Conta do Usuario.
	private String dmSituacao;	
	
	private String dmSuperUsuario; /* Tipo de super usuario: "A" (Antara), "P" (Partner), "S" (Administrador). */	
	
	// Flag indicando se as edições de registros dos programas fazem a atualização do índice dos registros em questão.
	private SimNao dmAtualizaIndices;	
	// Data de geracao do registro no Banco de Dados.
	private Date dataStamp;
	// Usuario atualizador do registro.
	private String usuarioStamp;
	
	// Restrições de acessos simultâneos usuarios/dispositivos.
	private RestricaoMultiplasSessoes restricaoMultiplasSessoes;

	private GrupoUsuario grupoUsuario;
	
	/**
	 * Stored and broadcast only; not part of toString or equality.
	 */
	private String cdIntegracao;
	
	// Lista de programas.
	private List<Programa> programas;

	/**
	 * Unlike programas, getFavoritos does not create a list, so callers get null until
	 * setFavoritos runs.
	 */
	private List<Programa> favoritos;

	/**
	 * Null until set or until addEmpresa creates it, so getUsuariosEmpresas may return null.
	 */
	private List<Empresa> usuariosEmpresas;	
	
	private List<OperacaoEstoque> usuariosOperacoesEstoques;	
	
	/**
	 * Shared by all setters; PropertyChangeSupport fires nothing when old and new values are equal
	 * and non-null, so setting the same value again notifies no listener.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
	public String getTxEmail() {
		return this.txEmail;
	}
	public void setTxEmail(String txEmail) {
		String oldValue = this.txEmail;
		this.txEmail = txEmail;
		this.changeSupport.firePropertyChange("txEmail", oldValue, txEmail);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public String getNmUsuario() {
		return this.nmUsuario;
	}
	public void setNmUsuario(String nmUsuario) {
		String oldValue = this.nmUsuario;
		this.nmUsuario = nmUsuario;
		this.changeSupport.firePropertyChange("nmUsuario", oldValue, nmUsuario);
	}
	public String getDmSituacao() {
		return this.dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	public List<Empresa> getUsuariosEmpresas() {
		return this.usuariosEmpresas;
	}
	public void setUsuariosEmpresas(List<Empresa> usuariosEmpresas) {
		List<Empresa> oldValue = this.usuariosEmpresas;
		this.usuariosEmpresas = usuariosEmpresas;
		this.changeSupport.firePropertyChange("usuariosEmpresas", oldValue, usuariosEmpresas);
	}
	/**
	 * Replaces a null list with a new ArrayList and keeps it, so later adds to the returned list
	 * persist; this creation fires no event, unlike setProgramas.
	 */
	public List<Programa> getProgramas() {
		if (null == this.programas) {
			this.programas = new java.util.ArrayList<Programa>();
		}
		return this.programas;
	}
	public void setProgramas(List<Programa> programas) {
		List<Programa> oldValue = this.programas;
		this.programas = programas;
		this.changeSupport.firePropertyChange("programas", oldValue, programas);
	}

	public List<Programa> getFavoritos() {
		return this.favoritos;
	}

	public void setFavoritos(List<Programa> favoritos) {
		List<Programa> oldValue = this.favoritos;
		this.favoritos = favoritos;
		this.changeSupport.firePropertyChange("favoritos", oldValue, favoritos);
	}	
	public String getNmUsuarioCompleto() {
		return this.nmUsuarioCompleto;
	}
	public void setNmUsuarioCompleto(String nmUsuarioCompleto) {
		String oldValue = this.nmUsuarioCompleto;
		this.nmUsuarioCompleto = nmUsuarioCompleto;
		this.changeSupport.firePropertyChange("nmUsuarioCompleto", oldValue, nmUsuarioCompleto);
	}	
	public String getTxSenha() {
		return this.txSenha;
	}
	public void setTxSenha(String txSenha) {
		String oldValue = this.txSenha;
		this.txSenha = txSenha;
		this.changeSupport.firePropertyChange("txSenha", oldValue, txSenha);
	}	
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public String getDmSuperUsuario() {
		return this.dmSuperUsuario;
	}
	public void setDmSuperUsuario(String dmSuperUsuario) {
		String oldValue = this.dmSuperUsuario;
		this.dmSuperUsuario = dmSuperUsuario;
		this.changeSupport.firePropertyChange("dmSuperUsuario", oldValue, dmSuperUsuario);
	}
	public SimNao getDmAtualizaIndices() {
		return this.dmAtualizaIndices;
	}
	public void setDmAtualizaIndices(SimNao dmAtualizaIndices) {
		Object oldValue = this.dmAtualizaIndices;
		this.dmAtualizaIndices = dmAtualizaIndices;
		this.changeSupport.firePropertyChange("dmAtualizaIndices", oldValue, dmAtualizaIndices);
	}
	public Integer getIdUsuario() {
		return this.idUsuario;
	}
	public void setIdUsuario(Integer idUsuario) {
		Integer oldValue = this.idUsuario;
		this.idUsuario = idUsuario;
		this.changeSupport.firePropertyChange("idUsuario", oldValue, idUsuario);
	}
	
	/**
	 * Same lazy creation as getProgramas: a null list, even one set through the setter, is
	 * replaced by a kept empty ArrayList, so this getter never returns null and fires no event.
	 */
	public List<OperacaoEstoque> getUsuariosOperacoesEstoques() {
		if (this.usuariosOperacoesEstoques != null) {
			return this.usuariosOperacoesEstoques;
		}
		this.usuariosOperacoesEstoques = new ArrayList<>();
		return this.usuariosOperacoesEstoques;
	}
	
	public void setUsuariosOperacoesEstoques(List<OperacaoEstoque> operacoesEstoques) {
		List<OperacaoEstoque> oldValue = this.usuariosOperacoesEstoques;
		this.usuariosOperacoesEstoques = operacoesEstoques;
		this.changeSupport.firePropertyChange("operacoesEstoques", oldValue, operacoesEstoques);
	}
	
	public void setDtExpirar(LocalDate dtExpirar) {
		LocalDate oldValue = this.dtExpirar;
		this.dtExpirar = dtExpirar;
		this.changeSupport.firePropertyChange("dtExpirar", oldValue, dtExpirar);
	}
	public LocalDate getDtExpirar() {
		return this.dtExpirar;
	}
	
	public RestricaoMultiplasSessoes getRestricaoMultiplasSessoes() {
		return this.restricaoMultiplasSessoes;
	}
	
	public void setRestricaoMultiplasSessoes(RestricaoMultiplasSessoes restricaoMultiplasSessoes) {
		Object oldValue = this.restricaoMultiplasSessoes;
		this.restricaoMultiplasSessoes = restricaoMultiplasSessoes;
		this.changeSupport.firePropertyChange("restricaoMultiplasSessoes", oldValue, restricaoMultiplasSessoes);
	}

	public GrupoUsuario getGrupoUsuario() {
		return this.grupoUsuario;
	}
	
	public void setGrupoUsuario(GrupoUsuario grupoUsuario) {
		GrupoUsuario oldValue = this.grupoUsuario;
		this.grupoUsuario = grupoUsuario;
		this.changeSupport.firePropertyChange("grupoUsuario", oldValue, this.grupoUsuario);
	}
	public String getCdIntegracao() {
		return this.cdIntegracao;
	}
	
	public void setCdIntegracao(String cdIntegracao) {
		Object oldValue = this.cdIntegracao;
		this.cdIntegracao = cdIntegracao;
		this.changeSupport.firePropertyChange("cdIntegracao", oldValue, cdIntegracao);
	}

	/**
	 * On first use it creates the list through setUsuariosEmpresas, so listeners see a
	 * null-to-empty-list event; the add itself fires nothing, and duplicates or null are appended
	 * as given.
	 */
	public void addEmpresa(Empresa empresa){
		if(this.usuariosEmpresas == null){
			setUsuariosEmpresas(new ArrayList<Empresa>());
		}
		this.usuariosEmpresas.add(empresa);
	}	

	/**
	 * Equal only when both ids are non-null and equal; unsaved users with a null id equal only
	 * themselves, even with identical names.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null) {
			return false;
		} else if (!(o instanceof UsuarioAntara)) {
			return false;
		}

		UsuarioAntara castedObj = (UsuarioAntara)o;

		if (this.idUsuario != null && castedObj.getIdUsuario() != null) {
			return this.idUsuario.equals(castedObj.getIdUsuario());
		}

		return false;
	}
	
	/**
	 * Lists only scalar fields; lists, group, session restriction, expiry date, index flag and
	 * integration code are left out.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[UsuarioAntara:");
		buffer.append(" idUsuario: ");
		buffer.append(this.idUsuario);
		buffer.append(" nmUsuario: ");
		buffer.append(this.nmUsuario);
		buffer.append(" nmUsuarioCompleto: ");
		buffer.append(this.nmUsuarioCompleto);
		buffer.append(" dmSuperUsuario: ");
		buffer.append(this.dmSuperUsuario);
		buffer.append(" txEmail: ");
		buffer.append(this.txEmail);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" txSenha: ");
		// A senha nao e exposta na representacao textual.
		buffer.append(this.txSenha != null ? "****" : null);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}	
	
	/**
	 * Built from the runtime class name and idUsuario, the same single field that equals compares.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), this.idUsuario);
	}

	/**
	 * Needs a non-null id and name: a null id throws on toString and a null name throws in concat;
	 * e.g. id 42 and name "admin" give "42 - admin".
	 */
	public String toFormattedString() {
		return getIdUsuario().toString().concat(" - ").concat(getNmUsuario());
	}
	
	/**
	 * Exact, case-sensitive match on "A"; null or any other code gives false. All three checks
	 * read the one dmSuperUsuario field, so at most one of them is true.
	 */
	public boolean isUsuarioAntara() {
		if (getDmSuperUsuario() != null) {
			if ("A".equals(getDmSuperUsuario())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same test as isUsuarioAntara against "P".
	 */
	public boolean isUsuarioPartner() {
		if (getDmSuperUsuario() != null) {
			if ("P".equals(getDmSuperUsuario())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same test as isUsuarioAntara against "S".
	 */
	public boolean isUsuarioAdministrador() {
		if (getDmSuperUsuario() != null) {
			if ("S".equals(getDmSuperUsuario())) {
				return true;
			}
		}
		return false;
	}
}
