/*
 * Gathers the inputs for closing a volume: the pre-volume, the closing date, the volume data, an
 * entry and an exit stock operation each with its own location, the order item route, the user
 * stamp and the assembly session. Most setters follow the bound-property pattern: they capture the
 * old value, assign the new one and fire a PropertyChangeEvent under the field name. The route
 * setter also fires a second event for the route's formatted text, which is derived again on each
 * call, so a listener tied to that text is told when the route changes.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * DTO para enviar dados para a algoritmo de encerramento de volumes.
 */
public class EncerramentoVolumeDTO implements Serializable {

    private PreVolume preVolume;
    private LocalDate dtEncerramento;
    private VolumeDTO volumeDTO;
    /**
     * Entry and exit are kept as two separate operation and location pairs, each with its own
     * setter and event name, so the two sides can be set independently.
     */
    private OperacaoEstoque operacaoEstoqueEntrada;
    private LocalizacaoEstoque localizacaoEstoqueEntrada;
    private OperacaoEstoque operacaoEstoqueSaida;
    private LocalizacaoEstoque localizacaoEstoqueSaida;
    private RoteiroItemPedido roteiroItemPedido;
    private String usuarioStamp;
    private SessaoClassificacaoVolume sessaoClassificacaoVolume;



    /**
     * This DTO is the event source, and every setter except setSessaoClassificacaoVolume reports
     * through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public PreVolume getPreVolume() {
        return preVolume;
    }

    public void setPreVolume(PreVolume preVolume) {
        PreVolume oldPreVolume = this.preVolume;
        this.preVolume = preVolume;
        changeSupport.firePropertyChange("preVolume", oldPreVolume, preVolume);
    }

    public VolumeDTO getVolumeDTO() {
        return volumeDTO;
    }

    public void setVolumeDTO(VolumeDTO volumeDTO) {
        VolumeDTO oldVolumeDTO = this.volumeDTO;
        this.volumeDTO = volumeDTO;
        changeSupport.firePropertyChange("volumeDTO", oldVolumeDTO, volumeDTO);
    }

    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        return operacaoEstoqueEntrada;
    }

    public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
        OperacaoEstoque oldOperacaoEstoqueEntrada = this.operacaoEstoqueEntrada;
        this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
        changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldOperacaoEstoqueEntrada, operacaoEstoqueEntrada);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueEntrada() {
        return localizacaoEstoqueEntrada;
    }

    public void setLocalizacaoEstoqueEntrada(LocalizacaoEstoque localizacaoEstoqueEntrada) {
        LocalizacaoEstoque oldLocalizacaoEstoqueEntrada = this.localizacaoEstoqueEntrada;
        this.localizacaoEstoqueEntrada = localizacaoEstoqueEntrada;
        changeSupport.firePropertyChange("localizacaoEstoqueEntrada", oldLocalizacaoEstoqueEntrada, localizacaoEstoqueEntrada);
    }

    public OperacaoEstoque getOperacaoEstoqueSaida() {
        return operacaoEstoqueSaida;
    }

    public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
        OperacaoEstoque oldOperacaoEstoqueSaida = this.operacaoEstoqueSaida;
        this.operacaoEstoqueSaida = operacaoEstoqueSaida;
        changeSupport.firePropertyChange("operacaoEstoqueSaida", oldOperacaoEstoqueSaida, operacaoEstoqueSaida);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueSaida() {
        return localizacaoEstoqueSaida;
    }

    public void setLocalizacaoEstoqueSaida(LocalizacaoEstoque localizacaoEstoqueSaida) {
        LocalizacaoEstoque oldLocalizacaoEstoqueSaida = this.localizacaoEstoqueSaida;
        this.localizacaoEstoqueSaida = localizacaoEstoqueSaida;
        changeSupport.firePropertyChange("localizacaoEstoqueSaida", oldLocalizacaoEstoqueSaida, localizacaoEstoqueSaida);
    }

    public void setDtEncerramento(LocalDate dtEncerramento) {
        // The old value is held as Object only to pass it to firePropertyChange, whose value
        // parameters are typed Object.
        Object olDtEncerramento = this.dtEncerramento;
        this.dtEncerramento = dtEncerramento;
        changeSupport.firePropertyChange("dtEncerramento", olDtEncerramento, dtEncerramento);
    }

    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }

    public RoteiroItemPedido getRoteiroItemPedido() {
        return roteiroItemPedido;
    }

    /**
     * Both old values are captured before the assignment: the raw route and its formatted text.
     * After the assignment, two events fire in order, first for the route and then for the
     * formatted text, which is computed from the new route. For example, going from null to a
     * route fires roteiroItemPedido (null to the route) and then roteiroItemPedidoFormatado (null
     * to its formatted string). If the old and new formatted texts are equal and non-null, the
     * second event is not sent.
     */
    public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
        Object oldRoteiroItemPedido = this.roteiroItemPedido;
        Object oldRoteiroItemPedidoFormatado = roteiroItemPedidoFormatado();
        this.roteiroItemPedido = roteiroItemPedido;
        changeSupport.firePropertyChange("roteiroItemPedido", oldRoteiroItemPedido,roteiroItemPedido);
        changeSupport.firePropertyChange("roteiroItemPedidoFormatado", oldRoteiroItemPedidoFormatado, roteiroItemPedidoFormatado());
    }

    /**
     * The value is derived rather than stored: it returns null when no route is set and otherwise
     * the route's toFormattedString result, so it always reflects the current field.
     */
    public String roteiroItemPedidoFormatado(){
        if (roteiroItemPedido==null){
            return null;
        }
        else{
            return roteiroItemPedido.toFormattedString();
        }
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldUsuarioStamp = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldUsuarioStamp, usuarioStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public SessaoClassificacaoVolume getSessaoClassificacaoVolume() {
        return sessaoClassificacaoVolume;
    }

    /**
     * This setter is a plain assignment with no change event, so listeners registered on this DTO
     * are not told when the session changes.
     */
    public void setSessaoClassificacaoVolume(SessaoClassificacaoVolume sessaoClassificacaoVolume) {
        this.sessaoClassificacaoVolume = sessaoClassificacaoVolume;
    }
}
