/*
 * Holds one scheduled delivery of a purchase order item: who delivers and who carries it, a state
 * code, the expected date and three quantities kept as pairs of a principal value and a Ger value,
 * namely ordered, in progress and attended. Setters store the value and then fire a property
 * change event through a shared PropertyChangeSupport. The two baixar methods take a
 * QuantidadePrincipalGerencial, add to the in-progress or attended quantity as much of it as the
 * remaining balance allows, and write the unabsorbed rest back into that same object. Balances
 * come from the saldo methods, which use plain subtraction, or from the getQtSaldo methods, which
 * go through DecimalUtil.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * <h1>Pedido de Compra - Entrega do Item</h1>
 *
 * <h2>Descri&ccedil;&atilde;o</h2>
 * Armazena as informa&ccedil;&otilde;es de entrega do pedido de compra de
 * materiais.
 *
 * @see ItemPedidoCompra
 */
public class EntregaPedidoCompra implements Serializable {

    /**
     * Starts as an empty ArrayList from the constructor. The setter replaces the list reference
     * itself, so listeners are told when the list is swapped but not when items are added to it.
     */
    private List<PedidoValoresFluxo> pedidoValoresFluxo;
    private ItemPedidoCompra itemPedidoCompra;
    private Pessoa pessoaEntrega;
    private Pessoa pessoaTransportadora;
    private Integer idEntregaPedidoCompra;
    private Integer sqEntregaPedidoCompra;
    /**
     * The ordered quantity. It is the minuend of every balance below, and the baixar methods cap
     * the in-progress and attended quantities at this value. Each quantity has a Ger twin handled
     * the same way through the Ger fields.
     */
    private Double qtPedido;
    private Double qtPedidoGer;
    private Double qtEmAtendimento;
    private Double qtEmAtendimentoGer;
    private Double qtAtendida;
    private Double qtAtendidaGer;
    private String dmSituacao;
    private String dmEnderecoEntrega;
    private LocalDate dtEntregaPrevista;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Field initializers, including changeSupport declared after this constructor, run before this
     * body. The list is therefore present and events can fire from the very first setter call.
     */
    public EntregaPedidoCompra() {
        this.pedidoValoresFluxo = new ArrayList<PedidoValoresFluxo>();
    }

    /**
     * The event source for every setter. Equal non-null old and new values fire no event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

	public List<PedidoValoresFluxo> getPedidoValoresFluxo() {
		return pedidoValoresFluxo;
	}

	public void setPedidoValoresFluxo(List<PedidoValoresFluxo> pedidoValoresFluxo) {
		List<PedidoValoresFluxo> oldValue = this.pedidoValoresFluxo;
		this.pedidoValoresFluxo = pedidoValoresFluxo;
		this.changeSupport.firePropertyChange("pedidoValoresFluxo", oldValue, pedidoValoresFluxo);
	}
	
	/**
     * @return Returns the itemPedidoCompra.
     */
    public ItemPedidoCompra getItemPedidoCompra() {
        return this.itemPedidoCompra;
    }

    /**
     * @param itemPedidoCompra The itemPedidoCompra to set.
     */
    public void setItemPedidoCompra(ItemPedidoCompra itemPedidoCompra) {
        ItemPedidoCompra oldValue = this.itemPedidoCompra;
        this.itemPedidoCompra = itemPedidoCompra;
        this.changeSupport.firePropertyChange("itemPedidoCompra", oldValue, itemPedidoCompra);
    }

    /**
     * @return Returns the pessoaEntrega.
     */
    public Pessoa getPessoaEntrega() {
        return this.pessoaEntrega;
    }

    /**
     * @param pessoaEntrega The pessoaEntrega to set.
     */
    public void setPessoaEntrega(Pessoa pessoaEntrega) {
        Pessoa oldValue = this.pessoaEntrega;
        this.pessoaEntrega = pessoaEntrega;
        this.changeSupport.firePropertyChange("pessoaEntrega", oldValue, pessoaEntrega);
    }

    /**
     * @return Returns the pessoaTransportadora.
     */
    public Pessoa getPessoaTransportadora() {
        return this.pessoaTransportadora;
    }

    /**
     * @param pessoaTransportadora The pessoaTransportadora to set.
     */
    public void setPessoaTransportadora(Pessoa pessoaTransportadora) {
        Pessoa oldValue = this.pessoaTransportadora;
        this.pessoaTransportadora = pessoaTransportadora;
        this.changeSupport.firePropertyChange("pessoaTransportadora", oldValue,
                pessoaTransportadora);
    }

    /**
     * @return Returns the dataStamp.
     */
    public Date getDataStamp() {
        return this.dataStamp;
    }

    /**
     * @param dataStamp The dataStamp to set.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return Returns the dmSituacao.
     */
    public String getDmSituacao() {
        return this.dmSituacao;
    }

    /**
     * @param dmSituacao The dmSituacao to set.
     */
    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    /**
     * @return Returns the dmEnderecoEntrega.
     */
    public String getDmEnderecoEntrega() {
        return this.dmEnderecoEntrega;
    }

    /**
     * @param dmEnderecoEntrega The dmEnderecoEntrega to set.
     */
    public void setDmEnderecoEntrega(String dmEnderecoEntrega) {
        String oldValue = this.dmEnderecoEntrega;
        this.dmEnderecoEntrega = dmEnderecoEntrega;
        this.changeSupport.firePropertyChange("dmEnderecoEntrega", oldValue,
                dmEnderecoEntrega);
    }

    /**
     * @return Returns the dtEntregaPrevista.
     */
    public LocalDate getDtEntregaPrevista() {
        return this.dtEntregaPrevista;
    }

    /**
     * @param dtEntregaPrevista The dtEntregaPrevista to set.
     */
    public void setDtEntregaPrevista(LocalDate dtEntregaPrevista) {
        LocalDate oldValue = this.dtEntregaPrevista;
        this.dtEntregaPrevista = dtEntregaPrevista;
        this.changeSupport.firePropertyChange("dtEntregaPrevista", oldValue,
                dtEntregaPrevista);
    }

    /**
     * @return Returns the idEntregaPedidoCompra.
     */
    public Integer getIdEntregaPedidoCompra() {
        return this.idEntregaPedidoCompra;
    }

    /**
     * @param idEntregaPedidoCompra The idEntregaPedidoCompra to set.
     */
    public void setIdEntregaPedidoCompra(Integer idEntregaPedidoCompra) {
        Integer oldValue = this.idEntregaPedidoCompra;
        this.idEntregaPedidoCompra = idEntregaPedidoCompra;
        this.changeSupport.firePropertyChange("idEntregaPedidoCompra", oldValue,
                idEntregaPedidoCompra);
    }

    /**
     * @return Returns the qtAtendida.
     */
    public Double getQtAtendida() {
        return this.qtAtendida;
    }

    /**
     * @param qtAtendida The qtAtendida to set.
     */
    public void setQtAtendida(Double qtAtendida) {
        Double oldValue = this.qtAtendida;
        this.qtAtendida = qtAtendida;
        this.changeSupport.firePropertyChange("qtAtendida", oldValue, qtAtendida);
    }
    
    /**
     * @return Returns the qtAtendidaGer.
     */
    public Double getQtAtendidaGer() {
        return this.qtAtendidaGer;
    }

    /**
     * @param qtAtendidaGer The qtAtendidaGer to set.
     */
    public void setQtAtendidaGer(Double qtAtendidaGer) {
        Double oldValue = this.qtAtendidaGer;
        this.qtAtendidaGer = qtAtendidaGer;
        this.changeSupport.firePropertyChange("qtAtendidaGer", oldValue, qtAtendidaGer);
    }

    /**
     * @return Returns the qtEmAtendimento.
     */
    public Double getQtEmAtendimento() {
        return this.qtEmAtendimento;
    }

    /**
     * @param qtEmAtendimento The qtEmAtendimento to set.
     */
    public void setQtEmAtendimento(Double qtEmAtendimento) {
        Double oldValue = this.qtEmAtendimento;
        this.qtEmAtendimento = qtEmAtendimento;
        this.changeSupport.firePropertyChange("qtEmAtendimento", oldValue,
                qtEmAtendimento);
    }
    
    /**
     * @return Returns the qtEmAtendimentoGer.
     */
    public Double getQtEmAtendimentoGer() {
        return this.qtEmAtendimentoGer;
    }

    /**
     * @param qtEmAtendimentoGer The qtEmAtendimentoGer to set.
     */
    public void setQtEmAtendimentoGer(Double qtEmAtendimentoGer) {
        Double oldValue = this.qtEmAtendimentoGer;
        this.qtEmAtendimentoGer = qtEmAtendimentoGer;
        this.changeSupport.firePropertyChange("qtEmAtendimentoGer", oldValue,
                qtEmAtendimentoGer);
    }

    /**
     * @return Returns the qtPedido.
     */
    public Double getQtPedido() {
        return this.qtPedido;
    }

    /**
     * @param qtPedido The qtPedido to set.
     */
    public void setQtPedido(Double qtPedido) {
        Double oldValue = this.qtPedido;
        this.qtPedido = qtPedido;
        this.changeSupport.firePropertyChange("qtPedido", oldValue, qtPedido);
    }
    
    /**
     * @return Returns the qtPedidoGer.
     */
    public Double getQtPedidoGer() {
        return this.qtPedidoGer;
    }

    /**
     * @param qtPedidoGer The qtPedidoGer to set.
     */
    public void setQtPedidoGer(Double qtPedidoGer) {
        Double oldValue = this.qtPedidoGer;
        this.qtPedidoGer = qtPedidoGer;
        this.changeSupport.firePropertyChange("qtPedidoGer", oldValue, qtPedidoGer);
    }

    /**
     * @return Returns the sqEntregaPedidoCompra.
     */
    public Integer getSqEntregaPedidoCompra() {
        return this.sqEntregaPedidoCompra;
    }

    /**
     * @param sqEntregaPedidoCompra The sqEntregaPedidoCompra to set.
     */
    public void setSqEntregaPedidoCompra(Integer sqEntregaPedidoCompra) {
        Integer oldValue = this.sqEntregaPedidoCompra;
        this.sqEntregaPedidoCompra = sqEntregaPedidoCompra;
        this.changeSupport.firePropertyChange("sqEntregaPedidoCompra", oldValue,
                sqEntregaPedidoCompra);
    }

    /**
     * @return Returns the usuarioStamp.
     */
    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    /**
     * @param usuarioStamp The usuarioStamp to set.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof EntregaPedidoCompra)) {
            return false;
        }

        EntregaPedidoCompra castedObj = (EntregaPedidoCompra) o;

        // An entry without an id never equals another instance; it is only equal to itself,
        // through the reference check above.
        if (this.idEntregaPedidoCompra == null
                || castedObj.getIdEntregaPedidoCompra() == null) {
            return false;
        } else {
            return this.idEntregaPedidoCompra.equals(castedObj
                    .getIdEntregaPedidoCompra());
        }
    }

    /**
     * Lists the quantities, the state, the date and the audit stamp. It leaves out the item, both
     * persons, the delivery address code and the value list.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[EntregaPedidoCompra:");
        buffer.append(" idEntregaPedidoCompra: ");
        buffer.append(this.idEntregaPedidoCompra);
        buffer.append(" sqEntregaPedidoCompra: ");
        buffer.append(this.sqEntregaPedidoCompra);
        buffer.append(" qtPedido: ");
        buffer.append(this.qtPedido);
        buffer.append(" qtPedidoGer: ");
        buffer.append(this.qtPedidoGer);
        buffer.append(" qtEmAtendimento: ");
        buffer.append(this.qtEmAtendimento);
        buffer.append(" qtEmAtendimentoGer: ");
        buffer.append(this.qtEmAtendimentoGer);
        buffer.append(" qtAtendida: ");
        buffer.append(this.qtAtendida);
        buffer.append(" qtAtendidaGer: ");
        buffer.append(this.qtAtendidaGer);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" dtEntregaPrevista: ");
        buffer.append(this.dtEntregaPrevista);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Uses the class name and the same id that equals compares, which keeps the two methods
     * consistent for entries that have an id.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(),
                this.idEntregaPedidoCompra);
    }
    
    /**
     * qtd pedido - qtd em atendimento
     */
    public Double saldoEntregaAtendimentoEAtendido() {
        // Uses plain Double arithmetic with auto-unboxing rather than DecimalUtil, so a null
        // quantity throws NullPointerException. For example, qtPedido 10 and qtEmAtendimento 4
        // give 6; qtAtendida takes no part in the result.
        return getQtPedido() - getQtEmAtendimento();
    }
    
    /**
     * qtd pedido - qtd atendido
     */
    public Double saldoEntregaAtendido() {
        // Does the same unboxed subtraction against qtAtendida: 10 ordered and 7 attended give 3.
        return getQtPedido() - getQtAtendida();
    }

    /**
     * qtd pedido - qtd em atendimento
     */
    public Double saldoGerEntregaAtendimentoEAtendido() {
        // Ger counterpart of saldoEntregaAtendimentoEAtendido, using qtPedidoGer and
        // qtEmAtendimentoGer.
        return getQtPedidoGer() - getQtEmAtendimentoGer();
    }
    
    /**
     * qtd pedido - qtd atendido
     */
    public Double saldoGerEntregaAtendido() {
        // Ger counterpart of saldoEntregaAtendido, using qtPedidoGer and qtAtendidaGer.
        return getQtPedidoGer() - getQtAtendidaGer();
    }

    /**
     * Resets the attended and in-progress quantities in both measures to 0, and each setter fires
     * its own event. qtPedido and qtPedidoGer stay as they are, so afterwards every balance equals
     * the full ordered amount.
     */
    public void zerarQuantidadesEntregues() {
        setQtAtendida(0d);
        setQtAtendidaGer(0d);
        setQtEmAtendimento(0d);
        setQtEmAtendimentoGer(0d);        
    }
    
    /**
     * Absorbs as much of the given quantities as this delivery still lacks in the attended
     * quantities, then writes the rest back into the same object. The principal half runs first
     * and the Ger half second, and each half picks its branch on its own. Passing one object
     * through several deliveries in turn spreads it across them until it reaches zero.
     */
    public void baixarQuantidadesAtendidas( QuantidadePrincipalGerencial quantidades ) {
        
        Double qtSaldo = getQtSaldoAtendida();
        Double qtAtendida = quantidades.getQuantidadePrincipalAsDouble();
        // The input fits within the balance, equality included. For example, ordered 10, attended
        // 7 and incoming 3 give attended 10 and a remainder of 0.
        if ( qtAtendida <= qtSaldo.doubleValue() ) {
            setQtAtendida( DecimalUtil.somar( 3, getQtAtendida(), qtAtendida ) );
            quantidades.setQuantidadePrincipal( 0d );
        } else {
            // On overflow the delivery is filled up to qtPedido and only the excess is handed
            // back. For example, ordered 10, attended 7 and incoming 5 give a balance of 3, so
            // attended becomes 10 and the principal quantity becomes 2. If attended already
            // exceeds ordered, the balance is negative, any non-negative input lands here, and
            // attended is brought back to qtPedido.
            setQtAtendida( getQtPedido() );
            quantidades.setQuantidadePrincipal( DecimalUtil.subtrair( 3, qtAtendida, qtSaldo ) );
        }

        // Reads the balance again from the Ger fields. The principal half above does not touch
        // these fields, so the two halves can end in different branches.
        Double qtSaldoGer = getQtSaldoAtendidaGer();
        Double qtAtendidaGer = quantidades.getQuantidadeGerencialAsDouble();
        if ( qtAtendidaGer <= qtSaldoGer.doubleValue() ) {
            setQtAtendidaGer( DecimalUtil.somar( 3, getQtAtendidaGer(), qtAtendidaGer ) );
            quantidades.setQuantidadeGerencial( 0d );
        } else {
            setQtAtendidaGer( getQtPedidoGer() );
            quantidades.setQuantidadeGerencial( DecimalUtil.subtrair( 3, qtAtendidaGer, qtSaldoGer ) );
        }

    }

    /**
     * Applies the same absorb-and-return logic as baixarQuantidadesAtendidas to qtEmAtendimento
     * and qtEmAtendimentoGer, each checked against its own balance. qtAtendida and qtAtendidaGer
     * are left unchanged.
     */
    public void baixarQuantidadesEmAtendimento( QuantidadePrincipalGerencial quantidades ) {
        
        Double qtSaldo = getQtSaldoEmAtendimento();
        Double qtEmAtendimento = quantidades.getQuantidadePrincipalAsDouble();
        // For example, ordered 8, in progress 5 and incoming 2 fit within the balance of 3, so in
        // progress becomes 7 and the principal quantity is set to zero.
        if ( qtEmAtendimento <= qtSaldo.doubleValue() ) {
            setQtEmAtendimento( DecimalUtil.somar( 3, getQtEmAtendimento(), qtEmAtendimento ) );
            quantidades.setQuantidadePrincipal( 0d );
        } else {
            // For example, ordered 8, in progress 5 and incoming 4 exceed the balance of 3, so in
            // progress is filled to 8 and 1 is returned in the principal quantity.
            setQtEmAtendimento( getQtPedido() );
            quantidades.setQuantidadePrincipal( DecimalUtil.subtrair( 3, qtEmAtendimento, qtSaldo ) );
        }

        // Uses the Ger balance, which stays independent of the principal result just written.
        Double qtSaldoGer = getQtSaldoEmAtendimentoGer();
        Double qtEmAtendimentoGer = quantidades.getQuantidadeGerencialAsDouble();
        if ( qtEmAtendimentoGer <= qtSaldoGer.doubleValue() ) {
            setQtEmAtendimentoGer( DecimalUtil.somar( 3, getQtEmAtendimentoGer(), qtEmAtendimentoGer ) );
            quantidades.setQuantidadeGerencial( 0d );
        } else {
            setQtEmAtendimentoGer( getQtPedidoGer() );
            quantidades.setQuantidadeGerencial( DecimalUtil.subtrair( 3, qtEmAtendimentoGer, qtSaldoGer ) );
        }
        
    }

    /**
     * The balance for the in-progress quantity. It is computed by DecimalUtil.subtrair with the
     * same leading argument 3 used by every sum and difference in the baixar methods.
     */
    public Double getQtSaldoEmAtendimento() {
        return DecimalUtil.subtrair( 3, 
                getQtPedido(),
                getQtEmAtendimento() );
    }
    
    public Double getQtSaldoEmAtendimentoGer() {
        return DecimalUtil.subtrair( 3, 
                getQtPedidoGer(),
                getQtEmAtendimentoGer() );
    }
    
    /**
     * The balance that baixarQuantidadesAtendidas reads before adding anything. For example, 10
     * ordered and 7 attended give 3.
     */
    public Double getQtSaldoAtendida() {
        return DecimalUtil.subtrair( 3, 
                getQtPedido(),
                getQtAtendida() );
    }        

    public Double getQtSaldoAtendidaGer() {
        return DecimalUtil.subtrair( 3, 
                getQtPedidoGer(),
                getQtAtendidaGer() );
    }        
}
