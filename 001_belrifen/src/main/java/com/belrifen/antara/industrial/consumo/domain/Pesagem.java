/*
 * Mutable JavaBean that holds one record's flags, dates, codes, quantities and timings, plus its
 * item, formula and production-order link lists, and announces every property write through a
 * shared PropertyChangeSupport. Equality and hashing rest only on idPesagem. Derived getters sum
 * quantities over the production-order links, or join those links' orders into display strings.
 * The EstoqueItf methods expose the item list and the update date to callers that only know that
 * interface.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.Fulao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class Pesagem implements Serializable, EstoqueItf {

    /**
     * Single event hub used by every setter; listeners registered here receive the old and new
     * value of whichever property changed. PropertyChangeSupport skips the event when both values
     * are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    private LocalDate dtAtualizacao;
    private Date dataStamp;
    private String dmExecutado;
    private String dmExportado;
    private Double qtPesagem;
    private Double qtExplosao;
    /**
     * Links to production orders. The link-based sums and strings treat a null list as empty, and
     * its getter creates and stores an empty list on first read.
     */
    private List<PesagemOrdemProducao> pesagensOrdensProducoes;
    private EstruturaGerencial estruturaGerencial;
    private Pessoa pessoa;
    private Integer idPesagem;
    private String dmLiberado;
    private String usuarioStamp;
    private ComposicaoVersao composicaoVersao;
    private LocalDate dtAbertura;
    private String dmImpresso;
    private LocalDate dtEnvioProcesso;
    private Empresa empresa;
    private Fulao fulao;
    private Integer nrPesagem;
    private String cdComposicao;
    private String cdFulao;
    private Double vlTotal;
    private String cdIntegracao;

    private Integer qtMinutosTotal;
    private Integer qtMinutosDrenar;
    private String txObservacao;

    private List<PesagemItem> pesagensItens;

    private List<PesagemFormula> pesagensFormulas;

    /**
     * Extra per-record data kept apart from the main fields; like the others, replacing it fires a
     * "pesagemExtension" event.
     */
    private PesagemExtension pesagemExtension;




    public Pesagem() {
    }

    public List<PesagemItem> getPesagensItens() {
        // When the field is null this returns a fresh empty list that is not stored, so anything
        // added to it is lost. Assign a list with the setter before adding items.
        return pesagensItens != null ? pesagensItens : new ArrayList<PesagemItem>();
    }

    public void setPesagensItens(List<PesagemItem> pesagensItens) {
        final List<PesagemItem> oldValue = this.pesagensItens;
        this.pesagensItens = pesagensItens;
        changeSupport.firePropertyChange("pesagensItens", oldValue, pesagensItens);
    }

    public LocalDate getDtAtualizacao() {
        return dtAtualizacao;
    }

    public void setDtAtualizacao(LocalDate dtAtualizacao) {
        final LocalDate oldValue = this.dtAtualizacao;
        this.dtAtualizacao = dtAtualizacao;
        changeSupport.firePropertyChange("dtAtualizacao", oldValue, dtAtualizacao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getDmExecutado() {
        return dmExecutado;
    }

    public void setDmExecutado(String _dmExecutado) {
        final String oldValue = this.dmExecutado;
        dmExecutado = _dmExecutado;
        changeSupport.firePropertyChange("dmExecutado", oldValue, dmExecutado);
    }

    public String getDmExportado() {
        return dmExportado;
    }

    public void setDmExportado(String _dmExportado) {
        final String oldValue = this.dmExportado;
        dmExportado = _dmExportado;
        changeSupport.firePropertyChange("dmExportado", oldValue, dmExportado);
    }

    public Double getQtPesagem() {
        return qtPesagem;
    }

    public void setQtPesagem(Double _qtPesagem) {
        final Double oldValue = this.qtPesagem;
        qtPesagem = _qtPesagem;
        changeSupport.firePropertyChange("qtPesagem", oldValue, qtPesagem);
    }


    public Double getQtExplosao() {
        return qtExplosao;
    }

    public void setQtExplosao(Double _qtExplosao) {
        final Double oldValue = this.qtExplosao;
        qtExplosao = _qtExplosao;
        changeSupport.firePropertyChange("qtExplosao", oldValue, qtExplosao);
    }


    public List<PesagemOrdemProducao> getPesagensOrdensProducoes() {
        // Unlike getPesagensItens, this stores the new empty list in the field, so later additions
        // stick. No property event fires for that lazy assignment.
        return pesagensOrdensProducoes != null ? pesagensOrdensProducoes : (pesagensOrdensProducoes = new ArrayList<PesagemOrdemProducao>());
    }

    /**
     * Gathers the order ids of every production-order link into a HashSet, so two links to the
     * same order give one id.
     */
    public Set<Integer> getIdsOrdensProducoes(){
        Set<Integer> idsOrdensProducoes = new HashSet<Integer>();
        for(PesagemOrdemProducao pesagemOrdemProducao : getPesagensOrdensProducoes()){
            idsOrdensProducoes.add(pesagemOrdemProducao.getOrdemProducao().getIdOrdemProducao());
        }
        return idsOrdensProducoes;
    }

    public void setPesagensOrdensProducoes(List<PesagemOrdemProducao> _pesagensOrdensProducoes) {
        List<PesagemOrdemProducao> oldValue = this.pesagensOrdensProducoes;
        this.pesagensOrdensProducoes = _pesagensOrdensProducoes;
        changeSupport.firePropertyChange("pesagensOrdensProducoes", oldValue, _pesagensOrdensProducoes);
    }


    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    public void setEstruturaGerencial(EstruturaGerencial _estruturaGerencial) {
        final EstruturaGerencial oldValue = this.estruturaGerencial;
        estruturaGerencial = _estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa _pessoa) {
        final Pessoa oldValue = this.pessoa;
        pessoa = _pessoa;
        changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
    }

    public Integer getIdPesagem() {
        return idPesagem;
    }

    public void setIdPesagem(Integer _idPesagem) {
        final Integer oldValue = this.idPesagem;
        idPesagem = _idPesagem;
        changeSupport.firePropertyChange("idPesagem", oldValue, idPesagem);
    }

    public String getDmLiberado() {
        return dmLiberado;
    }

    public void setDmLiberado(String _dmLiberado) {
        final String oldValue = this.dmLiberado;
        dmLiberado = _dmLiberado;
        changeSupport.firePropertyChange("dmLiberado", oldValue, dmLiberado);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String _usuarioStamp) {
        final String oldValue = this.usuarioStamp;
        usuarioStamp = _usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public ComposicaoVersao getComposicaoVersao() {
        return composicaoVersao;
    }

    public void setComposicaoVersao(ComposicaoVersao _composicaoVersao) {
        ComposicaoVersao oldValue = this.composicaoVersao;
        this.composicaoVersao = _composicaoVersao;
        changeSupport.firePropertyChange("composicaoVersao", oldValue, _composicaoVersao);
    }

    public LocalDate getDtAbertura() {
        return dtAbertura;
    }

    public void setDtAbertura(LocalDate _dtAbertura) {
        final LocalDate oldValue = this.dtAbertura;
        dtAbertura = _dtAbertura;
        changeSupport.firePropertyChange("dtAbertura", oldValue, dtAbertura);
    }


    public String getDmImpresso() {
        return dmImpresso;
    }

    public void setDmImpresso(String _dmImpresso) {
        final String oldValue = this.dmImpresso;
        dmImpresso = _dmImpresso;
        changeSupport.firePropertyChange("dmImpresso", oldValue, dmImpresso);
    }

    public LocalDate getDtEnvioProcesso() {
        return dtEnvioProcesso;
    }

    public void setDtEnvioProcesso(LocalDate dtEnvioProcesso) {
        final LocalDate oldValue = this.dtEnvioProcesso;
        this.dtEnvioProcesso = dtEnvioProcesso;
        changeSupport.firePropertyChange("dtEnvioProcesso", oldValue, dtEnvioProcesso);
    }

    public Date getDtFimProcesso(){
        // The end time of the whole process is taken as the end time of the last item in list
        // order. An empty item list gives null.
        List<PesagemItem> list = getPesagensItens();
        if(list != null && list.size() > 0){
            return list.get(list.size() - 1).getDtFimPasso();
        }
        return null;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        final Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Fulao getFulao() {
        return fulao;
    }

    public void setFulao(Fulao fulao) {
        final Fulao oldValue = this.fulao;
        this.fulao = fulao;
        changeSupport.firePropertyChange("fulao", oldValue, fulao);
    }

    public Integer getNrPesagem() {
        return nrPesagem;
    }

    public void setNrPesagem(Integer nrPesagem) {
        final Integer oldValue = this.nrPesagem;
        this.nrPesagem = nrPesagem;
        changeSupport.firePropertyChange("nrPesagem", oldValue, nrPesagem);
    }

    public String getCdComposicao() {
        return cdComposicao;
    }

    public void setCdComposicao(String cdComposicao) {
        final String oldValue = this.cdComposicao;
        this.cdComposicao = cdComposicao;
        changeSupport.firePropertyChange("cdComposicao", oldValue, cdComposicao);
    }

    public String getCdFulao() {
        return cdFulao;
    }

    public void setCdFulao(String cdFulao) {
        final String oldValue = this.cdFulao;
        this.cdFulao = cdFulao;
        changeSupport.firePropertyChange("cdFulao", oldValue, cdFulao);
    }

    public Double getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(Double vlTotal) {
        final Double oldValue = this.vlTotal;
        this.vlTotal = vlTotal;
        changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
    }

    /**
     * Two instances are equal only when both have a non-null idPesagem and the ids match. Records
     * not yet given an id are equal only to themselves.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof Pesagem)) {
            return false;
        }
        Pesagem castedObj = (Pesagem) o;
        if (getIdPesagem() != null && castedObj.getIdPesagem() != null) {
            return getIdPesagem().equals(castedObj.getIdPesagem());
        }
        return false;
    }

    /**
     * Uses the class name and the id, matching equals. All records with a null id share one hash
     * code, but they still never compare equal.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), getIdPesagem());
    }

    /**
     * Prints scalar identifiers, flags, dates, codes and the user stamp. It never touches the
     * lists or associated objects.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[Pesagem:");

        buffer.append(" idPesagem: ");
        buffer.append(idPesagem);
        buffer.append(" nrPesagem: ");
        buffer.append(nrPesagem);
        buffer.append(" dtAbertura: ");
        buffer.append(dtAbertura);
        buffer.append(" dtAtualizacao: ");
        buffer.append(dtAtualizacao);
        buffer.append(" dmExecutado: ");
        buffer.append(dmExecutado);
        buffer.append(" dmExportado: ");
        buffer.append(dmExportado);
        buffer.append(" qtPesagem: ");
        buffer.append(qtPesagem);
        buffer.append(" dmLiberado: ");
        buffer.append(dmLiberado);
        buffer.append(" dmImpresso: ");
        buffer.append(dmImpresso);
        buffer.append(" dtEnvioProcesso: ");
        buffer.append(dtEnvioProcesso);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" cdComposicao: ");
        buffer.append(cdComposicao);
        buffer.append(" cdFulao: ");
        buffer.append(cdFulao);
        buffer.append("]");
        return buffer.toString();
    }

    @Override
    public List<PesagemItem> getList() {
        return pesagensItens;
    }

    @Override
    public LocalDate getDtMovimento() {
        return dtAtualizacao;
    }

    /**
     * Accumulates each link's qtPrincipal with DecimalUtil.somar, passing 4 on every step, and
     * starts from zero. A null link list yields 0. For example, links with 10 and 5.5 give 15.5.
     */
    public BigDecimal getSomaQtPrinciaisOps() {
        BigDecimal qtTotalOps = new BigDecimal(0);
        if (pesagensOrdensProducoes != null) {
            for (PesagemOrdemProducao pesagemOrdemProducao : pesagensOrdensProducoes) {
                // The value passes through double, and new BigDecimal(double) keeps the exact
                // binary expansion of the double. Any trimming of digits is left to
                // DecimalUtil.somar.
                qtTotalOps = DecimalUtil.somar(qtTotalOps, new BigDecimal(pesagemOrdemProducao.getQtPrincipal().doubleValue()), 4);
            }
        }
        return qtTotalOps;
    }

    /**
     * Same summing scheme as getSomaQtPrinciaisOps, but over each link's qtGerencial.
     */
    public BigDecimal getSomaQtGerenciaisOps() {
        BigDecimal qtTotalOps = new BigDecimal(0);
        if (pesagensOrdensProducoes != null) {
            for (PesagemOrdemProducao pesagemOrdemProducao : pesagensOrdensProducoes) {
                qtTotalOps = DecimalUtil.somar(qtTotalOps, new BigDecimal(pesagemOrdemProducao.getQtGerencial().doubleValue()), 4);
            }
        }
        return qtTotalOps;
    }

    /**
     * Same summing scheme, over each link's qtPeso. This is the total that possuiAlgumaOpComQtPeso
     * only checks for presence.
     */
    public BigDecimal getSomaQtPesosOps() {
        BigDecimal qtPesoOps = new BigDecimal(0);
        if (pesagensOrdensProducoes != null) {
            for (PesagemOrdemProducao pesagemOrdemProducao : pesagensOrdensProducoes) {
                qtPesoOps = DecimalUtil.somar(qtPesoOps, new BigDecimal(pesagemOrdemProducao.getQtPeso().doubleValue()), 4);
            }
        }
        return qtPesoOps;
    }

    /**
     * Joins each linked order's formatted text with " / ". Three orders A, B and C give "A / B /
     * C", and no links give an empty string.
     */
    public String getOrdensProducoesToFormattedString() {
        StringBuilder result = new StringBuilder();
        if (pesagensOrdensProducoes != null) {
            for (PesagemOrdemProducao pesagemOrdemProducao : pesagensOrdensProducoes) {
                // The separator goes before every entry except the first, detected by the buffer
                // still being empty.
                if (result.length() > 0) {
                    result.append(" / ");
                }
                result.append(pesagemOrdemProducao.getOrdemProducao().toFormatedString());
            }
        }
        return result.toString();
    }

    /**
     * For each link, appends the article name followed by " - ", then the colour name. One order
     * with article X and colour Y gives "X - Y", and two orders give "X - Y / Z - W".
     */
    public String getArtigoCorToFormattedString() {
        StringBuilder result = new StringBuilder();
        if (pesagensOrdensProducoes != null) {
            for (PesagemOrdemProducao pesagemOrdemProducao : pesagensOrdensProducoes) {
                // The separator depends on the buffer length, so a first link with neither article
                // nor colour adds nothing and the next link gets no leading " / ".
                if (result.length() > 0) {
                    result.append(" / ");
                }
                if (pesagemOrdemProducao.getOrdemProducao().getArtigo() != null) {
                    // The " - " is appended whenever an article exists, so an order with an
                    // article but no colour leaves a trailing " - ".
                    result.append(pesagemOrdemProducao.getOrdemProducao().getArtigo().getNmDetalheCaracteristica()).append(" - ");
                }
                if (pesagemOrdemProducao.getOrdemProducao().getCor() != null) {
                    result.append(pesagemOrdemProducao.getOrdemProducao().getCor().getNmDetalheCaracteristica());
                }
            }
        }
        return result.toString();
    }

    /**
     * Stops at the first link whose hasQtPeso is true. Reading through the getter means a null
     * list becomes a stored empty list and the result is false.
     */
    public boolean possuiAlgumaOpComQtPeso() {
        for (PesagemOrdemProducao pesagemOp : getPesagensOrdensProducoes()) {
            if (pesagemOp.hasQtPeso()) {
                return true;
            }
        }
        return false;
    }

    public List<PesagemFormula> getPesagensFormulas() {
        return pesagensFormulas;
    }

    public void setPesagensFormulas(List<PesagemFormula> pesagensFormulas) {
        List<PesagemFormula> oldValue = this.pesagensFormulas;
        this.pesagensFormulas = pesagensFormulas;
        changeSupport.firePropertyChange("pesagensFormulas", oldValue, pesagensFormulas);
    }

    /**
     * Creates the list through the setter when absent, so listeners see one "pesagensFormulas"
     * event for the new list. The add itself fires no event, so listeners are not told about
     * individual additions.
     */
    public void addPesagemFormula(PesagemFormula pesagemFormula) {
        if (this.pesagensFormulas == null) {
            this.setPesagensFormulas(new ArrayList<PesagemFormula>());
        }
        this.pesagensFormulas.add(pesagemFormula);
    }


    public String getCdIntegracao() {
        return cdIntegracao;
    }

    public void setCdIntegracao(String cdIntegracao) {
        final String oldValue = this.cdIntegracao;
        this.cdIntegracao = cdIntegracao;
        changeSupport.firePropertyChange("cdIntegracao", oldValue, cdIntegracao);
    }

    public Integer getQtMinutosTotal() {
        return qtMinutosTotal;
    }

    public void setQtMinutosTotal(Integer qtMinutosTotal) {
        final Integer oldValue = this.qtMinutosTotal;
        this.qtMinutosTotal = qtMinutosTotal;
        changeSupport.firePropertyChange("qtMinutosTotal", oldValue, qtMinutosTotal);
    }

    public Integer getQtMinutosDrenar() {
        return qtMinutosDrenar;
    }

    public void setQtMinutosDrenar(Integer qtMinutosDrenar) {
        final Integer oldValue = this.qtMinutosDrenar;
        this.qtMinutosDrenar = qtMinutosDrenar;
        changeSupport.firePropertyChange("qtMinutosDrenar", oldValue, qtMinutosDrenar);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        final String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    /**
     * Minutes the process spends outside draining: total minus drain time, with a null drain time
     * counted as 0. For example, total 120 and drain 30 give 90.
     */
    public Integer getQtMinutosFulao() {
        // With no total the result is 0 straight away, even if a drain time is set.
        if(getQtMinutosTotal() == null){
            return 0;
        }
        // DecimalUtil.subtrair is called with 0 as its last argument, and the result is cast back
        // to an int.
        return  DecimalUtil.subtrair(
                                Integer.valueOf(getQtMinutosTotal() == null ? 0 : getQtMinutosTotal().intValue())
                                , Integer.valueOf(getQtMinutosDrenar() == null ? 0 : getQtMinutosDrenar().intValue())
                                , 0).intValue();
    }

    public String getTxDtAbertura(){
        // Formats the opening date in Joda's short date style for the default locale, so the text
        // varies by locale. A null date gives an empty string instead of an exception.
        return getDtAbertura() == null ? "" : DateTimeFormat.shortDate().print(getDtAbertura());
    }

    public PesagemExtension getPesagemExtension() {
        return pesagemExtension;
    }

    public void setPesagemExtension(PesagemExtension pesagemExtension) {
        final PesagemExtension oldValue = this.pesagemExtension;
        this.pesagemExtension = pesagemExtension;
        changeSupport.firePropertyChange("pesagemExtension", oldValue, pesagemExtension);
    }
}
