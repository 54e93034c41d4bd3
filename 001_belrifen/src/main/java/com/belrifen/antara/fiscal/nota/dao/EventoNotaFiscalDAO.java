/*
 * Declares the persistence operations for nota fiscal events and cartas de correção. They save and
 * delete cartas and events, and load a carta by id or by NF-e key. They also read the highest
 * carta version for a nota and empresa, find an event by lote, list a nota's correction returns,
 * and remove every event of a nota.
 */
package com.belrifen.antara.fiscal.nota.dao;

import com.belrifen.antara.fiscal.nota.EventoNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoNfe;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoRetornoRepView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

public interface EventoNotaFiscalDAO
{
    @AntaraTransactional
    void save(CartaCorrecaoNfe cartaCorrecaoNfe);

    CartaCorrecaoNfe carregaCartaCorrecaoNfe(Integer idCartaCorrecao);

    CartaCorrecaoNfe carregaCartaCorrecaoNfePelaChave(String chaveNfe);

    String getDmCnpjCpfNotaCliente(String chaveNFe);

    EventoNotaFiscal queryByEventoNotaFiscalByIdLote(Long idLote);

    List<CartaCorrecaoRetornoRepView> buscaRetornosCartaCorrecao(Integer idNotaFiscal);

    public EventoNotaFiscal load(Integer idEventoNotaFiscal);

    List<CartaCorrecaoNfe> queryByExampleCartaCorrecaoNfe(CartaCorrecaoNfe cartaCorrecaoNfe);

    public Integer getVersaoCartaCorrecaoNfe(Integer idNotaFiscal, Empresa cdEmpresa);

    void deletarCartaCorrecaoNfe(CartaCorrecaoNfe bean);

    public EventoNotaFiscal save(EventoNotaFiscal evento);

    public void deleteEventos(NotaFiscal nota);

}
