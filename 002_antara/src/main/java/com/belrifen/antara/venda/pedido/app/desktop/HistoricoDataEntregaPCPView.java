/*
 * Snapshot of one history entry: the constructor takes the item id, the authorizing user and the
 * update time from the entry, and toString renders them as one line of text.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.venda.pedido.domain.HistoricoAtualizacaoDataEntregaPCP;

import java.io.Serializable;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class HistoricoDataEntregaPCPView implements Serializable {

    private Integer idItemPedido;

    private String nomeAutorizador;

    private LocalDateTime dtAtualizacao;

    /**
     * historico.getItemPedido() must be non-null, or the id lookup throws NullPointerException.
     */
    public HistoricoDataEntregaPCPView(final HistoricoAtualizacaoDataEntregaPCP historico) {
        this.setIdItemPedido(historico.getItemPedido().getIdItemPedido());
        this.setNomeAutorizador(historico.getUsuarioAutorizador());
        this.setDtAtualizacao(historico.getDtAtualizacao());
    }

    public String getNomeAutorizador() {
        return nomeAutorizador;
    }

    public void setNomeAutorizador(String nomeAutorizador) {
        this.nomeAutorizador = nomeAutorizador;
    }

    public LocalDateTime getDtAtualizacao() {
        return dtAtualizacao;
    }

    public void setDtAtualizacao(LocalDateTime dtAtualizacao) {
        this.dtAtualizacao = dtAtualizacao;
    }

    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    public void setIdItemPedido(Integer idItemPedido) {
        this.idItemPedido = idItemPedido;
    }

    @Override
    public String toString() {
        // Prints "name - date" using Joda's medium date-time style in the default locale; if
        // either part is missing it returns null rather than partial text.
        if (this.nomeAutorizador != null && this.dtAtualizacao != null) {
            return this.getNomeAutorizador() + " - " + DateTimeFormat.mediumDateTime().print(this.getDtAtualizacao());
        }
        return null;
    }

}
