package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Row bean for the product cost movement report; each setter fires a property change named after
 * its field.
 */
public class MovimentacaoCustoProdutoSemBatchView implements Serializable {


    private Long idMovimentoLoteCusto;
    private String txTipoDocumentoOrigem;
    private String txNrDocumentoOrigem;
    private String txBatchOrigem;
    private Produto produto;
    private LocalDate dtMovimento;
    private EntradaSaida sentido;
    private Number vlCustoMedio;
    private Number vlReposicao;
    private Number vlUltimaCompra;

    /**
     * Listeners receive this row as the event source and are serialized with it when they are
     * Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public Long getIdMovimentoLoteCusto() {
        return idMovimentoLoteCusto;
    }

    public void setIdMovimentoLoteCusto(Long idMovimentoLoteCusto) {
        // Captured before assignment so the event reports both values; equal or both-null values
        // fire nothing.
        Object oldValue = this.idMovimentoLoteCusto;
        this.idMovimentoLoteCusto = idMovimentoLoteCusto;
        changeSupport.firePropertyChange("idMovimentoLoteCusto", oldValue, idMovimentoLoteCusto);
    }

    public String getTxTipoDocumentoOrigem() {
        return txTipoDocumentoOrigem;
    }

    public void setTxTipoDocumentoOrigem(String txTipoDocumentoOrigem) {
        Object oldValue = this.txTipoDocumentoOrigem;
        this.txTipoDocumentoOrigem = txTipoDocumentoOrigem;
        changeSupport.firePropertyChange("txTipoDocumentoOrigem", oldValue, txTipoDocumentoOrigem);
    }

    public String getTxNrDocumentoOrigem() {
        return txNrDocumentoOrigem;
    }

    public void setTxNrDocumentoOrigem(String txNrDocumentoOrigem) {
        Object oldValue = this.txNrDocumentoOrigem;
        this.txNrDocumentoOrigem = txNrDocumentoOrigem;
        changeSupport.firePropertyChange("txNrDocumentoOrigem", oldValue, txNrDocumentoOrigem);
    }

    /**
     * Get the value of txBatchOrigem
     *
     * @return the value of txBatchOrigem
     */
    public String getTxBatchOrigem() {
        return txBatchOrigem;
    }


    /**
     * Set the value of txBatchOrigem
     *
     * @param txBatchOrigem new value of txBatchOrigem
     */
    public void setTxBatchOrigem(String txBatchOrigem) {
        Object oldValue = this.txBatchOrigem;
        this.txBatchOrigem = txBatchOrigem;
        changeSupport.firePropertyChange("txBatchOrigem", oldValue, txBatchOrigem);
    }

    /**
     * Get the value of produto
     *
     * @return the value of produto
     */
    public Produto getProduto() {
        return produto;
    }

    /**
     * Set the value of produto
     *
     * @param produto new value of produto
     */
    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);

    }


    /**
     * Get the value of dtMovimento
     *
     * @return the value of dtMovimento
     */
    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    /**
     * Set the value of dtMovimento
     *
     * @param dtMovimento new value of dtMovimento
     */
    public void setDtMovimento(LocalDate dtMovimento) {
        Object oldValue = this.dtMovimento;
        this.dtMovimento = dtMovimento;
        changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
    }


    /**
     * Get the value of sentido
     *
     * @return the value of sentido
     */
    public EntradaSaida getSentido() {
        return sentido;
    }

    /**
     * Set the value of sentido
     *
     * @param sentido new value of sentido
     */
    public void setSentido(EntradaSaida sentido) {
        Object oldValue = this.sentido;
        this.sentido = sentido;
        changeSupport.firePropertyChange("sentido", oldValue, sentido);

    }

    /**
     * Identity comparison works because EntradaSaida is an enum; a null sentido makes both this
     * and isSaida return false.
     */
    public boolean isEntrada() {
        return EntradaSaida.ENTRADA == getSentido();
    }

    public boolean isSaida() {
        return EntradaSaida.SAIDA == getSentido();
    }

    /**
     * Get the value of vlCustoMedio
     *
     * @return the value of vlCustoMedio
     */
    public Number getVlCustoMedio() {
        return vlCustoMedio;
    }

    /**
     * Set the value of vlCustoMedio
     *
     * @param vlCustoMedio new value of vlCustoMedio
     */
    public void setVlCustoMedio(Number vlCustoMedio) {
        // Number lets any numeric type pass through unchanged; equality for the no-event check
        // then depends on the concrete type, so 1 as Integer and 1 as Long still count as a
        // change.
        Object oldValue = this.vlCustoMedio;
        this.vlCustoMedio = vlCustoMedio;
        changeSupport.firePropertyChange("vlCustoMedio", oldValue, vlCustoMedio);

    }


    /**
     * Get the value of vlReposicao
     *
     * @return the value of vlReposicao
     */
    public Number getVlReposicao() {
        return vlReposicao;
    }

    /**
     * Set the value of vlReposicao
     *
     * @param vlReposicao new value of vlReposicao
     */
    public void setVlReposicao(Number vlReposicao) {
        Object oldValue = this.vlReposicao;
        this.vlReposicao = vlReposicao;
        changeSupport.firePropertyChange("vlReposicao", oldValue, vlReposicao);
    }

    /**
     * Get the value of vlUltimaCompra
     *
     * @return the value of vlUltimaCompra
     */
    public Number getVlUltimaCompra() {
        return vlUltimaCompra;
    }

    /**
     * Set the value of vlUltimaCompra
     *
     * @param vlUltimaCompra new value of vlUltimaCompra
     */
    public void setVlUltimaCompra(Number vlUltimaCompra) {
        Object oldValue = this.vlUltimaCompra;
        this.vlUltimaCompra = vlUltimaCompra;
        changeSupport.firePropertyChange("vlUltimaCompra", oldValue, vlUltimaCompra);
    }


    /**
     * Builds the origin label as the message for the document type, then " - ", then the document
     * number; for example a type whose message is "Nota" and number "123" give "Nota - 123".
     */
    public String getTxOrigem() {
        StringBuilder result=new StringBuilder();
        // The type string is passed as a message key to DefaultMessages, so a value with no
        // matching message depends on what DefaultMessages returns for it.
        result.append(DefaultMessages.get( this.getTxTipoDocumentoOrigem()));
        result.append(" - ");
        // A null number is appended as the text "null" by StringBuilder, giving "Nota - null".
        result.append(getTxNrDocumentoOrigem());

        return result.toString();
    }
}
