/*
 * Keeps the current PEPS balance of a single entry lot as three running totals: quantity,
 * managerial quantity and value. adiciona adds an incoming movement's figures to the totals as
 * given. subtrai first prices the outgoing movement from the lot's averages and writes that value
 * and managerial quantity back into the movement, then deducts it. Both need loteEntradaPeps and
 * its product set, because the product supplies the quantity precision. Each setter reports its
 * change to registered PropertyChangeListeners, and identity rests only on idSaldoLotePeps.
 */
package com.belrifen.antara.materiais.peps.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Representa o saldo dos lotes PEPS atual da empresa.
 */

public class SaldoLotePeps implements Serializable {

    /**
     * Identity key: equals and hashCode use only this field.
     */
    private Integer idSaldoLotePeps;
    private Empresa empresa;
    private LoteEntradaPeps loteEntradaPeps;
    private LocalDate dtSaldo;
    /**
     * qtSaldo, qtSaldoGer and vlSaldo are changed together by adiciona and subtrai, and the
     * average methods divide by qtSaldo.
     */
    private Double qtSaldo;
    private Double qtSaldoGer;
    private Double vlSaldo;
    private String dmSituacao;
    private Date dataStamp;
    private String usuarioStamp;

    // Utilizado para gerenciamento de eventos PropertyChanged para atualizar as
    // telas
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Setters report changes through changeSupport; PropertyChangeSupport sends no event when old
     * and new values are equal and non-null.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void setIdSaldoLotePeps(Integer idSaldoLotePeps) {
        Integer oldValue = this.idSaldoLotePeps;
        this.idSaldoLotePeps = idSaldoLotePeps;
        changeSupport.firePropertyChange("idSaldoLotePeps", oldValue, idSaldoLotePeps);
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public void setLoteEntradaPeps(LoteEntradaPeps loteEntradaPeps) {
        LoteEntradaPeps oldValue = this.loteEntradaPeps;
        this.loteEntradaPeps = loteEntradaPeps;
        changeSupport.firePropertyChange("loteEntradaPeps", oldValue, loteEntradaPeps);
    }

    public void setDtSaldo(LocalDate dtSaldo) {
        LocalDate oldValue = this.dtSaldo;
        this.dtSaldo = dtSaldo;
        changeSupport.firePropertyChange("dtSaldo", oldValue, dtSaldo);
    }

    public void setQtSaldo(Double qtSaldo) {
        Double oldValue = this.qtSaldo;
        this.qtSaldo = qtSaldo;
        changeSupport.firePropertyChange("qtSaldo", oldValue, qtSaldo);
    }

    public void setQtSaldoGer(Double qtSaldoGer) {
        Double oldValue = this.qtSaldoGer;
        this.qtSaldoGer = qtSaldoGer;
        changeSupport.firePropertyChange("qtSaldoGer", oldValue, qtSaldoGer);
    }

    public void setVlSaldo(Double vlSaldo) {
        Double oldValue = this.vlSaldo;
        this.vlSaldo = vlSaldo;
        changeSupport.firePropertyChange("vlSaldo", oldValue, vlSaldo);
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public Integer getIdSaldoLotePeps() {
        return idSaldoLotePeps;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public LoteEntradaPeps getLoteEntradaPeps() {
        return loteEntradaPeps;
    }

    public LocalDate getDtSaldo() {
        return dtSaldo;
    }

    public Double getQtSaldo() {
        return qtSaldo;
    }

    public Double getQtSaldoGer() {
        return qtSaldoGer;
    }

    public Double getVlSaldo() {
        return vlSaldo;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    @Override
    public int hashCode() {
        // Built from the class name and the id alone, so it agrees with equals and stays fixed
        // while the balances change.
        return BeanUtils.calculateHashcode(getClass().getName(), idSaldoLotePeps);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (!(obj instanceof SaldoLotePeps)) {
            return false;
        } else {
            SaldoLotePeps castedObj = (SaldoLotePeps) obj;
            // Two distinct instances with a null id on either side are never equal, so unsaved
            // balances only match themselves through the identity check above.
            if (idSaldoLotePeps != null && castedObj.getIdSaldoLotePeps() != null) {
                return idSaldoLotePeps.equals(castedObj.getIdSaldoLotePeps());
            } else {
                return false;
            }
        }
    }

    @Override
    public String toString() {
        // Leaves out empresa and loteEntradaPeps, so printing does not walk into the related
        // objects.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[SaldoLotePeps:");
        buffer.append(" idSaldoLotePeps: ");
        buffer.append(idSaldoLotePeps);
        buffer.append(" dtSaldo: ");
        buffer.append(dtSaldo);
        buffer.append(" qtSaldo: ");
        buffer.append(qtSaldo);
        buffer.append(" qtSaldoGer: ");
        buffer.append(qtSaldoGer);
        buffer.append(" vlSaldo: ");
        buffer.append(vlSaldo);
        buffer.append(" dmSituacao: ");
        buffer.append(dmSituacao);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Atualiza o saldo do lote com o novo movimento.
     * 
     * @param movimentoLotePeps
     */
    public void adiciona(MovimentoLotePeps movimentoLotePeps) {
        // The movement's value and quantities are taken as they come, with nothing recalculated;
        // value uses precision 2 and quantities use the product's PEPS scale.
        vlSaldo = DecimalUtil.somar(vlSaldo, movimentoLotePeps.getVlMovimento(), 2);
        qtSaldo = DecimalUtil.somar(qtSaldo, movimentoLotePeps.getQtMovimento(),
                loteEntradaPeps.getProduto().getScalePeps());
        qtSaldoGer = DecimalUtil.somar(qtSaldoGer, movimentoLotePeps.getQtMovimentoGer(),
                loteEntradaPeps.getProduto().getScalePeps());
    }

    public void subtrai(MovimentoLotePeps movimentoLotePeps) {
        // The movement is priced before any total is reduced, so the averages and the full-balance
        // check see the balance as it was; if the order were reversed, the figures would come from
        // the already reduced lot.
        movimentoLotePeps.setVlMovimento(calculaValor(movimentoLotePeps.getQtMovimento()));
        movimentoLotePeps.setQtMovimentoGer(calculaQtGerencial(movimentoLotePeps.getQtMovimento()));
        // The movement now holds the derived value and managerial quantity, and the same figures
        // are taken from the totals, so the lot and the movement stay in agreement.
        vlSaldo = DecimalUtil.subtrair(vlSaldo, movimentoLotePeps.getVlMovimento(), 2);
        qtSaldo = DecimalUtil.subtrair(qtSaldo, movimentoLotePeps.getQtMovimento(),
                loteEntradaPeps.getProduto().getScalePeps());
        qtSaldoGer = DecimalUtil.subtrair(qtSaldoGer, movimentoLotePeps.getQtMovimentoGer(),
                loteEntradaPeps.getProduto().getScalePeps());
    }

    /**
     * Calcula a quantidade gerencial a partir da quantidade a ser deduzida + fator
     * médio.
     * 
     * @param quantidade
     * @return A quantidade gerencial a partir da quantidade a ser deduzida + fator
     *         médio.
     */
    public Double calculaQtGerencial(Double quantidade) {
        // When the whole remaining quantity is taken, the whole managerial balance is returned, so
        // subtrai brings qtSaldoGer to zero exactly instead of to a factor × quantity remainder.
        if (isIgualSaldoRestante(quantidade)) {
            return qtSaldoGer;
        }
        // Example: qtSaldoGer 20 and qtSaldo 8 give factor 2.5, so quantity 3 yields 7.5
        // managerial units.
        return DecimalUtil.multiplicar(new Double(calculaFatorMedio().doubleValue()), quantidade,
                loteEntradaPeps.getProduto().getScalePeps());
    }

    /**
     * <p>
     * Verifica se o lote deve deduzir a quantidade total, ou seja, considerando a
     * totalidade do saldo restante.
     * </p>
     * 
     * @param quantidade
     * @return
     */
    private boolean isIgualSaldoRestante(Double quantidade) {
        // Exact Double comparison, so 7.9999 does not count as a balance of 8; throws
        // NullPointerException when qtSaldo is null.
        return qtSaldo.equals(quantidade);
    }

    public BigDecimal calculaFatorMedio() {
        // Managerial units per unit of quantity, divided with precision 10 and then passed through
        // a double before it becomes a BigDecimal.
        return new BigDecimal(DecimalUtil.dividir(qtSaldoGer, qtSaldo, 10).doubleValue());
    }

    /**
     * <p>
     * Calcula o valor da quantidade com base no custo médio do lote.
     * Considera-se no mínimo duas casas decimais;
     * </p>
     * 
     * @param quantidade
     * @return valor da quantidade com base no custo médio do lote.
     */
    public Double calculaValor(Double quantidade) {
        // Taking the full remaining quantity returns the full value, so subtrai leaves vlSaldo at
        // zero rather than at average × quantity.
        if (isIgualSaldoRestante(quantidade)) {
            return vlSaldo;
        }
        // Example: vlSaldo 100.00 and qtSaldo 8 give an average of 12.5, so quantity 3 is valued
        // at 37.50.
        return DecimalUtil.multiplicar(new Double(calculaCustoMedio().doubleValue()), quantidade, 2);
    }

    /**
     * Calcula o custo médio da lote
     * 
     * @return valor do custo médio da lote.
     */
    public BigDecimal calculaCustoMedio() {
        // Value per unit of quantity, divided with precision 10; calculaValor uses it for every
        // withdrawal short of the full balance.
        return new BigDecimal(DecimalUtil.dividir(vlSaldo, qtSaldo, 10).doubleValue());
    }

}
