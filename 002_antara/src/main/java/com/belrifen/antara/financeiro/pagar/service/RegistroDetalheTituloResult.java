/*
 * Sorts each matched file record into one of two lists: installments to settle, wrapped as title
 * views, and records for which no installment was found.
 */
package com.belrifen.antara.financeiro.pagar.service;

import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegistroDetalheTituloResult implements Serializable {

    public List<DebitoDiretoAutorizadoTituloView> titulosView = new ArrayList<>();

    public List<DDARegistroDetalheSegmentoG> registrosSemTitulos = new ArrayList<>();

    public List<DebitoDiretoAutorizadoTituloView> getTitulosView() {
        return titulosView;
    }

    public List<DDARegistroDetalheSegmentoG> getRegistrosSemTitulos() {
        return registrosSemTitulos;
    }

    public void add(DDARegistroDetalheSegmentoG ddaRegistroDetalheSegmentoG, TituloParcelaPagar parcela) {

        // A fully paid installment goes into neither list, so it is neither settled again nor
        // reported as unmatched.
        if (parcela == null) {

            registrosSemTitulos.add(ddaRegistroDetalheSegmentoG);
        } else if (SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(parcela.getDmSituacao())) {
            // Jogo fora as parcelas que já foram pagas
        } else {
            DebitoDiretoAutorizadoTituloView tituloView = new DebitoDiretoAutorizadoTituloView();
            tituloView.setParcela(parcela);

            titulosView.add(tituloView);
        }
    }

}
