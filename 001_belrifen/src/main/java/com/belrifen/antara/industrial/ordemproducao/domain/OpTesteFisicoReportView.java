/*
 * Carries the fields of one report row: test value, code and name, observation, base value, order
 * number and type, product, article, main and management quantities with their units, company code
 * and letter, txLetraAno, a date range, cdArtigos and a list of OrdemProducao. Every setter
 * records the old value, stores the new one and then publishes a change event through one shared
 * PropertyChangeSupport, so listeners registered with addPropertyChangeListener see each update.
 * getChaveOP is the only derived value and joins four of the identifier fields into a display key.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class OpTesteFisicoReportView
    implements Serializable
{

    private Double vlTesteFisico;
    private String txObservacao;
    private Integer cdTesteFisico;
    private String nmTesteFisico;
    private Double vlBase;
    private Integer nrOrdemProducao;
    private String nmProduto;
    private Double qtPrincipal;
    private Double qtGerencial;
    private String nmUnidadeMedida;
    private String nmUnidadeMedidaGer;
    private String nmTipoOrdemProducao;
    private Integer cdEmpresa;
    private String cdLetraEmpresa;
    private String txLetraAno;
    private String cdArtigo;
    private String nmArtigo;
    /**
     * Stores the list reference exactly as the caller passed it, and the getter returns that same
     * reference, so caller and bean share one list.
     */
    private List<OrdemProducao> ordensProducoes;
    /**
     * dtInicial and dtFinal are stored independently, and nothing here checks that dtInicial is
     * not after dtFinal.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdArtigos;
    /**
     * Created once per instance with this bean as the event source, and every setter goes through
     * it; when the bean is serialized, PropertyChangeSupport writes out only those listeners that
     * are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners run synchronously on the setter's thread after the field is already updated, so a
     * listener that reads the getter sees the new value.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removal matches the instance that was added; removing a listener that was never registered
     * does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the vlTesteFisico
     */
    public Double getVlTesteFisico() {
        return vlTesteFisico;
    }

    /**
     * @param vlTesteFisico
     *            the vlTesteFisico to set
     */
    public void setVlTesteFisico(Double vlTesteFisico) {
        // The previous value has to be read before the assignment, because afterwards the field
        // already holds the new value and the event would report no transition.
        Object oldValue = this.vlTesteFisico;
        this.vlTesteFisico = vlTesteFisico;
        // PropertyChangeSupport skips the event when old and new are both non-null and equal, so
        // setting 12.5 over an existing 12.5 notifies nobody, while null to 12.5, 12.5 to null and
        // null to null all fire.
        this.changeSupport.firePropertyChange("vlTesteFisico", oldValue, vlTesteFisico);
    }

    /**
     * @return the txObservacao
     */
    public String getTxObservacao() {
        return txObservacao;
    }

    /**
     * @param txObservacao
     *            the txObservacao to set
     */
    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    /**
     * @return the cdTesteFisico
     */
    public Integer getCdTesteFisico() {
        return cdTesteFisico;
    }

    /**
     * @param cdTesteFisico
     *            the cdTesteFisico to set
     */
    public void setCdTesteFisico(Integer cdTesteFisico) {
        // Integers are compared with equals, not identity, so a different Integer object holding
        // the same number fires no event.
        Object oldValue = this.cdTesteFisico;
        this.cdTesteFisico = cdTesteFisico;
        this.changeSupport.firePropertyChange("cdTesteFisico", oldValue, cdTesteFisico);
    }

    /**
     * @return the nmTesteFisico
     */
    public String getNmTesteFisico() {
        return nmTesteFisico;
    }

    /**
     * @param nmTesteFisico
     *            the nmTesteFisico to set
     */
    public void setNmTesteFisico(String nmTesteFisico) {
        Object oldValue = this.nmTesteFisico;
        this.nmTesteFisico = nmTesteFisico;
        this.changeSupport.firePropertyChange("nmTesteFisico", oldValue, nmTesteFisico);
    }

    /**
     * @return the vlBase
     */
    public Double getVlBase() {
        return vlBase;
    }

    /**
     * @param vlBase
     *            the vlBase to set
     */
    public void setVlBase(Double vlBase) {
        Object oldValue = this.vlBase;
        this.vlBase = vlBase;
        this.changeSupport.firePropertyChange("vlBase", oldValue, vlBase);
    }

    /**
     * @return the nrOrdemProducao
     */
    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    /**
     * @param nrOrdemProducao
     *            the nrOrdemProducao to set
     */
    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        Object oldValue = this.nrOrdemProducao;
        this.nrOrdemProducao = nrOrdemProducao;
        this.changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

    /**
     * @return the nmProduto
     */
    public String getNmProduto() {
        return nmProduto;
    }

    /**
     * @param nmProduto
     *            the nmProduto to set
     */
    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        this.changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    /**
     * @return the qtPrincipal
     */
    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    /**
     * @param qtPrincipal
     *            the qtPrincipal to set
     */
    public void setQtPrincipal(Double qtPrincipal) {
        // qtPrincipal and qtGerencial are independent Doubles that may each be null; no conversion
        // between the two is done here.
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        this.changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    /**
     * @return the qtGerencial
     */
    public Double getQtGerencial() {
        return qtGerencial;
    }

    /**
     * @param qtGerencial
     *            the qtGerencial to set
     */
    public void setQtGerencial(Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        this.changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    /**
     * @return the nmUnidadeMedida
     */
    public String getNmUnidadeMedida() {
        return nmUnidadeMedida;
    }

    /**
     * @param nmUnidadeMedida
     *            the nmUnidadeMedida to set
     */
    public void setNmUnidadeMedida(String nmUnidadeMedida) {
        Object oldValue = this.nmUnidadeMedida;
        this.nmUnidadeMedida = nmUnidadeMedida;
        this.changeSupport.firePropertyChange("nmUnidadeMedida", oldValue, nmUnidadeMedida);
    }

    /**
     * @return the nmUnidadeMedidaGer
     */
    public String getNmUnidadeMedidaGer() {
        return nmUnidadeMedidaGer;
    }

    /**
     * @param nmUnidadeMedidaGer
     *            the nmUnidadeMedidaGer to set
     */
    public void setNmUnidadeMedidaGer(String nmUnidadeMedidaGer) {
        Object oldValue = this.nmUnidadeMedidaGer;
        this.nmUnidadeMedidaGer = nmUnidadeMedidaGer;
        this.changeSupport.firePropertyChange("nmUnidadeMedidaGer", oldValue, nmUnidadeMedidaGer);
    }

    /**
     * @return the nmTipoOrdemProducao
     */
    public String getNmTipoOrdemProducao() {
        return nmTipoOrdemProducao;
    }

    /**
     * @param nmTipoOrdemProducao
     *            the nmTipoOrdemProducao to set
     */
    public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
        Object oldValue = this.nmTipoOrdemProducao;
        this.nmTipoOrdemProducao = nmTipoOrdemProducao;
        this.changeSupport.firePropertyChange("nmTipoOrdemProducao", oldValue, nmTipoOrdemProducao);
    }

    /**
     * @return the cdEmpresa
     */
    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    /**
     * @param cdEmpresa
     *            the cdEmpresa to set
     */
    public void setCdEmpresa(Integer cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        this.changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    /**
     * @return the ordensProducoes
     */
    public List<OrdemProducao> getOrdensProducoes() {
        return ordensProducoes;
    }

    /**
     * @param ordensProducoes
     *            the ordensProducoes to set
     */

    public void setOrdensProducoes(List<OrdemProducao> ordensProducoes) {
        // Equality here is List.equals, which compares elements in order, so a new list instance
        // with equal elements fires no event, and later changes made inside the stored list are
        // never reported.
        Object oldValue = this.ordensProducoes;
        this.ordensProducoes = ordensProducoes;
        this.changeSupport.firePropertyChange("ordensProducoes", oldValue, ordensProducoes);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdArtigos() {
        return cdArtigos;
    }

    /**
     * cdArtigos is a String separate from cdArtigo; the two are set and notified independently,
     * and nothing here keeps them in step.
     */
    public void setCdArtigos(String cdArtigos) {
        Object oldValue = this.cdArtigos;
        this.cdArtigos = cdArtigos;
        this.changeSupport.firePropertyChange("cdArtigos", oldValue, cdArtigos);
    }

    /**
     * @return the cdLetraEmpresa
     */
    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    /**
     * @param cdLetraEmpresa
     *            the cdLetraEmpresa to set
     */
    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        Object oldValue = this.cdLetraEmpresa;
        this.cdLetraEmpresa = cdLetraEmpresa;
        this.changeSupport.firePropertyChange("cdLetraEmpresa", oldValue, cdLetraEmpresa);
    }

    /**
     * @return the txLetraAno
     */
    public String getTxLetraAno() {
        return txLetraAno;
    }

    /**
     * @param txLetraAno
     *            the txLetraAno to set
     */
    public void setTxLetraAno(String txLetraAno) {
        Object oldValue = this.txLetraAno;
        this.txLetraAno = txLetraAno;
        this.changeSupport.firePropertyChange("txLetraAno", oldValue, txLetraAno);
    }

    /**
     * @return the cdArtigo
     */
    public String getCdArtigo() {
        return cdArtigo;
    }

    /**
     * @param cdArtigo
     *            the cdArtigo to set
     */
    public void setCdArtigo(String cdArtigo) {
        Object oldValue = this.cdArtigo;
        this.cdArtigo = cdArtigo;
        this.changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
    }

    /**
     * @return the nmArtigo
     */
    public String getNmArtigo() {
        return nmArtigo;
    }

    /**
     * @param nmArtigo
     *            the nmArtigo to set
     */
    public void setNmArtigo(String nmArtigo) {
        Object oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        this.changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    /**
     * Built on each call by joining nrOrdemProducao, cdLetraEmpresa, txLetraAno and
     * nmTipoOrdemProducao with " / ", so 1234, "B", "K" and "Normal" give "1234 / B / K / Normal",
     * and a null field appears as the text null. No event is fired under the name chaveOP, so a
     * listener that needs the key must watch the four source properties.
     */
    public String getChaveOP() {
        return nrOrdemProducao + " / " + this.cdLetraEmpresa + " / " + this.txLetraAno + " / "
            + this.nmTipoOrdemProducao;
    }
}
