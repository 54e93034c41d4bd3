/*
 * Holds one row of an accumulated production report by operation: operation, client, order type,
 * production order, article, colour, thickness, class, subtype, sector, exit date, and two
 * quantities with their unit codes. Each row also holds the full row list, so any row can be asked
 * for group totals. Each total getter returns a small wrapper. Its getTotais builds a new
 * TotalizadorUnidadePrincipalGerencial from the strategy, which is built on first use, and from
 * that list, and passes zero, one or two keys with this row's values. getTheList is read only when
 * getTotais runs, so the list has to be set by then.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProducaoAcumuladaPorOpOperacionalRepView implements Serializable {

    private Integer cdOperacao;
    private String nmOperacao;

    private Integer cdCliente;
    private String nmFantasiaCliente;

    private String nmTipoOP;

    private Integer nrOrdemProducao;
    private String cdArtigo;
    private String nmArtigo;
    private String nmCor;
    private String nmEspessuraFinal;

    /**
     * Quantities in the principal and managerial units. Their getters are tagged for the
     * totalizer, and the two unit-code fields below hold the unit each one is in.
     */
    private Double qtPrincipal;
    private Double qtGerencial;
    private String cdUnidadePrincipal;
    private String cdUnidadeGerencial;

    /**
     * Source of both formatted date strings. Each formatter returns null when this is null instead
     * of formatting it.
     */
    private Date dtInformeSaida;

    private String cdClasse;
    private String nmClasse;

    private String cdSubTipo;
    private String nmSubTipo;

    private Integer cdSetor;

    private String nmSetor;

    /**
     * Serve para formatar o detalhe e também auxiliar na agregação geral.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Ordering text uses yyyyMMdd, so comparing the strings compares year first, then month, then
     * day. With the dd/MM/yyyy display text above, a later month with a smaller day would sort
     * first.
     */
    private SimpleDateFormat formatoParaOrdenacao = new SimpleDateFormat("yyyyMMdd");

    /**
     * Rows of the whole report, set from outside. Every total reads this list, so rows given the
     * same list compute their totals over the same data.
     */
    private List<ProducaoAcumuladaPorOpOperacionalRepView> theList;
    /**
     * Left null until getStrategy builds it, then kept for this row.
     */
    private TotalizadorStrategy<ProducaoAcumuladaPorOpOperacionalRepView> strategy;


    public Integer getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(Integer cdOperacao) {
        this.cdOperacao = cdOperacao;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmFantasiaCliente() {
        return nmFantasiaCliente;
    }

    public void setNmFantasiaCliente(String nmFantasiaCliente) {
        this.nmFantasiaCliente = nmFantasiaCliente;
    }

    public String getNmTipoOP() {
        return nmTipoOP;
    }

    public void setNmTipoOP(String nmTipoOP) {
        this.nmTipoOP = nmTipoOP;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getNmEspessuraFinal() {
        return nmEspessuraFinal;
    }

    public void setNmEspessuraFinal(String nmEspessuraFinal) {
        this.nmEspessuraFinal = nmEspessuraFinal;
    }

    /**
     * The annotation labels this getter "quantidadePrincipal". The strategy in getStrategy is
     * built from this class, so the label, getter and return type must stay in step with what it
     * reads.
     */
    @TotalizadorStrategyAnnotation("quantidadePrincipal")
    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    @TotalizadorStrategyAnnotation("quantidadeGerencial")
    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    /**
     * Unit code tagged "cdUnidadeMedidaPrincipal", paired with the quantity tagged
     * "quantidadePrincipal" above. The managerial pair below follows the same scheme.
     */
    @TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
    public String getCdUnidadePrincipal() {
        return cdUnidadePrincipal;
    }

    public void setCdUnidadePrincipal(String cdUnidadePrincipal) {
        this.cdUnidadePrincipal = cdUnidadePrincipal;
    }

    @TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
    public String getCdUnidadeGerencial() {
        return cdUnidadeGerencial;
    }

    public void setCdUnidadeGerencial(String cdUnidadeGerencial) {
        this.cdUnidadeGerencial = cdUnidadeGerencial;
    }

    public Date getDtInformeSaida() {
        return dtInformeSaida;
    }

    public void setDtInformeSaida(Date dtInformeSaida) {
        this.dtInformeSaida = dtInformeSaida;
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    /**
     * Totalizadores -----------------------------------------------------------
     */

    @TotalizadorStrategyAnnotation("totalizadorPolicy")
    public AgrupadorUnidadeMedidaPolicy getPolicy() {
        // Always SUM, whatever the row holds. The method is tagged "totalizadorPolicy", so the
        // annotated strategy built from this class can find it.
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }

    /**
     * Builds the AnnotatedTotalizadorStrategy from the class on the first call and returns that
     * same object afterwards. Every getTotais below goes through here.
     */
    public TotalizadorStrategy<ProducaoAcumuladaPorOpOperacionalRepView> getStrategy() {
        if (this.strategy == null) {
            this.strategy = new AnnotatedTotalizadorStrategy<ProducaoAcumuladaPorOpOperacionalRepView>(ProducaoAcumuladaPorOpOperacionalRepView.class);
        }

        return this.strategy;
    }

    /**
     * Grand total: the totalizer gets only the strategy and the list, with no key from this row.
     * The work runs each time getTotais is called, not when the wrapper is created.
     */
    public TotalizadorUnidadeMedidaInterface getTotalGeral() {
        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                return new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorOpOperacionalRepView>(getStrategy(), getTheList()).getResult();
            }
        };
    }

    /**
     * Keyed by "dtSaidaInformeFormatted" with this row's dd/MM/yyyy text, so two times on the same
     * calendar day give the same key. A row without a date passes null as its key.
     */
    public TotalizadorUnidadeMedidaInterface getTotalPorData() {

        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                return new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorOpOperacionalRepView>(getStrategy(),
                        getTheList()).with("dtSaidaInformeFormatted", getDtSaidaInformeFormatted(), ProducaoAcumuladaPorOpOperacionalRepView.this).getResult();
            }
        };

    }


    /**
     * Inside the anonymous class, getCdSetor and the explicit outer reference both refer to this
     * enclosing row. They are read when getTotais runs, so a sector changed after the wrapper was
     * made is still picked up.
     */
    public TotalizadorUnidadeMedidaInterface getTotalPorSetor() {

        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                return new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorOpOperacionalRepView>(getStrategy(),
                        getTheList()).with("cdSetor", getCdSetor(), ProducaoAcumuladaPorOpOperacionalRepView.this).getResult();
            }
        };

    }

    /**
     * Two keys in order, sector then operation, both taken from this row.
     */
    public TotalizadorUnidadeMedidaInterface getTotalPorSetorOperacao() {

        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                return new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorOpOperacionalRepView>(getStrategy(),
                        getTheList())
                        .with("cdSetor", getCdSetor(), ProducaoAcumuladaPorOpOperacionalRepView.this)
                        .with("cdOperacao", getCdOperacao(), ProducaoAcumuladaPorOpOperacionalRepView.this)
                        .getResult();
            }
        };

    }

    /**
     * Same two-key pattern, with the formatted date first and the operation second.
     */
    public TotalizadorUnidadeMedidaInterface getTotalPorOperacaoData() {

        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                return new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorOpOperacionalRepView>(getStrategy(),
                        getTheList())
                        .with("dtSaidaInformeFormatted", getDtSaidaInformeFormatted(), ProducaoAcumuladaPorOpOperacionalRepView.this)
                        .with("cdOperacao", getCdOperacao(), ProducaoAcumuladaPorOpOperacionalRepView.this)
                        .getResult();
            }
        };

    }


    /**
     * Display text, also used as the per-date key above; null when no date is set.
     */
    public String getDtSaidaInformeFormatted() {
        return (dtInformeSaida == null ? null : sdf.format(dtInformeSaida));
    }

    public String getDtSaidaInformeParaOrdenacao() {
        return (dtInformeSaida == null ? null : formatoParaOrdenacao.format(dtInformeSaida));
    }

    /**
     * Every row that should share totals needs the same list set here before the totals are read.
     */
    public void setTheList(List<ProducaoAcumuladaPorOpOperacionalRepView> theList) {
        this.theList = theList;
    }

    public List<ProducaoAcumuladaPorOpOperacionalRepView> getTheList() {
        return theList;
    }

    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public String getCdSubTipo() {
        return cdSubTipo;
    }

    public void setCdSubTipo(String cdSubTipo) {
        this.cdSubTipo = cdSubTipo;
    }

    public String getNmSubTipo() {
        return nmSubTipo;
    }

    public void setNmSubTipo(String nmSubTipo) {
        this.nmSubTipo = nmSubTipo;
    }

    public void setCdSetor(Integer cdSetor) {
        this.cdSetor = cdSetor;
    }

    public Integer getCdSetor() {
        return cdSetor;
    }

    public void setNmSetor(String nmSetor) {
        this.nmSetor = nmSetor;
    }

    public String getNmSetor() {
        return nmSetor;
    }

    /**
     * Unlike qtPrincipal and qtGerencial, these getters carry no totalizer annotation. They are
     * plain holders with no logic in this class.
     */
    private Double qtPrincipalNumVezes;
    private Double qtGerencialNumVezes;

    public void setQtPrincipalNumVezes(Double qtPrincipalNumVezes) {
        this.qtPrincipalNumVezes = qtPrincipalNumVezes;
    }

    public void setQtGerencialNumVezes(Double qtGerencialNumVezes) {
        this.qtGerencialNumVezes = qtGerencialNumVezes;
    }

    public Double getQtPrincipalNumVezes() {
        return qtPrincipalNumVezes;
    }

    public Double getQtGerencialNumVezes() {
        return qtGerencialNumVezes;
    }
}
