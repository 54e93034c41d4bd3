/*
 * Represents one inventory movement: product, quantity, dates, location and company, plus
 * single-letter and domain codes for situation, direction, type and origin. It also holds
 * per-economic-index value lines, purchase value lines and links to the opposite side of a
 * transfer. Most bean setters report old and new values through a shared PropertyChangeSupport so
 * listeners can follow edits. Predicate methods decode the stored codes, and the print methods
 * build display text from them with DefaultMessages and the origin domain. Identity, hashing and
 * ordering all rest on idMovimentoEstoque, so a movement behaves as a distinct value only after it
 * has an id.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.enums.TipoMovimentoEstoque;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.springframework.util.CollectionUtils;

/**
 * Comparable orders movements by id, and the CheckTableInterface contract is met by the
 * dmSelecionada getter and setter further down.
 */
public class MovimentoEstoque implements Serializable, CheckTableInterface, Comparable<MovimentoEstoque> {

    /**
     * Shared by every firing setter, with this movement as the event source. Because
     * PropertyChangeSupport skips events whose old and new values are equal and non-null, setting
     * a property to the value it already holds notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * These three boolean flags are plain fields and their setters fire no change events, so
     * listeners never see them change.
     */
    private boolean manutencaoVolume;

    public void setManutencaoVolume(boolean manutencaoVolume) {
        this.manutencaoVolume = manutencaoVolume;
    }

    public boolean isManutencaoVolume() {
        return manutencaoVolume;
    }

    private boolean updateVlReposicaoConformeVlMovimento = false;

    public boolean isUpdateVlReposicaoConformeVlMovimento() {
        return updateVlReposicaoConformeVlMovimento;
    }

    public void setUpdateVlReposicaoConformeVlMovimento(boolean updateVlReposicaoConformeVlMovimento) {
        this.updateVlReposicaoConformeVlMovimento = updateVlReposicaoConformeVlMovimento;
    }

    private boolean estornarNaDataAtual = false;

    public boolean isEstornarNaDataAtual() {
        return estornarNaDataAtual;
    }

    public void setEstornarNaDataAtual(boolean estornarNaDataAtual) {
        this.estornarNaDataAtual = estornarNaDataAtual;
    }

    private Produto produto;

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    private Double qtMovimento;

    public Double getQtMovimento() {
        return qtMovimento;
    }

    public void setQtMovimento(Double qtMovimento) {
        Double oldValue = this.qtMovimento;
        this.qtMovimento = qtMovimento;
        changeSupport.firePropertyChange("qtMovimento", oldValue, qtMovimento);
    }

    private String nrDocumento;

    public String getNrDocumento() {
        return nrDocumento;
    }

    public void setNrDocumento(String nrDocumento) {
        // Values longer than 20 characters are cut before storing and before the event fires, so
        // listeners get the cut value. For example, a 25-character number keeps only its first 20
        // characters, and null is stored as is.
        if (nrDocumento != null && nrDocumento.length() > 20) {
            nrDocumento = nrDocumento.substring(0, 20);
        }
        String oldValue = this.nrDocumento;
        this.nrDocumento = nrDocumento;
        changeSupport.firePropertyChange("nrDocumento", oldValue, nrDocumento);
    }

    private Date dataStamp;

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    private String dmSituacao;

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    private String dmTipoMovimento;

    public String getDmTipoMovimento() {
        return dmTipoMovimento;
    }

    public void setDmTipoMovimento(String dmTipoMovimento) {
        String oldValue = this.dmTipoMovimento;
        this.dmTipoMovimento = dmTipoMovimento;
        changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
    }

    private String dmAtualizaValor;

    public String getDmAtualizaValor() {
        return dmAtualizaValor;
    }

    public void setDmAtualizaValor(String dmAtualizaValor) {
        String oldValue = this.dmAtualizaValor;
        this.dmAtualizaValor = dmAtualizaValor;
        changeSupport.firePropertyChange("dmAtualizaValor", oldValue, dmAtualizaValor);
    }

    private String dmAtualizaQtde;

    public String getDmAtualizaQtde() {
        return dmAtualizaQtde;
    }

    public void setDmAtualizaQtde(String dmAtualizaQtde) {
        String oldValue = this.dmAtualizaQtde;
        this.dmAtualizaQtde = dmAtualizaQtde;
        changeSupport.firePropertyChange("dmAtualizaQtde", oldValue, dmAtualizaQtde);
    }

    private EstruturaGerencial estruturaGerencial;

    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        EstruturaGerencial oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
    }

    private OperacaoEstoque operacaoEstoque;

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
        OperacaoEstoque oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    private Double qtMovimentoGer;

    public Double getQtMovimentoGer() {
        return qtMovimentoGer;
    }

    public void setQtMovimentoGer(Double qtMovimentoGer) {
        Double oldValue = this.qtMovimentoGer;
        this.qtMovimentoGer = qtMovimentoGer;
        changeSupport.firePropertyChange("qtMovimentoGer", oldValue, qtMovimentoGer);
    }

    private Integer idMovimentoEstoque;

    public Integer getIdMovimentoEstoque() {
        return idMovimentoEstoque;
    }

    public void setIdMovimentoEstoque(Integer idMovimentoEstoque) {
        Integer oldValue = this.idMovimentoEstoque;
        this.idMovimentoEstoque = idMovimentoEstoque;
        changeSupport.firePropertyChange("idMovimentoEstoque", oldValue, idMovimentoEstoque);
    }

    private List<MovimentoEstoqueMoeda> movimentosEstoquesMoedas;

    public List<MovimentoEstoqueMoeda> getMovimentosEstoquesMoedas() {
        return movimentosEstoquesMoedas;
    }

    public void setMovimentosEstoquesMoedas(List<MovimentoEstoqueMoeda> movimentosEstoquesMoedas) {
        List<MovimentoEstoqueMoeda> oldValue = this.movimentosEstoquesMoedas;
        this.movimentosEstoquesMoedas = movimentosEstoquesMoedas;
        changeSupport.firePropertyChange("movimentosEstoquesMoedas", oldValue, movimentosEstoquesMoedas);
    }

    private String dmOrigemMovimento;

    public String getDmOrigemMovimento() {
        return dmOrigemMovimento;
    }

    public void setDmOrigemMovimento(String dmOrigemMovimento) {
        String oldValue = this.dmOrigemMovimento;
        this.dmOrigemMovimento = dmOrigemMovimento;
        changeSupport.firePropertyChange("dmOrigemMovimento", oldValue, dmOrigemMovimento);
    }

    private LocalDate dtMovimento;

    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
        LocalDate oldValue = this.dtMovimento;
        this.dtMovimento = dtMovimento;
        changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
    }

    private String usuarioStamp;

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    private LocalDate dtProcessamento;

    public LocalDate getDtProcessamento() {
        return dtProcessamento;
    }

    public void setDtProcessamento(LocalDate dtProcessamento) {
        LocalDate oldValue = this.dtProcessamento;
        this.dtProcessamento = dtProcessamento;
        changeSupport.firePropertyChange("dtProcessamento", oldValue, dtProcessamento);
    }

    private List<MovimentoCompraMoeda> movimentosComprasMoedas;

    public List<MovimentoCompraMoeda> getMovimentosComprasMoedas() {
        return movimentosComprasMoedas;
    }

    public void setMovimentosComprasMoedas(List<MovimentoCompraMoeda> movimentosComprasMoedas) {
        List<MovimentoCompraMoeda> oldValue = this.movimentosComprasMoedas;
        this.movimentosComprasMoedas = movimentosComprasMoedas;
        changeSupport.firePropertyChange("movimentosComprasMoedas", oldValue, movimentosComprasMoedas);
    }

    private Empresa empresa;

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    private String dmMovimento;

    public String getDmMovimento() {
        return dmMovimento;
    }

    public void setDmMovimento(String dmMovimento) {
        String oldValue = this.dmMovimento;
        this.dmMovimento = dmMovimento;
        changeSupport.firePropertyChange("dmMovimento", oldValue, dmMovimento);
    }

    private LocalizacaoEstoque localizacaoEstoque;

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

    private List<MovimentoEstoqueReferenciado> movimentosReferenciadosSaidas;

    public List<MovimentoEstoqueReferenciado> getMovimentosReferenciadosSaidas() {
        return movimentosReferenciadosSaidas;
    }

    public void setMovimentosReferenciadosSaidas(List<MovimentoEstoqueReferenciado> movimentosReferenciadosSaidas) {
        List<MovimentoEstoqueReferenciado> oldValue = this.movimentosReferenciadosSaidas;
        this.movimentosReferenciadosSaidas = movimentosReferenciadosSaidas;
        changeSupport.firePropertyChange("movimentosReferenciadosSaidas", oldValue, movimentosReferenciadosSaidas);
    }

    private List<MovimentoEstoqueReferenciado> movimentosReferenciadosEntradas;

    public List<MovimentoEstoqueReferenciado> getMovimentosReferenciadosEntradas() {
        return movimentosReferenciadosEntradas;
    }

    public void setMovimentosReferenciadosEntradas(List<MovimentoEstoqueReferenciado> movimentosReferenciadosEntradas) {
        this.movimentosReferenciadosEntradas = movimentosReferenciadosEntradas;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof MovimentoEstoque)) {
            return false;
        }
        final MovimentoEstoque castedObj = (MovimentoEstoque) o;
        // Equality needs both ids to be set. Two distinct instances whose ids are both null, or
        // where only one id is null, are never equal, and such an instance equals only itself
        // through the identity check above.
        if ((this.idMovimentoEstoque != null) && (castedObj.getIdMovimentoEstoque() != null)) {
            return (this.idMovimentoEstoque.equals(castedObj.getIdMovimentoEstoque()));
        } else {
            return false;
        }

    }

    /**
     * Gera um hashcode para objeto.
     */
    @Override
    public int hashCode() {
        // The hash comes from the class name and the id alone, in line with equals. Changing the
        // id after the movement is placed in a hash-based collection moves it to another bucket.
        return BeanUtils.calculateHashcode(getClass().getName(), idMovimentoEstoque);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[").append("MovimentoEstoque").append(":");
        buffer.append(" idMovimentoEstoque: ").append(idMovimentoEstoque);
        buffer.append(" nrDocumento: ").append(nrDocumento);
        buffer.append(" dmMovimento: ").append(dmMovimento);
        buffer.append(" dmTipoMovimento: ").append(dmTipoMovimento);
        buffer.append(" dtMovimento: ").append(dtMovimento);
        buffer.append(" qtMovimento: ").append(qtMovimento);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append(" dmSituacao: ").append(dmSituacao);
        buffer.append(" qtMovimentoGer: ").append(qtMovimentoGer);
        buffer.append(" dmOrigemMovimento: ").append(dmOrigemMovimento);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dtProcessamento: ").append(dtProcessamento);
        buffer.append("]");

        return buffer.toString();
    }

    /**
     * Finds the value line whose indexer's economic index has the same id as the given index. It
     * returns null when the list is null or empty, or when nothing matches.
     */
    public MovimentoEstoqueMoeda getMovimentoEstoqueMoeda(IndiceEconomico indice) {
        if (movimentosEstoquesMoedas == null || movimentosEstoquesMoedas.size() == 0) {
            return null;
        }
        MovimentoEstoqueMoeda moeda = null;
        // There is no break here, so if several lines share the index, the last matching one in
        // list order is returned. The purchase-line lookup below returns the first match instead.
        for (MovimentoEstoqueMoeda movimentoMoeda : movimentosEstoquesMoedas) {
            IndiceEconomico indiceCorrente = movimentoMoeda.getParametroIndexador().getIndiceEconomico();
            // The index is matched by its id, not by IndiceEconomico.equals. Each line must have a
            // parametroIndexador with an index and an id, and the argument must be non-null, or a
            // NullPointerException is thrown.
            if (indiceCorrente.getIdIndiceEconomico().equals(indice.getIdIndiceEconomico())) {
                moeda = movimentoMoeda;
            }
        }

        return moeda;
    }

    /**
     * Works like the stock-value lookup but over the purchase value lines. A null list yields
     * null, and the loop stops at the first line whose index id matches.
     */
    public MovimentoCompraMoeda getMovimentoCompraMoeda(IndiceEconomico indice) {
        MovimentoCompraMoeda movimentoCompraMoeda = null;
        if (movimentosComprasMoedas != null) {
            for (MovimentoCompraMoeda movimentoMoeda : movimentosComprasMoedas) {
                IndiceEconomico indiceCorrente = movimentoMoeda.getParametroIndexador().getIndiceEconomico();
                if (indiceCorrente.getIdIndiceEconomico().equals(indice.getIdIndiceEconomico())) {
                    movimentoCompraMoeda = movimentoMoeda;
                    break;
                }
            }
        }

        return movimentoCompraMoeda;
    }

    /**
     * Replaces any existing exit references with a new one-element list holding only the given
     * reference. Earlier entries are dropped rather than appended to.
     */
    public void setMovimentoReferenciadoSaida(MovimentoEstoqueReferenciado movimentoReferenciaSaida) {
        movimentosReferenciadosSaidas = new ArrayList<MovimentoEstoqueReferenciado>(1);
        movimentosReferenciadosSaidas.add(movimentoReferenciaSaida);
    }

    /**
     * Creates the list on first use, then sets the line's back-reference to this movement before
     * adding it, so the line always points to the movement that owns it.
     */
    public void addMovimentoEstoqueMoeda(MovimentoEstoqueMoeda moeda) {
        if (movimentosEstoquesMoedas == null) {
            movimentosEstoquesMoedas = new ArrayList<MovimentoEstoqueMoeda>();
        }
        moeda.setMovimentoEstoque(this);
        movimentosEstoquesMoedas.add(moeda);
    }

    /**
     * Works like addMovimentoEstoqueMoeda for purchase lines: it creates the list if needed, links
     * the line back to this movement, and appends it.
     */
    public void addMovimentoCompraMoeda(MovimentoCompraMoeda compraMoeda) {
        if (movimentosComprasMoedas == null) {
            movimentosComprasMoedas = new ArrayList<MovimentoCompraMoeda>();
        }
        compraMoeda.setMovimentoEstoque(this);
        movimentosComprasMoedas.add(compraMoeda);
    }

    public MovimentoEstoque() {
    }

    /**
     * Copies a movement field by field. Scalars and entity references such as produto, empresa,
     * batch and documento are shared with the source, not duplicated. Because the fields are
     * assigned directly, no change events fire.
     */
    public MovimentoEstoque(MovimentoEstoque movimentoEstoque) {
        super();
        this.produto = movimentoEstoque.getProduto();
        this.qtMovimento = movimentoEstoque.getQtMovimento();
        this.nrDocumento = movimentoEstoque.getNrDocumento();
        this.dataStamp = movimentoEstoque.getDataStamp();
        this.dmSituacao = movimentoEstoque.getDmSituacao();
        this.dmTipoMovimento = movimentoEstoque.getDmTipoMovimento();
        this.dmAtualizaQtde = movimentoEstoque.getDmAtualizaQtde();
        this.dmAtualizaValor = movimentoEstoque.getDmAtualizaValor();
        this.estruturaGerencial = movimentoEstoque.getEstruturaGerencial();
        this.operacaoEstoque = movimentoEstoque.getOperacaoEstoque();
        this.qtMovimentoGer = movimentoEstoque.getQtMovimentoGer();
        // The id is copied too, so the copy equals the source under equals and has the same hash
        // code.
        this.idMovimentoEstoque = movimentoEstoque.getIdMovimentoEstoque();
        this.dmOrigemMovimento = movimentoEstoque.getDmOrigemMovimento();
        this.dtMovimento = movimentoEstoque.getDtMovimento();
        this.usuarioStamp = movimentoEstoque.getUsuarioStamp();
        this.dtProcessamento = movimentoEstoque.getDtProcessamento();
        this.empresa = movimentoEstoque.getEmpresa();
        this.dmMovimento = movimentoEstoque.getDmMovimento();
        this.localizacaoEstoque = movimentoEstoque.getLocalizacaoEstoque();
        this.batch = movimentoEstoque.getBatch();
        this.chemicalBatch = movimentoEstoque.getChemicalBatch();
        this.documento = movimentoEstoque.getDocumento();
        this.qtComprometida = movimentoEstoque.getQtComprometida();
        this.qtComprometidaGer = movimentoEstoque.getQtComprometidaGer();

        // Each currency line is rebuilt through its own copy constructor and attached through
        // addMovimentoEstoqueMoeda, so the copies point back to this new movement. A null list in
        // the source becomes an empty list here.
        this.setMovimentosEstoquesMoedas(new ArrayList<MovimentoEstoqueMoeda>());
        if (movimentoEstoque.getMovimentosEstoquesMoedas() != null) {
            for (MovimentoEstoqueMoeda movimentoMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {
                this.addMovimentoEstoqueMoeda(new MovimentoEstoqueMoeda(movimentoMoeda));
            }
        }

        // Purchase lines get the same treatment as the currency lines. The transfer reference
        // lists, movimentacaoProdutoItem and the three boolean flags are not copied and keep their
        // defaults.
        this.setMovimentosComprasMoedas(new ArrayList<MovimentoCompraMoeda>());
        if (movimentoEstoque.getMovimentosComprasMoedas() != null) {
            for (MovimentoCompraMoeda compraMoeda : movimentoEstoque.getMovimentosComprasMoedas()) {
                this.addMovimentoCompraMoeda(new MovimentoCompraMoeda(compraMoeda));
            }
        }
    }

    private Double qtComprometida;

    public Double getQtComprometida() {
        return qtComprometida;
    }

    public void setQtComprometida(Double qtComprometida) {
        Double oldValue = this.qtComprometida;
        this.qtComprometida = qtComprometida;
        changeSupport.firePropertyChange("qtComprometida", oldValue, qtComprometida);
    }

    private Double qtComprometidaGer;

    public Double getQtComprometidaGer() {
        return qtComprometidaGer;
    }

    public void setQtComprometidaGer(Double qtComprometidaGer) {
        Double oldValue = this.qtComprometidaGer;
        this.qtComprometidaGer = qtComprometidaGer;
        changeSupport.firePropertyChange("qtComprometidaGer", oldValue, qtComprometidaGer);
    }

    private String dmSelecionada;

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    /**
     * Spreads a supplier invoice value over this movement, one currency line at a time. For each
     * line's index, the new value is the item's amount to spread times the invoice's amount to
     * spread, divided by the invoice's total already posted on spread invoices.
     */
    public void rateia(NotaFornecedor notaRateio, ItemNotaFornecedor itemRateando) {
        for (MovimentoEstoqueMoeda movimentoMoeda : getMovimentosEstoquesMoedas()) {
            // The division keeps 2 decimal places using rounding mode 4, which is half-up in
            // BigDecimal's constants. For example, item 100, invoice 50 and posted total 300 give
            // 5000 / 300 = 16.666…, which is stored as 16.67. The currency list must be non-null,
            // and a zero posted total makes the division throw.
            movimentoMoeda.setVlMovimento(new Double(itemRateando.getValorARatear(
                    movimentoMoeda.getParametroIndexador().getIndiceEconomico()).multiply(
                    notaRateio.getValorARatear(movimentoMoeda.getParametroIndexador().getIndiceEconomico()))
                    .divide(
                            notaRateio.getValorLancadoPorNotasRateadas(movimentoMoeda.getParametroIndexador()
                                    .getIndiceEconomico()), 2, 4).doubleValue()));
        }
    }

    /**
     * Situation code "N" marks a normal movement. The cancellation check below uses "C" and the
     * reversal check uses "E". A null situation matches none of them.
     */
    public boolean isNormal() {
        return "N".equals(this.getDmSituacao());
    }

    /**
     * Este metodo verifica se o movimento possui um valor de moeda para o indice passado.
     */
    public boolean possuiValorMoedaIndice(IndiceEconomico indiceEconomico) {
        // Unlike getMovimentoEstoqueMoeda, this compares whole IndiceEconomico objects with equals
        // rather than their ids. A null currency list simply yields false.
        if (this.getMovimentosEstoquesMoedas() != null) {
            for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : this.getMovimentosEstoquesMoedas()) {
                if (movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Direction is read from dmMovimento against the EntradaSaida values. A null or unknown code
     * makes both isEntrada and isSaida return false.
     */
    public boolean isEntrada() {
        return EntradaSaida.ENTRADA.getValue().equals(this.getDmMovimento());
    }

    public boolean isSaida() {
        return EntradaSaida.SAIDA.getValue().equals(this.getDmMovimento());
    }

    /**
     * A movement counts as a transfer when it has exit references, which point at the entry
     * movement on the other side. It counts as transferred when it has entry references, which
     * point back at the exit.
     */
    public boolean isTransferencia() {
        return CollectionsUtil.isNotEmpty(this.movimentosReferenciadosSaidas);
    }

    public boolean isTransferido() {
        return CollectionsUtil.isNotEmpty(this.movimentosReferenciadosEntradas);
    }

    /**
     * Only the first exit reference is used. Spring's CollectionUtils.isEmpty treats a null list
     * as empty, so this returns null when there are no references.
     */
    public MovimentoEstoque getMovimentoTransferenciaEntrada() {
        if (!CollectionUtils.isEmpty(movimentosReferenciadosSaidas)) {
            return movimentosReferenciadosSaidas.get(0).getMovimentoEstoqueEntrada();
        }
        return null;
    }

    /**
     * This is the mirror of the method above: it returns the exit movement from the first entry
     * reference, or null when there are none.
     */
    public MovimentoEstoque getMovimentoTransferenciaSaida() {
        if (!CollectionUtils.isEmpty(movimentosReferenciadosEntradas)) {
            return movimentosReferenciadosEntradas.get(0).getMovimentoEstoqueSaida();
        }
        return null;
    }

    public boolean possuiMovimentoCompraMoeda() {
        return (this.getMovimentosComprasMoedas() != null && this.getMovimentosComprasMoedas().size() > 0);
    }

    public void setBatch(Batch batch) {
        Batch oldValue = this.batch;
        this.batch = batch;
        changeSupport.firePropertyChange("batch", oldValue, batch);
    }

    public Batch getBatch() {
        return batch;
    }

    /**
     * A chemical batch also counts here, whereas isBatchManaged and produtosIguais look only at
     * the generic batch.
     */
    public boolean possuiBatch() {
        return getBatch() != null || getChemicalBatch() != null;
    }

    private MovimentacaoProdutoItem movimentacaoProdutoItem;

    public MovimentacaoProdutoItem getMovimentacaoProdutoItem() {
        return movimentacaoProdutoItem;
    }

    public void setMovimentacaoProdutoItem(MovimentacaoProdutoItem movimentacaoProdutoItem) {
        Object oldValue = this.movimentacaoProdutoItem;
        this.movimentacaoProdutoItem = movimentacaoProdutoItem;
        changeSupport.firePropertyChange("movimentacaoProdutoItem", oldValue, movimentacaoProdutoItem);
    }

    private Documento documento;

    public Documento getDocumento() {
        return documento;
    }

    public void setDocumento(Documento documento) {
        Object oldValue = this.documento;
        this.documento = documento;
        changeSupport.firePropertyChange("documento", oldValue, documento);
    }

    private Batch batch;

    public boolean isCancelamento() {
        return "C".equals(this.getDmSituacao());
    }

    public boolean isEstorno() {
        return "E".equals(this.getDmSituacao());
    }

    public boolean atualizaValor() {
        return "S".equals(this.getDmAtualizaValor());
    }

    public boolean atualizaQuantidade() {
        return "S".equals(this.getDmAtualizaQtde());
    }

    /**
     * This is true only for the generic Batch field. A movement that has only a ChemicalBatch
     * returns false.
     */
    public boolean isBatchManaged() {
        return getBatch() != null;
    }

    /**
     * These type checks call equals on the stored type code, so a null dmTipoMovimento throws a
     * NullPointerException rather than returning false.
     */
    public boolean isCompra() {
        return getDmTipoMovimento().equals(TipoMovimentoEstoque.COMPRA.getValue());
    }

    public boolean isConsumo() {
        return getDmTipoMovimento().equals(TipoMovimentoEstoque.CONSUMO.getValue());
    }

    public boolean isVenda() {
        return getDmTipoMovimento().equals(TipoMovimentoEstoque.VENDA.getValue());
    }

    public boolean isOutras() {
        return getDmTipoMovimento().equals(TipoMovimentoEstoque.OUTRAS.getValue());
    }

    public boolean isRegularizacao() {
        return getDmTipoMovimento().equals(TipoMovimentoEstoque.REGULARIZACAO.getValue());
    }

    /**
     * Several origin codes group into one category; here the diverse-invoice, outgoing-invoice and
     * freight-value origins all count as invoice-based. Like most origin checks, it throws if
     * dmOrigemMovimento is null.
     */
    public boolean isOrigemNota() {
      return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.NOTA_DIVERSA.getValue()) || getDmOrigemMovimento().equals(OrigemMovimentoEstoque.NOTA_SAIDA.getValue()) || getDmOrigemMovimento().equals(OrigemMovimentoEstoque.VALOR_FRETE.getValue());
    }
        
    public boolean isOrigemPesagem() {
      return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.EXPLOSAO_PESAGEM.getValue()) || getDmOrigemMovimento().equals(OrigemMovimentoEstoque.EFETIVA_PESAGENS.getValue());
    }    

    public boolean isOrigemMistura() {
      return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.EXPLOSAO_MISTURAS.getValue()) || getDmOrigemMovimento().equals(OrigemMovimentoEstoque.EFETIVA_MISTURAS.getValue()) || getDmOrigemMovimento().equals(OrigemMovimentoEstoque.CONSUMO_MISTURAS.getValue());
    }
    
    public boolean isOrigemOP() {
      return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.ABERTURA_OP.getValue()) || getDmOrigemMovimento().equals(OrigemMovimentoEstoque.DESCLASSIFICACAO_OP.getValue()) || getDmOrigemMovimento().equals(OrigemMovimentoEstoque.ENCERRAMENTO_OP.getValue());
    }
    
    public boolean isOrigemClassificacao() {
        return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.CLASSIFICACAO.getValue()); 
    }
    
    public boolean isOrigemConsumoDireto() {
        return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.CONSUMO_DIRETO.getValue()); 
    }

    public boolean isOrigemRequisicao() {
        return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.REQUISICAO.getValue());
    }
    
    public boolean isOrigemPassagemOP() {
        return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.PASSAGEM_OP.getValue());
    }

    public boolean isOrigemPassagemExpedicao() {
        return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.PASSAGEM_EXPEDICAO.getValue()); 
    }

    public boolean isOrigemRecontagemCouro() {
        return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.RECONTAGEM_COURO.getValue());
    }
    
    /**
     * Unlike the other origin checks, this puts the constant first, so a null origin returns false
     * instead of throwing. It matches the movement, classification and grouping volume origins.
     */
    public boolean isOrigemMovimentoVolume() {
        return OrigemMovimentoEstoque.MOVIMENTO_VOLUME.getValue().equals(getDmOrigemMovimento()) || OrigemMovimentoEstoque.CLASSIFICACAO_VOLUME.getValue().equals(getDmOrigemMovimento()) || OrigemMovimentoEstoque.AGRUPADOR_VOLUME.getValue().equals(getDmOrigemMovimento());
    }
    
    public boolean isOrigemMovimentoSubProduto() {
        return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.MOVIMENTO_SUBPRODUTO.getValue());
    }

    public boolean isOrigemEfetivarListaSeparacao() {
        return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.EFETIVAR_LISTA_SEPARACAO.getValue());
    }

    public boolean isOrigemRomaneio() {
        return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.ROMANEIO.getValue());
    }

    public boolean isOrigemExpediente() {
        return (getDmOrigemMovimento().equals(OrigemMovimentoEstoque.MANUTENCAO_EXPEDIENTE.getValue()) || getDmOrigemMovimento().equals(OrigemMovimentoEstoque.EXPEDIENTE.getValue()));
    }
    
    public boolean isOrigemIntegracao() {
        return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.INTEGRACAO.getValue());
    }
    
    public boolean isOrigemQuebraPeso() {
        return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.QUEBRA_PESO.getValue());
    }
    
    public boolean isOrigemDeliverySheet() {
        return getDmOrigemMovimento().equals(OrigemMovimentoEstoque.DELIVERY_SHEET.getValue());
    }
    
    /**
     * Builds text of the form direction, a dash, then the meaning of the type code from the
     * TipoMovimentoEstoque domain.
     */
    public String printTipoMovimento() {
        StringBuilder result = new StringBuilder();

        // The EntradaSaida constant is appended through its toString. Any movement that is not an
        // entry, including one with a null direction, is printed as SAIDA.
        result.append(this.isEntrada() ? EntradaSaida.ENTRADA : EntradaSaida.SAIDA);
        result.append("-");
        result.append(TipoMovimentoEstoque.tipoMovimentoEstoqueDomain().getDomainOption(getDmTipoMovimento())
                .getMeaning());

        return result.toString();
    }

    /**
     * Picks a document label for display by checking type first and then origin, in a fixed order.
     * It returns null when no rule applies.
     */
    public String printTipoDocumento() {

        // For purchases and regularizations that carry a batch, the label follows the batch
        // subclass. A batch of any other subclass skips these labels, and such a movement then
        // gets null, since none of the later type checks can match.
        if ((this.isCompra() || this.isRegularizacao()) && isBatchManaged()) {
            if (this.getBatch() instanceof LoteExpedienteBatch) {
                return DefaultMessages.get("EXPEDIENTE");
            } else if (this.getBatch() instanceof VolumeBatch) {
                return DefaultMessages.get("VOLUME");
            } else if (this.getBatch() instanceof OrdemProducaoBatch) {
                return DefaultMessages.get("OP");
            }
        }

        // Sales show the meaning of their origin code directly instead of a fixed message.
        if (this.isVenda()) {
            return DomainFactory.origemMovimentoEstoque().getDomainOption(this.getDmOrigemMovimento()).getMeaning()
                    .toString();
        }

        // For "other" movements, the origin decides the label. OP and subproduct origins show OP
        // when a batch is present and PRODUTO when it is not. For example, an "other" movement
        // from a packing-list origin returns the ROMANEIO message.
        if (this.isOutras()) {
            if (this.isOrigemOP() || this.isOrigemMovimentoSubProduto()) {
                if (this.getBatch() != null) {
                    return DefaultMessages.get("OP");
                } else {
                    return DefaultMessages.get("PRODUTO");
                }
            } else if (this.isOrigemRomaneio()) {
                return DefaultMessages.get("ROMANEIO");
            } else if (this.isOrigemMovimentoVolume()) {
                return DefaultMessages.get("VOLUME");
            } else if (this.isOrigemClassificacao() && this.getBatch() != null) {
                if (this.getBatch() instanceof VolumeBatch) {
                    return DefaultMessages.get("VOLUME");
                } else if (this.getBatch() instanceof OrdemProducaoBatch) {
                    return DefaultMessages.get("OP");
                }
            } else if (this.isOrigemExpediente()) {
                return DefaultMessages.get("EXPEDIENTE");
            } else if (this.isOrigemRequisicao()) {
                return DefaultMessages.get("REQUISICAO");
            }else if (this.isOrigemNota()) {
                return DefaultMessages.get("NOTA_FISCAL");
            }

        }

        // Consumption gets a label only when it comes from one of the volume origins. Every other
        // consumption movement returns null.
        if (this.isConsumo() && this.isOrigemMovimentoVolume()) {
            return DefaultMessages.get("VOLUME");
        }

        // This is reached by every combination not handled above, so callers must cope with a null
        // label.
        return null;
    }

    /**
     * Returns the meaning of the origin code from the origin domain. An origin the domain does not
     * know would fail when its meaning is read.
     */
    public String printObservacao() {
        return DomainFactory.origemMovimentoEstoque().getDomainOption(this.getDmOrigemMovimento()).getMeaning()
                .toString();
    }

    /**
     * This is true when either reference list has entries, whichever side of a transfer this
     * movement is on.
     */
    public boolean possuiMovimentosReferenciados() {
        return CollectionsUtil.isNotEmpty(movimentosReferenciadosEntradas)
                || CollectionsUtil.isNotEmpty(movimentosReferenciadosSaidas);
    }

    /**
     * Always returns a new list, never null, with the entry references first and then the exit
     * references. Adding to or removing from it leaves the movement's own lists unchanged, though
     * the reference objects are shared.
     */
    public List<MovimentoEstoqueReferenciado> getMovimentosReferenciados() {
        List<MovimentoEstoqueReferenciado> referencias = new ArrayList<MovimentoEstoqueReferenciado>();

        if (CollectionsUtil.isNotEmpty(movimentosReferenciadosEntradas)) {
            referencias.addAll(movimentosReferenciadosEntradas);
        }

        if (CollectionsUtil.isNotEmpty(movimentosReferenciadosSaidas)) {
            referencias.addAll(movimentosReferenciadosSaidas);
        }

        return referencias;
    }

    private ChemicalBatch chemicalBatch;

    @Override
    public int compareTo(MovimentoEstoque o) {
        // Sorts in ascending id order. Both movements need an id, because a null on either side
        // makes Integer.compareTo throw a NullPointerException.
        return this.idMovimentoEstoque.compareTo(o.getIdMovimentoEstoque());
    }

    public ChemicalBatch getChemicalBatch() {
        return chemicalBatch;
    }

    public void setChemicalBatch(ChemicalBatch chemicalBatch) {
        Object oldValue = this.chemicalBatch;
        this.chemicalBatch = chemicalBatch;
        changeSupport.firePropertyChange("chemicalBatch", oldValue, chemicalBatch);
    }

    /**
     * Verifica se o produto do batch, quando houver, e o mesmo produto do movimento.
     */
    public boolean produtosIguais() {
        // Only the generic batch is checked, and the chemical batch is ignored. With no batch the
        // result is true. With a batch, its product's equals decides, so a batch whose product is
        // null throws.
        if (getBatch() != null) {
            return getBatch().getProduto().equals(getProduto());
        }

        return true;
    }

}
