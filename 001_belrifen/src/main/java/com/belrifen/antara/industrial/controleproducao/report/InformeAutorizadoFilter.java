/*
 * Holds the criteria of the authorized-informe report as a bound bean: each setter stores its
 * value and then fires a property change, so listeners see every edit. The single report-type
 * field is turned into one yes/no predicate per category, and the report service calls these
 * predicates to decide which queries to run; null means every category. Helpers turn the selected
 * orders into a comma-joined label and an id set. They also convert the LocalDate range into Date
 * bounds that cover whole days.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.InformeAutorizadoReportTypeEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class InformeAutorizadoFilter implements Serializable{

    /**
     * Selected production orders; may be null or empty. The two helpers below iterate this list
     * without a null check, so call possuiOrdensProducoes first.
     */
    private List<OrdemProducao> ordensProducoes;

    private String nmUsuariosAutorizadores;

    private LocalDate dtInicial;

    private LocalDate dtFinal;

    /**
     * Report category. In every searchX predicate, null means all categories.
     */
    private InformeAutorizadoReportTypeEnum dmTipoInformeAutorizado;

    private String cdsTiposOrdensProducoes;

    private String cdsOperacoes;

    private Empresa empresa;

    /**
     * Listener bookkeeping is delegated here. PropertyChangeSupport does not fire when the old and
     * new values are equal and non-null, so setting the same value again notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    // The property name is ignored; the listener receives changes of every property.
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Mirrors the add overload above: the name is ignored and the general registration is removed.
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        // The event fires after the assignment, so a listener that reads the getter sees the new
        // value.
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public List<OrdemProducao> getOrdensProducoes() {
        return ordensProducoes;
    }

    public void setOrdensProducoes(List<OrdemProducao> ordensProducoes) {
        Object oldValue = this.ordensProducoes;
        this.ordensProducoes = ordensProducoes;
        this.changeSupport.firePropertyChange("ordensProducoes", oldValue, ordensProducoes);
    }

    public String getNmUsuariosAutorizadores() {
        return nmUsuariosAutorizadores;
    }

    public void setNmUsuariosAutorizadores(String nmUsuariosAutorizadores) {
        Object oldValue = this.nmUsuariosAutorizadores;
        this.nmUsuariosAutorizadores = nmUsuariosAutorizadores;
        this.changeSupport.firePropertyChange("nmUsuariosAutorizadores", oldValue, this.nmUsuariosAutorizadores);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
    }

    /**
     * Joins the toFormatedString of each order with commas. Three orders give "a,b,c", one order
     * gives "a", and an empty list gives "". A null ordensProducoes throws NullPointerException.
     */
    public String getFormatedOrdensProducoes(){

        StringBuilder builder = new StringBuilder();

        Iterator<OrdemProducao> iterator = this.ordensProducoes.iterator();

        while (iterator.hasNext()) {

            OrdemProducao ordemProducao = iterator.next();

            builder.append(ordemProducao.toFormatedString());

            // A comma is added only when another element follows, which keeps the separator off
            // the end.
            if (iterator.hasNext()) {

                builder.append(",");
            }
        }

        return builder.toString();
    }

    public boolean possuiOrdensProducoes(){
        return ordensProducoes != null && ordensProducoes.size() > 0;
    }

    /**
     * Collects the order ids into a HashSet, so duplicates collapse and iteration order is
     * unspecified. A null list throws.
     */
    public Set<Integer> getIdsOrdensProducoes(){

        Set<Integer> ids = new HashSet<>();

        for (OrdemProducao bean : this.ordensProducoes) {
            ids.add(bean.getIdOrdemProducao());
        }

        return ids;
    }

    public InformeAutorizadoReportTypeEnum getDmTipoInformeAutorizado() {
        return dmTipoInformeAutorizado;
    }

    /**
     * Two report types, OPERACAO_NOVA and SEQUENCIA_FORA, are served by one query.
     */
    public boolean searchInformes(){
        return this.dmTipoInformeAutorizado == null ||
                this.dmTipoInformeAutorizado == InformeAutorizadoReportTypeEnum.OPERACAO_NOVA ||
                this.dmTipoInformeAutorizado == InformeAutorizadoReportTypeEnum.SEQUENCIA_FORA;
    }

    /**
     * Each predicate from here on follows the same rule: it is true when no type is chosen or when
     * the chosen type is its own category.
     */
    public boolean searchProdutosOp(){
        return this.dmTipoInformeAutorizado == null || this.dmTipoInformeAutorizado == InformeAutorizadoReportTypeEnum.PRODUTO_OP_ALTERADO;
    }

    public boolean searchLiberacoesDeBalanca(){
        return this.dmTipoInformeAutorizado == null || this.dmTipoInformeAutorizado == InformeAutorizadoReportTypeEnum.LIBERACAO_BALANCA;
    }

    public boolean searchEncerramentosOPComMotivoParada(){
        return this.dmTipoInformeAutorizado == null || this.dmTipoInformeAutorizado == InformeAutorizadoReportTypeEnum.ENCERRAMENTO_EM_OP_COM_MOTIVO_PARADA;
    }

    public boolean searchDesclassificacoesOPComMotivoParada(){
        return this.dmTipoInformeAutorizado == null || this.dmTipoInformeAutorizado == InformeAutorizadoReportTypeEnum.DESCLASSIFICACAO_EM_OP_COM_MOTIVO_PARADA;
    }

    public boolean searchEncerramentosOPRegularizadosPorQuantidadeMaxima(){
        return this.dmTipoInformeAutorizado == null || this.dmTipoInformeAutorizado == InformeAutorizadoReportTypeEnum.ENCERRAMENTO_REGULARIZADO_POR_QUANTIDADE_MAXIMA;
    }

    public boolean searchSubProdutosComMotivoParada(){
        return this.dmTipoInformeAutorizado == null || this.dmTipoInformeAutorizado == InformeAutorizadoReportTypeEnum.SUB_PRODUTO_EM_OP_COM_MOTIVO_PARADA;
    }

    public boolean searchLiberacaoMotivoParada(){
        return this.dmTipoInformeAutorizado == null || this.dmTipoInformeAutorizado == InformeAutorizadoReportTypeEnum.LIBERACAO_MOTIVO_PARADA;
    }

    public boolean searchItemAberturaOP(){
        return this.dmTipoInformeAutorizado == null || this.dmTipoInformeAutorizado == InformeAutorizadoReportTypeEnum.LIBERACAO_PRODUTO_SEM_INDICACAO_MP;
    }

    public boolean searchLiberacaoDescarte(){
        return this.dmTipoInformeAutorizado == null || this.dmTipoInformeAutorizado == InformeAutorizadoReportTypeEnum.LIBERACAO_DESCARTE_ACIMA_DO_LIMITE_ACEITAVEL;
    }

    public void setDmTipoInformeAutorizado(InformeAutorizadoReportTypeEnum dmTipoInformeAutorizado) {
        Object oldValue = this.dmTipoInformeAutorizado;
        this.dmTipoInformeAutorizado = dmTipoInformeAutorizado;
        this.changeSupport.firePropertyChange("dmTipoInformeAutorizado", oldValue, this.dmTipoInformeAutorizado);
    }

    /**
     * Returns midnight at the start of dtInicial in the JVM default time zone; dtInicial must be
     * set.
     */
    public Date getDtInicialAsDate(){
        return dtInicial.toDateTimeAtStartOfDay().toDate();
    }

    // Last second of the final day (23:59:59).
    public Date getDtFinalAsDate(){
        // Adds 23h59m59s to the local midnight of the day, then converts back with the default
        // zone. The time is added on a LocalDateTime rather than a zoned value, so a clock change
        // during the day does not shift the wall-clock result. dtFinal must be set.
        return dtFinal.toDateTimeAtStartOfDay().toLocalDateTime().plusHours(23).plusMinutes(59).plusSeconds(59).toDateTime().toDate();
    }

    /**
     * cdsTiposOrdensProducoes and cdsOperacoes are free strings; nothing here parses or validates
     * them.
     */
    public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
        Object oldValue = this.cdsTiposOrdensProducoes;
        this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
        this.changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
    }

    public String getCdsTiposOrdensProducoes() {
        return cdsTiposOrdensProducoes;
    }

    public void setCdsOperacoes(String cdsOperacoes) {
        Object oldValue = this.cdsOperacoes;
        this.cdsOperacoes = cdsOperacoes;
        this.changeSupport.firePropertyChange("cdsOperacoes", oldValue, cdsOperacoes);
    }

    public String getCdsOperacoes() {
        return this.cdsOperacoes;
    }
}
