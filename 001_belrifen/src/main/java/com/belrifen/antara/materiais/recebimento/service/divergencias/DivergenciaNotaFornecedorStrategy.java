/*
 * Contract for one divergence check. It supplies the note being checked, the DivergenciaEnum used
 * to look up the company's active Divergencia, and the entries gerarDivergencias builds for it.
 */
package com.belrifen.antara.materiais.recebimento.service.divergencias;

import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.util.List;

public interface DivergenciaNotaFornecedorStrategy {


    NotaFornecedor getNotaFornecedor();

    DivergenciaEnum getTipoDivergencia();

    List<DivergenciaNotaFornecedor> gerarDivergencias(Divergencia divergencia);
}
