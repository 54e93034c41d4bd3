/*
 * Models a maintenance service order as a JavaBean: id and number, company, order type, machine,
 * mechanic, maintenance event, opening, expected and closing dates, texts, priority, status,
 * requester, printed flag and audit stamp. Each setter stores the value and fires a
 * PropertyChangeEvent through one PropertyChangeSupport shared by all of them. Getters tagged with
 * AnnotatedTableColumn produce display strings for ten table columns, indices 0 to 9. Most of
 * those getters turn a missing association into an empty string. equals and hashCode both rest on
 * idOrdemServico, and isAberta and isImpressa test the status and printed enums.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.Manutencao;
import com.belrifen.antara.enums.Prioridade;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
* Pojo(Plain Old Java Object) que representa uma
* ordem de servico de manutencao e suas associacoes
*/
public class OrdemServicoManutencao implements Serializable {

    /**
     * Identity compared by equals and fed to hashCode; while it is null the object equals only
     * itself.
     */
    private Integer idOrdemServico;
    /**
     * Separate from idOrdemServico: shown in column 0 and in toString, but never used for
     * equality.
     */
    private Integer nrOrdemServico;
    private Empresa empresa;
    private TipoOSManutencao tipoOSManutencao;
    private Maquina maquina;
    private Pessoa mecanico;
    private EventoManutencao eventoManutencao;
    private LocalDate dtAbertura;
    /**
     * Opening time kept apart from dtAbertura; column 5 formats it.
     */
    private LocalTime hrAbertura;
    private LocalDate dtPrevista;
    private LocalDate dtEncerramento;
    private String txServico;
    private String txObservacao;
    private Prioridade prioridade;
    private Manutencao manutencao;
    /**
     * Status enum; isAberta and the SITUACAO column both read it.
     */
    private AbertoEncerradoInativo dmAbertoEncerrado;
    private UsuarioAntara solicitante;
    private SimNao dmImpressa;

    /**
     * Audit fields, printed by toString and otherwise only stored.
     */
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * The single event source for every setter; setChangeSupport can swap it, which affects all
     * later notifications.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
    * Construtor padrao
    * */
    public OrdemServicoManutencao() {
    }

    /**
    * Retorna o valor do atributo idOrdemServico
    *
    * @return idOrdemServico
    */
    public Integer getIdOrdemServico() {
        return idOrdemServico;
    }

    /**
    * Atribui o valor recebido por parametro
    * ao atributo idOrdemServico
    */
    public void setIdOrdemServico(Integer idOrdemServico) {
        // The old value is captured first so listeners get both values; PropertyChangeSupport
        // stays silent when the two are equal and non-null.
        Object oldValue = this.idOrdemServico;
        this.idOrdemServico = idOrdemServico;
        this.changeSupport.firePropertyChange("idOrdemServico", oldValue, idOrdemServico);
    }

    /**
     * Retorna o valor do atributo nrOrdemServico
     * @return nrOrdemServico
     */
    @AnnotatedTableColumn(column=0, columnNameKey="NUMERO")
    public Integer getNrOrdemServico() {
        return nrOrdemServico;
    }

    /**
     * Atribui o valor recebido por parametro
     * ao atributo nrOrdemServico
     */
    public void setNrOrdemServico(Integer nrOrdemServico) {
        Object oldValue = this.nrOrdemServico;
        this.nrOrdemServico = nrOrdemServico;
        this.changeSupport.firePropertyChange("nrOrdemServico", oldValue, nrOrdemServico);
    }

    /**
     * Retorna o valor do atributo empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Atribui o valor recebido por parametro
     * ao atributo empresa
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
    * Retorna o valor do atributo txServico
    *
    * @return txServico
    */
    @AnnotatedTableColumn(column=1, columnNameKey="SERVICO")
    public String getTxServico() {
        return txServico;
    }

     /**
     * Atribui o valor recebido por parametro
     * ao atributo txServico
     */
    public void setTxServico(String txServico) {
        Object oldValue = this.txServico;
        this.txServico = txServico;
        this.changeSupport.firePropertyChange("txServico", oldValue, txServico);
    }

   /**
    * Retorna o valor do atributo txObservacao
    *
    * @return txObservacao
    */
    public String getTxObservacao() {
        return txObservacao;
    }

    /**
    * Atribui o valor recebido por parametro
    * ao atributo txObservacao
    */
    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

     /**
     * Retorna o valor do atributo dtAbertura
     */
    @AnnotatedTableColumn(column=4, columnNameKey="ABERTURA")
    public LocalDate getDtAbertura() {
        return dtAbertura;
    }

    /**
     * Atribui o valor recebido por parametro
     * ao atributo dtAbertura
     */
    public void setDtAbertura(LocalDate dtAbertura) {
        Object oldValue = this.dtAbertura;
        this.dtAbertura = dtAbertura;
        this.changeSupport.firePropertyChange("dtAbertura", oldValue, dtAbertura);
    }

    /**
     * Retorna o valor do atributo dtEncerramento
     */
    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }

    /**
     * Atribui o valor recebido por parametro
     * ao atributo dtEncerramento
     */
    public void setDtEncerramento(LocalDate dtEncerramento) {
        Object oldValue = this.dtEncerramento;
        this.dtEncerramento = dtEncerramento;
        this.changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
    }

    /**
     * Retorna o valor do atributo prioridade
     */
    public Prioridade getPrioridade() {
        return prioridade;
    }

     /**
     * Atribui o valor recebido por parametro
     * ao atributo prioridade
     */
    public void setPrioridade(Prioridade prioridade) {
        Object oldValue = this.prioridade;
        this.prioridade = prioridade;
        this.changeSupport.firePropertyChange("prioridade", oldValue, prioridade);
    }

     /**
     * Retorna o valor do atributo manutencao
     */
    public Manutencao getManutencao() {
        return manutencao;
    }

    /**
     * Atribui o valor recebido por parametro
     * ao atributo manutencao
     */
    public void setManutencao(Manutencao manutencao) {
        Object oldValue = this.manutencao;
        this.manutencao = manutencao;
        this.changeSupport.firePropertyChange("manutencao", oldValue, manutencao);
    }

    /**
     * Dereferences tipoOSManutencao with no null check, so the order type must be set before
     * anything calls this column getter; across this class the ten annotated getters use indices 0
     * to 9, each once, so a new column needs an unused index.
     */
    @AnnotatedTableColumn(column=3, columnNameKey="TIPO_OS_MANUTENCAO")
    public String getNmTipoOSManutencao() {
        return getTipoOSManutencao().getNmTipoOSManutencao();
    }

    public TipoOSManutencao getTipoOSManutencao() {
        return tipoOSManutencao;
    }

    public void setTipoOSManutencao(TipoOSManutencao tipoOSManutencao) {
        Object oldValue = this.tipoOSManutencao;
        this.tipoOSManutencao = tipoOSManutencao;
        this.changeSupport.firePropertyChange("tipoOSManutencao", oldValue, tipoOSManutencao);
    }

    @AnnotatedTableColumn(column=6, columnNameKey="MAQUINA")
    public String getNmMaquina(){
        // An absent machine shows as an empty string in column 6.
        return (getMaquina() == null ? "" : getMaquina().getNmMaquina());
    }
    
    public Maquina getMaquina() {
        return maquina;
    }

    public void setMaquina(Maquina maquina) {
        Object oldValue = this.maquina;
        this.maquina = maquina;
        this.changeSupport.firePropertyChange("maquina", oldValue, maquina);
    }

    @AnnotatedTableColumn(column=8, columnNameKey="MECANICO")
    public String getNmMecanico(){
        // Column 8 shows the mechanic's getNmFantasia value, or "" when no mechanic is set.
        return (getMecanico() == null ? "" : getMecanico().getNmFantasia());
    }

    public Pessoa getMecanico() {
        return mecanico;
    }

    public void setMecanico(Pessoa mecanico) {
        Object oldValue = this.mecanico;
        this.mecanico = mecanico;
        this.changeSupport.firePropertyChange("mecanico", oldValue, mecanico);
    }

    public EventoManutencao getEventoManutencao() {
        return eventoManutencao;
    }

    public void setEventoManutencao(EventoManutencao eventoManutencao) {
        Object oldValue = this.eventoManutencao;
        this.eventoManutencao = eventoManutencao;
        this.changeSupport.firePropertyChange("eventoManutencao", oldValue, eventoManutencao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        // Replacing the support leaves behind every listener added to the old one; the event is
        // fired on the new support, so only listeners already registered there receive it, and a
        // null argument fails on that call.
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    @Override
    public boolean equals(final Object o) {
        // Reference equality short-circuits first; the instanceof check that follows also admits
        // subclasses.
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof OrdemServicoManutencao)) {
            return false;
        }

        final OrdemServicoManutencao castedObj = (OrdemServicoManutencao) o;
        // Two orders match only when both ids are non-null and equal: id 7 against id 7 is true,
        // but two distinct objects with null ids are unequal even if every other field matches.
        if (idOrdemServico != null && castedObj.getIdOrdemServico() != null) {
            return idOrdemServico.equals(castedObj.getIdOrdemServico());

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hash inputs are the runtime class name and idOrdemServico, the same id that equals
        // compares.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idOrdemServico);
    }

    @Override
    public String toString() {
        // Prints id, number, service text, dates and audit stamp; unset fields appear as null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[OrdemServicoManut:");
        buffer.append(" idOrdemServico: ");
        buffer.append(idOrdemServico);
        buffer.append(" nrOrdemServico: ");
        buffer.append(nrOrdemServico);
        buffer.append(" txServico: ");
        buffer.append(txServico);
        buffer.append(" dtAbertura: ");
        buffer.append(dtAbertura);
        buffer.append(" dtEncerramento: ");
        buffer.append(dtEncerramento);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    public void setDtPrevista(LocalDate dtPrevista) {
        Object oldValue = this.dtPrevista;
        this.dtPrevista = dtPrevista;
        this.changeSupport.firePropertyChange("dtPrevista", oldValue, dtPrevista);
    }

    public LocalDate getDtPrevista() {
        return dtPrevista;
    }

    public void setDmAbertoEncerrado(AbertoEncerradoInativo dmAbertoEncerrado) {
        Object oldValue = this.dmAbertoEncerrado;
        this.dmAbertoEncerrado = dmAbertoEncerrado;
        this.changeSupport.firePropertyChange("dmAbertoEncerrado", oldValue, dmAbertoEncerrado);
    }

    public AbertoEncerradoInativo getDmAbertoEncerrado() {
        return dmAbertoEncerrado;
    }

    @AnnotatedTableColumn(column=9, columnNameKey="SITUACAO")
    public String getDmAbertoEncerradoMeaning() {
        // Column 9 uses the enum's toString, or "" when no status is set.
        return (dmAbertoEncerrado == null ? "" : dmAbertoEncerrado.toString());
    }

    /**
     * @return the hrAbertura
     */
    public LocalTime getHrAbertura() {
        return hrAbertura;
    }

    /**
     * @param hrAbertura the hrAbertura to set
     */
    public void setHrAbertura(LocalTime hrAbertura) {
        Object oldValue = this.hrAbertura;
        this.hrAbertura = hrAbertura;
        this.changeSupport.firePropertyChange("hrAbertura", oldValue, hrAbertura);
    }

    /**
     * @return the solicitante
     */
    public UsuarioAntara getSolicitante() {
        return solicitante;
    }

    /**
     * @param solicitante the solicitante to set
     */
    public void setSolicitante(UsuarioAntara solicitante) {
        Object oldValue = this.solicitante;
        this.solicitante = solicitante;
        this.changeSupport.firePropertyChange("solicitante", oldValue, solicitante);
    }

    @AnnotatedTableColumn(column=2, columnNameKey="SOLICITANTE")
    public String getNmSolicitante() {
        // Column 2 shows the requester's full user name, or "" when no requester is set.
        return (solicitante == null ? "" : solicitante.getNmUsuarioCompleto());
    }

    @AnnotatedTableColumn(column=5, columnNameKey="HORA")
    public String getHrAberturaFormatted() {
        // Column 5 formats the opening time with the Joda pattern HH:mm, e.g. 14:05; unlike the
        // other display getters, it returns null rather than "" when the time is unset.
        return (hrAbertura != null ? hrAbertura.toString("HH:mm") : null);
    }

    @AnnotatedTableColumn(column=7, columnNameKey="ESTRUTURA_GERENCIAL")
    public String getNmEstruturaGerencial(){
        // Column 7 follows maquina to its management structure and yields "" if either link is
        // missing.
        if (maquina != null && maquina.getEstruturaGerencial() != null) {
            return maquina.getEstruturaGerencial().getDsEstruturaGerencial();
        } else {
            return "";
        }
    }

    public SimNao getDmImpressa() {
        return dmImpressa;
    }

    public void setDmImpressa(SimNao dmImpressa) {
        Object oldValue = this.dmImpressa;
        this.dmImpressa = dmImpressa;
        this.changeSupport.firePropertyChange("dmImpressa", oldValue, dmImpressa);
    }

    public boolean isImpressa(){
        // True only for SimNao.SIM; a null flag counts as not printed.
        return SimNao.SIM == getDmImpressa();
    }

    public boolean isAberta(){
        // Compares the status by reference with ABERTO, so a null or any other status returns
        // false.
        return AbertoEncerradoInativo.ABERTO == getDmAbertoEncerrado();
    }
}
