/*
 * Holds one Empresa record as a serializable JavaBean made of plain fields with getter and setter
 * pairs. Every setter stores its value and then fires a PropertyChangeEvent named after the field
 * through the shared changeSupport, so registered listeners see each edit. A few read-only getters
 * derive values instead of storing them: they split nrTelefone into a two-character prefix and the
 * rest, split dmCep around a hyphen or at fixed positions, and format nrCnpjCpf. Identity rests on
 * cdEmpresa alone, since equals, hashCode and compareTo read only that field. Linking an
 * EmpresaImagem through its setter also points the image back at this instance.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.fiscal.nota.nfe.RegimeTributario;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Equality and ordering both depend on cdEmpresa being set: an instance without it equals only
 * itself and makes compareTo throw.
 */
public class Empresa implements Serializable, Comparable<Empresa> {
	/**
	 * Typed only by the empty marker interface EmpresaExtension, so it can hold any serializable
	 * object; nothing in this class reads it apart from its getter.
	 */
	private EmpresaExtension empresaExtension;

	/**
	 * Sole key for equals, hashCode and compareTo; it is boxed, so it stays null until assigned.
	 */
	@LookupFilter(maxLenght = 4)	
	private Integer cdEmpresa;

	@LookupProperty(maxLenght = 60)
	private String nmRazaoSocial;

	private String nrFax;

	private String txSite;

	/**
	 * empresaEstrGer, empresaMatriz and empresaContabil point to other Empresa instances; equals,
	 * hashCode and toString never follow them, so a cycle among companies cannot recurse there.
	 */
	private Empresa empresaEstrGer;

	private Empresa empresaMatriz;

	private String nmOrgaoRegistro;

	private Empresa empresaContabil;

	private String txEmail;

	private Date dataStamp;

	private Integer cdClienteSh;

	private String dmSituacao;

	private String timeZone;
	
	private Cidade cidade;
	
	private String cdEstruturado;

	/**
	 * A Joda LocalDate with no time of day, unlike dataStamp, which is a java.util.Date.
	 */
	private LocalDate dtCriacao;

	private String nrInscricaoEstadual;

	private String dmFranqueado;

	private Idioma idioma;

	private String nmGerente;

	private String nrTelefone;

	private String usuarioStamp;

	private String txEndereco;

	private LocalDate dtRegistro;

	private String nmBairro;
	
	private String nrJuntaComercial;
	
	private String dmAnalitica;

	private String nrInscricaoMunicipal;

	private String nrCnpjCpf;

	private String nmFantasia;

	/**
	 * Read by getDmCepFormatado and getComplementoCep, which accept either a hyphenated form or
	 * the digits run together, and which throw when this is null.
	 */
	private String dmCep;

	private String cdLetraEmpresa;

	private String cdEmpresaIntegracao;
	
	private String cdFilialIntegracao;
	
	/**
	 * Two-way link: setEmpresaImagem also sets the image's empresa to this instance.
	 */
	private EmpresaImagem empresaImagem;

	private String nrEndereco;

	private RegimeTributario regimeTributario;

	/**
	 * Created with this as the event source, and each setter passes the field name as the property
	 * name. PropertyChangeSupport skips the event when the old and new values are equal and
	 * non-null, so setting the same value again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	private String txComplemento;

	private String cnaeFiscal;


	
	
	/**
	 * Listeners added here receive events from every setter, not filtered by property name.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public EmpresaExtension getEmpresaExtension() {
		return empresaExtension;
	}

	public void setEmpresaExtension(EmpresaExtension empresaExtension) {
		Object oldValue = this.empresaExtension;
		this.empresaExtension = empresaExtension;
		changeSupport.firePropertyChange("empresaExtension", oldValue, empresaExtension);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * Changing the code changes what equals, hashCode and compareTo return for this instance, so
	 * take it out of hash-based or sorted collections before calling this and put it back
	 * afterwards.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(final String timeZone) {
		String oldValue = this.timeZone;
		this.timeZone = timeZone;
		changeSupport.firePropertyChange("timeZone", oldValue, timeZone);
	}

	public String getNrFax() {
		return nrFax;
	}

	public void setNrFax(String nrFax) {
		String oldValue = this.nrFax;
		this.nrFax = nrFax;
		changeSupport.firePropertyChange("nrFax", oldValue, nrFax);
	}

	public String getTxSite() {
		return txSite;
	}

	public void setTxSite(String txSite) {
		String oldValue = this.txSite;
		this.txSite = txSite;
		changeSupport.firePropertyChange("txSite", oldValue, txSite);
	}

	public Empresa getEmpresaEstrGer() {
		return empresaEstrGer;
	}

	/**
	 * The parameter has a different name, but the event still carries the field name
	 * empresaEstrGer, which is the name listeners must match.
	 */
	public void setEmpresaEstrGer(Empresa empresaEstrutGerencia) {
		Empresa oldValue = this.empresaEstrGer;
		this.empresaEstrGer = empresaEstrutGerencia;
		changeSupport.firePropertyChange("empresaEstrGer", oldValue, empresaEstrutGerencia);
	}

	public Empresa getEmpresaMatriz() {
		return empresaMatriz;
	}

	public void setEmpresaMatriz(Empresa empresaMatriz) {
		Empresa oldValue = this.empresaMatriz;
		this.empresaMatriz = empresaMatriz;
		changeSupport.firePropertyChange("empresaMatriz", oldValue, empresaMatriz);
	}

	public String getNmOrgaoRegistro() {
		return nmOrgaoRegistro;
	}

	public void setNmOrgaoRegistro(String nmOrgaoRegistro) {
		String oldValue = this.nmOrgaoRegistro;
		this.nmOrgaoRegistro = nmOrgaoRegistro;
		changeSupport.firePropertyChange("nmOrgaoRegistro", oldValue, nmOrgaoRegistro);
	}

	public Empresa getEmpresaContabil() {
		return empresaContabil;
	}

	public void setEmpresaContabil(Empresa empresaContabil) {
		Empresa oldValue = this.empresaContabil;
		this.empresaContabil = empresaContabil;
		changeSupport.firePropertyChange("empresaContabil", oldValue, empresaContabil);
	}

	public String getTxEmail() {
		return txEmail;
	}

	public void setTxEmail(String txEmail) {
		String oldValue = this.txEmail;
		this.txEmail = txEmail;
		changeSupport.firePropertyChange("txEmail", oldValue, txEmail);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Only the getter carries the deprecation mark; the setter still stores the value and fires
	 * its event, and toString still prints it.
	 */
	@Deprecated
	public Integer getCdClienteSh() {
		return cdClienteSh;
	}

	public void setCdClienteSh(Integer cdClienteSh) {
		Integer oldValue = this.cdClienteSh;
		this.cdClienteSh = cdClienteSh;
		changeSupport.firePropertyChange("cdClienteSh", oldValue, cdClienteSh);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Cidade getCidade() {
		return cidade;
	}

	public void setCidade(Cidade cidade) {
		Cidade oldValue = this.cidade;
		this.cidade = cidade;
		changeSupport.firePropertyChange("cidade", oldValue, cidade);
	}

	public String getCdEstruturado() {
		return cdEstruturado;
	}

	public void setCdEstruturado(String cdEstruturado) {
		String oldValue = this.cdEstruturado;
		this.cdEstruturado = cdEstruturado;
		changeSupport.firePropertyChange("cdEstruturado", oldValue, cdEstruturado);
	}

	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDate dataCriacao) {
		LocalDate oldValue = this.dtCriacao;
		this.dtCriacao = dataCriacao;
		changeSupport.firePropertyChange("dtCriacao", oldValue, dataCriacao);
	}

	public String getNrInscricaoEstadual() {
		return nrInscricaoEstadual;
	}

	public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
		String oldValue = this.nrInscricaoEstadual;
		this.nrInscricaoEstadual = nrInscricaoEstadual;
		changeSupport.firePropertyChange("nrInscricaoEstadual", oldValue, nrInscricaoEstadual);
	}

	public String getDmFranqueado() {
		return dmFranqueado;
	}

	public void setDmFranqueado(String dmFranqueado) {
		String oldValue = this.dmFranqueado;
		this.dmFranqueado = dmFranqueado;
		changeSupport.firePropertyChange("dmFranqueado", oldValue, dmFranqueado);
	}

	public Idioma getIdioma() {
		return idioma;
	}

	public void setIdioma(Idioma idioma) {
		Idioma oldValue = this.idioma;
		this.idioma = idioma;
		changeSupport.firePropertyChange("idioma", oldValue, idioma);
	}

	public String getNmGerente() {
		return nmGerente;
	}

	public void setNmGerente(String nmGerente) {
		String oldValue = this.nmGerente;
		this.nmGerente = nmGerente;
		changeSupport.firePropertyChange("nmGerente", oldValue, nmGerente);
	}

	public String getNrTelefone() {
		return nrTelefone;
	}

	public void setNrTelefone(String nrTelefone) {
		String oldValue = this.nrTelefone;
		this.nrTelefone = nrTelefone;
		changeSupport.firePropertyChange("nrTelefone", oldValue, nrTelefone);
	}

	/**
	 * Takes the first two characters of nrTelefone, so "1133334444" gives "11". A null value, or
	 * one of two characters or fewer, gives null because the check requires a length above 2.
	 */
	public String getNrDDDTelefone() {
		if (getNrTelefone() != null && getNrTelefone().length() > 2) {
			return nrTelefone.substring(0, 2);
		}
		return null;
	}

	/**
	 * Returns everything after the first two characters, so "1133334444" gives "33334444"; a null
	 * value, or one of three characters or fewer, gives null.
	 */
	public String getNrTelefoneSemDDD() {
		if (getNrTelefone() != null && getNrTelefone().length() > 3) {
			return nrTelefone.substring(2);
		}

		return null;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getTxEndereco() {
		return txEndereco;
	}

	public void setTxEndereco(String txEndereco) {
		String oldValue = this.txEndereco;
		this.txEndereco = txEndereco;
		changeSupport.firePropertyChange("txEndereco", oldValue, txEndereco);
	}

	public LocalDate getDtRegistro() {
		return dtRegistro;
	}

	public void setDtRegistro(LocalDate dtRegistro) {
		LocalDate oldValue = this.dtRegistro;
		this.dtRegistro = dtRegistro;
		changeSupport.firePropertyChange("dtRegistro", oldValue, dtRegistro);
	}

	public String getNmBairro() {
		return nmBairro;
	}

	public void setNmBairro(String nmBairro) {
		String oldValue = this.nmBairro;
		this.nmBairro = nmBairro;
		changeSupport.firePropertyChange("nmBairro", oldValue, nmBairro);
	}

	public String getNrJuntaComercial() {
		return nrJuntaComercial;
	}

	public void setNrJuntaComercial(String nrJuntaComercial) {
		String oldValue = this.nrJuntaComercial;
		this.nrJuntaComercial = nrJuntaComercial;
		changeSupport.firePropertyChange("nrJuntaComercial", oldValue, nrJuntaComercial);
	}

	public String getDmAnalitica() {
		return dmAnalitica;
	}

	public void setDmAnalitica(String dmAnalitica) {
		String oldValue = this.dmAnalitica;
		this.dmAnalitica = dmAnalitica;
		changeSupport.firePropertyChange("dmAnalitica", oldValue, dmAnalitica);
	}

	public String getNrInscricaoMunicipal() {
		return nrInscricaoMunicipal;
	}

	public void setNrInscricaoMunicipal(String nrInscricaoMunicipal) {
		String oldValue = this.nrInscricaoMunicipal;
		this.nrInscricaoMunicipal = nrInscricaoMunicipal;
		changeSupport.firePropertyChange("nrInscricaoMunicipal", oldValue, nrInscricaoMunicipal);
	}

	public String getNrCnpjCpf() {
		return nrCnpjCpf;
	}

	/**
	 * Formats on every call and leaves the stored nrCnpjCpf unformatted; the raw value, null
	 * included, goes straight to CnpjCpfFormatter.format.
	 */
	public String getNrCnpjCpfFormatado() {
		return CnpjCpfFormatter.format(nrCnpjCpf);
	}

	public void setNrCnpjCpf(String nrCnpjCpf) {
		String oldValue = this.nrCnpjCpf;
		this.nrCnpjCpf = nrCnpjCpf;
		changeSupport.firePropertyChange("nrCnpjCpf", oldValue, nrCnpjCpf);
	}

	public String getNmFantasia() {
		return nmFantasia;
	}

	public void setNmFantasia(String nmFantasia) {
		String oldValue = this.nmFantasia;
		this.nmFantasia = nmFantasia;
		changeSupport.firePropertyChange("nmFantasia", oldValue, nmFantasia);
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		String oldValue = this.nmRazaoSocial;
		this.nmRazaoSocial = nmRazaoSocial;
		changeSupport.firePropertyChange("nmRazaoSocial", oldValue, nmRazaoSocial);
	}

	
	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		String oldValue = this.cdLetraEmpresa;
		this.cdLetraEmpresa = cdLetraEmpresa;
		changeSupport.firePropertyChange("cdLetraEmpresa", oldValue, cdLetraEmpresa);
	}

	public String getDmCep() {
		return dmCep;
	}

	public void setDmCep(String dmCep) {
		String oldValue = this.dmCep;
		this.dmCep = dmCep;
		changeSupport.firePropertyChange("dmCep", oldValue, dmCep);
	}

	public EmpresaImagem getEmpresaImagem() {
		return empresaImagem;
	}

	/**
	 * The back-reference is set before the event fires, so listeners already see the image
	 * pointing at this Empresa. Passing null clears only this side, and the previous image keeps
	 * its own empresa reference.
	 */
	public void setEmpresaImagem(EmpresaImagem empresaImagem) {
		EmpresaImagem oldValue = this.empresaImagem;
		this.empresaImagem = empresaImagem;
		if (empresaImagem != null) {
			empresaImagem.setEmpresa(this);
		}
		changeSupport.firePropertyChange("empresaImagem", oldValue, empresaImagem);
	}

	public void setNrEndereco(String nrEndereco) {
		String oldValue = this.nrEndereco;
		this.nrEndereco = nrEndereco;
		changeSupport.firePropertyChange("nrEndereco", oldValue, nrEndereco);
	}

	public String getNrEndereco() {
		return nrEndereco;
	}

	public void setTxComplemento(String txComplemento) {
		String oldValue = this.txComplemento;
		this.txComplemento = txComplemento;
		changeSupport.firePropertyChange("txComplemento", oldValue, txComplemento);
	}

	public String getTxComplemento() {
		return txComplemento;
	}

	public void setCnaeFiscal(String cnaeFiscal) {
		String oldValue = this.cnaeFiscal;
		this.cnaeFiscal = cnaeFiscal;
		changeSupport.firePropertyChange("cnaeFiscal", oldValue, cnaeFiscal);
	}

	public String getCnaeFiscal() {
		return cnaeFiscal;
	}

	public String getCdEmpresaIntegracao() {
		return cdEmpresaIntegracao;
	}

	public void setCdEmpresaIntegracao(String cdEmpresaIntegracao) {
		String oldValue = this.cdEmpresaIntegracao;
		this.cdEmpresaIntegracao = cdEmpresaIntegracao;
		changeSupport.firePropertyChange("cdEmpresaIntegracao", oldValue, cdEmpresaIntegracao);
	}

	public String getCdFilialIntegracao() {
		return cdFilialIntegracao;
	}

	public void setCdFilialIntegracao(String cdFilialIntegracao) {
		String oldValue = this.cdFilialIntegracao;
		this.cdFilialIntegracao = cdFilialIntegracao;
		changeSupport.firePropertyChange("cdFilialIntegracao", oldValue, cdFilialIntegracao);
	}

	public RegimeTributario getRegimeTributario() {
		return regimeTributario;
	}

	public void setRegimeTributario(RegimeTributario regimeTributario) {
		Object oldValue = this.regimeTributario;
		this.regimeTributario = regimeTributario;
		changeSupport.firePropertyChange("regimeTributario", oldValue, regimeTributario);
	}

	/**
	 * Requires dmCep to be non-null, or split throws. With a hyphen it returns the part before it,
	 * e.g. "01310-100" gives "01310". Without a hyphen it takes the first five characters, so
	 * "01310100" also gives "01310"; a shorter value comes back whole.
	 */
	public String getDmCepFormatado() {
		String[] cepFormatado = dmCep.split("-");
		if (cepFormatado.length > 1) {
			return cepFormatado[0];
		}
		
		return dmCep.length() >= 5 ? dmCep.substring(0, 5) : dmCep;
	}

	/**
	 * Counterpart of getDmCepFormatado for the suffix and, like it, needs a non-null dmCep.
	 * "01310-100" gives "100" from the hyphen split, and "01310100" gives characters 5 to 7, also
	 * "100". A value with no hyphen and fewer than eight characters returns an empty string rather
	 * than null.
	 */
	public String getComplementoCep() {
		String[] cepFormatado = dmCep.split("-");
		if (cepFormatado.length > 1) {
			return cepFormatado[1];
		}
		
		return dmCep.length() >= 8 ? dmCep.substring(5, 8) : "";
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// instanceof also accepts subclasses of Empresa, which are then compared by code like any
		// other instance.
		if (!(o instanceof Empresa)) {
			return false;
		}

		final Empresa castedObj = (Empresa) o;
		// Both codes must be present, so two distinct instances with a null cdEmpresa are never
		// equal even when every other field matches.
		if (getCdEmpresa() != null && castedObj.getCdEmpresa() != null) {

			return getCdEmpresa().equals(castedObj.getCdEmpresa());
		}

		return false;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int hashCode = 1;
		// Hashes only cdEmpresa, which keeps it consistent with equals: a null code gives 31 * 1 +
		// 0 = 31, and code 7 gives 31 + 7 = 38.
		hashCode = prime * hashCode + ((this.getCdEmpresa() == null) ? 0 : this.getCdEmpresa().hashCode());

		return hashCode;
	}

	/**
	 * Joins the code and nmFantasia, so 12 and "Loja" give "12 - Loja"; a missing part prints as
	 * the text null.
	 */
	public String toFormattedString() {
		return getCdEmpresa() + " - " + getNmFantasia();
	}

	@Override
	public String toString() {
		// Prints only identity, name and audit fields. empresaImagem and the three Empresa
		// references are left out, so printing never walks the object graph.
		final StringBuffer buffer = new StringBuffer();

		buffer.append("[Empresa:");
		buffer.append(" cdEmpresa: ");
		buffer.append(cdEmpresa);
		buffer.append(" nmRazaoSocial: ");
		buffer.append(nmRazaoSocial);
		buffer.append(" nmFantasia: ");
		buffer.append(nmFantasia);
		buffer.append(" cdClienteSh: ");
		buffer.append(cdClienteSh);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");

		return buffer.toString();
	}

	@Override
	public int compareTo(Empresa o) {
		// Orders by cdEmpresa ascending. A null code on this instance, a null argument or a null
		// code on the argument throws NullPointerException, so every element sorted this way needs
		// cdEmpresa set.
		return cdEmpresa.compareTo(o.getCdEmpresa());
	}
}
