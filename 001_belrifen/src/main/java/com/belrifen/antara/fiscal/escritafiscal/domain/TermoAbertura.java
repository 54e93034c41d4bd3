/*
 * Holds company identity, registration, signatory and fiscal book and page data as a serializable
 * bean, with a getter and setter for each field. The accessors store and return values as given,
 * with no validation or defaulting, so any field may be null. Integer fields must be null-checked
 * before unboxing. toString joins labelled field values into one bracketed string.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Implementing Serializable needs every field type to be serializable, which String, Integer and
 * Joda-Time LocalDate all are. No serialVersionUID is declared, so the JVM computes one from the
 * class shape, and adding or removing a field changes it.
 */
public class TermoAbertura implements Serializable {

    /**
     * Integer rather than int, so an unset company code reads as null, and auto-unboxing it throws
     * NullPointerException.
     */
    private Integer cdEmpresa;
    private String nmRazaoSocial;
    /**
     * Stored as text, so leading zeros and punctuation are kept; nothing checks its length or
     * digits.
     */
    private String nrCnpjCpf;
    private String txEndereco;
    private String nmCidade;
    private String nrJuntaComercial;
    /**
     * Joda-Time LocalDate holds only a calendar date, with no time of day or zone, and is
     * immutable.
     */
    private LocalDate empresaDtRegistro;
    private String nmOrgaoRegistro;
    /**
     * Stored apart from nmUnidadeFederativa; setting one never updates the other, so a reader must
     * know which one the producer filled.
     */
    private String cdUnidadeFederativa;
    /**
     * noDiretor and noContador are separate from nmDiretor and nmContador, declared further down,
     * and the class keeps no link between each pair.
     */
    private String noDiretor;
    private String noProcurador;
    private String noContador;
    /**
     * These are likewise independent of nmCargoDiretor and nmCargoContador below.
     */
    private String dsCargoDiretor;
    private String dsCargoProcurador;
    private String dsCargoContador;
    /**
     * The dsDoc fields and the nrDocumento fields further down are separate strings for each
     * signatory, and neither is derived from the other.
     */
    private String dsDocDiretor;
    private String dsDocContador;
    private String dsDocProcurador;
    /**
     * Page and book numbers are nullable Integer values with no range check, so zero or negative
     * numbers are stored as given.
     */
    private Integer nrPaginaRegistroSaidas;
    private Integer nrPaginaRegistroEntradas;
    /**
     * No check ties this start date to dtFinalTermoEncerramento, so a final date earlier than the
     * start is accepted.
     */
    private LocalDate dtInicialTermoAbertura;
    private LocalDate dtFinalTermoEncerramento;
    /**
     * The exit and entry book numbers are independent, and nothing requires them to differ or to
     * match.
     */
    private Integer nrLivroRegistroSaidas;
    private Integer nrLivroRegistroEntradas;
    private String nrInscricaoEstadual;
    private String nmBairro;
    /**
     * Document numbers for the attorney, accountant and director, each stored as free text.
     */
    private String nrDocumentoProcurador;
    private String nrDocumentoContador;
    private String nrDocumentoDiretor;
    /**
     * Separate from empresaDtRegistro; each registration date is set on its own.
     */
    private LocalDate pacoDtRegistro;
    /**
     * The book number for each ledger is its own field, and nothing derives any of them from
     * nrLivroGeral.
     */
    private Integer nrLivroApuracaoIcms;
    private Integer nrLivroApuracaoIpi;
    private Integer nrLivroApuracaoIssqn;
    private Integer nrPaginaApuracaoIcms;
    /**
     * Paired with nrLivroApuracaoIpi by name only; nothing checks that both are set together.
     */
    private Integer nrPaginaRegistroIpi;
    private Integer nrPaginaIssqn;
    /**
     * Stored as given; the class does not compute it from the other page counts.
     */
    private Integer nrUltimaPaginaGeral;
    private Integer nrLivroGeral;
    
    /**
     * Free text with no length limit applied.
     */
    private String nmTituloRelatorio;
    /**
     * The inventory date and its book and page numbers are independent of the ledger book fields
     * above.
     */
    private LocalDate dtInventario;
    private Integer nrLivroInventario;
    private Integer nrPaginaInventario;

    /**
     * Another start and end date pair, unrelated to dtInicialTermoAbertura and
     * dtFinalTermoEncerramento; setting one pair leaves the other untouched.
     */
    private LocalDate dtInicialTermoAberturaPaco;
    private LocalDate dtFinalTermoEncerPaef;
    /**
     * Held apart from dtFinalTermoEncerramento and dtFinalTermoEncerPaef, and nothing copies a
     * value between them.
     */
    private LocalDate dtEncerramento;
    
    /**
     * These name fields are set separately from their cd, no and dsCargo counterparts above, and
     * this group has no attorney counterpart.
     */
    private String nmUnidadeFederativa;
    private String nmDiretor;
    private String nmContador;
    private String nmCargoDiretor;
    private String nmCargoContador;
    
    
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	/**
	 * Accepts null and stores the reference as passed; no other field is touched.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}
	/**
	 * Does not change nmUnidadeFederativa, and nothing checks that the code has any particular
	 * length.
	 */
	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}
	public String getDsCargoContador() {
		return dsCargoContador;
	}
	public void setDsCargoContador(String dsCargoContador) {
		this.dsCargoContador = dsCargoContador;
	}
	public String getDsCargoDiretor() {
		return dsCargoDiretor;
	}
	public void setDsCargoDiretor(String dsCargoDiretor) {
		this.dsCargoDiretor = dsCargoDiretor;
	}
	public String getDsCargoProcurador() {
		return dsCargoProcurador;
	}
	public void setDsCargoProcurador(String dsCargoProcurador) {
		this.dsCargoProcurador = dsCargoProcurador;
	}
	public String getDsDocContador() {
		return dsDocContador;
	}
	public void setDsDocContador(String dsDocContador) {
		this.dsDocContador = dsDocContador;
	}
	public String getDsDocDiretor() {
		return dsDocDiretor;
	}
	public void setDsDocDiretor(String dsDocDiretor) {
		this.dsDocDiretor = dsDocDiretor;
	}
	public String getDsDocProcurador() {
		return dsDocProcurador;
	}
	public void setDsDocProcurador(String dsDocProcurador) {
		this.dsDocProcurador = dsDocProcurador;
	}
	/**
	 * Returns the stored LocalDate; since Joda LocalDate is immutable, a caller cannot alter this
	 * bean through it.
	 */
	public LocalDate getDtInicialTermoAbertura() {
		return dtInicialTermoAbertura;
	}
	public void setDtInicialTermoAbertura(LocalDate dtInicialTermoAbertura) {
		this.dtInicialTermoAbertura = dtInicialTermoAbertura;
	}
	public LocalDate getDtFinalTermoEncerramento() {
		return dtFinalTermoEncerramento;
	}
	public void setDtFinalTermoEncerramento(LocalDate dtFinalTermoEncerramento) {
		this.dtFinalTermoEncerramento = dtFinalTermoEncerramento;
	}
	public LocalDate getEmpresaDtRegistro() {
		return empresaDtRegistro;
	}
	/**
	 * Stores the date without comparing it to pacoDtRegistro or to any term date.
	 */
	public void setEmpresaDtRegistro(LocalDate empresaDtRegistro) {
		this.empresaDtRegistro = empresaDtRegistro;
	}
	public String getNmBairro() {
		return nmBairro;
	}
	public void setNmBairro(String nmBairro) {
		this.nmBairro = nmBairro;
	}
	public String getNmCidade() {
		return nmCidade;
	}
	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}
	public String getNmOrgaoRegistro() {
		return nmOrgaoRegistro;
	}
	public void setNmOrgaoRegistro(String nmOrgaoRegistro) {
		this.nmOrgaoRegistro = nmOrgaoRegistro;
	}
	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}
	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}
	public String getNoContador() {
		return noContador;
	}
	public void setNoContador(String noContador) {
		this.noContador = noContador;
	}
	public String getNoDiretor() {
		return noDiretor;
	}
	/**
	 * Does not change nmDiretor.
	 */
	public void setNoDiretor(String noDiretor) {
		this.noDiretor = noDiretor;
	}
	public String getNoProcurador() {
		return noProcurador;
	}
	public void setNoProcurador(String noProcurador) {
		this.noProcurador = noProcurador;
	}
	public String getNrCnpjCpf() {
		return nrCnpjCpf;
	}
	/**
	 * Takes the document number as given; no formatting, masking or digit check is applied here.
	 */
	public void setNrCnpjCpf(String nrCnpjCpf) {
		this.nrCnpjCpf = nrCnpjCpf;
	}
	public String getNrDocumentoContador() {
		return nrDocumentoContador;
	}
	public void setNrDocumentoContador(String nrDocumentoContador) {
		this.nrDocumentoContador = nrDocumentoContador;
	}
	public String getNrDocumentoDiretor() {
		return nrDocumentoDiretor;
	}
	public void setNrDocumentoDiretor(String nrDocumentoDiretor) {
		this.nrDocumentoDiretor = nrDocumentoDiretor;
	}
	public String getNrDocumentoProcurador() {
		return nrDocumentoProcurador;
	}
	public void setNrDocumentoProcurador(String nrDocumentoProcurador) {
		this.nrDocumentoProcurador = nrDocumentoProcurador;
	}
	public String getNrInscricaoEstadual() {
		return nrInscricaoEstadual;
	}
	public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
		this.nrInscricaoEstadual = nrInscricaoEstadual;
	}
	public String getNrJuntaComercial() {
		return nrJuntaComercial;
	}
	public void setNrJuntaComercial(String nrJuntaComercial) {
		this.nrJuntaComercial = nrJuntaComercial;
	}
	public Integer getNrLivroApuracaoIcms() {
		return nrLivroApuracaoIcms;
	}
	public void setNrLivroApuracaoIcms(Integer nrLivroApuracaoIcms) {
		this.nrLivroApuracaoIcms = nrLivroApuracaoIcms;
	}
	public Integer getNrLivroApuracaoIpi() {
		return nrLivroApuracaoIpi;
	}
	public void setNrLivroApuracaoIpi(Integer nrLivroApuracaoIpi) {
		this.nrLivroApuracaoIpi = nrLivroApuracaoIpi;
	}
	public Integer getNrLivroApuracaoIssqn() {
		return nrLivroApuracaoIssqn;
	}
	public void setNrLivroApuracaoIssqn(Integer nrLivroApuracaoIssqn) {
		this.nrLivroApuracaoIssqn = nrLivroApuracaoIssqn;
	}
	public Integer getNrLivroGeral() {
		return nrLivroGeral;
	}
	/**
	 * Changing the general book number leaves the per-ledger book numbers unchanged.
	 */
	public void setNrLivroGeral(Integer nrLivroGeral) {
		this.nrLivroGeral = nrLivroGeral;
	}
	public Integer getNrLivroRegistroEntradas() {
		return nrLivroRegistroEntradas;
	}
	public void setNrLivroRegistroEntradas(Integer nrLivroRegistroEntradas) {
		this.nrLivroRegistroEntradas = nrLivroRegistroEntradas;
	}
	public Integer getNrLivroRegistroSaidas() {
		return nrLivroRegistroSaidas;
	}
	public void setNrLivroRegistroSaidas(Integer nrLivroRegistroSaidas) {
		this.nrLivroRegistroSaidas = nrLivroRegistroSaidas;
	}
	public Integer getNrPaginaApuracaoIcms() {
		return nrPaginaApuracaoIcms;
	}
	public void setNrPaginaApuracaoIcms(Integer nrPaginaApuracaoIcms) {
		this.nrPaginaApuracaoIcms = nrPaginaApuracaoIcms;
	}
	public Integer getNrPaginaIssqn() {
		return nrPaginaIssqn;
	}
	public void setNrPaginaIssqn(Integer nrPaginaIssqn) {
		this.nrPaginaIssqn = nrPaginaIssqn;
	}
	public Integer getNrPaginaRegistroEntradas() {
		return nrPaginaRegistroEntradas;
	}
	public void setNrPaginaRegistroEntradas(Integer nrPaginaRegistroEntradas) {
		this.nrPaginaRegistroEntradas = nrPaginaRegistroEntradas;
	}
	public Integer getNrPaginaRegistroIpi() {
		return nrPaginaRegistroIpi;
	}
	public void setNrPaginaRegistroIpi(Integer nrPaginaRegistroIpi) {
		this.nrPaginaRegistroIpi = nrPaginaRegistroIpi;
	}
	public Integer getNrPaginaRegistroSaidas() {
		return nrPaginaRegistroSaidas;
	}
	public void setNrPaginaRegistroSaidas(Integer nrPaginaRegistroSaidas) {
		this.nrPaginaRegistroSaidas = nrPaginaRegistroSaidas;
	}
	public LocalDate getPacoDtRegistro() {
		return pacoDtRegistro;
	}
	public void setPacoDtRegistro(LocalDate pacoDtRegistro) {
		this.pacoDtRegistro = pacoDtRegistro;
	}
	public String getTxEndereco() {
		return txEndereco;
	}
	public void setTxEndereco(String txEndereco) {
		this.txEndereco = txEndereco;
	}
	public Integer getNrUltimaPaginaGeral() {
		return nrUltimaPaginaGeral;
	}
	/**
	 * Stored as given, and not compared with any of the per-book page numbers.
	 */
	public void setNrUltimaPaginaGeral(Integer nrUltimaPaginaGeral) {
		this.nrUltimaPaginaGeral = nrUltimaPaginaGeral;
	}
	public String getNmTituloRelatorio() {
		return nmTituloRelatorio;
	}
	public void setNmTituloRelatorio(String nmTituloRelatorio) {
		this.nmTituloRelatorio = nmTituloRelatorio;
	}
	public LocalDate getDtInventario() {
		return dtInventario;
	}
	/**
	 * Independent of the term dates, so an inventory date outside them is accepted.
	 */
	public void setDtInventario(LocalDate dtInventario) {
		this.dtInventario = dtInventario;
	}
	public Integer getNrLivroInventario() {
		return nrLivroInventario;
	}
	public void setNrLivroInventario(Integer nrLivroInventario) {
		this.nrLivroInventario = nrLivroInventario;
	}
	public Integer getNrPaginaInventario() {
		return nrPaginaInventario;
	}
	public void setNrPaginaInventario(Integer nrPaginaInventario) {
		this.nrPaginaInventario = nrPaginaInventario;
	}
	public LocalDate getDtInicialTermoAberturaPaco() {
		return dtInicialTermoAberturaPaco;
	}
	/**
	 * Leaves dtInicialTermoAbertura unchanged.
	 */
	public void setDtInicialTermoAberturaPaco(LocalDate dtInicialTermoAberturaPaco) {
		this.dtInicialTermoAberturaPaco = dtInicialTermoAberturaPaco;
	}
	public LocalDate getDtFinalTermoEncerPaef() {
		return dtFinalTermoEncerPaef;
	}
	public void setDtFinalTermoEncerPaef(LocalDate dtFinalTermoEncerPaef) {
		this.dtFinalTermoEncerPaef = dtFinalTermoEncerPaef;
	}
	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}
	public void setDtEncerramento(LocalDate dtEncerramento) {
		this.dtEncerramento = dtEncerramento;
	}
	public String getNmUnidadeFederativa() {
		return nmUnidadeFederativa;
	}
	/**
	 * Does not change cdUnidadeFederativa.
	 */
	public void setNmUnidadeFederativa(String nmUnidadeFederativa) {
		this.nmUnidadeFederativa = nmUnidadeFederativa;
	}
	public String getNmDiretor() {
		return nmDiretor;
	}
	/**
	 * Does not change noDiretor; both can hold different values at once.
	 */
	public void setNmDiretor(String nmDiretor) {
		this.nmDiretor = nmDiretor;
	}
	public String getNmContador() {
		return nmContador;
	}
	/**
	 * Does not change noContador.
	 */
	public void setNmContador(String nmContador) {
		this.nmContador = nmContador;
	}
	public String getNmCargoDiretor() {
		return nmCargoDiretor;
	}
	public void setNmCargoDiretor(String nmCargoDiretor) {
		this.nmCargoDiretor = nmCargoDiretor;
	}
	public String getNmCargoContador() {
		return nmCargoContador;
	}
	public void setNmCargoContador(String nmCargoContador) {
		this.nmCargoContador = nmCargoContador;
	}
	/**
	 * Builds one string of label and value pairs in a fixed order. The pairs have no delimiter
	 * between them, so the output cannot easily be split back into fields.
	 */
	@Override
	public String toString() {
		// StringBuffer appends are synchronized, although this buffer never leaves the method.
		StringBuffer buffer = new StringBuffer();
        // The class label opens the bracket, and the first label follows it with no space.
        buffer.append("[TermoAbertura:");
        buffer.append("cdEmpresa:");
        // Each value follows its label directly, and the next label follows the value, so
        // cdEmpresa 5 and nmRazaoSocial null render as cdEmpresa:5nmRazaoSocial:null.
        buffer.append(cdEmpresa);
        buffer.append("nmRazaoSocial:");
        buffer.append(nmRazaoSocial);
        buffer.append("nrCnpjCpf:");
        buffer.append(nrCnpjCpf);
        buffer.append("txEndereco:");
        buffer.append(txEndereco);
        buffer.append("nmCidade:");
        buffer.append(nmCidade);
        buffer.append("nrJuntaComercial:");
        buffer.append(nrJuntaComercial);
        buffer.append("empresaDtRegistro:");
        // Dates print through Joda LocalDate's toString as ISO yyyy-MM-dd text, or as null when
        // unset.
        buffer.append(empresaDtRegistro);
        buffer.append("nmOrgaoRegistro:");
        buffer.append(nmOrgaoRegistro);
        buffer.append("cdUnidadeFederativa:");
        buffer.append(cdUnidadeFederativa);
        buffer.append("noDiretor:");
        buffer.append(noDiretor);
        buffer.append("noProcurador:");
        buffer.append(noProcurador);
        buffer.append("noContador:");
        buffer.append(noContador);
        buffer.append("dsCargoDiretor:");
        buffer.append(dsCargoDiretor);
        buffer.append("dsCargoContador:");
        buffer.append(dsCargoContador);
        buffer.append("dsCargoProcurador:");
        buffer.append(dsCargoProcurador);
        buffer.append("dsDocDiretor:");
        buffer.append(dsDocDiretor);
        buffer.append("dsDocContador:");
        buffer.append(dsDocContador);
        buffer.append("dsDocProcurador:");
        buffer.append(dsDocProcurador);
        buffer.append("nrPaginaRegistroSaidas:");
        // Integer values print as their decimal digits, and a null Integer prints null rather than
        // throwing.
        buffer.append(nrPaginaRegistroSaidas);
        buffer.append("nrPaginaRegistroEntradas:");
        buffer.append(nrPaginaRegistroEntradas);
        buffer.append("dtInicialTermoAbertura:");
        buffer.append(dtInicialTermoAbertura);
        buffer.append("dtFinalTermoEncerramento:");
        buffer.append(dtFinalTermoEncerramento);
        buffer.append("nrLivroRegistroSaidas:");
        buffer.append(nrLivroRegistroSaidas);
        buffer.append("nrLivroRegistroEntradas:");
        buffer.append(nrLivroRegistroEntradas);
        buffer.append("nrInscricaoEstadual:");
        buffer.append(nrInscricaoEstadual);
        buffer.append("nmBairro:");
        buffer.append(nmBairro);
        buffer.append("nrDocumentoProcurador:");
        buffer.append(nrDocumentoProcurador);
        buffer.append("nrDocumentoContador:");
        buffer.append(nrDocumentoContador);
        buffer.append("nrDocumentoDiretor:");
        buffer.append(nrDocumentoDiretor);
        buffer.append("pacoDtRegistro:");
        buffer.append(pacoDtRegistro);
        buffer.append("nrDocumentoDiretor:");
        buffer.append(nrDocumentoDiretor);
        buffer.append("nrLivroApuracaoIcms:");
        buffer.append(nrLivroApuracaoIcms);
        buffer.append("nrLivroApuracaoIpi:");
        buffer.append(nrLivroApuracaoIpi);
        buffer.append("nrLivroApuracaoIssqn:");
        buffer.append(nrLivroApuracaoIssqn);
        buffer.append("nrPaginaApuracaoIcms:");
        buffer.append(nrPaginaApuracaoIcms);
        buffer.append("nrPaginaRegistroIpi:");
        buffer.append(nrPaginaRegistroIpi);
        buffer.append("nrPaginaIssqn:");
        buffer.append(nrPaginaIssqn);
        buffer.append("nrUltimaPaginaGeral:");
        buffer.append(nrUltimaPaginaGeral);
        buffer.append("nrLivroGeral:");
        buffer.append(nrLivroGeral);
        buffer.append("nmTituloRelatorio:");
        buffer.append(nmTituloRelatorio);
        buffer.append("dtInventario:");
        buffer.append(dtInventario);
        buffer.append("nrLivroInventario:");
        buffer.append(nrLivroInventario);
        buffer.append("nrPaginaInventario:");
        buffer.append(nrPaginaInventario);
        buffer.append("dtInicialTermoAberturaPaco:");
        buffer.append(dtInicialTermoAberturaPaco);
        buffer.append("dtFinalTermoEncerPaef:");
        buffer.append(dtFinalTermoEncerPaef);
        buffer.append("]");
        // Returns a new string on each call; nothing is cached.
        return buffer.toString();
	}
    
}
