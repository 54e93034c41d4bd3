/*
 * Collects the criteria for a prova results report and turns them into labelled parameters for the
 * report. The prova-level criteria (id, code, company, employee, test type, situation, result) are
 * read and written through a wrapped Prova. The date range, detail codes, production orders, user
 * and report type are stored on the filter itself. Each setter fires a PropertyChangeEvent through
 * one shared PropertyChangeSupport so that bound listeners see the change. getReportParameters
 * reads every criterion, and it needs both dates to be set before it is called.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.enums.AbertoFechadoEnum;
import com.belrifen.antara.enums.AprovadoNaoAprovadoEnum;
import com.belrifen.antara.enums.ResumidoDetalhadoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.qualidade.domain.Prova;
import com.belrifen.antara.industrial.qualidade.domain.TipoTeste;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ProvaResultadoFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdsTiposTestesDetalhes;
    private List<OrdemProducao> ordensProducoes;
    private UsuarioAntara usuarioAntara;
    /**
     * Setters for the prova-level properties write through to this Prova object, not to fields of
     * the filter, so whoever else holds the same Prova reference sees those values.
     */
    private Prova provaDelegate;

    private ResumidoDetalhadoEnum dmTipoRelatorio;

    public ProvaResultadoFilter() {
        // Only this path defaults the report type to DETALHADO; the Prova-taking constructor
        // leaves dmTipoRelatorio null.
        this(new Prova());

        this.dmTipoRelatorio = ResumidoDetalhadoEnum.DETALHADO;
    }

    /**
     * The prova must be non-null, because its date is read right away. When it has a date, both
     * ends of the range are set to that day, so the report covers that single day. When it has no
     * date, both ends stay null, and getReportParameters throws unless the dates are set later.
     */
    public ProvaResultadoFilter(Prova prova) {
        this.provaDelegate = prova;

        if (prova.getDtProva() != null) {
            this.dtInicial = prova.getDtProva();
            this.dtFinal = prova.getDtProva();
        }
    }

    public Integer getIdProva() {
        return this.provaDelegate.getIdProva();
    }

    public void setIdProva(final Integer idProva) {
        // The old value is read from the delegate before the write so that the event carries the
        // before and after values. PropertyChangeSupport fires nothing when both values are equal
        // and non-null.
        final Object oldValue = this.provaDelegate.getIdProva();
        this.provaDelegate.setIdProva(idProva);
        this.changeSupport.firePropertyChange("idProva", oldValue, idProva);
    }

    public String getCdProva() {
        return this.provaDelegate.getCdProva();
    }

    public void setCdProva(final String cdProva) {
        final Object oldValue = this.provaDelegate.getCdProva();
        this.provaDelegate.setCdProva(cdProva);
        this.changeSupport.firePropertyChange("cdProva", oldValue, cdProva);
    }

    public Empresa getEmpresa() {
        return this.provaDelegate.getEmpresa();
    }

    public void setEmpresa(final Empresa empresa) {
        final Object oldValue = this.provaDelegate.getEmpresa();
        this.provaDelegate.setEmpresa(empresa);
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Pessoa getFuncionario() {
        return this.provaDelegate.getFuncionario();
    }

    public void setFuncionario(final Pessoa funcionario) {
        final Object oldValue = this.provaDelegate.getFuncionario();
        this.provaDelegate.setFuncionario(funcionario);
        this.changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
    }

    public TipoTeste getTipoTeste() {
        return this.provaDelegate.getTipoTeste();
    }

    public void setTipoTeste(final TipoTeste tipoTeste) {
        final Object oldValue = this.provaDelegate.getTipoTeste();
        this.provaDelegate.setTipoTeste(tipoTeste);
        this.changeSupport.firePropertyChange("tipoTeste", oldValue, tipoTeste);
    }

    public AbertoFechadoEnum getDmSituacao() {
        return this.provaDelegate.getDmSituacao();
    }

    public void setDmSituacao(final AbertoFechadoEnum dmSituacao) {
        final Object oldValue = this.provaDelegate.getDmSituacao();
        this.provaDelegate.setDmSituacao(dmSituacao);
        this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public AprovadoNaoAprovadoEnum getDmResultado() {
        return this.provaDelegate.getDmResultado();
    }

    public void setDmResultado(final AprovadoNaoAprovadoEnum dmResultado) {
        final Object oldValue = this.provaDelegate.getDmResultado();
        this.provaDelegate.setDmResultado(dmResultado);
        this.changeSupport.firePropertyChange("dmResultado", oldValue, dmResultado);
    }

    /**
     * This is declared after the constructors, but field initializers run before constructor
     * bodies, so it already exists when any setter runs. It is not transient, so it is serialized
     * with the filter; PropertyChangeSupport writes only its serializable listeners.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return this.dtInicial;
    }

    public void setDtInicial(final LocalDate dtInicial) {
        final Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
    }

    public LocalDate getDtFinal() {
        return this.dtFinal;
    }

    public void setDtFinal(final LocalDate dtFinal) {
        final Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
    }

    public String getCdsTiposTestesDetalhes() {
        return this.cdsTiposTestesDetalhes;
    }

    public void setCdsTiposTestesDetalhes(final String cdsTiposTestesDetalhes) {
        final Object oldValue = this.cdsTiposTestesDetalhes;
        this.cdsTiposTestesDetalhes = cdsTiposTestesDetalhes;
        this.changeSupport.firePropertyChange("cdsTiposTestesDetalhes", oldValue, cdsTiposTestesDetalhes);
    }

    public List<OrdemProducao> getOrdensProducoes() {
        return this.ordensProducoes;
    }

    public void setOrdensProducoes(final List<OrdemProducao> ordensProducoes) {
        final Object oldValue = this.ordensProducoes;
        this.ordensProducoes = ordensProducoes;
        this.changeSupport.firePropertyChange("ordensProducoes", oldValue, ordensProducoes);
    }

    public UsuarioAntara getUsuarioAntara() {
        return this.usuarioAntara;
    }

    public void setUsuarioAntara(final UsuarioAntara usuarioAntara) {
        final Object oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        this.changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
    }

    public List<Integer> getIdsOrdensProducoes() {
        List<Integer> idsOrdensProducoes = null;

        if (CollectionsUtil.isNotEmpty(getOrdensProducoes())) {
            idsOrdensProducoes = new ArrayList<Integer>();

            for (OrdemProducao ordemProducao : getOrdensProducoes()) {
                idsOrdensProducoes.add(ordemProducao.getIdOrdemProducao());
            }
        }
        return idsOrdensProducoes;
    }

    public ResumidoDetalhadoEnum getDmTipoRelatorio() {
        return this.dmTipoRelatorio;
    }

    public void setDmTipoRelatorio(final ResumidoDetalhadoEnum dmTipoRelatorio) {
        final Object oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        this.changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }

    public Map<String, Object> getReportParameters() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The dates are formatted with Joda's medium date style in the default locale. A null
        // dtInicial or dtFinal throws a NullPointerException here.
        map.put("PERIODO", DefaultMessages.get("PERIODO") + ": " + getDtInicial().toString(DateTimeFormat.mediumDate()) + " "
                + DefaultMessages.get("ATE") + " " + getDtFinal().toString(DateTimeFormat.mediumDate()));

        map.put("CODIGO", DefaultMessages.get("CODIGO") + ": " + (getCdProva() == null ? "TODOS" : getCdProva()));
        map.put("FUNCIONARIO", DefaultMessages.get("FUNCIONARIO") + ": " + (getFuncionario() == null ? "TODOS" : getFuncionario().getNmFantasia()));
        map.put("TIPO_TESTE", DefaultMessages.get("TIPO_TESTE") + ": " + (getTipoTeste() == null ? "TODOS" : getTipoTeste().getDescricao()));
        // The enum is shown as its meaning text, found through the domain option lookup, not as
        // its constant name.
        map.put("SITUACAO", DefaultMessages.get("SITUACAO") + ": " + (getDmSituacao() == null ? "TODOS" : AbertoFechadoEnum.abertoFechado().getDomainOption(getDmSituacao()).getMeaning()));
        map.put("RESULTADO", DefaultMessages.get("RESULTADO") + ": " + (getDmResultado() == null ? "TODOS" : AprovadoNaoAprovadoEnum.aprovadoNaoAprovado().getDomainOption(getDmResultado()).getMeaning()));
        map.put("IDS_DETALHES", DefaultMessages.get("DETALHES") + ": " + (getCdsTiposTestesDetalhes() == null ? "TODOS" : getCdsTiposTestesDetalhes()));
        // The id list is printed with List.toString, for example "[5, 9]". The getter is called
        // twice here, so the list is rebuilt twice.
        map.put("IDS_OPS", DefaultMessages.get("ORDEM_PRODUCAO") + ": " + (getIdsOrdensProducoes() == null ? "TODOS" : getIdsOrdensProducoes()));
        return map;
    }
}
