/*
 * Represents a receivable title: header data such as company, client, dates, representative,
 * posting flag and economic index, plus lists of installments, linked customer notes, commission
 * rules and commission movements. Every setX method stores the value and then reports the old and
 * new value through one shared PropertyChangeSupport, so registered listeners follow the edits.
 * The add methods and listParcelasModify change state without firing any event. The totals are
 * computed on demand from the installment and movement lists, and nothing is cached. Identity for
 * equals and hashCode rests only on idTituloReceber.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.financeiro.TituloItf;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class TituloReceber implements Serializable, TituloItf {

    private Integer idTituloReceber;

    private Empresa empresa;

    private Pessoa cliente;

    private Integer nrTituloReceber;

    private String nrSerieCliente;

    private LocalDate dtEmissao;

    private Pessoa representante;

    /**
     * Only the exact value "S" enables the three Double totals (getValorVencido, getValorVencer,
     * getValorSaldo). Any other value, including null, makes each of them return 0.0 without
     * reading the installments.
     */
    private String dmLancamentoEfetivado;

    private Integer usuaIdLancamentoEfetivado;

    private Date dataStamp;

    private String usuarioStamp;

    private IndiceEconomico indiceEconomico;

    private String dmTipoMoeda;

    private String dmMostraExtratoFicha;

    private LocalDate dtImportacao;

    private TipoOrigemTituloReceber dmTipoOrigem;

    private ParametroCobrancaEscritural parametroCobrancaEscritural;

    /**
     * Starts null and is filled either by the setter or lazily by addTituloParcelaReceber. It must
     * be non-null before getVlReceber or getNrParcelas is called, and before the Double totals are
     * called on a posted title, because those iterate it directly.
     */
    private List<TituloParcelaReceber> titulosParcelasReceber;

    private List<TituloNotaCliente> titulosNotasClientes;

    private List<TituloReceberComissaoRepresentante> titulosReceberComissoesRepresentantes;

    private    List<MovimentoComissaoRepresentante>  movimentosComissoesRepresentantes;


    /**
     * A plain flag with no change event. It stays null until listParcelasModify is first called,
     * so callers must treat null as "not set" rather than as false.
     */
    private Boolean listParcelasModify;

    /**
     * Built with this object as the event source, so listeners receive events whose source is this
     * title. PropertyChangeSupport skips the event when the old and new values are equal and
     * non-null, so setting the same value again notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public TituloReceber() {
    }

    /**
     * Listeners added here hear every setX call. They do not hear addTituloParcelaReceber,
     * addTituloReceberComissaoRepresentante, addMovimentoComissaoRepresentante or
     * listParcelasModify.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdTituloReceber() {
        return idTituloReceber;
    }

    public void setIdTituloReceber(Integer idTituloReceber) {
        // The old value must be read before the field is overwritten. If the two lines were
        // swapped, the event would carry the new value as both old and new, and
        // PropertyChangeSupport would then suppress it.
        Integer oldValue = this.idTituloReceber;
        this.idTituloReceber = idTituloReceber;
        changeSupport.firePropertyChange("idTituloReceber", oldValue, idTituloReceber);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Pessoa oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public Integer getNrTituloReceber() {
        return nrTituloReceber;
    }

    public void setNrTituloReceber(Integer nrTituloReceber) {
        Integer oldValue = this.nrTituloReceber;
        this.nrTituloReceber = nrTituloReceber;
        changeSupport.firePropertyChange("nrTituloReceber", oldValue, nrTituloReceber);
    }

    public String getNrSerieCliente() {
        return nrSerieCliente;
    }

    public void setNrSerieCliente(String nrSerieCliente) {
        String oldValue = this.nrSerieCliente;
        this.nrSerieCliente = nrSerieCliente;
        changeSupport.firePropertyChange("nrSerieCliente", oldValue, nrSerieCliente);
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        LocalDate oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    public Pessoa getRepresentante() {
        return representante;
    }

    public void setRepresentante(Pessoa representante) {
        Pessoa oldValue = this.representante;
        this.representante = representante;
        changeSupport.firePropertyChange("representante", oldValue, representante);
    }

    public String getDmLancamentoEfetivado() {
        return dmLancamentoEfetivado;
    }

    public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
        String oldValue = this.dmLancamentoEfetivado;
        this.dmLancamentoEfetivado = dmLancamentoEfetivado;
        changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
    }

    public Integer getUsuaIdLancamentoEfetivado() {
        return usuaIdLancamentoEfetivado;
    }

    public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
        Integer oldValue = this.usuaIdLancamentoEfetivado;
        this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
        changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }


    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public String getDmTipoMoeda() {
        return dmTipoMoeda;
    }

    public void setDmTipoMoeda(String dmTipoMoeda) {
        String oldValue = this.dmTipoMoeda;
        this.dmTipoMoeda = dmTipoMoeda;
        changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
    }

    public String getDmMostraExtratoFicha() {
        return dmMostraExtratoFicha;
    }

    public void setDmMostraExtratoFicha(String dmMostraExtratoFicha) {
        Object oldValue = this.dmMostraExtratoFicha;
        this.dmMostraExtratoFicha = dmMostraExtratoFicha;
        changeSupport.firePropertyChange("dmMostraExtratoFicha", oldValue, dmMostraExtratoFicha);
    }

    public LocalDate getDtImportacao() {
        return dtImportacao;
    }

    public void setDtImportacao(LocalDate dtImportacao) {
        LocalDate oldValue = this.dtImportacao;
        this.dtImportacao = dtImportacao;
        changeSupport.firePropertyChange("dtImportacao", oldValue, dtImportacao);
    }

    public List<TituloParcelaReceber> getTitulosParcelasReceber() {

        return titulosParcelasReceber;
    }

    public void setTitulosParcelasReceber(List<TituloParcelaReceber> titulosParcelasReceber) {
        List<TituloParcelaReceber> oldValue = this.titulosParcelasReceber;
        this.titulosParcelasReceber = titulosParcelasReceber;
        changeSupport.firePropertyChange("titulosParcelasReceber", oldValue, titulosParcelasReceber);
    }

    public List<TituloNotaCliente> getTitulosNotasClientes() {
        return titulosNotasClientes;
    }

    public void setTitulosNotasClientes(List<TituloNotaCliente> titulosNotasClientes) {
        List<TituloNotaCliente> oldValue = this.titulosNotasClientes;
        this.titulosNotasClientes = titulosNotasClientes;
        changeSupport.firePropertyChange("titulosNotasClientes", oldValue, titulosNotasClientes);
    }

    /**
     * Adds each installment's overdue value in double arithmetic. For example, installments of
     * 100.0 and 50.5 on a title with dmLancamentoEfetivado "S" give 150.5. The same title with any
     * other flag gives 0.0. An empty list also gives 0.0.
     */
    public Double getValorVencido() {

        double valor = 0D;

        if ("S".equals(this.getDmLancamentoEfetivado())) {

            for (TituloParcelaReceber tituloParcelaReceber : titulosParcelasReceber) {
                valor = valor + tituloParcelaReceber.getValorVencido();
            }

            return new Double(valor);
        }

        return new Double(0D);
    }

    /**
     * Same gating and summation as getValorVencido, but over each installment's not-yet-due value.
     */
    public Double getValorVencer() {

        double valor = 0D;

        if ("S".equals(this.getDmLancamentoEfetivado())) {

            for (TituloParcelaReceber tituloParcelaReceber : titulosParcelasReceber) {
                valor = valor + tituloParcelaReceber.getValorVencer();
            }

            return new Double(valor);
        }

        return new Double(0D);
    }


    /**
     * Same gating and summation again, over each installment's outstanding balance.
     */
    public Double getValorSaldo() {

        double valor = 0D;

        if ("S".equals(this.getDmLancamentoEfetivado())) {

            for (TituloParcelaReceber tituloParcelaReceber : titulosParcelasReceber) {
                valor = valor + tituloParcelaReceber.getValorSaldo();
            }

            return new Double(valor);
        }

        return new Double(0D);
    }

    /**
     * @see Object#hashCode()
     */
    public int hashCode() {
        // Built from the class name and idTituloReceber only, which matches equals. Changing the
        // id while the object sits in a hash-based collection leaves it stored under its old hash.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idTituloReceber);
    }

    /**
     * @see Object#equals(Object)
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // The instanceof check also accepts subclasses, so a subclass instance with the same id
        // compares equal.
        if (!(o instanceof TituloReceber)) return false;

        TituloReceber castedObj = (TituloReceber) o;
        // Two different instances are equal only when both ids are non-null and match. For
        // example, ids 5 and 5 give true, while null and 5 give false. Two separate unsaved
        // objects with null ids are never equal, although an instance always equals itself through
        // the first check.
        if (this.idTituloReceber != null && castedObj.getIdTituloReceber() != null) {
            return this.idTituloReceber.equals(castedObj.getIdTituloReceber());
        }
        return false;

    }

    /**
     * @see Object#toString()
     */
    public String toString() {
        // Prints only scalar header fields. Related entities and the lists are left out, so
        // printing does not walk into installments or commissions.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[TituloReceber:");
        buffer.append(" idTituloReceber: ");
        buffer.append(this.idTituloReceber);
        buffer.append(" nrTituloReceber: ");
        buffer.append(this.nrTituloReceber);
        buffer.append(" nrSerieCliente: ");
        buffer.append(this.nrSerieCliente);
        buffer.append(" dtEmissao: ");
        buffer.append(this.dtEmissao);
        buffer.append(" dmTipoMoeda: ");
        buffer.append(this.dmTipoMoeda);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Unlike the Double totals, this ignores dmLancamentoEfetivado. For each installment it takes
     * the view for the given index from getTituloParcelaRecebIdx and adds its getVlTitulo. The
     * value is converted through its string form, so a Double of 0.1 becomes exactly 0.1 rather
     * than its long binary expansion. Starting from "0", two installments of 10.25 and 4.75 give
     * 15.00.
     */
    public BigDecimal getVlReceber(IndiceEconomico indice) {

	BigDecimal vlReceber = new BigDecimal("0");

	for (TituloParcelaReceber tituloParcelaReceber : this.titulosParcelasReceber) {
	    vlReceber = vlReceber.add(new BigDecimal(tituloParcelaReceber.getTituloParcelaRecebIdx(indice).getVlTitulo().toString()));
	}
	return vlReceber;

    }

    /**
     * Returns the same list object as getTitulosParcelasReceber, not a copy, so changes made
     * through either getter affect the title directly.
     */
    public List<TituloParcelaReceber> getTitulosParcelas() {
        return getTitulosParcelasReceber();
    }

    public void listParcelasModify(Boolean listParcelasModify) {
        this.listParcelasModify = listParcelasModify;
    }

    public Boolean listParcelasIsModified() {
        return this.listParcelasModify;
    }

    public void setParametroCobrancaEscritural(ParametroCobrancaEscritural parametroCobrancaEscritural) {
        Object oldValue = this.parametroCobrancaEscritural;
        this.parametroCobrancaEscritural = parametroCobrancaEscritural;
        changeSupport.firePropertyChange("parametroCobrancaEscritural", oldValue, parametroCobrancaEscritural);
    }

    public ParametroCobrancaEscritural getParametroCobrancaEscritural() {
        return parametroCobrancaEscritural;
    }

    /**
     * Lazily creates the list on first use. No duplicate check is made, and no property event is
     * fired for the insertion.
     */
    public void addTituloParcelaReceber(TituloParcelaReceber tituloParcelaReceber) {
        if (titulosParcelasReceber == null) {
            titulosParcelasReceber = new ArrayList<TituloParcelaReceber>();
        }

        titulosParcelasReceber.add(tituloParcelaReceber);
    }

    public List<TituloReceberComissaoRepresentante> getTitulosReceberComissoesRepresentantes() {
        return titulosReceberComissoesRepresentantes;
    }

    public void setTitulosReceberComissoesRepresentantes(List<TituloReceberComissaoRepresentante> titulosReceberComissoesRepresentantes) {
        Object oldValue = this.titulosReceberComissoesRepresentantes;
        this.titulosReceberComissoesRepresentantes = titulosReceberComissoesRepresentantes;
        changeSupport.firePropertyChange("titulosReceberComissoesRepresentantes", oldValue, titulosReceberComissoesRepresentantes);
    }

    /**
     * Same lazy creation and silent append as addTituloParcelaReceber, applied to the commission
     * rule list.
     */
    public void addTituloReceberComissaoRepresentante(TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {
        if (titulosReceberComissoesRepresentantes == null) {
            titulosReceberComissoesRepresentantes = new ArrayList<TituloReceberComissaoRepresentante>();
        }

        titulosReceberComissoesRepresentantes.add(tituloReceberComissaoRepresentante);
    }

    public List<MovimentoComissaoRepresentante> getMovimentosComissoesRepresentantes() {
        return movimentosComissoesRepresentantes;
    }

    public void setMovimentosComissoesRepresentantes(List<MovimentoComissaoRepresentante> movimentosComissoesRepresentantes) {
        Object oldValue = this.movimentosComissoesRepresentantes;
        this.movimentosComissoesRepresentantes = movimentosComissoesRepresentantes;
        changeSupport.firePropertyChange("movimentosComissoesRepresentantes", oldValue, movimentosComissoesRepresentantes);
    }


    /**
     * Same lazy creation and silent append, applied to the commission movement list.
     */
    public void addMovimentoComissaoRepresentante (MovimentoComissaoRepresentante movimentoComissaoRepresentante) {

        if (movimentosComissoesRepresentantes == null)
            movimentosComissoesRepresentantes = new ArrayList<MovimentoComissaoRepresentante>();

        movimentosComissoesRepresentantes.add(movimentoComissaoRepresentante);
    }


    /**
     * Returns 0 when CollectionsUtil.isEmpty reports no movements. Otherwise it adds each
     * movement's getVlComissao().getValue() through DecimalUtil.somar, passing 8 on every step.
     * This total is not gated by dmLancamentoEfetivado.
     */
    public Double getValoresTotaisMovimentos () {
        if (CollectionsUtil.isEmpty(movimentosComissoesRepresentantes)) return 0D;
        Double valorTotal = 0D;

        for (MovimentoComissaoRepresentante movimentoComissaoRepresentante : movimentosComissoesRepresentantes) {
            valorTotal = DecimalUtil.somar(8, valorTotal, movimentoComissaoRepresentante.getVlComissao().getValue());
        }

        return valorTotal;
    }

    /**
     * Counts every installment in the list, whatever the posting flag is. It depends on the list
     * already being non-null.
     */
    public Integer getNrParcelas () {
        return getTitulosParcelasReceber().size();
    }

    public TipoOrigemTituloReceber getDmTipoOrigem() {
        return dmTipoOrigem;
    }

    public void setDmTipoOrigem(TipoOrigemTituloReceber dmTipoOrigem) {
        Object oldValue = this.dmTipoOrigem;
        this.dmTipoOrigem = dmTipoOrigem;
        changeSupport.firePropertyChange("dmTipoOrigem", oldValue, dmTipoOrigem);
    }
}
