/*
 * Holds one company's accounting settings as a mutable, serializable JavaBean: the people who sign
 * the books and their documents, book and page counters, date limits, Double rates, plan types,
 * source systems and yes/no options. Most setters follow one pattern: capture the old value,
 * assign the new one, then fire a property change through the shared changeSupport. Listeners
 * registered with addPropertyChangeListener therefore observe each edit after the field already
 * holds its new value. Equality and hashing rest only on cdEmpresa. A few read-only helpers derive
 * values: short-format date text, digit-only CPF strings, the economic index taken from tipoPlano,
 * and boolean tests of a SimNao option.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.DescricaoFuncaoSignatario;
import com.belrifen.antara.enums.LancamentoEnum;
import com.belrifen.antara.enums.MoedaPrecontabilizacaoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.receber.domain.MetodoGeracaoVariacaoCambialReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeSupport;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Because the class implements Serializable and declares no transient fields, serializing it also
 * writes changeSupport and every referenced object, such as Empresa, TipoPlano, EstruturaGerencial
 * and HistoricoPadrao. Java serialization throws NotSerializableException if any of those
 * referenced objects is not serializable.
 */
public class ParametroContabil implements java.io.Serializable {


//    Declarar os campos adicionaiS abaixo deste ponto

    private MoedaPrecontabilizacaoEnum moedaParaPreContabilizacao;

    public MoedaPrecontabilizacaoEnum getMoedaParaPreContabilizacao() {
        return moedaParaPreContabilizacao;
    }

    public void setMoedaParaPreContabilizacao(MoedaPrecontabilizacaoEnum moedaParaPreContabilizacao) {
        // The old value is captured before the assignment because firePropertyChange needs both
        // values. By the time listeners run, the field already holds the new value, so a listener
        // that calls the getter reads the new value.
        Object oldValue = this.moedaParaPreContabilizacao;
        this.moedaParaPreContabilizacao = moedaParaPreContabilizacao;
        // PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
        // so setting the same enum constant twice notifies nobody. A change to or from null does
        // fire, because null never counts as an equal non-null pair.
        changeSupport.firePropertyChange("moedaParaPreContabilizacao", oldValue, moedaParaPreContabilizacao);
    }

    /**
     * Stored exactly as given; this bean does not check the address format.
     */
    private String emailDiretor;

    public String getEmailDiretor() {
        return emailDiretor;
    }

    public void setEmailDiretor(String emailDiretor) {
        Object oldValue = this.emailDiretor;
        this.emailDiretor = emailDiretor;
        changeSupport.firePropertyChange("emailDiretor", oldValue, emailDiretor);
    }

    /**
     * Null until set. Code comparing it against a SimNao constant gets no match on null, so
     * callers must handle null as a third case.
     */
    private SimNao dmDepreciacaoProporcionalNoPrimeiroMes;

    public SimNao getDmDepreciacaoProporcionalNoPrimeiroMes() {
        return dmDepreciacaoProporcionalNoPrimeiroMes;
    }

    public void setDmDepreciacaoProporcionalNoPrimeiroMes(SimNao dmDepreciacaoProporcionalNoPrimeiroMes) {
        Object oldValue = this.dmDepreciacaoProporcionalNoPrimeiroMes;
        this.dmDepreciacaoProporcionalNoPrimeiroMes = dmDepreciacaoProporcionalNoPrimeiroMes;
        changeSupport.firePropertyChange("dmDepreciacaoProporcionalNoPrimeiroMes", oldValue, dmDepreciacaoProporcionalNoPrimeiroMes);
    }

    /**
     * Free text, like the other phone and e-mail fields; nothing here normalizes or validates it.
     */
    private String telefoneDiretor;

    public String getTelefoneDiretor() {
        return telefoneDiretor;
    }

    public void setTelefoneDiretor(String telefoneDiretor) {
        Object oldValue = this.telefoneDiretor;
        this.telefoneDiretor = telefoneDiretor;
        changeSupport.firePropertyChange("telefoneDiretor", oldValue, telefoneDiretor);
    }

    private String telefoneContador;

    public String getTelefoneContador() {
        return telefoneContador;
    }

    public void setTelefoneContador(String telefoneContador) {
        Object oldValue = this.telefoneContador;
        this.telefoneContador = telefoneContador;
        changeSupport.firePropertyChange("telefoneContador", oldValue, telefoneContador);
    }

    /**
     * Plain String. The setter accepts any text, including null and empty.
     */
    private String unidadeFederacaoExpediuCRC;


    public String getUnidadeFederacaoExpediuCRC() {
        return unidadeFederacaoExpediuCRC;
    }

    public void setUnidadeFederacaoExpediuCRC(String unidadeFederacaoExpediuCRC) {
        Object oldValue = this.unidadeFederacaoExpediuCRC;
        this.unidadeFederacaoExpediuCRC = unidadeFederacaoExpediuCRC;
        changeSupport.firePropertyChange("unidadeFederacaoExpediuCRC", oldValue, unidadeFederacaoExpediuCRC);
    }

    /**
     * Held as one opaque String; nothing in this class parses, splits or checks it.
     */
    private String seqUFAnoNum;

    public String getSeqUFAnoNum() {
        return seqUFAnoNum;
    }

    public void setSeqUFAnoNum(String seqUFAnoNum) {
        Object oldValue = this.seqUFAnoNum;
        this.seqUFAnoNum = seqUFAnoNum;
        changeSupport.firePropertyChange("seqUFAnoNum", oldValue, seqUFAnoNum);
    }

    /**
     * A Joda LocalDate, so it carries no time of day and no time zone. Equal dates compare equal,
     * and setting the same date again therefore fires no event.
     */
    private LocalDate dtValidadeCRCContador;

    public LocalDate getDtValidadeCRCContador() {
        return dtValidadeCRCContador;
    }

    public void setDtValidadeCRCContador(LocalDate dtValidadeCRCContador) {
        Object oldValue = this.dtValidadeCRCContador;
        this.dtValidadeCRCContador = dtValidadeCRCContador;
        changeSupport.firePropertyChange("dtValidadeCRCContador", oldValue, dtValidadeCRCContador);
    }

    /**
     * Returns the empty string, never null, when the date is unset, so the result can go straight
     * into a text field. Otherwise it prints with Joda's short date style for the JVM's default
     * locale, so day/month order and year width change with that locale.
     */
    public String getTxDtValidadeCRCContador() {
        return getDtValidadeCRCContador() == null ? "" : org.joda.time.format.DateTimeFormat.shortDate().print(getDtValidadeCRCContador());
    }

    /**
     * Every firing setter shares this one support object. It is built with this bean as the event
     * source, so a listener attached to several beans can tell which one changed. As an ordinary
     * field it is serialized with the bean; PropertyChangeSupport writes out only those listeners
     * that are themselves Serializable. setChangeSupport can replace it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * One registration receives events for every property name fired in this class; this class
     * offers no per-property registration.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removing a listener that was never added, or removing null, leaves the list unchanged, as
     * PropertyChangeSupport defines.
     */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * This is the only key that equals and hashCode use. Changing it on an instance already held
     * in a HashSet, or used as a HashMap key, leaves the instance filed under its old hash, where
     * lookups no longer find it.
     */
    private Integer cdEmpresa;

    /**
     * @return Returns the cdEmpresa.
     */
    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    /**
     * @param cdEmpresa The cdEmpresa to set.
     */
    public void setCdEmpresa(Integer cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    /**
     * Kept independently of cdEmpresa: setting one does not update the other, so callers must keep
     * the two consistent themselves.
     */
    private Empresa empresa;

    /**
     * @return Returns the empresa.
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa The empresa to set.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * getIndiceEconomicoFuncional also reads from this field, so replacing it changes that derived
     * value, although no event is fired under that derived name.
     */
    private TipoPlano tipoPlano;

    /**
     * @return Returns the tipoPlano.
     */
    public TipoPlano getTipoPlano() {
        return tipoPlano;
    }

    /**
     * @param tipoPlano The tipoPlano to set.
     */
    public void setTipoPlano(TipoPlano tipoPlano) {
        Object oldValue = this.tipoPlano;
        this.tipoPlano = tipoPlano;
        changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
    }

    /**
     * The director's name, position and document, along with emailDiretor, telefoneDiretor and
     * cdFuncaoDiretor, are separate free fields. No code here ties them together or requires one
     * field when another is set.
     */
    private String noDiretor;

    /**
     * @return Returns the noDiretor.
     */
    public String getNoDiretor() {
        return noDiretor;
    }

    /**
     * @param noDiretor The noDiretor to set.
     */
    public void setNoDiretor(String noDiretor) {
        Object oldValue = this.noDiretor;
        this.noDiretor = noDiretor;
        changeSupport.firePropertyChange("noDiretor", oldValue, noDiretor);
    }

    private String dsCargoDiretor;

    /**
     * @return Returns the dsCargoDiretor.
     */
    public String getDsCargoDiretor() {
        return dsCargoDiretor;
    }

    /**
     * @param dsCargoDiretor The dsCargoDiretor to set.
     */
    public void setDsCargoDiretor(String dsCargoDiretor) {
        Object oldValue = this.dsCargoDiretor;
        this.dsCargoDiretor = dsCargoDiretor;
        changeSupport.firePropertyChange("dsCargoDiretor", oldValue, dsCargoDiretor);
    }

    /**
     * getCpfDiretorNaoFormatado reads this value. That helper accepts only digits separated by
     * dots and hyphens; any other character here makes it throw.
     */
    private String dsDocDiretor;

    /**
     * @return Returns the dsDocDiretor.
     */
    public String getDsDocDiretor() {
        return dsDocDiretor;
    }

    /**
     * @param dsDocDiretor The dsDocDiretor to set.
     */
    public void setDsDocDiretor(String dsDocDiretor) {
        Object oldValue = this.dsDocDiretor;
        this.dsDocDiretor = dsDocDiretor;
        changeSupport.firePropertyChange("dsDocDiretor", oldValue, dsDocDiretor);
    }

    /**
     * The accountant fields mirror the director block and have the same lack of cross-field
     * checks.
     */
    private String noContador;

    /**
     * @return Returns the noContador.
     */
    public String getNoContador() {
        return noContador;
    }

    /**
     * @param noContador The noContador to set.
     */
    public void setNoContador(String noContador) {
        Object oldValue = this.noContador;
        this.noContador = noContador;
        changeSupport.firePropertyChange("noContador", oldValue, noContador);
    }

    private String dsCargoContador;

    /**
     * @return Returns the dsCargoContador.
     */
    public String getDsCargoContador() {
        return dsCargoContador;
    }

    /**
     * @param dsCargoContador The dsCargoContador to set.
     */
    public void setDsCargoContador(String dsCargoContador) {
        Object oldValue = this.dsCargoContador;
        this.dsCargoContador = dsCargoContador;
        changeSupport.firePropertyChange("dsCargoContador", oldValue, dsCargoContador);
    }

    /**
     * The CPF helper does not use this document field; getCpfContadorNaoFormatado reads
     * dsCpfContador instead.
     */
    private String dsDocContador;

    /**
     * @return Returns the dsDocContador.
     */
    public String getDsDocContador() {
        return dsDocContador;
    }

    /**
     * @param dsDocContador The dsDocContador to set.
     */
    public void setDsDocContador(String dsDocContador) {
        Object oldValue = this.dsDocContador;
        this.dsDocContador = dsDocContador;
        changeSupport.firePropertyChange("dsDocContador", oldValue, dsDocContador);
    }

    private String emailContador;

    /**
     * @return Returns the emailContador.
     */
    public String getEmailContador() {
        return emailContador;
    }

    /**
     * @param emailContador The emailContador to set.
     */
    public void setEmailContador(String emailContador) {
        Object oldValue = this.emailContador;
        this.emailContador = emailContador;
        changeSupport.firePropertyChange("emailContador", oldValue, emailContador);
    }

    /**
     * A boxed Integer, so it is null until set. Code that unboxes it to int throws
     * NullPointerException on null. Nothing here enforces a positive limit.
     */
    private Integer nrMaxPagDiario;

    /**
     * @return Returns the nrMaxPagDiario.
     */
    public Integer getNrMaxPagDiario() {
        return nrMaxPagDiario;
    }

    /**
     * @param nrMaxPagDiario The nrMaxPagDiario to set.
     */
    public void setNrMaxPagDiario(Integer nrMaxPagDiario) {
        Object oldValue = this.nrMaxPagDiario;
        this.nrMaxPagDiario = nrMaxPagDiario;
        changeSupport.firePropertyChange("nrMaxPagDiario", oldValue, nrMaxPagDiario);
    }

    /**
     * Same boxing rule as nrMaxPagDiario: null when unset, and no range is enforced.
     */
    private Integer nrMaxPagRazao;

    /**
     * @return Returns the nrMaxPagRazao.
     */
    public Integer getNrMaxPagRazao() {
        return nrMaxPagRazao;
    }

    /**
     * @param nrMaxPagRazao The nrMaxPagRazao to set.
     */
    public void setNrMaxPagRazao(Integer nrMaxPagRazao) {
        Object oldValue = this.nrMaxPagRazao;
        this.nrMaxPagRazao = nrMaxPagRazao;
        changeSupport.firePropertyChange("nrMaxPagRazao", oldValue, nrMaxPagRazao);
    }

    /**
     * Any date is accepted, including null, and no ordering against dtCorrente or
     * dtPermiteMovimentacao is enforced.
     */
    private LocalDate dtPermiteConsulta;

    /**
     * @return Returns the dtPermiteConsulta.
     */
    public LocalDate getDtPermiteConsulta() {
        return dtPermiteConsulta;
    }

    /**
     * @param dtPermiteConsulta The dtPermiteConsulta to set.
     */
    public void setDtPermiteConsulta(LocalDate dtPermiteConsulta) {
        Object oldValue = this.dtPermiteConsulta;
        this.dtPermiteConsulta = dtPermiteConsulta;
        changeSupport.firePropertyChange("dtPermiteConsulta", oldValue, dtPermiteConsulta);
    }

    /**
     * Follows the same null-to-empty rule as the other Tx getters. Because it reads through
     * getDtPermiteConsulta rather than the field, the text always matches what the getter returns.
     */
    public String getTxDtPermiteConsulta() {
        return getDtPermiteConsulta() == null ? "" : org.joda.time.format.DateTimeFormat.shortDate().print(getDtPermiteConsulta());
    }

    /**
     * toString prints this value, along with cdEmpresa, dtPermiteMovimentacao, usuarioStamp and
     * dataStamp.
     */
    private LocalDate dtCorrente;

    /**
     * @return Returns the dtCorrente.
     */
    public LocalDate getDtCorrente() {
        return dtCorrente;
    }

    /**
     * @param dtCorrente The dtCorrente to set.
     */
    public void setDtCorrente(LocalDate dtCorrente) {
        Object oldValue = this.dtCorrente;
        this.dtCorrente = dtCorrente;
        changeSupport.firePropertyChange("dtCorrente", oldValue, dtCorrente);
    }

    /**
     * Shows the empty string while dtCorrente is null, so a form bound to it never displays the
     * word null.
     */
    public String getTxDtCorrente() {
        return getDtCorrente() == null ? "" : org.joda.time.format.DateTimeFormat.shortDate().print(getDtCorrente());
    }

    /**
     * The setter fires under the name dtPermiteMovimentacao only; no event is fired for the
     * derived getTxDtPermiteMovimentacao text, so listeners must recompute it on this event.
     */
    private LocalDate dtPermiteMovimentacao;

    /**
     * @return Returns the dtPermiteMovimentacao.
     */
    public LocalDate getDtPermiteMovimentacao() {
        return dtPermiteMovimentacao;
    }

    /**
     * @param dtPermiteMovimentacao The dtPermiteMovimentacao to set.
     */
    public void setDtPermiteMovimentacao(LocalDate dtPermiteMovimentacao) {
        Object oldValue = this.dtPermiteMovimentacao;
        this.dtPermiteMovimentacao = dtPermiteMovimentacao;
        changeSupport.firePropertyChange("dtPermiteMovimentacao", oldValue, dtPermiteMovimentacao);
    }

    /**
     * Formats on each call rather than caching, so the text always tracks the current field value
     * and the current default locale.
     */
    public String getTxDtPermiteMovimentacao() {
        return getDtPermiteMovimentacao() == null ? "" : org.joda.time.format.DateTimeFormat.shortDate().print(getDtPermiteMovimentacao());
    }

    /**
     * Stored as a String, so any leading zeros survive.
     */
    private String nrRegistro;

    /**
     * @return Returns the nrRegistro.
     */
    public String getNrRegistro() {
        return nrRegistro;
    }

    /**
     * @param nrRegistro The nrRegistro to set.
     */
    public void setNrRegistro(String nrRegistro) {
        Object oldValue = this.nrRegistro;
        this.nrRegistro = nrRegistro;
        changeSupport.firePropertyChange("nrRegistro", oldValue, nrRegistro);
    }

    /**
     * getTxDtRegistro provides the display text; this field keeps the typed LocalDate.
     */
    private LocalDate dtRegistro;

    /**
     * @return Returns the dtRegistro.
     */
    public LocalDate getDtRegistro() {
        return dtRegistro;
    }

    /**
     * @param dtRegistro The dtRegistro to set.
     */
    public void setDtRegistro(LocalDate dtRegistro) {
        Object oldValue = this.dtRegistro;
        this.dtRegistro = dtRegistro;
        changeSupport.firePropertyChange("dtRegistro", oldValue, dtRegistro);
    }

    public String getTxDtRegistro() {
        return getDtRegistro() == null ? "" : org.joda.time.format.DateTimeFormat.shortDate().print(getDtRegistro());
    }

    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String frequencia;

    /**
     * @return Returns the frequencia.
     */
    public String getFrequencia() {
        return frequencia;
    }

    /**
     * @param frequencia The frequencia to set.
     */
    public void setFrequencia(String frequencia) {
        Object oldValue = this.frequencia;
        this.frequencia = frequencia;
        changeSupport.firePropertyChange("frequencia", oldValue, frequencia);
    }

    /**
     * The ultimo counters are plain fields that nothing in this class increments. Whoever advances
     * a book or page number must call the setter, which also notifies listeners.
     */
    private Integer ultLivroDiario;

    /**
     * @return Returns the ultLivroDiario.
     */
    public Integer getUltLivroDiario() {
        return ultLivroDiario;
    }

    /**
     * @param ultLivroDiario The ultLivroDiario to set.
     */
    public void setUltLivroDiario(Integer ultLivroDiario) {
        Object oldValue = this.ultLivroDiario;
        this.ultLivroDiario = ultLivroDiario;
        changeSupport.firePropertyChange("ultLivroDiario", oldValue, ultLivroDiario);
    }

    /**
     * A LocalDate with no Tx text getter, unlike the date-limit fields above.
     */
    private LocalDate ultDtDiario;

    /**
     * @return Returns the ultDtDiario.
     */
    public LocalDate getUltDtDiario() {
        return ultDtDiario;
    }

    /**
     * @param ultDtDiario The ultDtDiario to set.
     */
    public void setUltDtDiario(LocalDate ultDtDiario) {
        Object oldValue = this.ultDtDiario;
        this.ultDtDiario = ultDtDiario;
        changeSupport.firePropertyChange("ultDtDiario", oldValue, ultDtDiario);
    }

    /**
     * Boxed, null until set. Adding one to it without a null check throws NullPointerException.
     */
    private Integer ultPgDiario;

    /**
     * @return Returns the ultPgDiario.
     */
    public Integer getUltPgDiario() {
        return ultPgDiario;
    }

    /**
     * @param ultPgDiario The ultPgDiario to set.
     */
    public void setUltPgDiario(Integer ultPgDiario) {
        Object oldValue = this.ultPgDiario;
        this.ultPgDiario = ultPgDiario;
        changeSupport.firePropertyChange("ultPgDiario", oldValue, ultPgDiario);
    }

    /**
     * Same boxing rule as ultPgDiario: it starts as null.
     */
    private Integer ultPgBalancete;

    /**
     * @return Returns the ultPgBalancete.
     */
    public Integer getUltPgBalancete() {
        return ultPgBalancete;
    }

    /**
     * @param ultPgBalancete The ultPgBalancete to set.
     */
    public void setUltPgBalancete(Integer ultPgBalancete) {
        Object oldValue = this.ultPgBalancete;
        this.ultPgBalancete = ultPgBalancete;
        changeSupport.firePropertyChange("ultPgBalancete", oldValue, ultPgBalancete);
    }

    /**
     * Unlike ultLivroDiario, this counter is a String, so any numeric handling needs a parse by
     * the caller.
     */
    private String ultLivroCaixa;

    /**
     * @return Returns the ultLivroCaixa.
     */
    public String getUltLivroCaixa() {
        return ultLivroCaixa;
    }

    /**
     * @param ultLivroCaixa The ultLivroCaixa to set.
     */
    public void setUltLivroCaixa(String ultLivroCaixa) {
        Object oldValue = this.ultLivroCaixa;
        this.ultLivroCaixa = ultLivroCaixa;
        changeSupport.firePropertyChange("ultLivroCaixa", oldValue, ultLivroCaixa);
    }

    /**
     * These String flags accept any text, unlike the SimNao-typed options. Comparisons must match
     * whatever codes callers store, and null means unset.
     */
    private String utilizaRateio;

    /**
     * @return Returns the utilizaRateio.
     */
    public String getUtilizaRateio() {
        return utilizaRateio;
    }

    /**
     * @param utilizaRateio The utilizaRateio to set.
     */
    public void setUtilizaRateio(String utilizaRateio) {
        Object oldValue = this.utilizaRateio;
        this.utilizaRateio = utilizaRateio;
        changeSupport.firePropertyChange("utilizaRateio", oldValue, utilizaRateio);
    }

    /**
     * A String flag like utilizaRateio; no validation happens on set.
     */
    private String dmVinculaContaEmpresa;

    /**
     * @return Returns the dmVinculaContaEmpresa.
     */
    public String getDmVinculaContaEmpresa() {
        return dmVinculaContaEmpresa;
    }

    /**
     * @param dmVinculaContaEmpresa The dmVinculaContaEmpresa to set.
     */
    public void setDmVinculaContaEmpresa(String dmVinculaContaEmpresa) {
        Object oldValue = this.dmVinculaContaEmpresa;
        this.dmVinculaContaEmpresa = dmVinculaContaEmpresa;
        changeSupport.firePropertyChange("dmVinculaContaEmpresa", oldValue, dmVinculaContaEmpresa);
    }

    /**
     * The three OrigemSistema references (Folha, Demons and Imob) are independent, and the same
     * instance may be assigned to more than one of them.
     */
    private OrigemSistema origemSistemaFolha;

    /**
     * @return Returns the origemSistemaFolha.
     */
    public OrigemSistema getOrigemSistemaFolha() {
        return origemSistemaFolha;
    }

    /**
     * @param origemSistemaFolha The origemSistemaFolha to set.
     */
    public void setOrigemSistemaFolha(OrigemSistema origemSistemaFolha) {
        Object oldValue = this.origemSistemaFolha;
        this.origemSistemaFolha = origemSistemaFolha;
        changeSupport.firePropertyChange("origemSistemaFolha", oldValue, origemSistemaFolha);
    }

    /**
     * Set and read independently of origemSistemaFolha and origemSistemaImob.
     */
    private OrigemSistema origemSistemaDemons;

    /**
     * @return Returns the origemSistemaDemons.
     */
    public OrigemSistema getOrigemSistemaDemons() {
        return origemSistemaDemons;
    }

    /**
     * @param origemSistemaDemons The origemSistemaDemons to set.
     */
    public void setOrigemSistemaDemons(OrigemSistema origemSistemaDemons) {
        Object oldValue = this.origemSistemaDemons;
        this.origemSistemaDemons = origemSistemaDemons;
        changeSupport.firePropertyChange("origemSistemaDemons", oldValue, origemSistemaDemons);
    }

    /**
     * A String flag stored separately from the estruturaGerencial reference below; setting one
     * does not change the other.
     */
    private String dmVinculaEstrutEmpresa;

    /**
     * @return Returns the dmVinculaEstrutEmpresa.
     */
    public String getDmVinculaEstrutEmpresa() {
        return dmVinculaEstrutEmpresa;
    }

    /**
     * @param dmVinculaEstrutEmpresa The dmVinculaEstrutEmpresa to set.
     */
    public void setDmVinculaEstrutEmpresa(String dmVinculaEstrutEmpresa) {
        Object oldValue = this.dmVinculaEstrutEmpresa;
        this.dmVinculaEstrutEmpresa = dmVinculaEstrutEmpresa;
        changeSupport.firePropertyChange("dmVinculaEstrutEmpresa", oldValue, dmVinculaEstrutEmpresa);
    }

    /**
     * A reference to another entity; the getter returns the same instance, so callers that change
     * it edit shared state without an event from this bean.
     */
    private EstruturaGerencial estruturaGerencial;

    /**
     * @return Returns the estruturaGerencial.
     */
    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    /**
     * @param estruturaGerencial The estruturaGerencial to set.
     */
    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        Object oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
    }

    @Deprecated
    private Double pePis;

    /**
     * @return Returns the pePis.
     */
    @Deprecated
    public Double getPePis() {
        return pePis;
    }

    /**
     * @param pePis The pePis to set.
     */
    @Deprecated
    public void setPePis(Double pePis) {
        Object oldValue = this.pePis;
        this.pePis = pePis;
        changeSupport.firePropertyChange("pePis", oldValue, pePis);
    }

    /**
     * A boxed Double: null when unset, and stored in binary floating point, so a decimal such as
     * 0.1 is not held exactly.
     */
    private Double peInss;

    /**
     * @return Returns the peInss.
     */
    public Double getPeInss() {
        return peInss;
    }

    /**
     * @param peInss The peInss to set.
     */
    public void setPeInss(Double peInss) {
        Object oldValue = this.peInss;
        this.peInss = peInss;
        changeSupport.firePropertyChange("peInss", oldValue, peInss);
    }

    /**
     * Same Double rules as peInss: null when unset, and stored in binary floating point.
     */
    private Double peContribuicao;

    /**
     * @return Returns the peContribuicao.
     */
    public Double getPeContribuicao() {
        return peContribuicao;
    }

    /**
     * @param peContribuicao The peContribuicao to set.
     */
    public void setPeContribuicao(Double peContribuicao) {
        Object oldValue = this.peContribuicao;
        this.peContribuicao = peContribuicao;
        changeSupport.firePropertyChange("peContribuicao", oldValue, peContribuicao);
    }

    /**
     * Deprecated like pePis; the field still stores values and fires events as usual.
     */
    @Deprecated
    private Double peCofins;

    /**
     * @return Returns the peCofins.
     */
    @Deprecated
    public Double getPeCofins() {
        return peCofins;
    }

    /**
     * @param peCofins The peCofins to set.
     */
    @Deprecated
    public void setPeCofins(Double peCofins) {
        Object oldValue = this.peCofins;
        this.peCofins = peCofins;
        changeSupport.firePropertyChange("peCofins", oldValue, peCofins);
    }

    /**
     * No link to nrMaxPagRazao is enforced; either can be set without regard to the other.
     */
    private Integer nrUltimoRazao;

    /**
     * @return Returns the nrUltimoRazao.
     */
    public Integer getNrUltimoRazao() {
        return nrUltimoRazao;
    }

    /**
     * @param nrUltimoRazao The nrUltimoRazao to set.
     */
    public void setNrUltimoRazao(Integer nrUltimoRazao) {
        Object oldValue = this.nrUltimoRazao;
        this.nrUltimoRazao = nrUltimoRazao;
        changeSupport.firePropertyChange("nrUltimoRazao", oldValue, nrUltimoRazao);
    }

    private Integer nrUltimaPagRazao;

    /**
     * @return Returns the nrUltimaPagRazao.
     */
    public Integer getNrUltimaPagRazao() {
        return nrUltimaPagRazao;
    }

    /**
     * @param nrUltimaPagRazao The nrUltimaPagRazao to set.
     */
    public void setNrUltimaPagRazao(Integer nrUltimaPagRazao) {
        Object oldValue = this.nrUltimaPagRazao;
        this.nrUltimaPagRazao = nrUltimaPagRazao;
        changeSupport.firePropertyChange("nrUltimaPagRazao", oldValue, nrUltimaPagRazao);
    }

    /**
     * The procurador fields follow the same separate-field pattern as the director and accountant
     * blocks.
     */
    private String noProcurador;

    /**
     * @return Returns the noProcurador.
     */
    public String getNoProcurador() {
        return noProcurador;
    }

    /**
     * @param noProcurador The noProcurador to set.
     */
    public void setNoProcurador(String noProcurador) {
        Object oldValue = this.noProcurador;
        this.noProcurador = noProcurador;
        changeSupport.firePropertyChange("noProcurador", oldValue, noProcurador);
    }

    private String dsCargoProcurador;

    /**
     * @return Returns the dsCargoProcurador.
     */
    public String getDsCargoProcurador() {
        return dsCargoProcurador;
    }

    /**
     * @param dsCargoProcurador The dsCargoProcurador to set.
     */
    public void setDsCargoProcurador(String dsCargoProcurador) {
        Object oldValue = this.dsCargoProcurador;
        this.dsCargoProcurador = dsCargoProcurador;
        changeSupport.firePropertyChange("dsCargoProcurador", oldValue, dsCargoProcurador);
    }

    private String dsDocProcurador;

    /**
     * @return Returns the dsDocProcurador.
     */
    public String getDsDocProcurador() {
        return dsDocProcurador;
    }

    /**
     * @param dsDocProcurador The dsDocProcurador to set.
     */
    public void setDsDocProcurador(String dsDocProcurador) {
        Object oldValue = this.dsDocProcurador;
        this.dsDocProcurador = dsDocProcurador;
        changeSupport.firePropertyChange("dsDocProcurador", oldValue, dsDocProcurador);
    }

    /**
     * Auditor name and document are independent Strings, and either can be null.
     */
    private String nmAuditor;

    /**
     * @return Returns the nmAuditor.
     */
    public String getNmAuditor() {
        return nmAuditor;
    }

    /**
     * @param nmAuditor The nmAuditor to set.
     */
    public void setNmAuditor(String nmAuditor) {
        Object oldValue = this.nmAuditor;
        this.nmAuditor = nmAuditor;
        changeSupport.firePropertyChange("nmAuditor", oldValue, nmAuditor);
    }

    private String docAuditor;

    /**
     * @return Returns the docAuditor.
     */
    public String getDocAuditor() {
        return docAuditor;
    }

    /**
     * @param docAuditor The docAuditor to set.
     */
    public void setDocAuditor(String docAuditor) {
        Object oldValue = this.docAuditor;
        this.docAuditor = docAuditor;
        changeSupport.firePropertyChange("docAuditor", oldValue, docAuditor);
    }

    /**
     * No check keeps dtInicialTermoAbertura on or before dtFinalTermoEncer; each setter accepts
     * any date, including null.
     */
    private LocalDate dtInicialTermoAbertura;

    /**
     * @return Returns the dtInicialTermoAbertura.
     */
    public LocalDate getDtInicialTermoAbertura() {
        return dtInicialTermoAbertura;
    }

    /**
     * @param dtInicialTermoAbertura The dtInicialTermoAbertura to set.
     */
    public void setDtInicialTermoAbertura(LocalDate dtInicialTermoAbertura) {
        Object oldValue = this.dtInicialTermoAbertura;
        this.dtInicialTermoAbertura = dtInicialTermoAbertura;
        changeSupport.firePropertyChange("dtInicialTermoAbertura", oldValue, dtInicialTermoAbertura);
    }

    public String getTxDtInicialTermoAbertura() {
        return getDtInicialTermoAbertura() == null ? "" : org.joda.time.format.DateTimeFormat.shortDate().print(getDtInicialTermoAbertura());
    }

    /**
     * Has its own Tx getter below, with the same empty-string result on null.
     */
    private LocalDate dtFinalTermoEncer;

    /**
     * @return Returns the dtFinalTermoEncer.
     */
    public LocalDate getDtFinalTermoEncer() {
        return dtFinalTermoEncer;
    }

    /**
     * @param dtFinalTermoEncer The dtFinalTermoEncer to set.
     */
    public void setDtFinalTermoEncer(LocalDate dtFinalTermoEncer) {
        Object oldValue = this.dtFinalTermoEncer;
        this.dtFinalTermoEncer = dtFinalTermoEncer;
        changeSupport.firePropertyChange("dtFinalTermoEncer", oldValue, dtFinalTermoEncer);
    }

    public String getTxDtFinalTermoEncer() {
        return getDtFinalTermoEncer() == null ? "" : org.joda.time.format.DateTimeFormat.shortDate().print(getDtFinalTermoEncer());
    }

    /**
     * getCpfContadorNaoFormatado uses this value. It may hold the formatted form with dots and a
     * hyphen, because that helper strips both before parsing.
     */
    private String dsCpfContador;

    /**
     * @return Returns the dsCpfContador.
     */
    public String getDsCpfContador() {
        return dsCpfContador;
    }

    /**
     * @param dsCpfContador The dsCpfContador to set.
     */
    public void setDsCpfContador(String dsCpfContador) {
        Object oldValue = this.dsCpfContador;
        this.dsCpfContador = dsCpfContador;
        changeSupport.firePropertyChange("dsCpfContador", oldValue, dsCpfContador);
    }

    /**
     * A boxed Double like peInss, and not deprecated, unlike pePis and peCofins.
     */
    private Double peCsll;

    /**
     * @return Returns the peCsll.
     */
    public Double getPeCsll() {
        return peCsll;
    }

    /**
     * @param peCsll The peCsll to set.
     */
    public void setPeCsll(Double peCsll) {
        Object oldValue = this.peCsll;
        this.peCsll = peCsll;
        changeSupport.firePropertyChange("peCsll", oldValue, peCsll);
    }

    /**
     * The third independent OrigemSistema reference.
     */
    private OrigemSistema origemSistemaImob;

    /**
     * @return Returns the origemSistemaImob.
     */
    public OrigemSistema getOrigemSistemaImob() {
        return origemSistemaImob;
    }

    /**
     * @param origemSistemaImob The origemSistemaImob to set.
     */
    public void setOrigemSistemaImob(OrigemSistema origemSistemaImob) {
        Object oldValue = this.origemSistemaImob;
        this.origemSistemaImob = origemSistemaImob;
        changeSupport.firePropertyChange("origemSistemaImob", oldValue, origemSistemaImob);
    }

    /**
     * A free String code; this class enforces no allowed values.
     */
    private String dmFormaTributacao;

    /**
     * @return Returns the dmFormaTributacao.
     */
    public String getDmFormaTributacao() {
        return dmFormaTributacao;
    }

    /**
     * @param dmFormaTributacao The dmFormaTributacao to set.
     */
    public void setDmFormaTributacao(String dmFormaTributacao) {
        Object oldValue = this.dmFormaTributacao;
        this.dmFormaTributacao = dmFormaTributacao;
        changeSupport.firePropertyChange("dmFormaTributacao", oldValue, dmFormaTributacao);
    }

    /**
     * A String flag rather than SimNao, so its accepted values depend on what callers store.
     */
    private String dmMultiMoeda;

    /**
     * @return Returns the dmMultiMoeda.
     */
    public String getDmMultiMoeda() {
        return dmMultiMoeda;
    }

    /**
     * @param dmMultiMoeda The dmMultiMoeda to set.
     */
    public void setDmMultiMoeda(String dmMultiMoeda) {
        Object oldValue = this.dmMultiMoeda;
        this.dmMultiMoeda = dmMultiMoeda;
        changeSupport.firePropertyChange("dmMultiMoeda", oldValue, dmMultiMoeda);
    }

    /**
     * usuarioStamp and dataStamp are plain properties. Nothing here fills them automatically when
     * another field changes, so callers set them explicitly.
     */
    private String usuarioStamp;

    /**
     * @return Returns the usuarioStamp.
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp The usuarioStamp to set.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * java.util.Date is mutable, and the getter returns the stored reference. A caller that
     * changes the returned Date therefore alters this bean without any event.
     */
    private Date dataStamp;

    /**
     * @return Returns the dataStamp.
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp The dataStamp to set.
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * A boxed Double, null until set.
     */
    private Double peIrrf;

    /**
     * @return Returns the peIrrf.
     */
    public Double getPeIrrf() {
        return peIrrf;
    }

    /**
     * @param peIrrf The peIrrf to set.
     */
    public void setPeIrrf(Double peIrrf) {
        Object oldValue = this.peIrrf;
        this.peIrrf = peIrrf;
        changeSupport.firePropertyChange("peIrrf", oldValue, peIrrf);
    }

    /**
     * A reference to another entity; the getter returns the same instance.
     */
    private HistoricoPadrao historicoPadrao;

    /**
     * @return Returns the historicoPadrao.
     */
    public HistoricoPadrao getHistoricoPadrao() {
        return historicoPadrao;
    }

    /**
     * @param historicoPadrao The historicoPadrao to set.
     */
    public void setHistoricoPadrao(HistoricoPadrao historicoPadrao) {
        Object oldValue = this.historicoPadrao;
        this.historicoPadrao = historicoPadrao;
        changeSupport.firePropertyChange("historicoPadrao", oldValue, historicoPadrao);
    }

    /**
     * Declared here, but its getter and setter appear further down, next to the constructor. Its
     * events fire under the name cdFuncaoDiretor.
     */
    private DescricaoFuncaoSignatario cdFuncaoDiretor;


    /**
     * Paired with cdFuncaoDiretor; its events fire under the name cdFuncaoContador.
     */
    private DescricaoFuncaoSignatario cdFuncaoContador;

    /**
     * A String whose getter appears further down in the class.
     */
    private String tipoContabilizacao;

    public void setTipoContabilizacao(String tipoContabilizacao) {
        Object oldValue = this.tipoContabilizacao;
        this.tipoContabilizacao = tipoContabilizacao;
        changeSupport.firePropertyChange("tipoContabilizacao", oldValue, tipoContabilizacao);
    }

    /**
     * Read by the two boolean helpers below, which treat it as a three-way value: SIM, NAO or
     * null.
     */
    private SimNao dmAgruparGruposProdutosPorSugestao;

    public SimNao getDmAgruparGruposProdutosPorSugestao() {
        return dmAgruparGruposProdutosPorSugestao;
    }

    public void setDmAgruparGruposProdutosPorSugestao(SimNao dmAgruparGruposProdutosPorSugestao) {
        this.dmAgruparGruposProdutosPorSugestao = dmAgruparGruposProdutosPorSugestao;
    }

    /**
     * True only when the option is exactly SimNao.SIM. Null and every other value give false.
     */
    public boolean agruparGruposProdutosPorSugestao() {
        return SimNao.SIM == getDmAgruparGruposProdutosPorSugestao();
    }

    /**
     * This is not the negation of the method above. When the option is null, both methods return
     * false, so code that needs a default must choose it explicitly.
     */
    public boolean naoAgruparGruposProdutosPorSugestao() {
        return SimNao.NAO == getDmAgruparGruposProdutosPorSugestao();
    }

    /**
     * Leaves every field null except changeSupport, which the field initializer has already built
     * with this instance as its source.
     */
    public ParametroContabil() {
    }

    /**
     * Access method for changeSupport.
     *
     * @return the current value of changeSupport
     */
    public java.beans.PropertyChangeSupport getChangeSupport() {
        // Returns the live support object, so listeners added through it are the same ones the
        // setters notify.
        return changeSupport;
    }

    public DescricaoFuncaoSignatario getCdFuncaoDiretor() {
        return cdFuncaoDiretor;
    }

    public void setCdFuncaoDiretor(DescricaoFuncaoSignatario cdFuncaoDiretor) {
        Object oldValue = this.cdFuncaoDiretor;
        this.cdFuncaoDiretor = cdFuncaoDiretor;
        changeSupport.firePropertyChange("cdFuncaoDiretor", oldValue, cdFuncaoDiretor);
    }

    public DescricaoFuncaoSignatario getCdFuncaoContador() {
        return cdFuncaoContador;
    }

    public void setCdFuncaoContador(DescricaoFuncaoSignatario cdFuncaoContador) {
        Object oldValue = this.cdFuncaoContador;
        this.cdFuncaoContador = cdFuncaoContador;
        changeSupport.firePropertyChange("cdFuncaoContador", oldValue, cdFuncaoContador);
    }

    public String getTipoContabilizacao() {
        return tipoContabilizacao;
    }

    /**
     * Access method for changeSupport.
     *
     * @param changeSupport the new value for changeSupport
     */
    public void setChangeSupport(java.beans.PropertyChangeSupport changeSupport) {
        // Listeners registered on the previous support object stay with it and are not carried
        // over. From this call on, every setter fires through the new object, and the event for
        // this change already reaches only the new object's listeners.
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    private SimNao permiteLancamentoMultiEstruturaGerencial;


    /**
     * Stores a SimNao value and fires under its own name; null is accepted and means unset.
     */
    public void setPermiteLancamentoMultiEstruturaGerencial(
            SimNao permiteLancamentoMultiEstruturaGerencial) {
        Object oldValue = this.permiteLancamentoMultiEstruturaGerencial;
        this.permiteLancamentoMultiEstruturaGerencial = permiteLancamentoMultiEstruturaGerencial;
        changeSupport.firePropertyChange("permiteLancamentoMultiEstruturaGerencial", oldValue, permiteLancamentoMultiEstruturaGerencial);
    }

    public SimNao getPermiteLancamentoMultiEstruturaGerencial() {
        return permiteLancamentoMultiEstruturaGerencial;
    }

    /**
     * Returns null when tipoPlano is unset; otherwise it returns whatever tipoPlano reports, which
     * may itself be null. Nothing is cached, so each call reflects the current tipoPlano.
     */
    public IndiceEconomico getIndiceEconomicoFuncional() {
        return tipoPlano != null ? tipoPlano.getIndiceEconomicoFuncional() : null;
    }

    /**
     * A SimNao option with no boolean helper. Callers compare it themselves and must handle null.
     */
    private SimNao permiteAlterarContaContabil;

    public SimNao getPermiteAlterarContaContabil() {
        return permiteAlterarContaContabil;
    }

    public void setPermiteAlterarContaContabil(SimNao permiteAlterarContaContabil) {
        Object oldValue = this.permiteAlterarContaContabil;
        this.permiteAlterarContaContabil = permiteAlterarContaContabil;
        changeSupport.firePropertyChange("permiteAlterarContaContabil", oldValue, permiteAlterarContaContabil);
    }

    /**
     * Kept separate from tipoPlano; getIndiceEconomicoFuncional ignores it.
     */
    private TipoPlano tipoPlanoReferencial;

    /**
     * @return Returns the tipoPlanoReferencial.
     */
    public TipoPlano getTipoPlanoReferencial() {
        return tipoPlanoReferencial;
    }

    /**
     * @param tipoPlanoReferencial The tipoPlanoReferencial to set.
     */
    public void setTipoPlanoReferencial(TipoPlano tipoPlanoReferencial) {
        Object oldValue = this.tipoPlanoReferencial;
        this.tipoPlanoReferencial = tipoPlanoReferencial;
        changeSupport.firePropertyChange("tipoPlanoReferencial", oldValue, tipoPlanoReferencial);
    }

    /**
     * The financial-director fields are separate free Strings.
     */
    private String nmDiretorFinanceiro;

    /**
     * @return Returns the nmDiretorFinanceiro.
     */
    public String getNmDiretorFinanceiro() {
        return nmDiretorFinanceiro;
    }

    /**
     * @param nmDiretorFinanceiro The nmDiretorFinanceiro to set.
     */
    public void setNmDiretorFinanceiro(String nmDiretorFinanceiro) {
        Object oldValue = this.nmDiretorFinanceiro;
        this.nmDiretorFinanceiro = nmDiretorFinanceiro;
        changeSupport.firePropertyChange("nmDiretorFinanceiro", oldValue, nmDiretorFinanceiro);
    }

    /**
     * Neither CPF helper reads this field, so any digit extraction for it would need its own
     * handling.
     */
    private String dsCpfDiretorFinanceiro;

    /**
     * @return Returns the dsCpfDiretorFinanceiro.
     */
    public String getDsCpfDiretorFinanceiro() {
        return dsCpfDiretorFinanceiro;
    }

    /**
     * @param dsCpfDiretorFinanceiro The dsCpfDiretorFinanceiro to set.
     */
    public void setDsCpfDiretorFinanceiro(String dsCpfDiretorFinanceiro) {
        Object oldValue = this.dsCpfDiretorFinanceiro;
        this.dsCpfDiretorFinanceiro = dsCpfDiretorFinanceiro;
        changeSupport.firePropertyChange("dsCpfDiretorFinanceiro", oldValue, dsCpfDiretorFinanceiro);
    }

    private String dsCargoDiretorFinanceiro;

    /**
     * @return Returns the dsCargoDiretorFinanceiro.
     */
    public String getDsCargoDiretorFinanceiro() {
        return dsCargoDiretorFinanceiro;
    }

    /**
     * @param dsCargoDiretorFinanceiro The dsCargoDiretorFinanceiro to set.
     */
    public void setDsCargoDiretorFinanceiro(String dsCargoDiretorFinanceiro) {
        Object oldValue = this.dsCargoDiretorFinanceiro;
        this.dsCargoDiretorFinanceiro = dsCargoDiretorFinanceiro;
        changeSupport.firePropertyChange("dsCargoDiretorFinanceiro", oldValue, dsCargoDiretorFinanceiro);
    }

    /**
     * A SimNao option, null until set; the setter fires under the name controlaLoteContabil.
     */
    private SimNao controlaLoteContabil;

    public SimNao getControlaLoteContabil() {
        return controlaLoteContabil;
    }

    public void setControlaLoteContabil(SimNao controlaLoteContabil) {
        Object oldValue = this.controlaLoteContabil;
        this.controlaLoteContabil = controlaLoteContabil;
        changeSupport.firePropertyChange("controlaLoteContabil", oldValue, controlaLoteContabil);
    }


    /**
     * Only cdEmpresa decides equality; every other field is ignored.
     */
    public boolean equals(Object o) {
        // This identity check is what lets an instance with null cdEmpresa still equal itself,
        // because the key comparison further down returns false whenever either key is null.
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // instanceof also accepts subclasses of ParametroContabil, and it is false for null, which
        // the check just above already handled.
        if (!(o instanceof ParametroContabil)) {
            return false;
        }

        ParametroContabil castedObj = (ParametroContabil) o;

        // Two distinct objects are equal only when both keys are non-null and Integer.equals
        // matches. With 7 and 7 the result is true; with 7 and null, or null and null, it is
        // false. Two unsaved beans therefore never compare equal.
        if (cdEmpresa != null && castedObj.cdEmpresa != null) {
            return this.cdEmpresa.equals(castedObj.cdEmpresa);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Built from the runtime class name and cdEmpresa through BeanUtils.calculateHashcode.
        // Other fields do not feed it, so editing them keeps the hash stable.
        return BeanUtils.calculateHashcode(this.getClass().getName(), cdEmpresa);
    }

    /**
     * Prints just five fields, so it does not walk into Empresa or other referenced entities.
     * StringBuffer.append writes a null field as the text null.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ParametroContabil:");
        buffer.append(" cdEmpresa: ").append(cdEmpresa);
        buffer.append(" dtCorrente: ").append(dtCorrente);
        buffer.append(" dtPermiteMovimentacao: ").append(dtPermiteMovimentacao);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    // Metodos Incluidos para a entidade
    public void setCbDescricaoLancamento(LancamentoEnum cbDescricaoLancamento) {
        // Java evaluates arguments left to right, so the old value is read before the
        // parenthesized assignment stores and passes the new one. If the two arguments were
        // swapped, both would see the new value, and the event would be suppressed whenever that
        // value is non-null.
        changeSupport.firePropertyChange("cbDescricaoLancamento", this.cbDescricaoLancamento, (this.cbDescricaoLancamento = cbDescricaoLancamento));
    }

    public LancamentoEnum getCbDescricaoLancamento() {
        return cbDescricaoLancamento;
    }

    /**
     * Declared after the methods that use it; Java allows fields anywhere in the class body, and
     * it starts as null.
     */
    private LancamentoEnum cbDescricaoLancamento;


    public String getCpfContadorNaoFormatado() {
        // Reads dsCpfContador, not dsDocContador.
        return getCpfNaoFormatado(this.getDsCpfContador());
    }

    public String getCpfDiretorNaoFormatado() {
        // Reads dsDocDiretor, because the director block has no field named for a CPF, unlike the
        // accountant and the financial director.
        return getCpfNaoFormatado(this.getDsDocDiretor());
    }

    @SuppressWarnings("boxing")
    private String getCpfNaoFormatado(String cpf) {
        if (StringUtils.isBlank(cpf)) {

            return null;
        }

        // replaceAll takes a regular expression, so the dot is escaped; an unescaped dot would
        // match every character and empty the string.
        cpf = cpf.replaceAll("\\.", "").replaceAll("-", "");

        // This second test covers input made only of dots and hyphens, such as ..-, which would
        // otherwise reach new Long as an empty string and throw.
        if (StringUtils.isBlank(cpf)) {

            return null;
        }

        // The %011d pattern zero-pads to width 11. A Long is used because 11-digit values can
        // exceed the int maximum of 2147483647.
        return String.format("%011d", new Long(cpf));
    }

    /**
     * An enum option that is null until set, with the same firing setter pattern as the rest of
     * the class.
     */
    private MetodoGeracaoVariacaoCambialReceber dmMetodoGeracaoVariacaoCambialReceber;

    /**
     * Get the value of dmMetodoGeracaoVariacaoCambialReceber
     *
     * @return the value of dmMetodoGeracaoVariacaoCambialReceber
     */
    public MetodoGeracaoVariacaoCambialReceber getDmMetodoGeracaoVariacaoCambialReceber() {
        return dmMetodoGeracaoVariacaoCambialReceber;
    }

    /**
     * Set the value of dmMetodoGeracaoVariacaoCambialReceber
     *
     * @param dmMetodoGeracaoVariacaoCambialReceber new value of dmMetodoGeracaoVariacaoCambialReceber
     */
    public void setDmMetodoGeracaoVariacaoCambialReceber(MetodoGeracaoVariacaoCambialReceber dmMetodoGeracaoVariacaoCambialReceber) {
        Object oldValue = this.dmMetodoGeracaoVariacaoCambialReceber;
        this.dmMetodoGeracaoVariacaoCambialReceber = dmMetodoGeracaoVariacaoCambialReceber;
        // Fires through getChangeSupport() rather than the field directly. Both reach the same
        // object unless a subclass overrides that getter.
        getChangeSupport().firePropertyChange("dmMetodoGeracaoVariacaoCambialReceber", oldValue, dmMetodoGeracaoVariacaoCambialReceber);
    }
}
